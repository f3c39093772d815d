/*
 * Builds a fresh two-entry starting list for each instance; getRoomList returns that same mutable
 * list rather than a copy.
 */
package com.vn.pelrira.lib.ui.hotels;

import java.util.ArrayList;
import java.util.List;

public class roomData {
    private List<RoomAndPersonModel> roomAndPersonModels = new ArrayList<RoomAndPersonModel>(){
        {
            add(new RoomAndPersonModel("2", "0", "", "1", "0"));
            add(new RoomAndPersonModel("2", "0", "3", "", "0"));
        }
    };

    public List<RoomAndPersonModel> getRoomList() {
        return roomAndPersonModels;
    }
}
