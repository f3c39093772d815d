package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.vn.pelrira.core.models.GTInvoice;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTBaseGroupView;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.utils.GTValidData;

/**
 * Invoice (VAT) form bound to a GTInvoice, with a switch that reveals the company and
 * invoice-contact fields. In STATE_EDIT, the default, the content starts hidden and follows the
 * switch. In STATE_VIEW the switch is hidden, the content is shown and every input is disabled.
 * Validation applies only while the switch is checked. setValue merges first and last name into
 * the last-name input and hides the first-name input, and getUpdateEntity then writes an empty
 * first name, so the full name ends up in contactLastName.
 */
public class GTInvoiceView extends GTBaseGroupView<GTInvoice> {

    public static final int STATE_EDIT = 0;
    public static final int STATE_VIEW = 1;

    private GTNormalInput inputCompanyName;
    private GTNormalInput inputCompanyTax;
    private GTNormalInput inputCompanyAddress;
    private GTNormalInput inputInvoiceFirstName;
    private GTNormalInput inputInvoiceLastName;
    private GTPhoneInput inputInvoicePhone;
    private GTNormalInput inputInvoiceEmail;
    private EditText inputInvoiceNote;

    private Switch swVAT;
    private View vContentVAT;
    /**
     * Read by initView and setValue to decide whether the switch is shown and the inputs are
     * editable.
     */
    private int viewState = STATE_EDIT;

    public GTInvoiceView(Context context) {
        super(context);
    }

