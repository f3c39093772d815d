/*
 * Holds a name, code, supplier and an int type whose two named values are HEADER (0) and
 * DESTINATION (1).
 */
package com.vn.pelrira.gtdhotel.model;

import com.vn.pelrira.gtdhotel.response.HotelPlacePopularResponse;

import java.util.ArrayList;

public class HotelPopular {
	
	public String name;
	public String code; 
	public String supplier; 
	public int type;
	
	public static final int HEADER = 0;
	public static final int DESTINATION = 1;
	
	public HotelPopular(){
		
	}

	/**
	 * Returns a new, empty list on each call; the response argument is not read.
	 */
	public static ArrayList<HotelPopular> getHotelPopularFromResponse(HotelPlacePopularResponse response){
		 
		return new  ArrayList<HotelPopular>();
	}
}
