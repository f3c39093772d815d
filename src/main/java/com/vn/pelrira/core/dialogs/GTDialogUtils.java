/*
 * Shows dialogs from static helpers: a confirmation AlertDialog with OK and Cancel buttons, and
 * several GTAlert shortcuts that set a message, optionally a click listener, then show the alert.
 */
package com.vn.pelrira.core.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vn.pelrira.core.R;

public class GTDialogUtils {


    public static void confirmAlert(Context context, String msg, View.OnClickListener onOk) {
        AlertDialog.Builder dialogBuilder;
        AlertDialog dialog;
        // The dialog is built around an inflated dialog_confirm view, and the message and buttons
        // are looked up on that same dialogView.
        dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        // requestFeature has to run before content is set, which happens at the setContentView
        // call below.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Together with the full-width, wrap-height attributes, the transparent background leaves
        // only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_confirm);
        TextView tvMsg = dialogView.findViewById(R.id.tvDialogMsg);
        // A null or empty msg keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        // onOk receives dialogView rather than the tapped button, and it runs before the dismiss;
        // a null onOk throws a NullPointerException when OK is tapped.
        dialogView.findViewById(R.id.btOK).setOnClickListener(v -> {
            onOk.onClick(dialogView);
            dialog.dismiss();
        });

        // Cancel only dismisses, so onOk is never called.
        dialogView.findViewById(R.id.btCancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();


    }


    public static void alert(Context context, String msg) {

        GTAlert alert = new GTAlert();
        alert.setMessage(msg);
        alert.showDefault(context);
    }

    public static void alert(Context context, String msg, View.OnClickListener click) {
        GTAlert alert = new GTAlert();
        alert.setMessage(msg);
        alert.setClick(click);
        alert.showDefault(context);
    }

    /**
     * Performs the same steps as alert(context, msg).
     */
    public static void notifyAlert(Context context, String msg) {
        GTAlert alert = new GTAlert();
        alert.setMessage(msg);
        alert.showDefault(context);
    }

}
