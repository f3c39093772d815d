/*
 * Lets the user pick counts of adults, children and infants, and returns them as a three-element
 * list. Ins, setValue or showAsDialog only store the starting counts in fields. onViewLoaded
 * pushes them into the three number inputs at its very end, after the ranges and change listeners
 * are in place. The adult and child listeners narrow each other's ranges so that adults plus
 * children stay within nine, and the adult count caps the infant count. Finish reports the list to
 * the listener, if one is set, and then closes; Close only closes.
 */
package app.pelrira.gtdflightui.dialog;

import android.content.Context;

import app.pelrira.gtdflightui.R;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.ui.FgBasePicker;
import com.vn.pelrira.core.ui.GTNumInputView;

import java.util.ArrayList;
import java.util.List;

public class FgPassengerQtyPicker extends FgBasePicker<List<Integer>> {

    private int adults;
    private int childs;
    private int infants;

    /**
     * Factory that only stores the counts; they reach the inputs when the view loads.
     */
    public static FgPassengerQtyPicker Ins(int adults, int childs, int infants){
        FgPassengerQtyPicker r = new FgPassengerQtyPicker();
        r.setValue(adults, childs, infants);
        return r;
    }

    public void setValue(int adults, int childs, int infants) {
        this.adults = adults;
        this.childs = childs;
        this.infants = infants;
    }

    /**
     * Writes the fields directly instead of calling setValue, with the same effect, then links the
     * picker and a default dialog both ways before showing it.
     */
    public static void showAsDialog(Context context, int adults, int childs, int infants) {
        GTDialogFragmentDefault dlg = new GTDialogFragmentDefault();
        FgPassengerQtyPicker f = new FgPassengerQtyPicker();
        f.adults = adults;
        f.childs = childs;
        f.infants = infants;

        f.setAttachDialog(dlg);
        dlg.setRootFragment(f);
        dlg.showDefault(context);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_passenger_qty_picker;
    }

    @Override
    public void onViewLoaded() {

        // A listener is optional: without one, Finish still closes but reports nothing.
        sTap(R.id.btFinish, (v)->{
            if (getListener() != null)
                getListener().onPicker(getPickerEntity());
            closeFragment();
        });

        sTap(R.id.btClose, (v)->{
            closeFragment();
        });

        numAdult = fV(R.id.numAdult);
        numChild = fV(R.id.numChild);
        numInfant = fV(R.id.numInfant);

        // Starting ranges, before any listener has narrowed them: at least one adult, and at most
        // one infant.
        numAdult.setRange(1,9);
        numChild.setRange(0,9);
        numInfant.setRange(0,1);

        numAdult.setNumberChangeListener((v,q)->{
            // A single adult caps children at four and lowers a larger count, e.g. 1 adult with 6
            // children becomes 1 and 4.
            if (q == 1){
                numChild.setRange(0,4);
                if (numChild.getValue() > 4)
                    numChild.setValue(4);
            }else{
                // Otherwise children fill the rest of nine: 3 adults allow 0..6 children.
                numChild.setRange(0,9-q);
                numChild.updateView();
            }

            // Infants may not outnumber adults: 2 adults with 3 infants drops infants to 2 before
            // the range becomes 0..2.
            if (numInfant.getValue() > q)
                numInfant.setValue(numAdult.getValue());

            numInfant.setRange(0,q);
            numInfant.setValue(numInfant.getValue());
        });

        numChild.setNumberChangeListener((v,q)->{
            // Each child takes away an adult slot: 5 children allow 1..4 adults.
            numAdult.setRange(1,9-q);
            numAdult.updateView();
        });

        // Applied last, so the ranges and listeners set above already govern these values.
        numAdult.setValue(adults);
        numChild.setValue(childs);
        numInfant.setValue(infants);
    }

    GTNumInputView numAdult;
    GTNumInputView numChild;
    GTNumInputView numInfant;

    @Override
    public List<Integer> getPickerEntity() {
        List<Integer> r = new ArrayList<>();
        r.add(numAdult.getValue());
        r.add(numChild.getValue());
        r.add(numInfant.getValue());
        return r;
    }
}
