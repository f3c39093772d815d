/*
 * Shows one leg of a flight booking: the segments of either the departure or the return trip as a
 * list, with the leg's title, route, booking code, ticket numbers and passengers. The factory
 * stores the booking and the leg flag, and onViewLoaded later reads both to fill the screen.
 * updateUI picks the leg's itinerary, fills the list and reloads it, and onBindItemView then draws
 * each segment row. A tap on the rule row opens the fare rules for the booking as a modal.
 */
package com.vn.pelrira.lib.ui.history;

import android.text.TextUtils;

import app.pelrira.gtdflightui.FgFareRule;

import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.GTFlightStringUtils;
import com.vn.pelrira.gtdflight.model.ItineraryFlight;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.TransactionInfo;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerListFlightBooking;

public class FgFlightBookDetails extends FgBaseList<ItineraryFlight> {

    private BookingDetail _book;
    /**
     * True shows the return leg and false the departure leg; this flag also chooses the PNR, the
     * ticket numbers and the fare rule variant.
     */
    private boolean isReturn;
    private GTPassengerListFlightBooking gtPassengerList;

    /**
     * Sets the fields straight on the new instance, so both must be set before onViewLoaded,
     * because updateUI reads _book without a null check.
     */
    public static FgFlightBookDetails Ins(BookingDetail book, boolean isReturn) {
        FgFlightBookDetails fgFlightBookDetails = new FgFlightBookDetails();
        fgFlightBookDetails._book = book;
        fgFlightBookDetails.isReturn = isReturn;
        return fgFlightBookDetails;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_book_flight_details;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The row layout is set before updateUI calls reloadData, so the rows are built with the
        // itinerary layout.
        setItemViewId(R.layout.row_flight_iternarary);
        // initView must run before updateUI because updateUI uses gtPassengerList, which is looked
        // up here.
        initView();
        updateUI();
    }

    private void showFareRule(String code, boolean isReturn) {
        addModalFragment(FgFareRule.Ins(code, isReturn));
    }

    private void initView() {
        gtPassengerList = fV(R.id.gtPassengerList);
        sTap(R.id.btnClose, view -> getGTActivity().onBackPressed());
        sTap(R.id.btnClosePage, view -> getGTActivity().onBackPressed());
        sTap(R.id.llRule, view -> {
            // The fare rule is looked up by the booking number, not by the leg's PNR, and the leg
            // flag picks the direction.
            showFareRule(_book.bookingNumber,isReturn);
        });
    }

