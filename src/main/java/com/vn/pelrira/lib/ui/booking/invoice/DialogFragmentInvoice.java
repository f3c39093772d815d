/*
 * Dialog that presents an invoice result received as a serialized CreateInvoiceResponse and offers
 * close actions and PDF retrieval helpers. newInstance stores the response in the arguments,
 * onCreate reads it back, and onViewCreated binds the views. The close icon only dismisses, while
 * the close button first calls the host's CallbackInoviceStatus and then dismisses. The
 * storage-permission path starts DownloadFile with the response's eInvoice messLog and a random
 * UUID file name, and getLinkPDF asks the backend for a signed PDF URL and opens it in a viewer.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.ui.GTButton;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class DialogFragmentInvoice extends DialogFragment {
    TextView txtContent;
    TextView txtTitle;
    ImageView ivClose;
    GTButton btnDownloadPDF;
    GTButton btnClose;
    CallbackInoviceStatus callbackInoviceStatus;

    CreateInvoiceResponse createInvoiceResponse = null;

    /**
     * Passing the response through arguments rather than a field lets it be restored when the
     * system recreates the fragment.
     */
    public static DialogFragmentInvoice newInstance(CreateInvoiceResponse createInvoiceResponse) {
        DialogFragmentInvoice fragment = new DialogFragmentInvoice();
        Bundle args = new Bundle();
        args.putSerializable("objectRes", createInvoiceResponse);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the close button is pressed, because the click handler calls the
     * callback without a null check.
     */
    public void setCallbackInoviceStatus(CallbackInoviceStatus callbackInoviceStatus) {
        this.callbackInoviceStatus = callbackInoviceStatus;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance;
        // createInvoiceResponse then stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            createInvoiceResponse = (CreateInvoiceResponse) bundle.getSerializable("objectRes");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invoice, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtContent = view.findViewById(R.id.txtContent);
        txtTitle = view.findViewById(R.id.txtTitle);
        ivClose = view.findViewById(R.id.ivClose);
        btnDownloadPDF = view.findViewById(R.id.btnDowloadInvoice);
        btnClose = view.findViewById(R.id.btnClose);
        btnDownloadPDF.setOnClickListener(view1 -> {});
        ivClose.setOnClickListener(view1 -> dismiss());
        btnClose.setOnClickListener(view1 -> {
            callbackInoviceStatus.InvoiceCallBack();
            dismiss();
        });
    }

    /**
     * Opens the returned pdfUrl with an ACTION_VIEW intent so the system picks a viewer. A null
     * response, a null URL or any error leaves the screen unchanged.
     */
    private void getLinkPDF(Long id) {

        B2CUsers.getInvoiceSignedPdf(id, new APIListener<SignedPdf>() {
            @Override
            public void onRequestSuccess(SignedPdf response) {
                if (response != null && response.pdfUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.pdfUrl));
                    startActivity(intent);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Request code handed to EasyPermissions; onRequestPermissionsResult does not compare against
     * it.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * When both storage permissions are already held, the download starts with a random UUID plus
     * ".pdf" as the file name. Otherwise EasyPermissions asks for both with request code 1, and
     * onRequestPermissionsResult continues the flow. Needs createInvoiceResponse.result.eInvoice
     * to be non-null.
     */
    public void requestLocationPermission() {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Have permission, do the thing!
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();

            } else if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();

            } else {
                final String fileName = UUID.randomUUID().toString();

                new DownloadFile().execute(createInvoiceResponse.result.eInvoice.messLog, fileName + ".pdf");

            }
        } else {
            // Ask for the storage permissions
            EasyPermissions.requestPermissions(
                    this,
                    "Please grant the location permission",
                    REQUEST_WRITE_EXTERNAL_STORAGE,
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only when both read and write storage are granted, whatever request produced
        // this callback; any denial ends quietly.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;

        } else {
            final String fileName = UUID.randomUUID().toString();

            new DownloadFile().execute(createInvoiceResponse.result.eInvoice.messLog, fileName + ".pdf");
            return;
        }
    }

    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            // The argument order is fixed by the execute calls: URL first, file name second.
            String fileUrl = strings[0];
            String fileName = strings[1];

            // The folder lives under the app-specific external files directory; the result of
            // mkdir is ignored, so an existing folder is fine.
            File folder = new File(getContext().getExternalFilesDir(null).getAbsolutePath(), "testthreepdf");

            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // createNewFile returns false when the file already exists; that file is left as
                // is and only a message is printed.
                if (!pdfFile.createNewFile()) {
                    System.out.println("File already exists");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


            return null;
        }
    }

    /**
     * Implemented by the host to react when the user closes the dialog with the close button.
     */
    interface CallbackInoviceStatus {
        void InvoiceCallBack();
    }
}
