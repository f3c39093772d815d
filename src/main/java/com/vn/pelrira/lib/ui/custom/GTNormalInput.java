/*
 * Provides a single-line plain text input on the standard sub-layout of the shared material
 * layout. Its keyboard action moves to the next field, and its entity is the trimmed field text.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.vn.pelrira.lib.R;

public class GTNormalInput extends GTMaterialInputView<String> {

    public GTNormalInput(Context context) {
        super(context);
    }

    public GTNormalInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputStandard;
    }

    @Override
    protected void initView() {
        super.initView();
        // These calls need the standard sub-layout's value view to be an EditText, because
        // getEditText returns null otherwise.
        getEditText().setMaxLines(1);
        getEditText().clearFocus();
        getEditText().setLines(1);
        getEditText().setSingleLine();
        getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setTag("gtd_input");
    }

    public void setType() {
        getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public String getEntity() {
        // The text is trimmed, so "  abc " yields "abc".
        return getEditText().getText().toString().trim();
    }


}
