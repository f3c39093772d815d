/*
 * Shows adult, child and infant counts held as a three-element list in the order adults, children,
 * infants. The viewTypeNumber attribute chooses between a larger clickable layout that opens a
 * quantity picker and a smaller read-only one. The picker writes the chosen counts both to this
 * view and to the shared FlightTrip singleton. The getters read back from the bound list.
 */
package app.pelrira.gtdflightui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdflightui.R;
import app.pelrira.gtdflightui.dialog.FgPassengerQtyPicker;

import com.vn.pelrira.core.widgets.GTBaseGroupView;
import com.vn.pelrira.gtdflight.model.FlightTrip;

import java.util.ArrayList;
import java.util.List;

public class GTPassengerNumber extends GTBaseGroupView<List<Integer>>{

    public GTPassengerNumber(Context context) {
        super(context);
    }

    public GTPassengerNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 1 selects the small layout and 0 the large one. Other values also use the large layout, but
     * setValue fills no counts for them.
     */
    public int viewType = 0;

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.gtPassengerNumberView);
        try {
            viewType = a.getInt(R.styleable.gtPassengerNumberView_viewTypeNumber, 0);
        } catch (Exception e) { } finally { a.recycle(); }
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the large variant is clickable; tapping opens the picker seeded from the FlightTrip
        // counts.
        if (viewType != 1){
            setContentView(getViewByInflate(R.layout.flight_passenger_number_symbol,R.id.vLarger));
            setOnClickListener(v -> {
              showPicker();
            });
        }else{
            setContentView(getViewByInflate(R.layout.flight_passenger_number_symbol,R.id.vSmall));
        }
    }

    public void showPicker(){

        FgPassengerQtyPicker picker = FgPassengerQtyPicker.Ins(FlightTrip.getInstance().getAdults(),
                FlightTrip.getInstance().getChilds(),FlightTrip.getInstance().getInfants());
        // The picker's list is indexed 0 adults, 1 children, 2 infants, matching setValue.
        picker.setPickerListener(paxList->{
            setValue(paxList);
            FlightTrip.getInstance().setAdult(paxList.get(0));
            FlightTrip.getInstance().setChild(paxList.get(1));
            FlightTrip.getInstance().setInfant(paxList.get(2));
        });
        picker.showAsDialog(getContext());
    }

    @Override
    public void setValue(List<Integer> value) {
        super.setValue(value);
        if (viewType == 0) {
            // The list must hold at least three entries; a shorter one throws here.
            sText(R.id.tvFlightAdult, ""+String.valueOf(value.get(0)));
            sText(R.id.tvFlightChild, ""+String.valueOf(value.get(1)));
            sText(R.id.tvFlightInfant, ""+String.valueOf(value.get(2)));
        }else if (viewType == 1){
            sText(R.id.tvFlightAdultSmall,""+String.valueOf(value.get(0)));
            // Small mode hides the text and icon for a zero child or infant count. For example,
            // 2,0,1 shows 2 adults and 1 infant, with the child pair hidden.
            if (value.get(1)==0){
                displayView(R.id.tvFlightChildSmall,View.GONE);
                displayView(R.id.ivFlightChildSmall,View.GONE);
            }else {
                sText(R.id.tvFlightChildSmall, ""+String.valueOf(value.get(1)));
                displayView(R.id.tvFlightChildSmall,View.VISIBLE);
                displayView(R.id.ivFlightChildSmall,View.VISIBLE);

            }
            if (value.get(2)==0){
                displayView(R.id.tvFlightInfantSmall,View.GONE);
                displayView(R.id.ivFlightInfantSmall,View.GONE);
            }else {
                sText(R.id.tvFlightInfantSmall, ""+String.valueOf(value.get(2)));
                displayView(R.id.tvFlightInfantSmall,View.VISIBLE);
                displayView(R.id.ivFlightInfantSmall,View.VISIBLE);
            }
        }
    }

    /**
     * Packs the three counts in adult, child, infant order and shows them through setValue.
     */
    public void setPaxQty(int adult,int child,int inf){
        List<Integer> vals=new ArrayList<>();
        vals.add(adult);
        vals.add(child);
        vals.add(inf);
        setValue(vals);
    }

    /**
     * Falls back to 1 adult when no list is bound or it is empty, because the exception is caught.
     */
    public int getAdults(){
        try {
            return getEntity().get(0);
        }catch (Exception e)
        {
            return 1;
        }
    }
    /**
     * Falls back to 0 when the list is missing or has fewer than two entries.
     */
    public int getChild(){
        try {
            return getEntity().get(1);
        }catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Falls back to 0 when the list is missing or has fewer than three entries.
     */
    public int getInfance(){
        try {
            return getEntity().get(2);
        }catch (Exception e)
        {
            return 0;
        }
    }
}
