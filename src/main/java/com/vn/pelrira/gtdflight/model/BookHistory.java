/*
 * Holds one booking record for a booking-history list, flight or not, and turns its raw fields
 * into display values: a route label, a reference number, formatted prices and a status code
 * derived from three status strings. Instances cross Android component boundaries as Parcelables,
 * where writeToParcel and the Parcel constructor must write and read the same fields in the same
 * order. Equality and hashing rest on bookingNumber alone, so two records with the same booking
 * number count as one in sets and list lookups.
 */
package com.vn.pelrira.gtdflight.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.response.GTBookHistory;
import com.vn.pelrira.gtdflight.response.GTBookingContent;

import java.util.Objects;

public class BookHistory implements Parcelable {
    /**
     * Codes produced by getBookingStatus from the payment, issue and supplier status strings.
     */
    public static final int STATUS_HOLD = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_FAILS = 2;
    public static final int STATUS_INPROGESS = 3;
    public static final int STATUS_REFUND = 4;
    public static final int STATUS_EXPIRED= 5;

    public int id;
    public String createdBy;
    public String createDate;
    public String bookingNumber;
    public String bookingCode;
    /**
     * Defaults to true, which selects the city-and-code route label in getLocationBooking and an
     * empty extra label in getLocationBookingExtra.
     */
    public boolean isFlightBooking=true;
    public boolean isCheckInvoice=false;
    /**
     * Plain stored value that is parceled; getBookingStatus neither reads nor sets it.
     */
    public int status;
    public boolean forceCheck=false;
    /**
     * Not written to the parcel, so like the other fields absent from writeToParcel (createdBy,
     * createDate, flightTrip, invoiceStatus, isHideCheck and others) it is null or default in a
     * copy rebuilt from a Parcel.
     */
    public GTBookingContent.GTBookContentResponse content;

    public GTBookHistory.Content bookingHistoryContent;
    public String supplierType;
    public double paymentTotalAmount;
    public InvoiceStatus invoiceStatus;
    public String bookingStatus;
    public String paymentStatus;
    public String issuedStatus;
    public String supplierBookingStatus;
    public FlightTrip flightTrip;
    public String bookingType;
    public String channelType;
    public Long approvalInvoiceId;
    public boolean isHideCheck=false;
    public boolean isRoundTrip;
    public String roundType;
    public double totalFare;
    public double totalSsrValue;
    public double totalTax;
    public double agencyMarkupValue;
    public double serviceTax;
    public double paymentFee;
    public double paymentFare;
    public double discountFare;

    public String fromLocationCode;
    public String fromCity;
    public String fromLocationName;

    public String toLocationCode;
    public String toCity;
    public String toLocationName;

    public String bookingDate;
    public String departureDate;
    public String returnDate;

    public String bookingContent;
    public String flightNumber;
    public String timeToLive;
    public String priceFormat;

