/*
 * Drives the payment step for one booking identified by booking number. Loading the view fetches
 * the booking detail into the shared _book, voids any promotion attached to it, and starts an
 * expiry countdown from its timeToLive. Each payment-method choice either zeroes the payment fee
 * or asks the server for a new fee. Continue redeems any voucher first, then routes to a
 * method-specific screen, a balance dialog or a direct payment request. Most steps show loading
 * before a network call and hide it in both callbacks.
 */
package com.vn.pelrira.lib.ui.payments;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTPaymentParams;
import com.vn.pelrira.lib.api.booking.GTPaymentResponse;
import com.vn.pelrira.lib.api.booking.GTRedeemVoucher;
import com.vn.pelrira.lib.api.jsonmodels.SumaryResponse;
import com.vn.pelrira.lib.dialog.DialogPayooWarning;
import com.vn.pelrira.lib.dialog.GTAlertWarnning;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.custom.PaymentMethodModel;
import com.vn.pelrira.lib.ui.payments.debit.FgPaybyDebit;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Payment screen that reads and mutates the _book inherited from FgBasePayment; nearly every
 * handler returns early or guards while that booking is still null.
 */
public class FgPaymentB2B extends FgBasePayment
{

    /**
     * Looked up in onViewLoaded, so it is null before the view is loaded.
     */
    GTPaymentOptionViewB2B gtPaymentOptionView;
    /**
     * While the booking request is in flight, hideLoading runs only when isLoadingPromotion is
     * false, so one request finishing does not hide the spinner of the other.
     */
    boolean isLoadingBooking;
    boolean isLoadingPromotion;
    /**
     * Defaults to true, which lets loadBookDetail fetch; when false, updateUI rebuilds the header
     * steps with createBookingStepFlight(false).
     */
    boolean isFlightBooking = true;
    /**
     * Created only by startExpireCountDown and cancelled in onDestroyView.
     */
    private CountDownTimer timer;
    private boolean isRunning = false;

    /**
     * Leaves isFromHistory at its inherited default; use the two-argument overload to open an
     * earlier booking.
     */
    public static FgPaymentB2B Ins(String bookNumber) {
        FgPaymentB2B f = new FgPaymentB2B();
        f.bookingNumber = bookNumber;
        return f;
    }

    public static FgPaymentB2B Ins(String bookNumber,boolean isHistory) {
        FgPaymentB2B f = new FgPaymentB2B();
        f.bookingNumber = bookNumber;
        f.isFromHistory = isHistory;
        return f;
    }

    /**
     * Order matters: the layout must be added before fV can find gtPaymentOption, and listeners
     * are wired before loadBookDetail so later UI updates reach them.
     */
    @Override
    public void onViewLoaded()
    {
        super.onViewLoaded();
        addContent(R.layout.payment_option_b2b);
        setHeaderTitle(getString(R.string.payment_title));

        gtPaymentOptionView = fV(R.id.gtPaymentOption);
        // Position -1 means nothing is selected, so Continue shows the no-method warning until the
        // user picks an option.
        gtPaymentOptionView.setSelectedPosion(-1);
        if (isFromHistory)
        {
            gtPaymentOptionView.setIsHistory(isFromHistory);
        }
        sViewDisplay(R.id.viewVoucher, View.GONE);
        // Resets the app-wide finished flag each time this screen loads.
        AppState.getIns().hasFinishPayment = false;

        // Changes are ignored until the booking has loaded. PAYOO and CASH drop any voucher and
        // its discount and hide the promo area; BALANCE sets the fee to 0 locally with no server
        // call; every other type asks the server for a fee.
        gtPaymentOptionView.setOptionChanged(model -> {
            if(model == null || _book == null) return;

            if (model.paymentType.equalsIgnoreCase("PAYOO") || model.paymentType.equalsIgnoreCase("CASH"))
            {
                _book.discountFare = 0;
                _book.voucherCode = "";
                sViewDisplay(R.id.vPromoVoucher, View.GONE);
            } else {
                sViewDisplay(R.id.vPromoVoucher, View.VISIBLE);
            }

            if (model.paymentType.equalsIgnoreCase("BALANCE")) {
                _book.paymentFare = 0.0;
                updateUI();
            } else {
                // Static, so the last non-balance type chosen stays shared across instances and
                // outlives this fragment.
                paymenttemp = model.paymentType;
                updatePaymentFee(model.paymentType);
            }
        });

        // Continue always goes through redeemVoucher, which falls through to nextPayment when no
        // voucher is set.
        sTap(R.id.btContinueBook, v -> redeemVoucher());
        loadBookDetail();

        sTap(R.id.vVoucherCode, v -> pickVoucher());
        // Clearing only edits the in-memory booking and sets isLoad; no server call is made here.
        sTap(R.id.btClearVoucher, v -> {
            if (_book != null)
            {
                _book.voucherCode = "";
                _book.discountFare = 0.0;
                _book.isLoad = true;
                updateUI();
            }
        });

    }

