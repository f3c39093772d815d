/*
 * Wraps a Material text field whose floating hint changes between a normal and an active text read
 * from XML attributes, along with an error message. initView takes the field from its layout by
 * tag, and a focus listener shows the active hint while the field is focused and restores the
 * normal one only if the field is left empty. setValue, getEntity and isValidEntity read and write
 * the edit text, and validation rejects blank input.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;

public class GTInputHintChange extends GTBaseGroupView<String> {
    private String errorInput;
    public GTInputHintChange(Context context) {
        super(context);
    }

    public GTInputHintChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String hintNormal;
    private String hintActive;

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            hintNormal = a.getString(R.styleable.gtInputChangeHint_iHintNormal);
            hintActive = a.getString(R.styleable.gtInputChangeHint_iHintActive);
            errorInput=a.getString(R.styleable.gtInputChangeHint_iError);
        } catch (Exception e) {
            GTLogger.e(e.getMessage());
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The inflated root only carries inputNormal; the child is detached first because a view
        // that has a parent cannot be added elsewhere.
        ViewGroup v = (ViewGroup) inflate(getContext(), R.layout.v_input_change_hint, null);
        View normal = v.findViewById(R.id.inputNormal);
        v.removeView(normal);
        setContentView(normal);

        edtValue = findViewWithTag("input_value");
        textInputLayout = findViewWithTag("input_layout");
        textInputLayout.setHint(hintNormal);

        // Without an edit text or an active hint there is nothing to switch, so no focus listener
        // is set and the normal hint stays.
        if (edtValue == null || TextUtils.isEmpty(hintActive)) {
            return;
        }

        edtValue.setOnFocusChangeListener((v1, hasFocus) -> {
            if (hasFocus) {
                textInputLayout.setHint(hintActive);
            } else {
                if (TextUtils.isEmpty(edtValue.getText().toString())) {
                    textInputLayout.setHint(hintNormal);
                }

            }
        });
    }

    public TextInputEditText getEdtValue() {
        return edtValue;
    }

    public TextInputEditText edtValue;

    public TextInputLayout textInputLayout;

    @Override
    public void setValue(String entity) {
        super.setValue(entity);
        // null leaves the field untouched, while an empty string clears it and brings back the
        // normal hint.
        if (entity == null) {
            return;
        }
        edtValue.setText(entity);
        if (TextUtils.isEmpty(entity)) {
            updateHint(hintNormal);
        } else {
            updateHint(hintActive);
        }
    }

    @Override
    public String getEntity() {
        return getEdtValue().getText().toString().trim();
    }

    public void setError(String errorInput) {
        textInputLayout.setError(errorInput);
    }

    @Override
    public boolean isValidEntity() {
        // Whitespace-only input counts as empty and fails with the iError message; on success an
        // empty error string hides the error.
        if (TextUtils.isEmpty(edtValue.getText().toString().trim())) {
            setError(errorInput);
            requestFocus();
            return false;
        }
        setError("");
        return true;
    }

    public void updateHint(String hint){
        // An unset attribute gives a null hint, which is skipped so the current hint stays.
        if (!TextUtils.isEmpty(hint)) {
            textInputLayout.setHint(hint);
        }
    }
}
