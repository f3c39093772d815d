/*
 * Shows a simple alert with a title, a message, an OK button and a close button. The setters only
 * store values; updateUI applies them when the view is created, so they must be called before the
 * dialog is shown. OK runs the optional click listener and then dismisses, while close only
 * dismisses. The success type turns the title green.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;

public class GTAlert extends GTBaseDialogFragment {

    String title;
    String content;
    TextView tvTitle;
    TextView tvContent;
    Button buttonOK;
    TextView btnClose;
    View.OnClickListener listener;
    boolean isSuccess = false;

    public GTAlert() {


    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_error;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(R.id.tvDialogTitle);
        tvContent = view.findViewById(R.id.tvDialogContent);
        buttonOK = view.findViewById(R.id.btDialogOK);
        btnClose = view.findViewById(R.id.btDialogClose);
        updateUI();
    }

    /**
     * A null or empty title or content leaves the layout's default text in place.
     */
    private void updateUI() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        // The listener runs before dismissal and receives the OK button as its view.
        buttonOK.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismissAllowingStateLoss();
        });
        btnClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // The title is recolored only for the success type; otherwise it keeps its layout color.
        if (isSuccess) {
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.main_green));
        }
    }

    /**
     * Like the other setters, this has no visible effect once the view exists, because only
     * onViewCreated reads the values.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String msg) {

        this.content = msg;
    }

    public void setClick(View.OnClickListener listener) {

        this.listener = listener;
    }

    public void setSuccessType(boolean isSuccess) {

        this.isSuccess = isSuccess;
    }
}
