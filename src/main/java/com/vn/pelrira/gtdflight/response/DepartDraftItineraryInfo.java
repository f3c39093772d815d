/*
 * Describes a departing draft itinerary read from or written to JSON. It holds the booking
 * direction, fare source code, group id and search id as strings, plus an itinerary total fare of
 * the nested type in GTMarkkupResponse. The private fields are reached only through getters and
 * setters that neither validate nor copy. A caller that changes the object returned by
 * getItinTotalFare therefore changes this object's state.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepartDraftItineraryInfo {
    @SerializedName("bookingDirection")
    @Expose
    private String bookingDirection;
    @SerializedName("fareSourceCode")
    @Expose
    private String fareSourceCode;
    @SerializedName("groupId")
    @Expose
    private String groupId;
    @SerializedName("itinTotalFare")
    @Expose
    private GTMarkkupResponse.ItinTotalFare itinTotalFare;
    @SerializedName("searchId")
    @Expose
    private String searchId;

    public String getBookingDirection() {
        return bookingDirection;
    }

    public void setBookingDirection(String bookingDirection) {
        this.bookingDirection = bookingDirection;
    }

    public String getFareSourceCode() {
        return fareSourceCode;
    }

    public void setFareSourceCode(String fareSourceCode) {
        this.fareSourceCode = fareSourceCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GTMarkkupResponse.ItinTotalFare getItinTotalFare() {
        return itinTotalFare;
    }

    public void setItinTotalFare(GTMarkkupResponse.ItinTotalFare itinTotalFare) {
        this.itinTotalFare = itinTotalFare;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

}
