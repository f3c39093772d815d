/*
 * Holds the facility group keys that FacilitiesListApter matches, as switch case labels, against
 * each facility's groupName to pick a localized heading. Each value equals its field name, so keys
 * in the data must match these spellings exactly.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

public class Contants {

    public final static String POPULAR_FACILITIES = "POPULAR_FACILITIES";
    public final static String PARKING_AND_TRANSPORT = "PARKING_AND_TRANSPORT";
    public final static String RECREATION = "RECREATION";
    public final static String SERVICES = "SERVICES";
    public final static String ENTERTAINMENT = "ENTERTAINMENT";
    public final static String CONVENIENCES = "CONVENIENCES";
    public final static String BUSINESS_SERVICE = "BUSINESS_SERVICE";
    public final static String FOOD_AND_DRINK = "FOOD_AND_DRINK";
    public final static String FITNESS_AND_SPA = "FITNESS_AND_SPA";
}
