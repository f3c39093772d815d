/*
 * Wraps a hotel booking REST service on Retrofit for keyword place search, paged hotel search,
 * hotel detail with room rates, filter options, and the draft, checkout and traveller booking
 * steps. Each public method builds the request, enqueues it asynchronously, maps the JSON response
 * into the app's HotelSearchPlace or HotelModel objects, and reports to an APIListener. Shared
 * static fields carry state between calls: a hotel search stores searchId and totalHotels, and a
 * detail call stores tripId. createBooking, checkOut and checkOutCombo copy that tripId into the
 * booking, so they rely on a successful detail call having run before them.
 */
package com.vn.pelrira.gtdhotel.newhotelapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.gtdhotel.R;
import com.vn.pelrira.gtdhotel.model.HotelAmentity;
import com.vn.pelrira.gtdhotel.model.HotelBookInfo;
import com.vn.pelrira.gtdhotel.model.HotelMapping;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.model.HotelSearchPlace;
import com.vn.pelrira.gtdhotel.model.PlaceModel;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.gtdhotel.newhotelapi.response.BookingCheckOutResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.CreateBookingResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.GTDHotelDetailsResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.GTDHotelResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.HotelSearchPlaceResult;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Image;
import com.vn.pelrira.gtdhotel.newhotelapi.response.NewHotelResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.NewHotelResponseObj;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption.FilterOption;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Description;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Fee;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Inclusion;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Policy;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Property;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.RatePlan;
import com.vn.pelrira.lib.GTLogger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds no instance state; every member is static and reuses the client factory and error helpers
 * inherited from RetrofitClient.
 */
public class NewHotelApi extends RetrofitClient {

  /**
   * Base path of the service; getApi resolves each relative endpoint in NewHotelApiInterface
   * against it.
   */
  public static String NEW_HOTEL_API_URL = "https://uat-b2c.travel.example/api/v3/hotel/";
  /**
   * Search session id from the most recent successful searchHotel response; each later successful
   * search overwrites it.
   */
  public static String searchId;

  /**
   * Asks getJsonClient for a client bound to the base URL on every call and creates the interface
   * proxy from it.
   */
  private static NewHotelApiInterface getApi() {
    return getJsonClient(NEW_HOTEL_API_URL).create(NewHotelApiInterface.class);
  }

  /**
   * Keyword search with a fixed language of "vi", page 0 and up to 50 results; each result becomes
   * one HotelSearchPlace in response order.
   */
  public static void searchPlace(String hotelName, final APIListener<List<HotelSearchPlace>> listener) {
    getApi().searchByName(hotelName, "vi", 0, 50).enqueue(new Callback<NewHotelResponse<HotelSearchPlaceResult>>() {
      @Override
      public void onResponse(Call<NewHotelResponse<HotelSearchPlaceResult>> call, Response<NewHotelResponse<HotelSearchPlaceResult>> response) {
        // An unsuccessful response, a missing body or result, or an empty contents list all go to
        // handleError, so the listener never receives an empty list as a success.
        if (response.isSuccessful() && response.body() != null && response.body().result != null && response.body().result.contents != null && response.body().result.contents.size() > 0) {
          List<HotelSearchPlace> list = new ArrayList<>();
          for(HotelSearchPlaceResult result: response.body().result.contents){
            HotelSearchPlace place = new HotelSearchPlace();
            place.name = result.name;
            place.code = result.searchCode;
            place.type = result.searchType;
            // type and searchType both take the result's searchType value.
            place.searchType = result.searchType;
            place.cityName = result.address.city;
            // Uses the state or province as the city label when the city is null or empty.
            if(TextUtils.isEmpty(result.address.city)){
              place.cityName = result.address.stateProvinceName;
            }
            // Joins the non-empty address parts with commas and no space. For example, lineOne "
            // 12 A ", lineTow "B", an empty city and state "S" give "12 A,B,S". lineOne must be
            // non-null because it is trimmed unconditionally.
            place.address = result.address.lineOne.trim();
            if(!TextUtils.isEmpty(result.address.lineTow)){
              place.address = place.address+","+ result.address.lineTow.trim();
            }
            if(!TextUtils.isEmpty(result.address.city)){
              place.address = place.address+","+ result.address.city.trim();
            }
            if(!TextUtils.isEmpty(result.address.stateProvinceName)){
              place.address = place.address+","+ result.address.stateProvinceName.trim();
            }
            place.supplier = result.supplier;
            list.add(place);
          }
          listener.onRequestSuccess(list);
        } else {
          handleError(response, listener);
        }
      }

      @Override
      public void onFailure(Call<NewHotelResponse<HotelSearchPlaceResult>> call, Throwable t) {
        handleError(listener, t);
      }
    });
  }

