/*
 * Shows the payment footer with the booking total and a continue button, and builds the fare
 * breakdown that tapping the price opens as a dialog. setBooking stores the booking and, depending
 * on whether it is a combo, flight or hotel booking, builds comboFare, fare or fareHotel;
 * setFlightTrip and setHotelFare can later replace the flight or hotel fare and the shown total. A
 * price tap picks which fare to show from the booking type and the fares present. Both the
 * dialog's continue and the continue button report action 1 to the action listener. setBooking
 * must run before setHotelFare or a price tap, since both read the stored booking.
 */
package com.vn.pelrira.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTFlightSearch;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.TransactionInfo;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.ComboFare;
import com.vn.pelrira.lib.models.FlightFare;
import com.vn.pelrira.lib.models.HotelFare;
import com.vn.pelrira.lib.ui.flights.FgFlightPriceDetails;
import com.vn.pelrira.lib.utils.GTDateUtils;

public class GTPaymentFooterView extends GTBaseView {

    /**
     * Set by setBooking and read by setHotelFare and the price tap handler.
     */
    BookingDetail book;
    /**
     * Fare models handed to the price-details dialog; each setter replaces its own model and never
     * clears the others.
     */
    ComboFare comboFare;
    FlightFare fare;
    HotelFare fareHotel;

    public GTPaymentFooterView(Context context) {
        super(context);
    }

