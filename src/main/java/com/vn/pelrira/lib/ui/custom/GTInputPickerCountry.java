/*
 * Provides a material text input that opens a country picker dialog when its field is tapped. The
 * dialog offers the countries last passed to setData and forwards the chosen country to the
 * registered listener. The chosen country is not written into the field here; callers set the text
 * through setValue. setValue also switches the hint between the normal and active texts read from
 * XML, depending on whether the value is empty.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTCountryPicker;

import java.util.ArrayList;
import java.util.List;

public class GTInputPickerCountry extends GTMaterialInputView<String> {

    private String hintNormal, hintActive;
    /**
     * setData clears and refills this list instead of keeping the caller's list, so later changes
     * to the caller's list do not alter it.
     */
    private final List<GTCountry> data = new ArrayList<>();
    private GTCountryPicker pickerDlg;

    public GTInputPickerCountry(Context context) {
        super(context);
    }

    public GTInputPickerCountry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnActionClickedListener _listener;

    public void setOnPickerListener(OnActionClickedListener listener) {
        _listener = listener;
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        // Either attribute may be absent and read as null; updateHint then leaves the layout's
        // current hint in place.
        TypedArray m = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            hintNormal = m.getString(R.styleable.gtInputChangeHint_iHintNormal);
            hintActive = m.getString(R.styleable.gtInputChangeHint_iHintActive);
        } catch (Exception ex) {
            GTLogger.e(ex.getMessage());
        } finally {
            m.recycle();
        }
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputPicker;
    }

    @Override
    protected void initView() {
        super.initView();
        EditText editText = textInputLayout.getEditText();

        editText.setBackgroundResource(R.color.transparent);

        editText.setOnClickListener(view -> {
            // A new dialog is built on every click, so it uses the current data list. _listener is
            // read only when a country is chosen, so a listener set after initView still receives
            // the pick.
            pickerDlg = new GTCountryPicker(getContext(), data, country -> {
                if (_listener != null)
                    _listener.onSelected(country);
            });
            pickerDlg.show();
        });
    }

    @Override
    public void setValue(String entity) {
        super.setValue(entity);
        // A null or empty value shows the normal hint; any other value shows the active hint.
        if (TextUtils.isEmpty(entity)) {
            updateHint(hintNormal);
        } else {
            updateHint(hintActive);
        }
    }

    public void updateHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            textInputLayout.setHint(hint);
        }
    }

    public interface OnActionClickedListener {
        void onSelected(GTCountry country);
    }

    public void setData(List<GTCountry> data) {
        this.data.clear();
        this.data.addAll(data);
    }
}
