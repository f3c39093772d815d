/*
 * Shows a price range picked on a SimpleRangeView and keeps its two endpoints as ints. The
 * two-argument constructor inflates the layout and routes every slider change into
 * setValue(int,int), which stores both endpoints, writes them times 100,000 into the two labels
 * and notifies the action listener. The string overload parses both values and then takes the same
 * path.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.lib.GTLogger;

import me.bendik.simplerangeview.SimpleRangeView;

public class GTRangePriceView extends GTBaseView<Integer> {
    SimpleRangeView rangeView;
    TextView tvStartValue, tvEndValue;
    /**
     * Endpoints are in the slider's own units; the labels show them multiplied by 100,000.
     */
    int startValue, endValue;
    public GTRangePriceView(Context context) {
        super(context);
    }

    public GTRangePriceView(Context context, AttributeSet ats) {
        super(context, ats);
        setContentView(R.layout.hotel_filter_price);
        rangeView =findViewById(R.id.rangeView);
        tvStartValue =findViewById(R.id.tvStartValue);
        tvEndValue =findViewById(R.id.tvEndValue);
        rangeView.setOnChangeRangeListener((range,start,end)->{
            GTLogger.e("change:"+start+"-"+end);
            setValue(start,end);
        });
    }

    /**
     *
     * @param min in units of 100,000
     * @param max in units of 100,000
     */
    public void setValue(int min, int max){
        this.startValue=min;
        this.endValue=max;
        // Example: min 5 is shown as numberString(500000).
        tvStartValue.setText(GTStringUtils.numberString(min*100000));
        tvEndValue.setText(GTStringUtils.numberString(max*100000));
        if(getActionListener()!=null)
            getActionListener().onViewAction(0,0);
    }
    public void setValue(String min, String max){
        // Both strings must be non-empty; if max fails to parse, startValue is already updated
        // while endValue and the labels keep their old values.
        if(TextUtils.isEmpty(min) || TextUtils.isEmpty(max))
            return;
        try{
            this.startValue=Integer.parseInt(min);
            this.endValue=Integer.parseInt(max);

            setValue(startValue,endValue);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public int getStartValue() {
        return startValue;
    }

    public int getEndValue() {
        return endValue;
    }
}