    public GTPaymentFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.booking_footer);
        ImageView ivPriceArrow = findViewById(R.id.ivPriceArrow);
        ivPriceArrow.setBackgroundResource(R.drawable.ic_action_up);

        sText(R.id.tvBookingCurrency, GlobalConst.VND_CURRENCY);

        // Chooses the breakdown by priority: a combo booking uses comboFare, then any flight fare
        // or flight booking uses fare, and anything else falls back to the hotel fare.
        sTap(R.id.vPrice, v -> {
            FgFlightPriceDetails details;
            if (book.isComboBooking()) {
                details = FgFlightPriceDetails.InsCombo(comboFare);
            } else if (fare != null || book.isFlightBooking()) {
                details = FgFlightPriceDetails.Ins(fare);
            } else {
                details = FgFlightPriceDetails.InsHotel(fareHotel);
            }
            details.setOnContinue(arg1 -> {
                if (getActionListener() != null) {
                    getActionListener().onViewAction(1, null);
                }
            });
            details.showAsDialog(getContext());
        });

        sTap(R.id.btContinueBook, v -> {
            if (getActionListener() != null) {
                getActionListener().onViewAction(1, null);
            }
        });
    }

    /**
     * Replaces the hotel fare and the shown total with the given fare; a null fare leaves both
     * unchanged. When the stored booking has hotel availability, the fare's room-and-night and
     * check-in/out texts are filled from it, so setBooking must have run first.
     */
    public void setHotelFare(HotelFare fare) {
        if (fare == null) return;
        this.fareHotel = fare;
        if (book.hotelAvailability != null) {
            fare.roomAndNight = String.format(getString(R.string.pelrira_hotel_price_detail_passenger_room),
                    book.getHotelBookInfo().roomCount, book.getHotelBookInfo().getNightCount());
            // Both dates are written as day/month/year into the check-in/check-out format string.
            fare.checkinOutDescription = String.format(getString(R.string.check_in_check_out_payment_format),
                    GTDateUtils.convertDateToString(book.getHotelBookInfo().checkIn, "dd/MM/yyyy"),
                    GTDateUtils.convertDateToString(book.getHotelBookInfo().checkOut, "dd/MM/yyyy"));

        }
        sText(R.id.tvBookingTotal, GTStringUtils.priceString(fare.totalFare));
    }

    /**
     * Reads totalCombo from the booking passed in, not the stored one, and formats it with the VND
     * currency into the saving title.
     */
    public void setComboSaving(BookingDetail book) {

        String title = getContext().getString(R.string.combo_screen_payment_saving_title,
                GTStringUtils.priceStringWithCurrency(book.bookingInfo.totalCombo.doubleValue(), GlobalConst.VND_CURRENCY));

        sText(R.id.tvTotalComboSaving, title);
        goneOrVisibleBy(R.id.vTotalComboSaving, false);
    }

    /**
     * Stores the booking even when it is null; a null booking then returns, leaving the fare
     * fields and the total as they were. Whichever branch runs, the shown total is
     * book.getTotalFare().
     */
    public void setBooking(BookingDetail book) {
        this.book = book;
        if (book == null) return;

        if (book.isComboBooking()) {
            comboFare = new ComboFare();
            // The first group is the departure leg. Passenger counts come from its first priced
            // itinerary only.
            GroupPricedItinerary groupItinerary = book.groupPricedItineraries.get(0);

            GTFlightSearch.AdultFare itineraryAdultFare = groupItinerary.pricedItineraries.get(0).airItineraryPricingInfo.adultFare;
            GTFlightSearch.AdultFare itineraryChildFare = groupItinerary.pricedItineraries.get(0).airItineraryPricingInfo.childFare;
            GTFlightSearch.AdultFare itineraryInfantFare = groupItinerary.pricedItineraries.get(0).airItineraryPricingInfo.infantFare;

            // A missing passenger type counts as zero passengers and, through getTotalFare, a zero
            // price.
            comboFare.adult = itineraryAdultFare != null ? itineraryAdultFare.passengerTypeQuantities.quantity : 0;
            comboFare.child = itineraryChildFare != null ? itineraryChildFare.passengerTypeQuantities.quantity : 0;
            comboFare.infant = itineraryInfantFare != null ? itineraryInfantFare.passengerTypeQuantities.quantity : 0;

            double adultPriceOneWay = getTotalFare(itineraryAdultFare);
            double childPriceOneWay = getTotalFare(itineraryChildFare);
            double infantPriceOneWay = getTotalFare(itineraryInfantFare);

            // These are per-passenger prices; when there are two or more groups, the second
            // group's per-passenger price is added, e.g. 1,200,000 out plus 1,000,000 back gives
            // 2,200,000 per adult.
            double adultPrice = adultPriceOneWay;
            double childPrice = childPriceOneWay;
            double infantPrice = infantPriceOneWay;

            if (book.groupPricedItineraries.size() >= 2) {
                GroupPricedItinerary groupReturnItinerary = book.groupPricedItineraries.get(1);
                itineraryAdultFare = groupReturnItinerary.pricedItineraries.get(0).airItineraryPricingInfo.adultFare;
                itineraryChildFare = groupReturnItinerary.pricedItineraries.get(0).airItineraryPricingInfo.childFare;
                itineraryInfantFare = groupReturnItinerary.pricedItineraries.get(0).airItineraryPricingInfo.infantFare;

                adultPrice += getTotalFare(itineraryAdultFare);
                childPrice += getTotalFare(itineraryChildFare);
                infantPrice += getTotalFare(itineraryInfantFare);
            }

            // Spread the hotel part of the combo evenly over all passengers
            for (TransactionInfo transaction : book.bookingInfo.transactionInfos) {
                // Only the first HOTEL transaction is used because of the break. With a hotel fare
                // of 3,000,000 and 2 adults plus 1 child, paxTax is 1,000,000, so an adult price
                // of 2,200,000 becomes 3,200,000; a type whose price is 0, such as infants here,
                // stays 0 and gets no share.
                if (transaction.supplierType.equalsIgnoreCase("HOTEL")) {
                    double paxTax = transaction.totalFare / (comboFare.adult + comboFare.child + comboFare.infant);
                    adultPrice = adultPrice > 0 ? adultPrice + paxTax : 0;
                    childPrice = childPrice > 0 ? childPrice + paxTax : 0;
                    infantPrice = infantPrice > 0 ? infantPrice + paxTax : 0;
                    break;
                }
            }

            comboFare.departureCode = book.bookingInfo.fromLocationCode;
            comboFare.arrivalCode = book.bookingInfo.toLocationCode;
            // Any round type other than OneWay, compared ignoring case, counts as a round trip.
            comboFare.isRoundTrip = !book.bookingInfo.roundType.equalsIgnoreCase("OneWay");
            comboFare.totalAdultPrice = adultPrice;
            comboFare.totalChildPrice = childPrice;
            comboFare.totalInfantPrice = infantPrice;
            comboFare.baggageFareDeparture = book.getBaggageFareDep();
            comboFare.baggageFareReturn = book.getBaggageFareReturn1();
            comboFare.discountFare = book.discountFare;
            comboFare.totalFare = book.bookingInfo.totalFare;
            comboFare.serviceTax = book.getServiceTax();
            comboFare.totalComboSaving = book.bookingInfo.totalCombo;

        } else if (book.isFlightBooking()) {
            fare = new FlightFare();
            // The return name swaps the departure flight's codes, so an outbound A-B gives B-A.
            if (book.flightTrip.returnFlight != null) {
                fare.baseFareReturn = book.flightTrip.returnFlight.baseFare;
                fare.airLineNameReturn = book.flightTrip.getReturnFlightAirlineName();
                fare.baseFareDepature = book.flightTrip.departureFlight.baseFare;
                fare.nameReturn = book.flightTrip.departureFlight.destinationLocationCode + "-" + book.flightTrip.departureFlight.originLocationCode;
            }
            fare.airLineName = book.flightTrip.getDepartureAirlineName();
            fare.insuranceFee = book.flightInsurance != null ? book.flightInsurance.totalMount : 0;
            // This value replaces the departure base fare set above: with a return flight it is
            // the booking base fare minus the return base fare, e.g. 2,000,000 minus 800,000 gives
            // 1,200,000.
            if (book.flightTrip.returnFlight != null) {
                fare.baseFareDepature = book.baseFare - book.flightTrip.returnFlight.baseFare;
            } else {
                fare.baseFareDepature = book.baseFare;
            }
            fare.taxFare = book.getTaxFare();
            fare.serviceFare = book.getServiceTax();
            // totalFare is base plus tax only, while paymentFare below is the booking's full
            // total.
            fare.totalFare = book.baseFare + book.getTaxFare();
            fare.baggageFare = book.getBaggageFare();
            fare.mealFare = book.getMealFare();
            fare.discountFare = book.discountFare;
            fare.paymentFee = book.paymentFare;
            fare.paymentFare = book.getTotalFare();
            fare.adult = book.flightTrip.getAdults();
            fare.child = book.flightTrip.getChilds();
            fare.infant = book.flightTrip.getInfants();
            fare.baggageFareDepaturn = book.getBaggageFareDep();
            fare.baggageFareReturn = book.getBaggageFareReturn1();
            // Insurance is counted for adults and children; infants are not counted.
            fare.insuranceCount = book.flightTrip.getAdults() + book.flightTrip.getChilds();
            fare.nameDepatue = book.flightTrip.departureFlight.originLocationCode + "-" + book.flightTrip.departureFlight.destinationLocationCode;

        } else {
            fareHotel = new HotelFare();
            fareHotel.baseFare = book.baseFare;
            fareHotel.paymentFare = book.getTotalFare();
            fareHotel.serviceFare = book.getServiceTax();
            // As in the flight branch, totalFare is base plus tax, and paymentFare holds the full
            // booking total.
            fareHotel.totalFare = book.getTaxFare() + book.baseFare;
            fareHotel.taxFare = book.getTaxFare();
            fareHotel.discountFare = book.discountFare;
            fareHotel.paymentFee = book.paymentFare;
            if (book.hotelAvailability != null) {
                fareHotel.roomAndNight = String.format(getString(R.string.pelrira_hotel_price_detail_passenger_room),
                        book.getHotelBookInfo().roomCount, book.getHotelBookInfo().getNightCount());
                fareHotel.checkinOutDescription = String.format(getString(R.string.check_in_check_out_payment_format),
                        GTDateUtils.convertDateToString(book.getHotelBookInfo().checkIn, "dd/MM/yyyy"),
                        GTDateUtils.convertDateToString(book.getHotelBookInfo().checkOut, "dd/MM/yyyy"));
            }
        }
        sText(R.id.tvBookingTotal, GTStringUtils.priceString(book.getTotalFare()));
    }

    /**
     * Shows the total of a trip that has no booking yet and builds a flight fare with only base,
     * tax, service, total and passenger counts; without a departure flight, the earlier total and
     * fare stay.
     */
    public void setFlightTrip(FlightTrip trip) {
        if (trip.departureFlight == null) return;
        sText(R.id.tvBookingTotal, GTStringUtils.priceString(trip.getTotalFare()));
        fare = new FlightFare();
        fare.airLineName = trip.getDepartureAirlineName();
        fare.baseFareDepature = trip.getBaseFare();
        fare.taxFare = trip.getTaxFare();
        fare.totalFare = trip.getBaseFare() + trip.getTaxFare();
        fare.serviceFare = trip.getServiceFare();
        fare.paymentFare = trip.getTotalFare();
        fare.adult = trip.getAdults();
        fare.child = trip.getChilds();
        fare.infant = trip.getInfants();
    }

    public void setTitleButton(String title) {
        sText(R.id.btContinueBook, title);
    }

    /**
     * Returns one passenger type's price per passenger on one leg: the type's total amount divided
     * by its passenger count, e.g. 3,000,000 for 3 adults gives 1,000,000. A null fare gives 0.
     */
    private double getTotalFare(GTFlightSearch.AdultFare itineraryAdultFare) {
        if (itineraryAdultFare == null) {
            return 0;
        }

        return itineraryAdultFare.passengerFare.totalFare.amount / itineraryAdultFare.passengerTypeQuantities.quantity;
    }
}
