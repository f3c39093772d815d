/*
 * Holds a hotel amenity's id and name, plus an int drw, a type defaulting to 0 and a last-item
 * flag.
 */
package com.vn.pelrira.gtdhotel.model;

public class HotelAmentity {
    public String id;
    public String name;
    public int drw;
    public int type = 0;
    public boolean isLastItem;

    public HotelAmentity() {

    }

    public HotelAmentity(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
