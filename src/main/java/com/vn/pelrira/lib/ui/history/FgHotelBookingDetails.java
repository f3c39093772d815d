/*
 * Opens a hotel booking detail screen made either from a booking object or from a booking number,
 * keeping whichever one was given. It sets the hotel booking layout, and loading the view only
 * calls the base class.
 */
package com.vn.pelrira.lib.ui.history;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.BookingFlightDetail;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgHotelBookingDetails extends FgBase {

    //create instance
    public static FgHotelBookingDetails Ins(BookingFlightDetail book) {
        FgHotelBookingDetails fgHotelBookingDetails = new FgHotelBookingDetails();
        fgHotelBookingDetails._book = book;

        return fgHotelBookingDetails;
    }

    public static FgHotelBookingDetails Ins(String bookingNumber) {
        FgHotelBookingDetails fgHotelBookingDetails = new FgHotelBookingDetails();
        fgHotelBookingDetails.bookingNumber = bookingNumber;
        return fgHotelBookingDetails;
    }
    BookingDetail _book;
    String bookingNumber;
    // get layout
    @Override
    public int onGetViewContentId() {
        return R.layout.booking_hotel_details_b2c;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }
}
