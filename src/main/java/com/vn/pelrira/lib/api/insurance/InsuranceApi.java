/*
 * Fetches flight insurance plans, attaches a chosen plan to a booking, looks up the policy
 * recorded for a booking and purchases it, each through an asynchronous Retrofit call to the
 * inventory service. Each public method builds its request from a BookingDetail or plain arguments
 * and enqueues it through the interface from getApi. In the callback, a usable response is mapped
 * by one of the private mappers into a FlightInsurance or a list of them for
 * listener.onRequestSuccess, and anything else goes to the inherited handleError. Results come
 * back only through the APIListener, since every public method returns void.
 */
package com.vn.pelrira.lib.api.insurance;

import com.google.gson.Gson;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.api.insurance.response.InsuranceAddModel;
import com.vn.pelrira.lib.api.insurance.response.InsuranceModel;
import com.vn.pelrira.lib.api.insurance.response.InsuranceResponseList;
import com.vn.pelrira.lib.api.insurance.response.InsuranceResponseObj;
import com.vn.pelrira.lib.api.insurance.response.PurchaseResponse;
import com.vn.pelrira.lib.api.insurance.resquest.InsuranceItineraryRequest;
import com.vn.pelrira.lib.api.insurance.resquest.InsurancePassengerRequest;
import com.vn.pelrira.lib.api.insurance.resquest.InsurancePurchaseRequest;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class InsuranceApi extends RetrofitClient {
    private static String INSURANCE_URL;

    /**
     * Builds the interface against the host from getHost plus the "gtd_service_inventory/" segment
     * on every call; the trailing slash matters because Retrofit needs a base URL ending in "/" to
     * resolve the interface's relative paths against it.
     */
    private static InsuranceApiInterface getApi() {
        return getJsonClient(getHost() + "gtd_service_inventory/").create(InsuranceApiInterface.class);
    }

    /**
     * Requests plans priced for the trip's passenger counts, route and dates. Requires flightTrip
     * and its departureFlight, and also returnFlight when isRoundTrip is true.
     */
    public static void getAvaiInsurance(BookingDetail bookingDetail, final APIListener<List<FlightInsurance>> listener) {
        // Rewrites the stored departure time from the "yyyy-MM-dd'T'HH:mm:ss" layout to
        // "yyyy-MM-dd HH:mm", dropping the T separator and the seconds.
        String deptime = GTDateUtils.converToFormatDateTime(bookingDetail.flightTrip.departureFlight.departureDateTime,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        // Stays null for one-way trips, and Retrofit leaves out a query parameter whose value is
        // null, so no returnDate is sent then.
        String returndeptime = null;
        if (bookingDetail.flightTrip.isRoundTrip) {
            returndeptime = GTDateUtils.converToFormatDateTime(bookingDetail.flightTrip.returnFlight.departureDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "yyyy-MM-dd HH:mm");
        }
        getApi().getInsurance(bookingDetail.flightTrip.getAdults(),
                bookingDetail.flightTrip.getChilds(),
                bookingDetail.flightTrip.getInfants(),
                bookingDetail.flightTrip.getDepartureLocationCode(),
                bookingDetail.flightTrip.getDestinationLocationCode(),
                deptime,
                returndeptime).enqueue(new Callback<InsuranceResponseList<InsuranceModel>>() {
            @Override
            public void onResponse(Call<InsuranceResponseList<InsuranceModel>> call, Response<InsuranceResponseList<InsuranceModel>> response) {
                // Success needs a 2xx status and a parsed body; the body's data list is then
                // mapped without a further check.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onRequestSuccess(getFlightInsurance(response.body()));
                } else {
                    // Non-2xx statuses and empty bodies go to the inherited handler with the raw
                    // response, while transport failures in onFailure use the throwable overload.
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<InsuranceResponseList<InsuranceModel>> call, Throwable t) {
                handleError(listener, t);
            }
        });
    }


    public static void addInsurance(double amount, String bookingNumber, String insuranceCode, String insuranceId,
                                    String insuranceSupplier,
                                    final APIListener<FlightInsurance> listener) {
        // The body is built by hand with org.json, which drops a key whose value is null, so null
        // string arguments are simply absent from the JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("bookingNumber", bookingNumber);
            jsonObject.put("insuranceCode", insuranceCode);
            jsonObject.put("insuranceId", insuranceId);
            jsonObject.put("insuranceSupplier", insuranceSupplier);
        } catch (JSONException e) {
            GTLogger.e(e.getMessage());
        }
        getApi().addInsurance(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<InsuranceResponseObj<InsuranceAddModel>>() {
            @Override
            public void onResponse(Call<InsuranceResponseObj<InsuranceAddModel>> call, Response<InsuranceResponseObj<InsuranceAddModel>> response) {
                // Unlike the plan lookup, data must also be non-null here because it is a single
                // object passed straight to getInsurance.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    listener.onRequestSuccess(getInsurance(response.body().data));
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<InsuranceResponseObj<InsuranceAddModel>> call, Throwable t) {
                handleError(listener, t);
            }
        });
    }

    /**
     * Looks up the policies already recorded for a booking number, which Retrofit URL-encodes into
     * the path segment.
     */
    public static void getBookInsurance(String bookingNumber,
                                        final APIListener<FlightInsurance> listener) {
        getApi().getBookInsurance(bookingNumber).enqueue(new Callback<InsuranceResponseList<InsuranceAddModel>>() {
            @Override
            public void onResponse(Call<InsuranceResponseList<InsuranceAddModel>> call, Response<InsuranceResponseList<InsuranceAddModel>> response) {
                // An empty list counts as an error even with a 2xx status, and when several
                // policies come back only the first is returned.
                if (response.isSuccessful() && response.body() != null && response.body().data != null && response.body().data.size() > 0) {
                    listener.onRequestSuccess(getInsurance(response.body().data.get(0)));
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<InsuranceResponseList<InsuranceAddModel>> call, Throwable t) {
                handleError(listener, t);
            }
        });
    }

    /**
     * Buys the plan held in bookingDetail.flightInsurance for everyone on the booking. It requires
     * at least one contact, since only the first is sent and get(0) throws on an empty list, and
     * it needs flightInsurance, passengers and bookingInfo set, plus returnFlight when isRoundTrip
     * is true.
     */
    public static void purchaseInsurance(BookingDetail bookingDetail, final APIListener<FlightInsurance> listener) {
        InsurancePurchaseRequest request = new InsurancePurchaseRequest();
        request.pNR = bookingDetail.getBookingReferenceNo();
        request.adult = bookingDetail.flightTrip.getAdults();
        request.child = bookingDetail.flightTrip.getChilds();
        request.infant = bookingDetail.flightTrip.getInfants();
        request.bookingNumber = bookingDetail.bookingNumber;
        request.contactEmail = bookingDetail.contacts.get(0).email;
        request.contactFullName = bookingDetail.contacts.get(0).getFullName();
        request.contactPhoneNumber = bookingDetail.contacts.get(0).phone;
        request.insuranceCode = bookingDetail.flightInsurance.code;
        request.insuranceId = bookingDetail.flightInsurance.id;
        request.premiumAmount = bookingDetail.flightInsurance.price;
        request.totalAmount = bookingDetail.flightInsurance.totalMount;

        List<InsurancePassengerRequest> passengerRequestList = new ArrayList<>();
        for (GTTraveller traveller : bookingDetail.passengers) {
            InsurancePassengerRequest passengerRequest = new InsurancePassengerRequest();
            // Birth dates go out as "dd-MM-yyyy", a different layout from the itinerary times.
            passengerRequest.dob = GTDateUtils.convertDateToString(traveller.dob, "dd-MM-yyyy");
            passengerRequest.email = traveller.email;
            passengerRequest.firstName = traveller.firstName;
            passengerRequest.lastName = traveller.lastName;
            passengerRequest.gender = traveller.gender;
            // Nationality, country code and residence get the same fixed value for every
            // passenger, whatever the traveller record holds.
            passengerRequest.nationality = "Vn";
            passengerRequest.countryCode = "Vn";
            passengerRequest.countryOfResidence = "Vn";
            passengerRequest.phoneNumber = traveller.phoneNumber;
            passengerRequestList.add(passengerRequest);
        }
        request.passengers = passengerRequestList;

        // The whole trip goes into a single itinerary entry: outbound fields come from bookingInfo
        // and departureFlight, return fields from returnFlight.
        List<InsuranceItineraryRequest> insuranceItineraryRequests = new ArrayList<>();
        InsuranceItineraryRequest insuranceItineraryRequest = new InsuranceItineraryRequest();
        insuranceItineraryRequest.departureLocationCode = bookingDetail.bookingInfo.fromLocationCode;
        insuranceItineraryRequest.arriveLocationCode = bookingDetail.bookingInfo.toLocationCode;
        // This value and returnDatetime below are copied as stored, with none of the reformatting
        // getAvaiInsurance applies to its dates.
        insuranceItineraryRequest.departureDatetime = bookingDetail.bookingInfo.departureDate;
        insuranceItineraryRequest.departureAirlineCode = bookingDetail.flightTrip.departureFlight.airlineCode;
        insuranceItineraryRequest.deparutureFlightNo = bookingDetail.flightTrip.departureFlight.flightNo;
        // On one-way trips the return fields stay null, and Gson omits null fields by default, so
        // they are absent from the body.
        if (bookingDetail.flightTrip.isRoundTrip) {
            insuranceItineraryRequest.returnDatetime = bookingDetail.flightTrip.returnFlight.departureDateTime;
            insuranceItineraryRequest.returnAirlineCode = bookingDetail.flightTrip.returnFlight.airlineCode;
            insuranceItineraryRequest.returnFlightNo = bookingDetail.flightTrip.returnFlight.flightNo;
        }
        insuranceItineraryRequests.add(insuranceItineraryRequest);
        request.itineraries = insuranceItineraryRequests;

        // The request is serialized once for the log and again for the body with the same default
        // Gson settings, so the logged JSON matches what is sent.
        GTLogger.log(new Gson().toJson(request));

        getApi().purchaseInsurance(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(request))).enqueue(new Callback<InsuranceResponseList<PurchaseResponse>>() {
            @Override
            public void onResponse(Call<InsuranceResponseList<PurchaseResponse>> call, Response<InsuranceResponseList<PurchaseResponse>> response) {
                // As in the booking lookup, an empty list is an error and only the first purchase
                // result is mapped.
                if (response.isSuccessful() && response.body() != null && response.body().data != null && response.body().data.size() > 0) {
                    GTLogger.log(new Gson().toJson(response.body()));
                    listener.onRequestSuccess(getInsurancePurchase(response.body().data.get(0)));
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<InsuranceResponseList<PurchaseResponse>> call, Throwable t) {
                handleError(listener, t);
            }
        });
    }

    /**
     * Turns each available plan into a FlightInsurance, and an empty data list yields an empty
     * list. Every plan must carry extras with a pricingBreakdown, since both are dereferenced
     * without checks.
     */
    private static List<FlightInsurance> getFlightInsurance(InsuranceResponseList<InsuranceModel> insuranceResponse) {
        List<FlightInsurance> flightInsuranceList = new ArrayList<>();
        for (InsuranceModel insuranceModel : insuranceResponse.data) {
            FlightInsurance item = new FlightInsurance();
            item.code = insuranceModel.code;
            item.id = insuranceModel.id;
            item.name = insuranceModel.name;
            // price is the breakdown's premiumAmount while totalMount is the plan's overall
            // amount, so the two can differ for the same plan.
            item.price = insuranceModel.extras.pricingBreakdown.premiumAmount;
            item.totalMount = insuranceModel.amount;
            item.content = insuranceModel.extras.content;
            // The plan response has no supplier field, so every item gets this same fixed value.
            item.supplier = "Bv";
            flightInsuranceList.add(item);
        }

        return flightInsuranceList;
    }

    /**
     * The policy record has no separate premium, so price and totalMount both take its single
     * amount.
     */
    private static FlightInsurance getInsurance(InsuranceAddModel insuranceAddModel) {
        FlightInsurance flightInsurance = new FlightInsurance();
        flightInsurance.code = insuranceAddModel.insurancePlanCode;
        flightInsurance.id = insuranceAddModel.insurancePlanId;
        flightInsurance.name = insuranceAddModel.insuranceName;
        flightInsurance.price = insuranceAddModel.amount;
        flightInsurance.totalMount = insuranceAddModel.amount;
        flightInsurance.content = insuranceAddModel.insuranceContent;
        flightInsurance.supplier = insuranceAddModel.insuranceSupplier;
        flightInsurance.status = insuranceAddModel.status;
        flightInsurance.policyNo = insuranceAddModel.policyNo;
        return flightInsurance;
    }

    /**
     * The purchase result has no plan code or id, so code, id and policyNo all hold the policy
     * number, while name, price, totalMount and content keep FlightInsurance's defaults.
     */
    private static FlightInsurance getInsurancePurchase(PurchaseResponse insuranceAddModel) {
        FlightInsurance flightInsurance = new FlightInsurance();
        flightInsurance.code = insuranceAddModel.policyNo;
        flightInsurance.id = insuranceAddModel.policyNo;
        flightInsurance.status = insuranceAddModel.proposalState;
        flightInsurance.purchaseDate = insuranceAddModel.policyPurchasedDateTime;
        flightInsurance.policyNo = insuranceAddModel.policyNo;
        return flightInsurance;
    }

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL set in
     * getApi, including its "gtd_service_inventory/" segment.
     */
    public interface InsuranceApiInterface {
        @GET("api/insurance/available_plans")
        Call<InsuranceResponseList<InsuranceModel>> getInsurance(@Query("adult") int adult,
                                                                 @Query("child") int child,
                                                                 @Query("infant") int infant,
                                                                 @Query("fromLocation") String fromLocationCode,
                                                                 @Query("toLocation") String toLocationCode,
                                                                 @Query("departureDate") String departureDate,
                                                                 @Query("returnDate") String returnDate);

        @POST("api/insurance/add_policy")
        Call<InsuranceResponseObj<InsuranceAddModel>> addInsurance(@Body RequestBody param);

        @GET("api/insurance/policy_by_booking/{bookingNumber}")
        Call<InsuranceResponseList<InsuranceAddModel>> getBookInsurance(@Path("bookingNumber") String bookingNumber);

        @POST("api/insurance/purchase")
        Call<InsuranceResponseList<PurchaseResponse>> purchaseInsurance(@Body RequestBody param);
    }
}
