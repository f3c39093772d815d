/*
 * Read-only date field that inflates v_material_input_b2b and keeps only the view named by
 * getInputLayoutId as its content. A click opens showDatePicker. setValue writes the formatted
 * date and caches day, month and year, and getEntity parses the shown text back.
 */
package app.pelrira.b2b.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pelrira.b2b.R;

import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.Calendar;
import java.util.Date;

public class GTViewDate extends GTInputDate {

    public GTViewDate(Context context) {
        super(context);
    }

    public GTViewDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The chosen view is taken out of the inflated root because a view can have only one parent.
     * It is later cast to TextView, so it must be one. Subclasses can override getInputLayoutId to
     * pick another view of the same layout.
     */
    @Override
    protected void initView() {
        int id = getInputLayoutId();
        // inflate view
        ViewGroup vRoot = (ViewGroup) inflate(getContext(), R.layout.v_material_input_b2b, null);
        // hook views
        View inputLayout = vRoot.findViewById(id);
        // remove from parent
        vRoot.removeView(inputLayout);

        // set content view
        setContentView(inputLayout);
        // A click anywhere on the widget opens showDatePicker, which subclasses override.
        setOnClickListener(v -> showDatePicker());
    }

    @Override
    public void setValue(Date value) {
        // Calls made before initView sets the content are ignored, and null clears the text.
        if(getContentView() == null) return;
        if(value == null){
            ((TextView) getContentView()).setText("");
            return;
        }
        ((TextView) getContentView()).setText(GTDateUtils.convertDateToString(value, displayFormat));
        // set date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        this.month = calendar.get(Calendar.MONTH);
        this.year = calendar.get(Calendar.YEAR) + 1;
    }

    @Override
    public Date getEntity() {
        if(getContentView() == null) return null;
        String text = ((TextView) getContentView()).getText().toString();
        if (TextUtils.isEmpty(text)) return null;

        // Parsing uses the fixed pattern dd/MM/yyyy whatever displayFormat is.
        return GTDateUtils.convertToCalendar(text,"dd/MM/yyyy").getTime();
    }

    @Override
    public int getInputLayoutId() {
        return R.id.tvDateView;
    }
}
