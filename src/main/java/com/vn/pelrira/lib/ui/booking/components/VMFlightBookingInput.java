/*
 * Holds the booking detail being filled in and exposes it as LiveData; setBooking stores and
 * publishes a new value, and updateBooking republishes the stored one.
 */
package com.vn.pelrira.lib.ui.booking.components;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vn.pelrira.lib.models.BookingDetail;

public class VMFlightBookingInput extends ViewModel {
    private BookingDetail book;
    private int contactFromTraveller;
    private boolean hasUseMemberCard;
    private MutableLiveData<BookingDetail> _liveParams = new MutableLiveData<>();

    public LiveData<BookingDetail> updateBooking() {
        // Must run on the main thread, as LiveData.setValue requires.
        this._liveParams.setValue(this.book);
        return this._liveParams;
    }

    public void setBooking(BookingDetail param) {
        this.book = param;
        this._liveParams.setValue(param);
    }

}
