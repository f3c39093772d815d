/*
 * Occupancy counts for one room; both counts start at zero.
 */
package com.vn.pelrira.gtdhotel.model;

public class RoomPax {

    public int adultQuantity = 0;

    public int childQuantity = 0;
    public Object childrenAges;
}