    /**
     * The picker gets the same _book object, and its callback only redraws, so the picker must
     * write the chosen code and discount into that booking itself.
     */
    private void pickVoucher()
    {
        FgPaymentVoucher f = FgPaymentVoucher.Ins(_book);
        f.pickerInterface = model -> updateUI();
        f.showAsDialogFullScreen(getContext());
    }

    /**
     * A booking with an empty voucher code skips the server. Otherwise the code is redeemed
     * against the booking number, and only a successful redeem continues to nextPayment; an error
     * alerts and stays on this screen.
     */
    private void redeemVoucher()
    {
        if (_book == null) return;
        if (TextUtils.isEmpty(_book.voucherCode))
        {
            nextPayment();
            return;
        }

        showLoading();
        String params = GTPaymentParams.getBodyRedeemVoucher(_book.voucherCode, _book.bookingNumber);
        log("params:" + params);
        GTBookingAPI.reDeemVoucher(params, new APIListener<GTRedeemVoucher>()
        {
            @Override
            public void onRequestSuccess(GTRedeemVoucher result)
            {
                hideLoading();
                nextPayment();
            }

            @Override
            public void onRequestError(int statusCode, String message)
            {
                log("payment error,code:" + statusCode);
                hideLoading();
                alert("Add voucher error.");
            }
        });
    }

    /**
     * For PAYOO with a timeToLive, payment waits for the warning dialog and runs only when its
     * action index is 0; PAYOO without a timeToLive, and any other type, pay at once.
     */
    private void paymentBooking(String paymentType)
    {
        _book.paymentType = paymentType;
        if (_book.paymentType.equalsIgnoreCase("PAYOO"))
        {
            if (!TextUtils.isEmpty(_book.timeToLive))
            {
                try {
                    long minuteToPayment = (GTDateUtils.getTimeFromUTC(_book.timeToLive) - new Date().getTime()) / 1000 / 60;
                } catch (Exception e) {
                }
                DialogPayooWarning ddpw = new DialogPayooWarning(_book.timeToLive);
                ddpw.setDialogAction(i -> {
                    if (i == 0) {
                        payment();
                    }
                });
                ddpw.showDefault(getGTActivity());
            } else {
                payment();
            }

        } else {
            payment();
        }
    }

    private void warning(String title, String message)
    {
        new GTAlertWarnning(title, message).showDefault(getContext());
    }

    /**
     * Sends the whole _book. PAYOO opens the Payoo screen with the returned billing code; any
     * other type needs a non-empty paymentAuthUrl to open the web view, and an empty one shows the
     * network alert instead.
     */
    private void payment()
    {
        showLoading();
        GTBookingAPI.payment_booking(getContext(), _book, new APIListener<GTPaymentResponse>()
        {
            @Override
            public void onRequestSuccess(GTPaymentResponse result)
            {
                hideLoading();
                if (_book.paymentType.equalsIgnoreCase("PAYOO"))
                {
                    pushAddFragment(FgPaymentPayoo.Ins(result.billingCode, _book));
                } else {
                    String urlPaymentBegin = result.paymentAuthUrl;
                    if (!TextUtils.isEmpty(urlPaymentBegin))
                    {
                        pushAddFragment(FgPaymentWebView.Ins(_book.bookingNumber, urlPaymentBegin));
                    } else {
                        showAlertNetwork();
                    }
                }
            }

            @Override
            public void onRequestError(int statusCode, String message)
            {
                hideLoading();
                alert(getString(R.string.error_try_again));
            }
        });
    }

    /**
     * Warns and returns false when no option is selected, for example right after load, when the
     * position is -1.
     */
    private boolean hasSelectPaymentNext()
    {

        PaymentMethodModel pmm = gtPaymentOptionView.getSelectedEntity();
        if (pmm == null)
        {
            warning(getString(R.string.payment_no_select) + " " + getString(R.string.payment_methol_title), getString(R.string.payment_no_methol_title));
            return false;
        }
        return true;
    }

