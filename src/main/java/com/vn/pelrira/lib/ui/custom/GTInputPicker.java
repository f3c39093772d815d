/*
 * Text input that opens a GTDialogPicker list when tapped and reports the chosen entry to an
 * IOnSelected listener. setData and setDialogTitle prepare what the next dialog shows, and
 * setValue switches the hint between the normal and active texts read from XML attributes.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTDialogPicker;

import java.util.ArrayList;
import java.util.List;

public class GTInputPicker extends GTMaterialInputView<String> {
    public GTInputPicker(Context context) {
        super(context);
    }

    public GTInputPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Owned copy of the choices; setData replaces its contents instead of keeping the caller's
     * list.
     */
    private final List<String> data = new ArrayList<>();
    private String dialogTitle;
    private GTDialogPicker pickerDlg;

    public void setOnPickerListener(IOnSelected _listener) {
        this._listener = _listener;
    }

    public interface IOnSelected {
        void onSelected(String value);
    }

    private IOnSelected _listener;
    private String hintNormal;
    private String hintActive;

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            hintNormal = a.getString(R.styleable.gtInputChangeHint_iHintNormal);
            hintActive = a.getString(R.styleable.gtInputChangeHint_iHintActive);
        } catch (Exception e) {
            GTLogger.e(e.getMessage());
        } finally {
            a.recycle();
        }
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputPicker;
    }




    @Override
    protected void initView() {
        super.initView();
        // Relies on super.initView having set textInputLayout; the edit text gets a transparent
        // background.
        EditText editText = textInputLayout.getEditText();
        editText.setBackgroundResource(R.color.transparent);
        editText.setOnClickListener(v -> {
            // A new dialog is built on each tap, so it picks up the data and title current at that
            // moment.
            pickerDlg = new GTDialogPicker<>();
            pickerDlg.setDataSource(data);

            pickerDlg.setDialogTitle(dialogTitle);


            pickerDlg.setPickerInterface(s -> {
                if (_listener != null) {
                    // The choice goes only to the listener; this field's text changes only if the
                    // listener calls setValue, and with no listener the pick is dropped.
                    _listener.onSelected(s.toString());
                }
            });
            pickerDlg.showDefault(getContext());

        });
    }

    @Override
    public void setValue(String entity) {
        super.setValue(entity);
        // Empty text restores the normal hint and any other text shows the active one; updateHint
        // skips a hint whose attribute was not set.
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

    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }
}
