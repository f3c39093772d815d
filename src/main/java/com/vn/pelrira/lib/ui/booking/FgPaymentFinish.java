/*
 * Shows the result screen after a booking payment: a status header and colour, a description for
 * the status, the payment method, amount and code, and price and insurance details. The fragment
 * starts either with a ready BookingDetail or with a booking number to fetch. A fetch goes through
 * the final-booking endpoint or the plain detail endpoint, then the insurance lookup, and only
 * then redraws through updateUI(). The shared field book stays null until a booking is supplied or
 * loaded, so every renderer depends on it being set first. Buttons for the price breakdown, the
 * insurance card and the finish action open dialogs, other screens or close the fragment.
 */
package com.vn.pelrira.lib.ui.booking;

import static com.vn.pelrira.core.GlobalConst.VND_CURRENCY;
import static com.vn.pelrira.core.utils.GTStringUtils.priceStringWithCurrency;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityWebViewDefault;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.insurance.InsuranceApi;
import com.vn.pelrira.lib.dialog.FgDialogButtonVertical;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.helpers.GTString;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.booking.invoice.CreateInvoiceResponse;
import com.vn.pelrira.lib.ui.booking.invoice.InvoiceActivity;
import com.vn.pelrira.lib.ui.combo.component.FgComboPriceDetail;
import com.vn.pelrira.lib.ui.combo.models.Booking;
import com.vn.pelrira.lib.ui.custom.GTFlightInsurance;
import com.vn.pelrira.lib.ui.history.FgFlightInsuranceDetail;
import com.vn.pelrira.lib.ui.hotels.FgHotelPriceDetails;
import com.vn.pelrira.lib.ui.payments.GTPaymentBookingInfo;
import com.vn.pelrira.lib.ui.payments.GTPaymentStatusView;
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile;

import java.util.List;

public class FgPaymentFinish extends FgBase {
    /**
     * Booking being shown; null until given to Ins or loaded, and replaced by each successful
     * fetch.
     */
    private BookingDetail book;
    /**
     * Booking number used for the fetches; left null when the fragment is built from a ready
     * BookingDetail, which makes loadBookDetail return at once.
     */
    private String bookingNumber;
    /**
     * Toggled on each tap of the flight price-detail button so the detail section alternates
     * between shown and hidden.
     */
    boolean showDetail = false;
    TextView btnInvoice;
    GTPaymentStatusView gtPaymentStatusView;
    TextView tvPaymentDescEx;
    GTPaymentBookingInfo gtBookingPaymentInfo;
    /**
     * Chooses the final-booking endpoint (true) or the plain detail endpoint (false) in
     * onViewLoaded.
     */
    private boolean isWaitPayment = false;

    /**
     * Builds the screen for a booking already in hand: bookingNumber stays null, so no fetch runs
     * and the first updateUI() renders it straight away.
     */
    public static FgPaymentFinish Ins(BookingDetail book) {
        FgPaymentFinish fg = new FgPaymentFinish();
        fg.book = book;
        return fg;
    }