    /**
     * Matching is case-insensitive: CREDIT and CREDIT_PROMO both open the credit screen, ATM_DEBIT
     * opens debit, CASH opens cash, BALANCE fetches the account balance, and any other type, such
     * as PAYOO, goes through paymentBooking.
     */
    private void nextPayment()
    {
        if (!hasSelectPaymentNext())
        {
            return;
        }

        PaymentMethodModel pmm = gtPaymentOptionView.getSelectedEntity();
        // The selected type is copied onto the booking before routing, so every later screen sees
        // it.
        _book.paymentType = pmm.paymentType;

        if (pmm.paymentType.equalsIgnoreCase("CREDIT"))
        {
            pushAddFragment(FgPaybyCredit.Ins(_book));
        } else if (pmm.paymentType.equalsIgnoreCase("CREDIT_PROMO")) {
            pushAddFragment(FgPaybyCredit.Ins(_book));
        } else if (pmm.paymentType.equalsIgnoreCase("ATM_DEBIT")) {
            pushAddFragment(FgPaybyDebit.Ins(_book));
        } else if (pmm.paymentType.equalsIgnoreCase("CASH")) {
            pushAddFragment(FgPaybyCash.Ins(_book));
        } else if (pmm.paymentType.equalsIgnoreCase("BALANCE")) {
            paymentBalance();
        } else {
            paymentBooking(pmm.paymentType);
        }
    }

    /**
     * Does nothing without a booking number. On success the server result replaces _book. If the
     * result has a promotionID, a void request follows, and its own result will replace _book
     * again when it returns.
     */
    private void loadBookDetail()
    {
        if (TextUtils.isEmpty(bookingNumber)) return;
        if(isFlightBooking) {
            showLoading();
            isLoadingBooking = true;
            GTBookingAPI.getBookDetails(bookingNumber, new APIListener<BookingDetail>()
            {
                @Override
                public void onRequestSuccess(BookingDetail result)
                {
                    isLoadingBooking = false;
                    if (!isLoadingPromotion)
                    {
                        hideLoading();
                    }

                    _book = result;
                    updateUI();
                    if (!TextUtils.isEmpty(result.promotionID))
                    {
                        callVoidPromotion(result.bookingNumber, result.promotionID);
                    }
                    // Pay-later shows only when the booking info allows it and the booking is a
                    // flight booking; otherwise it is hidden explicitly, so a previous state never
                    // remains.
                    if (_book.bookingInfo.showPayLaterOption && _book.isFlightBooking())
                    {
                        gtPaymentOptionView.showPaylater(true);
                    } else {
                        gtPaymentOptionView.showPaylater(false);
                    }
                    // A history booking restores its saved payment type as the selected option.
                    if (isFromHistory)
                    {
                        gtPaymentOptionView.setPosSelect(_book.paymentType);
                        gtPaymentOptionView.setIsHistory(isFromHistory);
                    }
                    startExpireCountDown(_book.timeToLive);
                }

                @Override
                public void onRequestError(int statusCode, String message)
                {
                    alert(getString(R.string.error_try_again));
                    isLoadingBooking = false;
                    if (!isLoadingPromotion)
                    {
                        hideLoading();
                    }
                }
            });
        }
    }


    /**
     * Posts {bookingNumber, promotionID} as JSON. On success the returned booking replaces _book;
     * on error the current booking is kept unchanged.
     */
    private void callVoidPromotion(String bookNumber, String promotionID)
    {
        showLoading();
        JsonObject json = new JsonObject();
        json.addProperty("bookingNumber", bookNumber);
        json.addProperty("promotionID", promotionID);
        GTBookingAPI.promotionVoid(json.toString(), new APIListener<BookingDetail>()
        {
            @Override
            public void onRequestSuccess(BookingDetail result)
            {
                hideLoading();
                _book = result;
                updateUI();
            }

            @Override
            public void onRequestError(int statusCode, String message)
            {
                hideLoading();
            }
        });
    }

    static String paymenttemp = "";

    /**
     * Ignored for an empty type or an unloaded booking. CASH sets the fee to 0 locally. Any other
     * type sends the summed fare and the current discount to the server. Example: baseFare
     * 1,000,000 plus serviceTax 50,000 plus SSR 0 and equivFare 0 gives tempTotalFare 1,050,000,
     * and the server's Double becomes paymentFare.
     */
    private void updatePaymentFee(String paymentType)
    {
        if (TextUtils.isEmpty(paymentType) || _book == null) return;

        _book.paymentType = paymentType;
        if (paymentType.equalsIgnoreCase("CASH"))
        {
            _book.paymentFare = 0;
            updateUI();
            sViewDisplay(R.id.tvVoucherError, View.VISIBLE);
            sViewDisplay(R.id.btClearVoucher, View.GONE);
        } else {
            // The parts are Floats, but they are added up as a double, so a total above 16,777,216
            // is not rounded again by the sum.
            double totalFare = (double) _book.bookingInfo.displayPriceInfo.baseFare
                    + _book.bookingInfo.displayPriceInfo.serviceTax
                    + _book.bookingInfo.displayPriceInfo.totalSsrValue
                    + _book.bookingInfo.displayPriceInfo.equivFare;
            sViewDisplay(R.id.tvVoucherError, View.GONE);

            JsonObject json = new JsonObject();
            // Uses this fragment's bookingNumber field, not _book.bookingNumber.
            json.addProperty("bookingNumber", bookingNumber);
            json.addProperty("paymentType", paymentType);
            json.addProperty("tempDiscountAmount", _book.discountFare);
            json.addProperty("tempTotalFare", totalFare);

            log("params:" + json.toString());
            showLoading();
            GTBookingAPI.getPaymentFee(json.toString(), new APIListener<Double>()
            {
                @Override
                public void onRequestSuccess(Double result)
                {
                    hideLoading();
                    _book.paymentFare = result;
                    log("Payment fee:" + result);
                    updateUI();
                }

                @Override
                public void onRequestError(int statusCode, String message)
                {
                    hideLoading();
                    alert(getString(R.string.error_try_again));
                }
            });
        }
    }

