/*
 * Gson models for a flight reply holding one itinerary: GTFlightReturnResponse wraps a
 * GroupPricedItinerary, which lists priced itineraries, each with pricing info and
 * origin-destination options. Pricing nests per-passenger-type fares (adult, child and infant, all
 * in the AdultFare shape) and itinerary totals. Each amount is paired with a currency code and a
 * decimalPlaces count. Every JSON key is fixed by @SerializedName, so Java field names can change,
 * but the annotation values must match the reply exactly. @Expose takes effect only with a Gson
 * built to exclude unannotated fields; a plain new Gson() reads every field regardless.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTReturnFlighInt {
	/**
	 * One entry in a passenger fare's surcharges list; amount is a whole-number Integer, and type
	 * and indicator are kept as raw strings.
	 */
	public class Surcharge{
		@SerializedName("amount")
		@Expose
		public Integer amount;
		@SerializedName("type")
		@Expose
		public String type;
		@SerializedName("indicator")
		@Expose
		public String indicator;
	}
	
	/**
	 * The top-level reply: the itinerary plus the status envelope. success is a boxed Boolean and
	 * stays null when the key is absent, so unboxing it without a check throws
	 * NullPointerException.
	 */
	public class GTFlightReturnResponse {
		@SerializedName("groupPricedItinerary")
		@Expose
		public GroupPricedItinerary groupPricedItinerary;
		/**
		 * errors, infos and textMessage are typed Object, so Gson fills them with whatever JSON
		 * shape arrives: a map for an object, a list for an array, a String, a Double for a
		 * number, or null.
		 */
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
		@SerializedName("searchId")
		@Expose
		public String searchId;
	}
	
	/**
	 * One airline's offer for a route: country, city and airport names for both ends, the airline,
	 * the date-times as unparsed strings, and the priced itineraries beneath it.
	 */
	public class GroupPricedItinerary {	
		@SerializedName("groupId")
		@Expose
		public String groupId;
		@SerializedName("totalPricedItinerary")
		@Expose
		public Integer totalPricedItinerary;
		@SerializedName("roundType")
		@Expose
		public String roundType;
		@SerializedName("returnDateTime")
		@Expose
		public String returnDateTime;
		@SerializedName("departureDateTime")
		@Expose
		public String departureDateTime;
		@SerializedName("arrivalDateTime")
		@Expose
		public String arrivalDateTime;
		@SerializedName("airSupplier")
		@Expose
		public String airSupplier;
		@SerializedName("destinationCountryCode")
		@Expose
		public String destinationCountryCode;
		@SerializedName("originCountryCode")
		@Expose
		public String originCountryCode;
		@SerializedName("destinationCountry")
		@Expose
		public String destinationCountry;
		@SerializedName("originCountry")
		@Expose
		public String originCountry;
		@SerializedName("airlineName")
		@Expose
		public String airlineName;
		@SerializedName("airline")
		@Expose
		public String airline;
		@SerializedName("flightType")
		@Expose
		public String flightType;
		/**
		 * The JSON key is fightNo, spelled exactly as here; a reply using any other spelling
		 * leaves this field null.
		 */
		@SerializedName("fightNo")
		@Expose
		public String fightNo;
		@SerializedName("destinationLocationName")
		@Expose
		public String destinationLocationName;
		@SerializedName("destinationLocationCode")
		@Expose
		public String destinationLocationCode;
		@SerializedName("destinationCity")
		@Expose
		public String destinationCity;
		@SerializedName("originLocationName")
		@Expose
		public String originLocationName;
		@SerializedName("originLocationCode")
		@Expose
		public String originLocationCode;
		@SerializedName("originCity")
		@Expose
		public String originCity;
		/**
		 * This is null, not empty, when the key is absent, so code reading element 0 must check
		 * for both null and size.
		 */
		@SerializedName("pricedItineraries")
		@Expose
		public List<PricedItinerary> pricedItineraries = null;
	}
	
	/**
	 * One priced option under a group: its pricing, the origin-destination options it covers, and
	 * flags such as refundable, allowHold and passportMandatory, all boxed and null when absent.
	 */
	public class PricedItinerary {
		@SerializedName("airItineraryPricingInfo")
		@Expose
		public AirItineraryPricingInfo airItineraryPricingInfo;
		@SerializedName("originDestinationOptions")
		@Expose
		public List<OriginDestinationOption> originDestinationOptions = null;
		@SerializedName("sequenceNumber")
		@Expose
		public String sequenceNumber;
		@SerializedName("validatingAirlineCode")
		@Expose
		public String validatingAirlineCode;
		@SerializedName("validatingAirlineName")
		@Expose
		public String validatingAirlineName;
		@SerializedName("fightNo")
		@Expose
		public String fightNo;
		@SerializedName("cabinClassName")
		@Expose
		public String cabinClassName;
		@SerializedName("refundable")
		@Expose
		public Boolean refundable;
		@SerializedName("allowHold")
		@Expose
		public Boolean allowHold;
		@SerializedName("ticketType")
		@Expose
		public String ticketType;
		/**
		 * These are untyped, so their contents arrive as Gson's generic maps and lists and must be
		 * cast by the reader.
		 */
		@SerializedName("mealItems")
		@Expose
		public Object mealItems;
		@SerializedName("baggageItems")
		@Expose
		public Object baggageItems;
		@SerializedName("validReturnCabinClasses")
		@Expose
		public Object validReturnCabinClasses;
		@SerializedName("passportMandatory")
		@Expose
		public Boolean passportMandatory;
		@SerializedName("directionInd")
		@Expose
		public String directionInd;
		@SerializedName("onlyPayLater")
		@Expose
		public Boolean onlyPayLater;
	}
	
	/**
	 * One direction of travel within a priced itinerary. flightDirection is a plain string, and
	 * journeyDuration is a whole-number Integer. flightSegments uses the segment type from
	 * GTFlightSearch, not a class declared here.
	 */
	public class OriginDestinationOption {
		@SerializedName("flightSegments")
		@Expose
		public List<GTFlightSearch.FlightSegment> flightSegments = null;
		@SerializedName("originLocationCode")
		@Expose
		public String originLocationCode;
		@SerializedName("originLocationName")
		@Expose
		public String originLocationName;
		@SerializedName("originCity")
		@Expose
		public String originCity;
		@SerializedName("destinationLocationCode")
		@Expose
		public String destinationLocationCode;
		@SerializedName("destinationLocationName")
		@Expose
		public String destinationLocationName;
		@SerializedName("destinationCity")
		@Expose
		public String destinationCity;
		@SerializedName("originDateTime")
		@Expose
		public String originDateTime;
		@SerializedName("destinationDateTime")
		@Expose
		public String destinationDateTime;
		@SerializedName("cabinClassName")
		@Expose
		public String cabinClassName;
		@SerializedName("journeyDuration")
		@Expose
		public Integer journeyDuration;
		@SerializedName("flightDirection")
		@Expose
		public String flightDirection;
	}
	
	/**
	 * Airline details with a code, a flight number and a name; equipment is left untyped.
	 */
	public class OperatingAirline {
		@SerializedName("code")
		@Expose
		public String code;
		@SerializedName("equipment")
		@Expose
		public Object equipment;
		@SerializedName("flightNumber")
		@Expose
		public String flightNumber;
		@SerializedName("name")
		@Expose
		public String name;
	}
	
	/**
	 * Fare breakdown for one priced itinerary: the fares per passenger type plus the itinerary
	 * totals in itinTotalFare.
	 */
	public class AirItineraryPricingInfo {
		@SerializedName("fareSourceCode")
		@Expose
		public String fareSourceCode;
		@SerializedName("divideInPartyIndicator")
		@Expose
		public Boolean divideInPartyIndicator;
		@SerializedName("fareType")
		@Expose
		public String fareType;
		@SerializedName("adultFare")
		@Expose
		public AdultFare adultFare;
		/**
		 * Child and infant fares use the same AdultFare shape, so all three read
		 * passengerTypeQuantities, passengerFare and fareBasisCodes in the same way.
		 */
		@SerializedName("childFare")
		@Expose
		public AdultFare childFare;
		@SerializedName("infantFare")
		@Expose
		public AdultFare infantFare;
		@SerializedName("fareInfoReferences")
		@Expose
		public Object fareInfoReferences;
		@SerializedName("itinTotalFare")
		@Expose
		public ItinTotalFare itinTotalFare;
	}
	
	/**
	 * Fare for one passenger type: which code and how many passengers, plus the PassengerFare
	 * price block.
	 */
	public class AdultFare {
		@SerializedName("passengerTypeQuantities")
		@Expose
		public PassengerTypeQuantities passengerTypeQuantities;
		@SerializedName("passengerFare")
		@Expose
		public PassengerFare passengerFare;
		@SerializedName("fareBasisCodes")
		@Expose
		public Object fareBasisCodes;
	}
	
	/**
	 * Totals for the whole itinerary. baseFare uses BaseFare_, a separate class with the same
	 * three fields as BaseFare.
	 */
	public class ItinTotalFare {
		@SerializedName("baseFare")
		@Expose
		public BaseFare_ baseFare;
		@SerializedName("totalTax")
		@Expose
		public TotalTax totalTax;
		@SerializedName("totalFare")
		@Expose
		public TotalFare totalFare;
		@SerializedName("serviceTax")
		@Expose
		public ServiceTax serviceTax;
		@SerializedName("equivFare")
		@Expose
		public Object equivFare;
	}
	
	/**
	 * Has the same fields as BaseFare but is its own type, used by ItinTotalFare. amount is an
	 * Integer beside a separate decimalPlaces count, and currencyCode is untyped.
	 */
	public class BaseFare_ {
		@SerializedName("amount")
		@Expose
		public Integer amount;
		@SerializedName("currencyCode")
		@Expose
		public Object currencyCode;
		@SerializedName("decimalPlaces")
		@Expose
		public Integer decimalPlaces;
	}
	
	/**
	 * Same amount, currencyCode and decimalPlaces triple as the other money types.
	 */
	public class TotalTax {
		@SerializedName("amount")
		@Expose
		public Integer amount;
		@SerializedName("currencyCode")
		@Expose
		public Object currencyCode;
		@SerializedName("decimalPlaces")
		@Expose
		public Integer decimalPlaces;
	}
	
	public class TotalFare {
		@SerializedName("amount")
		@Expose
		public Integer amount;
		@SerializedName("currencyCode")
		@Expose
		public Object currencyCode;
		@SerializedName("decimalPlaces")
		@Expose
		public Integer decimalPlaces;
	}
	
	/**
	 * Shared by ItinTotalFare and PassengerFare.
	 */
	public class ServiceTax {
		@SerializedName("amount")
		@Expose
		public Integer amount;
		@SerializedName("currencyCode")
		@Expose
		public Object currencyCode;
		@SerializedName("decimalPlaces")
		@Expose
		public Integer decimalPlaces;
	}
	
	/**
	 * Passenger type code and count for one fare; quantity is boxed and null when absent.
	 */
	public class PassengerTypeQuantities {
		@SerializedName("code")
		@Expose
		public String code;
		@SerializedName("quantity")
		@Expose
		public Integer quantity;
	}
	
	/**
	 * Price block for one passenger type: base fare, service tax, total, and a surcharges list
	 * that stays null when absent.
	 */
	public class PassengerFare {
		@SerializedName("baseFare")
		@Expose
		public BaseFare baseFare;
		@SerializedName("serviceTax")
		@Expose
		public ServiceTax serviceTax;
		@SerializedName("surcharges")
		@Expose
		public List<Surcharge> surcharges = null;
		@SerializedName("totalFare")
		@Expose
		public TotalFare totalFare;
		@SerializedName("taxes")
		@Expose
		public Object taxes;
		@SerializedName("equivFare")
		@Expose
		public Object equivFare;
	}
	
	public class BaseFare {
		@SerializedName("amount")
		@Expose
		public Integer amount;
		@SerializedName("currencyCode")
		@Expose
		public Object currencyCode;
		@SerializedName("decimalPlaces")
		@Expose
		public Integer decimalPlaces;
	}
}