  /**
   * Builds hotel models from a bundled JSON asset instead of the network, tagging each hotel with
   * the searchId stored in that file.
   */
  public static List<HotelModel> getDemoJson(Context context) {
    AssetJson<GTDHotelResponse> assetJson = new AssetJson<>(context, GTDHotelResponse.class, "json/hotel_search_response_new.json");
    GTDHotelResponse result = assetJson.getEntity();
    List<HotelModel> models= new ArrayList<>();
    for(GTDHotelResponse.Content content: result.result.contents){
      models.add(HotelMapping.mapHotelSearchV3Api(content, result.result.searchId));
    }
    return models;
  }

  /**
   * Maps each search result to a HotelModel carrying the response's searchId. A null contents list
   * yields an empty list, not an error.
   */
  static List<HotelModel> getHotels(GTDHotelResponse hotelsResult){
    List<HotelModel> models= new ArrayList<>();
    if(hotelsResult.result.contents == null){
      return models;
    }
    for(GTDHotelResponse.Content content: hotelsResult.result.contents){
        models.add(HotelMapping.mapHotelSearchV3Api(content, hotelsResult.result.searchId));
    }
    return models;
  }

  public static GTDHotelDetailsResponse getDemoDetailJson(Context context) {
    AssetJson<GTDHotelDetailsResponse> response = new AssetJson<>(context, GTDHotelDetailsResponse.class, "json/hotel_detail_new_1.json");

    return response.getEntity();
  }

