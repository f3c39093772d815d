/*
 * Holds one room type's details, prices, images and rate plans. RoomRatePlan carries a single
 * priced plan with its cancel penalties. Facilities is a Serializable name/value pair that
 * HotelModel keeps in its facilities list. clone copies field references only, so a copy and its
 * original share every list and nested object.
 */
package com.vn.pelrira.gtdhotel.model;

import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.gtdhotel.newhotelapi.response.GTDHotelDetailsResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.CancelPenalty;

import java.util.ArrayList;
import java.util.List;

public class HotelRoom implements Cloneable{

    public String id;
    public String roomBedDecription;
    public int availableRoom;
    public GTDHotelDetailsResponse.RoomArea roomArea;
    public String totalBed;
    public String totalOccupancy = "";
    public String views = "";
    public boolean cancelFree;
    public boolean promo;
    public String roomCategory;
    public String roomDescription;
    public String roomName;
    public RoomPax pax;
    public double totalPrice;
    public double basePrice;
    public double basePriceBeforePromo;
    public double taxAndFees;
    public double totalPriceByHotelCurrency;

    public ArrayList<RatesPerNight> ratesPerNight = new ArrayList<>();
    public List<HotelAmentity> amentities = new ArrayList<>();
    public String roomShortDescription;
    public List<String> images = new ArrayList<>();
    public List<RoomRatePlan> ratePlans = new ArrayList<>();
    public String promoDescription;
    public RoomBed roomBed;
    
    @Override
    public HotelRoom clone(){
    	 
    	try {
    		return (HotelRoom) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
    }

    public static class RoomRatePlan  implements Cloneable {
        public String roomName;
        public String description;
        public String id;
        public List<Amenity> ameninties = new ArrayList<>();
        public int discountPercent;
        public boolean promo;
        public double basePrice;
        public double basePriceBeforePromo;
        public double taxAndFees;
        public double totalPrice;
        public double priceBefore;
        public int totalRoom;
        public String roomId;
        public String cancelFreeBeforeDate;
        public boolean hasBreakfirst;
        public int planIndex;
        public List<CancelPenalty> cancelPenalties;
        public boolean breakfastIncluded;
        public double price;
        public boolean allowCancelFree;
        public boolean allowRefund;

        /**
         * Joins every penalty's startDate with no separator, so two penalties give their two dates
         * run together, and an empty list gives "". cancelPenalties has no default value, so it
         * must be set before this is called.
         */
        public String getCancelPenaltyText(){
            String s= "";
            for (CancelPenalty cancelPenalty : cancelPenalties) {
                s+= cancelPenalty.startDate;
            }
            return s;
        }
    }

    /**
     * Serializable so it can be held in HotelModel, which is itself Serializable. The constructor
     * does not set drw, so drw stays 0 until it is assigned.
     */
    public static class Facilities implements java.io.Serializable {

        public String groupName;
        public String value;
        public int drw;

        public Facilities(String groupName, String value) {
            this.groupName = groupName;
            this.value = value;
        }
    }



}
