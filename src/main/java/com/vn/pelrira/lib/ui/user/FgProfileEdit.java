/*
 * Lets the signed-in user edit their profile: names, contact, gender, birthday, document, country
 * and nationality, billing (VAT) details, avatar, and a list of member cards shown in a recycler.
 * onViewLoaded fills every input from GTAppSettings.user and wires the taps. Pressing update runs
 * validate, which copies name, phone and gender into the user. The request chain then runs
 * callApiUpdate, then uploadImages, then uploadInfoBill, each step starting the next from its
 * success callback. The avatar travels through GTHomeData as a Base64 PNG string, written by the
 * camera and gallery results and read when drawing and uploading.
 */
package com.vn.pelrira.lib.ui.user;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.ui.CircleImageView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.GTUserResponse;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.api.UserProfile;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.GTAirCardPicker;
import com.vn.pelrira.lib.dialog.GTCountryPicker;
import com.vn.pelrira.lib.dialog.GTDateDialog;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.custom.FgSelectImage;
import com.vn.pelrira.lib.ui.custom.GTGenderView;
import com.vn.pelrira.lib.ui.custom.GTInputPicker;
import com.vn.pelrira.lib.ui.custom.GTInputPickerCalendar;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTNormalInputRepass;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.ui.custom.GTSelecteImagesDialog;
import com.vn.pelrira.lib.utils.GTValidData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The base list's items are the member cards being edited. getItems() is the live list that the
 * add-card tap, the delete icon and callApiUpdate all read.
 */
public class FgProfileEdit extends FgBaseList<MemberCard> {
    CircleImageView iv_profile_logo;
    /**
     * Country entries that map stored codes to display names, also handed to both country pickers.
     * Set only through Ins.
     */
    List<GTCountry> gtCountryList;
    /**
     * The same object as GTAppSettings.user, not a copy, so validate and callApiUpdate change the
     * shared user as soon as they run.
     */
    GTUser gtUser;

    ImageView
            imgInfoUser;

    ImageView
            imgInfoPaper;

    ImageView
            imgInfoTraveller;

    ImageView
            imgInfoTax;

    GTNormalInputRepass inputRepass;

    GTNormalInput inputFirstName;

    GTNormalInput inputSurname;

    GTNormalInput inputEmail;

    GTInputPickerCalendar inputBirthday;

    GTInputPicker inputNation;

    GTInputPicker inputTypePaper;

    GTInputPickerCalendar inputExpireDate;

    GTInputPicker inputNationbility;

    GTNormalInput txtBussinessName;

    GTNormalInput txtTaxNumber;

    GTNormalInput txtBussinessAddress;

    GTNormalInput inputPassport;

    GTGenderView gtGenderView;

    GTPhoneInput inputPhone;

    /**
     * Reassigned several times: to the user's cards on load, and to getItems() on the add-card tap
     * and in callApiUpdate.
     */
    List<MemberCard> cardList;

    /**
     * Card-type lookup entries; numberToName turns a card's cardType into the description shown on
     * each row.
     */
    List<MemberCard> contentLookupList;

    /**
     * One-element list holding the blank card that the add-card tap appends.
     */
    List<MemberCard> memberCardList;

    GTHeaderViewNew gtHeaderViewNew;

    /**
     * Success dialog, rebuilt on every successful billing update and dismissed from its own
     * action.
     */
    FgDialogOneButton dg;

    List<MemberCard> typePager;

    /**
     * Called only after the whole update chain succeeds and the user confirms the success dialog.
     */
    FgProfileEdit.OnActionClickedListener mCallback;

    /**
     * Collapsed state of the four collapsible sections: true hides a section, and its icon
     * switches to ic_action_name_horizital while it is closed. All four start false.
     */
    boolean infoUserCollapsed = false;
    boolean infoPaperCollapsed = false;
    boolean infoTravellerCollapsed = false;
    boolean infoTaxCollapsed = false;
    /**
     * Last image taken from the camera (thumbnail) or the gallery (scaled), before it is Base64
     * encoded.
     */
    private Bitmap bitmap;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    private InputStream inputStreamImg;
    int sizeCard = 0;
    /**
     * Becomes true once updateUiImages has an avatar string to show, and is sent to
     * userProfileUpdate.
     */
    boolean isSelectImages = false;
    /**
     * These codes stay empty unless a country entry matches, the user picks one, or a document
     * type is stored, and are then sent empty.
     */
    String nationalCode = "";
    String countryCode = "";
    String typeCardCode = "";
    String typePagerCode = "";

