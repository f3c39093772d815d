/*
 * Binds one traveller to a form card and writes the edits back into it. initView inflates the
 * layout and setUpView wires the widgets. setValue pushes a traveller into those widgets, while
 * getUpdateEntity reads them into the bound or a new traveller and rebinds it. For logged-in users
 * a picker swaps in a saved traveller that keeps this slot's passengerIndex, and checking the
 * contact box hands the updated traveller to the listener.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.booking.FgTravellerPicker;
import com.vn.pelrira.lib.ui.custom.GTGenderView;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;

public class GTTravellerView extends GTBaseView<GTTraveller> {
    /**
     * Gets the freshly read traveller when the contact box becomes checked; if this is null, the
     * check is not reported.
     */
    private GTPassengerList.onSelectAsContact _selectContactListener;
    public int ageType = 0;
    CheckBox checkAsContact;
    CheckBox checkSaveContact;
    GTGenderView gtGenderView;
    GTNormalInput inputFirstName;
    GTNormalInput inputLastName;
    GTTravellerView lastSelected;
    /**
     * Slot index saved when the picker opens and then stamped onto the picked traveller.
     */
    int selectPosition = 0;
    TextView tvTitle;

    public GTTravellerView(Context context) {
        super(context);
    }

    public GTTravellerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectAsContactListener(GTPassengerList.onSelectAsContact _selectContactListener) {
        this._selectContactListener = _selectContactListener;
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout is inflated before setUpView, which finds these children by id.
        setContentView(R.layout.booking_passenger_hotel_b2c);
        setUpView();
    }

    public void setUpView() {
        this.tvTitle = findViewById(R.id.tvPassengerBookTilte);
        this.inputFirstName = findViewById(R.id.inputFirstName);
        this.inputLastName = findViewById(R.id.inputLastName);
        this.gtGenderView = findViewById(R.id.gtGender);
        this.checkAsContact = findViewById(R.id.checkAsContact);
        this.checkSaveContact = findViewById(R.id.checkSaveContact);
        this.inputFirstName.setAllCapText();
        this.inputLastName.setAllCapText();
        // The picker button and save checkbox show only if the user is logged in at setup; call
        // updatePax again if that changes.
        updatePax(GTAppSettings.userHasLogin(getContext()));
        getViewBuilder().sTap(R.id.btPaxPicker, view -> {
            // Assumes an entity is already bound; with none, this field read throws.
            this.selectPosition = getEntity().passengerIndex;
            pickerContact();
        });
        this.checkAsContact.setOnCheckedChangeListener((button, checked) -> {
            // Unchecking tells the listener nothing.
            if (checked) {
                this.lastSelected = this;
                GTPassengerList.onSelectAsContact listener = this._selectContactListener;
                if (listener != null) {
                    // getUpdateEntity also rebinds the view, so the listener gets the same object
                    // the form now shows.
                    listener.onSelected(getUpdateEntity());
                }
            }
        });
        ViewHelper.setInputNameWithoutUnicode(this.inputFirstName.getEditText());
        ViewHelper.setInputNameWithoutUnicode(this.inputLastName.getEditText());
    }

    @Override
    public void setValue(GTTraveller gtTraveller) {
        super.setValue(gtTraveller);
        // The title is the room_representative text, a space, then the index, so index 2 appends "
        // 2"; gtTraveller must not be null because its fields are read directly.
        this.tvTitle.setText(getContext().getString(R.string.room_representative) + " " + gtTraveller.passengerIndex);
        this.gtGenderView.setValue(gtTraveller.gender);
        this.gtGenderView.setAdult(gtTraveller.isAdult());
        this.inputFirstName.setValue(gtTraveller.firstName);
        this.inputLastName.setValue(gtTraveller.lastName);
        // Non-adults cannot be the contact, so the box is unchecked before it is hidden and no
        // hidden selection remains.
        if (!gtTraveller.isAdult()) {
            this.checkAsContact.setChecked(false);
            this.checkAsContact.setVisibility(GONE);
        } else {
            this.checkAsContact.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean isValidEntity() {
        // Each validator runs once unconditionally so all three fields get checked, since the &&
        // chain below stops at the first false.
        this.gtGenderView.isValidEntity();
        this.inputFirstName.isValidEntity();
        this.inputLastName.isValidEntity();
        return this.gtGenderView.isValidEntity() && this.inputFirstName.isValidEntity() && this.inputLastName.isValidEntity();
    }

    @Override
    public GTTraveller getUpdateEntity() {
        // Edits land in the bound traveller itself when there is one; otherwise a new traveller is
        // filled.
        GTTraveller entity = getEntity();
        if (entity == null) {
            entity = new GTTraveller();
        }
        entity.firstName = this.inputFirstName.getEntity();
        entity.lastName = this.inputLastName.getEntity();
        entity.gender = this.gtGenderView.getEntity();
        entity.isSaveTraveller = this.checkSaveContact.isChecked();
        setValue(entity);
        return entity;
    }

    public void pickerContact() {
        // The list is scoped by the bound traveller's passengerAge. The picked traveller replaces
        // the bound entity and takes this slot's index.
        FgTravellerPicker picker = FgTravellerPicker.Ins(getEntity().passengerAge);
        picker.setPickerInterface(traveller -> {
            traveller.passengerIndex = this.selectPosition;
            setValue(traveller);
        });
        getGTActivityParrent().addFragment(picker);
    }

    public void onPickTraveller(GTTraveller traveller) {
    }

    public boolean isAsContact() {
        return this.checkAsContact.isChecked();
    }

    public void updatePax(boolean z) {
        if (z) {
            findViewById(R.id.btPaxPicker).setVisibility(VISIBLE);
            this.checkSaveContact.setVisibility(VISIBLE);
            return;
        }
        findViewById(R.id.btPaxPicker).setVisibility(GONE);
        this.checkSaveContact.setVisibility(GONE);
    }

    @Override
    public void setSelected(boolean z) {
        super.setSelected(z);
        // Mirrors selection onto the contact box; becoming checked fires its listener and so
        // notifies the contact listener.
        this.checkAsContact.setChecked(z);
    }
}
