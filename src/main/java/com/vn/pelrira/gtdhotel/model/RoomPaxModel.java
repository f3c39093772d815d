/*
 * Per-room guest selection, holding adult and child counts, the room's index and one list of child
 * ages.
 */
package com.vn.pelrira.gtdhotel.model;

import java.util.ArrayList;
import java.util.List;

public class RoomPaxModel {
    /**
     * Sets adults only; childs and roomIndex stay zero and childAge stays an empty list.
     */
    public RoomPaxModel(int adults){
        this.adults = adults;
    }

    public RoomPaxModel(){

    }

    public int adults;
    public int childs;
    public int roomIndex;
    public List<Integer> childAge = new ArrayList<>();
}
