/*
 * Shows adult, child and infant counts, held as a three-element integer list in that order. An XML
 * attribute picks a compact or a large sub-layout. Only the large one is clickable, and a click
 * opens a quantity picker seeded from the shared FlightTrip instance. The picker result is shown
 * in the view and then written back to FlightTrip, so the view and the trip stay in step. The
 * getters read the stored list and fall back to one adult and no children or infants when it
 * cannot be read.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTBaseGroupView;
import com.vn.pelrira.lib.ui.flights.search.FgPassengerQtyPicker;

import java.util.ArrayList;
import java.util.List;

public class GTPassengerNumber extends GTBaseGroupView<List<Integer>> {

    public GTPassengerNumber(Context context) {
        super(context);
    }

    public GTPassengerNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtPassengerNumberView);
        try {
            // Defaults to 0, the large layout, when the attribute is missing.
            viewType = a.getInt(R.styleable.gtPassengerNumberView_viewTypeNumber, 0);
        } catch (Exception ex) {
        } finally {
            a.recycle();
        }
    }

    /**
     * 0 means the large layout with a picker on click, and 1 means the compact layout that only
     * displays counts.
     */
    int viewType = 0;

    @Override
    protected void initView() {
        super.initView();
        if (viewType == 1) {
            setContentView(getViewByInflate(R.layout.flight_passenger_number_symbol, R.id.vSmall));
        } else {
            setContentView(getViewByInflate(R.layout.flight_passenger_number_symbol, R.id.vLarger));
            // The compact variant gets no click handler, so it never opens the picker.
            setOnClickListener(v -> showPicker());
        }
    }

    public void showPicker() {
        FgPassengerQtyPicker fgPassengerQtyPicker = FgPassengerQtyPicker.Ins(
                FlightTrip.getInstance().getAdults(),
                FlightTrip.getInstance().getChilds(),
                FlightTrip.getInstance().getInfants()
        );
        // The picker list is read by position as adults, children, infants. The view is updated
        // before the trip's counts are set.
        fgPassengerQtyPicker.setPickerListener(integerList -> {
            setValue(integerList);
            FlightTrip.getInstance().setAdult(integerList.get(0));
            FlightTrip.getInstance().setChild(integerList.get(1));
            FlightTrip.getInstance().setInfant(integerList.get(2));
        });
        fgPassengerQtyPicker.showAsDialog(getContext());
    }

    @Override
    public void setValue(List<Integer> data) {
        super.setValue(data);
        // The data must hold at least three entries, otherwise get throws. A viewType other than 0
        // or 1 only stores the value in the base class.
        if (viewType == 0) {
            sText(R.id.tvFlightAdult, "" + String.valueOf(data.get(0)));
            sText(R.id.tvFlightChild, "" + String.valueOf(data.get(1)));
            sText(R.id.tvFlightInfant, "" + String.valueOf(data.get(2)));
        } else if (viewType == 1) {
            sText(R.id.tvFlightAdultSmall, "" + String.valueOf(data.get(0)));
            // For [2, 0, 1] the compact view shows 2 adults, hides both the child text and the
            // child icon, and shows 1 infant.
            if (data.get(1) == 0) {
                displayView(R.id.tvFlightChildSmall, View.GONE);
                displayView(R.id.ivFlightChildSmall, View.GONE);
            } else {
                sText(R.id.tvFlightChildSmall, "" + String.valueOf(data.get(1)));
                displayView(R.id.tvFlightChildSmall, View.VISIBLE);
                displayView(R.id.ivFlightChildSmall, View.VISIBLE);
            }
            if (data.get(2) == 0) {
                displayView(R.id.tvFlightInfantSmall, View.GONE);
                displayView(R.id.ivFlightInfantSmall, View.GONE);
            } else {
                sText(R.id.tvFlightInfantSmall, "" + String.valueOf(data.get(2)));
                displayView(R.id.tvFlightInfantSmall, View.VISIBLE);
                displayView(R.id.ivFlightInfantSmall, View.VISIBLE);
            }
        }
    }

    /**
     * Builds the list in the adults, children, infants order that setValue and the getters expect.
     */
    public void setPaxQty(int adults, int children, int infants) {
        List<Integer> list = new ArrayList<>();
        list.add(adults);
        list.add(children);
        list.add(infants);
        setValue(list);
    }

    public int getAdults() {
        try {
            // Any exception while reading the stored entity, such as a missing or short list,
            // falls through to the default.
            return getEntity().get(0);
        } catch (Exception ex) {
            return 1;
        }
    }

    public int getChild() {
        try {
            return getEntity().get(1);
        } catch (Exception ex) {
            return 0;
        }
    }

    public int getInfance() {
        try {
            return getEntity().get(2);
        } catch (Exception ex) {
            return 0;
        }
    }
}
