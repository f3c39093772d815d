/*
 * Holds one booking's data as public fields filled in by other code, and derives a display status,
 * a reference number, fare totals, route strings and hotel summaries from them.
 * getBookingFinalStatus folds the raw status words into one of the STATUS_ codes, and
 * timeToliveExpired reads that code. The fare methods walk passengers, summing each traveller's
 * chosen baggage and meal amounts, and switch formula depending on whether flightInsurance is set.
 * getHotelBookInfo reads hotelProductJson first and falls back to hotelAvailability when that
 * fails. BookingFlightDetail overrides the status and fare methods for flight bookings.
 */
package com.vn.pelrira.lib.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTInvoice;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightSsrOffer;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.model.GTOsiCode;
import com.vn.pelrira.gtdflight.response.GTBookHistory;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;
import com.vn.pelrira.gtdhotel.model.HotelBookInfo;
import com.vn.pelrira.gtdhotel.model.Product;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.api.booking.BookingInfo;
import com.vn.pelrira.lib.api.booking.GTBookingDetails;
import com.vn.pelrira.lib.api.booking.HotelProductJson;
import com.vn.pelrira.lib.api.booking.TransactionInfo;
import com.vn.pelrira.lib.api.booking.TravelerInfo;
import com.vn.pelrira.lib.ui.combo.models.SpecialRequirement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookingDetail {
    /**
     * Status strings hold raw words such as "SUCCEEDED", "FAILED", "CONFIRMED" or "EXPIRED", which
     * the status methods compare ignoring case.
     */
    public String bookingId, bookingNumber, bookingStatus, bookingRefNo,
            bookingDate, passengerNameRecord, PNRcode, bookingCode, paymentType, issuedStatus,
            supplierBookingStatus, timeToLive, bookingNote, paymentStatus, etickets, aircraft, pnrDEPARTURE, pnrRETURN, eticketsDEPARTURE, eticketsRETURN;
    public String myFlightNo, paymentRefNumber;

    /**
     * True for every final status other than STATUS_WAITING_PAYMENT, so a paid, failed or expired
     * booking all count. Unlike timeToliveExpire, it does not look at the clock.
     */
    public boolean timeToliveExpired(){
        return getBookingFinalStatus() != STATUS_WAITING_PAYMENT;
    }

    /**
     * Picks a return-URL scheme from the running app's package name, stores it in appReturnUrl and
     * returns it. A package name outside the four listed gets the same scheme as the last listed
     * one.
     */
    public String getAppscheme(Context context) {
        context.getPackageManager();
        String PackageName = context.getPackageName();
        if (PackageName.equals("com.vn.pelrira.mobileapp")) {
            appReturnUrl = "gotadiapp";
        }else if(PackageName.equals("com.vn.pelrira.mobileapp.uat")) {
            appReturnUrl = "gotadiapp-uat";
        }else if(PackageName.equals("app.pelrira.b2b.uat")) {
            appReturnUrl = "gotadiagent-uat";
        }else if (PackageName.equals("app.pelrira.b2b")){
            appReturnUrl = "gotadiagent";
        }else {
			appReturnUrl = "gotadiagent";
		}
        return appReturnUrl;
    }

    /**
     * Written by getAppscheme each time it runs.
     */
    public String appReturnUrl;
    public String OTPString, OTPVerifyCode;
    public BookingInfo bookingInfo;
    public FlightTrip flightTrip;
    public String supplierPaymentStatus, supplierType;
    public String voucherCode;
    public double totalFare;
    public boolean isLoad = true;
    public List<TransactionInfo> transactionInfos = new ArrayList<>();
    public List<TravelerInfo> travelerInfos = new ArrayList<>();
    /**
     * passengers is the list every fare method below walks.
     */
    public  List<GTTraveller>passengers = new ArrayList<GTTraveller>();
    public  List<GTTraveller>passengersSave = new ArrayList<GTTraveller>();
    public List<GTContact> contacts = new ArrayList<GTContact>();
    public List<GroupPricedItinerary> groupPricedItineraries = new ArrayList<GroupPricedItinerary>();
    public GTContact mainContact = new GTContact();
    public GTInvoice invoiceInfo;
    public boolean showPayNowOption, showPayLaterOption;
    public boolean hasInvoice = false;
    public List<FlightModel> flightModel = new ArrayList<>();
    public SpecialRequirement specialRequirement = new SpecialRequirement();
    public int roomCount;
    public boolean isRoundTrip;
    /**
     * Codes 0 to 7. getBookingFinalStatus and getBookingStatus produce only 0 to 4;
     * STATUS_TICKET_CANCEL, STATUS_TICKET_REFUND and STATUS_TICKET_USED are not returned by either
     * method here.
     */
    public static final int STATUS_SUCESSFULL = 0;       // Trạng thái mua vé thành công
    public static final int STATUS_WAITING_PAYMENT = 1;  // Chờ thanh toán
    public static final int STATUS_FAILS = 2;            // Trạng thái mua vé lỗi
    public static final int STATUS_INPROCESS = 3;           // Trạng thái đã thanh toán và đang xuất vé
    public static final int STATUS_TICKET_EXPIRE = 4;    // Vé hết hạn
    public static final int STATUS_TICKET_CANCEL = 5;    // Vé đã bị hủy
    public static final int STATUS_TICKET_REFUND = 6;    // Vé đã bị hoàn vé
    public static final int STATUS_TICKET_USED = 7;      // Vé đã được sử dụng
    public double totalSsrValue;
    public double equivFare;
    public double paymentFare;
    public boolean allowHold = true;
    public double serviceTax;
    public String promotionID = "";
    public int promotionPosition = -1;
    public double discountFare;
    public double baseFare;
    public double baggageFareReturn;
    public double baggageFareDep;
    public HotelProductJson hotelProductJson;

    /**
     * Null supplierType gives false; otherwise it matches "AIR" ignoring case.
     */
    public boolean isFlightBooking(){
        if(supplierType!=null&&supplierType.equalsIgnoreCase("AIR")){
            return true;
        }
        return false;
    }

    public boolean isComboBooking() {
        return supplierType != null && supplierType.equalsIgnoreCase("COMBO");
    }

    /**
     * Prefers the PNR; a null or empty PNRcode falls back to bookingNumber.
     */
    public String getBookingReferenceNo(){
        if(TextUtils.isEmpty(PNRcode)){
            return bookingNumber;
        }

        return PNRcode;
    }

    /**
     * A missing deadline counts as expired. Otherwise it is expired once GTDateUtils.isAfterNow no
     * longer reports timeToLive as lying in the future.
     */
    public boolean timeToliveExpire(){
        if(TextUtils.isEmpty(timeToLive)){
            return  true;
        }

        return !GTDateUtils.isAfterNow(timeToLive);
    }

    /**
     * Expects bookingStatus and paymentStatus to be non-null, and issuedStatus too once payment
     * has succeeded, or a NullPointerException is thrown. Example: payment "SUCCEEDED", issued
     * "PENDING", supplier "BOOKED" gives STATUS_INPROCESS (3); the same with issued "SUCCEEDED"
     * gives STATUS_SUCESSFULL (0).
     */
    public int getBookingFinalStatus(){
        // An "EXPIRED" booking status wins over every other field.
        if (this.bookingStatus.equalsIgnoreCase("EXPIRED")) {
            return STATUS_TICKET_EXPIRE;
        }
        int showBooking = STATUS_WAITING_PAYMENT;
        if ((this.paymentStatus!=null)&&this.paymentStatus.equalsIgnoreCase("SUCCEEDED")) {
            showBooking = STATUS_INPROCESS;
        }
        if (this.paymentStatus.equalsIgnoreCase("SUCCEEDED") && this.issuedStatus.equalsIgnoreCase("SUCCEEDED")) {
            showBooking = STATUS_SUCESSFULL;
        } else {
            // Early return: a CONFIRMED supplier status yields success even when paymentStatus is
            // "FAILED", because the check below is then skipped.
            if(supplierBookingStatus!=null&&this.supplierBookingStatus.equalsIgnoreCase("CONFIRMED")){
                return STATUS_SUCESSFULL;
            }
        }
        // Runs last so a failed payment overrides the waiting or in-process value set above.
        if (this.paymentStatus.equalsIgnoreCase("FAILED")) {
            showBooking = STATUS_FAILS;
        }

        return showBooking;
    }

    /**
     * The first matching branch wins, and anything unmatched stays STATUS_FAILS; for example
     * supplier "CONFIRMED" with payment "PENDING" gives STATUS_FAILS. issuedStatus and
     * paymentStatus must be non-null, and supplierBookingStatus too unless the first branch
     * matches.
     */
    public int getBookingStatus() {
        int bookingStatus = STATUS_FAILS;
        if (this.issuedStatus.equalsIgnoreCase("SUCCEEDED") && this.paymentStatus.equalsIgnoreCase("SUCCEEDED")) {
            bookingStatus = STATUS_SUCESSFULL;
        } else if (this.supplierBookingStatus.equalsIgnoreCase("TICKET_ON_PROCESS")) {
            bookingStatus = STATUS_INPROCESS;
        } else if (this.supplierBookingStatus.equalsIgnoreCase("booked") && this.paymentStatus.equalsIgnoreCase("PENDING")) {
            bookingStatus = STATUS_WAITING_PAYMENT;
        }
        else if (this.supplierBookingStatus.equalsIgnoreCase("booked") && this.issuedStatus.equalsIgnoreCase("PENDING")) {
            bookingStatus = STATUS_WAITING_PAYMENT;
        }
        else if (this.supplierBookingStatus.equalsIgnoreCase("expired")) {
            bookingStatus = STATUS_TICKET_EXPIRE;
        }
        return bookingStatus;

    }

    /**
     * With insurance: totalFare 1000, baggage 120, insurance 30, paymentFare 20, discountFare 50
     * gives 1120, and totalSsrValue is ignored. Without insurance: totalFare 1000, totalSsrValue
     * 200, paymentFare 20, discountFare 50 gives 1170.
     */
    public double getTotalFare() {
        double sumPrice = 0;
        if (flightInsurance != null) {
            sumPrice = this.totalFare + getBaggageFare() + flightInsurance.totalMount + this.paymentFare - this.discountFare;
        } else {
            sumPrice = this.totalFare + totalSsrValue + this.paymentFare - this.discountFare;
        }

        return sumPrice;
    }
    /**
     * Raw totalFare, with no extras, payment fee or discount.
     */
    public double getTotalFareTemp() {
        return totalFare ;
    }
    /**
     * Extras only: baggage and meals, plus the insurance totalMount when set; paymentFare and
     * discountFare are not included.
     */
    public double getSsrFare() {
        double sumPrice = 0;
        if (flightInsurance != null) {
            sumPrice = getBaggageFare() + getMealFare() + flightInsurance.totalMount;
        } else {
            sumPrice = getBaggageFare() + getMealFare();
        }
        return sumPrice;
    }

    /**
     * Sums the single chosen offer per leg (departureBaggage, returnBaggage), skipping legs left
     * null. Example: one passenger with 100 out and 80 back and another with only 100 out gives
     * 280. This is a separate source from the list-based getBaggageFareDeparture and
     * getBaggageFareReturn.
     */
    public double getBaggageFare() {
        double baggageFare = 0;
        for (GTTraveller passenger : passengers) {
            if(passenger.departureBaggage!=null){
                baggageFare += passenger.departureBaggage.amount;
            }
            if(passenger.returnBaggage!=null){
                baggageFare += passenger.returnBaggage.amount;
            }
        }
        return baggageFare;
    }

    /**
     * Departure-leg part of getBaggageFare.
     */
    public double getBaggageFareDep() {
        double baggageFare = 0;
        for (GTTraveller passenger : passengers) {
            if(passenger.departureBaggage!=null){
                baggageFare += passenger.departureBaggage.amount;
            }
        }
        return baggageFare;
    }

    /**
     * Return-leg part of getBaggageFare.
     */
    public double getBaggageFareReturn1() {
        double baggageFare = 0;
        for (GTTraveller passenger : passengers) {
            if(passenger.returnBaggage != null){
                baggageFare += passenger.returnBaggage.amount;
            }
        }
        return baggageFare;
    }

    /**
     * Clears both legs' chosen baggage on every passenger, so getBaggageFare afterwards gives 0.
     * The returned value is 0 in every case.
     */
    public double resetBaggageFare() {
        double baggageFare = 0;
        for (GTTraveller passenger : passengers) {
            if(passenger.departureBaggage != null){
                passenger.departureBaggage = null;
            }
            if(passenger.returnBaggage != null){
                passenger.returnBaggage = null;
            }
        }
        return baggageFare;
    }

    /**
     * Sums both meal lists of every passenger. The lists are iterated directly, so each must be
     * non-null.
     */
    public double getMealFare() {
        double mealFare = 0;

        for (GTTraveller passenger : passengers) {
            for (GTBookingServiceOffer ssr : passenger.departureListMeal) {
                mealFare += ssr.amount;
            }
            for (GTBookingServiceOffer ssr1 : passenger.returnListMeal) {
                mealFare += ssr1.amount;
            }
        }

        return mealFare;
    }
    /**
     * Departure half of getMealFare.
     */
    public double getMealFareDeparture() {
        double mealFare = 0;
        for (GTTraveller passenger : passengers) {
            for (GTBookingServiceOffer ssr : passenger.departureListMeal) {
                mealFare += ssr.amount;
            }
        }


        return mealFare;
    }
    /**
     * Return half of getMealFare.
     */
    public double getMealFareReturn() {
        double mealFare = 0;

        for (GTTraveller passenger : passengers) {

            for (GTBookingServiceOffer ssr1 : passenger.returnListMeal) {
                mealFare += ssr1.amount;
            }
        }

        return mealFare;
    }
    /**
     * Sums departureListBaggage offers, not the single departureBaggage field used by
     * getBaggageFare.
     */
    public double getBaggageFareDeparture() {
        double luggageFare = 0;
        for (GTTraveller passenger : passengers) {
            for (GTBookingServiceOffer ssr : passenger.departureListBaggage) {
                luggageFare += ssr.amount;
            }

        }
        return luggageFare;
    }
    /**
     * Return-leg list counterpart of getBaggageFareDeparture.
     */
    public double getBaggageFareReturn() {
        double luggageFare = 0;

        for (GTTraveller passenger : passengers) {

            for (GTBookingServiceOffer ssr1 : passenger.returnListBaggage) {
                luggageFare += ssr1.amount;
            }
        }

        return luggageFare;
    }
    /**
     * getTaxFare returns the stored serviceTax field, while getServiceTax computes equivFare +
     * paymentFare; the two are unrelated values.
     */
    public double getTaxFare() {
        return serviceTax;
    }

    public double getServiceTax() {
        return  equivFare + paymentFare;
    }

    public List<FlightSsrOffer> getListSsr(boolean allType) {
        List<FlightSsrOffer> ssrList = new ArrayList<>();
        for (GTTraveller passenger : passengers) {

        }
        return ssrList;
    }


    public boolean refundable;
    public double totalBillAmount;
    public boolean isUpdateOwner = false;
    public int adult = 1, child = 0;

    /**
     * Returns "" when bookingInfo is null. Example: from "SGN", to "HAN" gives "SGN - HAN", and
     * getReturnLocationShort gives "HAN - SGN".
     */
    public String getDepartLocationShort(){
        if(bookingInfo==null){
            return "";
        }
        return bookingInfo.fromLocationCode + " - " + bookingInfo.toLocationCode;
    }

    public String getReturnLocationShort(){
        if(bookingInfo==null){
            return "";
        }
        return bookingInfo.toLocationCode + " - " + bookingInfo.fromLocationCode;
    }


    /**
     * Adds city names with codes in brackets, for example "Hanoi(HAN) - Da Nang(DAD)"; the return
     * version swaps the two ends.
     */
    public String getDepartLocationFull(){
        if(bookingInfo==null){
            return "";
        }
        return bookingInfo.fromCity + "(" + bookingInfo.fromLocationCode + ")"
                + " - " + bookingInfo.toCity + "(" + bookingInfo.toLocationCode + ")";
    }

    public String getReturnLocationFull(){
        if(bookingInfo==null){
            return "";
        }
        return bookingInfo.toCity +"(" + bookingInfo.toLocationCode + ")"
                + " - " + bookingInfo.fromCity + "(" + bookingInfo.fromLocationCode + ")";
    }
    public GTBookingDetails.HotelAvailability hotelAvailability;

    /**
     * First path: Base64-decodes searchId into UTF-8 JSON and parses its "checkIn" and "checkOut"
     * strings as yyyy-MM-dd, then takes the first image and first room. Any exception there, such
     * as a null hotelProductJson, bad Base64, a missing key or an empty list, moves to the
     * fallback; fields already set keep their values. The fallback reads hotelAvailability with
     * dd-MM-yyyy dates. Null is returned only when the first path fails and hotelAvailability is
     * null; a fallback failure partway through returns a partly filled object.
     */
    public HotelBookInfo getHotelBookInfo(){
        HotelBookInfo hotelBookInfo = new HotelBookInfo();
        try {
            hotelBookInfo.hotelName = hotelProductJson.propertyName;
            hotelBookInfo.roomCount = roomCount;
            byte[] data = Base64.decode(hotelProductJson.searchId, Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            GTLogger.e("searchid:" + text);
            JSONObject jsonObject = new JSONObject(text);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            hotelBookInfo.checkIn = simpleDateFormat1.parse(jsonObject.getString("checkIn"));
            hotelBookInfo.checkOut = simpleDateFormat1.parse(jsonObject.getString("checkOut"));
            hotelBookInfo.roomImage = hotelProductJson.images.get(0).link;
            hotelBookInfo.roomDescription = hotelProductJson.rooms.get(0).name;
            hotelBookInfo.roomCatetory = hotelProductJson.rooms.get(0).name;
            hotelBookInfo.hotelAddress = hotelProductJson.address.lineOne;
            hotelBookInfo.adult = adult;
            hotelBookInfo.child = child;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (hotelAvailability == null) return null;
                hotelBookInfo.hotelName = hotelAvailability.hotelMeta.name;
                hotelBookInfo.hotelAddress = hotelAvailability.hotelMeta.address;
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                hotelBookInfo.checkIn = simpleDateFormat1.parse(hotelAvailability.checkIn);
                hotelBookInfo.checkOut = simpleDateFormat1.parse(hotelAvailability.checkOut);
                hotelBookInfo.roomImage = hotelAvailability.hotelMeta.image;
                hotelBookInfo.roomPolicy = hotelAvailability.products.get(0).policyString;
                hotelBookInfo.roomCatetory = hotelAvailability.products.get(0).rooms.get(0).roomCategory;
                hotelBookInfo.adult = hotelAvailability.products.get(0).rooms.get(0).pax.adultQuantity;
                hotelBookInfo.child = hotelAvailability.products.get(0).rooms.get(0).pax.childQuantity;
                if (hotelAvailability.products.get(0).rooms.get(0).pax.childQuantity ==
                        null) {
                    hotelBookInfo.child = 0;
                } else {
                    hotelBookInfo.child =
                            hotelAvailability.products.get(0).rooms.get(0).pax.childQuantity;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return hotelBookInfo;
    }

    /**
     * First entry of contacts, or null when the list is null or empty; the mainContact field is
     * not consulted.
     */
    public GTContact getMainContact(){
        if(contacts!=null&&contacts.size()>0){
            return contacts.get(0);
        }

        return null;
    }

    /**
     * Copies the first product of hotelAvailability into a new Product. It needs hotelAvailability
     * and at least one product, or it throws. images is copied into a new ArrayList, so later
     * changes to the returned list do not touch the source list.
     */
    public Product getHotelProduct() {
        Product hotelProduct = new Product();
        GTBookHistory.Product productBook = hotelAvailability.products.get(0);
        hotelProduct.id = productBook.id;
        hotelProduct.roomLongDescription = productBook.roomLongDescription;
        hotelProduct.image = productBook.image;
        hotelProduct.images = new ArrayList<>(productBook.images);
        hotelProduct.isPromo = productBook.promo;
        hotelProduct.nonRefundable = productBook.nonRefundable;
        hotelProduct.allowHold = productBook.allowHold;
        hotelProduct.hotelCurrency = productBook.hotelCurrency;
        hotelProduct.priceBeforePromo = productBook.priceBeforPromo;
        hotelProduct.price = productBook.price;

        return hotelProduct;
    }

    /**
     * When non-null, getTotalFare and getSsrFare switch to the insurance formula.
     */
    public FlightInsurance flightInsurance = null;

    public List<GTOsiCode> osiCodes = new ArrayList<>();
}
