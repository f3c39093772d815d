/*
 * Takes credit card payment for a booking. The user either picks a saved card from the card list
 * or types a new one, and isValidData turns that choice into selectCard. continueBook then either
 * redeems a promotion or voucher before paying or goes straight to paymentCredit. A successful
 * payment closes this activity and opens the finish screen, while an unsuccessful response opens
 * the card authentication modal when it carries auth data. Network failures raise an alert and
 * send a Firebase failure event, and isValidData must run before any request that reads
 * selectCard.
 */
package com.vn.pelrira.lib.ui.payments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTPaymentParams;
import com.vn.pelrira.lib.api.booking.GTPaymentResponse;
import com.vn.pelrira.lib.api.booking.GTRedeemPromotionResponse;
import com.vn.pelrira.lib.api.booking.GTRedeemVoucher;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.CCard;
import com.vn.pelrira.lib.models.GTPromoModel;
import com.vn.pelrira.lib.ui.custom.GTCreditCardListView;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;
import com.vn.pelrira.lib.ui.payments.credit.FgPaymentCreditAuth;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FgPaybyCredit extends FgBasePayment {
    GTInputDate inputCardExpired;
    GTNormalInput inputCardFullName
            , inputCardCCV
            , inputCardNumber
            , inputCardBillAddress;
    View cardInputView;
    GTCreditCardListView gtCreaditCardListView;
    GTPromoModel promoModel;
    CCard selectCard;

    /**
     * Factory for payment with a promotion, where promoModel decides in continueBook whether a
     * redeem call comes before payment.
     */
    public static FgPaybyCredit Ins(BookingDetail book, GTPromoModel promoModel) {
        FgPaybyCredit ins = new FgPaybyCredit();
        ins._book = book;
        ins.promoModel = promoModel;

        return ins;
    }

    /**
     * Factory without a promotion, which leaves promoModel null so that continueBook goes straight
     * to paymentCredit.
     */
    public static FgPaybyCredit Ins(BookingDetail book) {
        FgPaybyCredit ins = new FgPaybyCredit();
        ins._book = book;
        return ins;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.payment_credit_new);
        // ButterKnife binding runs after addContent so that the added layout's views are already
        // in the root view.
        ButterKnife.bind(this, getRootView());
        lnPaymentExpire.setVisibility(View.GONE);

        // Starts with an empty card so that selectCard is not null before the first validation.
        selectCard = new CCard();
        inputCardFullName = fV(R.id.inputCardFullName);
        inputCardNumber = fV(R.id.inputCardNumber);
        inputCardCCV = fV(R.id.inputCardCCV);
        inputCardExpired = fV(R.id.inputCardExpired);
        inputCardBillAddress = fV(R.id.inputCardBillAddress);
        cardInputView = fV(R.id.vCreaditCartInput);
        gtCreaditCardListView = fV(R.id.gtCreditCardList);
        cardInputView.setVisibility(View.GONE);
        // A list entry with an empty card number stands for entering a new card, so choosing it
        // shows the input form, while choosing a saved card hides it.
        gtCreaditCardListView.setOptionChanged(cc->{
            log("select card:"+cc.fullName);
            if(TextUtils.isEmpty(cc.cardNumber)){
                cardInputView.setVisibility(View.VISIBLE);
            }else{
                cardInputView.setVisibility(View.GONE);
            }
        });
        //first show input
        cardInputView.setVisibility(View.VISIBLE);

        inputCardExpired.setPickerExpire(1);
        inputCardFullName.setAllCapText();
    }

    private void dummyCard(){
        //dummy data
        inputCardFullName.setValue("Test Card Holder");
        inputCardNumber.setValue("40000 0000 0000 002");
        inputCardCCV.setValue("123");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR,1);
        calendar.add(Calendar.MONTH,1);
        calendar.add(Calendar.DATE,1);
        inputCardExpired.setValue(calendar.getTime());
        inputCardBillAddress.setValue("12 Example Street, Sample City");
    }

    @Override
    public boolean isValidData() {
        //check select card first
        selectCard = gtCreaditCardListView.getSelectedEntity();
        // A saved card is recognised by a positive cardId, and choosing one skips every field
        // check because the form is not used.
        if(selectCard!=null && selectCard.cardId > 0)
            return true;

        // Any earlier selection is dropped so that a new card is built only from the form fields.
        selectCard = new CCard();
        // Fields are checked in the order name, number, expiry, CCV. The first invalid one gets
        // its error message and the method returns false without checking the rest, so an empty
        // name together with a bad number shows only the name error.
        if (!inputCardFullName.isValidEntity()) {
            inputCardFullName.setError(R.string.valid_credit_fullname);
            return false;
        }
        if (!inputCardNumber.isValidEntity()) {
            inputCardNumber.setError(R.string.valid_credit_cardnumber);
            return false;
        }

        if (!inputCardExpired.isValidEntity()) {
            inputCardExpired.setError(R.string.valid_credit_expire);
            return false;
        }

        if (!inputCardCCV.isValidEntity()) {
            inputCardCCV.setError(R.string.valid_credit_ccv);
            return false;
        }

        // The fields are copied only after all four checks pass, so a failed check leaves
        // selectCard as an empty card.
        selectCard.cardNumber = inputCardNumber.getEntity();
        selectCard.fullName = inputCardFullName.getEntity();
        selectCard.CVV = inputCardCCV.getEntity();
        selectCard.expireMonth = inputCardExpired.getMonth();
        selectCard.expireYear = inputCardExpired.getYear();


        return true;
    }

    @Override
    public void continueBook() {
        // Validation must come first because it fills selectCard, whose card number
        // createCreditPromotion sends and whose data paymentCredit builds its request from.
        if (!isValidData()) {
            return;
        }
        // With a promotion, payment runs only from the redeem success callback. Without one, it
        // runs at once.
        if(promoModel != null)
            redeemPromotion();
        else
            paymentCredit();
    }

    private void loadCards() {
        if(!GTAppSettings.userHasLogin(getContext())){
            return;
        }

        GTBookingAPI.getCards(new APIListener<List<CCard>>() {
            @Override
            public void onRequestSuccess(List<CCard> result) {
                if(result.size() == 0){
                    //show new card view
                    cardInputView.setVisibility(View.VISIBLE);
                }else{
                    //empty entry for entering a new card
                    result.add(new CCard());
                    gtCreaditCardListView.setData(result);
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                GTLogger.e("load card error...");
            }
        });
    }

    public void paymentCredit() {
        if (_book == null) return;

        // Builds the request body from the chosen or typed card together with the booking.
        String param = selectCard.getPaymentParamNew(_book);

        showLoading();
        GTBookingAPI.paymentBookingCreditNew(param, new APIListener<GTPaymentResponse>() {
            public void onRequestSuccess(GTPaymentResponse result) {
                hideLoading();
                // On success the current activity is finished before the finish screen opens for
                // this booking number.
                if (result.success) {
                    getActivity().finish();
                    ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(),_book.bookingNumber,false);
                } else {
                    // A response without success is not shown as an error here but goes on to the
                    // authentication check.
                    showInputCreditOTP(result);
                }
            }

            public void onRequestError(int errorCode, String message) {
                hideLoading();
                showAlertNetwork();
                // The failure event reads _book, which the null check at the top of this method
                // guarantees.
                trackingPaymentFail(errorCode, message);
            }
        });
    }

    private void showInputCreditOTP(GTPaymentResponse response) {
        // The auth fields from the response are stored on selectCard so that the authentication
        // fragment gets the card and challenge data together in one object.
        if (response.hasPaymentAuth) {
            selectCard.md = response.md;
            selectCard.paymentAuthUrl = response.paymentAuthUrl;
            selectCard.termUrl = response.termUrl;
            selectCard.paReq = response.paReq;

            addModalFragment(FgPaymentCreditAuth.Ins(_book, selectCard, false));
        } else {
            // An unsuccessful response without auth data cannot go on to authentication, so only a
            // card error alert is shown.
            alert(getString(R.string.payment_credit_error_card));
        }
    }

    private void redeemPromotion() {
        // An empty promo code means a promotion picked by id. Its request body is the credit card
        // form, unless the type is "AIRLINES_CODE" (matched ignoring case), which uses the airline
        // form instead. A non-empty code is redeemed as a voucher.
        if (TextUtils.isEmpty(promoModel.promoCode)) {
            String param = createCreditPromotion();
            if(promoModel.promotionType.equalsIgnoreCase("AIRLINES_CODE")){
                param = createCreditAirFlightPromotion();
            }
            showLoading();
            GTBookingAPI.redeemPromotion(param, new APIListener<GTRedeemPromotionResponse>() {
                public void onRequestSuccess(GTRedeemPromotionResponse result) {
                    hideLoading();
                    sViewDisplay(R.id.tvVoucherError, View.GONE);
                    paymentCredit();
                }

                public void onRequestError(int errorCode, String message) {
                    log("payment error,code:" + errorCode);
                    // An error code of -1 shows an alert whose text getErrorMessage maps from the
                    // message, while any other code only reveals the voucher error line. Payment
                    // is not attempted in either case.
                    if (errorCode == -1) {
                        alert(getErrorMessage(message, promoModel));
                    } else {
                        sViewDisplay(R.id.tvVoucherError, View.VISIBLE);
                    }
                    hideLoading();
                }
            });
        } else {
            redeemVoucher(promoModel.promoCode);
        }
    }

    private void redeemVoucher(String promotionCode) {
        showLoading();
        // The voucher is tied to this booking through its booking number.
        String body = GTPaymentParams.getBodyRedeemVoucher(promotionCode, _book.bookingNumber);
        log("params:" + body);
        // Success is handled as in redeemPromotion, hiding the error line and then paying. On
        // error the error line is shown and payment is skipped.
        GTBookingAPI.reDeemVoucher(body, new APIListener<GTRedeemVoucher>() {
            public void onRequestSuccess(GTRedeemVoucher result) {
                hideLoading();
                sViewDisplay(R.id.tvVoucherError, View.GONE);
                paymentCredit();
            }

            public void onRequestError(int errorCode, String message) {
                log("payment error,code:" + errorCode);
                hideLoading();
                sViewDisplay(R.id.tvVoucherError, View.VISIBLE);
            }
        });
    }

    /**
     * promotionCode is sent empty because this body is used only when the promotion has no code.
     * The card number comes from selectCard, so isValidData must have run first.
     */
    private String createCreditPromotion() {
        JsonObject json = new JsonObject();
        json.addProperty("bookingCode", _book.bookingCode);
        json.addProperty("bookingNumber", _book.bookingNumber);
        json.addProperty("cardNumber", selectCard.cardNumber);
        json.addProperty("promotionCode", "");
        json.addProperty("promotionId", promoModel.id);
        json.addProperty("promotionType", "CREDIT_CARD");
        json.addProperty("price",_book.totalFare);
        return json.toString();
    }

    /**
     * Works like createCreditPromotion but leaves out the card number. It carries the promotion's
     * own type and the departure flight's airline code instead, so _book must have a flight trip
     * with a departure flight.
     */
    private String createCreditAirFlightPromotion(){
        JsonObject json = new JsonObject();
        json.addProperty("bookingCode", _book.bookingCode);
        json.addProperty("bookingNumber", _book.bookingNumber);
        json.addProperty("promotionCode", "");
        json.addProperty("promotionId", promoModel.id);
        json.addProperty("promotionType", promoModel.promotionType);
        json.addProperty("airlinesCode", _book.flightTrip.departureFlight.airlineCode);
        json.addProperty("price",_book.totalFare);
        return json.toString();
    }

    /**
     * Maps a server code to a message, falling back to the generic failed-voucher text when no
     * code matches. Each check is a separate if, but the codes all differ, so at most one replaces
     * the default. redeemPromotion passes the error message text as errorCode, so matching is
     * against that text, ignoring case.
     */
    public String getErrorMessage(String errorCode, GTPromoModel model) {

        String message = getString(R.string.pelrira_pelrira_staus_issue_failed_voucher);
        if (errorCode.equalsIgnoreCase("PC1011")) {
            message = getString(R.string.pc1011);
        }
        if (errorCode.equalsIgnoreCase("PC1406")) {
            message = getString(R.string.pc1406);
        }
        if (errorCode.equalsIgnoreCase("PC1103")) {
            message = getString(R.string.pc1103);
        }

        if (errorCode.equalsIgnoreCase("PC1408")) {
            message = getString(R.string.pc1408);
        }

        if (errorCode.equalsIgnoreCase("PC1004")) {
            //invalid time
            String effectFrom = GTDateUtils.stringDDMMYYYY(model.effectiveFrom);
            String effectTo = GTDateUtils.stringDDMMYYYY(model.effectiveTo);
            // When startTime is set, the time goes before the formatted date with a space between,
            // and the end works the same way with endTime. The name and both ends then fill the
            // three slots of the format string.
            if (model.startTime != null) {
                effectFrom = model.startTime + " " + effectFrom;
            }
            if (model.endTime != null) {
                effectTo = model.endTime + " " + effectTo;
            }
            message = String.format(getString(R.string.pc1004), model.displayName, effectFrom, effectTo);
        }
        // The minimum price is the promotion's lowerPrice, formatted in VND and appended after a
        // space.
        if (errorCode.equalsIgnoreCase("PC1010")) {
            //not enough price
            message = getString(R.string.pc1010) + " " + GTStringUtils.priceStringWithCurrency(model.lowerPrice, GlobalConst.VND_CURRENCY);
        }
        if (errorCode.equalsIgnoreCase("PC1003")) {
            message = getString(R.string.pc1003);
        }

        return message;
    }

    /**
     * Flight bookings log a flight failure, combos a combo failure, and all other bookings a
     * hotel failure. The error value joins code and message, e.g. 500 and "Timeout"
     * give "500-Timeout".
     */
    private void trackingPaymentFail(int errorCode, String message){
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseConstant.ERROR_PARAMETER.getValue(), errorCode + "-" + message);
        bundle.putString(FireBaseConstant.PAYMENT_PARAMETER.getValue(), _book.paymentType);
        // Combo is checked inside the flight branch, so a booking that is both combo and flight
        // logs a combo failure rather than a flight one.
        if (_book.isComboBooking() || _book.isFlightBooking()){
            if(!_book.isComboBooking()){
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_FAILED,bundle);
            }else{
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_FAILED,bundle);
            }
        }else {
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_FAILED,bundle);
        }
    }


}
