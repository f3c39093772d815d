/*
 * An abstract base for input fields. Each subclass names one child view id inside the shared
 * gtd_material_input_b2b layout. initView inflates that layout, detaches the chosen child,
 * installs it as content, and finds its parts by the tags input_value, input_layout and
 * input_pass. loadAttribute must run before initView, because the hint is applied there.
 * setHintText and setError use textInputLayout, which exists only after initView. Validation
 * checks for non-blank text and shows the error from the inputError attribute.
 */
package com.vn.pelrira.core.widgets.inputsB2B;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.widgets.GTBaseGroupView;

public abstract class GTMaterialInputView<E> extends GTBaseGroupView<E> {

    /**
     * Found by tag and may be a plain TextView, in which case getEditText returns null.
     */
    public TextView edtValue;
    /**
     * Kept equal to the latest text by the watcher added in initView.
     */
    private String value = "";

    public TextInputLayout textInputLayout;
    private String hintText;
    private String inputType;
    private String titleText;
    public TextView textView;


    private String errorInput;

    private static final int enterKeyDown = 5;

    public static final int INPUT_ERROR_EMPTY = 0;
    public static final int INPUT_ERROR_EMAIL = 1;
    public static final int INPUT_ERROR_LENGTH = 2;

    public GTMaterialInputView(Context context) {
        super(context);
    }

    public GTMaterialInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);

        // Entries missing from the attributes come back null. hintText is applied later, in
        // initView.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtMaterialInputView);
        try {
            hintText = a.getString(R.styleable.gtMaterialInputView_inputHint);
            inputType = a.getString(R.styleable.gtMaterialInputView_inputType);
            errorInput = a.getString(R.styleable.gtMaterialInputView_inputError);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }


    /**
     * textInputLayout is set in initView, so calling this earlier throws.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        textInputLayout.setHint(hintText);
    }

    public abstract int getInputLayoutId();

    @Override
    protected void initView() {
        super.initView();

        //create empty layout
        int layoutId = getInputLayoutId();
        // Inflating with a null parent leaves the tree unattached. The chosen child is then
        // removed, because Android refuses to add a view that still has a parent.
        ViewGroup emptyLayout = (ViewGroup) inflate(getContext(), R.layout.gtd_material_input_b2b, null);
        View viewLayout = emptyLayout.findViewById(layoutId);
        emptyLayout.removeView(viewLayout);

        //inject view
        setContentView(viewLayout);

        // The chosen layout must contain the input_value tag, since edtValue is used without a
        // null check. The other two tags may be missing.
        edtValue = findViewWithTag("input_value");
        textInputLayout = findViewWithTag("input_layout");
        textView = findViewWithTag("input_pass");

        if (textInputLayout != null) {
            textInputLayout.setHint(hintText);
        }

        if (!TextUtils.isEmpty(inputType)) {
        }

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
            }
        });

        // Only an EditText gets the IME option. Subclasses may set a different one afterwards.
        if (getEditText() != null) {
            getEditText().setImeOptions(enterKeyDown);
        }

    }

    @Override
    public void setValue(E entity) {
        // A null entity leaves the current text unchanged. Otherwise the text becomes
        // entity.toString().
        super.setValue(entity);
        if (entity == null) {
            return;
        }
        edtValue.setText(entity.toString());
    }

    public TextInputLayout getInputLayout() {
        return textInputLayout;
    }

    public void setError(String error) {
        textInputLayout.setError(error);
    }

    public void setFocus(Context context){
        edtValue.requestFocus();
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtValue, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Looks up the string resource and shows it through setError(String).
     */
    public void setError(int resId) {
        String error = getString(resId);
        setError(error);
    }

    public void setErrorString(int resId) {
        String error = getString(resId);
    }

    public EditText getEditText() {
        if (edtValue instanceof EditText) {
            return (EditText) edtValue;
        }
        return null;
    }

    public TextView getTextView () {
        return textView;
    }

    /**
     * setFilters replaces the whole filter array, so any earlier filter, such as a length limit,
     * is dropped.
     */
    public void setAllCapText() {
        getEditText().setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @Override
    public boolean isValidEntity() {
        // Text that is blank after trimming fails; this shows errorInput, which may be null, and
        // requests focus on the view. On success an empty message is set to remove the earlier
        // error.
        boolean isValid = !TextUtils.isEmpty(edtValue.getText().toString().trim());
        if (!isValid) {
            setError(errorInput);
            requestFocus();
        } else {
            setError("");
        }
        return isValid;
    }
}