  /**
   * Turns a detail response into one HotelModel with its rooms and rate plans. property and its
   * images, amenities, descriptions, rooms, checkin and checkout are read without null checks, so
   * each must be present in the response.
   */
  static HotelModel getHotel(GTDHotelDetailsResponse result){
    HotelModel model = new HotelModel();
    model.hotelCategory = result.result.property.propertyCategory.name;
    model.hotelId = result.result.property.propertyId;
    model.name = result.result.property.propertyName;
    model.address = result.result.property.address.lineOne;
    model.city = result.result.property.address.city;
    model.latitude = result.result.property.latitude;
    model.longtitude = result.result.property.longitude;
    model.supplierCode = result.result.property.supplier;
    // hotelPolicies is filled in the order policy values, then inclusion names, then fee values.
    // The policy string further down uses a different order.
    if(result.result.property.policies != null) {
      for(Policy policy: result.result.property.policies){
        model.hotelPolicies.add(policy.value);
      }
    }
    if(result.result.property.inclusions != null) {
      for(Inclusion inclusion: result.result.property.inclusions){
        model.hotelPolicies.add(inclusion.name);
      }
    }
    if(result.result.property.fees != null) {
      for(Fee fee: result.result.property.fees){
        model.hotelPolicies.add(fee.value);
      }
    }
    for (Image img : result.result.property.images) {
      model.images.add(img.link);
    }
    // Each amenity feeds two lists: hotelAmenities keyed by id, and the facilities list keyed by
    // the amenity's group.
    ArrayList<HotelRoom.Facilities> facilitieses = new ArrayList<>();
    for (Amenity amenity : result.result.property.amenities) {
      model.hotelAmenities.add(new HotelAmentity(amenity.id, amenity.name));
      facilitieses.add(new HotelRoom.Facilities(amenity.group,  amenity.name));
    }

    model.facilities = facilitieses;

    // Descriptions are split by name, ignoring case. Entries named location, headline or
    // attractions are appended to nearby, and all others to roomDescription. Values are joined
    // with no separator.
    model.roomDescription = "";
    for (Description des : result.result.property.descriptions) {
      if (!des.name.equalsIgnoreCase("location") && !des.name.equalsIgnoreCase("headline") && !des.name.equalsIgnoreCase("attractions")) {
        model.roomDescription += des.value;
      }
    }
    model.nearby = "";
    for (Description des : result.result.property.descriptions) {
      if (des.name.equalsIgnoreCase("location") || des.name.equalsIgnoreCase("headline") || des.name.equalsIgnoreCase("attractions")) {
        model.nearby += des.value;
      }
    }
    // Sets star only when the rating type is "star"; otherwise star keeps the value HotelModel
    // starts with. A non-numeric rating string makes parseFloat throw NumberFormatException.
    if (result.result.property.rating != null && result.result.property.rating.ratingProperty != null
        && "star".equalsIgnoreCase(result.result.property.rating.ratingProperty.type)) {
      model.star = Float.parseFloat(result.result.property.rating.ratingProperty.rating);
    }
    // Picks one of three labels. For example, 4.6 gets the first label, 4.5 and 4.0 get the second
    // because the first test is strictly greater than 4.5, and 3.9 gets the third.
    if (model.star > 4.5) {
      model.starText = "Tuyệt vời";
    } else if (model.star >= 4.0) {
      model.starText = "Rất tốt";
    } else {
      model.starText = "Tốt";
    }

    // Builds one policy string from fee values, then policy values, then inclusion names. The
    // three parts are concatenated with no separator between them.
    model.policy = "";
    if (result.result.property.fees != null) {
      for (Fee fee : result.result.property.fees) {
        model.policy += fee.value;
      }
    }
    if (result.result.property.policies != null) {
      for (com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Policy policy : result.result.property.policies) {
        model.policy += policy.value;
      }
    }
    if (result.result.property.inclusions != null) {
      for (Inclusion inclusion : result.result.property.inclusions) {
        // Each inclusion name is prefixed with a paragraph tag so it starts a new block when the
        // string is rendered as HTML.
        model.policy += "<p>" + inclusion.name;
      }
    }

    // Each room keeps the order of the response, and so does each room's rate plans.
    for (GTDHotelDetailsResponse.Room roomData : result.result.property.rooms) {
      HotelRoom room = new HotelRoom();
      room.roomName = roomData.name;
      room.roomArea = roomData.roomArea;
      room.id = roomData.id;
      // Uses only the first description and the first bed group, and falls back to an empty string
      // when either list is null or empty.
      room.roomDescription = roomData.descriptions!= null && roomData.descriptions.size() > 0 ? roomData.descriptions.get(0).value : "";
      room.totalBed = roomData.bedGroupStatics!= null && roomData.bedGroupStatics.size() > 0 ? roomData.bedGroupStatics.get(0).name : "";
      // The occupancy text comes from the first rate plan's first pax price. Each room therefore
      // needs at least one rate plan with a non-empty paxPrice list, or this line throws
      // IndexOutOfBoundsException.
      room.totalOccupancy = "Phòng " + roomData.ratePlans.get(0).paxPrice.get(0).paxInfo.adultQuantity +
          " người lớn, " + roomData.ratePlans.get(0).paxPrice.get(0).paxInfo.childQuantity + " trẻ em";
      for (Image img : roomData.images) {
        room.images.add(img.link);
      }
      // View names are appended with no separator onto whatever room.views holds initially.
      if(roomData.views.size() > 0){
        for (GTDHotelDetailsResponse.View view : roomData.views) {
          room.views += view.name;
        }
      }

      // Rate plans are numbered from 1 in response order, so the second plan of a room gets
      // planIndex 2.
      int planIndex = 1;
      for (RatePlan ratePlan : roomData.ratePlans) {
        HotelRoom.RoomRatePlan rp = new HotelRoom.RoomRatePlan();
        rp.roomId = room.id;
        rp.id = ratePlan.ratePlanId;
        rp.roomName = room.roomName;
        rp.planIndex = planIndex;
        // intValue drops any fraction, so a total of 1234.9 becomes 1234. totalPrice, basePrice,
        // basePriceBeforePromo and taxAndFees must all be non-null.
        rp.price = ratePlan.totalPrice.intValue();
        rp.allowCancelFree = ratePlan.cancelFree;
        rp.breakfastIncluded = ratePlan.breakfastIncluded;
        rp.allowRefund = ratePlan.refundable;
        rp.cancelFreeBeforeDate = ratePlan.cancelFreeBeforeDate;
        rp.totalRoom = ratePlan.totalRooms;
        rp.basePrice = ratePlan.basePrice.intValue();
        rp.basePriceBeforePromo = ratePlan.basePriceBeforePromo.intValue();
        rp.promo = ratePlan.promo;
        rp.taxAndFees = ratePlan.taxAndFees.intValue();
        planIndex++;
        room.ratePlans.add(rp);
        // The plan is already in room.ratePlans, so amenities added to it here are still visible
        // through the room.
        if(ratePlan.amenities != null){
          for(Amenity amenity: ratePlan.amenities){
            rp.ameninties.add(amenity);
          }
        }
        rp.cancelPenalties  = ratePlan.cancelPenalties ;
        // When cancel penalties exist, the first penalty's start date replaces the
        // cancelFreeBeforeDate copied above. cancelPenalties must be non-null for this size check.
        if(ratePlan.cancelPenalties.size() > 0){
          rp.cancelFreeBeforeDate = ratePlan.cancelPenalties.get(0).startDate;
        }
      }
      model.roomTypes.add(room);
    }
    // The hotel is also exposed as a map place at its own coordinates, with distance "0" and a
    // placeholder facility icon.
    PlaceModel place = new PlaceModel();
    place.name = model.name;
    place.distance = "0";
    place.address = model.address;
    place.lat = model.latitude;
    place.lng = model.longtitude;
    place.icon = R.drawable.pelrira_hotel_ic_no_img_facility;
    model.hotelPlace = place;
    // checkIn becomes a range such as "14:00 - 22:00", while checkOut keeps only the end time.
    model.checkIn = result.result.property.checkin.beginTime+" - "+result.result.property.checkin.endTime;
    model.checkOut = result.result.property.checkout.endTime;

    return model;
  }

