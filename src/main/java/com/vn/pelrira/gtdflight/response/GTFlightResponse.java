/*
 * Gson-mapped classes for a flight search reply, all public-field inner classes of an outer class
 * with no state. GTFlightOptionResponse is the root, with status fields and a
 * groupPricedItinerary. A PricedItinerary ties pricing, baggage and legs together:
 * AirItineraryPricingInfo breaks the price down for the adult passenger and for the whole
 * itinerary, and each OriginDestinationOption lists its FlightSegment entries. Money appears in
 * four look-alike classes, BaseFare, ServiceTax, TotalFare and TotalTax, and each pairs a Double
 * amount with currencyCode and decimalPlaces.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds no state. Because the nested classes are non-static, new AdultFare() must be called on an
 * enclosing GTFlightResponse instance.
 */
public class GTFlightResponse {
  /**
   * passengerFare gives the amounts, and passengerTypeQuantities gives the passenger code and
   * count they apply to.
   */
  public class AdultFare{
    @SerializedName("fareBasisCodes") @Expose
    public Object fareBasisCodes;
    @SerializedName("passengerFare") @Expose
    public PassengerFare passengerFare;
    @SerializedName("passengerTypeQuantities") @Expose
    public PassengerTypeQuantities passengerTypeQuantities;
  }

  /**
   * Only adultFare has a typed class. childFare and infantFare are Object, so a JSON object there
   * arrives as an untyped map that must be read by key instead of through PassengerFare.
   */
  public class AirItineraryPricingInfo{
    @SerializedName("adultFare") @Expose
    public AdultFare adultFare;
    @SerializedName("childFare") @Expose
    public Object childFare;
    @SerializedName("divideInPartyIndicator") @Expose
    public Boolean divideInPartyIndicator;
    @SerializedName("fareInfoReferences") @Expose
    public Object fareInfoReferences;
    @SerializedName("fareSourceCode") @Expose
    public String fareSourceCode;
    @SerializedName("fareType") @Expose
    public String fareType;
    @SerializedName("infantFare") @Expose
    public Object infantFare;
    /**
     * Totals for the whole itinerary, as opposed to the per-passenger figures under adultFare;
     * nothing in these classes checks that the two agree.
     */
    @SerializedName("itinTotalFare") @Expose
    public ItinTotalFare itinTotalFare;

  }

  /**
   * amount is a boxed Double and is null when absent. The other fields are strings, except
   * direction and fareCode, which take any JSON value.
   */
  public class BaggageItem{
    @SerializedName("amount") @Expose
    public Double amount;
    @SerializedName("code") @Expose
    public String code;
    @SerializedName("direction") @Expose
    public Object direction;
    @SerializedName("fareCode") @Expose
    public Object fareCode;
    @SerializedName("id") @Expose
    public String id;
    @SerializedName("name") @Expose
    public String name;
    @SerializedName("serviceType") @Expose
    public String serviceType;
  }

  /**
   * amount is a Double, so money values carry binary floating-point rounding. decimalPlaces is
   * stored beside it, but nothing here applies it to amount.
   */
  public class BaseFare{
    @SerializedName("amount") @Expose
    public Double amount;
    @SerializedName("currencyCode") @Expose
    public Object currencyCode;
    @SerializedName("decimalPlaces") @Expose
    public Integer decimalPlaces;

  }

