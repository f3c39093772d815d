/*
 * Dialog fragment for choosing adult, child and infant counts, returned as a three-element list in
 * that order. The three number inputs limit one another: ranges keep adults plus children at nine
 * or fewer, one adult allows at most four children, and infants are capped at the adult count.
 * Counts given through Ins or showAsDialog are applied after the limits are wired up.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.content.Context;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.ui.GTNumInputView;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBasePicker;

import java.util.ArrayList;
import java.util.List;

public class FgPassengerQtyPicker extends FgBasePicker<List<Integer>> {
    GTNumInputView numAdult;
    GTNumInputView numChild;
    GTNumInputView numInfant;
    private int adults;
    private int childs;
    private int infants;

    public static FgPassengerQtyPicker Ins(int adults, int childs, int infants) {
        FgPassengerQtyPicker btp = new FgPassengerQtyPicker();
        btp.setValue(adults, childs, infants);
        return btp;
    }

    public void setValue(int adults, int childs, int infants) {
        this.adults = adults;
        this.childs = childs;
        this.infants = infants;
    }

    /**
     * Opens the picker in a default dialog with the given counts. No picker listener is set here,
     * so Finish only closes it.
     */
    public static void showAsDialog(Context con, int adults, int childs, int infants) {
        GTDialogFragmentDefault dl = new GTDialogFragmentDefault();
        FgPassengerQtyPicker btp = new FgPassengerQtyPicker();
        btp.adults = adults;
        btp.childs = childs;
        btp.infants = infants;
        btp.setAttachDialog(dl);
        dl.setRootFragment(btp);
        dl.showDefault(con);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_passenger_qty_picker;
    }

    @Override
    public void onViewLoaded() {
        sTap(R.id.btFinish, view -> {
            if (getListener() != null) {
                getListener().onPicker(getPickerEntity());
            }
            closeFragment();
        });
        sTap(R.id.btClose, view -> {
            closeFragment();
        });
        numAdult = fV(R.id.numAdult);
        numChild = fV(R.id.numChild);
        numInfant = fV(R.id.numInfant);
        // Starting ranges before the listeners tighten them: one to nine adults, up to nine
        // children, at most one infant.
        numAdult.setRange(1, 9);
        numChild.setRange(0, 9);
        numInfant.setRange(0, 1);
        // Example: 3 adults allow up to 6 children and up to 3 infants. Going down to 1 adult caps
        // children at 4 and lowers a higher child count to 4. An infant count above the new adult
        // count is cut down to it.
        numAdult.setNumberChangeListener((gtBaseView, value) -> {
            if (value == 1) {
                numChild.setRange(0, 4);
                if (numChild.getValue() > 4) numChild.setValue(4);
            } else {
                numChild.setRange(0, 9 - value);
                numChild.updateView();
            }
            if (numInfant.getValue() > value)
                numInfant.setValue(numAdult.getValue());
            numInfant.setRange(0, value);
            numInfant.setValue(numInfant.getValue());
        });
        numChild.setNumberChangeListener((gtBaseView, value) -> {
            // Example: with 5 children, adults may go up to 4.
            numAdult.setRange(1, 9 - value);
            numAdult.updateView();
        });
        // Initial counts are applied last, once ranges and listeners are in place.
        numAdult.setValue(adults);
        numChild.setValue(childs);
        numInfant.setValue(infants);

    }

    @Override
    public List<Integer> getPickerEntity() {
        List<Integer> numbers = new ArrayList<>();
        numbers.add(numAdult.getValue());
        numbers.add(numChild.getValue());
        numbers.add(numInfant.getValue());
        return numbers;
    }
}
