/*
 * Gson model of a reply that carries a GroupBooking plus a success flag, a duration and loosely
 * typed errors, infos and textMessage; absent keys leave fields null.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTPromotionVoid {
	@SerializedName("groupBooking")
	@Expose
	public GroupBooking groupBooking;
	@SerializedName("errors")
	@Expose
	public Object errors;
	@SerializedName("infos")
	@Expose
	public Object infos;
	@SerializedName("textMessage")
	@Expose
	public Object textMessage;
	@SerializedName("success")
	@Expose
	public Boolean success;
	@SerializedName("duration")
	@Expose
	public Integer duration;
}
