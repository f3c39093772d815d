/*
 * Shows a price breakdown sheet for a flight fare, a hotel fare or a combo fare, each passed in
 * through its own factory. onViewLoaded reveals the matching panel, checking combo first, then
 * flight, then hotel, and fills it through the view builder's chained setters; with no fare set,
 * no panel is toggled and nothing is filled. Each panel's continue button dismisses the hosting
 * dialog if there is one, then runs the callback given to setOnContinue, which must be set before
 * that button is tapped.
 */
package com.vn.pelrira.lib.ui.flights;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GTString;
import com.vn.pelrira.lib.models.ComboFare;
import com.vn.pelrira.lib.models.FlightFare;
import com.vn.pelrira.lib.models.HotelFare;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.combo.component.FgComboPriceDetail;
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile;

public class FgFlightPriceDetails extends FgBase {

    /**
     * Each factory sets only one of these three; the others stay null, and the non-null one
     * selects the panel in onViewLoaded.
     */
    private FlightFare fareFlight;
    private HotelFare fareHotel;
    private ComboFare comboFare;

    public static FgFlightPriceDetails Ins(FlightFare fareFlight) {
        FgFlightPriceDetails ret = new FgFlightPriceDetails();
        ret.fareFlight = fareFlight;
        return ret;
    }

    public static FgFlightPriceDetails InsHotel(HotelFare fareHotel) {
        FgFlightPriceDetails ret = new FgFlightPriceDetails();
        ret.fareHotel = fareHotel;
        return ret;
    }

    public static FgFlightPriceDetails InsCombo(ComboFare comboFare) {
        FgFlightPriceDetails ret = new FgFlightPriceDetails();
        ret.comboFare = comboFare;
        return ret;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.v_flight_price;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        ImageView ivPriceArrow = findViewById(R.id.ivPriceArrow);
        ivPriceArrow.setBackgroundResource(R.drawable.ic_action_name);
        // Closes the sheet by dismissing the dialog it is attached to; tapping vPrice below closes
        // it through closeFragment instead.
        ivPriceArrow.setOnClickListener(v -> getAttachDialog().dismissAllowingStateLoss());
        // Combo is checked first, so a combo fare wins if more than one field were set.
        if (comboFare != null) {
            sViewDisplay(R.id.vComboFare, View.VISIBLE);
            sViewDisplay(R.id.vHotelFare, View.GONE);
            sViewDisplay(R.id.vFlightFare, View.GONE);
            buildComboFare();
        } else if (fareFlight != null) {
            sViewDisplay(R.id.vFlightFare, View.VISIBLE);
            sViewDisplay(R.id.vHotelFare, View.GONE);
            sViewDisplay(R.id.vComboFare, View.GONE);
            buildFlightPrice();
        } else if (fareHotel != null) {
            sViewDisplay(R.id.vFlightFare, View.GONE);
            sViewDisplay(R.id.vHotelFare, View.VISIBLE);
            sViewDisplay(R.id.vComboFare, View.GONE);
            buildHotelPrice();
        }
        // Both member buttons open the same full-screen profile screen; the membership blocks
        // below are toggled by the B2B channel flag.
        sTap(R.id.btnFlightMember, v -> {
            FgMoreDetailsProfile fg = new FgMoreDetailsProfile();
            fg.showAsDialogFullScreen(getContext());
        });

        sTap(R.id.btMemberInfo, v -> {
            new FgMoreDetailsProfile().showAsDialogFullScreen(getContext());
        });

        sTap(R.id.vPrice, v -> {
            closeFragment();
        });
        goneOrVisibleBy(R.id.vMemberShip, GTAppSettings.isB2BChannel);
        goneOrVisibleBy(R.id.vMemberShipFlight, GTAppSettings.isB2BChannel);
    }

    /**
     * Run after the sheet is dismissed by any panel's continue button; it is called without a null
     * check, so it must be set through setOnContinue first.
     */
    View.OnClickListener onContinueClick;

    public void setOnContinue(View.OnClickListener onContinueClick) {
        this.onContinueClick = onContinueClick;
    }

