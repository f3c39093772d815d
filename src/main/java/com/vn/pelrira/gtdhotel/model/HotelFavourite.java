/*
 * Holds a favourite hotel's display fields, defaulting to empty strings, zero ratings and false.
 */
package com.vn.pelrira.gtdhotel.model;

public class HotelFavourite {
    public String hotelImage = "";
    public String hotelName = "";
    public String hotelAddress = "";
    public float hotelStar = 0;
    public float hotelTripAdvisorRating = 0;
    public boolean isFavourite = false;
}
