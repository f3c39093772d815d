/*
 * A password-confirmation bottom sheet that checks the typed password and hands it, or a biometric
 * request, to a callback. The callback is the argument given to newInstance or, once the fragment
 * is recreated, the parent fragment or activity if it implements OnBottomSheetAction. The Done key
 * and the apply button both go through doLogin. doLogin only validates locally and leaves the
 * sheet open. The host then calls dismissAndUpdate with the result, which either closes the sheet
 * or shows the error in the same error text view.
 */
package com.vn.pelrira.lib.ui.payments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.lib.R;

public class GTComfirmPassDialog extends BottomSheetDialogFragment {
    public static final int FORGOT_PASS = 0;
    public static final int LOGIN = 1;
    public static final int LOGIN_BIO = 2;

    private boolean isBio=false;
    public interface OnBottomSheetAction<E> {
        void onBottomAction(int action, E s);
    }

    private OnBottomSheetAction<String> action = null;

    /**
     * The bio flag is kept in the arguments; the callback lives in a field, is looked up from the
     * host after recreation, and may be null, so every call through it is null-checked.
     */
    public static GTComfirmPassDialog newInstance(OnBottomSheetAction<String> action, boolean isBio) {
        GTComfirmPassDialog fragment = new GTComfirmPassDialog();
        fragment.action = action;
        fragment.isBio = isBio;
        Bundle args = new Bundle();
        args.putBoolean("isBio", isBio);
        fragment.setArguments(args);
        return fragment;
    }

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value in the arguments wins. The field value is only the fallback when the key is
        // missing.
        if (getArguments() != null) isBio = getArguments().getBoolean("isBio", isBio);
        // A null action means the fragment was rebuilt without newInstance's field assignment, so
        // the host is asked instead. If the host does not implement the interface, action stays
        // null and the callbacks are skipped.
        if (action == null) {
            Object host = getParentFragment() != null ? getParentFragment() : getActivity();
            if (host instanceof OnBottomSheetAction) action = (OnBottomSheetAction<String>) host;
        }
        // The style has to be set here, before the dialog is created, for the bottom sheet theme
        // to take effect.
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // The sheet is sized to half the display height. For example, a 2400 px tall screen gives
        // a 1200 px sheet.
        int height = displayMetrics.heightPixels;
        // The root view is kept in a field because doLogin and dismissAndUpdate pass it to
        // hideKeyboardFg.
        view = inflater.inflate(R.layout.v_b2b_bottom_input_pass, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height / 2));
        return view;
    }

    private TextView tvError;

    @Override
    public void onViewCreated(View newFG, Bundle savedInstanceState) {
        super.onViewCreated(newFG, savedInstanceState);
        newFG.findViewById(R.id.btnBottomClose).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        final TextInputLayout ipPass = newFG.findViewById(R.id.ipPasswordDialog);
        tvError=newFG.findViewById(R.id.tvPassError);
        final EditText input = ipPass.getEditText();
        if (input != null) {
            // The Done action is consumed by returning true. Any other IME action returns false,
            // so it keeps its default handling.
            input.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin(input.getText().toString());
                    return true;
                }
                return false;
            });
        }
        newFG.findViewById(R.id.btnPassApply).setOnClickListener(v -> doLogin(input.getText().toString()));
        // The biometric row is only shown and wired when the sheet was created with isBio.
        if(isBio){
            newFG.findViewById(R.id.lnlBioLoginView).setVisibility(View.VISIBLE);
            newFG.findViewById(R.id.imvLoginFinger).setOnClickListener(view -> {
                // The sheet is dismissed before the callback, so the host receives LOGIN_BIO with
                // an empty string after the sheet is already closing.
                dismissAllowingStateLoss();
                if (action != null) action.onBottomAction(LOGIN_BIO,"");
            });
        }
    }

    private void doLogin(String pass) {
        GTDeviceInfo.hideKeyboardFg(view);
        // The keyboard is hidden first, so it closes even when validation fails and the error line
        // is shown.
        if (TextUtils.isEmpty(pass)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(R.string.register_password_empty);
            return;
        }
        // The bounds apply to the trimmed length and are inclusive. For example, "  abc1234  "
        // trims to 7 characters and is rejected, while 8 to 32 characters pass. The untrimmed
        // string is what gets passed on.
        if (pass.trim().length() < 8 || pass.trim().length() > 32) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("Mật khẩu tối thiểu 8 ký tự và nhỏ hơn 32 ký tự.");
            return;
        }
        // The sheet stays open here. Closing it or showing a server error is left to
        // dismissAndUpdate.
        if (action != null) action.onBottomAction(LOGIN,pass);
    }

    /**
     * Passing true closes the sheet. Passing false shows er in the error line. This needs
     * onViewCreated to have run, since tvError is only assigned there.
     */
    public void dismissAndUpdate(boolean b,String er) {
        GTDeviceInfo.hideKeyboardFg(view);
        if(b){
            dismissAllowingStateLoss();
        }else{
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(er);
        }
    }
}