    /**
     * Lets the host react after the profile has been saved and the success dialog closed.
     */
    public interface OnActionClickedListener {
        void ActionCallBack();
    }

    /**
     * Keeps the given lists by reference. gtCountryList must be non-null before onViewLoaded
     * reaches the country lookup or a picker opens. A null contentLookupList is tolerated, because
     * numberToName catches the exception and returns an empty name.
     */
    public static FgProfileEdit Ins(List<GTCountry> gtCountryList, List<MemberCard> typePager, List<MemberCard> contentLookupList, OnActionClickedListener mCallback) {
        FgProfileEdit fg = new FgProfileEdit();
        fg.gtCountryList = gtCountryList;
        fg.typePager = typePager;
        fg.contentLookupList = contentLookupList;
        fg.mCallback = mCallback;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.edit_profile_fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        gtHeaderViewNew = fV(R.id.gtHeader);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.e_update_profile));
        gtHeaderViewNew.setHideShowIconRight(View.GONE);

        // Every field below is filled from this user object, and later edits are written back into
        // it.
        gtUser = GTAppSettings.user;
        iv_profile_logo = fV(R.id.iv_profile_logo);
        // The picker opens only when CAMERA is already granted. Otherwise the camera and storage
        // permissions are requested, and the user has to tap again after granting, because
        // onRequestPermissionsResult only shows a toast.
        sTap(R.id.iv_profile_logo, view -> {
            if (checkPermission()) {
                selectImage();
            } else {
                requestPermission();
            }
        });
        // A blank card is added only when no existing card lacks a number. For example, cards
        // numbered "123" and "" set the flag, so the error dialog shows instead. The numbers are
        // kept current by the watcher attached in onBindItemView.
        sTap(R.id.lnAddCard, view -> {
            cardList = getItems();
            boolean isEmptyFlag = false;
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).cardNumber == null || TextUtils.isEmpty(cardList.get(i).cardNumber)) {
                    isEmptyFlag = true;
                }
            }
            if (isEmptyFlag == false) {
                MemberCard memberCard = new MemberCard();
                memberCardList = new ArrayList<>();
                memberCardList.add(memberCard);
                // Appends to the live item list, and reloadData redraws so the new row gets a
                // watcher.
                getItems().addAll(memberCardList);
                reloadData();
            } else {
                UtilsDialog.showDialogError(getGTActivity(), getString(R.string.add_card_title), getString(R.string.add_card_member), getString(R.string.e_yes), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
            }
        });
        imgInfoUser = findViewById(R.id.imgInfoUser);
        imgInfoPaper = findViewById(R.id.imgInfoPaper);
        imgInfoTraveller = findViewById(R.id.imgInfoTraveller);
        imgInfoTax = findViewById(R.id.imgInfoTax);
        inputRepass = findViewById(R.id.inputRepass);
        inputFirstName = findViewById(R.id.inputFirstName);
        inputSurname = findViewById(R.id.inputSurname);
        inputEmail = findViewById(R.id.inputEmail);
        gtGenderView = fV(R.id.gtGender);
        inputBirthday = fV(R.id.inputBirthday);
        inputNation = fV(R.id.inputNation);
        inputPhone = fV(R.id.inputPhone);
        inputTypePaper = fV(R.id.inputTypePaper);
        inputPassport = fV(R.id.inputPassport);
        inputExpireDate = fV(R.id.inputExpireDate);
        inputNationbility = fV(R.id.inputNationbility);
        txtBussinessName = fV(R.id.txtBussinessName);
        txtTaxNumber = fV(R.id.txtTaxNumber);
        txtBussinessAddress = fV(R.id.txtBussinessAddress);
        // Both fields are filled first. Then the field matching the login type falls back to
        // loginUser when its stored value is empty. For example, a phone login with an empty
        // phoneNumber shows loginUser in the phone field.
        inputPhone.setValue(gtUser.phoneNumber);
        inputEmail.setValue(gtUser.email);
        if (gtUser.isLoginPhone()) {
            if (!TextUtils.isEmpty(gtUser.phoneNumber)) {
                inputPhone.setValue(gtUser.phoneNumber);
            }
            else {
                inputPhone.setValue(gtUser.loginUser);
            }
        } else {
            if (!TextUtils.isEmpty(gtUser.email)) {
                inputEmail.setValue(gtUser.email);
            }
            else {
                inputEmail.setValue(gtUser.loginUser);
            }
        }
        inputFirstName.setValue(gtUser.firstname);
        inputSurname.setValue(gtUser.surname);
        // The field used to log in is made read-only: email for an email login, phone for a phone
        // login. On the phone branch the later setEnabled(false) wins, so the field ends up
        // disabled.
        if (!gtUser.isLoginPhone()) {
            EditText editText = inputEmail.getEditText();
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setOnKeyListener(null);
        } else {
            EditText editText = inputPhone.getEditText();
            editText.setEnabled(true);
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setOnKeyListener(null);
        }
        gtGenderView.setValue(gtUser.gender);

        // callApiUpdate parses this field with the pattern dd/MM/yyyy. Text set here and by the
        // date dialog has to match that pattern for dob to convert.
        inputBirthday.setValue(GTDateUtils.stringDDMMYYYY(gtUser.dob));
        inputBirthday.setOnClickListener(v -> GTDateDialog.Inst(GTDateDialog.TYPE_DDD_MM_YY, getString(R.string.s_dob), null, date -> inputBirthday.setValue(GTDateUtils.stringDDMMYYYY(date))).showDefault(getContext()));
        // The stored timestamp is shown as month and year only. callApiUpdate converts it back
        // with the same two patterns swapped.
        String expiredDateFarmated = GTDateUtils.converToFormatDateTime(gtUser.expiredDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy");
        inputExpireDate.setValue(expiredDateFarmated);
        inputExpireDate.setOnClickListener(v -> GTDateDialog.Inst(GTDateDialog.TYPE_MM_YYY, getString(R.string.s_expire_date), null, date -> {
            inputExpireDate.setValue(GTDateUtils.stringMMYYYY(date));
        }).showDefault(getContext()));
        // The avatar is kept as Base64 text. It is decoded, re-encoded as PNG bytes and handed to
        // Glide. If the text is not an image, decodeByteArray returns null, compress throws, and
        // the default drawable is shown.
        if (GTHomeData.getInstance().getAvatarUrl() == null) {
            iv_profile_logo.setImageResource(R.drawable.img_profile_edit);
        } else {
            try {
                byte[] byteArray = Base64.decode(GTHomeData.getInstance().getAvatarUrl(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                Glide.with(this).asBitmap().load(b).into(iv_profile_logo);
            } catch (Exception e) {
                e.printStackTrace();
                iv_profile_logo.setImageResource(R.drawable.img_profile_edit);
            }
        }
        // The document-type label is always "Passport". typePagerCode keeps the stored
        // documentType, or stays empty when there is none.
        inputTypePaper.setValue("Passport");
        if (gtUser.documentType != null) {
            typePagerCode = gtUser.documentType;
        }
        inputTypePaper.clearFocus();
        inputPassport.setValue(gtUser.documentNumber);
        inputNationbility.clearFocus();
        inputPassport.clearFocus();
        // This raw value stays in the field when no country entry matches it.
        inputNationbility.setValue(gtUser.nationality);
        // Codes are resolved when country or nationality is set. Matching ignores case, and the
        // last matching entry wins.
        if (gtUser.country != null || gtUser.nationality != null) {
            for (int i = 0; i < gtCountryList.size(); i++) {
                if (gtCountryList.get(i).code.equalsIgnoreCase(gtUser.country)) {
                    inputNation.setValue(gtCountryList.get(i).name);
                    countryCode = gtCountryList.get(i).code;
                }
                if (gtCountryList.get(i).code.equalsIgnoreCase(gtUser.nationality)) {
                    inputNationbility.setValue(gtCountryList.get(i).name);
                    nationalCode = gtCountryList.get(i).code;
                }
            }
        }
        txtBussinessName.setValue(gtUser.vatCompany);
        txtBussinessName.clearFocus();
        txtTaxNumber.setValue(gtUser.vatTaxNo);
        txtTaxNumber.clearFocus();
        txtBussinessAddress.setValue(gtUser.vatAddress);
        txtBussinessAddress.clearFocus();
        // Sets each section's icon from its collapsed flag. All four flags start false, so the
        // open icon is shown.
        imgInfoUser.setBackgroundResource(infoUserCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        imgInfoPaper.setBackgroundResource(infoPaperCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        imgInfoTraveller.setBackgroundResource(infoTravellerCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        imgInfoTax.setBackgroundResource(infoTaxCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        // Each header tap flips its flag, hides or shows its section through goneOrVisibleBy, and
        // swaps the icon to match.
        sTap(R.id.imgInfoUser, v -> {
            infoUserCollapsed = !infoUserCollapsed;
            goneOrVisibleBy(R.id.lnInfoUser, infoUserCollapsed);
            imgInfoUser.setBackgroundResource(infoUserCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        });
        sTap(R.id.imgInfoPaper, v -> {
            infoPaperCollapsed = !infoPaperCollapsed;
            goneOrVisibleBy(R.id.lnInfoPaper, infoPaperCollapsed);
            imgInfoPaper.setBackgroundResource(infoPaperCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        });
        sTap(R.id.imgInfoTraveller, v -> {
            infoTravellerCollapsed = !infoTravellerCollapsed;
            goneOrVisibleBy(R.id.lnInfoTraveller, infoTravellerCollapsed);
            imgInfoTraveller.setBackgroundResource(infoTravellerCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        });
        sTap(R.id.imgInfoTax, v -> {
            infoTaxCollapsed = !infoTaxCollapsed;
            goneOrVisibleBy(R.id.lnInfoTax, infoTaxCollapsed);
            imgInfoTax.setBackgroundResource(infoTaxCollapsed == true ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        });
        // The picker updates both the shown name and countryCode. The code, not the name, is what
        // callApiUpdate sends.
        sTap(R.id.inputNation, v -> {
            GTCountryPicker gtCountryPicker = new GTCountryPicker(getContext(), gtCountryList, new GTCountryPicker.OnActionClickedListener() {
                @Override
                public void ActionCallBack(GTCountry gtCountry) {
                    inputNation.setValue(gtCountry.name);
                    countryCode = gtCountry.code;
                }
            });
            gtCountryPicker.show();
        });
        sTap(R.id.inputNationbility, v -> {
            GTCountryPicker gtCountryPicker = new GTCountryPicker(getContext(), gtCountryList, new GTCountryPicker.OnActionClickedListener() {
                @Override
                public void ActionCallBack(GTCountry gtCountry) {
                    inputNationbility.setValue(gtCountry.name);
                    nationalCode = gtCountry.code;
                }
            });
            gtCountryPicker.show();
        });
        // validate runs first. flagClick then blocks a second tap from starting another chain
        // while one is running. It is cleared on any request error, on an empty billing section,
        // or when the success dialog is dismissed.
        sTap(R.id.btnUpdateProfile, v -> {
            if (validate()) {
                if (flagClick == false){
                    flagClick = true;
                    callApiUpdate();
                }
            }
        });
        // The recycler is configured before the stored cards are copied into the items and drawn.
        setRecyclerView(R.id.recyclerViewCard);
        setItemViewId(R.layout.item_member_card_edit);
        sizeCard = gtUser.getMemberCards().size();
        cardList = gtUser.getMemberCards();
        getItems().addAll(cardList);
        reloadData();
        // Tapping the password row opens password changes in a separate modal fragment, not in
        // this form.
        inputRepass.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addModalFragment(new FgChangePassword());
            }
        });
    }

    /**
     * Writes the remaining form values into gtUser, then sends the profile together with the
     * avatar string, the codes, the raw date texts and the card list. On success the chain moves
     * on to uploadImages.
     */
    private void callApiUpdate() {
        showLoading();
        cardList = getItems();
        gtUser.setMemberCards(cardList);
        gtUser.country = countryCode;
        gtUser.nationality = nationalCode;
        gtUser.passport = inputPassport.getEntity();
        // Reverses the display formats: MM/yyyy for expiry and dd/MM/yyyy for birthday, both into
        // the server timestamp pattern.
        gtUser.expiredDate = GTDateUtils.converToFormatDateTime(inputExpireDate.getEntity(), "MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        gtUser.dob = GTDateUtils.converToFormatDateTime(inputBirthday.getEntity(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        gtUser.documentType = typePagerCode;
        B2CUsers.userProfileUpdate(gtUser, GTHomeData.getInstance().getAvatarUrl(), isSelectImages, countryCode, nationalCode, gtUser.address, inputPassport.getEntity(), inputExpireDate.getEntity(), inputBirthday.getEntity(), typePagerCode, cardList, new APIListener<List<GTUserResponse.CustomerTravelerResponse>>() {
            @Override
            public void onRequestSuccess(List<GTUserResponse.CustomerTravelerResponse> response) {
                hideLoading();
                uploadImages();
                // If the response has several entries, the email of the last one is kept. An empty
                // response leaves the email unchanged.
                for (int i=0;i<response.size();i++){
                    gtUser.email = response.get(i).email;
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                // A 401 leaves the screen without a message. Any other code is shown with its
                // message, for example "...500:text".
                if (code == 401){
                    getActivity().onBackPressed();
                }
                else {
                    alert(getString(R.string.update_profile_error) + code + ":" + message);
                }
                flagClick = false;
            }
        });
    }

    /**
     * With no avatar string the upload is skipped and billing runs next. Otherwise the avatar is
     * uploaded, and the server's avatarImage replaces the local Base64 text in GTHomeData before
     * billing runs. On an upload error the chain stops and billing is not sent.
     */
    private void uploadImages() {
        if (GTHomeData.getInstance().getAvatarUrl() == null) {
            uploadInfoBill();
        } else {
            B2CUsers.uploadImages(GTHomeData.getInstance().getAvatarUrl(), gtUser.inUsed, gtUser.profileId, gtUser.idImg, new APIListener<UserProfile>() {
                @Override
                public void onRequestSuccess(UserProfile response) {
                    GTHomeData.getInstance().setAvatarUrl(response.avatarImage);
                    uploadInfoBill();
                }

                @Override
                public void onRequestError(int code, String message) {
                    hideLoading();
                    flagClick = false;
                }
            });
        }
    }

    /**
     * When all three billing fields are empty the chain ends here with only flagClick cleared. No
     * success dialog is shown, the callback is not called, and the screen stays open.
     */
    private void uploadInfoBill() {
        String bussinessName = txtBussinessName.getEntity();
        String bussinessAddress = txtBussinessAddress.getEntity();
        String taxCode = txtTaxNumber.getEntity();
        if (TextUtils.isEmpty(bussinessName) &&
                TextUtils.isEmpty(bussinessAddress) &&
                TextUtils.isEmpty(taxCode)) {
            flagClick = false;
            return;
        }
        gtUser.vatCompany = bussinessName;
        gtUser.vatAddress = bussinessAddress;
        gtUser.vatTaxNo = taxCode;
        // On success the edited user is stored back into GTAppSettings. The dialog's action closes
        // it, re-enables the button, notifies mCallback and leaves the screen, in that order.
        B2CUsers.customerProfile(gtUser, bussinessName, bussinessAddress, taxCode, new APIListener<GTUserResponse.CustomerProfileResponse>() {
            @Override
            public void onRequestSuccess(GTUserResponse.CustomerProfileResponse response) {
                hideLoading();
                GTAppSettings.user = gtUser;
                // The null check only logs. The dialog is rebuilt every time either way.
                if (dg == null) {
                    GTLogger.log("vao");
                }
                dg = FgDialogOneButton.ins(getActivity(), getString(R.string.pelrira_profile_save_change_success), getString(R.string.e_update_profile), getString(R.string.e_yes), R.drawable.background_dialog_success, 1, R.color.main_green, R.color.black, R.color.white);
                dg.setDialogAction(keyAction -> {
                    dg.dismissAllowingStateLoss();
                    flagClick = false;
                    mCallback.ActionCallBack();
                    getGTActivity().onBackPressed();
                });
                dg.showDefault(getContext());
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                flagClick = false;
            }
        });
    }

    /**
     * Checks the fields in a fixed order: surname, first name, then the contact field that is not
     * the login one. The first failure sets its error and returns false. Only when all checks pass
     * are names, phone and gender copied into gtUser.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(inputSurname.getEntity())) {
            inputSurname.setError(getString(R.string.register_lname_empty));
            inputSurname.setFocus(getContext());
            return false;
        }else {
            inputSurname.setError(null);
        }

        if (TextUtils.isEmpty(inputFirstName.getEntity())) {
            inputFirstName.setError(getString(R.string.register_fname_empty));
            inputFirstName.setFocus(getContext());
            return false;
        }else {
            inputFirstName.setError(null);
        }

        if (gtUser.isLoginPhone()) {
            String email = inputEmail.getEntity();
            if (TextUtils.isEmpty(email)) {
                inputEmail.setError(getString(R.string.register_email_empty));
                inputEmail.setFocus(getContext());
                return false;
            }else {
                inputEmail.setError(null);
            }

            // A badly formed email sets the error without moving focus, unlike the empty case
            // above.
            if (!GTValidData.isValidEmail(email)){
                inputEmail.setError(getString(R.string.register_email_invalid));
                return false;
            }else {
                inputEmail.setError(null);
            }

            // The typed email is stored only for phone logins, where the email field is the
            // editable one.
            gtUser.email = email;
        }else {
            // For email logins the phone is required and must pass isValidPhone. The warning text
            // is built by formatting one string resource into another.
            if (TextUtils.isEmpty(inputPhone.getPhone()) || !GTValidData.isValidPhone(inputPhone.getPhone())) {
                String warning = String.format(getString(R.string.pelrira_create_booking_warning_input_phone_invalid), getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn));
                inputPhone.setError(warning);
                return false;
            }else {
                inputPhone.setError(null);
            }
        }

        gtUser.firstname = inputFirstName.getEntity();
        // The same surname text is stored in both surname and lastname.
        gtUser.surname = gtUser.lastname = inputSurname.getEntity();
        gtUser.phoneNumber = inputPhone.getPhone();
        // Stored upper-cased, so getEntity has to return a non-null string here.
        gtUser.gender = gtGenderView.getEntity().toUpperCase();
        String bussinessName = txtBussinessName.getEntity();
        String bussinessAddress = txtBussinessAddress.getEntity();
        String taxCode = txtTaxNumber.getEntity();
        // Billing info is only checked once any of its fields is filled in
        if (!TextUtils.isEmpty(bussinessName) ||
                !TextUtils.isEmpty(bussinessAddress) ||
                !TextUtils.isEmpty(taxCode)) {
            // If any one billing field is filled, all three become required.
            return validateBillInfo();
        }
        return true;
    }

    /**
     * Only CAMERA decides. The storage permissions requested alongside it are not checked here.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getActivity(), CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * All three permissions are requested together under PERMISSION_REQUEST_CODE, and the result
     * arrives in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Checks CAMERA again through the PackageManager, then shows the camera-or-gallery chooser. A
     * capture intent with no output URI returns only a small thumbnail in the "data" extra, which
     * onActivityResult reads. Any exception here shows the no-permission toast.
     */
    private void selectImage() {
        try {
            PackageManager pm = getActivity().getPackageManager();
            int hasPerm = pm.checkPermission(CAMERA, getActivity().getPackageName());
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                GTSelecteImagesDialog gtSelecteImagesDialog = GTSelecteImagesDialog.Ins();
                gtSelecteImagesDialog.setPickerListener(new IPickerImagesInterface() {
                    @Override
                    public void onAction(int action) {
                        if (action == FgSelectImage.ACTION_CAMERA) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_IMAGE_CAMERA);
                        }
                        if (action == FgSelectImage.ACTION_GALLERY) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, PICK_IMAGE_GALLERY);
                        }
                    }
                });
                gtSelecteImagesDialog.showDefault(this);
            } else {
                Toast.makeText(getActivity(), R.string.no_camara_permission, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.no_camara_permission, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Only the first result decides, and that is CAMERA because it comes first in the requested
     * array. On denial, if CAMERA is still missing, a dialog offers to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), R.string.permission_grant, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.permission_deny, Toast.LENGTH_SHORT).show();
                if (ContextCompat.checkSelfPermission(getContext(), CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showMessageOKCancel(getString(R.string.permission_accept_title),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermission();

                                }
                            });
                }
            }
        }
    }

    /**
     * OK runs the given listener. Cancel just closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.pelrira_common_btn_cancel, null)
                .create()
                .show();
    }

    /**
     * resultCode is not read. A cancelled camera capture leaves data or its bitmap missing, so the
     * exception is caught and the avatar stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        inputStreamImg = null;
        if (requestCode == PICK_IMAGE_CAMERA) {
            try {
                bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                // A JPEG copy at quality 90 is written to the external storage root, named by the
                // current time in milliseconds. Write failures are only printed.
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
                // The avatar is updated whether or not writing the JPEG copy to external storage
                // succeeded.
                GTHomeData.getInstance().setAvatarUrl(convert(bitmap));
                updateUiImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_GALLERY) {
            // The file path is resolved first through the DATA column and decoded from disk. If
            // that yields no bitmap, the content stream is decoded instead. If both fail, a
            // cancelled toast ends the handling.
            if (data != null) {
                Uri contentURI = data.getData();
                String selectedImagePath;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContext().getContentResolver().query(contentURI, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
                cursor.close();
                Bitmap bitmapTemp = BitmapFactory.decodeFile(selectedImagePath);
                if (bitmapTemp == null) {
                    try {
                        inputStreamImg = getContext().getContentResolver().openInputStream(contentURI);
                        if (inputStreamImg != null) {
                            bitmapTemp = BitmapFactory.decodeStream(inputStreamImg);
                            inputStreamImg.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmapTemp == null) {
                    Toast.makeText(getContext(), R.string.cancelled, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Always scaled to 400 by 400 without keeping the aspect ratio, so a 1200×800
                // image is squeezed to a square.
                int Width = 400;
                int Height = 400;
                bitmap = Bitmap.createScaledBitmap(bitmapTemp, Width, Height, false);
                GTHomeData.getInstance().setAvatarUrl(convert(bitmap));
                // Unlike the camera path, a gallery pick also records in GTSettings that an avatar
                // was selected.
                GTSettings.saveSelectAvatar(getContext(), true);
                updateUiImages();
            } else {
                Toast.makeText(getContext(), R.string.cancelled, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * isSelectImages is set as soon as an avatar string exists, even if decoding it then fails and
     * the default icon is shown.
     */
    private void updateUiImages() {
        if (GTHomeData.getInstance().getAvatarUrl() == null) {
            iv_profile_logo.setImageResource(R.drawable.pelrira_ic_profile);
        } else {
            isSelectImages = true;
            try {
                byte[] byteArray = Base64.decode(GTHomeData.getInstance().getAvatarUrl(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                Glide.with(this).asBitmap().load(b).into(iv_profile_logo);
            } catch (Exception e) {
                e.printStackTrace();
                iv_profile_logo.setImageResource(R.drawable.pelrira_ic_profile);
            }
        }
    }

    /**
     * Encodes the bitmap as PNG, where the quality value is ignored. Base64.DEFAULT wraps the
     * output with line breaks, which Base64.decode with DEFAULT reads back.
     */
    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Holders are recycled, so the previous row's watcher is removed, using the view tag, before
     * the number is set. Without that, setValue would write this text into the card that was bound
     * before.
     */
    @Override
    public void onBindItemView(GTBaseViewHolder holder, MemberCard entity, final int pos) {
        super.onBindItemView(holder, entity, pos);
        GTInputPicker inputCardFullName = holder.itemView.findViewById(R.id.inputCardFullName);
        GTNormalInput inputCardNumber = holder.itemView.findViewById(R.id.inputCardNumber);
        TextView txtTileDelete = holder.itemView.findViewById(R.id.txtTileDelete);
        LinearLayout lnTitle = holder.itemView.findViewById(R.id.lnTitle);
        ImageView imgDelete = holder.itemView.findViewById(R.id.imgDelete);
        inputCardFullName.setValue(numberToName(contentLookupList, entity.cardType));
        Object oldWatcher = inputCardNumber.getEditText().getTag(R.id.inputCardNumber);
        if (oldWatcher instanceof TextWatcher) {
            inputCardNumber.getEditText().removeTextChangedListener((TextWatcher) oldWatcher);
        }
        inputCardNumber.setValue(entity.cardNumber);
        // Labels count from 1, so position 0 shows card 1. The first card has no delete icon.
        int cardLabelNumber = pos + 1;
        if (pos == 0) {
            imgDelete.setVisibility(View.GONE);
            txtTileDelete.setText(getString(R.string.p_card) + " " + cardLabelNumber);
        } else {
            lnTitle.setVisibility(View.VISIBLE);
            txtTileDelete.setText(getString(R.string.p_card) + " " + cardLabelNumber);
        }
        inputCardFullName.setOnClickListener(v -> {
            // Picking a type also copies the currently typed number into the card before the list
            // redraws, so the redraw does not lose it.
            GTAirCardPicker cardPicker = new GTAirCardPicker(getContext(), new GTAirCardPicker.OnActionClickedListener() {
                @Override
                public void ActionCallBack(MemberCard card) {
                    entity.cardType = card.cardType;
                    entity.lookupValue = card.lookupValue;
                    entity.cardNumber = inputCardNumber.getEntity();
                    notifyDatasetchange();
                }
            });
            cardPicker.show();
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. notifyDatasetchange rebinds the
                // rows, so the remaining rows get updated positions.
                getItems().remove(pos);
                notifyDatasetchange();
            }
        });
        EditText etPNumber = inputCardNumber.getEditText();
        TextWatcher cardNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke writes the number into the bound card. This is what the
                // empty-card check in lnAddCard reads.
                entity.cardNumber = inputCardNumber.getEntity();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // The watcher is added only after setValue, and it is tagged so the next bind of this
        // holder can remove it.
        etPNumber.addTextChangedListener(cardNumberWatcher);
        etPNumber.setTag(R.id.inputCardNumber, cardNumberWatcher);
    }

    /**
     * Returns the description of the last entry whose cardType matches, ignoring case, or "" when
     * none matches. A null type or list throws inside the try, so "" comes back. A new blank card
     * with a null cardType therefore shows an empty name.
     */
    private String numberToName(List<MemberCard> contentLookupList, String numberP) {
        String p = "";
        try {
            for (int i = 0; i < contentLookupList.size(); i++) {
                if (numberP.equalsIgnoreCase(contentLookupList.get(i).cardType)) {
                    p = contentLookupList.get(i).description;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Guards the update button: set before callApiUpdate and cleared where the chain ends.
     */
    boolean flagClick = false;

    /**
     * Checks company name, address and tax number in that order. The first empty one gets its
     * error and focus, and false is returned.
     */
    private boolean validateBillInfo() {
        String bussinessName = txtBussinessName.getEntity();
        String bussinessAddress = txtBussinessAddress.getEntity();
        String taxCode = txtTaxNumber.getEntity();
        if (TextUtils.isEmpty(bussinessName)) {
            txtBussinessName.setError(R.string.profile_bill_empty_company_name);
            txtBussinessName.setFocus(getGTActivity());
            return false;
        }else {
            txtBussinessName.setError(null);
        }

        if (TextUtils.isEmpty(bussinessAddress)) {
            txtBussinessAddress.setError(R.string.profile_bill_empty_company_address);
            txtBussinessAddress.setFocus(getGTActivity());
            return false;
        }else {
            txtBussinessAddress.setError(null);
        }

        if (TextUtils.isEmpty(taxCode)) {
            txtTaxNumber.setError(R.string.profile_bill_empty_company_tax);
            txtTaxNumber.setFocus(getGTActivity());
            return false;
        }else {
            txtTaxNumber.setError(null);
        }
        return true;
    }
}
