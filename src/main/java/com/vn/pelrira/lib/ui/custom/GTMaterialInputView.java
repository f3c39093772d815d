/*
 * Serves as the base for material-style input fields. It reads hint, error and tint attributes,
 * inflates a shared layout, keeps only the sub-layout named by getInputLayoutId, and finds that
 * sub-layout's parts by view tag. Subclasses choose the layout id and may add behaviour after
 * super.initView. Every text change copies the text into value and reruns isValidEntity. While the
 * trimmed text is empty, isValidEntity shows the error text and requests focus; otherwise it
 * clears the error.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.lib.R;

public abstract class GTMaterialInputView<E> extends GTBaseGroupView<E> {
    private String hintText;
    private String titleText;
    private String inputType;
    private String errorInput;
    public TextInputLayout textInputLayout;
    public TextView edtValue;
    public EditText edtText;
    public TextView textView;
    private int edtBackgroundTint;
    private String value = "";

    public static final int INPUT_ERROR_EMPTY = 0;
    public static final int INPUT_ERROR_EMAIL = 1;
    public static final int INPUT_ERROR_LENGTH = 2;

    public GTMaterialInputView(Context context) {
        super(context);
    }

    public GTMaterialInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getInputLayoutId();


    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray m = getContext().obtainStyledAttributes(attrs, R.styleable.gtMaterialInputView);
        try {
            hintText = m.getString(R.styleable.gtMaterialInputView_inputHint);
            inputType = m.getString(R.styleable.gtMaterialInputView_inputType);
            errorInput = m.getString(R.styleable.gtMaterialInputView_inputError);
            // If the attribute is absent, the transparent color resource is used. initView applies
            // the tint only when the resulting color int is nonzero.
            edtBackgroundTint = m.getColor(R.styleable.gtMaterialInputView_inputBackgroundTint, getResources().getColor(R.color.transparent, null));
        } catch (Exception ex) {
        } finally {
            m.recycle();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // The shared layout is inflated without a parent, and the chosen sub-layout is removed
        // from it before setContentView. A view that still has a parent cannot be added to another
        // parent.
        ViewGroup rootView = (ViewGroup) inflate(getContext(), R.layout.v_material_input_b2c, null);

        View myLayout = rootView.findViewById(getInputLayoutId());
        rootView.removeView(myLayout);

        setContentView(myLayout);
        // The sub-layout must contain a view tagged "input_value", because edtValue is used below
        // without a null check. The "input_layout" view is null-checked here, but setError needs
        // it present.
        edtValue = findViewWithTag("input_value");
        textInputLayout = findViewWithTag("input_layout");
        textView = findViewWithTag("input_pass");

        if (textInputLayout != null)
            textInputLayout.setHint(hintText);

        if (!TextUtils.isEmpty(inputType)) {
        }

        // Validation runs on every edit, so clearing the field at once shows the error and moves
        // focus here.
        edtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                value = s.toString();
                isValidEntity();
            }
        });

        if (getEditText() != null) {
            getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            if (edtBackgroundTint != 0) {
                getEditText().setBackgroundTintList(ColorStateList.valueOf(edtBackgroundTint));
            }
        }
    }

    @Override
    public void setValue(E entity) {
        super.setValue(entity);
        // A null entity leaves the displayed text as it was; the field is not cleared.
        if (entity == null)
            return;

        edtValue.setText(entity.toString());
    }

    public TextInputLayout getInputLayout() {
        return textInputLayout;
    }

    public void setError(String msg) {
        textInputLayout.setError(msg);
    }

    /**
     * Focus is requested first so the keyboard has a focused view to attach to. SHOW_IMPLICIT asks
     * for the keyboard without forcing it open.
     */
    public void setFocus(Context context) {
        edtValue.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtValue, InputMethodManager.SHOW_IMPLICIT);

    }

    public void setError(int errId) {
        setError(getString(errId));
    }

    public void setErrorString(int errId) {
        getString(errId);
    }

    /**
     * Returns null when the value view is not an EditText. initView checks for this, but
     * setAllCapText and the subclasses that call this directly assume an EditText.
     */
    public EditText getEditText() {
        if (edtValue instanceof EditText) {
            return (EditText) edtValue;
        } else if (edtValue instanceof TextInputEditText) {
            return (EditText) edtValue;
        }
        return null;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setAllCapText() {
        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is dropped.
        getEditText().setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @Override
    public boolean isValidEntity() {
        // Whitespace counts as empty: "  " trims to "" and fails. When no inputError attribute was
        // given, errorInput is null, and the field fails without a visible message.
        String text = edtValue.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            setError(errorInput);
            requestFocus();
            return false;
        }
        // For a TextInputLayout, an empty message hides the error indicator.
        setError("");
        return true;
    }

}