  /**
   * One flight within a leg. journeyDuration and stopQuantity are boxed Integers that are null
   * when missing, and the date-times stay unparsed strings.
   */
  public class FlightSegment{
    @SerializedName("arrivalAirportLocationCode") @Expose
    public String arrivalAirportLocationCode;
    @SerializedName("arrivalAirportLocationName") @Expose
    public String arrivalAirportLocationName;
    @SerializedName("arrivalCity") @Expose
    public String arrivalCity;
    @SerializedName("arrivalDateTime") @Expose
    public String arrivalDateTime;
    @SerializedName("cabinClassCode") @Expose
    public String cabinClassCode;
    @SerializedName("cabinClassName") @Expose
    public String cabinClassName;
    @SerializedName("cabinClassText") @Expose
    public String cabinClassText;
    @SerializedName("departureAirportLocationCode") @Expose
    public String departureAirportLocationCode;
    @SerializedName("departureAirportLocationName") @Expose
    public String departureAirportLocationName;
    @SerializedName("departureCity") @Expose
    public String departureCity;
    @SerializedName("departureDateTime") @Expose
    public String departureDateTime;
    @SerializedName("eticket") @Expose
    public Boolean eticket;
    @SerializedName("fareBasicCode") @Expose
    public Object fareBasicCode;
    @SerializedName("fareCode") @Expose
    public Object fareCode;
    @SerializedName("flightDirection") @Expose
    public String flightDirection;
    @SerializedName("flightNumber") @Expose
    public String flightNumber;
    @SerializedName("journeyDuration") @Expose
    public Integer journeyDuration;
    @SerializedName("marketingAirlineCode") @Expose
    public String marketingAirlineCode;
    @SerializedName("marriageGroup") @Expose
    public Object marriageGroup;
    @SerializedName("mealCode") @Expose
    public Object mealCode;
    /**
     * Refers to GTFlightResponse.OperatingAirline, where flightNumber and name are strings, not to
     * the Object-typed class of the same name in GTFareRule.
     */
    @SerializedName("operatingAirline") @Expose
    public OperatingAirline operatingAirline;
    @SerializedName("resBookDesignCode") @Expose
    public String resBookDesignCode;
    @SerializedName("seatsRemaining") @Expose
    public Object seatsRemaining;
    @SerializedName("stopQuantity") @Expose
    public Integer stopQuantity;
    @SerializedName("stopQuantityInfo") @Expose
    public Object stopQuantityInfo;
    @SerializedName("supplierFareKey") @Expose
    public Object supplierFareKey;
    @SerializedName("supplierJourneyKey") @Expose
    public Object supplierJourneyKey;

  }

  /**
   * Root of the search reply. success is a boxed Boolean that is null if absent, so
   * Boolean.TRUE.equals(success) is the test that tolerates null.
   */
  public class GTFlightOptionResponse{
    @SerializedName("duration") @Expose
    public Integer duration;
    @SerializedName("errors") @Expose
    public Object errors;
    @SerializedName("groupPricedItinerary") @Expose
    public GroupPricedItinerary groupPricedItinerary;
    @SerializedName("infos") @Expose
    public Object infos;
    @SerializedName("searchId") @Expose
    public String searchId;
    @SerializedName("success") @Expose
    public Boolean success;
    @SerializedName("textMessage") @Expose
    public Object textMessage;
  }

  /**
   * Uses the same amount classes as PassengerFare, but has totalTax where PassengerFare has taxes
   * and surcharges.
   */
  public class ItinTotalFare{
    @SerializedName("baseFare") @Expose
    public BaseFare baseFare;
    @SerializedName("equivFare") @Expose
    public Object equivFare;
    @SerializedName("serviceTax") @Expose
    public ServiceTax serviceTax;
    @SerializedName("totalFare") @Expose
    public TotalFare totalFare;
    @SerializedName("totalTax") @Expose
    public TotalTax totalTax;

  }

  public class OperatingAirline{
    @SerializedName("code") @Expose
    public String code;
    @SerializedName("equipment") @Expose
    public Object equipment;
    @SerializedName("flightNumber") @Expose
    public String flightNumber;
    @SerializedName("name") @Expose
    public String name;

  }

  /**
   * One direction of travel, summarised by its origin and destination fields, with flightSegments
   * holding the individual flights; flightSegments is null, not empty, until it is filled.
   */
  public class OriginDestinationOption {
    @SerializedName("cabinClassName") @Expose
    public String cabinClassName;
    @SerializedName("destinationCity") @Expose
    public String destinationCity;
    @SerializedName("destinationDateTime") @Expose
    public String destinationDateTime;
    @SerializedName("destinationLocationCode") @Expose
    public String destinationLocationCode;
    @SerializedName("destinationLocationName") @Expose
    public String destinationLocationName;
    @SerializedName("flightDirection") @Expose
    public String flightDirection;
    @SerializedName("journeyDuration") @Expose
    public Integer journeyDuration;
    @SerializedName("originCity") @Expose
    public String originCity;
    @SerializedName("originDateTime") @Expose
    public String originDateTime;
    @SerializedName("originLocationCode") @Expose
    public String originLocationCode;
    @SerializedName("originLocationName") @Expose
    public String originLocationName;
    @SerializedName("flightSegments") @Expose
    public List<FlightSegment> flightSegments = null;
  }