    private void updateUI() {
        // Clearing first keeps a second call from adding the same segments twice.
        if (getItems() != null)
            getItems().clear();

        // For international bookings these values are shown first, but the leg branch below sets
        // tvBookingPNR and tvSeatCode again. The leg value replaces them, and a row that is
        // already hidden stays hidden.
        if (!_book.flightTrip.isDomestic) {
            sText(R.id.tvBookingPNR, _book.getBookingReferenceNo());
            if (!TextUtils.isEmpty(_book.bookingInfo.etickets))
                sText(R.id.tvSeatCode, _book.bookingInfo.etickets);
            else goneOrVisibleBy(R.id.lnSeatCode, true);
        }

        String pnrCodeDeparture = "";
        String pnrCodeReturn = "";
        // Only AIR transactions count, and any direction other than DEPARTURE is taken as the
        // return leg; if there are duplicates, the last one wins. Example: [HOTEL, AIR/DEPARTURE
        // "P1", AIR/RETURN "P2"] gives "P1" and "P2".
        for (TransactionInfo transactionInfo : _book.bookingInfo.transactionInfos) {
            if (!transactionInfo.supplierType.equalsIgnoreCase("AIR"))
                continue;
            if (transactionInfo.bookingDirection.equalsIgnoreCase("DEPARTURE")) {
                pnrCodeDeparture = transactionInfo.passengerNameRecord;
            } else {
                pnrCodeReturn = transactionInfo.passengerNameRecord;
            }
        }

        if (isReturn) {
            getItems().addAll(_book.flightTrip.returnFlight.listItinerary);
            sText(R.id.tvFlightBookTitle, getString(R.string.fly_return_title));
            sText(R.id.tvFlightBookSubTitle, _book.getReturnLocationFull());
            // Combo bookings take the PNR from the transaction loop, while other bookings use the
            // per-leg field on the booking.
            sText(R.id.tvBookingPNR, _book.isComboBooking() ? pnrCodeReturn : _book.pnrRETURN);
            if (!TextUtils.isEmpty(_book.eticketsRETURN))
                sText(R.id.tvSeatCode, _book.eticketsRETURN);
            else goneOrVisibleBy(R.id.lnSeatCode, true);
            // The list reloads only after getItems holds this leg's segments.
            reloadData();
        } else {
            getItems().addAll(_book.flightTrip.departureFlight.listItinerary);
            sText(R.id.tvFlightBookTitle, getString(R.string.fly_departurn_title));
            sText(R.id.tvFlightBookSubTitle, _book.getDepartLocationFull());
            sText(R.id.tvBookingPNR, _book.isComboBooking() ? pnrCodeDeparture : _book.pnrDEPARTURE);
            if (!TextUtils.isEmpty(_book.eticketsDEPARTURE))
                sText(R.id.tvSeatCode, _book.eticketsDEPARTURE);
            else goneOrVisibleBy(R.id.lnSeatCode, true);
            reloadData();
        }

        // Combo bookings always hide the seat-code row, even when the leg has ticket numbers.
        if (_book.isComboBooking())
            goneOrVisibleBy(R.id.lnSeatCode, true);
        // The second argument is true for the departure leg.
        gtPassengerList.generateFromBooking(_book, !isReturn);
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, ItineraryFlight item, int position) {
        super.onBindItemView(holder, item, position);
        // The logo is found from the operating airline code, not the marketing one.
        String logoPath = AssetHelper.getAirLineLogo(getContext(), item.airLineOperationCode);
        // Builds labels such as "Hanoi(HAN)", where only the code part is made bold.
        String departureLabel = item.departureCity + "(" + item.departureCityCode + ")";
        String arriveLabel = item.arriveCity + "(" + item.arriveCityCode + ")";
        // A transit segment shows the transit icon, shows vTransit and hides vArrive, and the
        // layover length comes from stopTime; a normal segment does the reverse.
        new ViewHelper.ViewBuilder(holder.itemView)
                .loadDrawable(R.id.iv_flight_transit, item.isTransit ? R.drawable.ic_flight_transit : R.drawable.ic_flight_land)
                .sLogoUrl(R.id.ivAirline, logoPath)
                .sText(R.id.tvFlightSeatClass, GTFlightStringUtils.getClassName(getContext(), item.cabinClass))
                .sText(R.id.tvDepartureDate, GtStringUtils.stringOfWeekInDayShort(item.departureTime))
                .sText(R.id.tvArriveDate, GtStringUtils.stringOfWeekInDayShort(item.arriveTime))
                .sText(R.id.tvFlightNumber, item.getFlightNumber())
                .sText(R.id.tvDepartureLocation, StringHelper.makeSectionOfTextBold(departureLabel, item.departureCityCode))
                .sText(R.id.tvDepartureAirport, item.departureAirportLocationName)
                .sText(R.id.tvArriveLocation, StringHelper.makeSectionOfTextBold(arriveLabel, item.arriveCityCode))
                .sText(R.id.tvArriveAirport, item.arrivalAirportLocationName)
                .sText(R.id.tvFlightDuration, getString(R.string.time_fly) + " " + item.getDurationString())
                .goneOrVisible(R.id.vTransit, !item.isTransit)
                .goneOrVisible(R.id.vArrive, item.isTransit)
                .sText(R.id.tvTransitTime, getString(R.string.flight_transit) + " " + GTStringUtils.durationShortFlight(item.stopTime))
                .sText(R.id.tvArriveDateTransit, GtStringUtils.stringOfWeekInDayShort(item.arriveTime));
        // Departure and arrival times are set as HH:mm on the holder after the builder chain.
        holder.sText(R.id.tvDepartureTime, GTDateUtils.stringHHMM(item.departureTime));
        holder.sText(R.id.tvArriveTime, GTDateUtils.stringHHMM(item.arriveTime));
    }
}