    /**
     * After the base redraw, a non-empty voucher code shows the code, the discount with a "vnđ"
     * suffix and the clear button. Without one, it shows the add-code label and hides the discount
     * and clear button.
     */
    @Override
    public void updateUI()
    {
        super.updateUI();
        if(!isFlightBooking) gtHeader.createBookingStepFlight(false);
        if (_book != null && !TextUtils.isEmpty(_book.voucherCode))
        {
            sText(R.id.tvVouhcherTitle, "Mã giảm giá");
            sText(R.id.tvVoucherCode, _book.voucherCode);
            sText(R.id.tvDiscount, getNumberString(_book.discountFare) + "vnđ");
            sViewDisplay(R.id.tvDiscount, View.VISIBLE);
            sViewDisplay(R.id.btClearVoucher, View.VISIBLE);

        } else {
            sText(R.id.tvVoucherCode, "Thêm mã");
            sText(R.id.tvDiscount, "");
            sViewDisplay(R.id.btClearVoucher, View.GONE);
            sViewDisplay(R.id.tvDiscount, View.GONE);
        }
    }

    /**
     * Fetches the account summary and opens the balance dialog with the booking and the balance
     * converted to double; a failed fetch shows the server-connection alert.
     */
    public void paymentBalance()
    {
        showLoading();
        GTBookingAPI.getSumary(new APIListener<SumaryResponse>()
        {
            @Override
            public void onRequestSuccess(SumaryResponse result)
            {
                hideLoading();
                double balance = result.balance.doubleValue();
                FgPaymentBalance.Ins(_book, balance).showAsDialogFullScreen(getContext());
            }

            @Override
            public void onRequestError(int statusCode, String message)
            {
                hideLoading();
                showAlertServerConnection();
            }
        });
    }

    /**
     * The timer is cancelled before super tears down views, so onTick cannot write to a destroyed
     * view.
     */
    @Override
    public void onDestroyView()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    // Runs a countdown only when less than an hour and at most ten minutes remain before expiry.
    private void startExpireCountDown(String expireTime){
        // Milliseconds left until expiry, negative once the time has passed; minutes is the
        // remainder after whole hours, so 1h05m gives hours 1 and minutes 5.
        long different =  GTDateUtils.getTimeFromUTC(expireTime) - System.currentTimeMillis();
        long elapsedHours = TimeUnit.MILLISECONDS.toHours(different);
        long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(different) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(different));
        // Example: 25 minutes left gives hours 0 and minutes 25, which takes this branch with no
        // timer; 7m30s gives minutes 7 and starts the timer.
        if (elapsedHours > 0 || elapsedMinutes > 10)
            goneOrVisibleBy(R.id.lnPaymentExpire,true);
        else {
            goneOrVisibleBy(R.id.lnPaymentExpire, true);
            // Ticks once per second until the remaining time runs out.
            timer = new CountDownTimer(different, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    goneOrVisibleBy(R.id.lnPaymentExpire, false);
                    isRunning = true;
                    try {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                        // Seconds is the remainder after whole minutes, so 450,000 ms gives 0
                        // hours, 7 minutes and 30 seconds.
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                        String time = String.format("%02d:%02d:%02d",hours,minutes,seconds );
                        // Below an hour, the hour field is dropped, so 7m30s shows "07:30" rather
                        // than "00:07:30".
                        if (hours <= 0){
                            time = String.format("%02d:%02d",minutes,seconds );
                        }
                        sText(R.id.tvPaymentTime, "Vui lòng hoàn tất thanh toán trong " + time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // Marks the countdown as no longer running once it reaches zero.
                    isRunning = false;
                }
            }.start();
        }
    }
}
