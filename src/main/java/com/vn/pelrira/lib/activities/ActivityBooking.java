/*
 * Opens the booking-input screen for a flight, hotel or combo. Each static starter stores its
 * arguments in static fields, sets bookingType and starts the activity. onCreate reads those
 * fields to pick the root fragment, so the last starter call before onCreate decides what is
 * shown.
 */
package com.vn.pelrira.lib.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.enumeration.BookingType;
import com.vn.pelrira.lib.ui.booking.flight.FgFlightBookingInput;
import com.vn.pelrira.lib.ui.booking.hotel.FgHotelBookingInput;
import com.vn.pelrira.lib.ui.combo.ComboTripBooking;
import com.vn.pelrira.lib.ui.combo.booking.FgComboBookingInput;

public class ActivityBooking extends GTActivity {

    public BookingDetail book;
    /**
     * The flight starter stores its JSON argument here, and onCreate passes it to
     * FgFlightBookingInput.
     */
    public static String bookingNumber = "";
    static String hotelProductId;
    static String hotelRoomId;
    static int hotelRoomCount;


    static String hotelAvailableIdBook;
    static BookingType bookingType;

    public static void createBookFlight(GTActivity activity, String bookingJson) {
        bookingNumber = bookingJson;
        bookingType = BookingType.FLIGHT;
        activity.showActivity(ActivityBooking.class);
    }

    public static void createBookHotel(GTActivity activity, String hotelAvailableIdBook, String hotelProductId, String hotelRoomId, int hotelRoomCount) {
        ActivityBooking.hotelAvailableIdBook = hotelAvailableIdBook;
        ActivityBooking.hotelRoomCount = hotelRoomCount;
        ActivityBooking.hotelProductId = hotelProductId;
        ActivityBooking.hotelRoomId = hotelRoomId;
        bookingType = BookingType.HOTEL;
        activity.showActivity(ActivityBooking.class);
    }

    /**
     * Sets only bookingType and keeps any hotel fields from an earlier call. The activity starts
     * only when context is a GTActivity; otherwise the type still changes but nothing opens.
     */
    public static void createBookHotel(Context context) {
        bookingType = BookingType.HOTEL;

        if (context instanceof GTActivity) {
            ((GTActivity) context).showActivity(ActivityBooking.class);
        }
    }

    static ComboTripBooking comboTripBooking;

    public static void createBookingCombo(GTActivity activity, ComboTripBooking comboTripBooking) {
        ActivityBooking.comboTripBooking = comboTripBooking;
        bookingType = BookingType.COMBO;
        activity.showActivity(ActivityBooking.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideKeyboard(this);
        // A starter must set bookingType before launch; a value outside the three cases sets no
        // root fragment.
        switch (bookingType){
            case FLIGHT:{
                setRootFragment(FgFlightBookingInput.Ins(bookingNumber));
                break;
            }
            case HOTEL:{
                setRootFragment(new FgHotelBookingInput());
                break;
            }
            case COMBO:{
                setRootFragment(FgComboBookingInput.getInstance(comboTripBooking));
                break;
            }
        }
    }

    /**
     * Does nothing when no view has focus; otherwise asks the input method manager to hide the
     * soft keyboard for that view's window.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
