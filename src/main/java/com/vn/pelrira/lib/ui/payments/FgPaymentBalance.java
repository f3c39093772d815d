/*
 * Shows a confirmation screen for paying a booking from the account balance. The screen sits
 * inside a dialog it is attached to. Pressing pay confirms identity in one of two ways: a
 * biometric prompt when the stored flag is on, otherwise a password dialog. Both paths end in
 * login, which gets a fresh token, installs it on RetrofitClient and then calls paymentBalance. A
 * flight booking finishes right after the balance charge, while any other booking then goes
 * through orderHotel. The dialog and biometric fields hold state between a prompt and its
 * callbacks.
 */
package com.vn.pelrira.lib.ui.payments;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.AESHelper;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTPaymentResponse;
import com.vn.pelrira.lib.api.jsonmodels.SumaryResponse;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.base.FgBase;

import java.util.Date;
import java.util.concurrent.Executor;

public class FgPaymentBalance extends FgBase {
    public BookingDetail _book;
    /**
     * Set only by the first factory, so a screen built with the userLogin factory shows a balance
     * of 0.
     */
    double balance;
    public String userLogin;

    /**
     * State is put straight into fields rather than into the argument Bundle.
     */
    public static FgPaymentBalance Ins(BookingDetail book, double balance) {
        FgPaymentBalance fg = new FgPaymentBalance();
        fg._book = book;
        fg.balance = balance;
        return fg;
    }

    public static FgPaymentBalance Ins(BookingDetail book, String userLogin) {
        FgPaymentBalance fg = new FgPaymentBalance();
        fg._book = book;
        fg.userLogin = userLogin;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.b2b_payment_balance;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        String bookingName = "";
        String bookType = "";
        // For flights, the title is the departure leg's origin and destination, and the type
        // depends on isRoundTrip. Every other booking is treated as a hotel and shows the hotel
        // name from getHotelBookInfo.
        if (_book.isFlightBooking()) {
            bookingName = _book.flightTrip.departureFlight.originCity + " - " + _book.flightTrip.departureFlight.destinationCity;
            bookType = _book.isRoundTrip ? getString(R.string.flight_round_title) : getString(R.string.flight_single_title);
        } else {
            bookType = getString(R.string.payment_balance_hotel_service);
            bookingName = _book.getHotelBookInfo().hotelName;
        }
        // Both the payment amount and the total show getTotalFare formatted with the VND currency.
        // The balance uses priceString with the currency appended, and the date is today as
        // day/month/year.
        getViewBuidler()
                .sText(R.id.tvPaymentAmount, GTStringUtils.priceStringWithCurrency(_book.getTotalFare(), GlobalConst.VND_CURRENCY))
                .sText(R.id.tvBalanceAmount, GTStringUtils.priceString(balance) + " " + GlobalConst.VND_CURRENCY)
                .sText(R.id.tvBookingText, bookingName).sText(R.id.tvBooKingType, bookType)
                .sText(R.id.tvPaymentDate, GTDateUtils.stringBy(new Date(), "dd/MM/yyyy"))
                .sTap(R.id.btHeaderClose, v -> getAttachDialog().dismissAllowingStateLoss())
                .sText(R.id.tvBalanceUserName, GTAppSettings.user.loginUser)
                .sText(R.id.tvBalanceUserEmail, GTAppSettings.user.email)
                .sText(R.id.paymentBalanceTotal, GTStringUtils.priceStringWithCurrency(_book.getTotalFare(), GlobalConst.VND_CURRENCY))
                .sTap(R.id.btPayment, v -> {
                    // The biometric flag is read on each tap, so a change to the setting applies
                    // on the next tap without reloading the view.
                    if (GTAppSettings.getFlagBiometric(requireContext())) {
                        setupBio();
                    } else {
                        showInputPassword();
                    }
                });
        // Cancel and the header close button both dismiss with state loss allowed, so dismissing
        // after the state is saved does not throw.
        sTap(R.id.btnB2bBalanceCancel, v -> {
            getAttachDialog().dismissAllowingStateLoss();
        });


    }

    private void getBalance() {
        GTBookingAPI.getSumary(new APIListener<SumaryResponse>() {
            @Override
            public void onRequestSuccess(SumaryResponse obj) {
                log("" + obj.toString());
            }

            @Override
            public void onRequestError(int code, String message) {
                showAlertServerConnection();
            }
        });
    }

