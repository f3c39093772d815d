/*
 * Generic result body that carries both paging with a list of E items and a single property. Each
 * of these is left null when its key is absent.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Property;

import java.util.List;

public class Result<E> {
    @SerializedName("tripId")
    @Expose
    public String tripId;
    @SerializedName("searchId")
    @Expose
    public String searchId;
    @SerializedName("page")
    @Expose
    public Page page;
    @SerializedName("contents")
    @Expose
    public List<E> contents = null;
    /**
     * This Property is the hoteldetail type, not the nested Property of GTDHotelDetailsResponse;
     * the two are separate classes.
     */
    @SerializedName("property")
    @Expose
    public Property property;
}
