/*
 * Shows the details of one booking, fetched by its booking number each time the fragment resumes.
 * The chosen factory sets flight, hotel or combo mode, and that mode decides both the layout and
 * which child views onViewLoaded binds. updateUI then fills the status header, the section for
 * that mode, the contacts and a footer button that goes to payment for held bookings or closes the
 * screen otherwise. Once the booking arrives, insurance data and, when needed, invoice data are
 * fetched separately and patched into views already drawn. The loaded booking is kept in _book,
 * and click handlers and these follow-up requests all read it.
 */
package com.vn.pelrira.lib.ui.booking.history;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.activities.GTActivityWebViewDefault;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.gtdhotel.model.HotelBookInfo;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPayment;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.TransactionInfo;
import com.vn.pelrira.lib.api.insurance.InsuranceApi;
import com.vn.pelrira.lib.dialog.FgDialogButtonVertical;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.GTImageView;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerListFlightBooking;
import com.vn.pelrira.lib.ui.booking.hotel.GTBookingHotelView;
import com.vn.pelrira.lib.ui.booking.invoice.InvoiceByBookingNumberRS;
import com.vn.pelrira.lib.ui.booking.invoice.ResultInvoice;
import com.vn.pelrira.lib.ui.custom.GTContactListConfirm;
import com.vn.pelrira.lib.ui.custom.GTFlightDirectionPayment;
import com.vn.pelrira.lib.ui.custom.GTFlightInsurance;
import com.vn.pelrira.lib.ui.history.FgFlightBookDetails;
import com.vn.pelrira.lib.ui.history.FgFlightInsuranceDetail;
import com.vn.pelrira.lib.widgets.GTPaymentFooterView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mode flags are fixed by the static Ins factories before the fragment is shown; combo mode takes
 * precedence over isFlight, and with neither flag set the screen is in hotel mode.
 */
public class FgBookDetails extends FgBase {


    /**
     * Assigned only in the success callback of loadBookDetails; the flight-leg, insurance-detail
     * and warning-dialog handlers read it, so they rely on that request having completed.
     */
    private BookingDetail _book;

    private GTFlightDirectionPayment departFlight, returnFlight;
    private GTContactListConfirm gtContacts;
    private GTPaymentFooterView gtFooter;
    private TextView tvPaymentExpire;
    private GTPassengerListFlightBooking gtPassengerList;
    /**
     * Starts empty; onResume shows a toast instead of loading while it is empty, so callers must
     * pass a non-empty number.
     */
    private String bookingNumber = "";
    private String isAllhold = "";
    private boolean isFlight = false;
    private Boolean isComboBooking = false;
    GTBookingHotelView gtBookingHotelView;
    ImageView ivInvoice;
    TextView txtTextAvoice;
    LinearLayout llInovice;
    View line;
    BookHistory bookHistory;

    /**
     * With isFlight and isComboBooking left at false, this factory always yields a hotel-mode
     * screen.
     */
    public static FgBookDetails Ins(String bookingNumber, BookHistory book) {

        FgBookDetails d = new FgBookDetails();
        d.bookingNumber = bookingNumber;
        d.bookHistory = book;
        return d;
    }

    public static FgBookDetails Ins(String bookingNumber, String isAllhold, BookHistory book) {
        FgBookDetails d = new FgBookDetails();
        d.bookingNumber = bookingNumber;
        d.isAllhold = isAllhold;
        d.bookHistory = book;
        return d;
    }

    public static FgBookDetails Ins(String bookingNumber, BookHistory book, Boolean isComboBooking) {
        FgBookDetails d = new FgBookDetails();
        d.bookingNumber = bookingNumber;
        d.bookHistory = book;
        d.isComboBooking = isComboBooking;
        return d;
    }

