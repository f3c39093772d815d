/*
 * A string field in the inputPicker layout. Its floating hint switches between two
 * styled-attribute texts depending on whether the value is empty. setValue writes the text through
 * the base class and then picks the hint.
 */
package com.vn.pelrira.core.widgets.inputsB2B;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vn.pelrira.core.R;

import java.util.List;

public class GTInputPicker extends GTMaterialInputView<String> {

    private String hintNormal;
    private String hintActive;

    public GTInputPicker(Context context) {
        super(context);
    }

    public GTInputPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        // Attributes that are missing come back null, and updateHint ignores a null hint.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            hintNormal = a.getString(R.styleable.gtInputChangeHint_iHintNormal);
            hintActive = a.getString(R.styleable.gtInputChangeHint_iHintActive);

        } catch (Exception e) {
            e.printStackTrace();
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
    }

    @Override
    public void setValue(String entity) {
        super.setValue(entity);
        // A null or empty value shows hintNormal and anything else shows hintActive. If the chosen
        // attribute was unset, the previous hint stays.
        if (TextUtils.isEmpty(entity)) {
            updateHint(hintNormal);
        } else {
            updateHint(hintActive);
        }
    }

    /**
     * A null or empty hint is ignored and the current hint stays. textInputLayout exists only after
     * initView.
     */
    public void updateHint(String hint) {
        if (!TextUtils.isEmpty(hint)){
            textInputLayout.setHint(hint);
        }
    }

    public void setData(List<String> suggestions) {

    }
}
