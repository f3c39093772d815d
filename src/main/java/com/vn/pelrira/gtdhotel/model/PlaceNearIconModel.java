/*
 * Describes one nearby-place category: three drawable resource ids, a localized name, a search
 * keyword and a default flag. getDemoPlace builds five categories in a fixed order: tourist spots,
 * restaurants, stores, coffee and bars. It needs a Context to read the names from string
 * resources. Only the first entry is marked default.
 */
package com.vn.pelrira.gtdhotel.model;

import android.content.Context;

import com.vn.pelrira.gtdhotel.R;

import java.util.ArrayList;

public class PlaceNearIconModel {
	/**
	 * iconMaker, icon and iconStatus each hold an R.drawable id, and every demo entry sets a
	 * different drawable in each of the three.
	 */
	public int iconMaker;
	public int icon;
	public int iconStatus;
	public String name;
	/**
	 * Defaults to true, so each entry after the first sets it to false explicitly.
	 */
	public boolean isDefault = true;
	public String keySearch;
	
	public static ArrayList<PlaceNearIconModel> getDemoPlace(Context context){
		
		ArrayList<PlaceNearIconModel> placeNearIconModels = new ArrayList<PlaceNearIconModel>();
		PlaceNearIconModel placeNearIconModel = new PlaceNearIconModel();
		 placeNearIconModel.icon = R.drawable.pelrira_visit;
		 placeNearIconModel.iconMaker = R.drawable.maker_story_spots;
		 placeNearIconModel.iconStatus = R.drawable.bottom_maps_i_thamquan;
		 placeNearIconModel.name = context.getString(R.string.hotel_map_visit);
		 // Keywords keep their case exactly as written, for example "Restaurants" next to "store";
		 // nothing here normalizes them.
		 placeNearIconModel.keySearch = "tourist spot";
		 placeNearIconModel.isDefault = true;
		placeNearIconModels.add(placeNearIconModel);
		
		
		
		placeNearIconModel = new  PlaceNearIconModel();
		 placeNearIconModel.icon = R.drawable.pelrira_restaurant;
		 placeNearIconModel.iconMaker = R.drawable.maker_restaurant;
		 placeNearIconModel.iconStatus = R.drawable.bottom_maps_i_restaurant;
		 placeNearIconModel.name = context.getString(R.string.hotel_map_restaurant);
		 placeNearIconModel.isDefault = false;
		 placeNearIconModel.keySearch = "Restaurants";
		 placeNearIconModels.add(placeNearIconModel);
		
		placeNearIconModel = new  PlaceNearIconModel();
		 placeNearIconModel.icon = R.drawable.pelrira_cart;
		 placeNearIconModel.iconMaker = R.drawable.maker_store;
		 placeNearIconModel.iconStatus = R.drawable.bottom_maps_i_shop;
		 placeNearIconModel.isDefault = false;
		 placeNearIconModel.name = context.getString(R.string.hotel_map_store);
		 placeNearIconModel.keySearch = "store";
		 placeNearIconModels.add(placeNearIconModel);
		
		
		
		 placeNearIconModel = new  PlaceNearIconModel();
		 placeNearIconModel.icon = R.drawable.pelrira_coffee;
		 placeNearIconModel.iconMaker = R.drawable.maker_coffee;
		 placeNearIconModel.iconStatus = R.drawable.bottom_maps_cafe;
		 placeNearIconModel.name = context.getString(R.string.hotel_map_coffee);
		 placeNearIconModel.keySearch = "Coffee";
		 placeNearIconModel.isDefault = false;
		 placeNearIconModels.add(placeNearIconModel);
		 
		 
		 placeNearIconModel = new  PlaceNearIconModel();
		 placeNearIconModel.icon = R.drawable.pelrira_bar;
		 placeNearIconModel.iconMaker = R.drawable.maker_bar;
		 placeNearIconModel.iconStatus = R.drawable.bottom_maps_bar;
		 placeNearIconModel.name = context.getString(R.string.hotel_map_bars);
		 placeNearIconModel.keySearch = "Bars";
		 placeNearIconModel.isDefault = false;
		placeNearIconModels.add(placeNearIconModel);
		
	return placeNearIconModels;
		
	}
}