  /**
   * Maps the bundled detail asset with a smaller subset of getHotel. It leaves out supplier,
   * policy text, the description split, star rating, views, penalties and check-in and check-out
   * times.
   */
  public static HotelModel getDemoHotelDetailJson(Context context) {
    AssetJson<GTDHotelDetailsResponse> response = new AssetJson<>(context, GTDHotelDetailsResponse.class, "json/hotel_detail_new_1.json");
    GTDHotelDetailsResponse result = response.getEntity();
    HotelModel model = new HotelModel();
    model.hotelCategory = result.result.property.propertyCategory.name;
    model.hotelId = result.result.property.propertyId;
    model.name = result.result.property.propertyName;
    model.address = result.result.property.address.lineOne;
    model.city = result.result.property.address.city;
    model.latitude = result.result.property.latitude;
    model.longtitude = result.result.property.longitude;
    if(result.result.property.policies != null) {
      for(Policy policy: result.result.property.policies){
        model.hotelPolicies.add(policy.value);
      }
    }
    if(result.result.property.inclusions != null) {
      for(Inclusion inclusion: result.result.property.inclusions){
        model.hotelPolicies.add(inclusion.name);
      }
    }
    if(result.result.property.fees != null) {
      for(Fee fee: result.result.property.fees){
        model.hotelPolicies.add(fee.value);
      }
    }
    for (Image img : result.result.property.images) {
      model.images.add(img.link);
    }
    for (Amenity amenity : result.result.property.amenities) {
      model.hotelAmenities.add(new HotelAmentity(amenity.id, amenity.name));
    }
    for (GTDHotelDetailsResponse.Room roomData : result.result.property.rooms) {
      HotelRoom room = new HotelRoom();
      room.roomName = roomData.name;
      room.id = roomData.id;
      // Unlike getHotel, this line needs every room to have at least one description, or it
      // throws.
      room.roomDescription = roomData.descriptions.get(0).value;

      for (Image img : roomData.images) {
        room.images.add(img.link);
      }

      int planIndex = 1;
      for (RatePlan ratePlan : roomData.ratePlans) {
        HotelRoom.RoomRatePlan rp = new HotelRoom.RoomRatePlan();
        rp.planIndex = planIndex;
        rp.price = ratePlan.totalPrice.intValue();
        rp.allowCancelFree = ratePlan.cancelFree;
        rp.allowRefund = ratePlan.refundable;
        rp.totalRoom = ratePlan.totalRooms;
        planIndex++;
        room.ratePlans.add(rp);
        if(ratePlan.amenities != null){
          for(Amenity amenity: ratePlan.amenities){
            rp.ameninties.add(amenity);
          }
        }
      }
      model.roomTypes.add(room);
    }
    PlaceModel place = new PlaceModel();
    place.name = model.name;
    place.distance = "0";
    place.address = model.address;
    place.lat = model.latitude;
    place.lng = model.longtitude;
    place.icon = R.drawable.pelrira_hotel_ic_no_img_facility;
    model.hotelPlace = place;
    return model;
  }

