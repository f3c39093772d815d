/*
 * Describes a nearby place with name, address, coordinates, rating, distance text, type and icon.
 * getDemoListPlace returns five fixed sample places and needs a Context to read their type labels
 * from string resources. In these samples, rating stays null, and the coordinates and icon stay 0.
 */
package com.vn.pelrira.gtdhotel.model;

import android.content.Context;

import com.vn.pelrira.gtdhotel.R;

import java.util.ArrayList;

public class PlaceModel {
	
	/**
	 * A boxed Double, so it is null until set, unlike the primitive coordinates.
	 */
	public Double  rating;
	public String name;
	public String address;
	public double lat;
	public double lng; 
	public String distance;
	public String placeType;
	public int icon;
	
	public static ArrayList<PlaceModel> getDemoListPlace(Context context){
		 ArrayList<PlaceModel> placeModels = new ArrayList<PlaceModel>();
		 
		 PlaceModel  placeModel = new  PlaceModel();
		 // Distances are stored as finished text that includes the unit, not as numbers.
		 placeModel.distance = "1.3km";
		 placeModel.name = "Nhà hàng phương nam";
		 placeModel.placeType = context.getString(R.string.hotel_map_restaurant);
		 
		 placeModels.add(placeModel);
		 
		  placeModel = new  PlaceModel();
		 placeModel.distance = "1.6km";
		 placeModel.name = "Bar king dom";
		 placeModel.placeType = context.getString(R.string.hotel_map_bars);
		 
		 placeModels.add(placeModel);
		 placeModel = new  PlaceModel();
		 placeModel.distance = "1.9km";
		 placeModel.name = "Coffee salala";
		 placeModel.placeType = context.getString(R.string.hotel_map_coffee);
		 
		 placeModels.add(placeModel);
		 
		placeModel = new  PlaceModel();
		 placeModel.distance = "1.34km";
		 placeModel.name = "C\u1ee7a h\u00e0ng tien l\u1ee3i";
		 placeModel.placeType = context.getString(R.string.hotel_map_store);
		 
		 placeModels.add(placeModel);
		 
		 placeModel = new  PlaceModel();
		 placeModel.distance = "1.2km";
		 placeModel.name = "Địa điểm sở thú";
		 placeModel.placeType = context.getString(R.string.hotel_map_visit);
		 
		 placeModels.add(placeModel);
		 
		return placeModels;
		
	}
}
