/*
 * Runs the payment step for a booking: it fetches the booking detail and the card promotions at
 * the same time, lists payment options, lets the user pick a card promotion or a voucher, and gets
 * a server fee quote whenever the method changes. The booking model `_book` is shared by every
 * callback and is replaced when a detail or void response arrives. The selection fields
 * `typeTemp`, `isSwitch`, `tempPos` and `lastVisaIndex` decide whether a change of option applies
 * at once or needs confirmation. Continue optionally redeems a promotion or voucher, then
 * `nextPayment` opens a method-specific screen or calls the payment API. A countdown warns before
 * the booking expires.
 */
package com.vn.pelrira.lib.ui.payments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.lib.ActivityLogin;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTPaymentParams;
import com.vn.pelrira.lib.api.booking.GTPaymentResponse;
import com.vn.pelrira.lib.api.booking.GTRedeemPromotionResponse;
import com.vn.pelrira.lib.api.booking.GTRedeemVoucher;
import com.vn.pelrira.lib.api.insurance.InsuranceApi;
import com.vn.pelrira.lib.dialog.DialogPayooWarning;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.GTAlertWarnning;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.GTPromoModel;
import com.vn.pelrira.lib.ui.combo.ComboTripBooking;
import com.vn.pelrira.lib.ui.combo.component.GTBookingComboView;
import com.vn.pelrira.lib.ui.combo.models.Booking;
import com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity;
import com.vn.pelrira.lib.ui.custom.GTPaymentOptionView;
import com.vn.pelrira.lib.ui.custom.PaymentMethodModel;
import com.vn.pelrira.lib.ui.flights.ActivityFlight;
import com.vn.pelrira.lib.ui.hotelnew.ActivityHotelResult;
import com.vn.pelrira.lib.ui.payments.debit.FgPaybyDebit;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FgPayment extends FgBasePayment {

    private GTPaymentOptionView gtPaymentOptionView;
    private GTBookingComboView gtBookingComboView;
    /**
     * Result holder for `hasSelectPayment`, which sets it and then returns it; dialog callbacks
     * may change it later, but that does not alter a result already returned.
     */
    private boolean sttatus;
    /**
     * Payment type last applied by the option listener; it holds "CREDIT_PROMO" while a card
     * promotion option is active, and `hasSelectPayment` and the clear-voucher tap check it.
     */
    private String typeTemp = "";
    /**
     * Starts at -1, equal to `paymentTypeSelectPos`, to mark that no option has been applied yet;
     * it becomes 0 after the first selection, so later non-promo changes go through the
     * confirmation dialog unless `isSwitch` is set.
     */
    private int tempPos = -1;
    /**
     * Option index restored when the user backs out in a confirmation dialog; a negative value
     * falls back to index 0.
     */
    private int lastVisaIndex = 0;
    /**
     * Option index recorded when a voucher is cleared, so a non-card-promotion option can be
     * selected again afterwards.
     */
    private int lastSelectClear = 0;

    /**
     * When true, choosing a non-promo option applies it directly without the clear-promotion
     * confirmation.
     */
    private boolean isSwitch = false;//user switch

    /**
     * Every promotion from the last `getCreditPromotion` response; `getCreditPrromotion` splits it
     * into card promotions and `listPromotionAir`.
     */
    private List<GTPromoModel> listPromotion = new ArrayList<>();
    /**
     * Created only when ten minutes or less remain; it is cancelled on continue without a
     * promotion and in `onDestroy`.
     */
    private CountDownTimer timer;
    private final Handler expireHandler = new Handler();
    private boolean isRunning = false;
    private boolean isCombo;
    /**
     * Static, so it keeps the value from the most recent four-argument `Ins` call, including for
     * instances later built by the one-argument `Ins`.
     */
    private static String paymentTypeHis = "";
    /**
     * Sentinel compared with `tempPos` to detect the first option selection.
     */
    private static final int paymentTypeSelectPos = -1;

    /**
     * These two flags let either load finish first; each callback hides the loading indicator only
     * when the other request is no longer in flight.
     */
    private boolean isLoadingPromotion;
    private boolean isLoadingBooking;

    /**
     * Builds the screen from a booking number only, so it is not in history mode and not a combo.
     */
    public static FgPayment Ins(String bookingNumber) {
        FgPayment fg = new FgPayment();
        fg.bookingNumber = bookingNumber;
        return fg;
    }

    public static FgPayment Ins(String bookingNumber, boolean isFromHis, String
            paymentTypeHistory, boolean isComboDetail) {
        // `paymentTypeHistory` is written to the static field, not the instance; history mode
        // preselects that type and hides the card promotion options.
        FgPayment fg = new FgPayment();
        fg.bookingNumber = bookingNumber;
        fg.isFromHistory = isFromHis;
        paymentTypeHis = paymentTypeHistory;
        fg.isCombo = isComboDetail;
        return fg;
    }


    /**
     * Promotions whose type is not CREDIT_CARD; `getCreditPrromotion` rebuilds this list, and it
     * is narrowed by airline before being passed to the voucher picker.
     */
    private final List<GTPromoModel> listPromotionAir = new ArrayList<>();
    /**
     * Promotion returned by the voucher picker; while it is non-null, Continue goes through
     * `redeemPromotion` instead of straight to `nextPayment`.
     */
    private GTPromoModel selectedPromotion;

    private LinearLayout lnVoucher;
    private TextView tvVoucherError;
    /**
     * Promotion carried by the last CREDIT_PROMO option chosen; it is handed to `FgPaybyCredit`
     * whenever that method is paid.
     */
    private GTPromoModel creditPromo;

    /**
     * Inflates the layout, wires the option listener and the voucher, clear and continue taps, and
     * then starts the booking and promotion loads together.
     */
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.payment_option_b2c);
        setHeaderTitle(getString(R.string.payment_title));
        selectedPromotion = null;
        lnVoucher = fV(R.id.vVoucherCode);
        tvVoucherError = fV(R.id.tvVoucherError);
        gtPaymentOptionView = fV(R.id.gtPaymentOption);
        gtBookingComboView = fV(R.id.gtBookingInfoView);
        // Nothing is selected at start; in history mode the previous payment type is selected
        // below.
        gtPaymentOptionView.setNoneSelected();
        if (isFromHistory) {
            gtPaymentOptionView.setPosSelect(paymentTypeHis);
            gtPaymentOptionView.setIsHistory(isFromHistory);
        }
        if (isCombo) {
            gtBookingComboView.setValue(ComboTripBooking.shared());
            gtBookingComboView.setVisibility(View.VISIBLE);
        }
        // Resets the shared flag that the expire dialog sets, so a finished earlier payment does
        // not carry over.
        AppState.getIns().hasFinishPayment = false;
        gtPaymentOptionView.setOptionChanged(model -> {
            // The option view reports a null model when it requires login, so the login prompt is
            // shown instead.
            if (model == null) {
                showWarningLogin();
                return;
            }
            //visa promotion was chose
            if (model.paymentType.equalsIgnoreCase("CREDIT_PROMO")) {
                creditPromo = model.visaPromo;
                //clear last promotion
                if (selectedPromotion != null) {
                    FgDialogOneButton button = FgDialogOneButton.ins(getActivity(),
                            getString(R.string.payment_clear_promotion_title),
                            getString(R.string.payment_confirm_title),
                            getString(R.string.btn_agree),
                            R.drawable.background_dialog_warning,
                            1,
                            R.color.colorDialog,
                            R.color.black,
                            R.color.black);
                    button.setDialogAction(which -> {
                        if (which == 1) {
                            button.dismissAllowingStateLoss();
                            // A negative stored index falls back to the first option.
                            if (lastVisaIndex >= 0)
                                gtPaymentOptionView.setSelectOption(lastVisaIndex);
                            else
                                gtPaymentOptionView.setSelectOption(0);
                            // Marks the following non-promo selection to apply without another
                            // dialog.
                            isSwitch = true;
                        } else {
                            button.dismissAllowingStateLoss();
                            lastVisaIndex = gtPaymentOptionView.getSelect();
                            typeTemp = model.paymentType;
                            selectedPromotion = null;
                            // A fixed discount is used as given; for PERCENT it is recomputed from
                            // `getTotalFareTemp`, e.g. a 2,000,000 total at 5 gives 2,000,000 * 5
                            // / 100 = 100,000.
                            _book.discountFare = model.visaPromo.discountAmount;
                            if (model.visaPromo.discountValueType.
                                    equalsIgnoreCase("PERCENT")) {
                                _book.discountFare = _book.getTotalFareTemp() * model.visaPromo.discountAmount / 100;
                            }
                            if (_book.discountFare > 0) {
                                sText(R.id.tvDiscount, "-" + GTStringUtils.priceString(_book.discountFare) +
                                        GlobalConst.VND_CURRENCY);
                            }

                            isSwitch = false;
                            // The fee is quoted as "CREDIT", not "CREDIT_PROMO".
                            updatePaymentFee("CREDIT");
                            // The voucher row stops reacting to taps while a card promotion is
                            // applied, so the two discounts cannot both be chosen.
                            lnVoucher.setClickable(false);
                            sText(R.id.tvVoucherCode, getString(R.string.pelrira_filter_promotion));
                        }
                    });
                    button.showDefault(this);
                } else {
                    // With no voucher to clear, the card promotion applies at once and the voucher
                    // area switches to the promotion view with the clear button.
                    lastVisaIndex = gtPaymentOptionView.getSelect();
                    typeTemp = model.paymentType;
                    selectedPromotion = null;
                    _book.discountFare = model.visaPromo.discountAmount;
                    if (model.visaPromo.discountValueType.
                            equalsIgnoreCase("PERCENT")) {
                        _book.discountFare = _book.getTotalFareTemp() * model.visaPromo.discountAmount / 100;
                    }
                    isSwitch = false;
                    sText(R.id.tvVoucherCode, getString(R.string.pelrira_filter_promotion));
                    // Setting `tempPos` to 0 with `isSwitch` false makes the next non-promo
                    // selection ask for confirmation.
                    tempPos = 0;
                    updatePaymentFee("CREDIT");
                    lnVoucher.setClickable(false);
                    sViewDisplay(R.id.btClearVoucher, View.VISIBLE);
                    sViewDisplay(R.id.vPromption, View.GONE);
                    sViewDisplay(R.id.vPromoVoucher, View.VISIBLE);
                    sText(R.id.tvVouhcherTitle, getString(R.string.payment_titile_select_promotion));
                    if (_book.discountFare > 0) {
                        sText(R.id.tvDiscount, "-" + GTStringUtils.priceString(_book.discountFare) +
                                GlobalConst.VND_CURRENCY);
                    }
                }
            } else {
                // Non-promo option: it applies directly when switching is allowed, applies on the
                // very first selection, and otherwise asks whether to drop the card promotion.
                if (isSwitch) {
                    typeTemp = model.paymentType;
                    updateDiscount();
                } else {
                    // The first selection ever applies the option, gets a fee quote and allows
                    // free switching from then on.
                    if (tempPos == paymentTypeSelectPos) {//first time to click on items
                        typeTemp = model.paymentType;
                        updateDiscount();
                        updatePaymentFee(model.paymentType);
                        tempPos = 0;
                        isSwitch = true;
                    } else {//confirm
                        FgDialogOneButton button = FgDialogOneButton.ins(getActivity(),
                                getString(R.string.payment_clear_promotion_title),
                                getString(R.string.payment_confirm_title),
                                getString(R.string.btn_agree),
                                R.drawable.background_dialog_warning,
                                1,
                                R.color.colorDialog,
                                R.color.black,
                                R.color.black);
                        button.setDialogAction(which -> {
                            // Button 1 keeps the card promotion and reselects its option; the
                            // other choice drops the promotion, clears the discount and quotes the
                            // new method.
                            if (which == 1) {
                                button.dismissAllowingStateLoss();
                                if (lastVisaIndex >= 0)
                                    gtPaymentOptionView.setSelectOption(lastVisaIndex);
                                else
                                    gtPaymentOptionView.setSelectOption(0);
                                typeTemp = "CREDIT_PROMO";
                                isSwitch = false;
                            } else {
                                button.dismissAllowingStateLoss();
                                isSwitch = true;
                                selectedPromotion = null;
                                lnVoucher.setClickable(true);
                                resetDiscount();
                                updatePaymentFee(model.paymentType);
                                sViewDisplay(R.id.btClearVoucher, View.GONE);
                                typeTemp = model.paymentType;
                            }
                        });
                        button.showDefault(this);
                    }
                }
            }
        });
        //select promotion if not select promotion
        sTap(R.id.vVoucherCode, view -> {
            if (!hasSelectPayment())
                return;
            PaymentMethodModel model = gtPaymentOptionView.getSelectedEntity();
            if (model.paymentType.equalsIgnoreCase("CASH"))
                return;
        });

        //select promotion with dialog show
        sTap(R.id.btSelectVoucher, view -> {
            if (!hasSelectPayment())
                return;
            PaymentMethodModel model = gtPaymentOptionView.getSelectedEntity();
            if (model.paymentType.equalsIgnoreCase("CASH"))
                return;
            FgPaymentVoucher voucherDialog = FgPaymentVoucher.Ins(_book, filterAirPromotion(listPromotionAir));
            // The picker callback records the choice, shows its code or a generic label when the
            // code is empty, sends analytics by supplier type, shows `_book.discountFare` as it
            // stands, and requotes the fee.
            voucherDialog.pickerInterface = selectedPromotion -> {
                this.selectedPromotion = selectedPromotion;
                if(!TextUtils.isEmpty(selectedPromotion.promoCode)) {
                    sText(R.id.tvVoucherCode, selectedPromotion.promoCode);
                    AdjustTrackerUtils.trackEvent("r2r5k4");
                    if(Booking.SupplierTypeEnum.AIR.getValue().equalsIgnoreCase(_book.supplierType)){
                        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_APPLY_VOUCHER);
                    }else if(Booking.SupplierTypeEnum.HOTEL.getValue().equalsIgnoreCase(_book.supplierType)){
                        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_APPLY_VOUCHER);
                    }else if(Booking.SupplierTypeEnum.COMBO.getValue().equalsIgnoreCase(_book.supplierType)) {
                        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_APPLY_VOUCHER);
                    }
                }else{
                    sText(R.id.tvVoucherCode, getString(R.string.pelrira_filter_promotion));
                }
                sText(R.id.tvVouhcherTitle, getString(R.string.add_voucher));
                sViewDisplay(R.id.tvDiscount, View.VISIBLE);
                sViewDisplay(R.id.btClearVoucher, View.VISIBLE);
                sText(R.id.tvDiscount, "-" + GTStringUtils.priceString(_book.discountFare) +
                        GlobalConst.VND_CURRENCY);
                gtFooter.setBooking(_book);//update footer
                updatePaymentFee(_book.paymentType);
            };
            addModalFragment(voucherDialog);
        });

        // Clearing after a card promotion deselects every option and allows free switching;
        // otherwise the recorded option is selected again. The discount is then reset and
        // promotions are fetched again.
        sTap(R.id.btClearVoucher, view -> {//clear current promotion selected
            selectedPromotion = null;
            lastSelectClear = gtPaymentOptionView.getSelect();
            sViewDisplay(R.id.tvVoucherError, View.GONE);
            lnVoucher.setClickable(true);
            sText(R.id.tvVoucherCode, getString(R.string.voucher_code_h));
            //handle wen user click cancel visa promotion
            //after press button cancel
            if (typeTemp.equalsIgnoreCase("CREDIT_PROMO")) {
                gtPaymentOptionView.setNoneSelected();//cancel select option
                isSwitch = true;
                typeTemp = "";
            } else {
                gtPaymentOptionView.setSelectedPosion(lastSelectClear);
            }
            resetDiscount();
            loadPromotion();//load again all promotion
            sViewDisplay(R.id.btClearVoucher, View.GONE);
        });

        sTap(R.id.btContinueBook, view -> {
            // With a promotion selected the redeem step runs first and continues to `nextPayment`
            // on success; otherwise the expire timer is stopped before leaving the screen.
            if (selectedPromotion != null) {
                log("has apply promotion");
                redeemPromotion();
            } else {
                if (timer != null) {
                    timer.cancel();
                }
                nextPayment();
            }
        });

        // The two loads run in parallel; `tracking` runs at once and its exceptions are caught.
        loadBookDetail();
        loadPromotion();
        tracking();
    }

    /**
     * check promotion to redeem
     */
    private void redeemPromotion() {
        if (TextUtils.isEmpty(selectedPromotion.promoCode)) {
            log("Redeem promotion");
            PaymentMethodModel method = gtPaymentOptionView.getSelectedEntity();
            //visa
            if (method.paymentType.equalsIgnoreCase("VNPAY_CREDIT")) {
                pushAddFragment(FgPaybyCredit.Ins(_book, selectedPromotion));
                return;
            }
            //visa promotion
            if (method.paymentType.equalsIgnoreCase("CREDIT_PROMO")) {
                pushAddFragment(FgPaybyCredit.Ins(_book, creditPromo));
                return;
            }
            //body parametter
            JsonObject object = new JsonObject();
            object.addProperty("bookingCode", _book.bookingCode);
            object.addProperty("bookingNumber", _book.bookingNumber);
            object.addProperty("promotionCode", "");
            object.addProperty("promotionId", selectedPromotion.id);
            object.addProperty("promotionType", selectedPromotion.promotionType);
            object.addProperty("airlinesCode", _book.flightTrip.departureFlight.airlineCode);
            object.addProperty("price", _book.totalFare);
            String body = object.toString();
            showLoading();
            GTBookingAPI.redeemPromotion(body, new APIListener<GTRedeemPromotionResponse>() {
                @Override
                public void onRequestSuccess(GTRedeemPromotionResponse response) {
                    hideLoading();
                    sViewDisplay(R.id.tvVoucherError, View.GONE);
                    nextPayment();
                }

                @Override
                public void onRequestError(int code, String message) {
                    log("payment error,code:" + code);
                    sViewDisplay(R.id.tvVoucherError, View.VISIBLE);
                    hideLoading();
                }
            });
        } else {
            redeemVoucher();
        }
    }

    /**
     * Shows the voucher area with `_book.voucherCode`; the discount text is only rewritten when
     * the discount is above 0, so otherwise the earlier text stays. It ends with a fee quote for
     * `typeTemp`.
     */
    private void updateDiscount() {
        sViewDisplay(R.id.vPromption, View.GONE);
        sViewDisplay(R.id.vPromoVoucher, View.VISIBLE);
        sText(R.id.tvVouhcherTitle, getString(R.string.payment_titile_select_promotion));
        sText(R.id.tvVoucherCode, _book.voucherCode);
        if (_book.discountFare > 0) {
            sText(R.id.tvDiscount, "-" + GTStringUtils.priceString(_book.discountFare) +
                    GlobalConst.VND_CURRENCY);
        }
        gtFooter.setBooking(_book);//update footer
        updatePaymentFee(typeTemp);
    }

    /**
     * Zeroes the discount and voucher code on `_book` and blanks their labels; the fee is not
     * requoted here.
     */
    private void resetDiscount() {
        _book.discountFare = 0;
        _book.voucherCode = "";
        sText(R.id.tvVoucherCode, "");
        sText(R.id.tvDiscount, "");
        gtFooter.setBooking(_book);//update footer
    }

    /**
     * Only PAYOO with an expiry time may show a warning before paying; every other case calls
     * `payment()` at once.
     */
    private void paymentBooking(String paymentType) {
        _book.paymentType = paymentType;
        if (_book.paymentType.equalsIgnoreCase("PAYOO")) {
            if (!TextUtils.isEmpty(_book.timeToLive)) {
                // Defaults to 60 minutes so that a parse failure skips the warning.
                long minutes = 60;
                try {
                    Date date = GTDateUtils.getDayByString(_book.timeToLive);
                    long different = date.getTime() - new Date().getTime();
                    long secondsInMilli = 1000;
                    long minutesInMilli = secondsInMilli * 60;
                    // Integer division truncates: 30 min 59 s left gives 1,859,000 / 60,000 = 30
                    // minutes, which still shows the warning, as does an expiry already in the
                    // past.
                    long elapsedMinutes = different / minutesInMilli;
                    minutes = elapsedMinutes;
                } catch (Exception e) {
                }
                if (minutes <= 30) {
                    DialogPayooWarning dialog = new DialogPayooWarning(_book.timeToLive);
                    dialog.setDialogAction(which -> {
                        // Only button 0 goes ahead with payment; any other button leaves the user
                        // on this screen.
                        if (which == 0) {
                            payment();
                        }
                    });
                    dialog.showDefault(getGTActivity());
                } else
                    payment();
            } else
                payment();
        } else {
            payment();
        }
    }

    /**
     * Submits `_book` to the payment API. PAYOO opens the bill screen with the returned billing
     * code; other types open the returned auth URL in a web view, or a network alert if the URL is
     * empty.
     */
    private void payment() {
        showLoading();
        GTBookingAPI.payment_bookingNewAPi(getContext(), _book, new APIListener<GTPaymentResponse>() {
            @Override
            public void onRequestSuccess(GTPaymentResponse response) {
                hideLoading();
                if (_book.paymentType.equalsIgnoreCase("PAYOO")) {
                    pushAddFragment(FgPaymentPayoo.Ins(response.billingCode, _book));
                } else {
                    String web4g = response.paymentAuthUrl;
                    if (!TextUtils.isEmpty(web4g))
                        pushAddFragment(FgPaymentWebView.Ins(_book.bookingNumber, web4g));
                    else
                        showAlertNetwork();
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                alert(getString(R.string.error_try_again));
                // Failures also go to analytics with the code, the message and the payment type.
                trackingPaymentFail(code,message);
            }
        });
    }

    public void warning(String msg, String title) {
        new GTAlertWarnning(msg, title).showDefault(getContext());
    }

    /**
     * Only checks that a method is selected; it does not check login or card promotion state.
     */
    private boolean hasSelectPaymentNext() {
        PaymentMethodModel model = gtPaymentOptionView.getSelectedEntity();
        if (model == null) {
            warning(getString(R.string.payment_no_select) + " " +
                    getString(R.string.payment_methol_title), getString(R.string.payment_no_methol_title));
            return false;
        }
        return true;
    }


    /**
     * Returns false with no method selected, without login, or while a card promotion is active
     * (in that case a dialog offers the voucher picker). In every other case it returns true, and
     * it also opens the voucher picker when neither the voucher error nor the clear button is
     * visible.
     */
    private boolean hasSelectPayment() {
        PaymentMethodModel model = gtPaymentOptionView.getSelectedEntity();
        if (model == null) {
            warning(getString(R.string.payment_no_select) + " " +
                    getString(R.string.payment_methol_title), getString(R.string.payment_no_methol_title));
            sttatus = false;
        } else {
            if (!userHasLogin()) {
                showWarningLogin();
                sttatus = false;
            } else {
                //visa promotion
                if (typeTemp.equalsIgnoreCase("CREDIT_PROMO")) {
                    sttatus = false;
                    //ask to choose promotion
                    FgDialogOneButton button = FgDialogOneButton.ins(getActivity(),
                            getString(R.string.payment_clear_promotion_title),
                            getString(R.string.payment_confirm_title),
                            getString(R.string.btn_agree),
                            R.drawable.background_dialog_warning,
                            1,
                            R.color.colorDialog,
                            R.color.black,
                            R.color.black);
                    button.setDialogAction(which -> {
                        // Button 1 keeps the card promotion and allows free switching; the other
                        // button opens the voucher picker.
                        if (which == 1) {
                            button.dismissAllowingStateLoss();
                            sttatus = false;
                            isSwitch = true;
                        } else {
                            button.dismissAllowingStateLoss();
                            FgPaymentVoucher voucherDialog = FgPaymentVoucher.Ins(_book, filterAirPromotion(listPromotionAir));
                            voucherDialog.pickerInterface = selectedPromotion -> {
                                this.selectedPromotion = selectedPromotion;
                                lastVisaIndex = gtPaymentOptionView.getSelect();
                                if(!TextUtils.isEmpty(this.selectedPromotion.promoCode)) {
                                    sText(R.id.tvVoucherCode, selectedPromotion.promoCode);
                                }else{
                                    sText(R.id.tvVoucherCode, getString(R.string.pelrira_filter_promotion));
                                }
                                sText(R.id.tvVouhcherTitle, getString(R.string.add_voucher));
                                sViewDisplay(R.id.tvDiscount, View.VISIBLE);
                                sViewDisplay(R.id.btClearVoucher, View.VISIBLE);
                                sText(R.id.tvDiscount, "-" + GTStringUtils.priceString(_book.discountFare) +
                                        GlobalConst.VND_CURRENCY);
                                gtFooter.setBooking(_book);//update footer
                                updatePaymentFee(_book.paymentType);
                            };
                            addModalFragment(voucherDialog);
                        }
                    });
                    button.showDefault(this);
                } else {
                    lastVisaIndex = gtPaymentOptionView.getSelect();
                    sttatus = true;
                    // Voucher error and clear button both hidden means no voucher is applied and
                    // the method allows one, so the picker is offered.
                    if (tvVoucherError.getVisibility() != View.VISIBLE && findViewById(R.id.btClearVoucher).
                            getVisibility() != View.VISIBLE) {
                        FgPaymentVoucher voucherDialog = FgPaymentVoucher.Ins(_book, filterAirPromotion(listPromotionAir));
                        voucherDialog.pickerInterface = selectedPromotion -> {
                            this.selectedPromotion = selectedPromotion;
                            // The picker may return null; in that case only the discount, footer
                            // and fee are refreshed.
                            if(selectedPromotion != null) {
                                if(!TextUtils.isEmpty(this.selectedPromotion.promoCode)) {
                                    sText(R.id.tvVoucherCode, selectedPromotion.promoCode);
                                }else{
                                    sText(R.id.tvVoucherCode, getString(R.string.pelrira_filter_promotion));
                                }
                                sText(R.id.tvVouhcherTitle, getString(R.string.add_voucher));
                                sViewDisplay(R.id.tvDiscount, View.VISIBLE);
                                sViewDisplay(R.id.btClearVoucher, View.VISIBLE);
                            }
                            sText(R.id.tvDiscount, "-" + GTStringUtils.priceString(_book.discountFare) +
                                    GlobalConst.VND_CURRENCY);
                            gtFooter.setBooking(_book);//update footer
                            updatePaymentFee(_book.paymentType);
                        };
                        addModalFragment(voucherDialog);
                    }
                }
            }
        }
        return sttatus;
    }


    /**
     * next to payment
     */
    private void nextPayment() {
        if (!hasSelectPaymentNext())
            return;
        PaymentMethodModel model = gtPaymentOptionView.getSelectedEntity();
        _book.paymentType = model.paymentType;
        trackingPaymentMethod(model.paymentType);

        if (model.paymentType.equalsIgnoreCase("VNPAY_CREDIT")) {
            _book.isLoad = false;
            pushAddFragment(FgPaybyCredit.Ins(_book, selectedPromotion));
        }//visa
        else if (model.paymentType.equalsIgnoreCase("CREDIT_PROMO")) {
            _book.isLoad = false;
            pushAddFragment(FgPaybyCredit.Ins(_book, creditPromo));
        } else if (model.paymentType.equalsIgnoreCase("ATM_DEBIT")) {
            _book.isLoad = false;
            pushAddFragment(FgPaybyDebit.Ins(_book));
        } else if (model.paymentType.equalsIgnoreCase("CASH")) {
            _book.isLoad = false;
            pushAddFragment(FgPaybyCash.Ins(_book));
        } else {
            _book.isLoad = false;
            paymentBooking(model.paymentType);
        }
    }

    /**
     * Does nothing without a booking number. On success `_book` is replaced and the UI redrawn;
     * the countdown starts except on an emulator, a promotion already on the booking is voided, a
     * voucher on it is shown, and pay later is offered only outside history for flight bookings
     * with the server flag.
     */
    private void loadBookDetail() {
        if (TextUtils.isEmpty(bookingNumber))
            return;
        showLoading();
        isLoadingBooking = true;
        GTBookingAPI.getBookDetails(bookingNumber, new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail response) {
                isLoadingBooking = false;
                if (!isLoadingPromotion) {
                    hideLoading();
                }
                _book = response;
                if (!TextUtils.isEmpty(paymentTypeHis)) {
                    // Returning from history with CASH marks the booking as not loaded.
                    if (paymentTypeHis.equalsIgnoreCase("CASH")) {
                        _book.isLoad = false;
                    }
                }
                updateUI();
                if (!isEmulator()) {
                    startExpireCountDown(_book.timeToLive);
                }
                //call void voucher if has promotion
                if (!TextUtils.isEmpty(response.promotionID)) {
                    callVoidPromotion(response.bookingNumber, response.promotionID);
                }
                //change voucher (update voucher)
                if (!TextUtils.isEmpty(_book.voucherCode)) {
                    updateDiscount();
                }
                /*show button if not is history*/
                if(isFromHistory){
                    return;
                }
                gtPaymentOptionView.showPaylater(_book.bookingInfo.showPayLaterOption && _book.isFlightBooking());
            }

            @Override
            public void onRequestError(int code, String message) {
                alert(getString(R.string.error_try_again));
                isLoadingBooking = false;
                if (!isLoadingPromotion) {
                    hideLoading();
                }
            }
        });

    }

    /**
     * Voids the promotion with this id for this booking; the response replaces `_book` a second
     * time, so it is the last detail shown. Errors only hide the loading indicator.
     */
    private void callVoidPromotion(String bookingNo, String promotionId) {
        showLoading();
        JsonObject object = new JsonObject();
        object.addProperty("bookingNumber", bookingNo);
        object.addProperty("promotionID", promotionId);
        GTBookingAPI.promotionVoid(object.toString(), new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail response) {
                hideLoading();
                _book = response;
                updateUI();
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
            }
        });
    }

    /**
     * get payment fee
     *
     * @param paymentType
     */
    private void updatePaymentFee(String paymentType) {
        if (TextUtils.isEmpty(paymentType)) {
            return;
        }
        _book.paymentType = paymentType;
        if (paymentType.equalsIgnoreCase("CASH")) {
            _book.isLoad = false;
            _book.paymentFare = 0.0;
            updateUI();
            sViewDisplay(R.id.tvVoucherError, View.VISIBLE);
            resetDiscount();
            sViewDisplay(R.id.btClearVoucher, View.GONE);
            return;
        }
        // Total sent for the fee quote. For example, baseFare 1,000,000 + serviceTax 100,000 +
        // totalSsrValue 50,000 + equivFare 0 = 1,150,000. Added up as a double, so a total above
        // 16,777,216 is not rounded by the sum.
        double baseFare = (double) _book.bookingInfo.displayPriceInfo.baseFare + _book.bookingInfo.displayPriceInfo.serviceTax + _book.bookingInfo.displayPriceInfo.totalSsrValue + _book.bookingInfo.displayPriceInfo.equivFare;
        JsonObject object = new JsonObject();
        object.addProperty("bookingNumber", bookingNumber);
        object.addProperty("paymentType", paymentType);
        object.addProperty("tempDiscountAmount", _book.discountFare);
        object.addProperty("tempTotalFare", baseFare);
        log("params:" + object);
        showLoading();
        GTBookingAPI.getPaymentFee(object.toString(), new APIListener<Double>() {
            @Override
            public void onRequestSuccess(Double fee) {
                hideLoading();
                _book.paymentFare = fee;
                log("Payment fee:" + fee);
                // After a PAYOO quote the voucher is removed and the error text shown, as for
                // CASH.
                if (_book != null && !TextUtils.isEmpty(_book.paymentType)
                        && _book.paymentType.equalsIgnoreCase("PAYOO")) {
                    sViewDisplay(R.id.tvVoucherError, View.VISIBLE);
                    resetDiscount();
                    sViewDisplay(R.id.btClearVoucher, View.GONE);
                } else
                    sViewDisplay(R.id.tvVoucherError, View.GONE);
                updateUI();
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                alert(getString(R.string.error_try_again));
            }
        });
    }

    //voucher code
    private void redeemVoucher() {
        //visa
        PaymentMethodModel method = gtPaymentOptionView.getSelectedEntity();
        if (method.paymentType.equalsIgnoreCase("VNPAY_CREDIT")) {
            addChildFragment(FgPaybyCredit.Ins(_book, selectedPromotion));
            return;
        }
        //visa promotion
        if (method.paymentType.equalsIgnoreCase("CREDIT_PROMO")) {
            addChildFragment(FgPaybyCredit.Ins(_book, creditPromo));
            return;
        }
        showLoading();
        String params = GTPaymentParams.getBodyRedeemVoucher(_book.voucherCode, _book.bookingNumber);
        log("params:" + params);
        GTBookingAPI.reDeemVoucher(params, new APIListener<GTRedeemVoucher>() {
            @Override
            public void onRequestSuccess(GTRedeemVoucher response) {
                hideLoading();
                nextPayment();
            }

            @Override
            public void onRequestError(int code, String message) {
                log("payment error,code:" + code);
                hideLoading();
                showPromotionError(code);
            }
        });
    }

    private void showPromotionError(int code) {
        alert("");
    }

    /**
     * promotion
     */
    public void loadPromotion() {
        if (TextUtils.isEmpty(bookingNumber))
            return;
        String type;
        if (bookingNumber.contains("AICO") || bookingNumber.contains("ADCO")) {
            type = "AIR";
        } else {
            type = "HOTEL";
        }
        isLoadingPromotion = true;
        showLoading();
        GTBookingAPI.getCreditPromotion(type, new APIListener<List<GTPromoModel>>() {
            @Override
            public void onRequestSuccess(List<GTPromoModel> response) {
                isLoadingPromotion = false;
                listPromotion = response;
                log("has:" + listPromotion.size() + " promotion");
                if (!isLoadingBooking) {
                    hideLoading();
                }
                //handle promotion visa
                List<PaymentMethodModel> models = new ArrayList<>();
                // This call also refills `listPromotionAir` as a side effect.
                for (GTPromoModel model : getCreditPrromotion()) {
                    PaymentMethodModel method = new PaymentMethodModel();
                    method.paymentType = "CREDIT_PROMO";
                    method.visaPromo = model;

                    try {
                        method.descdription = String.format(getContext().getString(R.string.payment_promo_decription),
                                model.getDisplayName(), GTStringUtils.priceStringWithCurrency(model.discountAmount,
                                        GlobalConst.VND_CURRENCY));
                        // The description shows the amount with currency, or the amount followed
                        // by "%" for PERCENT; a formatting exception is swallowed, so the option
                        // is still added.
                        if (model.discountValueType.equalsIgnoreCase("PERCENT"))
                            method.descdription = String.format(getContext().getString(R.string.payment_promo_decription),
                                    model.getDisplayName(), model.discountAmount + "%");
                    } catch (Exception e) {
                    }
                    models.add(method);
                }
                if (_book != null)
                    updatePaymentFee(_book.paymentType);
                // History mode never adds card promotion options.
                if(!isFromHistory) {
                    gtPaymentOptionView.setPromotionVisa(models);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                log("load promotion fails:" + message);
                isLoadingPromotion = false;
                if (!isLoadingBooking) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Returns the CREDIT_CARD promotions and puts every other promotion into `listPromotionAir`,
     * clearing it first, so the list always matches the last response.
     */
    private List<GTPromoModel> getCreditPrromotion() {
        List<GTPromoModel> promo = new ArrayList<>();
        listPromotionAir.clear();
        for (GTPromoModel model : listPromotion) {
            if (model.promotionType.equalsIgnoreCase("CREDIT_CARD"))
                promo.add(model);
            else
                listPromotionAir.add(model);
        }
        return promo;
    }

    //filter air promotion
    private List<GTPromoModel> filterAirPromotion(List<GTPromoModel> response) {
        List<GTPromoModel> list = new ArrayList<>();
        if (response != null && response.size() > 0) {
            for (GTPromoModel promotion : response) {
                if (promotion.airlineCodes != null && promotion.airlineCodes.size() > 0) {
                    for (String code : promotion.airlineCodes) {
                        if (_book.flightTrip.departureFlight.airlineCode.equalsIgnoreCase(code))
                            list.add(promotion);
                    }
                } else
                    list.add(promotion);
            }
        }
        return list;
    }

    /**
     * Only button 0 opens the login page.
     */
    private void showWarningLogin() {
        GTDialogHelper.warningTwoButton(getGTActivity(), getString(R.string.warning_oops_title),
                getString(R.string.mess_login_promotion), getString(R.string.agree),
                "", btnId -> {
                    if (btnId == 0)
                        ActivityLogin.startPage(getGTActivity());
                });
    }

    /**
     * load insurance
     */
    private void loadBookingInsurance() {
        InsuranceApi.getBookInsurance(_book.bookingNumber, new APIListener<FlightInsurance>() {
            @Override
            public void onRequestSuccess(FlightInsurance response) {
                gtPaymentOptionView.showPaylater(false);
            }

            @Override
            public void onRequestError(int code, String message) {
                GTLogger.log(message);
            }
        });

    }

    /**
     * Remaining time is split into whole hours and leftover minutes; the timer runs only when
     * hours ≤ 0 and minutes ≤ 10. E.g. 9 min 30 s gives 0 h and 9 min, so it counts down; 1 h 5
     * min gives 1 h and 5 min, so it does not.
     */
    private void startExpireCountDown(String timeToLive) {
        goneOrVisibleBy(R.id.lnPaymentExpire, true);
        long ms = com.vn.pelrira.core.utils.GTDateUtils.getTimeFromUTC(timeToLive) - System.currentTimeMillis();
        long hours = TimeUnit.MILLISECONDS.toHours(ms);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(ms));
        if (hours <= 0 && minutes <= 10) {
            timer = new CountDownTimer(ms, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick flips the expire row with false, the opposite of the true call
                    // made before the timer starts.
                    goneOrVisibleBy(R.id.lnPaymentExpire, false);
                    isRunning = true;
                    try {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                        String MillisUntilFinished_s = String.format("%02d:%02d:%02d",
                                hours,
                                minutes,
                                seconds);
                        // Under an hour the text drops the hours, e.g. 545,000 ms becomes "09:05".
                        if (hours <= 0) {
                            MillisUntilFinished_s = String.format("%02d:%02d",
                                    minutes,
                                    seconds);
                        }
                        sText(R.id.tvPaymentTime, "Vui lòng hoàn tất thanh toán trong " + MillisUntilFinished_s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    isRunning = false;
                    // The warning opens 2 seconds after the countdown ends, through the handler
                    // that `onDestroy` clears.
                    expireHandler.postDelayed(() -> showExpireWarning(getContext()), 2000);
                }
            };
            timer.start();
        } else {
            goneOrVisibleBy(R.id.lnPaymentExpire, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and removes the expire dialog its onFinish posted, so the dialog cannot
        // open after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
        expireHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Tracks the timeout, then shows a single-button dialog whose button marks payment finished
     * and closes the activity. Outside B2B and history it also reopens the matching search: combo,
     * flight, or hotel results.
     */
    public void showExpireWarning(Context context) {
        /*Firebase tracking*/
        trackingExpireFireBase();
        GTDialogHelper.warningOkOnly(context, context.getString(R.string.payment_expire_msg_title),
                getContext().getResources().getString(R.string.payment_expire_msg), which -> {
                    AppState.getIns().hasFinishPayment = true;
                    if (getActivity() != null)
                        getActivity().finish();
                    if (GTAppSettings.isB2BChannel)
                        return;
                    if(!isFromHistory) {
                        if (_book.isComboBooking()) {
                            ComboSearchActivity.show(getGTActivity());
                        } else if (_book.isFlightBooking()) {
                            ActivityFlight.searchFlights(getGTActivity(), false);
                        } else {
                            ActivityHotelResult.showResults(getGTActivity());
                        }
                    }
                });
    }

    /**
     * Picks a timeout event from the combo and flight checks; any exception is caught and printed,
     * so tracking never interrupts the expire dialog.
     */
    void trackingExpireFireBase(){
        try {
            if (!_book.isComboBooking()) {
                if (_book.isFlightBooking()) {
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_TIMEOUT);
                } else {
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_TIMEOUT);
                }
            } else {
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_TIMEOUT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen payment type as a parameter on an event picked by booking type; exceptions
     * are caught and printed.
     */
    void trackingPaymentMethod(String typeCode){
        try{
            Bundle bundle = new Bundle();
            bundle.putString(FireBaseConstant.PAYMENT_PARAMETER.getValue(), typeCode);
            if (!_book.isComboBooking()) {
                if (_book.isFlightBooking()) {
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_METHOD,bundle);
                } else {
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_METHOD,bundle);
                }
            } else {
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_METHOD,bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends one event picked by booking type plus one event for every booking; exceptions are
     * caught so that screen setup continues.
     */
    void tracking(){
        try{
            if (!_book.isComboBooking()) {
                if (_book.isFlightBooking()) {
                    AdjustTrackerUtils.trackEvent("now5tb");
                } else {
                    AdjustTrackerUtils.trackEvent("6x7fc9");
                }
            } else {
                AdjustTrackerUtils.trackEvent("zbkvn9");
            }
            AdjustTrackerUtils.trackEvent("3vxt2l");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports the error code and message, joined as "code-message", together with the payment
     * type: flight bookings to the flight event, combos to the combo event, everything else to the
     * hotel event.
     */
    private void trackingPaymentFail(int code, String message){
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseConstant.ERROR_PARAMETER.getValue(), code + "-" + message);
        bundle.putString(FireBaseConstant.PAYMENT_PARAMETER.getValue(), _book.paymentType);
        if (_book.isComboBooking() || _book.isFlightBooking()){
            if (!_book.isComboBooking()){
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_FAILED,bundle);
            }else{
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_FAILED,bundle);
            }
        }else {
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_FAILED,bundle);
        }
    }
}
