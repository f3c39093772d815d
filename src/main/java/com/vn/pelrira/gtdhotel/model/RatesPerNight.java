/*
 * Holds one night's rate: an id, a date string and an integer amount that defaults to 0.
 */
package com.vn.pelrira.gtdhotel.model;

public class RatesPerNight {
    public String  id;
    public int amount = 0;
    public String date;
}
