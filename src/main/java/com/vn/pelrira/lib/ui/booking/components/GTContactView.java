/*
 * Booking contact form row with first name, last name, phone and email, bound to a GTContact.
 * initView inflates the layout, sets the name fields to upper case and non-Unicode input, turns
 * off autofill for them on Android O and later, and shows the customer-picker button only for
 * logged-in users. The picker button opens FgCustomerPicker, configured from the FlightTrip
 * singleton. The chosen customer is written into the form through setValue and reported through
 * CallBackContact. isValidEntity checks the fields in a fixed order, and getUpdateEntity copies
 * the inputs back into the bound contact.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.customer.ui.FgCustomerPicker;

import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.utils.GTValidData;

public class GTContactView extends GTBaseView<GTContact> {
    GTNormalInput inputFirsName;
    GTNormalInput inputLastName;
    GTPhoneInput inputPhone;
    GTNormalInput inputEmail;

    /**
     * Takes the bound contact's passengerIndex each time the picker button is tapped.
     */
    int selectPosition = 0;
    /**
     * Age group passed on to the customer picker; callers set it directly, and it defaults to 0.
     */
    public int ageType = 0;
    CallBackContact callBackContact;


    public GTContactView(Context context) {
        super(context);
    }

    public GTContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initView() {
        super.initView();
        setContentView(R.layout.booking_contact_b2c);
        inputFirsName = findViewById(R.id.inputFirstName);
        inputLastName = findViewById(R.id.inputLastName);
        inputPhone = findViewById(R.id.inputPhone);
        inputEmail = findViewById(R.id.inputEmail);
        inputFirsName.clearFocus();
        inputLastName.clearFocus();
        inputEmail.clearFocus();
        inputPhone.clearFocus();
        inputFirsName.setAllCapText();
        inputLastName.setAllCapText();
            inputLastName.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            inputFirsName.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            inputPhone.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            inputEmail.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        // The login state is read once here; updatePax can change the button's visibility later.
        updatePax(GTAppSettings.userHasLogin(getContext()));
        getViewBuilder().sTap(R.id.btPaxPicker, view -> {
            // Reads passengerIndex from the bound entity, so a contact must already have been set
            // through setValue before the button is tapped.
            selectPosition = getEntity().passengerIndex;
            pickerContact();
        });
        ViewHelper.setInputNameWithoutUnicode(inputFirsName.getEditText());
        ViewHelper.setInputNameWithoutUnicode(inputLastName.getEditText());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputFirsName.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            inputLastName.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        inputFirsName.getEditText().setRawInputType(524384);
        inputLastName.getEditText().setRawInputType(524384);


    }

    /**
     * Passing true shows the picker button. Passing false hides it with GONE, so it takes no space
     * in the layout.
     */
    public void updatePax(boolean visible) {
        if (!visible)
            findViewById(R.id.btPaxPicker).setVisibility(GONE);
        else
            findViewById(R.id.btPaxPicker).setVisibility(VISIBLE);
    }

    /**
     * The contact is stored through the base class first, then each input is filled from it. The
     * fields are read directly, so gtContact must not be null.
     */
    public void setValue(GTContact gtContact) {
        super.setValue(gtContact);
        inputFirsName.setValue(gtContact.firstName);
        inputLastName.setValue(gtContact.lastName);
        inputPhone.setValue(gtContact.phone);
        inputEmail.setValue(gtContact.email);
    }

    @Override
    public boolean isValidEntity() {
        if (!inputFirsName.isValidEntity()) {
            return false;
        }
        if (!inputLastName.isValidEntity()) {
            return false;
        }

        if (!inputPhone.isValidEntity()) {
            return false;
        }

        if (!inputEmail.isValidEntity()) {
            return false;
        }
        // Runs only after the email input has passed its own check. It shows the error_email_empty
        // message and moves focus to the email field.
        if(!GTValidData.isEmailValid(inputEmail.getEntity())){
            inputEmail.setError(R.string.error_email_empty);
            inputEmail.getEditText().requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public GTContact getEntity() {

        return super.getEntity();
    }

    @Override
    public GTContact getUpdateEntity() {
        // Writes into the bound contact in place, so fields the form does not edit, such as id and
        // passengerIndex, are kept. A new contact is created only if none was bound.
        GTContact entity = getEntity();
        if (entity == null) {
            entity = new GTContact();
        }
        entity.firstName = inputFirsName.getEntity();
        entity.lastName = inputLastName.getEntity();
        // The phone input supplies the number and the country code separately.
        entity.phone = inputPhone.getPhoneNumber();
        entity.phoneCode = inputPhone.getPhoneCode();
        entity.email = inputEmail.getEntity();
        return entity;
    }

    public void setCallBackContact(CallBackContact callBackContact){
        this.callBackContact=callBackContact;
    }
    public void pickerContact() {

        FgCustomerPicker customerPicker = new FgCustomerPicker();
        // For a one-way trip the picker gets only the departure date. For a round trip its
        // departure date is dateReturn, and it also gets a start and end range from departure to
        // return.
        if (!FlightTrip.getInstance().isRoundTrip) {
            customerPicker.setDateDeparture(FlightTrip.getInstance().dateDeparture);
            customerPicker.isRoundTrip(false);
        } else {
            customerPicker.setDateDeparture(FlightTrip.getInstance().dateReturn);
            customerPicker.setDateStart(FlightTrip.getInstance().dateDeparture);
            customerPicker.setDateEnd(FlightTrip.getInstance().dateReturn);
            customerPicker.isRoundTrip(true);
        }
        customerPicker.setChannel(GTAppSettings.isB2BChannel ? "b2b" : "b2c");
        customerPicker.setAgeType(ageType);
        // The picked customer is mapped to a new contact with name, phone, email and id; phoneCode
        // is not set here.
        customerPicker.setPicker(customer -> {
            GTContact contact = new GTContact();
            contact.firstName = customer.firstName;
            contact.lastName = customer.lastName;
            contact.phone = customer.phoneNumber;
            contact.email = customer.email;
            contact.id = customer.id;
            // setValue replaces the bound entity with this new contact, so later getUpdateEntity
            // calls write into it.
            setValue(contact);
            if (this.callBackContact!=null){
                this.callBackContact.mCallBack(contact);
            }
        });
        customerPicker.showAsDialogFullScreen(getContext());
    }
    interface CallBackContact{
        void mCallBack(GTContact contact);
    }
}