  /**
   * Logs the shortened string under the "cateFilter" tag, then returns the same string computed a
   * second time.
   */
  public static String removeLastChar(String s) {
    Log.d("cateFilter", removeLastChars(s, 1));
    return removeLastChars(s, 1);
  }

  /**
   * Keeps all but the last numberToRemove characters, so "1,2," with 1 becomes "1,2". A count
   * larger than the length throws StringIndexOutOfBoundsException, and a null string throws
   * NullPointerException.
   */
  public static String removeLastChars(String string, int numberToRemove) {
    return string.substring(0, string.length() - (numberToRemove));
  }

  /**
   * Total number of matches reported by the last successful searchHotel, for the caller's paging.
   */
  public static int totalHotels = 0;

  /**
   * Adds the optional filter and sort options to a query map, then requests one page of best rates
   * of size PAGE_SIZE.
   */
  public static void searchHotel(HotelSearchInfo info, final APIListener<List<HotelModel>> listener) {
    Map<String, Object> map = new HashMap<>();
    if(info.filter != null){
      // The hotel name is added even when it is null or empty, while most other filters below are
      // only added when they have a value.
      map.put("filterHotelName", info.filter.filterHotelName);
      if(!TextUtils.isEmpty(info.filter.filterHotelCategoriesValue)){
        // Drops the last character of the categories value, so "1,2," is sent as "1,2". An empty
        // or null value is passed through unchanged.
        map.put("filterHotelCategories", removeLastChar(info.filter.filterHotelCategoriesValue));
      } else {
        map.put("filterHotelCategories", info.filter.filterHotelCategoriesValue);
      }
      // A null breakfast flag is sent as an empty string rather than left out.
      map.put("filterBreakfastIncluded", info.filter.filterBreakfastIncluded == null?"": String.valueOf(info.filter.filterBreakfastIncluded));
      if(info.filter.filterFromPrice != null && !info.filter.filterFromPrice.isEmpty()){
        map.put("filterFromPrice", info.filter.filterFromPrice);
      }
      if(info.filter.filterToPrice != null && !info.filter.filterToPrice.isEmpty()){
        map.put("filterToPrice", info.filter.filterToPrice);
      }
      // A star bound of "0" is treated as no bound and is not sent, for both the lower and the
      // upper star rating.
      if(info.filter.filterFromStarRating != null && !info.filter.filterFromStarRating.isEmpty()
          && !info.filter.filterFromStarRating.equals("0")){
        map.put("filterFromStarRating", info.filter.filterFromStarRating);
      }
      if(info.filter.filterToStarRating != null && !info.filter.filterToStarRating.isEmpty()
          && !info.filter.filterToStarRating.equals("0")){
        map.put("filterToStarRating", info.filter.filterToStarRating);
      }
      if(info.filter.filterFromGuestRating != null && !info.filter.filterFromGuestRating.isEmpty()){
        map.put("filterFromGuestRating", info.filter.filterFromGuestRating);
      }
      if(info.filter.filterToGuestRating != null && !info.filter.filterToGuestRating.isEmpty()){
        map.put("filterToGuestRating", info.filter.filterToGuestRating);
      }
      if(info.filter.filterAmenitiesValue != null && !info.filter.filterAmenitiesValue.isEmpty()){
        map.put("filterAmenities", info.filter.filterAmenitiesValue);
      }
    }
    // Sort name and value are sent as sortField and sortOrder only when a sort is chosen.
    if(info.sort != null){
      map.put("sortField", info.sort.name);
      map.put("sortOrder", info.sort.value);
    }
    getApi().searchHotels(info.hotelAreaCode,
        info.supplier,
        info.areaType,
        info.language,
        info.currency,
        info.checkIn,
        info.checkOut,
        info.getPaxInfosParam(),
        map,
        info.pageNumber,
        RetrofitClient.PAGE_SIZE).enqueue(new Callback<GTDHotelResponse>() {
      @Override
      public void onResponse(Call<GTDHotelResponse> call, Response<GTDHotelResponse> response) {
        // searchId and totalHotels are stored before the listener runs, so the listener can read
        // them. result.page must be non-null here.
        if (response.isSuccessful() && response.body() != null && response.body().result != null) {
          searchId = response.body().result.searchId;
          List<HotelModel> models = getHotels(response.body());
          totalHotels = response.body().result.page.totalItems;
          listener.onRequestSuccess(models);
        } else {
          handleError(response, listener);
        }
      }

      @Override
      public void onFailure(Call<GTDHotelResponse> call, Throwable t) {
        // A timeout and a socket error each get their own error code and message. Every other
        // failure goes to the shared handleError.
        if (t instanceof SocketTimeoutException) {
          // Timeout
          GTLogger.e("Timeout Socket...");
          if (listener != null) {
            listener.onRequestError(ERROR_TIMEOUT, "Time out,please try again.");
          }
        } else if (t instanceof SocketException) {
          // Connection error
          if (listener != null) {
            listener.onRequestError(SOCKET_CLOSE, "message:" + t.getMessage());
          }
        } else {
          handleError(listener, t);
        }
      }
    });
  }

