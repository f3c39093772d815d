/*
 * Flight version of BookingDetail that overrides the status and fare methods. Its status comes
 * from payment, supplier status and time-to-live rather than bookingStatus. Its total is totalFare
 * plus baggage and paymentFare minus discountFare, and getServiceTax returns equivFare alone.
 * flightTrip is declared again here, hiding BookingDetail.flightTrip, so code holding a
 * BookingDetail-typed reference reads the parent's field.
 */
package com.vn.pelrira.lib.models;

import android.text.TextUtils;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.model.FlightSsrOffer;
import com.vn.pelrira.gtdflight.model.FlightTrip;

import java.util.ArrayList;
import java.util.List;

public class BookingFlightDetail extends BookingDetail {
    public FlightTrip flightTrip;
    /**
     * Same rule as the parent version, but it goes through this class's getBookingFinalStatus, so
     * an elapsed time-to-live also makes it true.
     */
    public boolean timeToliveExpired(){
        int status = getBookingFinalStatus();

        if(status == STATUS_WAITING_PAYMENT)
            return false;

        return true;
    }
    /**
     * Unlike the parent version there is no null check: a null supplierType throws
     * NullPointerException.
     */
    public boolean isFlightBooking(){
        if(supplierType.equalsIgnoreCase("AIR")){
            return true;
        }
        return false;
    }
    public String getBookingReferenceNo(){
        if(TextUtils.isEmpty(PNRcode)){
            return bookingNumber;
        }

        return PNRcode;
    }

    public boolean timeToliveExpire(){
        if(TextUtils.isEmpty(timeToLive)){
            return  true;
        }

        return !GTDateUtils.isAfterNow(timeToLive);
    }

    /**
     * Later checks override earlier ones, and an expired time-to-live overrides everything,
     * including success. Example: payment "SUCCEEDED", supplier "CONFIRMED", empty timeToLive
     * gives STATUS_TICKET_EXPIRE. It never returns STATUS_FAILS, never reads bookingStatus and
     * tolerates null status strings.
     */
    public int getBookingFinalStatus(){

        int status = STATUS_WAITING_PAYMENT;
        if(paymentStatus != null && paymentStatus.equalsIgnoreCase("SUCCEEDED"))
            status = STATUS_INPROCESS;

        if(supplierBookingStatus!=null&&this.supplierBookingStatus.equalsIgnoreCase("CONFIRMED")){
            status = STATUS_SUCESSFULL;
        }

        if(timeToliveExpire())
            status = STATUS_TICKET_EXPIRE;

        return status;
    }
    /**
     * Example: totalFare 1000, paymentFare 20, discountFare 50 gives 970 plus baggage.
     * flightInsurance and totalSsrValue are ignored, and baggage comes from this class's
     * getBaggageFare, not BookingDetail's.
     */
    public double getTotalFare() {
        double sumPrice = this.totalFare ;
        double baggageFare = getBaggageFare();
        sumPrice += baggageFare;
        sumPrice+= paymentFare;
        sumPrice -= discountFare;
        return sumPrice;
    }

    public double getBaggageFare() {
        double baggageFare = 0;
        for (GTTraveller passenger : passengers) {
        }

        return baggageFare;
    }

    public double getMealFare() {
        double mealFare = 0;

        for (GTTraveller passenger : passengers) {
        }

        return mealFare;
    }
    public double getMealFareDeparture() {
        double mealFare = 0;
        for (GTTraveller passenger : passengers) {

        }
        return mealFare;
    }
    public double getMealFareReturn() {
        double mealFare = 0;

        for (GTTraveller passenger : passengers) {

        }
        return mealFare;
    }
    public double getBaggageFareDeparture() {
        double baggageFare = 0;
        for (GTTraveller passenger : passengers) {
        }
        return baggageFare;
    }
    public double getBaggageFareReturn() {
        double baggageFare = 0;
        for (GTTraveller passenger : passengers) {
        }
        return baggageFare;
    }
    @Override
    public double getTaxFare() {

        return serviceTax;
    }

    /**
     * Returns equivFare without adding paymentFare, unlike BookingDetail.getServiceTax.
     */
    @Override
    public double getServiceTax() {
        return  equivFare;
    }

    public List<FlightSsrOffer> getListSsr(boolean allType) {
        List<FlightSsrOffer> ssrList = new ArrayList<>();

        for (GTTraveller passenger : passengers) {
        }
        return ssrList;
    }
}
