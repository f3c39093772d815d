package com.vn.pelrira.gtdhotel.model;

/**
 * Bed option for a room. Both fields stay null until they are assigned.
 */
public class RoomBed {
    public String id;
    public String description; //The full description of the bed or bed type.
}