  /**
   * Trip id from the last successful detail call. The booking methods copy it into HotelBookInfo
   * before sending, so they must run after getHotelDetail or getHotelDetailCombo has succeeded.
   */
  public static String tripId;

  /**
   * Requests all rates for one hotel using the search id and dates stored on the model, and the
   * guest list from the HotelSearchInfo singleton. On success it stores tripId and returns the
   * model built by getHotel.
   */
  public static void getHotelDetail(HotelModel hotelModel, final APIListener<HotelModel> listener) {
    String searchId = hotelModel.searchId;
    String propertyId = hotelModel.hotelId;
    String supplier = hotelModel.supplierId;
    String checkIn = hotelModel.checkIn;
    String checkOut = hotelModel.checkOut;
    getApi().getHotelRate(searchId, propertyId, supplier, checkIn, checkOut, HotelSearchInfo.getIns().getPaxInfosParam()).enqueue(new Callback<GTDHotelDetailsResponse>() {
      @Override
      public void onResponse(Call<GTDHotelDetailsResponse> call, Response<GTDHotelDetailsResponse> response) {
        if (response.isSuccessful() && response.body() != null && response.body().result != null) {
          tripId = response.body().result.tripId;
          listener.onRequestSuccess(getHotel(response.body()));
        } else {
          handleError(response, listener);
        }
      }

      @Override
      public void onFailure(Call<GTDHotelDetailsResponse> call, Throwable t) {
        RetrofitClient.handleError(listener, t);
      }
    });
  }

