/*
 * Holds Gson-mapped classes for a fare-rule reply, all nested as non-static inner classes of an
 * outer class that has no state of its own. GTFareRuleResponse is the root: it carries status
 * fields and two lists of FareRule, one held directly and one grouped under each FareRuleBooking.
 * Each FareRule describes one leg by its airports and times, and holds its FareRuleItem
 * title/detail texts and an OperatingAirline. Every field is private and is read and written only
 * through plain getters and setters that store and return the same references.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or methods of its own; because the nested classes are not static, creating one
 * with new needs an enclosing GTFareRule instance, as in outer.new FareRule().
 */
public class GTFareRule{

  /**
   * One titled block of rule text; title and detail are plain strings, and either one is null when
   * its JSON key is absent.
   */
  public class FareRuleItem{
    @SerializedName("detail") @Expose
    private String detail;
    @SerializedName("title") @Expose
    private String title;

    public String getDetail() {
      return detail;
    }

    public void setDetail(String detail) {
      this.detail = detail;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

  }

  /**
   * This is a separate type from GTFlightResponse.OperatingAirline even though both use the same
   * JSON keys. Here only code is a String, while equipment, flightNumber and name are Object, so
   * Gson fills them with whatever JSON type arrives, such as a String, a Double for a number, or a
   * map for an object.
   */
  public class OperatingAirline{
    @SerializedName("code") @Expose
    private String code;
    @SerializedName("equipment") @Expose
    private Object equipment;
    @SerializedName("flightNumber") @Expose
    private Object flightNumber;
    @SerializedName("name") @Expose
    private Object name;

    public String getCode() {
      return code;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public Object getEquipment() {
      return equipment;
    }

    public void setEquipment(Object equipment) {
      this.equipment = equipment;
    }

    public Object getFlightNumber() {
      return flightNumber;
    }

    public void setFlightNumber(Object flightNumber) {
      this.flightNumber = flightNumber;
    }

    public Object getName() {
      return name;
    }

    public void setName(Object name) {
      this.name = name;
    }
  }

  /**
   * Root of the reply. The fareRules key appears at two levels: here as top-level legs, and inside
   * each FareRuleBooking of bookedFareRules. The two lists are separate objects, and this code
   * never derives one from the other.
   */
  public class GTFareRuleResponse{
    /**
     * Starts as an empty list when the object is built with new, so a loop over it needs no null
     * check until setBookedFareRules stores null.
     */
    @SerializedName("bookedFareRules")
    @Expose
    private List<FareRuleBooking> bookedFareRules = new ArrayList<FareRuleBooking>();
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * errors, infos, textMessage, groupId and the other Object fields accept any JSON shape, so
     * callers must check the runtime type, for example List or Map, before casting.
     */
    @SerializedName("errors")
    @Expose
    private Object errors;
    @SerializedName("fareRules")
    @Expose
    private List<FareRule> fareRules = new ArrayList<FareRule>();
    @SerializedName("fareSourceCode")
    @Expose
    private Object fareSourceCode;
    @SerializedName("groupId")
    @Expose
    private Object groupId;
    @SerializedName("infos")
    @Expose
    private Object infos;
    @SerializedName("searchId")
    @Expose
    private Object searchId;
    /**
     * Boxed Boolean that is null when the key is missing, so if (getSuccess()) throws
     * NullPointerException in that case, while Boolean.TRUE.equals(getSuccess()) treats null as
     * false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("textMessage")
    @Expose
    private Object textMessage;

    public Integer getDuration() {
      return duration;
    }

    public void setDuration(Integer duration) {
      this.duration = duration;
    }

    public Object getErrors() {
      return errors;
    }

    public void setErrors(Object errors) {
      this.errors = errors;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements changes
     * this response.
     */
    public List<FareRule> getFareRules() {
      return fareRules;
    }

    public void setFareRules(List<FareRule> fareRules) {
      this.fareRules = fareRules;
    }

    public Object getFareSourceCode() {
      return fareSourceCode;
    }

    public void setFareSourceCode(Object fareSourceCode) {
      this.fareSourceCode = fareSourceCode;
    }

    public Object getGroupId() {
      return groupId;
    }

    public void setGroupId(Object groupId) {
      this.groupId = groupId;
    }

    public Object getInfos() {
      return infos;
    }

    public void setInfos(Object infos) {
      this.infos = infos;
    }

    public Object getSearchId() {
      return searchId;
    }

    public void setSearchId(Object searchId) {
      this.searchId = searchId;
    }

    public Boolean getSuccess() {
      return success;
    }

    public void setSuccess(Boolean success) {
      this.success = success;
    }

    public Object getTextMessage() {
      return textMessage;
    }

    public void setTextMessage(Object textMessage) {
      this.textMessage = textMessage;
    }

