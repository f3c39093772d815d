/*
 * Holds the travellers of a booking and creates one form row per traveller through the base list
 * view. The flight and combo flags choose the row type when a row is created, and binding hands
 * the departure date, domestic flag and listeners down to each row. Reading, saving and validating
 * walk the current child views, counting only GTPassengerView rows, so they reflect what the user
 * has typed rather than the stored list.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.gtdflight.model.FlightTrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of passenger forms: GTPassengerComboView rows for flight and combo passengers,
 * GTPassengerView rows (room representatives) for hotels. Reads and validation go through the row
 * views, like GTContactList.
 */
public class GTPassengerList extends GTBaseListView<GTTraveller> {
    /**
     * Public so callers can set it directly; like isFlightPassenger it selects the combo row type,
     * and it also decides whether a combo row shows its hotel-representative part.
     */
    public boolean isCombo = false;
    private boolean isFlightPassenger = false;
    private boolean isDomesticPassenger = true;
    /**
     * Offset of the first invalid row found by the last isValidData call; it keeps its previous
     * value, 0 at first, when every row is valid.
     */
    private int posYOfValidData = 0;
    private onSelectAsContact _selectContactListener;
    private onSelectAsHotelRepresentative _selectHotelRepresentative;

    public interface onSelectAsContact {
        void onSelected(GTTraveller traveller);
    }

    public interface onSelectAsHotelRepresentative {
        void onSelected(GTTraveller traveller);
    }

    public GTPassengerList(Context context) {
        super(context);
    }

    public GTPassengerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlightPassenger(boolean isFlightPassenger) {
        this.isFlightPassenger = isFlightPassenger;
    }

    public boolean isDomesticPassenger() {
        return isDomesticPassenger;
    }

    public void setDomesticPassenger(boolean isDomesticPassenger) {
        this.isDomesticPassenger = isDomesticPassenger;
    }

    public void setSelectAsContactListener(onSelectAsContact listener) {
        _selectContactListener = listener;
    }

    public void setSelectAsHotelRepresentative(onSelectAsHotelRepresentative listener) {
        _selectHotelRepresentative = listener;
    }

    /**
     * Returns the base list's stored travellers, not the values typed into the rows, unlike the
     * overridden getItems below.
     */
    public List<GTTraveller> getData() {
        return super.getItems();
    }

    /**
     * One room representative per room, numbered from 1.
     */
    public void setRoomCount(int roomCount) {
        // A roomCount of 0 or less gives an empty list; new travellers are built on each call, so
        // earlier entries are not carried into them.
        List<GTTraveller> travellers = new ArrayList<>();
        for (int i = 0; i < roomCount; i++) {
            GTTraveller traveller = new GTTraveller();
            traveller.passengerIndex = i + 1;
            travellers.add(traveller);
        }
        setData(travellers);
    }

    @Override
    public GTBaseView onGetItemView() {
        // Read when each row view is created, so setFlightPassenger or isCombo must be set before
        // the data is set for the rows to follow it.
        if (isFlightPassenger || isCombo) {
            return new GTPassengerComboView(getContext());
        }
        return new GTPassengerView(getContext());
    }

    @Override
    public void onBindItemView(View view, int position) {
        super.onBindItemView(view, position);
        GTTraveller traveller = getEntity(position);
        if (view instanceof GTPassengerComboView) {
            GTPassengerComboView comboView = (GTPassengerComboView) view;
            comboView.passengerAgeType = traveller.passengerAge;
            // The departure date is copied only when the shared flight trip has one; otherwise the
            // row keeps whatever value it already had.
            if (FlightTrip.getInstance().dateDeparture != null) {
                comboView.dateDepartureCompare = FlightTrip.getInstance().dateDeparture;
            }
            comboView.setDomesticPassenger(isDomesticPassenger);
            // Plain flight rows hide the hotel-representative part; combo rows show it.
            comboView.hideHotelPresentation(!isCombo);
            comboView.setSelectAsHotelRepresentative(_selectHotelRepresentative);
        }
        if (view instanceof GTPassengerView) {
            GTPassengerView passengerView = (GTPassengerView) view;
            passengerView.setSelectAsContactListener(_selectContactListener);
            passengerView.setValue(traveller);
        }
    }

    /**
     * Every row is validated so each shows its errors; the position of the first invalid row is
     * kept for getPosYOfValidData.
     */
    public boolean isValidData() {
        boolean isValid = true;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GTPassengerView && !((GTPassengerView) childAt).isValidEntity()) {
                // Only the first failing row records its position: the list's top plus the row's
                // top gives its offset in the list's parent, e.g. a list at 400 and a row at 250
                // give 650.
                if (isValid) {
                    posYOfValidData = getTop() + childAt.getTop();
                }
                isValid = false;
            }
        }
        return isValid;
    }

    public int getPosYOfValidData() {
        return posYOfValidData;
    }

    /**
     * Built from the current input of each row.
     */
    @Override
    public List<GTTraveller> getItems() {
        // Each call builds the travellers anew through getUpdateEntity; rows of other view types
        // are left out, so the count can differ from getData.
        List<GTTraveller> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GTPassengerView) {
                items.add(((GTPassengerView) childAt).getUpdateEntity());
            }
        }
        return items;
    }

    public List<GTTraveller> getNeedSavedPassenger() {
        List<GTTraveller> saved = new ArrayList<>();
        for (GTTraveller traveller : getItems()) {
            // Only travellers whose row marked them to be saved are returned.
            if (traveller.isSaveTraveller) {
                saved.add(traveller);
            }
        }
        return saved;
    }

    public void updatePax(boolean loggedIn) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GTPassengerView) {
                ((GTPassengerView) childAt).updatePax(loggedIn);
            }
        }
    }

    /**
     * Writes each row's hotel-representative choice back into its traveller.
     */
    public void updateHotelRepresentative() {
        // The returned list is discarded; only the getUpdateEntity call on each row matters here.
        getItems();
    }
}
