/*
 * Collects a bank choice and a billing contact for a bank card payment, sends them to the booking
 * payment API and opens the returned authorization page in a web view. onViewLoaded builds a
 * three-column bank grid that starts with the short bank list and can switch to the full list.
 * Tapping a bank stores it in selectBank. continueBook checks selectBank through validData, copies
 * the inputs into billingATM and calls payATMNew. A failed request shows a retry alert and logs a
 * Firebase payment-failed event chosen by booking type.
 */
package com.vn.pelrira.lib.ui.payments.debit;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTPaymentParams;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTPaymentResponse;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.payments.FgBasePayment;
import com.vn.pelrira.lib.ui.payments.FgPaymentWebView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FgPaybyDebit extends FgBasePayment {
    RecyclerView recyclerView;
    BankAdapter adapter;
    GTNormalInput inputFullName, inputPhone, inputEmail, inputAddress;
    /**
     * Reused for every attempt; each payment fills its fields again before the payload is built.
     */
    BillingATM billingATM = new BillingATM();
    /**
     * Stays null until a bank tile is tapped, and validData blocks payment while it is null;
     * switching to the full bank list does not clear it.
     */
    BillingATM.BankInfo selectBank;

    /**
     * Factory that stores the booking directly on the new instance; payATMNew and
     * trackingPaymentFail later read it from _book.
     */
    public static FgPaybyDebit Ins(BookingDetail book) {
        FgPaybyDebit instance = new FgPaybyDebit();
        instance._book = book;
        return instance;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeaderTitle(getString(R.string.payment_title));
        addContent(R.layout.payment_debit_new);
        this.recyclerView = fV(R.id.recycleView);

        // Hides the inherited payment-expiry row, which this screen does not use.
        lnPaymentExpire.setVisibility(View.GONE);

        // Three bank tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        this.adapter = new BankAdapter(BillingATM.getBankListShort());
        recyclerView.setAdapter(adapter);

        inputFullName = fV(R.id.inputFullName);
        inputPhone = fV(R.id.inputPhone);
        inputEmail = fV(R.id.inputEmail);
        inputAddress = fV(R.id.inputAddress);

        // On an emulator the four contact inputs are prefilled, so the form can be submitted
        // without typing.
        if (GTDeviceInfo.isEmulator()) {
            inputFullName.setValue("Test User");
            inputPhone.setValue("0900000000");
            inputEmail.setValue("test@mail.example");
            inputAddress.setValue("Ho Chi Minh");
        }

        // Replaces the short-list adapter with one over the full bank list and hides the link;
        // INVISIBLE keeps its space in the layout.
        sTap(R.id.tvMoreBank, v -> {
            this.adapter = new BankAdapter(BillingATM.getBankList());
            recyclerView.setAdapter(adapter);
            sViewDisplay(R.id.tvMoreBank, View.INVISIBLE);
        });
    }


    @Override
    public void continueBook() {
        // The base step runs first; the payment only goes ahead once a bank has been chosen.
        super.continueBook();
        if (!validData()) {
            return;
        }
        billingATM.fullName = inputFullName.getEntity();
        billingATM.phone = inputPhone.getEntity();
        billingATM.email = inputEmail.getEntity();
        billingATM.address = inputAddress.getEntity();
        // validData has returned true, so selectBank is non-null here.
        billingATM.bankCode = selectBank.bankCode;
        payATMNew();
    }

    private boolean validData() {
        if (selectBank == null) {
            String msg = getString(R.string.error_no_bank_select_title);
            alert(msg);
            return false;
        }
        return true;
    }

    private void payATMNew() {
        // The loading indicator is hidden again in both callbacks below.
        showLoading();
        // Billing contact is always sent as the agency's own details
        billingATM.fullName = "Travel Agency";
        billingATM.phone = "0200000000";
        billingATM.email = "contact@agency.example";
        billingATM.address = "1 Sample Street, Sample City";

        // The payload combines the billing details with the booking held in _book.
        String paramBody = GTPaymentParams.getPayloadATMNew(billingATM, _book);
        GTLogger.log("paramBody:" + paramBody);
        GTBookingAPI.paymentBookingNew(paramBody, new APIListener<GTPaymentResponse>() {
            @Override
            public void onRequestSuccess(GTPaymentResponse response) {
                hideLoading();
                String link = response.paymentAuthUrl;
                // The server's auth URL and the booking number open a modal web view where the
                // payment continues.
                addModalFragment(FgPaymentWebView.Ins(_book.bookingNumber, link));
            }

            @Override
            public void onRequestError(int code, String msg) {
                hideLoading();
                alert(getString(R.string.error_try_again));
                // The alert is shown first, then the Firebase event is sent with the server code
                // and message.
                trackingPaymentFail(code, msg);
            }
        });
    }

    /**
     * The error parameter joins code and message with a dash, so 500 and "Timeout" give
     * "500-Timeout". Flight bookings log the flight event and combos log the combo event. Every
     * other booking logs the hotel event.
     */
    private void trackingPaymentFail(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseConstant.ERROR_PARAMETER.getValue(), code + "-" + msg);
        bundle.putString(FireBaseConstant.PAYMENT_PARAMETER.getValue(), this._book.paymentType);

        // Combo is tested first in the inner check, so a booking that reports both combo and
        // flight logs the combo event.
        if (this._book.isComboBooking() || this._book.isFlightBooking()) {
            if (!this._book.isComboBooking()) {
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_FAILED, bundle);
            } else {
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_FAILED, bundle);
            }
        } else {
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_FAILED, bundle);
        }
    }

    /**
     * Binds BillingATM bank entries to tiles and keeps the tile of selectBank highlighted.
     */
    class BankAdapter extends GTBaseComplexAdapter<BillingATM.BankInfo> {
        public BankAdapter(List<BillingATM.BankInfo> list) {
            super(list);
            this.setItemLayoutId(R.layout.item_payment_bank);
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            BillingATM.BankInfo item = getItem(position);

            // The logo is looked up in assets/banks by the upper-cased bank code. For code abc,
            // ABC.jpg is used when that file is listed there; otherwise ABC.png is used without
            // checking that it exists.
            String localFile = item.bankCode.toUpperCase() + ".jpg";
            String localPrefix = "file:///android_asset/banks/";
            String pngFile = item.bankCode.toUpperCase() + ".png";
            String imageFile = existFile(localFile) ? localFile : pngFile;
            String fullPath = localPrefix + imageFile;
            new ViewHelper.ViewBuilder(holder.itemView)
                    .loadImage(R.id.ivBankLogo, fullPath)
                    .sText(R.id.tvBankName, item.bankCode.toUpperCase());


            // Tapping a tile records its bank and rebinds every item, so only the tile matching
            // selectBank ends up selected.
            holder.itemView.setOnClickListener(v -> {
                v.setSelected(true);
                selectBank = item;
                notifyDataSetChanged();
            });

            // Set on every bind because recycled views keep the selected state of the item they
            // showed before.
            holder.itemView.setSelected(selectBank != null && selectBank.equals(item));
        }
    }

    /**
     * Lists the banks asset folder on each call and checks for an exact file name match; an I/O
     * error counts as not found.
     */
    public boolean existFile(String fileName) {
        try {
            return Arrays.asList(getResources().getAssets().list("banks")).contains(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
