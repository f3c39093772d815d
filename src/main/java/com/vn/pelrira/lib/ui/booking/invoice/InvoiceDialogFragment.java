/*
 * Shows a full-screen invoice status dialog whose layout and buttons depend on a status code. Each
 * static factory stores the code, and for success a messLog URL, in the fragment arguments.
 * onCreate reads them back, onCreateView inflates the matching layout, and onViewCreated wires
 * that layout's buttons. The failed and pending variants make a number in their sub-content text
 * tappable to open the dialer. The profile-pending close button opens the profile update screen,
 * and the success download button opens messLog. Arguments are used because a recreated fragment
 * gets them back while plain fields are lost.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;
import com.vn.pelrira.lib.ui.user.FgProfileUpdateNew;

public class InvoiceDialogFragment extends DialogFragment {

    /**
     * Stays 0, the SUCCESS code, if the fragment has no arguments.
     */
    private int approvedStatus;
    /**
     * Codes stored under "approvedStatus" and switched on when choosing the layout and wiring the
     * buttons.
     */
    private static final int SUCCESS = 0;
    private static final int FAILED = 1;
    private static final int PENDING = 2;
    private static final int EXIT_PENDING = 3;
    private static final int PROFILE_PENDING = 4;
    /**
     * Only createSuccessDialog sets this; openPDF parses it as a URI.
     */
    private String messLog;

    GTButton btnDownloadPDF, btnClose;
    TextView subContent;
    ImageView ivClose;

    public static InvoiceDialogFragment createSuccessDialog(String messLog) {
        InvoiceDialogFragment dialogFragment = new InvoiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt("approvedStatus", SUCCESS);
        args.putString("messLog", messLog);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static InvoiceDialogFragment createFailedDialog() {
        InvoiceDialogFragment dialogFragment = new InvoiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt("approvedStatus", FAILED);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static InvoiceDialogFragment createPendingDialog() {
        InvoiceDialogFragment dialogFragment = new InvoiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt("approvedStatus", PENDING);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static InvoiceDialogFragment createExitPendingDialog() {
        InvoiceDialogFragment dialogFragment = new InvoiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt("approvedStatus", EXIT_PENDING);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static InvoiceDialogFragment createProfilePendingDialog() {
        InvoiceDialogFragment dialogFragment = new InvoiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt("approvedStatus", PROFILE_PENDING);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetch arguments from bundle
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.full_screen_dialog);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.approvedStatus = arguments.getInt("approvedStatus");
            this.messLog = arguments.getString("messLog");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // An unknown code falls through to the failed layout.
        switch (approvedStatus) {
            case SUCCESS:
                return inflater.inflate(R.layout.dialog_invoice_success, parent);
            case FAILED:
                return inflater.inflate(R.layout.dialog_invoice_failed, parent);
            case PENDING:
                return inflater.inflate(R.layout.dialog_invoice_pending, parent);
            case EXIT_PENDING:
                return inflater.inflate(R.layout.dialog_invoice_exit_pending, parent);
            case PROFILE_PENDING:
                return inflater.inflate(R.layout.dialog_invoice_profile_pending, parent);
        }
        return inflater.inflate(R.layout.dialog_invoice_failed, parent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog == null)
            return;
        // A transparent background lets the layout draw its own background across the whole
        // screen.
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(d, 0);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get field from view
        switch (approvedStatus) {
            case SUCCESS:
                btnDownloadPDF = view.findViewById(R.id.btnDowloadInvoice);
                btnDownloadPDF.setOnClickListener(v -> openPDF());
                break;
            case FAILED:
            case PENDING:
            case EXIT_PENDING:
                btnClose = view.findViewById(R.id.btnClose);
                subContent = view.findViewById(R.id.txtSubContent);
                btnClose.setOnClickListener(v -> InvoiceDialogFragment.this.dismiss());
                // The string txt_invoice_sub_content_number is what gets colored and dialed when
                // tapped.
                subContent.setText(colorized(getString(R.string.txt_invoice_sub_content), getString(R.string.txt_invoice_sub_content_number), Color.argb(0xff, 0x06, 0xa9, 0x4e)));
                // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
                subContent.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case PROFILE_PENDING:
                btnClose = view.findViewById(R.id.btnClose);
                btnClose.setOnClickListener(v -> {
                    // The dialog is dismissed first, then the profile screen is shown on the host,
                    // which must be a GTActivity for the cast to hold.
                    dismiss();
                    GTActivityFragment.showFragment((GTActivity) requireActivity(), new FgProfileUpdateNew());
                });
                break;
        }
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> InvoiceDialogFragment.this.dismiss());
    }

    void openPDF() {
        // Works only for a dialog built with createSuccessDialog, since the other factories leave
        // messLog unset.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(messLog)));
    }

    void openPhone(String phones) {
        // ACTION_DIAL only prefills the dialer and needs no call permission; the user still places
        // the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phones));
        startActivity(dialIntent);
    }

    /**
     * The span dials the matched string when tapped and draws it in colorInt without an underline.
     */
    public Spannable colorized(String text, String color, int colorInt) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openPhone(color);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(colorInt);
                ds.setUnderlineText(false);
            }
        };

        Spannable ss = new SpannableString(text);
        int index = 0;
        // Each search resumes after the previous match, e.g. text "call abc" with "abc" finds
        // index 5 and spans 5..8, then the search from 8 returns -1 and the loop ends.
        while ((index = text.indexOf(color, index)) >= 0) {
            ss.setSpan(clickableSpan, index, index + color.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += color.length();
        }
        return ss;
    }




}
