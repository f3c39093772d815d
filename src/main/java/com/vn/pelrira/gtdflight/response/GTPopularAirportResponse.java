/*
 * Gson model of the popular-airports reply, holding three airport lists keyed by their JSON names;
 * any list missing from the reply stays null.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTPopularAirportResponse {
	@SerializedName("internationalCities")
	@Expose
	public List<GTAirPort> internationalCities = null;
	@SerializedName("domesticCities")
	@Expose
	public List<GTAirPort> domesticCities = null;
	@SerializedName("normalCitiesVietnam")
	@Expose
	public List<GTAirPort> normalCitiesVietnam = null;
}