    /**
     * The only factory that can set flight mode; for example, Ins(number, book, false, true) gives
     * the plain flight layout.
     */
    public static FgBookDetails Ins(String bookingNumber, BookHistory book, Boolean isComboBooking, Boolean isFlight) {
        FgBookDetails d = new FgBookDetails();
        d.bookingNumber = bookingNumber;
        d.bookHistory = book;
        d.isComboBooking = isComboBooking;
        d.isFlight = isFlight;
        return d;
    }

    /**
     * Combo wins over isFlight: Ins(n, b, true, true) still loads booking_combo_details, and only
     * without combo does isFlight pick the flight or hotel layout.
     */
    @Override
    public int onGetViewContentId() {
        if (isComboBooking) {
            return R.layout.booking_combo_details;
        }
        return isFlight ? R.layout.booking_details_b2c : R.layout.booking_hotel_details_b2c;
    }

    /**
     * Only the views that belong to the current mode are looked up, so departFlight and
     * returnFlight stay null in hotel mode and gtPassengerList stays null in flight mode; the
     * branches in updateUI must match these.
     */
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        ivInvoice = fV(R.id.ivInvoice);
        txtTextAvoice = fV(R.id.txtTextAvoice);
        llInovice = fV(R.id.llInovice);
        line = fV(R.id.view);
        gtFooter = fV(R.id.gtPaymentFooter);
        gtContacts = fV(R.id.gtContactList);
        tvPaymentExpire = fV(R.id.tvPaymentExpire);
        gtBookingHotelView = fV(R.id.gtBookingInfoView);
        // The insurance section starts hidden; updateFlightSsr shows it only when the booking
        // carries a positive insurance total.
        goneOrVisibleBy(R.id.vBookSsr, true);

        if (isComboBooking) {
            departFlight = fV(R.id.vFlightOri);
            returnFlight = fV(R.id.vFlightDes);
            gtPassengerList = fV(R.id.gtPassengerList);
        } else {
            if (isFlight) {
                departFlight = fV(R.id.vFlightOri);
                returnFlight = fV(R.id.vFlightDes);
            } else {
                gtPassengerList = fV(R.id.gtPassengerList);
            }
        }


        // In combo mode the policy expand icon inside the embedded hotel view is hidden.
        if (isComboBooking) {
            ((ImageView) gtBookingHotelView.findViewById(R.id.imgShowMorePolicy)).setVisibility(View.GONE);
        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; used for the downloaded invoice link.
     */
    void openPDF(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Reloading on every resume refreshes the booking after the user returns from payment or from
     * a detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(bookingNumber)) {
            Toast.makeText(getContext(), "fffffffff", Toast.LENGTH_SHORT).show();
        } else {
            loadBookDetails();
        }
    }