  /**
   * Same request and mapping as getHotelDetail. The only difference is that guests come from the
   * singleton's combo guest parameter.
   */
  public static void getHotelDetailCombo(HotelModel hotelModel, final APIListener<HotelModel> listener) {
    String searchId = hotelModel.searchId;
    String propertyId = hotelModel.hotelId;
    String supplier = hotelModel.supplierId;
    String checkIn = hotelModel.checkIn;
    String checkOut = hotelModel.checkOut;
    getApi().getHotelRate(searchId, propertyId, supplier, checkIn, checkOut, HotelSearchInfo.getIns().getPaxInfoParamCombo()).enqueue(new Callback<GTDHotelDetailsResponse>() {
      @Override
      public void onResponse(Call<GTDHotelDetailsResponse> call, Response<GTDHotelDetailsResponse> response) {
        if (response.isSuccessful() && response.body() != null && response.body().result != null) {
          tripId = response.body().result.tripId;
          listener.onRequestSuccess(getHotel(response.body()));
        } else {
          handleError(response, listener);
        }
      }

      @Override
      public void onFailure(Call<GTDHotelDetailsResponse> call, Throwable t) {
        RetrofitClient.handleError(listener, t);
      }
    });
  }

  /**
   * Fetches the available search filter options in the given language and returns the result
   * object unchanged.
   */
  public static  void  getFilterOption(String language, final APIListener<FilterOption> listener){
    getApi().getFilter(language).enqueue(new Callback<NewHotelResponseObj<FilterOption>>() {
      @Override
      public void onResponse(Call<NewHotelResponseObj<FilterOption>> call, Response<NewHotelResponseObj<FilterOption>> response) {
        if (response.isSuccessful() && response.body() != null && response.body().result != null) {
          listener.onRequestSuccess(response.body().result);
        } else {
          handleError(response, listener);
        }
      }

      @Override
      public void onFailure(Call<NewHotelResponseObj<FilterOption>> call, Throwable t) {
        RetrofitClient.handleError(listener, t);
      }
    });
  }

  /**
   * Retrofit endpoint declarations, each relative to the base URL.
   */
  public interface NewHotelApiInterface {

    @GET("search-keyword")
    Call<NewHotelResponse<HotelSearchPlaceResult>> searchByName(@Query("keyword") String hotelName,
                                                                @Query("language") String lang,
                                                                @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Retrofit sends each element of the paxInfos array as a separate paxInfos query parameter.
     * QueryMap values are marked as already encoded, so Retrofit does not URL-encode them.
     */
    @GET("search-best-rates")
    Call<GTDHotelResponse> searchHotels(
        @Query("searchCode") String searchCode,
        @Query("supplier") String supplier,
        @Query("searchType") String searchType,
        @Query("language") String language,
        @Query("currency") String currency,
        @Query("checkIn") String checkIn,
        @Query("checkOut") String checkOut,
        @Query("paxInfos") String[] paxInfos,
        @QueryMap(encoded = true) Map<String, Object> options,
        @Query("pageNumber") int pageNumber,
        @Query("pageSize") int pageSize);

    /**
     * Uses the same endpoint as getHotelRate but parses the body as a NewHotelResponse of Property
     * instead.
     */
    @GET("search-all-rates")
    Call<NewHotelResponse<Property>> getHotelDetail(
        @Query("searchId") String searchId,
        @Query("propertyId") String propertyId,
        @Query("supplier") String supplier,
        @Query("checkIn") String checkIn,
        @Query("checkOut") String checkOut,
        @Query("paxInfos") String[] paxInfos);

    @GET("search-all-rates")
    Call<GTDHotelDetailsResponse> getHotelRate(
        @Query("searchId") String searchId,
        @Query("propertyId") String propertyId,
        @Query("supplier") String supplier,
        @Query("checkIn") String checkIn,
        @Query("checkOut") String checkOut,
        @Query("paxInfos") String[] paxInfos);

    @GET("filter-options")
    Call<NewHotelResponseObj<FilterOption>> getFilter(@Query("language") String language);

    @POST("create-draft-booking")
    Call<CreateBookingResponse> createBooking(
        @Body RequestBody body);

    @POST("checkout")
    Call<BookingCheckOutResponse> checkOut(
        @Body RequestBody body);

    /**
     * Same checkout endpoint as checkOut, plus a sales-env header that checkOutCombo sets to
     * "HOTEL_PACKAGE".
     */
    @POST("checkout")
    Call<BookingCheckOutResponse> checkOutCombo(
        @Header("sales-env") String salesEnv,
        @Body RequestBody body);

    @POST("add-booking-traveller")
    Call<BookingCheckOutResponse> updateBooking(
        @Body RequestBody body);
  }

