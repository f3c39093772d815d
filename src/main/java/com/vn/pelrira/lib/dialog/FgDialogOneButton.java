/*
 * Shows a message dialog with a title, body text, a background drawable and one, two or three
 * buttons, all taken from fields that the static factories fill before the fragment is shown.
 * onViewCreated reads those fields once, so they must be set before the view is built. Colors and
 * the background are resource ids that are resolved through getResources(). Each tap reports an
 * action code to the base class listener when one is attached, then dismisses the dialog: 0 for
 * the right button, 1 for the left and 2 for close.
 */
package com.vn.pelrira.lib.dialog;

import android.content.Context;
import android.media.Image;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;

public class FgDialogOneButton extends GTBaseDialogFragment {

    Context activity;

    GTButton buttonOne, buttonTwo, buttonThree;
    GTButton buttonLeft, buttonRight;
    TextView txtTile, txtContent, btClose;
    LinearLayout lnBackgroudImages;
    Image img;

    public String title, msg, TextButton;
    public int images, numberButton, colorButton, textcolor, textButtonColor;
    /**
     * The value -1 means "not given". onViewCreated applies leftColorButton and textTitleColor
     * only when they differ from -1, so otherwise the left button keeps textButtonColor and the
     * title keeps colorButton.
     */
    public int leftColorButton = -1;
    public int textTitleColor = -1;
    public String textButtonLeft = "";
    @Override
    public int onGetLayoutId() {
        return R.layout.one_button_dialog;
    }

    /**
     * Leaves textButtonLeft empty and both optional colors at -1, so the left button keeps its
     * layout label and its highlight from textButtonColor. It is hidden when numberButton is 1.
     */
    public static FgDialogOneButton ins(Context activity, String msg, String title, String textButton,
                                 int images, int numberButton, int colorButton,
                                 int textcolor, int textButtonColor) {
        FgDialogOneButton dialog = new FgDialogOneButton();
        dialog.activity = activity;
        dialog.msg = msg;
        dialog.title = title;
        dialog.TextButton = textButton;
        dialog.images = images;
        dialog.numberButton = numberButton;
        dialog.colorButton = colorButton;
        dialog.textcolor = textcolor;
        dialog.textButtonColor = textButtonColor;
        return dialog;
    }

    /**
     * Same as ins, but also sets the left button's label, its own highlight color and a separate
     * title color.
     */
    public static FgDialogOneButton twoButton(Context activity, String msg, String title, String textButton,
                                       String textButtonLeft, int images, int numberButton, int colorButton,
                                       int textcolor, int textTitleColor, int textButtonColor, int leftColorButton) {
        FgDialogOneButton dialog = new FgDialogOneButton();
        dialog.activity = activity;
        dialog.msg = msg;
        dialog.title = title;
        dialog.TextButton = textButton;
        dialog.textButtonLeft = textButtonLeft;
        dialog.images = images;
        dialog.numberButton = numberButton;
        dialog.colorButton = colorButton;
        dialog.textcolor = textcolor;
        dialog.textButtonColor = textButtonColor;
        dialog.textTitleColor = textTitleColor;
        dialog.leftColorButton = leftColorButton;

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lnBackgroudImages = getRootView().findViewById(R.id.lnBackgroudImages);
        txtTile = getRootView().findViewById(R.id.txtTile);
        txtContent = getRootView().findViewById(R.id.txtContent);
        btClose = getRootView().findViewById(R.id.btClose);

        txtTile.setText(title);
        // The title first takes colorButton and is then recolored only when textTitleColor is set.
        // For example, textTitleColor -1 leaves the title in the button color.
        txtTile.setTextColor(getResources().getColor(colorButton));
        if (textTitleColor != -1) {
            txtTile.setTextColor(getResources().getColor(textTitleColor));
        }
        txtContent.setText(msg);

        lnBackgroudImages.setBackgroundResource(images);

        // With exactly 3 buttons, the three choose buttons are only looked up and keep their
        // layout text and colors. Any other count styles the left/right pair instead.
        if (numberButton == 3) {
            buttonOne = getRootView().findViewById(R.id.btn_choose_one);
            buttonTwo = getRootView().findViewById(R.id.btn_choose_two);
            buttonThree = getRootView().findViewById(R.id.btn_choose_three);
        } else {
            buttonLeft = getRootView().findViewById(R.id.btn_choose_left);
            buttonRight = getRootView().findViewById(R.id.btn_choose_right);
            buttonLeft.setHighLightTextColor(getResources().getColor(textButtonColor));
            if (!TextUtils.isEmpty(textButtonLeft)) {
                buttonLeft.setText(textButtonLeft);
            }
            if (leftColorButton != -1) {
                buttonLeft.setHighLightTextColor(getResources().getColor(leftColorButton));
            }
            buttonRight.setText(TextButton);
            buttonRight.setBackGroundColor(getResources().getColor(colorButton));
            buttonRight.setHighLightTextColor(getResources().getColor(textButtonColor));
            // A count of 1 hides the left button. A count of 2, or any other value besides 3,
            // keeps both buttons visible.
            if (numberButton == 1) {
                buttonLeft.setVisibility(View.GONE);
            }
        }

        //setOnClick
        getRootView().findViewById(R.id.btn_choose_right).setOnClickListener(view1 -> {
            // The listener is optional, and the dialog closes either way. The state-loss variant
            // of dismiss avoids an exception when the tap arrives after the host has saved its
            // state.
            if (getListener() != null) {
                getListener().onAction(0);
            }
            dismissAllowingStateLoss();
        });


        // The left button reports 1 and otherwise behaves like the right one.
        getRootView().findViewById(R.id.btn_choose_left).setOnClickListener(view1 -> {
            if (getListener() != null) {
                getListener().onAction(1);
            }
            dismissAllowingStateLoss();
        });

        // Close reports 2, so a listener can tell a dismissal from a left-button choice.
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAction(2);
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
