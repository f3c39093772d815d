/*
 * Gson-mapped classes for a filter reply: Content holds the status fields and one ItineraryFilter,
 * whose fields list the choices offered for narrowing flight results. All fields are public and
 * are read directly, with no accessors.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTFilterResponse {

  /**
   * Root of the reply; success is a boxed Boolean, so it is null when the key is absent.
   */
  public class Content{
    @SerializedName("duration") @Expose
    public Integer duration;
    @SerializedName("errors") @Expose
    public Object errors;
    @SerializedName("infos") @Expose
    public Object infos;
    @SerializedName("itineraryFilter") @Expose
    public ItineraryFilter itineraryFilter;
    @SerializedName("searchId") @Expose
    public String searchId;
    @SerializedName("success") @Expose
    public Boolean success;
    @SerializedName("textMessage") @Expose
    public Object textMessage;

  }

  /**
   * Only airlineOptions, cabinClassOptions and stopOptions have a fixed shape, as List<String>.
   * Every other option is Object and holds whatever JSON value Gson reads.
   */
  public class ItineraryFilter{
    @SerializedName("airlineOptions") @Expose
    public List<String> airlineOptions = null;
    @SerializedName("arrivalDateTimeOptions") @Expose
    public Object arrivalDateTimeOptions;
    @SerializedName("arrivalDateTimeReturnOptions") @Expose
    public Object arrivalDateTimeReturnOptions;
    @SerializedName("cabinClassOptions") @Expose
    public List<String> cabinClassOptions = null;
    @SerializedName("departureDateTimeOptions") @Expose
    public Object departureDateTimeOptions;
    @SerializedName("departureDateTimeReturnOptions") @Expose
    public Object departureDateTimeReturnOptions;
    @SerializedName("flightType") @Expose
    public Object flightType;
    @SerializedName("groupId") @Expose
    public Object groupId;
    @SerializedName("loadMore") @Expose
    public Object loadMore;
    @SerializedName("minPrice") @Expose
    public Object minPrice;
    @SerializedName("priceItineraryId") @Expose
    public Object priceItineraryId;
    @SerializedName("step") @Expose
    public Object step;
    @SerializedName("stopOptions") @Expose
    public List<String> stopOptions = null;
    @SerializedName("ticketPolicyOptions") @Expose
    public Object ticketPolicyOptions;
  }
}
