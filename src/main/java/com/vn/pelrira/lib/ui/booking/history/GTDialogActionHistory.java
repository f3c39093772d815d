/*
 * Shows a dialog of actions for one booking. Before showing it, the caller sets the title and
 * booking status, invoice data, the combo flag and a picker callback. onViewLoaded reads these
 * once to decide which action buttons are visible. Each action button passes its ACTION_ code to
 * the callback, if one is set, and then dismisses the dialog. Close only dismisses.
 */
package com.vn.pelrira.lib.ui.booking.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.gtdflight.model.InvoiceStatus;
import com.vn.pelrira.lib.R;

public class GTDialogActionHistory extends GTDialogFragmentDefault {

    /**
     * Codes passed to pickerInterface.onPicker, one for each action button below.
     */
    public static final int ACTION_PAYMENT = 1;
    public static final int ACTION_DETAIL = 2;
    public static final int ACTION_REMOVE = 3;
    public static final int ACTION_INVOICE = 4;
    public static final int ACTION_DOWLOAD_PDF = 5;
    TextView tvTitle;
    TextView btPayment;
    TextView btDetails;
    TextView btClose;
    TextView btRemove;
    LinearLayout llDownLoad;
    private String dialogTitle;
    private IPickerInterface<Integer> pickerInterface;
    /**
     * onViewLoaded reads this status: 0 shows payment, only 5 keeps remove, and 1 opens the
     * invoice branch.
     */
    int bookingStatus;
    boolean isCombo = false;
    Long approveID;
    TextView btnVatInvoice;
    View lineInvoice;
    TextView btnDownloadInvoice;
    InvoiceStatus invoiceStatus;

    public void setPickerInterface(IPickerInterface<Integer> pickerInterface) {
        this.pickerInterface = pickerInterface;
    }

    /**
     * Title and status are read only in onViewLoaded, so calls made after the view is built have
     * no visible effect.
     */
    public void setDialogTitle(String dialogTitle, int bookingStatus) {
        this.dialogTitle = dialogTitle;
        this.bookingStatus = bookingStatus;
    }

    /**
     * With status 1, a null id shows the divider line but hides download; a non-null id shows
     * download only for SUCCESS, CREATED, SIGN_FAILED or SIGNING.
     */
    public void setInvoice(Long aprovedid, InvoiceStatus status) {
        approveID = aprovedid;
        invoiceStatus = status;
    }

    public void setCombo(Boolean isCombo) {
        this.isCombo = isCombo;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_action_history;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        llDownLoad = rootView.findViewById(R.id.llDownLoad);
        lineInvoice = rootView.findViewById(R.id.lineInvoice);
        btClose = rootView.findViewById(R.id.btClose);
        btPayment = rootView.findViewById(R.id.btPaymentHistory);
        btDetails = rootView.findViewById(R.id.btDetailsHistory);
        btRemove = rootView.findViewById(R.id.btRemoveHistory);
        tvTitle = rootView.findViewById(R.id.tvDialogTitle);
        btnVatInvoice = rootView.findViewById(R.id.btnVatInvoice);
        btnDownloadInvoice = rootView.findViewById(R.id.btnDowloadInvoice);

        tvTitle.setText(dialogTitle);
        if (bookingStatus == 0) {
            btPayment.setVisibility(View.VISIBLE);
        } else {
            btPayment.setVisibility(View.GONE);
        }
        if (bookingStatus != 5) {
            btRemove.setVisibility(View.GONE);
        }

        if (bookingStatus == 1) {
            if (approveID == null) {
                btnVatInvoice.setVisibility(View.GONE);
                lineInvoice.setVisibility(View.VISIBLE);
                llDownLoad.setVisibility(View.GONE);
            } else {
                btnVatInvoice.setVisibility(View.GONE);
                lineInvoice.setVisibility(View.GONE);
                // Calling equals on the constants means a null invoiceStatus simply hides the
                // download row instead of throwing.
                llDownLoad.setVisibility(InvoiceStatus.SUCCESS.equals(invoiceStatus) || InvoiceStatus.CREATED.equals(invoiceStatus)
                        || InvoiceStatus.SIGN_FAILED.equals(invoiceStatus) || InvoiceStatus.SIGNING.equals(invoiceStatus)
                        ? View.VISIBLE : View.GONE);
            }
        } else {
            btnVatInvoice.setVisibility(View.GONE);
            lineInvoice.setVisibility(View.GONE);
            llDownLoad.setVisibility(View.GONE);
        }

        // A combo booking hides the VAT button whatever the status.
        if (isCombo) {
            btnVatInvoice.setVisibility(View.GONE);
        }
        // Close dismisses without passing any action code.
        btClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // The callback runs before dismissal, and dismissAllowingStateLoss avoids an exception
        // when the click arrives after state has been saved.
        btPayment.setOnClickListener((v) -> {
            if (pickerInterface != null) {
                pickerInterface.onPicker(ACTION_PAYMENT);
            }
            dismissAllowingStateLoss();
        });

        btDetails.setOnClickListener((v) -> {
            if (pickerInterface != null) {
                pickerInterface.onPicker(ACTION_DETAIL);
            }
            dismissAllowingStateLoss();
        });

        btRemove.setOnClickListener((v) -> {
            if (pickerInterface != null) {
                pickerInterface.onPicker(ACTION_REMOVE);
            }
            dismissAllowingStateLoss();
        });

        btnVatInvoice.setOnClickListener(v -> {
            if (pickerInterface != null) {
                pickerInterface.onPicker(ACTION_INVOICE);
            }
            dismissAllowingStateLoss();

        });

        // The whole download row is the click target and reports ACTION_DOWLOAD_PDF.
        llDownLoad.setOnClickListener(v -> {
            if (pickerInterface != null) {
                pickerInterface.onPicker(ACTION_DOWLOAD_PDF);
            }
            dismissAllowingStateLoss();

        });
    }
}
