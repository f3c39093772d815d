/*
 * Dialog that asks for a phone number. onViewCreated applies an optional title, message, title
 * colour, button colour and background from public fields the caller sets beforehand. The confirm
 * button reports action 0 to the listener without closing the dialog; the caller then reads
 * getPhoneNumber and can show a problem through settError. The close and cancel views only
 * dismiss.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;

public class FgDialogInputNumberPhone extends GTBaseDialogFragment {

    /**
     * Each int resource field is applied unless it equals -1. As an int it starts at 0, so a
     * caller that wants the layout default has to set -1.
     */
    public int images;
    public String title;
    public String msg;
    public int textcolor;
    public int colorButton;

    GTButton btn_choose;
    LinearLayout lnBackgroudImages;
    TextView txtTile, tvDgInputPhoneError;
    TextView txtContent;
    public int numberButton;

    @Override
    public int onGetLayoutId() {
        return R.layout.otp_dialog_input_phone;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        lnBackgroudImages = getRootView().findViewById(R.id.lnBackgroudImages);
        txtTile = getRootView().findViewById(R.id.txtTile);
        tvDgInputPhoneError = getRootView().findViewById(R.id.tvDgInputPhoneError);
        txtContent = getRootView().findViewById(R.id.txtContent);
        if (!TextUtils.isEmpty(title))
            txtTile.setText(title);
        if (textcolor != -1)
            txtTile.setTextColor(getResources().getColor(textcolor));
        if (!TextUtils.isEmpty(msg))
            txtContent.setText(msg);
        if (images != -1)
            lnBackgroudImages.setBackgroundResource(images);

        btn_choose = getRootView().findViewById(R.id.btn_choose);
        if (colorButton != -1)
            btn_choose.setBackGroundColor(getResources().getColor(colorButton));

        // The dialog stays open so the caller can validate the number and call settError; closing
        // is left to the caller.
        btn_choose.setOnClickListener(v12 -> {
            if (getListener() != null) getListener().onAction(0);
        });

        getRootView().findViewById(R.id.btClose).setOnClickListener(view -> dismissAllowingStateLoss());
        getRootView().findViewById(R.id.tvDgInputPhoneCancel).setOnClickListener(view -> dismissAllowingStateLoss());
    }

    public String getPhoneNumber() {
        EditText edDgInputPhone = getRootView().findViewById(R.id.edDgInputPhone);
        // The text is trimmed, so surrounding spaces are dropped and an empty field gives an empty
        // string. This needs the view to exist already.
        return edDgInputPhone.getText().toString().trim();
    }

    /**
     * Makes the error line visible and sets its text. Nothing here hides it again while the dialog
     * is open.
     */
    public void settError(String message) {
        tvDgInputPhoneError.setVisibility(View.VISIBLE);
        tvDgInputPhoneError.setText(message);
    }

}
