/*
 * Static helpers that create a dialog fragment, copy the caller's message, title, icon, button
 * count and colours into its public fields, attach an action listener and display it on the given
 * activity through showDefault. Each call builds a fresh dialog, so no state is shared between
 * calls, and every field is assigned before showDefault runs. The error variants wrap the listener
 * so the dialog dismisses itself before anything else happens. showDialogInputNumber returns the
 * shown dialog to its caller, while showLanguagePicker only builds a picker and leaves showing it
 * to the caller.
 */
package com.vn.pelrira.lib.helpers;

import android.text.SpannableStringBuilder;

import androidx.fragment.app.FragmentActivity;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.dialog.FgDialogButtonVertical;
import com.vn.pelrira.lib.dialog.FgDialogInputNumberPhone;
import com.vn.pelrira.lib.dialog.FgDialogInputOpt;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.FgDialogSendPhone;
import com.vn.pelrira.lib.dialog.FgDialogWheelPicker;
import com.vn.pelrira.lib.ui.base.FgBase;

/**
 * Extends FgBase, yet every helper below is static and needs no instance; onViewLoaded only
 * forwards to the base implementation.
 */
public class UtilsDialog extends FgBase {
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }

    /**
     * Fully styled one-button dialog. The caller's listener is attached as is, with no dismiss
     * wrapper, unlike the showDialogError variants.
     */
    public static void showDialogCustom(FragmentActivity activity, String msg, String title, String TxtBtn,
                                        int icon, int numberButton, int colorButton, int textcolor, int textButtonColor, GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogOneButton dialog = new FgDialogOneButton();
        dialog.setDialogAction(listener);
        dialog.msg = msg;
        dialog.title = title;
        dialog.images = icon;
        dialog.numberButton = numberButton;
        dialog.colorButton = colorButton;
        dialog.textcolor = textcolor;
        dialog.TextButton = TxtBtn;
        dialog.textButtonColor = textButtonColor;
        dialog.showDefault(activity);

    }

    /**
     * Same as showDialogCustom, but button text and the three colours are not assigned, so
     * FgDialogOneButton keeps whatever values it starts with.
     */
    public static void showDialogDefault(FragmentActivity activity, String msg, String title, int icon, int numberButton,
                                         final GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogOneButton dialog = new FgDialogOneButton();
        dialog.setDialogAction(listener);
        dialog.msg = msg;
        dialog.title = title;
        dialog.images = icon;
        dialog.numberButton = numberButton;

        dialog.showDefault(activity);
    }

    public static void showDialogSuccess(FragmentActivity activity, String msg, String title, String TxtBtn,
                                         int icon, int numberButton, int colorButton, int textcolor, int textButtonColor) {
    }

    public static void showDialogError(FragmentActivity activity, String msg, String title, String TxtBtn,
                                       int icon, int numberButton, int colorButton, int textcolor, int textButtonColor) {
        // Here the styling goes through FgDialogOneButton.ins rather than field assignments.
        final FgDialogOneButton dialog = FgDialogOneButton
                .ins(activity, msg, title, TxtBtn, icon, numberButton, colorButton, textcolor, textButtonColor);
        // Any button index only closes the dialog. The variable is final because the anonymous
        // listener captures it, and dismissAllowingStateLoss avoids the IllegalStateException a
        // plain dismiss throws once the activity has saved its state.
        dialog.setDialogAction(new GTBaseDialogFragment.DialogActionListener() {
            @Override
            public void onAction(int index) {
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.showDefault(activity);
    }

    public static void showDialogError(FragmentActivity activity, String msg, String title, String TxtBtn,
                                       int icon, int numberButton, int colorButton, int textcolor, int textButtonColor, final GTBaseDialogFragment.DialogActionListener listener) {
        final FgDialogOneButton dialog = FgDialogOneButton
                .ins(activity, msg, title, TxtBtn, icon, numberButton, colorButton, textcolor, textButtonColor);
        // Dismisses first and then always reports index 0 to the caller, whichever button was
        // pressed; for example a press on index 1 still arrives as onAction(0). A null listener
        // throws NullPointerException at the press, after the dismiss has run.
        dialog.setDialogAction(new GTBaseDialogFragment.DialogActionListener() {
            @Override
            public void onAction(int index) {
                dialog.dismissAllowingStateLoss();
                listener.onAction(0);
            }
        });
        dialog.showDefault(activity);
    }

    /**
     * Returns the dialog so the caller keeps a handle to it after it is shown.
     */
    public static FgDialogInputNumberPhone showDialogInputNumber(FragmentActivity activity, String msg, String title, int icon, int numberButton,
                                                                 int colorButton, int textcolor, GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogInputNumberPhone dialog = new FgDialogInputNumberPhone();
        dialog.setDialogAction(listener);
        dialog.msg = msg;
        dialog.title = title;
        dialog.images = icon;
        dialog.numberButton = numberButton;
        dialog.colorButton = colorButton;
        dialog.textcolor = textcolor;
        dialog.showDefault(activity);
        return dialog;
    }

    /**
     * Same setup as showDialogInputNumber, but for FgDialogSendPhone and without returning the
     * dialog.
     */
    public static void showDialogSendPhone(FragmentActivity activity, String msg, String title, int icon, int numberButton,
                                           int colorButton, int textcolor, GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogSendPhone dialog = new FgDialogSendPhone();
        dialog.setDialogAction(listener);
        dialog.msg = msg;
        dialog.title = title;
        dialog.images = icon;
        dialog.numberButton = numberButton;
        dialog.colorButton = colorButton;
        dialog.textcolor = textcolor;
        dialog.showDefault(activity);
    }

    public static void showDialogInputOtp(FragmentActivity activity, String msg, String title, int icon, int numberButton,
                                          int colorButton, int textcolor, GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogInputOpt dialog = new FgDialogInputOpt();
        dialog.setDialogAction(listener);
        dialog.showDefault(activity);
    }

    public static void showDialogCallUs(FragmentActivity activity, String title, String msg, String firstButton, String secondButton, GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogButtonVertical dialog = FgDialogButtonVertical.Inst(0, title, msg, firstButton, secondButton);
        dialog.setDialogAction(listener);
        dialog.showDefault(activity);
    }

    /**
     * Overload taking a SpannableStringBuilder, so the message can carry text styling spans;
     * otherwise it matches the String version above.
     */
    public static void showDialogCallUs(FragmentActivity activity, String title, SpannableStringBuilder msg, String firstButton, String secondButton, GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogButtonVertical dialog = FgDialogButtonVertical.Inst(0, title, msg, firstButton, secondButton);
        dialog.setDialogAction(listener);
        dialog.showDefault(activity);
    }

    /**
     * Only builds the picker, passing null as its second argument; nothing is shown here, so the
     * caller must display the returned dialog.
     */
    public static FgDialogWheelPicker showLanguagePicker(String title, FgDialogWheelPicker.ICallback callback) {
        return FgDialogWheelPicker.Inst(title, null, callback);
    }
}