    public BookHistory() {
        super();
        isHideCheck=false;
        isRoundTrip=false;
        isCheckInvoice=false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * one on either side shifts every later read. The flags are reset first, but only isHideCheck
     * keeps that value, since isCheckInvoice and isRoundTrip are then read from the parcel.
     */
    public BookHistory(Parcel in) {
        super();
        isHideCheck=false;
        isRoundTrip=false;
        isCheckInvoice=false;
        bookingCode = in.readString();
        bookingNumber = in.readString();
        // Booleans travel as single bytes; any nonzero byte reads back as true.
        isFlightBooking = in.readByte() != 0;
        isCheckInvoice = in.readByte() != 0;
        status = in.readInt();
        id = in.readInt();
        supplierType = in.readString();
        bookingStatus = in.readString();
        paymentStatus = in.readString();
        issuedStatus = in.readString();
        supplierBookingStatus = in.readString();
        isRoundTrip = in.readByte() != 0;
        totalFare = in.readDouble();
        totalSsrValue = in.readDouble();
        totalTax = in.readDouble();
        agencyMarkupValue = in.readDouble();
        serviceTax = in.readDouble();
        paymentFee = in.readDouble();
        paymentFare = in.readDouble();
        discountFare = in.readDouble();
        fromLocationCode = in.readString();
        fromCity = in.readString();
        fromLocationName = in.readString();
        toLocationCode = in.readString();
        toCity = in.readString();
        toLocationName = in.readString();
        bookingDate = in.readString();
        departureDate = in.readString();
        returnDate = in.readString();
        bookingContent = in.readString();
        flightNumber = in.readString();
        timeToLive = in.readString();
        priceFormat = in.readString();
        forceCheck = in.readByte() != 0;
    }

    public static final Creator<BookHistory> CREATOR = new Creator<BookHistory>() {
        @Override
        public BookHistory createFromParcel(Parcel in) {
            return new BookHistory(in);
        }
        @Override
        public BookHistory[] newArray(int size) {
            return new BookHistory[size];
        }
    };

    public double getTotalFareBooking(){
        return totalFare;
    }

    public double getTotalFare(){
        // Adds tax to the base fare: totalFare 1,000,000 and totalTax 150,000 give 1,150,000,
        // while getTotalFareBooking returns only the 1,000,000.
        return totalFare+totalTax;
    }


    /**
     * Both formatters use totalFare only, without totalTax, so the shown price differs from
     * getTotalFare whenever tax is nonzero.
     */
    public String getStringPriceFormatHotel(){
        return GTStringUtils.priceString(totalFare).toString();
    }

    public String getStringPriceFormatFli(){
        return GTStringUtils.priceString(totalFare).toString();
    }

    public boolean timeToliveExpire(){
        // A null or empty timeToLive counts as expired; otherwise the booking is expired unless
        // GTDateUtils.isAfterNow reports the time as later than now.
        if(TextUtils.isEmpty(timeToLive)){
            return true;
        }else{
            return !GTDateUtils.isAfterNow(timeToLive);
        }
    }

    /**
     * Checks run in a fixed order, ignoring case, and the first match wins, so REFUNDED beats
     * everything and issue plus payment SUCCEEDED is done whatever the supplier says. All three
     * strings must be non-null unless payment is REFUNDED. Example: supplier BOOKED, payment PAID,
     * issued PENDING misses the first three checks and the first hold check, then matches the
     * second and gives STATUS_HOLD. Anything unmatched, such as supplier CANCELLED, gives
     * STATUS_FAILS.
     */
    public int getBookingStatus(){
        if(paymentStatus.equalsIgnoreCase("REFUNDED")){
            return STATUS_REFUND;
        }else  if((issuedStatus.equalsIgnoreCase("SUCCEEDED"))&&(paymentStatus.equalsIgnoreCase("SUCCEEDED"))){
            return STATUS_DONE;
        }else if(supplierBookingStatus.equalsIgnoreCase("TICKET_ON_PROCESS")){
            return STATUS_INPROGESS;
        }else if(supplierBookingStatus.equalsIgnoreCase("booked")&&paymentStatus.equalsIgnoreCase("PENDING")){
            return STATUS_HOLD;
        }else if(supplierBookingStatus.equalsIgnoreCase("booked")&&issuedStatus.equalsIgnoreCase("PENDING")){
            return STATUS_HOLD;
        }else if(supplierBookingStatus.equalsIgnoreCase("expired")){
            return STATUS_EXPIRED;
        }else {
            return STATUS_FAILS;
        }

    }

    public String getLocationBooking(){
        // Flight bookings yield a route such as Hanoi(HAN) - Danang(DAD) from the city and code
        // fields; other bookings return only fromLocationName, with toLocationName supplied by
        // getLocationBookingExtra.
        if(isFlightBooking){
            return  fromCity+"("+fromLocationCode+") - "+toCity +"("+toLocationCode+")";
        }else{
            return  fromLocationName;
        }
    }

    public String getLocationBookingExtra(){
        // Flights get an empty string here, as getLocationBooking already joins both ends of the
        // route.
        if(!isFlightBooking){
            return toLocationName;
        }else{
            return "";
        }
    }

    public String getDateTimeDeparture(){
        return departureDate;
    }

    public String getDateTimeReturn(){
        return returnDate;
    }

    public String getBookingReferNumber(){
        // Prefers bookingCode; a null or empty one falls back to bookingNumber, which is returned
        // as is even if it is empty too.
        if(TextUtils.isEmpty(bookingCode)){
            return bookingNumber;
        }else {
            return bookingCode;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingCode);
        dest.writeString(bookingNumber);
        dest.writeByte((byte) (isFlightBooking ? 1 : 0));
        dest.writeByte((byte) (isCheckInvoice ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(id);
        dest.writeString(supplierType);
        dest.writeString(bookingStatus);
        dest.writeString(paymentStatus);
        dest.writeString(issuedStatus);
        dest.writeString(supplierBookingStatus);
        dest.writeByte((byte) (isRoundTrip ? 1 : 0));
        dest.writeDouble(totalFare);
        dest.writeDouble(totalSsrValue);
        dest.writeDouble(totalTax);
        dest.writeDouble(agencyMarkupValue);
        dest.writeDouble(serviceTax);
        dest.writeDouble(paymentFee);
        dest.writeDouble(paymentFare);
        dest.writeDouble(discountFare);
        dest.writeString(fromLocationCode);
        dest.writeString(fromCity);
        dest.writeString(fromLocationName);
        dest.writeString(toLocationCode);
        dest.writeString(toCity);
        dest.writeString(toLocationName);
        dest.writeString(bookingDate);
        dest.writeString(departureDate);
        dest.writeString(returnDate);
        dest.writeString(bookingContent);
        dest.writeString(flightNumber);
        dest.writeString(timeToLive);
        dest.writeString(priceFormat);
        dest.writeByte((byte) (forceCheck ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BookHistory that = (BookHistory) o;
        return (Objects.equals(bookingNumber, that.bookingNumber));
    }

    @Override
    public int hashCode() {
        return Objects.hash(bookingNumber);
    }
}
