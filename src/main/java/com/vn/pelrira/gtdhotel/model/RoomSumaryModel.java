/*
 * Per-room occupancy summary that defaults to room 1 with two adults, no children and no ages.
 */
package com.vn.pelrira.gtdhotel.model;

import java.util.ArrayList;
import java.util.List;

public class RoomSumaryModel {
    public RoomSumaryModel(){
        adults = 2;
        childs = 0;
    }

    /**
     * Field initializers run before this body, so this still yields two adults and no children.
     */
    public RoomSumaryModel(int roomIndex){
        this.roomIndex = roomIndex;
    }

    public int roomIndex = 1;
    public int adults = 2;
    public int childs = 0;
    public List<AgeModel> childAges = new ArrayList<>();
}
