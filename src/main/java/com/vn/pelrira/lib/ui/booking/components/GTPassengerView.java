/*
 * Edits one room representative: a title with the passenger index, upper-case first and last name
 * inputs without unicode, a gender picker and two contact checkboxes. setValue pushes a
 * GTTraveller into the widgets, getUpdateEntity reads them back into the bound traveller and
 * rebinds it, and isValidEntity checks all three fields. Logged-in users also get a picker button
 * that opens a full-screen customer picker with the trip dates held by FlightTrip and loads the
 * chosen customer into the form. Checking the contact box sends the updated traveller to the
 * listener set through setSelectAsContactListener.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.pelrira.customer.ui.FgCustomerPicker;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTGenderView;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;

import org.apache.commons.lang3.ObjectUtils;

public class GTPassengerView extends GTBaseView<GTTraveller> {
	GTGenderView gtGenderView;
	GTNormalInput inputFirstName, inputLastName;
	private final String TAG = GTPassengerView.class.toString();

	public CheckBox checkAsContact;
	public CheckBox checkSaveContact;
	private GTPassengerList.onSelectAsContact _selectContactListener;
	/**
	 * Passed to the customer picker as its age type.
	 */
	public int ageType = 0;
	/**
	 * Captured on each picker tap so that the picked customer keeps this row's passenger index.
	 */
	int selectPosition = 0;
	TextView tvTitle;

	public void setSelectAsContactListener(GTPassengerList.onSelectAsContact listener) {
		_selectContactListener = listener;
	}

	public GTPassengerView(Context context) {
		super(context);
	}

	public GTPassengerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.booking_passenger_hotel_b2c);
		setUpView();
	}

	public void setUpView() {
		tvTitle = findViewById(R.id.tvPassengerBookTilte);
		inputFirstName = findViewById(R.id.inputFirstName);
		inputLastName = findViewById(R.id.inputLastName);
		gtGenderView = findViewById(R.id.gtGender);
		checkAsContact = findViewById(R.id.checkAsContact);
		checkSaveContact = findViewById(R.id.checkSaveContact);
		inputFirstName.setAllCapText();
		inputLastName.setAllCapText();
		// The picker button is shown only if a user is logged in at setup; updatePax changes that
		// later.
		updatePax(GTAppSettings.userHasLogin(getContext()));

		getViewBuilder().sTap(R.id.btPaxPicker, v -> {
			selectPosition = getEntity().passengerIndex;
			pickerContact();
		});
		// Only checking, not unchecking, notifies the listener, and before notifying it copies the
		// inputs into the entity through getUpdateEntity.
		checkAsContact.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				lastSelected = this;
				if (_selectContactListener != null) {
					_selectContactListener.onSelected(GTPassengerView.this.getUpdateEntity());
				}
			}
		});
		ViewHelper.setInputNameWithoutUnicode(inputFirstName.getEditText());
		ViewHelper.setInputNameWithoutUnicode(inputLastName.getEditText());

		// Autofill is switched off only on API 26 and up, where this call exists.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			inputFirstName.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
			inputLastName.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
		}

		// Sets a person-name keyboard with suggestions turned off.
		inputFirstName.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		inputLastName.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

	@Override
	public void setValue(GTTraveller entity) {
		super.setValue(entity);
		tvTitle.setText(getContext().getString(R.string.room_representative) + " " + entity.passengerIndex);
		gtGenderView.setValue(entity.gender);
		gtGenderView.setAdult(entity.isAdult());
		// Empty or null names leave the input's current text, so loading a partial traveller does
		// not clear what was typed.
		if (entity.firstName != null && !entity.firstName.isEmpty()) inputFirstName.setValue(entity.firstName);
		if (entity.lastName != null && !entity.lastName.isEmpty()) inputLastName.setValue(entity.lastName);
		// A non-adult cannot be the contact, so the box is unchecked before it is hidden.
		if (!entity.isAdult()) {
			checkAsContact.setChecked(false);
			checkAsContact.setVisibility(View.GONE);
		}else{
			checkAsContact.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean isValidEntity() {
		// These standalone calls make every field run its check; the return line alone would stop
		// at the first failure.
		gtGenderView.isValidEntity();
		inputFirstName.isValidEntity();
		inputLastName.isValidEntity();
		return gtGenderView.isValidEntity() && inputFirstName.isValidEntity() && inputLastName.isValidEntity();
	}

	@Override
	public GTTraveller getUpdateEntity() {
		// Writes into the bound traveller in place, or into a new one if nothing is bound, then
		// rebinds it, which refreshes the title and the contact box.
		GTTraveller entity = getEntity();
		if (entity == null) {
			entity = new GTTraveller();
		}
		entity.firstName = getData(inputFirstName.getEntity(), String.class);
		entity.lastName = getData(inputLastName.getEntity(), String.class);
		entity.gender = getData(gtGenderView.getEntity(), String.class);
		entity.isSaveTraveller = checkSaveContact.isChecked();
		setValue(entity);
		return entity;
	}


	public void pickerContact() {
		FgCustomerPicker picker = new FgCustomerPicker();
		// One-way trips pass only the departure date; round trips pass the return date as
		// departure, plus both dates as the start and end.
		if (!FlightTrip.getInstance().isRoundTrip) {
			picker.setDateDeparture(FlightTrip.getInstance().dateDeparture);
			picker.isRoundTrip(false);
		} else {
			picker.setDateDeparture(FlightTrip.getInstance().dateReturn);
			picker.setDateStart(FlightTrip.getInstance().dateDeparture);
			picker.setDateEnd(FlightTrip.getInstance().dateReturn);
			picker.isRoundTrip(true);
		}
		// The B2B channel flag picks which channel string the picker receives.
		picker.setChannel(GTAppSettings.isB2BChannel?"b2b":"b2c");
		picker.setAgeType(ageType);
		picker.setPicker(new FgCustomerPicker.Picker() {
			@Override
			public void onPicker(GTTraveller customerInfo) {
				// The picked customer takes this row's index so the title stays the same after
				// setValue.
				customerInfo.passengerIndex = selectPosition;
				setValue(customerInfo);
			}
		});
		picker.showAsDialogFullScreen(getContext());
	}

	public boolean isAsContact() {
		return checkAsContact.isChecked();
	}

	public void updatePax(boolean loggedIn) {
		if (!loggedIn) {
			findViewById(R.id.btPaxPicker).setVisibility(GONE);
		} else {
			findViewById(R.id.btPaxPicker).setVisibility(VISIBLE);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Mirrors selection into the contact box, which notifies the listener when the box becomes
		// checked.
		checkAsContact.setChecked(selected);
	}

	/**
	 * Set to this view when its contact box is checked.
	 */
	GTPassengerView lastSelected;
	public void onPickTraveller(GTTraveller travellerPicker){
	}

	public  <T> T getData(Object object, Class<T> clazz) {
		try {
			// Null and empty values such as an empty string come back as null, and a value of the
			// wrong type is logged and also returns null.
			if (object == null || ObjectUtils.isEmpty(object)) {
				return null;
			}
			return clazz.cast(object);
		} catch (Exception e) {
			Log.e(TAG, "getData: cast object to class error: " + e.getMessage());
			return null;
		}
	}
}
