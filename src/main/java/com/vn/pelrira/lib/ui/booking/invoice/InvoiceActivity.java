/*
 * Collects company and contact details for an invoice covering one or more bookings and submits
 * them through B2CUsers.createInvoice. A booking number passed in the launching intent seeds
 * bookHistoryList, bookingNumbers and the shared createInvoiceRequest. A booking list delivered
 * under request code LAUNCH_SECOND_ACTIVITY replaces all three. The customer picker can prefill
 * name, phone and email. On submit the form is copied into the request, validated, and sent only
 * when the logged-in user has both email and phone; otherwise a profile-pending dialog opens. A
 * non-null response is handed back to the caller as "result" when the user leaves with back.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import app.pelrira.customer.ui.FgCustomerPicker;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.ui.GTButton;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.utils.GTValidData;

import java.util.ArrayList;
import java.util.List;

public class InvoiceActivity extends GTActivity {

    /**
     * Read from the "bookingId" extra, 0 when absent, and copied into the seeded BookHistory
     * entry.
     */
    int bookingId;
    EditText inputContactInvoiceNote;
    LinearLayout btPaxPicker, btPaxPicker2;
    GTButton btnInvoice;
    GTPhoneInput inputPhone;
    GTNormalInput inputContactInvoiceEmail, inputName;
    ImageView ivBack;
    GTNormalInput inputCompanyAddress;
    GTNormalInput inputCompanyTax;
    GTNormalInput inputCompanyName;
    LinearLayoutCompat llAddInvoice;
    /**
     * Request code that onActivityResult matches before it reads a returned booking list.
     */
    int LAUNCH_SECOND_ACTIVITY = 1;
    /**
     * Set by updateUI after a request returns; onBackPressed returns it to the caller only when it
     * is non-null.
     */
    CreateInvoiceResponse createInvoiceResponse;
    /**
     * One request object reused across taps: each submit overwrites its customer and profile
     * fields, while onCreate and onActivityResult rewrite its booking numbers.
     */
    CreateInvoiceRequest createInvoiceRequest = new CreateInvoiceRequest();
    String bookingNumber = "";
    /**
     * Kept in step with bookHistoryList's booking numbers; isValidEntity refuses to submit while
     * it is empty.
     */
    List<String> bookingNumbers = new ArrayList<>();

    List<BookHistory> bookHistoryList = new ArrayList<>();
    /**
     * Replaced by the content of the history page loaded in onCreate.
     */
    List<ResultInvoice> resultInvoiceListHistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice);
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is missing, and TextUtils.isEmpty treats null
        // like "", so no entry is seeded in that case.
        this.bookingNumber = intent.getStringExtra("bookingNumber");
        this.bookingId = intent.getIntExtra("bookingId", 0);

        if(!TextUtils.isEmpty(bookingNumber)) {
            BookHistory b = new BookHistory();
            b.id = bookingId;
            b.bookingNumber = bookingNumber;
            b.approvalInvoiceId = -123L;
            b.forceCheck = true;
            bookHistoryList.add(b);
            bookingNumbers.add(bookingNumber);
            // The request starts with exactly the one passed booking number.
            createInvoiceRequest.bookingNumbers.addAll(bookingNumbers);
        }

        inputCompanyAddress = findViewById(R.id.inputCompanyAddress);
        inputCompanyTax = findViewById(R.id.inputCompanyTax);
        inputCompanyName = findViewById(R.id.inputCompanyName);
        inputPhone = findViewById(R.id.inputPhone);
        inputName = findViewById(R.id.inputContactInvoiceFirstName);
        inputContactInvoiceEmail = findViewById(R.id.inputContactInvoiceEmail);
        inputContactInvoiceNote = findViewById(R.id.inputContactInvoiceNote);
        ivBack = findViewById(R.id.ivBack);
        btnInvoice = findViewById(R.id.btnInvoice);
        llAddInvoice = findViewById(R.id.llAddInvoice);
        btPaxPicker = findViewById(R.id.btPaxPicker);
        btPaxPicker2 = findViewById(R.id.btPaxPicker2);
        // Guests get no picker buttons, so for them every field must be typed by hand.
        if (!GTAppSettings.userHasLogin(this)) {
            btPaxPicker.setVisibility(View.GONE);
            btPaxPicker2.setVisibility(View.GONE);
        }
        ivBack.setOnClickListener(v -> InvoiceActivity.this.onBackPressed());
        llAddInvoice.setOnClickListener(v -> {
        });
        btnInvoice.setOnClickListener(v -> {
            // The fields are read on every tap, so edits made after picking a contact override the
            // values the picker stored.
            createInvoiceRequest.customerEmail = inputContactInvoiceEmail.getEntity();
            createInvoiceRequest.customerName = inputName.getEntity();
            createInvoiceRequest.customerPhoneNumber = inputPhone.getPhoneNumber();
            createInvoiceRequest.note = inputContactInvoiceNote.getText().toString();
            // The agent profile takes name, email and phone only from a loaded user, but the ref
            // code is set in every case.
            if (GTAppSettings.user != null) {
                createInvoiceRequest.agentInvoiceProfile.email = GTAppSettings.user.getEmail();
                createInvoiceRequest.agentInvoiceProfile.fullName = GTAppSettings.user.getFullName();
                createInvoiceRequest.agentInvoiceProfile.phoneNumber = GTAppSettings.user.phoneNumber;
            }
            createInvoiceRequest.agentInvoiceProfile.userRefCode = GTAppSettings.getUserRefCode(this);
            // Validation runs before the profile check, e.g. a valid form with a user whose
            // phoneNumber is null opens the profile-pending dialog and sends nothing.
            if (isValidEntity()) {
                if(GTAppSettings.user != null && GTAppSettings.user.getEmail() != null && GTAppSettings.user.phoneNumber != null) {
                    createInvoice(createInvoiceRequest);
                }else{
                    InvoiceDialogFragment.createProfilePendingDialog().show(getSupportFragmentManager(), "Dialog");
                }
            }
        });
        btPaxPicker.setOnClickListener(v -> pickerContact());
        btPaxPicker2.setOnClickListener(v -> pickerBusi());
        // Loads the first page (page 0) of up to 100 earlier invoices.
        getListHistoryInvoice(0, 100);
        // The profile note is cleared once here; later submits leave it as it is.
        createInvoiceRequest.agentInvoiceProfile.note = "";
    }
    @Override
    public void onBackPressed() {
        // Without a response the caller gets the default canceled result. setResult must come
        // before super.onBackPressed, which finishes the activity.
        if(createInvoiceResponse != null) {
            Intent intent = new Intent();
            intent.putExtra("result", createInvoiceResponse);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Checks the fields in order and stops at the first that fails. An empty booking list fails
     * without setting any field error. The email format is checked last, and its error is cleared
     * when the email passes.
     */
    public boolean isValidEntity() {
        if(!inputCompanyName.isValidEntity()) return false;
        if(!inputCompanyTax.isValidEntity()) return false;
        if(!inputCompanyAddress.isValidEntity()) return false;
        if(!inputName.isValidEntity()) return false;
        if(!inputPhone.isValidEntity()) return false;
        if(!inputContactInvoiceEmail.isValidEntity()) return false;
        if(bookingNumbers.size() == 0) return false;
        String email = inputContactInvoiceEmail.getEntity();
        if(!GTValidData.isValidEmail(email)) {
            inputContactInvoiceEmail.setError(getString(R.string.register_email_invalid));
            return false;
        } else {
            inputContactInvoiceEmail.setError(null);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A null list leaves all booking state as it was. Otherwise the returned list wins
                // entirely, e.g. returning bookings A and B replaces a seeded C, giving
                // bookingNumbers and the request [A, B].
                ArrayList<BookHistory> aa = data.getParcelableArrayListExtra("result");
                if(aa != null) {
                    this.bookHistoryList.clear();
                    this.bookHistoryList.addAll(aa);
                    Toast.makeText(getApplicationContext(), "" + bookHistoryList.size(), Toast.LENGTH_SHORT).show();

                    bookingNumbers.clear();
                    for(int i = 0; i < bookHistoryList.size(); i ++ ) {
                        bookingNumbers.add(bookHistoryList.get(i).bookingNumber);
                    }
                    createInvoiceRequest.bookingNumbers.clear();
                    createInvoiceRequest.bookingNumbers.addAll(bookingNumbers);
                }
            }
        }
    }

    public void pickerBusi() {
    }

    public void showAsDialog(Context c) {
        FragmentManager fm = getSupportFragmentManager();
        new DialogFragmentInvoice().show(fm, "fragment_edit_name");
    }

    /**
     * Opens the customer picker as a full-screen dialog, set up from the shared FlightTrip. A
     * round trip passes the return date as the departure plus a start/end range; a one-way trip
     * passes only the departure.
     */
    public void pickerContact() {
        FgCustomerPicker fragment = new FgCustomerPicker();
        if (!FlightTrip.getInstance().isRoundTrip) {
            fragment.setDateDeparture(FlightTrip.getInstance().dateDeparture);
            fragment.isRoundTrip(false);
        } else {
            fragment.setDateDeparture(FlightTrip.getInstance().dateReturn);
            fragment.setDateStart(FlightTrip.getInstance().dateDeparture);
            fragment.setDateEnd(FlightTrip.getInstance().dateReturn);
            fragment.isRoundTrip(true);
        }
        fragment.setChannel(GTAppSettings.isB2BChannel ? "b2b" : "b2c");
        fragment.setPicker(new FgCustomerPicker.Picker() {
            @Override
            public void onPicker(GTTraveller traveller) {
                // The contact is built so GTContact.getFullName can compose the name stored in the
                // request.
                GTContact mContact = new GTContact();
                mContact.firstName = traveller.firstName;
                mContact.lastName = traveller.lastName;
                mContact.phone = traveller.phoneNumber;
                mContact.email = traveller.email;
                mContact.id = traveller.id;

                inputPhone.setValue(traveller.phoneNumber);
                inputName.setValue(traveller.getFullName());
                inputContactInvoiceEmail.setValue(traveller.email);
                createInvoiceRequest.customerEmail = mContact.email;
                createInvoiceRequest.customerName = mContact.getFullName();
                createInvoiceRequest.customerPhoneNumber = mContact.phone;
                // The customer note is reset on each pick, even though the next submit reads it
                // again from the note field.
                createInvoiceRequest.note = "";
            }
        });
        fragment.showAsDialogFullScreen(this);
    }

    /**
     * Loading is hidden on both outcomes. An error shows the failure dialog.
     */
    private void createInvoice(CreateInvoiceRequest b) {
        showLoading();
        // The ref code goes both inside the request profile and as a separate argument; a success
        // is passed to updateUI.
        B2CUsers.createInvoice(b, GTAppSettings.getUserRefCode(this), new APIListener<CreateInvoiceResponse>() {
            @Override
            public void onRequestSuccess(CreateInvoiceResponse result) {
                hideLoading();
                updateUI(result);
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                InvoiceDialogFragment.createFailedDialog().show(getSupportFragmentManager(), "Dialog");
            }
        });
    }

    /**
     * A null response, or one with a null result, shows the failed dialog and turns the submit
     * button back on. Any non-null response is still stored for onBackPressed.
     */
    private void updateUI(CreateInvoiceResponse response) {
        if(response == null || response.result == null) {
            InvoiceDialogFragment.createFailedDialog().show(getSupportFragmentManager(), "Dialog");
            btnInvoice.setText(R.string.txt_invoice);
            btnInvoice.setEnabled(true);
        }
        createInvoiceResponse= response;
    }

    void openPDF(String phones) {
        // Opens the given string as a URI with ACTION_VIEW, so a viewer for that URI must be
        // installed.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(phones)));
    }

    private void getListHistoryInvoice(int page, int size) {
        showLoading();
        // Only the success path replaces the history list; an error just hides loading and leaves
        // the previous list, which starts empty.
        B2CUsers.getListHistoryInvoice(GTAppSettings.getUserRefCode(this), page, size, new APIListener<HistoryInvoiceResponse>() {
            @Override
            public void onRequestSuccess(HistoryInvoiceResponse result) {
                hideLoading();
                resultInvoiceListHistory = result.content;
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
            }
        });
    }
}