  /**
   * surcharges is a typed list, but taxes is Object, so individual taxes come back untyped.
   */
  public class PassengerFare{
    @SerializedName("baseFare") @Expose
    public BaseFare baseFare;
    @SerializedName("equivFare") @Expose
    public Object equivFare;
    @SerializedName("serviceTax") @Expose
    public ServiceTax serviceTax;
    @SerializedName("taxes") @Expose
    public Object taxes;
    @SerializedName("totalFare") @Expose
    public TotalFare totalFare;
    @SerializedName("surcharges") @Expose
    public List<Surcharge> surcharges = null;
  }

  /**
   * Holds a single code and quantity, so Gson expects a JSON object here rather than an array.
   */
  public class PassengerTypeQuantities{
    @SerializedName("code") @Expose
    public String code;
    @SerializedName("quantity") @Expose
    public Integer quantity;
  }

  /**
   * Central offer record. baggageItems and originDestinationOptions start as null, and mealItems
   * and validReturnCabinClasses take any JSON value.
   */
  public class PricedItinerary{
    @SerializedName("airItineraryPricingInfo") @Expose
    public AirItineraryPricingInfo airItineraryPricingInfo;
    @SerializedName("allowHold") @Expose
    public Boolean allowHold;
    @SerializedName("baggageItems") @Expose
    public List<BaggageItem> baggageItems = null;
    @SerializedName("cabinClassName") @Expose
    public String cabinClassName;
    @SerializedName("directionInd") @Expose
    public String directionInd;
    @SerializedName("fightNo") @Expose
    public String fightNo;
    @SerializedName("mealItems") @Expose
    public Object mealItems;
    @SerializedName("onlyPayLater") @Expose
    public Boolean onlyPayLater;
    @SerializedName("originDestinationOptions") @Expose
    public List<OriginDestinationOption> originDestinationOptions = null;
    @SerializedName("passportMandatory") @Expose
    public Boolean passportMandatory;
    @SerializedName("refundable") @Expose
    public Boolean refundable;
    @SerializedName("sequenceNumber") @Expose
    public String sequenceNumber;
    @SerializedName("ticketType") @Expose
    public String ticketType;
    @SerializedName("validReturnCabinClasses") @Expose
    public Object validReturnCabinClasses;
    @SerializedName("validatingAirlineCode") @Expose
    public String validatingAirlineCode;
    @SerializedName("validatingAirlineName") @Expose
    public String validatingAirlineName;

  }

  /**
   * Same shape as BaseFare, TotalFare and TotalTax, but they are distinct types, so a value of one
   * cannot be assigned to a field declared as another.
   */
  public class ServiceTax{
    @SerializedName("amount") @Expose
    public Double amount;
    @SerializedName("currencyCode") @Expose
    public Object currencyCode;
    @SerializedName("decimalPlaces") @Expose
    public Integer decimalPlaces;

  }

  /**
   * amount is a Double; indicator and type are free strings and are not checked against any set of
   * values.
   */
  public class Surcharge{
    @SerializedName("amount") @Expose
    public Double amount;
    @SerializedName("indicator") @Expose
    public String indicator;
    @SerializedName("type") @Expose
    public String type;

  }

  public class TotalFare{
    @SerializedName("amount") @Expose
    public Double amount;
    @SerializedName("currencyCode") @Expose
    public Object currencyCode;
    @SerializedName("decimalPlaces") @Expose
    public Integer decimalPlaces;

  }

  /**
   * Reached only through ItinTotalFare, because PassengerFare has no totalTax field.
   */
  public class TotalTax{
    @SerializedName("amount") @Expose
    public Double amount;
    @SerializedName("currencyCode") @Expose
    public Object currencyCode;
    @SerializedName("decimalPlaces") @Expose
    public Integer decimalPlaces;

  }
}
