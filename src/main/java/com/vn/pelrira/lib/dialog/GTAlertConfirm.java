/*
 * Shows a confirmation dialog with a title, a message and OK, cancel and close buttons, styled as
 * success, warning or error. The static show overloads build the dialog, attach a
 * DialogActionListener and display it with showDefault. Each button dismisses the dialog first and
 * then reports 0 for OK, 1 for cancel or 2 for close. The type and OK-only flag are read once, in
 * onViewCreated.
 */
package com.vn.pelrira.lib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;

public class GTAlertConfirm extends GTBaseDialogFragment {
    public static final int SUCCESS_VIEW = 0;
    public static final int WARNING_VIEW = 1;
    public static final int ERROR_VIEW = 2;
    /**
     * The default title is used by the no-argument and message-only constructors.
     */
    String title = "Xác nhận";
    String message;
    /**
     * Holds one of the three view constants. Any other value matches no case in the switch, so the
     * layout's own styling remains.
     */
    int type = SUCCESS_VIEW;
    /**
     * When true, the OK button is the only choice button affected; see onViewCreated.
     */
    boolean isOkOnly = false;
    private LinearLayout lnBackgroudImages;
    public GTAlertConfirm() {

    }

    public GTAlertConfirm(String message) {
        this.message = message;
    }

    public GTAlertConfirm(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public static void show(Context context, String message, DialogActionListener listener) {
        GTAlertConfirm dialog = new GTAlertConfirm(message);
        dialog.setDialogAction(listener);
        dialog.showDefault(context);
    }

    public static void show(Context context, String title, String message, DialogActionListener listener) {
        GTAlertConfirm dialog = new GTAlertConfirm(title, message);
        dialog.setDialogAction(listener);
        dialog.showDefault(context);
    }

    /**
     * Resolves both string resource ids through the context before building, so the ids must exist
     * in that context.
     */
    public static void show(Context context, int title, int msg, DialogActionListener listener) {
        String titleStr = context.getString(title);
        String messageStr = context.getString(msg);
        GTAlertConfirm dialog = new GTAlertConfirm(titleStr, messageStr);
        dialog.setDialogAction(listener);
        dialog.showDefault(context);
    }

    /**
     * The only overload that sets the type and the OK-only flag; the others keep the success type
     * and show both buttons.
     */
    public static void show(Context context, String title, String message,int viewType,boolean okOnly, DialogActionListener listener) {
        GTAlertConfirm dialog = new GTAlertConfirm(title, message);
        dialog.type = viewType;
        dialog.isOkOnly = okOnly;
        dialog.setDialogAction(listener);
        dialog.showDefault(context);
    }
    @Override
    public int onGetLayoutId() {
        return R.layout.alert_confirm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lnBackgroudImages = view.findViewById(R.id.lnBackgroudImages);

        ViewHelper.ViewBuilder builder = new ViewHelper.ViewBuilder(view);
        // Unlike FgDialogOneButton, each handler dismisses before calling the listener. Close
        // reports 2.
        builder.sTap(R.id.btClose, v -> {
            dismissAllowingStateLoss();
            if (getListener() != null) {
                getListener().onAction(2);
            }
        });

        // OK reports 0.
        builder.sTap(R.id.btOKDialog, v -> {
            dismissAllowingStateLoss();
            if (getListener() != null) {
                getListener().onAction(0);
            }
        });

        // Cancel reports 1.
        builder.sTap(R.id.btCloseDialog, v -> {
            dismissAllowingStateLoss();
            if (getListener() != null) {
                getListener().onAction(1);
            }
        });

        builder.sText(R.id.tvDialogTitle, title).sText(R.id.tvDialogContent, message);
        // The cancel button's visibility is changed only for OK-only dialogs; otherwise it keeps
        // its layout state.
        if (isOkOnly) {
            builder.goneOrVisible(R.id.btCloseDialog,true);
        }


        // Runs after the plain title text is set, so each style method rewrites the title with its
        // own color.
        switch (type) {
            case SUCCESS_VIEW:
                successType(builder, view);
                break;
            case WARNING_VIEW:
                warningType(builder);
                break;

            case ERROR_VIEW:
                errorType(builder, view);
                break;
        }
    }

    /**
     * Gives a green title, and a green OK button with white text.
     */
    private void successType(ViewHelper.ViewBuilder builder, View view) {

        lnBackgroudImages.setBackground(getResources().getDrawable(R.drawable.background_dialog_success));

        builder.sTextAndColor(R.id.tvDialogTitle, title, getResources().getColor(R.color.main_green));

        ((GTButton) view.findViewById(R.id.btOKDialog)).setHighLightTextColor(Color.WHITE);
        ((GTButton) view.findViewById(R.id.btOKDialog)).setBackGroundColor(getResources().getColor(R.color.main_green));
    }

    /**
     * Recolors only the background and title; the OK button keeps its layout colors.
     */
    private void warningType(ViewHelper.ViewBuilder builder) {
        lnBackgroudImages.setBackground(getResources().getDrawable(R.drawable.background_dialog_warning));

        builder.sTextAndColor(R.id.tvDialogTitle, title, getResources().getColor(R.color.colorDialog));

    }


    /**
     * Follows the success styling, but with the error color in place of green.
     */
    private void errorType(ViewHelper.ViewBuilder builder, View view) {
        lnBackgroudImages.setBackground(getResources().getDrawable(R.drawable.background_dialog_error));

        builder.sTextAndColor(R.id.tvDialogTitle, title, getResources().getColor(R.color.error));

        ((GTButton) view.findViewById(R.id.btOKDialog)).setHighLightTextColor(Color.WHITE);
        ((GTButton) view.findViewById(R.id.btOKDialog)).setBackGroundColor(getResources().getColor(R.color.error));

    }
}