    public GTInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only STATE_VIEW has an effect here. Setting STATE_EDIT afterwards does not re-enable the
     * inputs or bring the switch back.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
        if (viewState == STATE_VIEW) {
            swVAT.setVisibility(View.GONE);
            showVAT();
            inputCompanyName.getEditText().setEnabled(false);
            inputCompanyTax.getEditText().setEnabled(false);
            inputCompanyAddress.getEditText().setEnabled(false);
            inputInvoiceFirstName.getEditText().setEnabled(false);
            inputInvoiceLastName.getEditText().setEnabled(false);
            inputInvoiceEmail.getEditText().setEnabled(false);
            inputInvoicePhone.getEditText().setEnabled(false);
            inputInvoiceNote.setEnabled(false);
        }
    }

    protected void initView() {
        super.initView();
        setContentView(R.layout.booking_invoice_b2c);
        vContentVAT = findViewById(R.id.vContentVAT);
        inputCompanyName = findViewById(R.id.inputCompanyName);
        inputCompanyTax = findViewById(R.id.inputCompanyTax);
        inputCompanyAddress = findViewById(R.id.inputCompanyAddress);


        inputInvoiceFirstName = findViewById(R.id.inputContactInvoiceFirstName);
        inputInvoiceLastName = findViewById(R.id.inputContactInvoiceLastName);
        inputInvoicePhone = findViewById(R.id.inputPhone);
        inputInvoiceEmail = findViewById(R.id.inputContactInvoiceEmail);
        inputInvoiceNote = findViewById(R.id.inputContactInvoiceNote);
        inputInvoiceFirstName.setAllCapText();
        inputInvoiceLastName.setAllCapText();
        swVAT = findViewById(R.id.switchToggVAT);
        // Checking the switch shows the VAT content, and unchecking hides it.
        swVAT.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showVAT();
            } else {
                hideVAT();
            }
        });
        // In edit state the VAT content starts hidden until the switch is checked.
        if (viewState == STATE_VIEW) {
            swVAT.setVisibility(View.GONE);
            showVAT();
        } else {
            hideVAT();
        }

    }

    @Override
    public void setValue(GTInvoice gtInvoice) {
        super.setValue(gtInvoice);
        // The null value is still stored by super.setValue; the inputs keep whatever they held
        // before.
        if (gtInvoice == null) {
            return;
        }
        inputCompanyName.setValue(gtInvoice.company);
        inputCompanyTax.setValue(gtInvoice.companyTaxNo);
        inputCompanyAddress.setValue(gtInvoice.companyAdr);
        inputInvoiceFirstName.setValue(gtInvoice.contactFirstName);
        // The first-name input is hidden and the full name goes into the last-name input. For
        // example, "AN" and "NGUYEN" become "AN NGUYEN", a single null part leaves just the other
        // after trim, and two nulls give "".
        inputInvoiceFirstName.setVisibility(GONE);
        String name = "";
        name += gtInvoice.contactFirstName == null ? "" : gtInvoice.contactFirstName;
        name += " ";
        name += gtInvoice.contactLastName == null ? "" : gtInvoice.contactLastName;
        inputInvoiceLastName.setValue(name.trim());
        inputInvoiceEmail.setValue(gtInvoice.contactEmail);
        inputInvoicePhone.setValue(gtInvoice.contactPhone);
        inputInvoiceNote.setText(gtInvoice.invoceNote);
        // Disabling is applied again after the values are filled, so view mode stays read-only
        // once data is bound.
        if (viewState == STATE_VIEW) {
            swVAT.setVisibility(View.GONE);
            inputCompanyName.getEditText().setEnabled(false);
            inputCompanyTax.getEditText().setEnabled(false);
            inputCompanyAddress.getEditText().setEnabled(false);
            inputInvoiceFirstName.getEditText().setEnabled(false);
            inputInvoiceLastName.getEditText().setEnabled(false);
            inputInvoiceEmail.getEditText().setEnabled(false);
            inputInvoicePhone.getEditText().setEnabled(false);
            inputInvoiceNote.setEnabled(false);
        }
    }

    @Override
    public boolean isValidEntity() {
        // With the switch off the form is valid whatever it contains. With it on, the company tax
        // number is not among the checked fields.
        if (!swVAT.isChecked()) {
            return true;
        }
        if (!inputCompanyName.isValidEntity()) {
            return false;
        }
        if (!inputCompanyAddress.isValidEntity()) {
            return false;
        }
        if (!inputInvoiceFirstName.isValidEntity()) {
            return false;
        }
        if (!inputInvoiceLastName.isValidEntity()) {
            return false;
        }

        if (!inputInvoicePhone.isValidEntity()) {
            return false;
        }
        if (!inputInvoiceEmail.isValidEntity()) {
            return false;
        }

        // The email format is checked only after the field passes its own check. A valid address
        // clears any error shown earlier.
        if (!GTValidData.isValidEmail(inputInvoiceEmail.getEntity())) {
            inputInvoiceEmail.setError(getString(R.string.register_email_invalid));
            return false;
        }
        inputInvoiceEmail.setError(null);
        return true;
    }

    @Override
    public GTInvoice getEntity() {
        return super.getEntity();
    }

    private void showVAT() {
        vContentVAT.setVisibility(VISIBLE);
    }

    private void hideVAT() {
        vContentVAT.setVisibility(GONE);
    }

    @Override
    public GTInvoice getUpdateEntity() {
        GTInvoice entity = getEntity();
        if (entity == null) {
            entity = new GTInvoice();
        }
        entity.company = inputCompanyName.getEntity();
        entity.companyTaxNo = inputCompanyTax.getEntity();
        entity.companyAdr = inputCompanyAddress.getEntity();
        // While the first-name input is hidden this gives "", so the merged name from setValue
        // stays whole in contactLastName.
        entity.contactFirstName = inputInvoiceFirstName.getVisibility() == GONE ? "" : inputInvoiceFirstName.getEntity();
        entity.contactLastName = inputInvoiceLastName.getEntity();
        entity.contactPhone = inputInvoicePhone.getPhone();
        entity.contactEmail = inputInvoiceEmail.getEntity();
        // The note is taken straight from the EditText and trimmed at both ends.
        entity.invoceNote = inputInvoiceNote.getText().toString().trim();
        return entity;
    }

    /**
     * Reports only the switch state, not whether any invoice fields have been filled.
     */
    public boolean hasInvoice() {
        return swVAT.isChecked();
    }


}