    public List<FareRuleBooking> getBookedFareRules() {
      return bookedFareRules;
    }

    public void setBookedFareRules(List<FareRuleBooking> bookedFareRules) {
      this.bookedFareRules = bookedFareRules;
    }


  }

  /**
   * Groups the fare rules for one booking, which is identified by the bookingCode, bookingNumber
   * and fareCode strings.
   */
  public class FareRuleBooking {
    @SerializedName("bookingCode")
    @Expose
    private String bookingCode;
    @SerializedName("bookingNumber")
    @Expose
    private String bookingNumber;
    @SerializedName("fareCode")
    @Expose
    private String fareCode;
    /**
     * Has the same element type as GTFareRuleResponse.fareRules, so code that reads legs can
     * handle both lists the same way; it is empty until set when the object is built with new.
     */
    @SerializedName("fareRules")
    @Expose
    private List<FareRule> fareRules = new ArrayList<FareRule>();

    public String getBookingNumber() {
      return bookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
      this.bookingNumber = bookingNumber;
    }

    public String getBookingCode() {
      return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
      this.bookingCode = bookingCode;
    }

    public String getFareCode() {
      return fareCode;
    }

    public void setFareCode(String fareCode) {
      this.fareCode = fareCode;
    }

    public List<FareRule> getFareRules() {
      return fareRules;
    }

    public void setFareRules(List<FareRule> fareRules) {
      this.fareRules = fareRules;
    }
  }

  /**
   * One leg's rule set. Airport codes and date-times are typed String, while airport names and
   * cities are Object and may hold any JSON value.
   */
  public class FareRule{
    @SerializedName("arrivalAirportLocationCode")
    @Expose
    private String arrivalAirportLocationCode;
    @SerializedName("arrivalAirportLocationName")
    @Expose
    private Object arrivalAirportLocationName;
    @SerializedName("arrivalCity")
    @Expose
    private Object arrivalCity;
    /**
     * Date-times are kept as raw strings, and nothing here parses them or checks their format, so
     * ordering or comparing legs needs parsing by the caller.
     */
    @SerializedName("arrivalDateTime")
    @Expose
    private String arrivalDateTime;
    @SerializedName("departureAirportLocationCode")
    @Expose
    private String departureAirportLocationCode;
    @SerializedName("departureAirportLocationName")
    @Expose
    private Object departureAirportLocationName;
    @SerializedName("departureCity")
    @Expose
    private Object departureCity;
    @SerializedName("departureDateTime")
    @Expose
    private String departureDateTime;
    /**
     * Starts as null, unlike the lists that start empty elsewhere in this file, so
     * getFareRuleItems can return null and callers need a null check before looping.
     */
    @SerializedName("fareRuleItems")
    @Expose
    private List<FareRuleItem> fareRuleItems = null;
    @SerializedName("operatingAirline")
    @Expose
    private OperatingAirline operatingAirline;

    public String getArrivalAirportLocationCode() {
      return arrivalAirportLocationCode;
    }

    public void setArrivalAirportLocationCode(String arrivalAirportLocationCode) {
      this.arrivalAirportLocationCode = arrivalAirportLocationCode;
    }

    public Object getArrivalAirportLocationName() {
      return arrivalAirportLocationName;
    }

    public void setArrivalAirportLocationName(Object arrivalAirportLocationName) {
      this.arrivalAirportLocationName = arrivalAirportLocationName;
    }

    public Object getArrivalCity() {
      return arrivalCity;
    }

    public void setArrivalCity(Object arrivalCity) {
      this.arrivalCity = arrivalCity;
    }

    public String getArrivalDateTime() {
      return arrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
      this.arrivalDateTime = arrivalDateTime;
    }

    public String getDepartureAirportLocationCode() {
      return departureAirportLocationCode;
    }

    public void setDepartureAirportLocationCode(String departureAirportLocationCode) {
      this.departureAirportLocationCode = departureAirportLocationCode;
    }

    public Object getDepartureAirportLocationName() {
      return departureAirportLocationName;
    }

    public void setDepartureAirportLocationName(Object departureAirportLocationName) {
      this.departureAirportLocationName = departureAirportLocationName;
    }

    public Object getDepartureCity() {
      return departureCity;
    }

    public void setDepartureCity(Object departureCity) {
      this.departureCity = departureCity;
    }

    public String getDepartureDateTime() {
      return departureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
      this.departureDateTime = departureDateTime;
    }

    public List<FareRuleItem> getFareRuleItems() {
      return fareRuleItems;
    }

    public void setFareRuleItems(List<FareRuleItem> fareRuleItems) {
      this.fareRuleItems = fareRuleItems;
    }

    public OperatingAirline getOperatingAirline() {
      return operatingAirline;
    }

    public void setOperatingAirline(OperatingAirline operatingAirline) {
      this.operatingAirline = operatingAirline;
    }

  }
}
