/*
 * Holds the guest counts for one room: an adult count that starts at 0, and a list of child ages
 * as strings whose size serves as the child count.
 */
package com.vn.pelrira.lib.ui.hotels;

import java.util.List;

public class PelriraHotelChooseRoomInfo {

    int numberAdults;
    /**
     * Null until set; getNumberChildren then reports 0 instead of failing.
     */
    List<String> ageChildrens;

    public PelriraHotelChooseRoomInfo() {
        numberAdults = 0;
    }

    public int getNumberAdults() {
        return numberAdults;
    }

    public void setNumberAdults(int numberAdults) {
        this.numberAdults = numberAdults;
    }

    public int getNumberChildren() {
        return ageChildrens != null ? ageChildrens.size() : 0;
    }

    public List<String> getAgeChildrens() {
        return ageChildrens;
    }

    public void setAgeChildrens(List<String> ageChildrens) {
        this.ageChildrens = ageChildrens;
    }
}
