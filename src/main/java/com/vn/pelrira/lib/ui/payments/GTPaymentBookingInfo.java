/*
 * A view that shows the summary block of a booking on the payment-finish screen. setValue swaps in
 * one of three layouts (combo, flight or hotel) and fills it from the bound BookingDetail. Flight
 * rows, hotel rows and the detail button each open a detail fragment through
 * GTActivityFragment.showFragment. Every update method reads the entity through getEntity, so they
 * rely on setValue having stored it first.
 */
package com.vn.pelrira.lib.ui.payments;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.gtdhotel.model.HotelBookInfo;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.TransactionInfo;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.booking.history.FgBookDetails;
import com.vn.pelrira.lib.ui.custom.GTFlightDirectionPayment;
import com.vn.pelrira.lib.ui.history.FgFlightBookDetails;
import com.vn.pelrira.lib.utils.GTDateUtils;

public class GTPaymentBookingInfo extends GTBaseView<BookingDetail> {
    public GTPaymentBookingInfo(Context context) {
        super(context);
    }

    public GTPaymentBookingInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.fg_payment_finish_flight_info_b2c);
    }

    @Override
    public void setValue(BookingDetail entity) {
        super.setValue(entity);
        // A null entity leaves whatever layout and content are already shown.
        if (entity == null) return;
        // The old layout is removed so only the newly chosen one is present. Without this, the
        // findViewById calls below could hit views of the previous layout.
        this.removeAllViews();
        // Combo is tested before flight, so a booking for which both checks return true gets the
        // combo layout. Anything that is neither a combo nor a flight booking falls through to the
        // hotel layout.
        if (entity.isComboBooking()) {
            setContentView(R.layout.fg_payment_finish_booking_combo);
            updateBookingCombo();
        } else if (entity.isFlightBooking()) {
            setContentView(R.layout.fg_payment_finish_flight_info_b2c);
            updateFlightInfo();
        } else {
            setContentView(R.layout.payment_finish_hotel_info);
            updateHotelInfo();
        }
    }

    /**
     * These are looked up again on every flight or combo update, because each setValue inflates a
     * fresh layout.
     */
    GTFlightDirectionPayment gtFlightViewDeparture, gtFlightViewReturn;

    private void updateFlightInfo() {
        gtFlightViewDeparture = findViewById(R.id.vFlightOri);
        gtFlightViewReturn = findViewById(R.id.vFlightDes);
        // Without a flightTrip the departure view keeps its layout defaults and gets no click
        // handler.
        if (getEntity().flightTrip != null) {
            gtFlightViewDeparture.setDirection(getEntity().flightTrip.departureFlight);
            gtFlightViewDeparture.setOnClickListener(view -> loadFlightDetail(false));
        }
        // The return row is hidden both when there is no trip and when the trip has no return
        // flight, so one-way trips show a single leg.
        if (getEntity().flightTrip == null || getEntity().flightTrip.returnFlight == null) {
            gtFlightViewReturn.setVisibility(View.GONE);
        } else {
            gtFlightViewReturn.setVisibility(View.VISIBLE);
            gtFlightViewReturn.setDirection(getEntity().flightTrip.returnFlight);
            gtFlightViewReturn.setOnClickListener(view -> loadFlightDetail(true));
        }
    }

    private void updateHotelInfo() {
        HotelBookInfo hotelBookInfo = getEntity().getHotelBookInfo();
        // Without hotel info none of the hotel fields are filled, and the detail button is not
        // wired.
        if (hotelBookInfo == null) return;
        // An empty PNR code switches the booking-code row through goneOrVisibleBy with true
        // instead of setting its text.
        if (TextUtils.isEmpty(getEntity().PNRcode)) {
            goneOrVisibleBy(R.id.lnBookCode,true);
        } else {
            sText(R.id.tvSeatCode, getEntity().PNRcode);
        }
        // This builds the guest summary as count plus localized title. For example, roomCount 2,
        // adult 3 and child 0 give "2" + room title + ", 3" + adult title. The child part is
        // appended only when child is above 0.
        StringBuilder sb = new StringBuilder();
        sb.append(hotelBookInfo.roomCount);
        sb.append(getString(R.string.fg_payment_room_title));
        sb.append(", ");

        sb.append(hotelBookInfo.adult);
        sb.append(getString(R.string.fg_payment_adult_title));

        if (hotelBookInfo.child > 0) {
            sb.append(", ");
            sb.append(hotelBookInfo.child);
            sb.append(getString(R.string.fg_payment_child_title));
        }
        String paxInfo = sb.toString();

        getViewBuilder()
                .sText(R.id.tvHotelName, hotelBookInfo.hotelName)
                .sText(R.id.tvHotelAddress, hotelBookInfo.hotelAddress);

        getViewBuilder()
                .sText(R.id.tvHotelName, hotelBookInfo.hotelName)
                .sText(R.id.tvHotelCheckIn,
                        new SpannableStringBuilder().append(Html.fromHtml(String.format(getString(R.string.fg_payment_hotel_check_in), GTDateUtils.convertDateToString(hotelBookInfo.checkIn, "EEEE, dd/MM/yyyy")))))
                .sText(R.id.tvHotelCheckout,
                        new SpannableStringBuilder().append(Html.fromHtml(String.format(getString(R.string.fg_payment_hotel_check_out), GTDateUtils.convertDateToString(hotelBookInfo.checkOut, "EEEE, dd/MM/yyyy")))))
                .sText(R.id.tvHotelRoomCategory, hotelBookInfo.roomCatetory)
                .sText(R.id.tvHotelPaxTitle, paxInfo);

        getViewBuilder().sTap(R.id.btnViewDetail, view -> goToDeTail());
    }

    private void updateBookingCombo() {
        BookingDetail booking = getEntity();
        String airCode = null;
        String hotelCode = null;
        // Flight PNRs are collected from bookingInfo.transactionInfos. A code that differs,
        // ignoring case, from the text gathered so far is appended after " - ". For example,
        // ABC123, abc123 and XYZ789 give "ABC123 - XYZ789". For HOTEL entries the last one wins.
        for (TransactionInfo info : booking.bookingInfo.transactionInfos) {
            // Entries without a supplier type are skipped, so a null entry or type does not throw
            // on equalsIgnoreCase.
            if (info == null || info.supplierType == null) continue;
            if (info.supplierType.equalsIgnoreCase("AIR")) {
                if (airCode==null){
                    airCode=info.passengerNameRecord;
                }else if(!airCode.equalsIgnoreCase(info.passengerNameRecord)){
                    airCode=airCode+" - "+info.passengerNameRecord;
                }
            } else if (info.supplierType.equalsIgnoreCase("HOTEL")) {
                hotelCode = info.passengerNameRecord;
            }
        }
        gtFlightViewDeparture = findViewById(R.id.vFlightOri);
        gtFlightViewReturn = findViewById(R.id.vFlightDes);

        // The flight legs are wired the same way as in updateFlightInfo, and the return row is
        // hidden for one-way trips.
        if (booking.flightTrip != null) {
            gtFlightViewDeparture.setDirection(getEntity().flightTrip.departureFlight);
            gtFlightViewDeparture.setOnClickListener(view -> loadFlightDetail(false));
        }
        if (booking.flightTrip == null || booking.flightTrip.returnFlight == null) {
            gtFlightViewReturn.setVisibility(View.GONE);
        } else {
            gtFlightViewReturn.setVisibility(View.VISIBLE);
            gtFlightViewReturn.setDirection(booking.flightTrip.returnFlight);
            gtFlightViewReturn.setOnClickListener(view -> loadFlightDetail(true));
        }

        HotelBookInfo hotelBookInfo = booking.getHotelBookInfo();
        if (hotelBookInfo == null) return;
        // The room count is the number of paxPrice entries in the first rate plan of the first
        // room. These get(0) calls need at least one room and one rate plan.
        int room = booking.hotelProductJson.rooms.get(0).ratePlans.get(0).paxPrice.size();
        int adult = 0, child = 0, infant = 0;
        // Passenger counts come from booking.transactionInfos, not from the bookingInfo list used
        // for the codes. When there are several AIR entries, the last one's counts are used.
        for (TransactionInfo info : booking.transactionInfos) {
            if (info == null || info.supplierType == null) continue;
            if (info.supplierType.equalsIgnoreCase("AIR")) {
                adult = info.noAdult;
                child = info.noChild;
                infant = info.noInfant;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(room);
        sb.append(getString(R.string.fg_payment_room_title));
        sb.append(", ");

        sb.append(adult);
        sb.append(getString(R.string.fg_payment_adult_title));

        if (child > 0) {
            sb.append(", ");
            sb.append(child);
            sb.append(getString(R.string.fg_payment_child_title));
        }
        // Infants are only listed for combos. The hotel-only summary has no infant part.
        if (infant > 0) {
            sb.append(", ");
            sb.append(infant);
            sb.append(getString(R.string.fg_payment_infants_title));
        }
        String paxInfo = sb.toString();

        // A null code hides its row through goneOrVisible, and the null text is still passed to
        // sText.
        getViewBuilder()
                .goneOrVisible(R.id.lnBookCode, hotelCode == null)
                .sText(R.id.tvSeatCode, hotelCode)
                .goneOrVisible(R.id.vBookCode, airCode == null)
                .sText(R.id.tvPNR, airCode)
                .sText(R.id.tvHotelName, hotelBookInfo.hotelName)
                .sText(R.id.tvHotelAddress, hotelBookInfo.hotelAddress);

        getViewBuilder()
                .sText(R.id.tvHotelName, hotelBookInfo.hotelName)
                .sText(R.id.tvHotelCheckIn,
                        new SpannableStringBuilder().append(Html.fromHtml(String.format(getString(R.string.fg_payment_hotel_check_in), GTDateUtils.convertDateToString(hotelBookInfo.checkIn, "EEEE, dd/MM/yyyy")))))
                .sText(R.id.tvHotelCheckout,
                        new SpannableStringBuilder().append(Html.fromHtml(String.format(getString(R.string.fg_payment_hotel_check_out), GTDateUtils.convertDateToString(hotelBookInfo.checkOut, "EEEE, dd/MM/yyyy")))))
                .sText(R.id.tvHotelRoomCategory, hotelBookInfo.roomCatetory)
                .sText(R.id.tvHotelPaxTitle, paxInfo);

        getViewBuilder().sTap(R.id.btnViewDetail, view -> goToDeTailFromCombo());
    }

    /**
     * For a plain booking, the combo flag is passed in both flag positions of FgBookDetails.Ins.
     */
    public void goToDeTail() {
        BookingDetail booking = getEntity();
        GTActivityFragment.showFragment(getGTActivityParrent(),
                FgBookDetails.Ins(getEntity().bookingNumber, null, booking.isComboBooking(), booking.isComboBooking()));
    }

    /**
     * From the combo layout, the third argument is fixed to false and the fourth comes from
     * isFlightBooking.
     */
    public void goToDeTailFromCombo() {
        BookingDetail booking = getEntity();
        GTActivityFragment.showFragment(getGTActivityParrent(),
                FgBookDetails.Ins(getEntity().bookingNumber, null, false, booking.isFlightBooking()));
    }

    private void loadFlightDetail(boolean isReturn) {
        // isReturn selects which leg the flight detail fragment opens. The departure row passes
        // false and the return row passes true.
        GTActivityFragment.showFragment(getGTActivityParrent(), FgFlightBookDetails.Ins(getEntity(), isReturn), R.color.white);
    }

}