    /**
     * Builds the screen from a booking number; the booking is fetched in onViewLoaded and rendered
     * once the fetch and the insurance lookup return.
     */
    public static FgPaymentFinish Ins(String bookingNumber, boolean isWaitPayment) {
        FgPaymentFinish fg = new FgPaymentFinish();
        fg.bookingNumber = bookingNumber;
        fg.isWaitPayment = isWaitPayment;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.payment_finish_b2c;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        btnInvoice = fV(R.id.btnInvoice);
        gtPaymentStatusView = fV(R.id.gtPaymentStatus);
        tvPaymentDescEx = fV(R.id.tvPaymentDescriptionEx);
        gtBookingPaymentInfo = fV(R.id.gtBookingPaymentInfo);
        // Views are bound before loading, because the async callbacks end in updateUI(), which
        // writes to these fields.
        if (isWaitPayment) {
            loadFinalBooking();
        } else {
            loadBookDetail();
        }
        // With a fetch pending, book is still null and this call returns at once; it only draws
        // when a booking was passed to Ins.
        updateUI();
        sTap(R.id.btPaymentFinish, v -> {
            // Shared app state records that the payment flow has finished before the screen
            // closes.
            AppState.getIns().hasFinishPayment = true;
            if (book == null) {
                closeFragment();
            } else {
                // Any status other than paid (0) stores the redirect flag, with the key itself as
                // its value.
                if (book.getBookingFinalStatus() != 0) {
                    GTAppSettings.putString(getActivity(), GTAppSettings.REDIRECT_TO_MY_BOOKING, GTAppSettings.REDIRECT_TO_MY_BOOKING);
                }
                // When the activity was opened with intent data the fragment only closes;
                // otherwise it also sends the back-home broadcast.
                if (getActivity().getIntent().getData() != null) {
                    closeFragment();
                } else {
                    closeFragment();
                    setBackHomeCallback();
                }
            }
        });
        // The invoice button starts hidden; nothing in this class makes it visible again.
        sViewDisplay(R.id.btnInvoice, View.GONE);
        btnInvoice.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), InvoiceActivity.class);
            // Reads book when tapped, so it needs a loaded booking with bookingInfo set.
            intent.putExtra("bookingNumber", book.bookingNumber);
            intent.putExtra("bookingId", book.bookingInfo.id);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        });
        if (GTAppSettings.isB2BChannel) {
            sViewDisplay(R.id.vMemberShip, View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the invoice screen started with request code 1 is handled;
        // the response comes from the "result" extra.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            updateUI((CreateInvoiceResponse) data.getSerializableExtra("result"));
        }
    }

    private void updateUI(CreateInvoiceResponse result) {
        // Resets the invoice button label and re-enables it only when the response or its result
        // is null; a filled result changes nothing.
        if (result == null || result.result == null) {
            btnInvoice.setText(R.string.txt_invoice);
            btnInvoice.setEnabled(true);
        }
    }

    void openPDF(String link) {
        Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(objIntent);
    }

    /**
     * Sends a broadcast with the back-home action through the hosting activity, for whatever
     * receiver the app registers for that action.
     */
    public void setBackHomeCallback() {
        Intent backHome1 = new Intent();
        backHome1.setAction(GTSettings.ACTION_BACK_HOME1);
        getGTActivity().sendBroadcast(backHome1);
    }

    /**
     * Redraws the whole screen from book; it is called again after every insurance lookup, so each
     * step must be safe to repeat.
     */
    public void updateUI() {
        if (book == null)
            return;
        int paymentStatus = book.getBookingFinalStatus();
        // The status bar colour follows the booking status via getColorPaymentStatus.
        getGTActivity().updateStatusBarColor(getColorPaymentStatus(paymentStatus));
        gtPaymentStatusView.setPaymentStatus(paymentStatus, book.isComboBooking());
        gtPaymentStatusView.showHideTTL(View.GONE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Combo bookings show a savings label, push the booking info block down and hide the
        // invoice button.
        if (book.isComboBooking()) {
            TextView tvSavingCombo = findViewById(R.id.tvSavingCombo);
            tvSavingCombo.setVisibility(View.VISIBLE);
            LinearLayout llBookingInfo = findViewById(R.id.llBookingInfo);
            // The cast needs llBookingInfo to sit inside a FrameLayout; any other parent throws
            // ClassCastException. The margin of 55 is in pixels.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llBookingInfo.getLayoutParams();
            params.topMargin = 55;
            llBookingInfo.setLayoutParams(params);
            btnInvoice.setVisibility(View.GONE);
        }
        // 0: paid, 1: on hold, 2 and 4: failed, 3: processing
        switch (paymentStatus) {
            case 0:
                if (book.isComboBooking()) {
                    sb.append(Html.fromHtml(getString(R.string.combo_payment_finish_description)));
                } else {
                    sb.append(Html.fromHtml(getString(R.string.payment_finish_description)));
                }
                tvPaymentDescEx.setVisibility(View.GONE);
                ((Button) fV(R.id.btPaymentFinish)).setText(R.string.s_finish);
                try {
                    // Only a paid booking whose insurance is still in REGISTER asks for available
                    // insurance; a null status makes equals throw, which the catch below absorbs.
                    if (book.flightInsurance != null && book.flightInsurance.status.equals("REGISTER")) {
                        getAvaInsurance();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                tvPaymentDescEx.setVisibility(View.GONE);
                sb.append(Html.fromHtml(getString(R.string.payment_fails_description)));
                break;
            case 3:
                tvPaymentDescEx.setVisibility(View.GONE);
                // A processing booking sends a general event, then one for a flight or a hotel
                // booking.
                sendEventFirebase("booking_inprocess");
                if (book.isFlightBooking()) {
                    sendEventFirebase("booking_inprocess_ticket");
                } else {
                    sendEventFirebase("booking_inprocess_hotel");
                }
                if (book.isComboBooking()) {
                    sb.append(Html.fromHtml(getString(R.string.payment_onprocess_description_combo)));
                } else {
                    sb.append(Html.fromHtml(getString(R.string.payment_onprocess_description)));
                }
                break;
            case 4:
                tvPaymentDescEx.setVisibility(View.GONE);
                sb.append(Html.fromHtml(getString(R.string.payment_fails_description)));
                break;
            // On hold, the extra text shows the PNR code in an SMS hint plus more guidance, and
            // the status view gets the booking's time to live.
            case 1:
                sb.append(getString(R.string.payment_hold_description));
                tvPaymentDescEx.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(Html.fromHtml(getString(R.string.payment_hold_sms, book.PNRcode)));
                builder.append(System.getProperty("line.separator"));
                builder.append(Html.fromHtml(getString(R.string.payment_description_extra)));
                tvPaymentDescEx.setText(builder);
                gtPaymentStatusView.setExpireTime(book.timeToLive);
                break;
        }
        // These run for every status, including codes the switch does not handle, so the method,
        // amount and code are always filled.
        setPayooPaymentView(book);
        gtBookingPaymentInfo.setValue(book);
        updateFlightSsr(book);
        // The payment code gets a leading space. Tapping the price-detail button opens the combo
        // dialog for combos, otherwise the flight section or the hotel dialog.
        new ViewHelper.ViewBuilder(getRootView()).sText(R.id.tvPaymentDescription, sb)
                .sText(R.id.tvPaymentMethod, getPaymentTitle(book.bookingInfo.paymentType))
                .sText(R.id.tvPaymentAmount, priceStringWithCurrency(book.getTotalFare(), VND_CURRENCY))
                .sText(R.id.tvPaymentCode, " " + book.bookingNumber)
                .sTap(R.id.btnShowPriceDetail, v -> {
                    if (book.isComboBooking()) {
                        updateFooterCombo();
                    } else {
                        showMoreDetail(book.isFlightBooking());
                    }
                });
        // Any status other than paid disables the invoice button and dims it; alpha 80 of 255 is
        // roughly a third opaque.
        if (paymentStatus != 0) {
            btnInvoice.setText(R.string.txt_invoice);
            btnInvoice.setEnabled(false);
            btnInvoice.getBackground().setAlpha(80);
            btnInvoice.setTextColor(Color.argb(80, 53, 53, 53));
        }
    }

    /**
     * Fetches the final booking; on success it stores it, loads insurance (which redraws) and
     * sends the tracking events.
     */
    private void loadFinalBooking() {
        showLoading();
        GTBookingAPI.getFinalBookDetails(bookingNumber, new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail result) {
                hideLoading();
                book = result;
                getInsurance();
                tracking();
                trackingPaymentFail();
            }

            @Override
            public void onRequestError(int statusCode, String errorMessage) {
                // On error it falls back to the plain detail fetch, which redraws but skips both
                // tracking methods.
                hideLoading();
                loadBookDetail();
            }
        });
    }

    /**
     * Sends events only for a paid booking: a general one, then one for combo, flight or hotel in
     * that order of checks.
     */
    private void tracking() {
        if (book.getBookingFinalStatus() == 0) {
            AdjustTrackerUtils.trackEvent("90bk08");
            if (book.isComboBooking()) {
                AdjustTrackerUtils.trackEvent("h1hq78");
            } else
                AdjustTrackerUtils.trackEvent(book.isFlightBooking() ? "cuf9c1" : "6488bo");
        }
    }

    private void trackingPaymentFail() {
        try {
            // A failed payment not made with BALANCE is reported with a PartnerError parameter and
            // the payment type; the catch keeps a missing context or field from crashing the
            // screen.
            if (book.paymentStatus == Booking.PaymentStatusEnum.FAILED.getValue() && !"BALANCE".equals(book.paymentType)) {
                Bundle bundle = new Bundle();
                bundle.putString(FireBaseConstant.ERROR_PARAMETER.getValue(), "PartnerError");
                bundle.putString(FireBaseConstant.PAYMENT_PARAMETER.getValue(), book.paymentType);
                // Combo is checked before flight, so a combo that is also a flight counts as
                // combo; any booking that is neither counts as hotel.
                if (book.isComboBooking() || book.isFlightBooking()) {
                    if (!book.isComboBooking()) {
                        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_FAILED, bundle);
                    } else {
                        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_FAILED, bundle);
                    }

                } else {
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_FAILED, bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without loading when no booking number was given, which is the path for a screen
     * built from a ready booking.
     */
    private void loadBookDetail() {
        if (TextUtils.isEmpty(bookingNumber))
            return;
        showLoading();
        GTBookingAPI.getBookDetails(bookingNumber, new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail result) {
                hideLoading();
                book = result;
                getInsurance();
            }

            @Override
            public void onRequestError(int statusCode, String errorMessage) {
                // On error an alert is shown and book keeps its old value, so updateUI is not
                // called again.
                alert(getString(R.string.error_load_booking_detail));
                hideLoading();
            }
        });

    }

    /**
     * Maps the status code to a colour; codes 2 and 4 share the fail colour and unknown codes fall
     * back to the paid green.
     */
    private int getColorPaymentStatus(int orderStatus) {
        switch (orderStatus) {
            case 0:
                return getColor(R.color.main_green);
            case 3:
                return getColor(R.color.payment_processing);
            case 4:
            case 2:
                return getColor(R.color.payment_fail);
            case 1:
                return getColor(R.color.payment_hold);
            default:
                return getColor(R.color.main_green);
        }
    }

    /**
     * Flights toggle an inline detail section; other bookings open the hotel dialog.
     */
    private void showMoreDetail(boolean isFlight) {
        if (isFlight) {
            goneOrVisibleBy(R.id.paymentPriceDetil, showDetail);
            showDetail = !showDetail;
            // The scroll is posted so it runs after the next layout pass, when the shown section
            // has its height, and can reach the real bottom.
            NestedScrollView scroolView = findViewById(R.id.main_scroll);
            scroolView.post(new Runnable() {
                @Override
                public void run() {
                    scroolView.fullScroll(View.FOCUS_DOWN);
                }
            });
            // The flight figures are filled on every tap, including the tap that hides the
            // section.
            updateFooterFlight();
        } else {
            updateFooterHotel();
        }
    }


    /**
     * Codes are matched case-insensitively. CREDIT, VNPAY_CREDIT and CREDIT_PROMO share a title, and unknown
     * codes get the generic title.
     */
    private String getPaymentTitle(String payment) {
        // A null code makes toUpperCase throw, so callers must pass a non-null payment type.
        switch (payment.toUpperCase()) {
            case "PAYOO":
                return getString(R.string.payment_payoo_title);
            case "MOMO":
                return getString(R.string.payment_momo_title);
            case "ZALO":
                return getString(R.string.payment_zalo_title);
            case "VNPAYQR":
                return getString(R.string.payment_vnpay_title);
            case "CASH":
                return getString(R.string.payment_cash_title);
            case "ATM_DEBIT":
                return getString(R.string.payment_atm_title);
            case "CREDIT":
            case "VNPAY_CREDIT":
            case "CREDIT_PROMO":
                return getString(R.string.payment_credit_title);
            case "VIETTELPAY":
                return getString(R.string.payment_viettel_title);
            default:
                return getString(R.string.payment_other_title);
        }
    }

    /**
     * Fills the flight price rows and does nothing when flightTrip is null; a flightTrip without
     * departureFlight throws.
     */
    private void updateFooterFlight() {
        if (book.flightTrip == null)
            return;
        // The total row adds base fare and tax: a base fare of 1,000,000 with 200,000 tax shows
        // 1,200,000. The discount gets a leading minus, and rows for zero luggage, meal, discount
        // or insurance are turned off.
        getViewBuidler()
                .sText(R.id.tvFlightBaseFareDeparture, priceStringWithCurrency(book.flightTrip.departureFlight.baseFare, VND_CURRENCY))
                .sText(R.id.tvFlightDepartureAirlineName, book.flightTrip.departureFlight.airlineName)
                .sText(R.id.tvFlightDepartPaxDescription, GTString.getPaxTitleF(getContext(),
                        book.flightTrip.departureFlight.adults, book.flightTrip.departureFlight.childs, book.flightTrip.departureFlight.infant))
                .sText(R.id.tvFlightTaxFare, priceStringWithCurrency(book.getTaxFare(), VND_CURRENCY))
                .sText(R.id.tvFlightTotalFare, priceStringWithCurrency(book.baseFare + book.getTaxFare(), VND_CURRENCY))
                .sText(R.id.tvFlightServiceFare, priceStringWithCurrency(book.getServiceTax(), VND_CURRENCY))
                .sText(R.id.tvDiscountFareFlight, "-" + priceStringWithCurrency(book.discountFare, VND_CURRENCY))
                .goneOrVisible(R.id.lnFlightLuggage, book.getBaggageFare() == 0)
                .sText(R.id.tvFlightLuggageFee, priceStringWithCurrency(book.getBaggageFare(), VND_CURRENCY))
                .goneOrVisible(R.id.lnFlightFood, book.getMealFare() == 0)
                .goneOrVisible(R.id.lnVoucherCodeFlight, book.discountFare == 0)
                .sText(R.id.tvFlightFoodFee, priceStringWithCurrency(book.getMealFare(), VND_CURRENCY))
                .sTap(R.id.btnFlightMember, v -> new FgMoreDetailsProfile().showAsDialogFullScreen(getContext()))
                .goneOrVisible(R.id.lnFlightInsurance, book.flightInsurance == null || book.flightInsurance.totalMount <= 0)
                .sText(R.id.tvFlightInsurance, priceStringWithCurrency(book.flightInsurance != null && !(book.flightInsurance.totalMount <= 0) ? book.flightInsurance.totalMount : 0, VND_CURRENCY));

        // Return-flight rows are filled only for round trips.
        if (book.flightTrip.returnFlight != null) {
            getViewBuidler()
                    .sText(R.id.tvFlightReturnAirname, book.flightTrip.returnFlight.airlineName)
                    .goneOrVisible(R.id.vBaseFareReturn, false)
                    .sText(R.id.tvFlightReturnPaxDescription, GTString.getPaxTitleF(getContext(),
                            book.flightTrip.returnFlight.adults, book.flightTrip.returnFlight.childs, book.flightTrip.returnFlight.infant))
                    .sText(R.id.tvFlightBaseFareReturn, priceStringWithCurrency(book.flightTrip.returnFlight.baseFare, VND_CURRENCY));
        }
    }

    private void updateFooterHotel() {
        FgHotelPriceDetails.Ins(book).showAsDialogFullScreen(getContext());
    }

    private void updateFooterCombo() {
        FgComboPriceDetail.getInstance(book).showAsDialogFullScreen(getContext());
    }

    /**
     * Shows the Payoo block with the reference number only for PAYOO; a null paymentType makes the
     * String switch throw NullPointerException.
     */
    private void setPayooPaymentView(BookingDetail book) {
        switch (book.paymentType) {
            case "PAYOO":
                goneOrVisibleBy(R.id.vBDPayoo, false);
                sText(R.id.tvPayooCode, book.paymentRefNumber);
                break;
        }
    }

    /**
     * Hides the insurance section when there is no insurance or its amount is zero or less;
     * otherwise the card shows it and a tap opens details for its status.
     */
    private void updateFlightSsr(BookingDetail book) {
        if (book.flightInsurance == null || book.flightInsurance.totalMount <= 0) {
            goneOrVisibleBy(R.id.vBookSsr, true);
        } else {
            goneOrVisibleBy(R.id.vBookSsr, false);
            GTFlightInsurance insurance = fV(R.id.vFlightSsr);
            insurance.setData(book.flightInsurance);
            insurance.setOnClickListener(v -> {
                gotoInsuranceDetail(book.flightInsurance.status, book);
            });
        }
    }

    /**
     * A null status throws in the String switch. The booking number comes from the argument and
     * the payment type from the field; the only caller passes the field's booking.
     */
    private void gotoInsuranceDetail(String status, BookingDetail book) {
        switch (status) {
            case "CONFIRMED":
                addModalFragment(FgFlightInsuranceDetail.Ins(book));
                break;
            case "FAILED":
                showFailed();
                break;
            case "REGISTER":
            case "WAITING":
            default:
                // REGISTER, WAITING and any unknown status share the warning dialog.
                showWarning(book.bookingNumber, this.book.paymentType);
                break;
        }
    }

    private void showFailed() {
        String title = getString(R.string.insurance_error_title);
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(Html.fromHtml(getString(R.string.insurance_regis_failed_content)));

        String acceptText = getString(R.string.insurance_contract_now);
        String cancelText = getString(R.string.insurance_contract_latter);

        // The first button (index 0) opens the phone dialer with a fixed number; any other choice
        // just closes.
        FgDialogButtonVertical dialog = FgDialogButtonVertical.Inst(2, title, content, acceptText, cancelText);
        dialog.setDialogAction(new FgDialogButtonVertical.DialogActionListener() {
            @Override
            public void onAction(int index) {
                if (index == 0)
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100", null)));
            }
        });
        dialog.showDefault(getGTActivity());
    }

    private void showWarning(String bookingNumber, String paymentType) {
        String title = getString(R.string.insurance_error_warning_title);
        String content = getString(R.string.insurance_error_warning_content);

        String acceptText = getString(R.string.insurance_pay_info);
        String cancelText = getString(R.string.insurance_contract_latter);

        // The first button (index 0) opens an insurance information page in the in-app web view.
        FgDialogButtonVertical dialog = FgDialogButtonVertical.Inst(1, title, content, acceptText, cancelText);
        dialog.setDialogAction(new FgDialogButtonVertical.DialogActionListener() {
            @Override
            public void onAction(int index) {
                if (index == 0)
                    GTActivityWebViewDefault.showUrl(getGTActivity(), "https://baovietonline.com.vn/View?id=73");
            }
        });
        dialog.showDefault(getGTActivity());

    }

    /**
     * Loads the insurance for the booking, then redraws in every outcome, success with data, empty
     * success or error.
     */
    private void getInsurance() {
        InsuranceApi.getBookInsurance(book.bookingNumber, new APIListener<FlightInsurance>() {
            @Override
            public void onRequestSuccess(FlightInsurance result) {
                if (result != null) {
                    // Both events are sent whenever a non-null insurance arrives, because the
                    // field was just set from it.
                    book.flightInsurance = result;
                    sendEventFirebase("payment_finish");
                    if (book.flightInsurance != null) sendEventFirebase("payment_finish_with_delay_insurance");
                    updateUI();
                } else {
                    updateUI();
                }
            }

            @Override
            public void onRequestError(int statusCode, String errorMessage) {
                updateUI();
            }
        });
    }

    /**
     * Takes the first available insurance, if any; an empty list or an error leaves book
     * unchanged. Nothing redraws here, so a new value appears on the next updateUI() call.
     */
    private void getAvaInsurance() {
        InsuranceApi.getAvaiInsurance(book, new APIListener<List<FlightInsurance>>() {
            @Override
            public void onRequestSuccess(List<FlightInsurance> result) {
                if (result != null && result.size() > 0) {
                    book.flightInsurance = result.get(0);
                }
            }

            @Override
            public void onRequestError(int statusCode, String errorMessage) {

            }
        });
    }

}
