/*
 * Adds a payment card: it reads the name, number, MM/YYYY expiry and CVV inputs, validates them in
 * order and sends a subscription request through B2CUsers.addCard. The reply leads to one of three
 * paths: a success dialog that returns to the previous screen, a card authentication fragment when
 * the reply carries authReq, or a failure dialog. validate must run before the card is built,
 * because it stores the first and last name that the save step then reads from GtStringUtils.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.booking.GTCardSubcriptionResponse;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.GTDateDialog;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.models.CCard;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTInputLimitLenght;
import com.vn.pelrira.lib.ui.custom.GTInputPickerCalendar;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.payments.bk.FgPaymentCreditAuthForCard;

import java.util.Date;

public class FgAddCard extends FgBase {
    GTInputLimitLenght inputCardCCV;
    GTInputPickerCalendar inputDateExpire;
    GTNormalInput inputCardNumber;
    GTNormalInput inputCardName;
    /**
     * Replaced with a fresh CCard on every save, so values from an earlier attempt are not carried
     * over; the authentication fragment receives the current one.
     */
    CCard card = new CCard();
    private GTHeaderViewNew viewNew;

    TextView txtAddress;

    @Override
    public int onGetViewContentId() {
        return super.onGetViewContentId();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The header is built from its own layout and added before the content layout.
        this.viewNew =  GTHeaderViewNew.getHeaderByid(getContext(), R.layout.headers_setting, R.id.headerSetting);
        this.viewNew.setHeaderTitle(getString(R.string.add_card_payment));
        addHeader(viewNew);
        addContent(R.layout.item_add_card);
        inputCardName = fV(R.id.inputCardName);
        inputCardNumber = fV(R.id.inputCardNumber);
        inputDateExpire = fV(R.id.inputExpireDate);
        inputCardCCV = fV(R.id.inputCardCCV);
        txtAddress = fV(R.id.txtAddress);

        // Clears the four card inputs; the address text is left as it is.
        sTap(R.id.btnDelete, v -> {
            inputCardName.setValue("");
            inputCardNumber.setValue("");
            inputDateExpire.setValue("");
            inputCardCCV.setValue("");
        });

        sTap(R.id.btnSave, v -> {
            if (validate()) {
                card = new CCard();
                card.cardNumber = inputCardNumber.getEntity();
                card.fullName = inputCardName.getEntity();
                card.CVV = inputCardCCV.getEntity();
                card.expireYear = inputDateExpire.getYear();
                card.expireMonth = inputDateExpire.getMonth();
                // These names were set by validate, just before this block, from the full name
                // input.
                card.firstName = GtStringUtils.getFirstName();
                card.lastName = GtStringUtils.getLastName();
                card.address = txtAddress.getText().toString();
                // City, state, phone and email are fixed strings, not taken from the form.
                card.city = "hcm";
                card.state = "vietnam";
                card.phone = "19000000";
                card.email = "test@agency.example";

                showLoading();
                // Both callbacks hide the loading indicator before showing any result.
                B2CUsers.addCard(card.getSubcribeParam(), new APIListener<GTCardSubcriptionResponse>() {
                    @Override
                    public void onRequestSuccess(GTCardSubcriptionResponse response) {
                        hideLoading();
                        // A successful reply wins over authReq; the final else covers a reply with
                        // neither.
                        if (response.success) {
                            FgDialogOneButton dialogOneButton = FgDialogOneButton.ins(getActivity(),
                                    getString(R.string.pelrira_profile_save_change_success),
                                    getString(R.string.add_card_member),
                                    getString(R.string.agree),
                                    R.drawable.background_dialog_success, 1, R.color.main_green, R.color.black, R.color.white);
                            dialogOneButton.setDialogAction(new FgDialogOneButton.DialogActionListener() {
                                @Override
                                public void onAction(int v) {
                                    // Dismisses with state loss allowed, then leaves the screen
                                    // through the activity back action.
                                    dialogOneButton.dismissAllowingStateLoss();
                                    getActivity().onBackPressed();
                                }
                            });
                            dialogOneButton.showDefault(getGTActivity());

                        } else if (response.authReq != null) {
                            // Passes the card and the four authReq values to the authentication
                            // fragment, which is shown as a modal.
                            addModalFragment(FgPaymentCreditAuthForCard.Ins(
                                    card,
                                    response.authReq.paReq,
                                    response.authReq.mdxId,
                                    response.authReq.acsUrl,
                                    response.authReq.termUrl,
                                    new FgPaymentCreditAuthForCard.OnActionClickedListener() {
                                        @Override
                                        public void ActionCallBack() {
                                            // After authentication, update_card_success is sent
                                            // through AppState before leaving the screen.
                                            AppState.getIns().callBackWithString("update_card_success");
                                            getActivity().onBackPressed();
                                        }
                                    }));
                        } else {
                            UtilsDialog.showDialogError(getGTActivity(),
                                    getString(R.string.add_card_fail),
                                    getString(R.string.add_card_member),
                                    getString(R.string.agree),
                                    R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        hideLoading();
                        // Every request error shows the same connection error dialog, whatever
                        // code and message arrive.
                        UtilsDialog.showDialogError(getGTActivity(),
                                getString(R.string.connect_server_error),
                                getString(R.string.add_card_member),
                                getString(R.string.agree),
                                R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
                    }
                });
            }
        });
        sTap(R.id.inputExpireDate, v -> {
            // Opens a month/year picker with a title and no preset date.
            GTDateDialog.Inst(
                    GTDateDialog.TYPE_MM_YYY,
                    getString(R.string.s_expire_date),
                    null,
                    new com.vn.pelrira.core.dialogs.IPickerInterface<Date>() {
                        @Override
                        public void onPicker(Date date) {
                            // The same MM/YYYY string becomes both the shown text and the date
                            // value; the save step reads the expiry back through getYear and
                            // getMonth.
                            inputDateExpire.setValue(GTDateUtils.stringMMYYYY(date));
                            inputDateExpire.setDateValue(GTDateUtils.stringMMYYYY(date));
                        }
                    }
            ).showDefault(getContext());
        });
    }

    /**
     * Checks name, card number, expiry and CVV in that order. The first empty or bad field gets
     * its error and focus and ends the check, while each field that passed has its error cleared.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(inputCardName.getEntity())) {
            inputCardName.setError(R.string.valid_credit_fullname);
            inputCardName.setFocus(getContext());
            return false;
        } else {
            inputCardName.setError(null);
        }
        if (TextUtils.isEmpty(inputCardNumber.getEntity())) {
            inputCardNumber.setError(R.string.valid_credit_cardnumber);
            inputCardNumber.setFocus(getContext());
            return false;
        } else {
            inputCardNumber.setError(null);
        }
        if (TextUtils.isEmpty(inputDateExpire.getEntity())) {
            inputDateExpire.setError(R.string.valid_credit_expire);
            inputDateExpire.setFocus(getContext());
            return false;
        } else {
            inputDateExpire.setError(null);
        }

        String ccv = inputCardCCV.getEntity();
        if (TextUtils.isEmpty(ccv)) {
            inputCardCCV.setError(R.string.valid_credit_ccv);
            inputCardCCV.setFocus(getContext());
            return false;
        } else {
            inputCardCCV.setError(null);
        }

        // Only the length is checked: 123 passes, while 12 or 1234 fails with the CVV length
        // message.
        if (ccv.length() == 3) {
            inputCardCCV.setError(null);
        } else {
            inputCardCCV.setError(R.string.ccv_error_msg);
            inputCardCCV.setFocus(getContext());
            return false;
        }

        // Runs only after every check has passed; it splits the full name so the save step can
        // read the first and last name.
        GtStringUtils.setFirstAndLastName(inputCardName.getEntity());
        return true;
    }
}
