/*
 * Dialog with a title, a message and two or three stacked buttons, themed by a type of SUCCESS,
 * WARNING or ERROR. The static Inst factories fill the fields before the fragment is shown.
 * onViewCreated then reads those fields to fill the layout, wires each button to report its index
 * (0, 1 or 2) to the listener and applies the theme last.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;

public class FgDialogButtonVertical extends GTBaseDialogFragment {
    /**
     * Looked up in onViewCreated and styled by success, warning and error, so those theme methods
     * can only run after the lookups.
     */
    private GTButton btn1, btn2, btn3;

    public static final int SUCCESS = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;
    /**
     * Selects the theme; any value other than the three constants falls back to the SUCCESS look.
     */
    private int type = SUCCESS;

    /**
     * The five-argument factories leave btn3Text null, so the third button's visibility stays as
     * the layout sets it.
     */
    private String btn1Text, btn2Text,btn3Text;

    /**
     * CharSequence overload. The message goes into msg, which onViewCreated shows whenever it is
     * non-empty.
     */
    public static FgDialogButtonVertical Inst(int type, String title, CharSequence msg, String btn1Text, String btn2Text) {
        FgDialogButtonVertical f = new FgDialogButtonVertical();
        f.type = type;
        f.title = title;
        f.msg = msg;
        f.btn1Text = btn1Text;
        f.btn2Text = btn2Text;
        return f;
    }

    /**
     * SpannableStringBuilder overload. The message goes into msgBuilder, which is shown only while
     * msg is empty. Java picks this overload for a SpannableStringBuilder argument because it is
     * more specific than CharSequence.
     */
    public static FgDialogButtonVertical Inst(int type, String title, SpannableStringBuilder msg, String btn1Text, String btn2Text) {
        FgDialogButtonVertical f = new FgDialogButtonVertical();
        f.type = type;
        f.title = title;
        f.msgBuilder = msg;
        f.btn1Text = btn1Text;
        f.btn2Text = btn2Text;
        return f;
    }

    /**
     * Three-button variant. A String message goes into msg, the same as in the CharSequence
     * overload.
     */
    public static FgDialogButtonVertical Inst(int type, String title, String msg, String btn1Text, String btn2Text,String btn3Text) {
        FgDialogButtonVertical f = new FgDialogButtonVertical();
        f.type = type;
        f.title = title;
        f.msg = msg;
        f.btn1Text = btn1Text;
        f.btn2Text = btn2Text;
        f.btn3Text = btn3Text;
        return f;
    }

    public static FgDialogButtonVertical Inst(int type, String title, SpannableStringBuilder msg, String btn1Text, String btn2Text,String btn3Text) {
        FgDialogButtonVertical f = new FgDialogButtonVertical();
        f.type = type;
        f.title = title;
        f.msgBuilder = msg;
        f.btn1Text = btn1Text;
        f.btn2Text = btn2Text;
        f.btn3Text = btn3Text;
        return f;
    }

    /**
     * Set by the factories or directly, and read only in onViewCreated, so changes made after the
     * view is built do not show.
     */
    public String title;
    public CharSequence msg;
    private SpannableStringBuilder msgBuilder;

    TextView txtTile;
    LinearLayout lnBackgroudImages;

    @Override
    public int onGetLayoutId() {
        return R.layout.three_button_dialog;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // This gray background is replaced by the type-specific drawable when the theme runs at
        // the end of onViewCreated.
        lnBackgroudImages = getRootView().findViewById(R.id.lnBackgroudImages);
        lnBackgroudImages.setBackgroundResource(R.drawable.bg_corner_top_gray);
        txtTile = getRootView().findViewById(R.id.txtTile);
        // The black title colour is likewise overwritten by the theme method.
        txtTile.setTextColor(getResources().getColor(R.color.black));
        TextView txtContent = getRootView().findViewById(R.id.txtContent);
        txtTile.setText(title);
        // For example, msg null with msgBuilder set shows msgBuilder, while msg "Done" shows
        // "Done" whatever msgBuilder holds.
        txtContent.setText(!TextUtils.isEmpty(msg) ? msg : msgBuilder);
        btn1 = getRootView().findViewById(R.id.btn_choose_one);
        btn1.setText(btn1Text);
        btn2 = getRootView().findViewById(R.id.btn_choose_two);
        btn2.setText(btn2Text);

        btn3 = getRootView().findViewById(R.id.btn_choose_three);
        // The third button is made visible only for a non-empty btn3Text. Its click handler and
        // theme colours below are set either way.
        if (!TextUtils.isEmpty(btn3Text)){
            btn3.setVisibility(View.VISIBLE);
            btn3.setText(btn3Text);
        }

        // Each handler calls the listener before dismissing, so the listener runs while the dialog
        // is still attached.
        btn2.setOnClickListener(v1 -> {
            if (getListener() != null) getListener().onAction(1);
            dismissAllowingStateLoss();
        });
        btn1.setOnClickListener(v1 -> {
            if (getListener() != null) getListener().onAction(0);
            dismissAllowingStateLoss();
        });
        btn3.setOnClickListener(v1 -> {
            if (getListener() != null) getListener().onAction(2);
            dismissAllowingStateLoss();
        });
        // The theme is applied last because it needs txtTile, all three buttons and
        // lnBackgroudImages already looked up.
        switch (type) {
            case SUCCESS:
                success();
                break;
            case WARNING:
                warning();
                break;
            case ERROR:
                error();
                break;
            default: {
                success();
                break;
            }


        }
    }

    /**
     * SUCCESS theme: the title and first button use main_green, the other two buttons use silver1
     * with text_black text, and the success background is set.
     */
    private void success() {
        txtTile.setTextColor(getResources().getColor(R.color.main_green));
        btn1.setBackGroundColor(getResources().getColor(R.color.main_green));
        btn2.setBackGroundColor(getResources().getColor(R.color.silver1));
        btn2.setTextColor(getResources().getColor(R.color.text_black));
        btn3.setBackGroundColor(getResources().getColor(R.color.silver1));
        btn3.setTextColor(getResources().getColor(R.color.text_black));
        lnBackgroudImages.setBackground(getResources().getDrawable(R.drawable.background_dialog_success));
    }

    /**
     * WARNING follows the SUCCESS pattern but uses payment_processing as the accent colour and the
     * warning background.
     */
    private void warning() {
        txtTile.setTextColor(getResources().getColor(R.color.payment_processing));
        btn1.setBackGroundColor(getResources().getColor(R.color.payment_processing));
        btn2.setBackGroundColor(getResources().getColor(R.color.silver1));
        btn2.setTextColor(getResources().getColor(R.color.text_black));
        btn3.setBackGroundColor(getResources().getColor(R.color.silver1));
        btn3.setTextColor(getResources().getColor(R.color.text_black));
        lnBackgroudImages.setBackground(getResources().getDrawable(R.drawable.background_dialog_warning));
    }

    /**
     * Unlike the other two themes, ERROR gives the first button white text and gives the other
     * buttons a border through setBorderColor instead of a fill colour.
     */
    private void error() {
        txtTile.setTextColor(getResources().getColor(R.color.red_payment));
        btn1.setBackGroundColor(getResources().getColor(R.color.red_payment));
        btn1.setTextColor(getResources().getColor(R.color.white));
        btn2.setBorderColor(getResources().getColor(R.color.white),getResources().getColor(R.color.red_payment));
        btn2.setTextColor(getResources().getColor(R.color.text_black));
        btn3.setBorderColor(getResources().getColor(R.color.white),getResources().getColor(R.color.red_payment));
        btn3.setTextColor(getResources().getColor(R.color.text_black));
        lnBackgroudImages.setBackground(getResources().getDrawable(R.drawable.background_dialog_error));
    }


}