    /**
     * A null booking closes the screen through the back action rather than drawing empty views.
     */
    private void updateUI(BookingDetail book) {

        if (book == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }
        // Header and payment-reference block are filled first because they are common to all three
        // modes.
        setupStatusView(book);
        setPayooPaymentView(book);
        if (isComboBooking) {
            updateUICombo(book);

        } else {
            if (isFlight) {
                updateUiFlight(book);
            } else {
                updateUiHotel(book);
            }
        }

        gtContacts.setData(book.contacts);

        /*set hidden information of payment*/
        gtFooter.setBooking(book);

        // Status 1 opens payment for this booking and then finishes the host activity; any other
        // status behaves like back. Exceptions thrown here are swallowed, so a failing tap does
        // nothing.
        gtFooter.setActionListener((what, extras) -> {
            try {
                if (book.getBookingStatus() == 1) {
                    ActivityPayment.payforBookingHistory(getGTActivity(), book.bookingNumber, book.paymentType);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {
            }
        });



        /*Dynamic title of button*/
        gtFooter.setTitleButton(book.getBookingStatus() == 1 ? getString(R.string.payment_title) : getString(R.string.close_title));

        // The payment deadline is shown only for held bookings, matching the payment button title
        // chosen above.
        if (book.getBookingStatus() == 1) {
            setExpireTime(book.timeToLive);
        }
    }

    /**
     * Fills the flight part first, then the hotel part; the shown hotel code is the passenger name
     * record of a transaction whose supplierType is HOTEL in any letter case, and the code row is
     * hidden when no such record exists.
     */
    private void updateUICombo(BookingDetail book) {
        updateUiFlight(book);
        String pnrHotel = null;
        // The loop does not stop at the first match, so with two hotel transactions the later
        // one's code is shown.
        for (TransactionInfo transactionInfos : book.transactionInfos) {
            if (transactionInfos != null && transactionInfos.supplierType != null && transactionInfos.supplierType.equalsIgnoreCase("HOTEL")) {
                pnrHotel = transactionInfos.passengerNameRecord;
            }
        }
        goneOrVisibleBy(R.id.lnBookCode, TextUtils.isEmpty(pnrHotel));
        sText(R.id.tvSeatCode, pnrHotel);
        /*set up hotel*/
        HotelBookInfo v = book.getHotelBookInfo();
        // Room count is the number of pax price entries in the first rate plan of the first room,
        // e.g. three entries give roomCount 3; an empty list or missing field throws, is logged,
        // and the values set before the failure are kept.
        try {
            v.roomCount = book.hotelProductJson.rooms.get(0).ratePlans.get(0).paxPrice.size();
            v.adult = book.flightTrip.getAdults();
            v.child = book.flightTrip.getChilds();
            v.infant = book.flightTrip.getInfants();
        } catch (Exception ex) {
            Log.d(TAG, "updateUiHotel: " + ex.getMessage());
        }

        gtBookingHotelView.setValue(v);
        // The flag is set before generation here, while updateUiHotel sets it only after
        // generating.
        gtPassengerList.isFlightBooking = false;
        gtPassengerList.generateFromBookingComboOnlyHotelPassenger(book);
    }

    /**
     * The departure leg is always drawn and opens its detail screen on tap; the return leg is
     * filled and made visible only for round trips, otherwise it keeps its layout visibility.
     */
    private void updateUiFlight(BookingDetail book) {


        /*set up flight*/

        departFlight.setDirection(book.flightTrip.departureFlight);
        departFlight.setOnClickListener(v -> loadFlightDetail(false));

        /*IF book round*/
        if (book.flightTrip.isRoundTrip) {
            returnFlight.setVisibility(View.VISIBLE);
            returnFlight.setDirection(book.flightTrip.returnFlight);
            returnFlight.setOnClickListener(v -> loadFlightDetail(true));
        }
        // Draws insurance from whatever the booking already carries; getInsurance may replace that
        // data and call this again.
        updateFlightSsr(book);
    }

    /**
     * The PNR row is hidden when PNRcode is empty; a booking that reports itself as combo then
     * overrides that row with its hotel transaction code.
     */
    private void updateUiHotel(BookingDetail book) {
        if (TextUtils.isEmpty(book.PNRcode)) {
            goneOrVisibleBy(R.id.lnBookCode, true);
        } else {
            goneOrVisibleBy(R.id.lnBookCode, false);
            sText(R.id.tvSeatCode, book.PNRcode);
        }
        HotelBookInfo v = book.getHotelBookInfo();
        if (book.isComboBooking()) {
            String pnrHotel = null;
            for (TransactionInfo transactionInfos : book.transactionInfos) {
                if (transactionInfos != null && transactionInfos.supplierType != null && transactionInfos.supplierType.equalsIgnoreCase("HOTEL")) {
                    pnrHotel = transactionInfos.passengerNameRecord;
                }
            }
            goneOrVisibleBy(R.id.lnBookCode, TextUtils.isEmpty(pnrHotel));
            sText(R.id.tvSeatCode, pnrHotel);
            // Room, guest counts and the hotel-only passenger list are inside one try, so a
            // failure on the room lookup also leaves the passenger list unfilled.
            try {
                v.roomCount = book.hotelProductJson.rooms.get(0).ratePlans.get(0).paxPrice.size();
                v.adult = book.flightTrip.getAdults();
                v.child = book.flightTrip.getChilds();
                v.infant = book.flightTrip.getInfants();
                gtPassengerList.generateFromBookingComboOnlyHotelPassenger(book);
            } catch (Exception ex) {
                Log.d(TAG, "updateUiHotel: " + ex.getMessage());
            }
        } else {
            // Non-combo hotel bookings build the passenger list from the whole booking.
            gtPassengerList.generateFromBooking(book);
        }

        gtBookingHotelView.setValue(v);
        gtPassengerList.isFlightBooking = false;
    }

    /**
     * An empty timestamp leaves the deadline row as the layout has it; otherwise the UTC value is
     * turned into milliseconds and formatted in the device's default zone.
     */
    private void setExpireTime(String timeStamp) {
        if (!TextUtils.isEmpty(timeStamp)) {
            goneOrVisibleBy(R.id.lnPaymentExpire, false);
            long timeInMillis = GTDateUtils.getTimeFromUTC(timeStamp);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy", Locale.getDefault());
            // The formatted time is wrapped in bold tags and the string is parsed as HTML, so the
            // title text itself may also carry markup.
            String text = getString(R.string.fg_payment_hold_count_time_title) + "" + "  <b>" + sdf.format(new Date(timeInMillis)) + "</b>";
            tvPaymentExpire.setText(Html.fromHtml(text));
        }
    }

    /**
     * The reference block appears only for one payment type, matched case-sensitively, while
     * getPaymentTitle upper-cases before matching.
     */
    private void setPayooPaymentView(BookingDetail book) {
        if (book.paymentType.equals("PAYOO")) {
            goneOrVisibleBy(R.id.vBDPayoo, false);
            sText(R.id.tvPayooCode, book.paymentRefNumber);
        }
    }

    /**
     * The booking date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as dd/MM/yyyy
     * HH:mm.
     */
    private void setupStatusView(BookingDetail book) {
        setupStatus(book.getBookingStatus());
        sText(R.id.tvBDBookCode, book.bookingNumber);
        sText(R.id.tvBDTime, com.vn.pelrira.lib.utils.GTDateUtils.
                convertToFormatDateTimeWithTimeZoneZero(book.bookingDate, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm"));

        sText(R.id.tvBDPaymentMethod, getPaymentTitle(book.paymentType));
    }

    /**
     * Statuses 1 to 4 each get their own background, colour and title; every other value, such as
     * 0 or 5, falls to the default style.
     */
    private void setupStatus(int status) {
        int img;
        int color;
        String title;
        switch (status) {
            case 1:
                img = R.drawable.bg_book_detail_hold;
                color = getColor(R.color.light_blue_4A90E2);
                title = getString(R.string.book_detail_hold_title);
                break;
            case 2:
                img = R.drawable.bg_book_detail_faild;
                color = getColor(R.color.delete_red);
                title = getString(R.string.book_detail_fails_title);
                break;
            case 3:
                img = R.drawable.bg_book_detail_process;
                color = getColor(R.color.grown);
                title = getString(R.string.book_detail_process_title);
                break;
            case 4:
                img = R.drawable.bg_book_detail_expire;
                color = getColor(R.color.text_black);
                title = getString(R.string.book_detail_expire_title);
                break;
            default:
                img = R.drawable.bg_book_detail_success;
                color = getColor(R.color.main_green);
                title = getString(R.string.book_detail_sucess_title);
                break;
        }

        sTextColor(R.id.tvBDStatus, color);
        sText(R.id.tvBDStatus, title);
        ((GTImageView) fV(R.id.imgBDBookStatus)).setImageResource(img);

    }


    /**
     * Matching is case-insensitive through toUpperCase, e.g. "credit_promo" becomes CREDIT_PROMO
     * and shares the credit label with CREDIT; unknown codes get the generic label.
     */
    private String getPaymentTitle(String paymentMethod) {
        switch (paymentMethod.toUpperCase()) {
            case "ZALO":
                return getString(R.string.payment_zalo_title);

            case "VIETTELPAY":
                return getString(R.string.payment_viettel_title);


            case "ATM_DEBIT":
                return getString(R.string.payment_atm_title);

            case "MOMO":
                return getString(R.string.payment_momo_title);

            case "PAYOO":
                return getString(R.string.payment_payoo_title);

            case "CREDIT":
            case "CREDIT_PROMO":
                return getString(R.string.payment_credit_title);

            case "CASH":
                return getString(R.string.payment_cash_title);

            case "VNPAYQR":
                return getString(R.string.payment_vnpay_title);

            case "AIRPAY":
                return getString(R.string.payment_airpay_desc);

            default:
                return getString(R.string.payment_other_title);

        }
    }


    /**
     * Opens the detail screen for one flight leg of _book; isReturn picks the return leg instead
     * of the departure leg.
     */
    private void loadFlightDetail(boolean isReturn) {


        GTActivityFragment.showFragment(
                getGTActivity(),
                FgFlightBookDetails.Ins(_book, isReturn),
                R.color.white
        );
    }


    /**
     * On error the loading indicator is hidden and an alert shown, while views drawn by an earlier
     * load stay as they were.
     */
    private void loadBookDetails() {
        showLoading();

        GTBookingAPI.getBookDetails(bookingNumber, new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail bookingDetail) {
                hideLoading();
                // Stored before rendering so any click handler attached by updateUI already sees
                // this booking.
                _book = bookingDetail;
                updateUI(_book);
                // updateUI has already closed the screen for a null result, so the follow-up
                // requests are skipped.
                if (_book == null) {
                    return;
                }
                getInsurance();
                // Invoice data is requested only outside the B2B channel and only when bookingInfo
                // asks for a tax receipt; in every other case the invoice row is hidden through
                // the null overload.
                if (GTAppSettings.isB2BChannel == false && _book.bookingInfo != null && _book.bookingInfo.taxReceiptRequest == true) {
                    getInvoice();
                } else {
                    updateUIInvoice();
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                GTLogger.log("Load booking details error:" + message + ",code:" + errorCode);
                alert(getString(R.string.error_try_again));
            }
        });
    }

    /**
     * Insurance appears only with a non-null object and totalMount above zero; a tap routes on the
     * insurance status.
     */
    private void updateFlightSsr(BookingDetail book) {
        /*set up ssr for book*/
        if (book.flightInsurance != null && book.flightInsurance.totalMount > 0) {
            try {
                goneOrVisibleBy(R.id.vBookSsr, false);
                GTFlightInsurance view = fV(R.id.vFlightSsr);
                view.setData(book.flightInsurance);
                view.setOnClickListener((v) -> gotoInsuranceDetail(book.flightInsurance.status));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            goneOrVisibleBy(R.id.vBookSsr, true);
        }
    }

    /**
     * Status strings map to type codes: CONFIRMED gives 0 and opens the detail modal, FAILED gives
     * 1 and the failure dialog; REGISTER (2), WAITING (3) and any unknown string (-1) all reach
     * the default warning dialog.
     */
    private void gotoInsuranceDetail(String status) {
        int type = -1;
        switch (status) {
            case "REGISTER":
                type = 2;
                break;
            case "WAITING":
                type = 3;
                break;
            case "CONFIRMED":
                type = 0;
                break;
            case "FAILED":
                type = 1;
                break;
        }

        switch (type) {
            case 0:
                addModalFragment(FgFlightInsuranceDetail.Ins(_book));
                break;

            case 1:
                showFailed();
                break;
            default:
                showWarning();
                break;


        }
    }

    /**
     * Two-button dialog; button 0 opens the phone dialer with a fixed number already filled in,
     * and any other button is not handled here.
     */
    private void showFailed() {
        SpannableStringBuilder sb = new SpannableStringBuilder().append(Html.fromHtml(getString(R.string.insurance_regis_failed_content)));
        FgDialogButtonVertical dialogButtonVertical = FgDialogButtonVertical.Inst(2,
                getString(R.string.insurance_error_title),
                sb,
                getString(R.string.insurance_contract_now),
                getString(R.string.insurance_contract_latter)
        );
        // Only index 0 has an action; other indexes leave the handler without doing anything.
        dialogButtonVertical.setDialogAction(what -> {
            switch (what) {
                case 0:
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "19000000", null));
                    startActivity(intent);
                    break;
            }

        });

        dialogButtonVertical.showDefault(getGTActivity());
    }

    /**
     * Three-button dialog; button 0 pays for the booking the same way as the footer, button 1
     * opens a fixed information page in the in-app web view, and button 2 has no action.
     */
    private void showWarning() {
        FgDialogButtonVertical dialogButtonVertical = FgDialogButtonVertical.Inst(1,
                getString(R.string.insurance_error_warning_title),
                getString(R.string.insurance_error_warning_content),
                getString(R.string.insurance_pay_now),
                getString(R.string.insurance_pay_info),
                getString(R.string.insurance_contract_latter)
        );
        dialogButtonVertical.setDialogAction(what -> {
            switch (what) {
                case 0:
                    ActivityPayment.payforBookingHistory(getGTActivity(), _book.bookingNumber, _book.paymentType);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

                case 1:
                    GTActivityWebViewDefault.showUrl(getGTActivity(), "https://baovietonline.com.vn/View?id=73");
                    break;
            }
        });
        dialogButtonVertical.showDefault(getGTActivity());
    }

    private void updateUIInvoice() {
        updateUIInvoice(null);
    }

    /**
     * The row is made visible first and hidden again by any branch that has nothing to show: a
     * null response, a null result, or a result that is neither successful nor waiting.
     */
    private void updateUIInvoice(InvoiceByBookingNumberRS invoiceRS) {
        llInovice.setVisibility(View.VISIBLE);

        if (invoiceRS == null || invoiceRS.result == null) {
            llInovice.setVisibility(View.GONE);
            return;
        }
        ResultInvoice result = invoiceRS.result;
        // On success the eInvoice messLog value is treated as the download URL passed to openPDF.
        if (result.isSuccessInvoice()) {
            String messLog = invoiceRS.result.eInvoice.messLog;
            txtTextAvoice.setText(R.string.txt_download);
            ivInvoice.setImageResource(R.drawable.ic_down_load);
            txtTextAvoice.setEnabled(true);
            txtTextAvoice.setOnClickListener(view -> {
                openPDF(messLog);
            });
        } else if (result.isWaitingInvoice()) {
            // While the invoice is pending the label is disabled and keeps any click listener set
            // by an earlier success.
            txtTextAvoice.setText(R.string.txt_request_invoice_waiting);
            txtTextAvoice.setEnabled(false);
        } else {
            llInovice.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null result replaces the booking's insurance and redraws only that section; a null
     * result leaves it unchanged, and an error re-runs updateUI with the current booking.
     */
    private void getInsurance() {
        InsuranceApi.getBookInsurance(_book.bookingNumber, new APIListener<FlightInsurance>() {
            @Override
            public void onRequestSuccess(FlightInsurance flightInsurance) {
                if (flightInsurance != null) {
                    _book.flightInsurance = flightInsurance;
                    updateFlightSsr(_book);
                }

            }

            @Override
            public void onRequestError(int errCode, String error) {
                updateUI(_book);
            }
        });
    }

    /**
     * A failed invoice request is treated like no invoice, so the row is hidden.
     */
    private void getInvoice() {
        B2CUsers.getInvoiceByBookingNumber(_book.bookingNumber, new APIListener<InvoiceByBookingNumberRS>() {
            @Override
            public void onRequestSuccess(InvoiceByBookingNumberRS invoiceByBookingNumberRS) {
                updateUIInvoice(invoiceByBookingNumberRS);
            }

            @Override
            public void onRequestError(int errCode, String error) {
                updateUIInvoice();
            }
        });
    }
}
