/*
 * Holds one hotel's search-result and detail data. fromResponse fills the search-result fields
 * from a HotelSearchResponse.Hotel. Detail lists such as roomTypes, products and the amenity lists
 * start empty, and fromResponse does not set them. getDisplayImages and getDisplayAmenities build
 * short preview lists from images and hotelAmenities on each call without storing them. clone
 * makes its copy through a Gson round trip, so a field is copied only if Gson can write it and
 * read it back.
 */
package com.vn.pelrira.gtdhotel.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.gtdhotel.response.HotelSearchResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Under Java serialization, object-typed fields travel with the model only if their classes are
 * also Serializable, as HotelRoom.Facilities is.
 */
public class HotelModel implements Cloneable, Serializable {
    public String urlImage;
    public String name;
    public String address;
    public String des;
    public float star = 0f;
    public String starText = "";
    public String nearby;
    public double latitude = 0;
    public double longtitude = 0;
    public double price = 0;
    public double priceBeforePromotion = 0;
    public String salePercent;
    public String country;
    public String city;
    public String hotelCity;
    public boolean isPromo;
    public int quantityAvaliable = 0;
    public boolean nonRefundable;
    public boolean isRefundable;
    public boolean isAllowHold;
    public boolean breakfastIncluded;
    public String supplierId;
    public String supplierCode = "";
    public double tripAdvisorRating = 0;
    public int tripAdvisorReviewCount = 0;
    public int tripAdvisorUrl;
    public String checkIn;
    public String checkOut;
    public List<String> images = new ArrayList<>();
    public List<String> additionInfo;
    public ArrayList<HotelRoom.Facilities> facilities;
    public PlaceModel hotelPlace;
    public List<Product> rooms;
    public int totalRoom;

    public double basePrice;
    public double basePriceBeforePromo;
    public double totalPrice;
    public String hotelId;
    public String hotelCategory;
    public List<HotelRoom> roomTypes = new ArrayList<>();
    public String hotelCode;
    public String roomDescription;
    public String roomLongDescription;
    public String hotelCurrency;
    public String totalHotel = "";
    /**
     * Unlike the other fields this one is package-private, but Gson still copies it in clone
     * because Gson reads fields regardless of access.
     */
    Float zIndex = 1f;
    public String searchId;
    public String policy;
    public String supplierSessionId = "";
    public String shortDescription = "";
    public String specialCheckInInstructions = "";
    public double taxFee;
    public double taxAndServiceFree;
	public List<Amenity> amenities = new ArrayList<>();
    public ArrayList<HotelAmentity> amentities = new ArrayList<>();
    public ArrayList<HotelImage> hotelImages = new ArrayList<>();

    public ArrayList<Product> products = new ArrayList<>();
    public boolean isSameContent  = true;
    public String checkInInstructions="";
    public List<HotelAmentity> hotelAmenities = new ArrayList<>();
    public List<String> hotelPolicies = new ArrayList<>();
    /**
     * getDisplayImages builds its list from images, not from this field.
     */
    public List<String> displayImages = new ArrayList<>();

    // picks 4 random images (may repeat) when there are more than 4
    public List<String> getDisplayImages(){
        List<String> items = new ArrayList<>();
        if (images.size()> 4){
            for (int i=0;i< 4;i++){
                // Each pick draws an index from 0 to size-1, so with six images four draws such as
                // 5, 1, 5, 0 return the sixth image twice.
                Random rand = new Random();
              int index =  rand.nextInt(images.size());
              items.add(images.get(index));
            }
        }else {
            // With four or fewer images the result is a new list copied from images, so changing
            // it leaves images untouched.
            items = new ArrayList<>(images);
        }
        return items;
    }
    /**
     * Each amenity is added before the size check, so the loop stops once the list holds six, not
     * five. With three amenities, all three are returned.
     */
    public List<HotelAmentity> getDisplayAmenities(){
        List<HotelAmentity> items = new ArrayList<>();
        for (HotelAmentity item : hotelAmenities) {
            items.add(item);
            if (items.size() >5){
                break;
            }
        }
        return items;
    }

	/**
	 * Maps one search-result hotel onto a new model. res.hotelMeta and res.products must be
	 * non-null, because both are dereferenced without checks.
	 */
	public static HotelModel fromResponse(HotelSearchResponse.Hotel res){
        HotelModel item = new HotelModel();

        item.searchId = res.id;
        item.name = res.hotelMeta.name;
        item.address = res.hotelMeta.address;
        item.hotelCode = res.hotelCode;
        item.urlImage = res.hotelMeta.image;
        
        // A null or empty stars string gives 0. Any other text goes through Float.parseFloat, so
        // "4.5" gives 4.5, while non-numeric text throws NumberFormatException out of this method.
        item.star = !TextUtils.isEmpty(res.hotelMeta.stars) ? Float.parseFloat(res.hotelMeta.stars) : 0;
        item.supplierCode = res.supplierCode;
        item.isAllowHold = res.allowHold;
        item.price = res.price;

        // Boxed values that may be missing fall back to 0, so the primitive fields never unbox a
        // null.
        if(res.priceBeforePromo != null){
            item.priceBeforePromotion = res.priceBeforePromo;
        }else{
            item.priceBeforePromotion = 0;

        }

        if (res.hotelMeta.latitude != null){
            item.latitude  = res.hotelMeta.latitude;
        }else{
            item.latitude = 0;
        }
        if (res.hotelMeta.longitude != null){
            item.longtitude  = res.hotelMeta.longitude;
        }else{
            item.longtitude = 0;
        }
        

        // Every product writes the same fields, so after the loop they hold the last product's
        // values. With no products they keep their defaults: salePercent null, both flags false
        // and quantity 0.
        for (HotelSearchResponse.Product product : res.products) {
        
            item.salePercent = product.promoDescription;
             // A null promo or nonRefundable is read as false.
             if (product.promo == null) {
                item.isPromo = false;
            } else {
                item.isPromo = product.promo;
            }
            if (product.nonRefundable == null) {
             item.nonRefundable = false;
            } else {
                item.nonRefundable = product.nonRefundable;
            }
            item.quantityAvaliable = product.qualityAvaliable;
        }

        item.supplierSessionId = res.supplierSessionId;
        // A missing description is stored as an empty string rather than null, matching the
        // field's default.
        item.shortDescription = !TextUtils.isEmpty(res.hotelMeta.shortDescription) ? res.hotelMeta.shortDescription : "";

		return item;
	}
	
	
	
	@Override
	public HotelModel clone() {
		try {
			Gson gson = new Gson();
			return gson.fromJson(gson.toJson(this), HotelModel.class);
		}catch (Exception e){
			return this;
		}
	}
}
