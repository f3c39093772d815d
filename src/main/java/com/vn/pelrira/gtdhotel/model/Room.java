/*
 * Plain room record pairing a category and description with its list of per-night rates and
 * occupancy.
 */
package com.vn.pelrira.gtdhotel.model;

import java.util.ArrayList;

public class Room {
    public String id;
    public String roomCategory;
    public String roomDescription;
    public ArrayList<RatesPerNight> ratesPerNight = new ArrayList<>();
    public RoomPax pax;
}
