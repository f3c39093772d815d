/*
 * Shows a booking summary on the payment screen with four lines: title, dates, location and total
 * amount. setValue passes the booking to the base class, then getBookInfo reads it back through
 * getEntity and fills a BookingPaymentInfo holder. setValue then writes the holder's four strings
 * into the layout's text views. Non-flight bookings take their title from the shared GTHomeData
 * room and adult counts. Flight bookings replace the title, dates and location with
 * flight-specific values.
 */
package com.vn.pelrira.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;

public class GTBookPaymentInfoView extends GTBaseView<BookingDetail> {

    public GTBookPaymentInfoView(Context context) {
        super(context);
    }

    public GTBookPaymentInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.payment_booking_info);
    }

    @Override
    public void setValue(BookingDetail bookingDetail) {
        super.setValue(bookingDetail);
        BookingPaymentInfo mInfo = getBookInfo();
        // With no booking set, nothing is written, so the text views keep whatever they showed
        // before.
        if (mInfo == null) return;

        getViewBuilder()
                .sText(R.id.tvBookingInfoTitle, mInfo.bookingTitle)
                .sText(R.id.tvBookingInfoDate, mInfo.bookingInfoDate)
                .sText(R.id.tvBookingInfoLocation, mInfo.bookingInfoLocation)
                .sText(R.id.tvBookingInfoAmount, mInfo.bookingInfoAmount);
    }

    private BookingPaymentInfo getBookInfo() {
        BookingDetail bookingDetail = getEntity();
        if (bookingDetail == null) return null;
        BookingPaymentInfo bookingPaymentInfo = new BookingPaymentInfo();

        // Booking Title
        String bookingTitle = GTHomeData.getInstance()._room + " " + getString(R.string.s_room)  + ", " + GTHomeData.getInstance()._adult + " " + getString(R.string.s_adult);

        // These are the non-flight defaults: the source location name, and a range such as "A - B"
        // built from the departure and return dates.
        String bookingLocation = bookingDetail.bookingInfo.fromLocationName;
        //DATE
        String bookingDate = GTDateUtils.stringDate(bookingDetail.bookingInfo.departureDate) + " - " + GTDateUtils.stringDate(bookingDetail.bookingInfo.returnDate);

        // For a flight, the location becomes the departure leg's origin and destination codes,
        // joined with " - ". The date becomes the departure date alone, and the title starts as
        // one-way.
        if (bookingDetail.isFlightBooking()) {
            bookingLocation = bookingDetail.flightTrip.departureFlight.originLocationCode + " - " + bookingDetail.flightTrip.departureFlight.destinationLocationCode;
            bookingDate = GTDateUtils.stringDate(bookingDetail.bookingInfo.departureDate);
            bookingTitle = getString(R.string.payment_flight_oneway);

            // A round trip restores the two-date range and swaps in the round-trip title. The
            // location still shows only the departure leg's codes.
            if (bookingDetail.flightTrip.isRoundTrip) {
                bookingTitle = getString(R.string.flight_roundtrip);
                bookingDate = GTDateUtils.stringDate(bookingDetail.bookingInfo.departureDate) + " - " + GTDateUtils.stringDate(bookingDetail.bookingInfo.returnDate);
            }
        }

        bookingPaymentInfo.bookingTitle = bookingTitle;
        bookingPaymentInfo.bookingInfoDate = bookingDate;
        bookingPaymentInfo.bookingInfoLocation = bookingLocation;
        // The amount comes from getTotalFareTemp, formatted by priceString and converted to a
        // plain String.
        bookingPaymentInfo.bookingInfoAmount = GTStringUtils.priceString(bookingDetail.getTotalFareTemp()).toString();

        return  bookingPaymentInfo;
    }

    //region CLassModel
    class BookingPaymentInfo {
        /**
         * Plain holder that getBookInfo fills and setValue reads.
         */
        public String bookingTitle;
        public String bookingInfoDate;
        public String bookingInfoLocation;
        public String bookingInfoAmount;
    }
    //endregion
}