  /**
   * Sends the booking as JSON built from HotelBookInfo.toString() after stamping it with the
   * stored tripId. Network failures reach handleError without the throwable, so the listener
   * cannot tell a timeout from other failures.
   */
  public static void createBooking(HotelBookInfo bookingInfo, final APIListener<CreateBookingResponse> listener) {
    bookingInfo.bookingTripId = tripId;
    getApi().createBooking(createJsonBody(bookingInfo.toString())).enqueue(new Callback<CreateBookingResponse>() {
      @Override
      public void onResponse(Call<CreateBookingResponse> call, Response<CreateBookingResponse> response) {
        handleRequestSucess(response, listener);
      }

      @Override
      public void onFailure(Call<CreateBookingResponse> call, Throwable t) {
        handleError(listener);
      }
    });
  }

  /**
   * Same flow as createBooking but against the checkout endpoint, using the tripId from the last
   * detail call.
   */
  public static void checkOut(HotelBookInfo bookingInfo, final APIListener<BookingCheckOutResponse> listener) {
    bookingInfo.bookingTripId = tripId;
    getApi().checkOut(createJsonBody(bookingInfo.toString())).enqueue(new Callback<BookingCheckOutResponse>() {
      @Override
      public void onResponse(Call<BookingCheckOutResponse> call, Response<BookingCheckOutResponse> response) {
        handleRequestSucess(response, listener);
      }

      @Override
      public void onFailure(Call<BookingCheckOutResponse> call, Throwable t) {
        handleError(listener);
      }
    });
  }

  /**
   * Checks out a package booking: the same as checkOut plus the sales-env header set to
   * "HOTEL_PACKAGE".
   */
  public static void checkOutCombo(HotelBookInfo bookingInfo, final APIListener<BookingCheckOutResponse> listener) {
    bookingInfo.bookingTripId = tripId;
    getApi().checkOutCombo("HOTEL_PACKAGE",  createJsonBody(bookingInfo.toString())).enqueue(new Callback<BookingCheckOutResponse>() {
      @Override
      public void onResponse(Call<BookingCheckOutResponse> call, Response<BookingCheckOutResponse> response) {
        handleRequestSucess(response, listener);
      }

      @Override
      public void onFailure(Call<BookingCheckOutResponse> call, Throwable t) {
        handleError(listener);
      }
    });
  }

  /**
   * Unlike the other booking calls, this one sends the caller's JSON string as is and does not add
   * tripId.
   */
  public static void updateBooking(String bookInfo, final APIListener<BookingCheckOutResponse> listener) {
    getApi().updateBooking(createJsonBody(bookInfo)).enqueue(new Callback<BookingCheckOutResponse>() {
      @Override
      public void onResponse(Call<BookingCheckOutResponse> call, Response<BookingCheckOutResponse> response) {
        handleRequestSucess(response, listener);
      }

      @Override
      public void onFailure(Call<BookingCheckOutResponse> call, Throwable t) {
        handleError(listener);
      }
    });
  }
}
