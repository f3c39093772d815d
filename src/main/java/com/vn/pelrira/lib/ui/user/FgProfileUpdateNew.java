/*
 * A profile-editing screen for the signed-in user, which also handles choosing a new avatar
 * picture. onViewLoaded binds the input views, and updateUI then fills them from
 * GTAppSettings.user and wires the tap handlers. On save, isValidInput checks the inputs and
 * copies them into gtUser, a VAT request is sent on its own, and then either the avatar is
 * uploaded before the profile is saved, or the profile is saved directly. The choice rests on
 * encodedImage, which the avatar picker fills through onActivityResult or onCaptureImageResult
 * after the camera or gallery returns a picture.
 */
package com.vn.pelrira.lib.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.ui.CircleImageView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.GTUserResponse;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.api.auth.B2CUserApi;
import com.vn.pelrira.lib.dialog.GTDateDialog;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.FgSelectImage;
import com.vn.pelrira.lib.ui.custom.GTGenderView;
import com.vn.pelrira.lib.ui.custom.GTInputPicker;
import com.vn.pelrira.lib.ui.custom.GTInputPickerCalendar;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.ui.custom.GTSelecteImagesDialog;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputCountryPicker;
import com.vn.pelrira.lib.ui.user.improve.GTMemberCardList;
import com.vn.pelrira.lib.utils.GTValidData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FgProfileUpdateNew extends FgBase{

    /**
     * Set by createImageFile to the absolute path of the temporary file it creates for a full-size
     * camera capture.
     */
    String currentPhotoPath;

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_user_profile_update;
    }

    /**
     * Bound in onViewLoaded; updateUI writes user values into them and isValidInput reads them
     * back into gtUser.
     */
    GTNormalInput inputFirstName, inputSurname, inputEmail;
    GTGenderView gtGenderView;
    GTInputPickerCalendar inputBirthday, inputExpireDate;
    GTInputPicker inputIdType;
    GTInputCountryPicker pickerCountry, pickerNationality;
    GTPhoneInput inputPhone;
    GTNormalInput inputPassport;
    GTMemberCardList gtMemberCardList;


    /**
     * Read by saveVatInfo and sent in their own saveVAT request, apart from the main profile save.
     */
    GTNormalInput inputVatName;
    GTNormalInput inputVatTaxNo;
    GTNormalInput inputVatAddress;

    /**
     * Shows a preview of the newly chosen avatar before it is uploaded.
     */
    CircleImageView imageView;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        // Every field must be bound before updateUI runs, because updateUI writes to each of them
        // without null checks.
        inputFirstName = fv(R.id.inputFirstName);
        inputSurname = fv(R.id.inputSurname);
        inputEmail = fv(R.id.inputEmail);

        gtGenderView = fv(R.id.gtGender);
        inputBirthday = fv(R.id.inputBirthday);
        pickerCountry = fv(R.id.inputNation);

        inputPhone = fv(R.id.inputPhone);

        inputIdType = fv(R.id.inputTypePaper);
        inputPassport = fv(R.id.inputPassport);
        inputExpireDate = fv(R.id.inputExpireDate);
        pickerNationality = fv(R.id.inputNationbility);
        gtMemberCardList = fv(R.id.gtMemberCardList);
        inputVatName = fv(R.id.txtBussinessName);
        inputVatTaxNo = fv(R.id.txtTaxNumber);
        inputVatAddress = fv(R.id.txtBussinessAddress);
        imageView = fv(R.id.ivAvatar);
        updateUI();

    }

    /**
     * Assigned by reference from GTAppSettings.user, so isValidInput edits the shared user object
     * itself, even before any save request succeeds.
     */
    GTUser gtUser;

    public void updateUI() {
        gtUser = GTAppSettings.user;

        // The picker opens only when camera permission is already granted; otherwise permissions
        // are requested and the user has to tap the avatar again after granting them.
        sTap(R.id.ivAvatar, v-> {
            if(checkPermission()){
                selectImage();
            }else{
                requestPermission();
            }
        });

        inputFirstName.setValue(gtUser.firstname);
        inputSurname.setValue(gtUser.surname);

        gtGenderView.setValue(gtUser.gender);

        gtMemberCardList.setData(gtUser.getMemberCards());

        // Appends a blank MemberCard; blank cards are saved too, since isValidInput takes every
        // item in the list.
        sTap(R.id.btAddMemberCard, v->{
            gtMemberCardList.addItem(new MemberCard());
        });

        // Both fields are set first, then the block below overwrites the login field: for a phone
        // login with an empty phoneNumber, the phone input shows loginUser instead.
        inputPhone.setValue(gtUser.phoneNumber);

        inputEmail.setValue(gtUser.email);

        if (gtUser.isLoginPhone()) {
            if(!TextUtils.isEmpty(gtUser.phoneNumber)){
                inputPhone.setValue(gtUser.phoneNumber);
            }else{
                inputPhone.setValue(gtUser.loginUser);
            }
        } else {
            if(!TextUtils.isEmpty(gtUser.email)){
                inputEmail.setValue(gtUser.email);
            }else{
                inputEmail.setValue(gtUser.loginUser);
            }
        }

        // Shown as dd/MM/yyyy, the same form the date dialog writes back and the pattern
        // isValidInput parses when it converts to the server format.
        inputBirthday.setValue(GTDateUtils.stringDDMMYYYY(gtUser.dob));

        inputBirthday.setOnClickListener(v -> {
            GTDateDialog.Inst(GTDateDialog.TYPE_DDD_MM_YY, getString(R.string.s_dob), null,
                    date -> inputBirthday.setValue(GTDateUtils.stringDDMMYYYY(date))).showDefault(getContext());
        });

        // Converts between the server's "yyyy-MM-dd'T'HH:mm:ss" form and the month/year form shown
        // here; isValidInput converts back with the same two patterns swapped.
        inputExpireDate.setValue(GTDateUtils.converToFormatDateTime(gtUser.expiredDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy"));
        inputExpireDate.setOnClickListener(v -> {
            GTDateDialog.Inst(GTDateDialog.TYPE_MM_YYY, getString(R.string.s_expire_date), null,
                    date -> inputExpireDate.setValue(GTDateUtils.stringMMYYYY(date))).showDefault(getContext());
        });

        // The ID type input is always filled with "Passport", and the number comes from
        // documentNumber, while isValidInput saves them into documentType and passport.
        inputIdType.setValue("Passport");
        inputPassport.setValue(gtUser.documentNumber);
        inputVatName.setValue(gtUser.vatCompany);
        inputVatTaxNo.setValue(gtUser.vatTaxNo);
        inputVatAddress.setValue(gtUser.vatAddress);

        sTap(R.id.btnUpdateProfile, v -> {
            saveProfile();
        });

        sTap(R.id.btChangePassword, v -> {
            addModalFragment(new FgUserChangePassword());
        });

        loadAvatar();
    }

    /**
     * Loads the stored Base64 avatar only when one exists; otherwise the layout's own image stays.
     */
    private void loadAvatar() {
        if (!TextUtils.isEmpty(GTAppSettings.getAvatar(getContext())))
            getViewBuidler().loadImageBase64(R.id.ivAvatar, GTAppSettings.getAvatar(getContext()));

    }

    /**
     * Order matters: validation fills gtUser before the VAT request reads it. The VAT call is not
     * awaited. The loading indicator is hidden only in the updateProfile or updateAvatar
     * callbacks.
     */
    private void saveProfile() {
        if (!isValidInput()) return;
        showLoading();
        saveVatInfo();

        if (!TextUtils.isEmpty(encodedImage)) {
            updateAvatar();
        } else {
            updateProfile();
        }
    }

    /**
     * On success the loading indicator is hidden and a message is shown, and the fragment closes
     * when the message is dismissed. On error the server's error text is shown.
     */
    private void updateProfile() {
        B2CUserApi.save_profile(gtUser, new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer resp) {
                hideLoading();
                warning("Lưu thông tin hồ sơ thành công.", v -> {
                    closeFragment();
                });
            }

            @Override
            public void onRequestError(int code, String err) {
                hideLoading();
                alert(err);
            }
        });
    }

    private void updateAvatar() {
        // Validation runs again here, so gtUser fields are copied from the inputs a second time.
        if (!isValidInput()) return;

        showLoading();

        B2CUserApi.updateAvatar(gtUser, new APIListener<GTUserResponse.UpdateAvatarResponse>() {
            @Override
            public void onRequestSuccess(GTUserResponse.UpdateAvatarResponse resp) {
                 // The returned avatar is stored so loadAvatar can show it later. The profile is
                 // saved only after the avatar upload succeeds, so an upload error skips the
                 // profile save.
                 GTAppSettings.saveAvatar(getContext(), resp.avatarImage);
                updateProfile();
            }

            @Override
            public void onRequestError(int code, String err) {
                hideLoading();
                alert(err);
            }
        });
    }



    /**
     * The result is only logged, so a VAT save failure neither stops the profile save nor warns
     * the user.
     */
    private void saveVatInfo() {
        // Update VAT
        gtUser.vatCompany = inputVatName.getEntity();
        gtUser.vatAddress = inputVatAddress.getEntity();
        gtUser.vatTaxNo = inputVatTaxNo.getEntity();
        B2CUserApi.saveVAT(gtUser, new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer integer) {
                log("successfull");
            }

            @Override
            public void onRequestError(int i, String s) {
                log("error...." + s);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which gets an error message. Inputs are
     * copied into gtUser only after every check passes, so a failed validation leaves gtUser
     * unchanged.
     */
    private boolean isValidInput() {

        if (TextUtils.isEmpty(inputSurname.getEntity())) {
            inputSurname.setError(getString(R.string.register_lname_empty));
            inputSurname.setFocus(getContext());
            return false;
        } else {
            inputSurname.setError(null);
        }

        if (TextUtils.isEmpty(inputFirstName.getEntity())) {
            inputFirstName.setError(getString(R.string.register_fname_empty));
            inputFirstName.setFocus(getContext());
            return false;
        } else {
            inputFirstName.setError(null);
        }

        // A phone-login user must give a valid email, and an email-login user a valid phone. An
        // email in the wrong format shows an error but does not move focus.
        if (gtUser.isLoginPhone()) {
            String email = inputEmail.getEntity();
            if (TextUtils.isEmpty(email)) {
                inputEmail.setError(getString(R.string.register_email_empty));
                inputEmail.setFocus(getContext());
                return false;
            } else {
                inputEmail.setError(null);
            }

            if (!GTValidData.isValidEmail(email)) {
                inputEmail.setError(getString(R.string.register_email_invalid));
                return false;
            } else {
                inputEmail.setError(null);
            }

            gtUser.email = email;

        } else {
            if (TextUtils.isEmpty(inputPhone.getPhone()) || !GTValidData.isValidPhone(inputPhone.getPhone())) {
                // The second string is inserted into the first one's format placeholder to build
                // the warning.
                String phone_warning = String.format(getString(R.string.pelrira_create_booking_warning_input_phone_invalid), getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn));
                inputPhone.setError(phone_warning);
                return false;
            } else {
                inputPhone.setError(null);
            }
        }


        gtUser.firstname = inputFirstName.getEntity();
        gtUser.surname = inputSurname.getEntity();

        // Both surname and lastname get the surname input.
        gtUser.lastname = inputSurname.getEntity();

        gtUser.phoneNumber = inputPhone.getPhone();
        // Gender is upper-cased, so the gender view must hold a non-null value here.
        gtUser.gender = gtGenderView.getEntity().toUpperCase();

        // Both pickers must hold a country, or these lines throw.
        gtUser.country = pickerCountry.getEntity().code;
        gtUser.nationality = pickerNationality.getEntity().code;
        gtUser.passport = inputPassport.getEntity();

        // Converts each date from its display pattern to the server's "yyyy-MM-dd'T'HH:mm:ss"
        // pattern.
        gtUser.expiredDate = GTDateUtils.converToFormatDateTime(inputExpireDate.getEntity(), "MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        gtUser.dob = GTDateUtils.converToFormatDateTime(inputBirthday.getEntity(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        gtUser.documentType = inputIdType.getEntity();

        gtUser.setMemberCards(gtMemberCardList.getItems());

        return true;
    }



    /**
     * Checks the camera permission only; selectImage also needs write storage and shows a toast
     * when that one is missing.
     */
    private boolean checkPermission(){
        int resultCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        if(resultCamera == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    private void requestPermission(){
        // Both permissions are requested under PERMISSION_REQUEST_CODE, the code
        // onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Starts the camera without EXTRA_OUTPUT, so the camera app returns only a small thumbnail in
     * the "data" extra, which onCaptureImageResult reads. With no camera app, nothing happens.
     */
    private void dispatchTakePictureIntent1(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try{
            startActivityForResult(takePictureIntent, PICK_IMAGE_CAMERA);
        }catch (ActivityNotFoundException e){
            // no camera app available; ignored
        }
    }


    /**
     * Checks both permissions through PackageManager, then offers a choice. Camera starts a
     * thumbnail capture; gallery picks from external images, and its result comes back under
     * PICK_IMAGE_GALLERY. Any exception ends in the no-permission toast.
     */
    private void selectImage() {
        try {
            PackageManager pm = getActivity().getPackageManager();
            int hasPerm_Icon = pm.checkPermission(Manifest.permission.CAMERA, getActivity().getPackageName());
            int hasPerm_sd = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity().getPackageName());
            if ((hasPerm_Icon == PackageManager.PERMISSION_GRANTED) && (hasPerm_sd == PackageManager.PERMISSION_GRANTED)) {
                GTSelecteImagesDialog selectImageDialog = GTSelecteImagesDialog.Ins();
                selectImageDialog.setPickerListener(action -> {
                    if (action == FgSelectImage.ACTION_CAMERA) {
                        dispatchTakePictureIntent1();
                    }
                    if (action == FgSelectImage.ACTION_GALLERY) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(intent, PICK_IMAGE_GALLERY);
                    }
                });
                selectImageDialog.showDefault(this);
            } else
                Toast.makeText(getActivity(), R.string.no_camara_permission, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.no_camara_permission, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Compresses the thumbnail to JPEG at quality 90 and writes a copy, named after the current
     * milliseconds, to the external storage root. Write errors are only printed, and encoding
     * still uses the bytes held in memory.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A non-empty encodedImage makes saveProfile upload the avatar before saving the profile.
        encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        gtUser.avatarImage = encodedImage;
        imageView.setImageBitmap(bitmap);
    }


    /**
     * Reads the EXIF orientation, defaulting to 0 when the tag is missing, and rotates only for
     * the 90, 180 and 270 cases; any other value, including flips, returns the bitmap unchanged.
     */
    public static Bitmap getRotateImage(String imagePath, Bitmap bitmap) throws IOException {
        ExifInterface exif = new ExifInterface(imagePath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateImage(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateImage(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateImage(bitmap, 270);
                break;
        }
        return bitmap;
    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new bitmap through the rotation matrix with filtering; a 90-degree turn swaps
        // the sides, so a 400x300 source gives 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Only the first result, the camera permission, decides which toast appears. On denial, a
     * dialog offers to request the permissions again, and Cancel just closes it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), R.string.permission_grant, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.permission_deny, Toast.LENGTH_SHORT).show();
                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showMessageOKCancel(getString(R.string.permission_accept_title),
                                (dialog, which) -> requestPermission());
                        return;
                    }
                }
                break;
        }
    }

    /**
     * OK runs the given listener; Cancel has no listener and only dismisses the dialog.
     */
    private void showMessageOKCancel(String message,  DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.pelrira_common_btn_cancel, null)
                .create()
                .show();
    }

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; both
     * camera-start methods use PICK_IMAGE_CAMERA.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    private InputStream inputStreamImg;
    private Bitmap bitmap;
    String encodedImage = "";

    /**
     * Handles the picture taken by the camera or picked from the gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first, before the picture handling below.
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        inputStreamImg = null;
        if (requestCode == PICK_IMAGE_CAMERA) {
            // Camera results are handled only on RESULT_OK. The gallery branch checks for non-null
            // data instead, and shows a cancelled toast when data is null.
            if (resultCode == Activity.RESULT_OK) {
                onCaptureImageResult(data);
            }
        } else if (requestCode == PICK_IMAGE_GALLERY) {
            if (data != null) {
                Uri imageuri = data.getData();
                // The DATA column gives a file path. The bitmap is then decoded from that file, or
                // from the content URI when there is no path, while the view shows the content URI.
                String[] filePath = {MediaStore.Images.Media.DATA};
                //query the data to get the filepath
                Cursor cursor = getContext().getContentResolver().query(imageuri, filePath, null, null, null);
                // The DATA column can hold null; the path then falls back to the content URI on
                // the next lines.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePath[0]);
                String imagePath = cursor.getString(columnIndex);
                cursor.close();
                log("file path:" + imagePath);
                Uri uri = imagePath != null ? Uri.fromFile(new File(imagePath)) : imageuri;
                // The preview changes before decoding, so if decoding fails the early return keeps
                // the previous encodedImage while the new picture is already shown.
                imageView.setImageURI(imageuri);
                try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                } catch(Exception | OutOfMemoryError e){
                    e.printStackTrace();
                }
                if (bitmap == null) return;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value is ignored. The full decoded image is
                // encoded, unlike the camera path, which encodes only a thumbnail.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                gtUser.avatarImage = encodedImage;



            } else
                Toast.makeText(getContext(), R.string.cancelled, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes a bitmap to Base64 PNG the same way the gallery branch does.
     */
    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Set by dispatchTakePictureIntent; if the FileProvider lookup throws, it keeps its earlier
     * value, which is null at first.
     */
    Uri photoURI;

    /**
     * Creates a uniquely named ".jpg" file in the app's external Pictures directory;
     * createTempFile adds a random part after the "JPEG_" prefix and the timestamp.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    /**
     * Starts a full-size capture into a file, but only when a camera activity resolves and the
     * file is created. The FileProvider authority is the package name plus ".provider".
     */
    private void dispatchTakePictureIntent(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getGTActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                try {
                    photoURI = FileProvider.getUriForFile(getContext(),
                            getActivity().getPackageName() +".provider",
                            photoFile);
                } catch(Exception e){

                }
                // EXTRA_OUTPUT makes the camera app write the full image to photoURI instead of
                // returning a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                startActivityForResult(takePictureIntent, PICK_IMAGE_CAMERA);
            }
        }
    }

}