    /**
     * Formats an amount with the VND currency, for the optional fee and discount rows.
     */
    private SpannableStringBuilder priceString(double price) {
        return GTStringUtils.priceStringWithCurrency(price, GlobalConst.VND_CURRENCY);
    }

    private void buildFlightPrice() {
        // Base fares and tax use priceNormal, totals use the currency-bearing format, and the
        // booking total uses paymentFare with an empty currency string. Each optional row (baggage
        // per leg, meals, voucher) is toggled by its amount being exactly 0.0, and insurance by
        // not being above zero. Insurance passenger text counts only adults and children by
        // passing 0 infants, and the same passenger text is shown for departure and return.
        getViewBuidler().sTap(R.id.btContinueBook, v -> {
                    if (getAttachDialog() != null) {
                        getAttachDialog().dismissAllowingStateLoss();
                    }
                    // The dialog is dismissed first, then the continue callback receives the
                    // tapped view.
                    onContinueClick.onClick(v);
                })
                .sText(R.id.tvFlightBaseFareDeparture, GTStringUtils.priceNormal(fareFlight.baseFareDepature, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvFlightDepartureAirlineName, fareFlight.airLineName)
                .sText(R.id.tvFlightDepartPaxDescription, GTString.getPaxTitleF(getContext(), fareFlight.adult, fareFlight.child, fareFlight.infant))
                .sText(R.id.tvFlightReturnPaxDescription, GTString.getPaxTitleF(getContext(), fareFlight.adult, fareFlight.child, fareFlight.infant))
                .sText(R.id.tvFlightReturnAirlineName, fareFlight.airLineNameReturn)
                .sText(R.id.tvFlightDepartureAirlineName, fareFlight.airLineName)
                .sText(R.id.tvFlightBaseFareReturn, GTStringUtils.priceNormal(fareFlight.baseFareReturn, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvFlightTaxFare, GTStringUtils.priceNormal(fareFlight.taxFare, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvFlightTotalFare, GTStringUtils.priceStringWithCurrency(fareFlight.totalFare, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvFlightServiceFare, GTStringUtils.priceStringWithCurrency(fareFlight.serviceFare, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvBookingTotal, GTStringUtils.priceStringWithCurrency(fareFlight.paymentFare, ""))

                .goneOrVisible(R.id.vBaggageFare, fareFlight.baggageFareDepaturn == 0.0)
                .sText(R.id.tvBaggageFare, priceString(fareFlight.baggageFareDepaturn))
                .goneOrVisible(R.id.vBaggageFareReturn, fareFlight.baggageFareReturn == 0.0)
                .sText(R.id.tvBaggageFareReturn, priceString(fareFlight.baggageFareReturn))
                .goneOrVisible(R.id.vMealFare, fareFlight.mealFare == 0.0).sText(R.id.tvMealFare, priceString(fareFlight.mealFare))
                .sText(R.id.tvNameBag, getString(R.string.Baggage_fee) + " " + fareFlight.nameDepatue)
                .sText(R.id.tvNameBagReturn, getString(R.string.Baggage_fee) + " " + fareFlight.nameReturn)
                .goneOrVisible(R.id.lnVoucherCodeFlight, fareFlight.discountFare == 0.0)
                .sText(R.id.tvDiscountFareFlight, "-" + priceString(fareFlight.discountFare))

                .goneOrVisible(R.id.vInsuranceFee, fareFlight.insuranceFee <= 0)
                .sText(R.id.tvTotalPersonInsuran, GTString.getPaxTitleF(getContext(), fareFlight.adult, fareFlight.child, 0))
                .goneOrVisible(R.id.tvTotalPersonInsuran, fareFlight.insuranceFee <= 0)
                .sText(R.id.tvInsuranceFare, GTStringUtils.priceStringWithCurrency(fareFlight.insuranceFee, GlobalConst.VND_CURRENCY))
        ;
        // The return base fare row follows the shared FlightTrip singleton's round-trip flag, not
        // any field of fareFlight.
        sViewDisplay(R.id.vFlightFare, View.VISIBLE);
        if (FlightTrip.getInstance().isRoundTrip) {
            sViewDisplay(R.id.vBaseFareReturn, View.VISIBLE);
        } else {
            sViewDisplay(R.id.vBaseFareReturn, View.GONE);
        }
    }

    private void buildHotelPrice() {
        // The hotel total row and the booking total both show totalFare; the voucher row is
        // toggled by discountFare being 0.0, and the discount is printed with a leading minus.
        getViewBuidler().sTap(R.id.btContinueBook, v -> {
                    if (getAttachDialog() != null) {
                        getAttachDialog().dismissAllowingStateLoss();
                    }
                    onContinueClick.onClick(v);
                })
                .sText(R.id.tvHotelDateTime, fareHotel.checkinOutDescription)
                .sText(R.id.tvHotelRoomAndNight, fareHotel.roomAndNight)
                .sText(R.id.tvHotelBaseFare, GTStringUtils.priceNormal(fareHotel.baseFare, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvHotelTaxFare, GTStringUtils.priceNormal(fareHotel.taxFare, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvHotelServiceFare, priceString(fareHotel.paymentFee))
                .sText(R.id.tvHotelTotalFare, priceString(fareHotel.totalFare))
                .goneOrVisible(R.id.lnVoucherCodeHotel, fareHotel.discountFare == 0.0)
                .sText(R.id.tvDiscountFareHotel, "-" + priceString(fareHotel.discountFare))
                .sText(R.id.tvBookingTotal, GTStringUtils.priceStringWithCurrency(fareHotel.totalFare, ""))

        ;
    }

    private void buildComboFare() {
        // Sums price times count over adults, children and infants: 2 adults at 1,000,000, 1 child
        // at 750,000 and no infants give 2,750,000.
        Double totalAdultPrice = comboFare.totalAdultPrice * comboFare.adult + comboFare.totalChildPrice * comboFare.child + comboFare.totalInfantPrice * comboFare.infant;
        Double baggage = comboFare.baggageFareDeparture + comboFare.baggageFareReturn;
        // Booking total is the passenger sum plus both baggage legs plus serviceTax minus
        // discountFare; continuing the example with 300,000 baggage, 50,000 service tax and a
        // 100,000 discount gives 3,000,000.
        Double totalPriceCustomer = totalAdultPrice + baggage + comboFare.serviceTax - comboFare.discountFare;
        // Per-head prices are shown next to "x count" labels; child and infant rows are toggled by
        // a count of 0, and the baggage row by both legs summing to 0.0.
        getViewBuidler().sTap(R.id.btContinueBook, v -> {
                    if (getAttachDialog() != null) {
                        getAttachDialog().dismissAllowingStateLoss();
                    }
                    onContinueClick.onClick(v);
                })
                .sText(R.id.tvNumberOfAdult, "x " + comboFare.adult)
                .sText(R.id.tvTotalAdultPrice, GTStringUtils.priceStringWithCurrency(comboFare.totalAdultPrice, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvNumberOfChild, "x " + comboFare.child)
                .sText(R.id.tvTotalChildPrice, GTStringUtils.priceStringWithCurrency(comboFare.totalChildPrice, GlobalConst.VND_CURRENCY))

                .sText(R.id.tvNumberOfInfant, "x " + comboFare.infant)
                .sText(R.id.tvTotalInfantPrice, GTStringUtils.priceStringWithCurrency(comboFare.totalInfantPrice, GlobalConst.VND_CURRENCY))
                .goneOrVisible(R.id.vChildFare, comboFare.child == 0)
                .goneOrVisible(R.id.vInfantFare, comboFare.infant == 0)
                .goneOrVisible(R.id.vBaggageFareCombo, comboFare.baggageFareReturn + comboFare.baggageFareDeparture == 0.0)
                .sText(R.id.tvBaggagePriceCombo, GTStringUtils.priceStringWithCurrency(comboFare.baggageFareReturn + comboFare.baggageFareDeparture, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvBookingTotal, GTStringUtils.priceStringWithCurrency(totalPriceCustomer, ""))
                .sTap(R.id.vComboFareDetail, (v) -> {
                    // Opens the detailed combo breakdown full-screen for the same fare object.
                    FgComboPriceDetail.getInstance(comboFare).showAsDialogFullScreen(getContext());
                });

    }
}
