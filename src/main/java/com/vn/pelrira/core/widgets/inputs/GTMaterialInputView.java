/*
 * Base class for the material text inputs. It reads hint, input type and error text from the
 * gtMaterialInputView attributes, then initView inflates gtd_material_input, keeps only the child
 * whose id the subclass returns from getInputLayoutId, and finds that child's parts by tag. A
 * TextWatcher mirrors each edit into value, setValue writes entity.toString() into edtValue, and
 * isValidEntity requires non-blank text and shows errorInput on the layout when it fails.
 */
package com.vn.pelrira.core.widgets.inputs;

import android.content.Context;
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

import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.widgets.GTBaseGroupView;

public abstract class GTMaterialInputView<E> extends GTBaseGroupView<E> {
    public TextView edtValue;
    public TextInputLayout textInputLayout;
    private String hintText;
    private String titleText;
    /**
     * Holds the latest text, updated by the TextWatcher added in initView.
     */
    private String value = "";
    private String inputType;
    private String errorInput;
    public TextView textView;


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

        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.gtMaterialInputView);
        try {
            // Any of these is null when its attribute is absent; a null hintText is passed
            // straight to setHint in initView.
            this.hintText = attr.getString(R.styleable.gtMaterialInputView_inputHint);
            this.inputType = attr.getString(R.styleable.gtMaterialInputView_inputType);
            this.errorInput = attr.getString(R.styleable.gtMaterialInputView_inputError);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            attr.recycle();
        }
    }

    /**
     * textInputLayout is set in initView, so calling this before then throws NullPointerException.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        this.textInputLayout.setHint(this.hintText);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout is inflated without a parent, so the chosen child has to be detached from
        // group before setContentView, because a view that still has a parent cannot be added
        // elsewhere.
        ViewGroup group = (ViewGroup) inflate(getContext(), R.layout.gtd_material_input, null);
        View view = group.findViewById(getInputLayoutId());
        group.removeView(view);
        setContentView(view);
        // Each input layout must carry these tags. edtValue is used below without a null check;
        // textInputLayout and textView may be absent.
        this.edtValue = findViewWithTag("input_value");
        this.textInputLayout = findViewWithTag("input_layout");
        this.textView = findViewWithTag("input_pass");
        if (this.textInputLayout != null) {
            this.textInputLayout.setHint(hintText);
        }


        if (!TextUtils.isEmpty(this.inputType)) {

        }
        // Fires after every change, whether typed or set through setValue.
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

        // getEditText returns null when input_value is a plain TextView, so the IME option is set
        // only on editable fields.
        if(getEditText() != null)
            getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);



    }

    @Override
    public void setValue(E entity) {
        super.setValue(entity);
        // A null entity leaves the current text as it is.
        if (entity == null) {
            return;
        }
        edtValue.setText(entity.toString());
    }

    public abstract int getInputLayoutId();

    public TextInputLayout getInputLayout() {
        return this.textInputLayout;
    }

    /**
     * Needs textInputLayout from initView; isValidEntity passes an empty string here to clear the
     * message.
     */
    public void setError(String msg) {
        this.textInputLayout.setError(msg);
    }

    /**
     * Focus moves to edtValue first, because showSoftInput targets the view that has focus.
     */
    public void setFocus(Context context) {
        this.edtValue.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.edtValue, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setError(int errorId) {
        this.setError(this.getString(errorId));
    }

    public void setErrorString(int errorId) {
        String string = this.getString(errorId);
    }

    /**
     * Returns null when the input_value view is only a TextView.
     */
    public EditText getEditText() {
        if (this.edtValue instanceof EditText) {
            return (EditText) this.edtValue;
        }
        return null;
    }
    public TextView getTextView() {
        return this.textView;
    }


    public void setAllCapText() {
        this.getEditText().setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * Text that is blank after trimming, such as only spaces, fails: errorInput is shown and focus
     * moves to this view. Any other text clears the error.
     */
    @Override
    public boolean isValidEntity() {
        if (TextUtils.isEmpty(this.edtValue.getText().toString().trim())) {
            this.setError(this.errorInput);
            this.requestFocus();
            return false;
        }

        this.setError("");
        return true;
    }
}
