/*
 * Describes one extra-service offer, a baggage or meal choice for the departure or return leg,
 * with its price. When the offer costs something, the two getters trim a weight-style displayName
 * such as "20kg bag" to "20kg" or to "20".
 */
package com.vn.pelrira.core.models;

public class GTBookingServiceOffer {
    public String serviceType;

    public String fareCode;

    public String id;

    public String code;

    public String displayName;

    public String bookingDirection;

    public double amount;

    public boolean isRoundTripBaggage = false;
    public static final String SERVICE_BAGGAGE = "BAGGAGE";
    public static final String SERVICE_MEAL = "MEAL";

    public static final String DIRECTION_DEPARTURE = "DEPARTURE";
    public static final String DIRECTION_RETURN = "RETURN";

    /**
     * Free offers (amount 0) keep the full name; otherwise the text before the first "kg" plus
     * "kg" is returned. A null displayName prints a trace and returns null.
     */
    public String getDisplayName(){
        String display = displayName;

        if(amount == 0) return display;
        try{
            display = display.split("kg")[0] + "kg";
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return display;
    }
    /**
     * Lowercases before splitting, so "20KG extra" gives "20"; a null displayName with a nonzero
     * amount falls back to "0".
     */
    public String getValue(){
        if(amount == 0) return displayName;
        String value = "0";
        try{
            value = displayName.toLowerCase().split("kg")[0];
        }
        catch (Exception e){
            value = "0";
        }
        return value;
    }
}
