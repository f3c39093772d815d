/*
 * Two radio buttons pick a gender stored as a string, with the adult words male and female or the
 * child words boy and girl, chosen by setAdult. setValue accepts any of the four words ignoring
 * case, while getEntity returns the word that matches the current isAdult flag, or an empty string
 * when neither button is checked. isValidEntity treats that empty string as missing and reports it
 * through tvError.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vn.pelrira.lib.R;

public class GTGenderView extends GTBaseGroupView<String> {
    RadioButton rdFemale;
    RadioButton rdMale;
    RadioButton rdNone;
    TextView tvError;

    public GTGenderView(Context context) {
        super(context);
    }

    public GTGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.v_gender);
        rdFemale = findViewById(R.id.rdFemale);
        rdMale = findViewById(R.id.rdMale);
        tvError = findViewById(R.id.tvError);

        // Each listener clears the other button when its own button is checked, so both can be
        // unchecked together.
        rdMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) rdFemale.setChecked(false);
        });

        rdFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) rdMale.setChecked(false);
        });

    }

    /**
     * Relabels the buttons only; initView must have run so the buttons exist, and the checks stay
     * as they are while the word getEntity returns changes.
     */
    public void setAdult(boolean isAdult) {
        this.isAdult = isAdult;
        if (isAdult) {
            rdMale.setText(R.string.e_male);
            rdFemale.setText(R.string.e_female);
        } else {
            rdMale.setText(R.string.e_boy);
            rdFemale.setText(R.string.e_girl);
        }
    }

    @Override
    public String getEntity() {
        // Example: setValue("Boy") on an adult view checks male, so this returns "male".
        if (rdMale.isChecked()) {
            if (isAdult)
                return "male";
            else return "boy";
        } else if (rdFemale.isChecked()) {
            if (isAdult)
                return "female";
            else return "girl";
        } else {
            return "";
        }

    }

    /**
     * Starts true, so getEntity returns male or female until setAdult(false) is called.
     */
    boolean isAdult = true;

    @Override
    public void setValue(String item) {
        super.setValue(item);
        if (TextUtils.isEmpty(item)) {
            rdMale.setChecked(false);
            rdFemale.setChecked(false);
            return;
        }

        // A word that matches neither pair leaves both buttons as they were.
        if (item.equalsIgnoreCase("male") || item.equalsIgnoreCase("boy")) {
            rdMale.setChecked(true);
            rdFemale.setChecked(false);
        }

        if (item.equalsIgnoreCase("female") || item.equalsIgnoreCase("girl")) {
            rdMale.setChecked(false);
            rdFemale.setChecked(true);
        }
    }


    @Override
    public boolean isValidEntity() {
        if (TextUtils.isEmpty(getEntity())) {
            tvError.setVisibility(View.VISIBLE);
            return false;
        } else {
            tvError.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * The text is set even when empty, so a blank message both hides the error and clears it.
     */
    public void setError(String string) {
        if (TextUtils.isEmpty(string)) {
            tvError.setVisibility(View.GONE);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
        tvError.setText(string);
    }
}
