/*
 * A String input in the password layout. If the layout holds a view tagged passwordButton, each
 * click flips isVisibilityPassword. The new flag then goes to passwordVisibilty, which has no body
 * here, and the button's selected state mirrors it.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.vn.pelrira.core.R;

public class GTInputPassword extends GTBaseInputView<String> {

    private Button buttonVisibityPassword;
    /**
     * The layout must tag the toggle with exactly this string, or no listener is attached.
     */
    final String tagButton = "passwordButton";
    private boolean isVisibilityPassword = false;

    @Override
    public int getInputLayoutId() {
        return R.id.vInputPassword;
    }

    public GTInputPassword(Context context) {
        super(context);
    }

    public GTInputPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // The found view is cast to Button, so a view with this tag that is not a Button throws
        // ClassCastException.
        buttonVisibityPassword = findViewWithTag(tagButton);
        if (buttonVisibityPassword != null) {
            buttonVisibityPassword.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is flipped first, so passwordVisibilty and the button's selected
                    // state both receive the new value.
                    isVisibilityPassword = !isVisibilityPassword;
                    passwordVisibilty(isVisibilityPassword);
                    buttonVisibityPassword.setSelected(isVisibilityPassword);
                }
            });
        }
    }

    /**
     * This stores the field text, trimmed, as the entity and checks it. It always clears the error
     * first, so a failing value shows no message.
     */
    @Override
    public boolean isValidEntity() {
        setError("");
        setValue(getEditText().getText().toString().trim());
        return !TextUtils.isEmpty(this.getEntity());
    }

    public void passwordVisibilty(boolean isVisibilityPassword) {

    }
}
