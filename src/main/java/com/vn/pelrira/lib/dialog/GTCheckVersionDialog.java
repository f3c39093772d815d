/*
 * Shows an app-version prompt built from a GTCheckVersion model and reports which button the user
 * pressed. Ins attaches the model, and setPickerListener stores the callback. When the view is
 * created, both are handed to the nested FgConfirmDialog, which fills the layout and sends
 * ACTION_UPDATE, ACTION_IGNORE or ACTION_CLOSE to that callback. The host must set the listener
 * before the view is created, because it is copied only at that moment.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTCheckVersion;
import com.vn.pelrira.lib.ui.base.FgBase;

public class GTCheckVersionDialog extends GTBaseDialogFragment {
    /**
     * These action codes are the values passed to FgDismissDialog.onDismiss.
     */
    public static final int        ACTION_IGNORE       = 0;
    public static final int        ACTION_CLOSE        = 1;
    public static final int        ACTION_UPDATE       = 2;
    public final static int        ISCHECK             = 3;
    public final static int        UNCHECK             = 4;
    public              FgDismissDialog fgDismissDialog;
    GTCheckVersion gtCheckVersion;

    public static GTCheckVersionDialog Ins(GTCheckVersion gtCheckVersion){
        GTCheckVersionDialog gtCheckVersionDialog = new GTCheckVersionDialog();
        gtCheckVersionDialog.gtCheckVersion = gtCheckVersion;
        return gtCheckVersionDialog;
    }

    public void setPickerListener(FgDismissDialog fgDismissDialog) {
        this.fgDismissDialog = fgDismissDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is copied into the inner fragment here, so a listener set after this point
        // never reaches the buttons.
        setFragment(FgConfirmDialog.showDialog(fgDismissDialog,gtCheckVersion));
        // The user cannot cancel the prompt by pressing back or tapping outside it; it closes only
        // through what the callback does.
        setCancelable(false);
    }

    public static class FgConfirmDialog extends FgBase {

        FgDismissDialog fgDismissDialog;
        GTCheckVersion model;

        /**
         * Builds the inner fragment and attaches the callback and the model. The model must not be
         * null, because onViewLoaded reads its fields directly.
         */
        public static FgConfirmDialog showDialog(FgDismissDialog fgDismissDialog, GTCheckVersion model) {
            FgConfirmDialog dialog = new FgConfirmDialog();
            dialog.fgDismissDialog = fgDismissDialog;
            dialog.model = model;

            return dialog;
        }

        @Override
        public int onGetViewContentId() {
            return R.layout.dlg_confirm;
        }

        @Override
        public void onViewLoaded() {
            ImageView     img           = (ImageView) fV(R.id.iv_error_icon);
            ImageView     closeDialog   = (ImageView) fV(R.id.btCloseDialog);
            TextView      txtContent    = (TextView) fV(R.id.tvDialogContent);
            LinearLayout  llAlert_Title = (LinearLayout) fV(R.id.ll_error_title);
            TextView      txtTitle      = (TextView) fV(R.id.tv_error_title);
            TextView      rightTitle    = (TextView) fV(R.id.tv_error_title_right);
            TextView      txtIngore     = (TextView) fV(R.id.btYes);
            TextView      tvUpdate      = (TextView) fV(R.id.btNo);
            if (img != null) {
                img.setImageResource(R.drawable.pelrira_ic_update_alert);
            }
            String content = model.msg;
            String title   = model.title;
            // Underscores become spaces, so "New_version_available" shows as "New version
            // available". If either value is null, replaceAll throws, and both fall back to the
            // raw model values.
            try {
                content = content.replaceAll("_", " ");
                title = title.replaceAll("_", " ");
            } catch (Exception e) {
                content = model.msg;
                title = model.title;
            }
            txtContent.setText(content);
            llAlert_Title.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
            rightTitle.setText(model.version);
            tvUpdate.setText(getString(R.string.pelrira_update_chplay_msg));
            txtIngore.setText(getString(R.string.pelrira_dialog_skip));

            // For a forced update, the skip and close controls are hidden, so update is the only
            // action left.
            if (model.isForce) {
                txtIngore.setVisibility(View.GONE);
                closeDialog.setVisibility(View.GONE);
            }

            tvUpdate.setOnClickListener(v -> {
                if (fgDismissDialog != null)
                    fgDismissDialog.onDismiss(ACTION_UPDATE);
            });
            closeDialog.setOnClickListener(v -> { });
            txtIngore.setOnClickListener(v -> {
                if (fgDismissDialog != null)
                    fgDismissDialog.onDismiss(ACTION_IGNORE);
            });

            // A view holds only one click listener, so these anonymous listeners replace the ones
            // set just above and are the ones that run. The close icon reports ACTION_CLOSE.
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fgDismissDialog != null) fgDismissDialog.onDismiss(ACTION_UPDATE);
                }
            });
            txtIngore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fgDismissDialog != null) fgDismissDialog.onDismiss(ACTION_IGNORE);
                }
            });
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fgDismissDialog != null) fgDismissDialog.onDismiss(ACTION_CLOSE);
                }
            });
        }
    }

    /**
     * The callback receives one of the ACTION_ constants above.
     */
    public interface FgDismissDialog {
        void onDismiss(int action);
    }
}
