/*
 * Defines a rating dialog that hosts an inner fragment built from the dialog_pelrira_ratting
 * layout, with yes and no texts and a checkbox. Every tap or check change goes to one
 * FgDismissDialog callback as an int code: ACTION_IGNORE for yes, ACTION_CLOSE for no, and ISCHECK
 * or UNCHECK for the checkbox. The listener must be set through setPickerListener before the view
 * is created, because onViewCreated hands it to the new inner fragment at that point. The dialog
 * then calls setCancelable(false).
 */
package com.vn.pelrira.core.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.fragments.GTFragment;

public class GTRatingAppDialog extends GTBaseDialogFragment {
    public FgDismissDialog fgDismissDialog;
    public static GTRatingAppDialog Ins() {
        return new GTRatingAppDialog();
    }

    /**
     * These codes reach FgDismissDialog.onDismiss; ACTION_IGNORE and ACTION_CLOSE are 0 and 1, and
     * the checkbox codes are 3 and 4.
     */
    public static final int ACTION_IGNORE = 0;
    public static final int ACTION_CLOSE = 1;
    public static final int ISCHECK = 3;
    public static final int UNCHECK = 4;


    public void setPickerListener(FgDismissDialog listener) {
        this.fgDismissDialog = listener;
    }

    public static class FgConfirmDialog extends GTFragment {

        FgDismissDialog fgDismissDialog;
        CheckBox checkBox;

        /**
         * Only creates the fragment and stores the callback; nothing is shown here.
         */
        public static FgConfirmDialog showDialog(FgDismissDialog fgDismissDialog) {
            FgConfirmDialog fgConfirmDialog = new FgConfirmDialog();
            fgConfirmDialog.fgDismissDialog = fgDismissDialog;
            return fgConfirmDialog;
        }


        @Override
        public int onGetViewContentId() {
            return R.layout.dialog_pelrira_ratting;
        }


        @Override
        public void onViewLoaded() {
            TextView txtQuit = fV(R.id.txtYes);
            TextView txtStay = fV(R.id.txtNo);
            checkBox = fV(R.id.checkBox);

            // The yes text reports ACTION_IGNORE and the no text reports ACTION_CLOSE. Neither
            // click dismisses anything in this class, so closing is left to the callback.
            txtQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FgConfirmDialog.this.fgDismissDialog != null) {
                        FgConfirmDialog.this.fgDismissDialog.onDismiss(ACTION_IGNORE);
                    }
                }
            });

            txtStay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FgConfirmDialog.this.fgDismissDialog != null) {
                        FgConfirmDialog.this.fgDismissDialog.onDismiss(ACTION_CLOSE);
                    }
                }
            });

            // Checking and unchecking report through the same onDismiss callback as the buttons,
            // so onDismiss also fires for a plain state change.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (FgConfirmDialog.this.fgDismissDialog != null) {
                            FgConfirmDialog.this.fgDismissDialog.onDismiss(ISCHECK);
                        }
                    } else {
                        if (FgConfirmDialog.this.fgDismissDialog != null) {
                            FgConfirmDialog.this.fgDismissDialog.onDismiss(UNCHECK);
                        }
                    }
                }
            });
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback is read at this moment, so a setPickerListener call made after the view is
        // created never reaches the inner fragment.
        setFragment(FgConfirmDialog.showDialog(fgDismissDialog));
        setCancelable(false);
    }


    public interface FgDismissDialog {
        void onDismiss(int select);
    }

}
