/*
 * Passenger form for a combo booking, adding birth date, nationality, passport and airline
 * member-card fields to GTPassengerView, plus a hotel-representative checkbox. initView inflates
 * the layout, picks the reference date for age checks, finds the widgets and wires their
 * listeners. setValue pushes a GTTraveller into the widgets. isValidEntity checks the birth date
 * against the age range for the passenger type and, when enabled, the member card. getUpdateEntity
 * copies the widgets back into the traveller and then rebinds it through setValue. setValue reads
 * passengerAgeType, isDomestic and dateDepartureCompare, so these should be set before a traveller
 * is bound.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.MemberCard;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTAirCardPicker;
import com.vn.pelrira.lib.helpers.GTString;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.custom.GTInputPicker;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputCountryPicker;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;

import java.util.Date;

public class GTPassengerComboView extends GTPassengerView {
    /**
     * Called with the freshly updated traveller (from getUpdateEntity) each time the
     * representative checkbox changes.
     */
    private GTPassengerList.onSelectAsHotelRepresentative _selectHotelRepresentative;
    private CheckBox checkHotelRepresentative;

    public GTPassengerComboView(Context context) {
        super(context);
    }

    public GTPassengerComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectAsHotelRepresentative(GTPassengerList.onSelectAsHotelRepresentative action) {
        this._selectHotelRepresentative = action;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.booking_passenger_combo_b2c);
        // Ages are measured against the last flight date: dateReturn on a round trip,
        // dateDeparture otherwise.
        if (!FlightTrip.getInstance().isRoundTrip) {
            dateCheck = FlightTrip.getInstance().dateDeparture;
        } else {
            dateCheck = FlightTrip.getInstance().dateReturn;
        }
        setUpView();

        // Lookups run after setContentView and setUpView. Every later method uses these fields, so
        // initView must run before any of them.
        pickerMemberCard = findViewById(R.id.pickerMemberCard);
        pickerBOD = findViewById(R.id.inputBirthday);
        llPickerDOB = findViewById(R.id.llInputBirthday);
        pickerExpire = findViewById(R.id.inputPassportExpired);
        pickerNationality = findViewById(R.id.inputCountry);
        swMemberCard = findViewById(R.id.swMemberCard);
        inputPassportNo = findViewById(R.id.inputPassportNo);
        pickerExpire = findViewById(R.id.inputPassportExpired);
        inputMemberCardNo = findViewById(R.id.inputMemberCardNumber);
        checkHotelRepresentative = findViewById(R.id.checkHotelRepresentative);

        // The member-card switch is shown when the departure or the return flight has airSupplier
        // "VN". Any exception here, such as a missing departure flight, is swallowed and leaves
        // the layout's own visibility.
        try {
            if (FlightTrip.getInstance().departureFlight.airSupplier.equals("VN")) {
                swMemberCard.setVisibility(View.VISIBLE);
            } else if (FlightTrip.getInstance().returnFlight != null && FlightTrip.getInstance().returnFlight.airSupplier.equals("VN")) {
                swMemberCard.setVisibility(View.VISIBLE);
            } else {
                swMemberCard.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }

        swMemberCard.setOnCheckedChangeListener((compoundButton, b) -> {
            // Passing true hides the view, so the card fields show only while the switch is on.
            goneOrVisibleBy(R.id.vMemberCard, !swMemberCard.isChecked());
        });

        // The listener fires only on changes, so the starting state is applied here.
        goneOrVisibleBy(R.id.vMemberCard, !swMemberCard.isChecked());
        pickerMemberCard.setOnClickListener(v -> {
            // Only the description is shown. cardType is kept in a field because getUpdateEntity
            // needs it.
            new GTAirCardPicker(getContext(), card -> {
                this.pickerMemberCard.setValue(card.description);
                cardType = card.cardType;
            }).show();
        });

        // Adult bounds serve as a default until setValue narrows them for the passenger type.
        pickerBOD.setPickerDOBByDateFly(12, 100, dateCheck);
        pickerExpire.setPickerExpireWithDate(6);

        // Taps on the surrounding layout are passed to the date picker, so the whole row opens it.
        llPickerDOB.setOnClickListener(v -> {
            pickerBOD.performClick();
        });

        // noNeedPassport returns false, so this shows the passport section. The watcher below
        // re-applies the same rule on every nationality edit.
        goneOrVisibleBy(R.id.vPassport, noNeedPassport());
        pickerNationality.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                goneOrVisibleBy(R.id.vPassport, noNeedPassport());
            }
        });

        checkHotelRepresentative.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (_selectHotelRepresentative != null) {
                _selectHotelRepresentative.onSelected(getUpdateEntity());
            }
        });
    }

    @Override
    public void setValue(GTTraveller value) {
        super.setValue(value);
        // For example, passengerIndex 2 gives the type title followed by " 2".
        tvTitle.setText(GTString.getPaxTitle(getContext(), passengerAgeType) + " " + value.passengerIndex);

        goneOrVisibleBy(R.id.vInputInternational, isDomestic);

        // Skipped when the checkbox is already hidden, for example by hideHotelPresentation(true).
        // Otherwise only adults see it.
        if (fv(R.id.checkHotelRepresentative).getVisibility() != View.GONE) {
            goneOrVisibleBy(R.id.checkHotelRepresentative, value.isAdult() ? false : true);
        }

        // 0 = adult, 1 = child, 2 = infant
        if (value.dob != null) {
            // Types 0, 1 and 2 all show the stored date. Any other type clears the picker.
            if (passengerAgeType == 0) {
                pickerBOD.setValue(value.dob);
            } else if (passengerAgeType == 1) {
                pickerBOD.setValue(value.dob);
            } else if (passengerAgeType == 2) {
                pickerBOD.setValue(value.dob);
            } else {
                pickerBOD.setValue(null);
            }
        } else {
            pickerBOD.setValue(null);
        }
        pickerNationality.setCountryCode(value.nationality);
        inputPassportNo.setValue(value.passportNo);

        // The stored expiry is restored, then cleared if the picker's check against
        // dateDepartureCompare fails, unless the picker already showed it (a rebind keeps what was
        // entered). dateDepartureCompare defaults to the time the view was created.
        boolean shown = value.passportExpired != null && value.passportExpired.equals(pickerExpire.getEntity());
        pickerExpire.setValue(value.passportExpired);
        if (!pickerExpire.isValidExpire(dateDepartureCompare, 6) && !shown) {
            pickerExpire.setValue(null);
        }

        // Picker bounds per type: 12 to 100 for adults, 2 to 12 for children, 0 to 2 otherwise,
        // all measured from dateCheck. These match the bounds isValidEntity checks.
        if (passengerAgeType == 0) {
            pickerBOD.setPickerDOBByDateFly(12, 100, dateCheck);
        } else if (passengerAgeType == 1) {
            pickerBOD.setPickerDOBByDateFly(2, 12, dateCheck);
        } else {
            pickerBOD.setPickerDOBByDateFly(0, 2, dateCheck);
            pickerBOD.setVisibility(VISIBLE);
        }

        ageType = passengerAgeType;
        goneOrVisibleBy(R.id.vPassport, noNeedPassport());

        // Only the first card fills the form. A stored memberCardNumber takes precedence over that
        // card's own number. cardType is not set here.
        if (value.memberCards.size() > 0) {
            MemberCard item = value.memberCards.get(0);

            pickerMemberCard.setValue(GTCacheRepository.Ins().getMemberCardName(item.cardType));
            inputMemberCardNo.setValue(value.memberCardNumber != null ? value.memberCardNumber : item.cardNumber);
        }
    }

    public Date dateDepartureCompare = new Date();
    public int passengerAgeType = 0;
    /**
     * Starts true, so international inputs stay hidden until setDomesticPassenger(false) or
     * setValue says otherwise.
     */
    boolean isDomestic = true;


    /**
     * Applies visibility at once. setValue applies the same rule again when a traveller is bound.
     */
    public void setDomesticPassenger(boolean isDomestic) {
        this.isDomestic = isDomestic;

        if (isDomestic) {
            findViewById(R.id.vInputInternational).setVisibility(GONE);
        } else {
            findViewById(R.id.vInputInternational).setVisibility(VISIBLE);
            goneOrVisibleBy(R.id.vPassport, noNeedPassport());
        }
    }

    public void hideHotelPresentation(boolean hide) {
        findViewById(R.id.checkHotelRepresentative).setVisibility(hide ? GONE : VISIBLE);
    }

    private GTInputPicker pickerMemberCard;
    private GTInputDate pickerBOD;
    private LinearLayout llPickerDOB;
    private GTInputDate pickerExpire;
    private GTInputCountryPicker pickerNationality;
    private Switch swMemberCard;
    private GTNormalInput inputPassportNo;
    private GTNormalInput inputMemberCardNo;
    private Date dateCheck;

    @Override
    public boolean isValidEntity() {
        // The parent's result is computed first but returned only if the age and card checks pass.
        // Any failure here returns false early. As a side effect, the picked birth date is written
        // to the traveller before any check runs.
        boolean isValid = super.isValidEntity();
        getEntity().dob = pickerBOD.getEntity();
        pickerBOD.isRoundTrip(FlightTrip.getInstance().isRoundTrip);
        if (passengerAgeType == 0) {
            if (!pickerBOD.ValidateBOB()) {
                return false;
            }
            if (!pickerBOD.isValidAgeByDateFly(12, 100, dateCheck)) {
                pickerBOD.setError(getString(R.string.dob_adult_error));
                return false;
            }
        } else if (passengerAgeType == 1) {
            if (!pickerBOD.ValidateBOB()) {
                return false;
            }
            // The child check also takes the departure date alongside dateCheck.
            if (!pickerBOD.isValidAgeByDateFlyChild(2, 12, FlightTrip.getInstance().dateDeparture, dateCheck)) {
                pickerBOD.setError(getString(R.string.dob_child_error));
                return false;
            }
        } else if (passengerAgeType == 2) {
            if (!pickerBOD.ValidateBOB()) {
                return false;
            }
            if (!pickerBOD.isValidAgeByDateFly(0, 2, dateCheck)) {
                pickerBOD.setError(getString(R.string.dob_infrant_error));
                return false;
            }
        }

        // Card fields are checked only while the switch is on.
        if (swMemberCard.isChecked()) {
            if (!pickerMemberCard.isValidEntity() || !inputMemberCardNo.isValidEntity()) {
                return false;
            }
        }

        return isValid;
    }

    private String cardType;

    @Override
    public GTTraveller getEntity() {
        return super.getEntity();
    }

    @Override
    public GTTraveller getUpdateEntity() {
        // Starts from the bound traveller, or from a new one when none is bound.
        GTTraveller entity = getEntity();
        if (entity == null) {
            entity = new GTTraveller();
        }

        entity.firstName = getData(inputFirstName.getEntity(), String.class);
        entity.lastName = getData(inputLastName.getEntity(), String.class);
        entity.gender = getData(gtGenderView.getEntity(), String.class);
        entity.isSaveTraveller = checkSaveContact.isChecked();
        entity.isHotelRepresentative = checkHotelRepresentative.isChecked();
        entity.firstName = inputFirstName.getEntity();
        entity.lastName = inputLastName.getEntity();
        entity.gender = gtGenderView.getEntity();
        entity.dob = pickerBOD.getEntity();
        entity.passengerAge = passengerAgeType;

        // Nationality and passport values are copied only for international passengers. An empty
        // nationality picker leaves the old code in place.
        if (!isDomestic) {
            if (pickerNationality.getEntity() != null) {
                entity.nationality = pickerNationality.getEntity().code;
            }
            entity.passportNo = inputPassportNo.getEntity();
            entity.passportExpired = pickerExpire.getEntity();
        }

        // When the switch is off, the member card fields are cleared.
        if (swMemberCard.isChecked()) {
            entity.memberCard = true;
            entity.memberCardNumber = inputMemberCardNo.getEntity();
            entity.memberCardType = cardType;
        } else {
            entity.memberCard = false;
            entity.memberCardNumber = null;
            entity.memberCardType = null;
        }

        // Rebinding repeats the expiry check in setValue. The picker already shows the value, so
        // shown is true and the expiry is kept even if the check fails.
        setValue(entity);
        return entity;
    }

    private boolean noNeedPassport() {
        return false;
    }

    @Override
    public void onPickTraveller(GTTraveller value) {
        super.onPickTraveller(value);
    }
}
