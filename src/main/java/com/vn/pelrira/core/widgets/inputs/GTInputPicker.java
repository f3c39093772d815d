/*
 * A text input whose floating hint switches between two values from the gtInputChangeHint
 * attributes: hintNormal while it is empty and hintActive once it holds text. setValue picks the
 * hint after the base class has written the text, using the textInputLayout created in the base
 * initView.
 */
package com.vn.pelrira.core.widgets.inputs;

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
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            // Either value is null when its attribute is absent, and updateHint then keeps
            // whatever hint is showing.
            this.hintNormal = attr.getString(R.styleable.gtInputChangeHint_iHintNormal);
            this.hintActive = attr.getString(R.styleable.gtInputChangeHint_iHintActive);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            attr.recycle();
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
        // TextUtils.isEmpty treats null and "" alike, so clearing the value brings back
        // hintNormal.
        if (TextUtils.isEmpty(entity)) {
            updateHint(this.hintNormal);
        } else {
            updateHint(this.hintActive);
        }

    }

    /**
     * An empty or null hint leaves the current hint in place. textInputLayout exists only after initView.
     */
    public void updateHint(String hint) {
        if (TextUtils.isEmpty(hint))
            return;

        textInputLayout.setHint(hint);
    }

    /**
     * Accepts a list but stores and shows nothing.
     */
    public void setData(List<String> toJson) {
    }
}
