/*
 * Turns place-search and popular-place responses into lists of HotelSearchPlace entries. The type
 * field is meant to be compared against the three lowercase constants HEADER, HOTEL and
 * DESTINATION.
 */
package com.vn.pelrira.gtdhotel.model;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.gtdhotel.response.HotelPlacePopularResponse;
import com.vn.pelrira.gtdhotel.response.HotelSearchPlaceResponse;

import java.util.ArrayList;

public class HotelSearchPlace  extends GTPlaceModel{
		public String description;
	 public String image;
	 /**
	  * This searchType hides the GTPlaceModel field of the same name, so a write through a
	  * HotelSearchPlace reference leaves the GTPlaceModel field unchanged.
	  */
	 public String searchType;
	 public boolean famous = false;
	 public String supplier = "EXPEDIA";
	 public String type;
	 public String name;
	 public String code;
	  
	public static final String HEADER = "header";
	public static final String HOTEL = "hotel";
	public static final String DESTINATION = "destination";
 
	public HotelSearchPlace(){
		this.type = DESTINATION;
	}
	 
	/**
	 * Unlike the no-argument constructor, this one leaves type null.
	 */
	public HotelSearchPlace(String name,String code) {
		this.name = name;
		this.code = code;
	}
	
	
	public String getDecription(){
		return description;
	}
	
	
	public static ArrayList<HotelSearchPlace> getHotelSearchPlaceFromResponse(HotelSearchPlaceResponse response ){
		ArrayList<HotelSearchPlace> hotelSearchPlaces= new ArrayList<HotelSearchPlace>();
		// A null response, a null result list or an empty list yields an empty list.
		if(response != null &&  response.result != null && response.result.size()>0){
			HotelSearchPlace searchPlace = null;
			for (HotelSearchPlaceResponse.HotelSearchPlaceDetailResponse result : response.result) {
			 searchPlace = new HotelSearchPlace();
			 searchPlace.code = result.code;
			 searchPlace.famous = result.famous;
			 searchPlace.image = result.image;
			 searchPlace.name = result.name;
			 // Lowercased so it matches the lowercase constants above. A null type in the response
			 // throws NullPointerException here.
			 searchPlace.type = result.type.toLowerCase();
			 
			 hotelSearchPlaces.add(searchPlace);
			}
		}
		return hotelSearchPlaces;
	}
	
  /**
   * response and response.result are dereferenced without checks. Each entry keeps the DESTINATION
   * type set by the no-argument constructor and takes its code from propertyId.
   */
  public static ArrayList<HotelSearchPlace> getHotelPopularFromResponse(HotelPlacePopularResponse response){
	  
	  ArrayList<HotelSearchPlace> hotelSearchPlaces = new ArrayList<HotelSearchPlace>();
	  
	  HotelSearchPlace hotelSearchPlace = null;
	  
	  for (HotelPlacePopularResponse.PropertyValue propertyValue : response.result.propertyValues) {
		  
		  hotelSearchPlace = new HotelSearchPlace();
		  hotelSearchPlace.name = propertyValue.value ;
		  hotelSearchPlace.code = propertyValue.propertyId;
		   
		  hotelSearchPlaces.add(hotelSearchPlace);
	
	}
	return hotelSearchPlaces;
	  
  }
  
}
