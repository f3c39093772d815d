/*
 * Runs the same alert flow as GTAlert on dialog_error. Fields set before showing are applied to
 * the title, message and OK button when the view is created, and OK calls the listener before
 * dismissing.
 */
package com.vn.pelrira.core.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.helpers.DrawableHelper;

public class GTBaseAlert extends GTBaseDialogFragment {
    String title;
    String content;
    boolean isSuccess = false;

    String buttonOKTitle;

    View.OnClickListener listener;

    public int onGetLayoutId() {
        return R.layout.dialog_error;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateUI();
    }


    /**
     * Empty strings keep the layout's default text. Green styling applies only if
     * setSuccessType(true) ran before the view was created.
     */
    private void updateUI() {
        TextView t = getRootView().findViewById(R.id.tvDialogTitle);

        if (!TextUtils.isEmpty(this.title)) t.setText(this.title);

        TextView c = getRootView().findViewById(R.id.tvDialogContent);

        if (!TextUtils.isEmpty(this.content)) c.setText(this.content);

        TextView btOK = getRootView().findViewById(R.id.btDialogOK);
        btOK.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismissAllowingStateLoss();
        });

        if (isSuccess) {
            t.setTextColor(getContext().getResources().getColor(R.color.main_green));
            btOK.setBackground(DrawableHelper.getRoundedBackground(getContext().getResources().getColor(R.color.main_green), (int) getResources().getDimension(R.dimen.icon_image_size_20)));
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String msg) {
        this.content = msg;
    }

    /**
     * Before the fragment is attached, getContext is null, so the exception is printed and content
     * keeps its previous value.
     */
    public void setMessage(int msgId) {
        try {
            this.content = getContext().getString(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClick(View.OnClickListener click) {
        // Unlike GTAlert.setClick, this accepts null and clears the listener, so OK then only
        // dismisses.
        this.listener = click;
    }

    public void setSuccessType(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
