/*
 * Holds the user's current hotel filter criteria; every text criterion starts as an empty string
 * rather than null.
 */
package com.vn.pelrira.gtdhotel.newhotelapi;

public class HotelFilter {
    public String filterHotelName = "";
    public String filterHotelCategories = "";
    public String filterHotelCategoriesValue = "";
    /**
     * A boxed Boolean that starts null, so "not chosen" stays distinct from both true and false.
     */
    public Boolean filterBreakfastIncluded = null;
    /**
     * Price and rating bounds are stored as text, so any numeric comparison needs a parse first.
     */
    public String filterFromPrice = "";
    public String filterToPrice = "";
    public String filterFromStarRating = "";
    public String filterToStarRating = "";
    public String filterFromGuestRating = "";
    public String filterToGuestRating = "";
    public String filterAmenities = "";
    public String filterAmenitiesValue = "";
}