    /**
     * The loading indicator is hidden in each callback. For hotel bookings it stays up through
     * orderHotel, which hides it.
     */
    private void paymentBalance() {
        GTLogger.e("pay by balance...");
        showLoading();
        GTBookingAPI.payment_booking_balance(getContext(), _book, new APIListener<GTPaymentResponse>() {
            @Override
            public void onRequestSuccess(GTPaymentResponse obj) {
                if (_book.isFlightBooking()) {
                    hideLoading();
                    // The host activity is finished before the finish screen is started for this
                    // booking number, with the flag false.
                    getActivity().finish();
                    ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(), _book.bookingNumber, false);
                } else
                    orderHotel();
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                alert(getString(R.string.error_try_again));
            }
        });
    }

    /**
     * This is the second step for non-flight bookings, sent with both the booking code and the
     * booking number. Success and error both open the finish screen, but only success also
     * finishes the current activity.
     */
    private void orderHotel() {
        GTBookingAPI.orderHotel(_book.bookingCode, _book.bookingNumber, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String obj) {
                hideLoading();
                getActivity().finish();
                ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(), _book.bookingNumber, false);
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(), _book.bookingNumber, false);
            }
        });
    }

    private boolean isBio = false;
    private GTComfirmPassDialog dialog;

    private void showInputPassword() {
        // Code 1 is the confirm result, and text is the password. Other codes do nothing here, so
        // the dialog stays open. Because login only starts a request, the dialog closes before the
        // result arrives.
        dialog = GTComfirmPassDialog.newInstance((code, text) -> {
            if (code == 1) {
                this.login(text);
                dialog.dismissAllowingStateLoss();
            }
        },isBio );
        // Not cancelable, so back or an outside touch cannot close it; the user must leave through
        // the dialog's own buttons.
        dialog.setCancelable(false);
        dialog.show(getGTActivity().getSupportFragmentManager(), dialog.getTag());
    }

    /**
     * The typed and biometric paths both use this method. Without a network it alerts and returns
     * before any loading is shown.
     */
    private void login(String pass) {
        if (!isNetworkAvailable()) {
            this.showAlertNetwork();
            return;
        }
        this.showLoading();
        GTBookingAPI.loginB2B(GTAppSettings.user.loginUser, pass, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String token) {
                hideLoading();
                // The token is saved, then read back from settings for RetrofitClient. This must
                // happen before paymentBalance so that the payment request carries the new token.
                GTAppSettings.saveToken(getContext(), token);
                RetrofitClient.setAuthToken(GTAppSettings.getToken(getContext()));
                paymentBalance();
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                String msr;
                // A 401 gets a fixed wrong-username-or-password message, and every other code gets
                // the generic retry text. The same message goes to the alert and to the dialog.
                if (code == 401) {
                    msr = "Tên đănng nhập hay mật khẩu không đúng,vui lòng kiểm tra lại.";
                } else
                    msr = getString(R.string.error_try_again);
                alert(msr);
                // the biometric path logs in without the password dialog
                if (dialog != null) {
                    dialog.dismissAndUpdate(false, msr);
                }
            }
        });
    }
    public BiometricPrompt biometricPrompt;
    public Executor executor;
    public BiometricPrompt.PromptInfo promptInfo;

    /**
     * The main-thread executor runs the callbacks on the UI thread, so they can show toasts and
     * dialogs. The prompt and its info are rebuilt on every tap.
     */
    private void setupBio() {
        executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(requireActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // 13 is BiometricPrompt.ERROR_NEGATIVE_BUTTON, raised when the user taps the
                // password option, so it falls back to the password dialog. Other errors, such as
                // a cancel or lockout, show a toast and log the message.
                if (errorCode == 13) {
                    showInputPassword();
                } else {
                    Toast.makeText(getGTActivity(), "Xác thực thất bai. Vui lòng thử lại", Toast.LENGTH_SHORT).show();
                    GTLogger.log(errString.toString());
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The stored string under this key is decrypted with AESHelper and sent to login
                // as the password, following the same path as a typed one.
                login(AESHelper.decrypt(GTAppSettings.getString(getGTActivity(), "app.pelrira.b2b")));
            }

            @Override
            public void onAuthenticationFailed() {
                // This fires for one unrecognised attempt while the prompt stays open, so only a
                // toast is shown.
                super.onAuthenticationFailed();
                Toast.makeText(getGTActivity(), "Xác thực thất bai. Vui lòng thử lại", Toast.LENGTH_SHORT).show();

            }
        });
        // The library requires a negative button text when device credentials are not allowed;
        // build() fails without it.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Xác thực bằng sinh trắc")
                .setSubtitle("Sử dụng sinh trắc để xác nhận giao dịch")
                .setNegativeButtonText(getString(R.string.bio_option_password))
                .build();
        biometricPrompt.authenticate(promptInfo);

    }

}
