/*
 * Shows the signed-in user's profile from GTAppSettings.user in collapsible sections (personal
 * info, identity document, traveller cards, VAT), plus a list of the user's member cards.
 * onViewLoaded wires the section toggles and the edit button, then starts a two-step lookup chain:
 * passport types first, then member card types. Each finished step calls setUI, which repaints
 * every field from the user object. The fragment observes AppState, and a "change_name" broadcast
 * refreshes the displayed name. The member-card step posts that same broadcast itself, so its own
 * update() also runs.
 */
package com.vn.pelrira.lib.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The list items are the user's MemberCard entries, and onBindItemView fills each row.
 */
public class FgProfile extends FgBaseList<MemberCard> implements Observer {

    public interface OnActionClickedListener {
        void ActionCallBack();
    }

    OnActionClickedListener mCallback;

    /**
     * Each flag records whether its section is collapsed: true hides the section and shows the
     * horizontal icon. Only the user info section starts expanded.
     */
    boolean infoUserCollapsed = false;
    boolean infoPaperCollapsed = true;
    boolean infoTravellerCollapsed = true;
    boolean infoTaxCollapsed = true;

    GTHeaderViewNew gtHeaderViewNew;
    ImageView imgInfoUser, imgInfoPaper, imgInfoTraveller, imgInfoTax;
    LinearLayout lnInfoUser, lnPhone2, lnPhone3;
    /**
     * Country list read from the cache in convertDocumentType. setUI uses it to turn country and
     * nationality codes into names.
     */
    List<GTCountry> gtCountryList;
    List<MemberCard> memberCardList;
    /**
     * Passport-type lookups, matched by lookupValue against user.documentType. It is reset to an
     * empty list before each request, so setUI can loop over it while the request is pending.
     */
    List<MemberCard> typePager;
    /**
     * Card-type lookups, matched by cardType. It stays null until the member-card request first
     * succeeds.
     */
    List<MemberCard> contentLookupList;
    ImageView imgAvatar;
    /**
     * Number of the user's cards, used to hide the divider under the last row.
     */
    int sizeCard = 0;

    @Override
    public void update(Observable o, Object arg) {
        // Only the "change_name" message is handled. It updates the name and passes a
        // "change_data_usermenu" message on to other observers.
        if (arg.toString().equals("change_name")) {
            sText(R.id.txtName, GTAppSettings.user.getDisplayTitle());

            AppState.getIns().callBackWithString("change_data_usermenu");
        }
    }

    /**
     * Factory that stores the caller's listener on the new fragment.
     */
    public static Fragment Ins(FgProfile.OnActionClickedListener action) {
        FgProfile fragment = new FgProfile();
        fragment.mCallback = action;
        return fragment;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_user_profile;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Registered here and removed in onDestroy, so AppState stops calling back into a
        // destroyed fragment.
        AppState.getIns().addObserver(this);


        gtHeaderViewNew = fV(R.id.gtHeader);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.your_profile));
        gtHeaderViewNew.setHideShowIconRight(View.GONE);


        imgAvatar  = findViewById(R.id.imgAvatar);

        imgInfoUser = findViewById(R.id.imgInfoUser);
        imgInfoPaper = findViewById(R.id.imgInfoPaper);
        imgInfoTraveller = findViewById(R.id.imgInfoTraveller);
        imgInfoTax = findViewById(R.id.imgInfoTax);


        lnInfoUser  = findViewById(R.id.lnInfoUser);
        lnPhone2 = findViewById(R.id.lnPhone2);
        lnPhone3 = findViewById(R.id.lnPhone3);


        // Icons are set from the initial flags so they match the sections before any tap. Only the
        // three collapsed sections are hidden here; the user info section keeps its layout
        // visibility.
        imgInfoUser.setBackgroundResource(infoUserCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        imgInfoPaper.setBackgroundResource(infoPaperCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        imgInfoTraveller.setBackgroundResource(infoTravellerCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        imgInfoTax.setBackgroundResource(infoTaxCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);

        goneOrVisibleBy(R.id.lnInfoPaper, infoPaperCollapsed);
        goneOrVisibleBy(R.id.lnInfoTraveller, infoTravellerCollapsed);
        goneOrVisibleBy(R.id.lnInfoTax, infoTaxCollapsed);

        // Each tap flips the flag first, then applies visibility and icon from it, so the section
        // and its icon stay in step.
        sTap(R.id.vUserInfo, view -> {
            infoUserCollapsed = !infoUserCollapsed;
            goneOrVisibleBy(R.id.lnInfoUser, infoUserCollapsed);
            imgInfoUser.setBackgroundResource(infoUserCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);

        });

        sTap(R.id.vIdentifyNo, view -> {
            infoPaperCollapsed = !infoPaperCollapsed;
            goneOrVisibleBy(R.id.lnInfoPaper, infoPaperCollapsed);
            imgInfoPaper.setBackgroundResource(infoPaperCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);

        });

        sTap(R.id.vInfoCard, view -> {
            infoTravellerCollapsed = !infoTravellerCollapsed;
            goneOrVisibleBy(R.id.lnInfoTraveller, infoTravellerCollapsed);
            imgInfoTraveller.setBackgroundResource(infoTravellerCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);

        });

        sTap(R.id.vInfoVAT, view -> {
            infoTaxCollapsed = !infoTaxCollapsed;
            goneOrVisibleBy(R.id.lnInfoTax, infoTaxCollapsed);
            imgInfoTax.setBackgroundResource(infoTaxCollapsed ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name);
        });

        sTap(R.id.btnEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets the current lookups. When it reports back, the whole lookup
                // chain runs again so the edited user is repainted.
                addModalFragment(FgProfileEdit.Ins(gtCountryList, typePager, contentLookupList, new FgProfileEdit.OnActionClickedListener() {
                    @Override
                    public void ActionCallBack() {
                        // Define list typePaper
                        loadTypePaper();
                    }
                }));
            }
        });

        // Define list typePaper
        loadTypePaper();

        // This first pass runs before any request returns. typePager is already an empty list and
        // contentLookupList may be null, so the document type and card type names appear only
        // after the later repaint.
        setUI();

    }

    /**
     * Always goes on to loadMemberCard, whether the passport-type request succeeds or fails. On
     * error typePager stays the empty list.
     */
    private void loadTypePaper() {

        typePager = new ArrayList<>();

        B2CUsers.getMemberCardList("ota_customer", "passport_type", new APIListener<List<MemberCard>>() {
            @Override
            public void onRequestSuccess(List<MemberCard> result) {
                typePager = result;
                // Define memberCard list
                loadMemberCard();
            }

            @Override
            public void onRequestError(int errCode, String msg) {
                // Define memberCard list
                loadMemberCard();
            }
        });
    }


    /**
     * Both callbacks return early when the fragment is detached, because setUI touches views and
     * resources. On error contentLookupList keeps its previous value.
     */
    private void loadMemberCard() {
        B2CUsers.getMemberCardList("air_member_card", "", new APIListener<List<MemberCard>>() {
            @Override
            public void onRequestSuccess(List<MemberCard> result) {
                if (!isAdded()) return;
                contentLookupList = result;
                setUI();

                // Notifies every AppState observer, including this fragment's update(), after the
                // card types are known.
                AppState.getIns().callBackWithString("change_name");

            }

            @Override
            public void onRequestError(int errCode, String msg) {
                if (!isAdded()) return;
                setUI();
            }
        });
    }

    /**
     * Rewrites every field from the current user and clears and refills the card list, so repeated
     * calls (initial, after each request, after editing) replace rows instead of adding to them.
     */
    private void setUI() {

        GTUser user = GTAppSettings.user;

        // Load the cached country list

        convertDocumentType();


        // Copies the names into the shared GTHomeData instance for other code that reads it.
        GTHomeData.getInstance().surname = user.surname;
        GTHomeData.getInstance().firstname = user.firstname;

        // User Info
        sText(R.id.txtName, user.getDisplayTitle());
        sText(R.id.txtMemberShipClass, getString(R.string.p_level) + " " + user.userMembership);

        // Avatar is stored as a Base64-encoded image
        if (GTHomeData.getInstance().getAvatarUrl() == null) {
            imgAvatar.setImageResource(R.drawable.img_profile_holder);
        } else {
            try {
                // The stored Base64 text is decoded to a Bitmap, re-encoded as PNG bytes and
                // handed to Glide. Bad Base64, or bytes that decode to no bitmap (null), throw
                // here and land in the catch, which shows the default profile icon.
                byte[] decodedString = Base64.decode(GTHomeData.getInstance().getAvatarUrl(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                decodedByte.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Glide.with(this)
                        .asBitmap()
                        .load(byteArray)
                        .into(imgAvatar);
            } catch (Exception e) {
                e.printStackTrace();
                imgAvatar.setImageResource(R.drawable.pelrira_ic_profile);
            }
        }

        // Info user
        if (!TextUtils.isEmpty(user.surname) && !TextUtils.isEmpty(user.firstname)) {
            sText(R.id.txtUserName, user.surname + " " + user.firstname);
        } else {
            // With no full name, gender gets "null", which sText turns into the placeholder; the
            // gender block below overwrites it. The header name falls back to the login
            // identifier.
            sText(R.id.txtGender, "null");
            sText(R.id.txtName, user.loginUser);
        }

        if (!TextUtils.isEmpty(user.email)) {
            sText(R.id.txtEmail, user.email);
        } else {
            // The login identifier fills the email field only when login is not by phone. The
            // phone block below is the mirror case.
            if (!user.isLoginPhone()) {
                sText(R.id.txtEmail, user.loginUser);
            }
        }

        if (!TextUtils.isEmpty(user.phoneNumber)) {
            sText(R.id.txtPhone, user.phoneNumber);
        } else {
            if (user.isLoginPhone()) {
                sText(R.id.txtPhone, user.loginUser);
            }
        }

        if (user.gender != null) {
            // Any non-null gender other than "MALE" (any case) is shown as female.
            if (user.gender.equalsIgnoreCase("MALE")) {
                sText(R.id.txtGender, getString(R.string.e_male));
            } else {
                sText(R.id.txtGender, getString(R.string.e_female));
            }
        } else {
            sText(R.id.txtGender, "null");
        }

        sText(R.id.txtAddress, user.address);

        if (!TextUtils.isEmpty(user.phoneNumber2)) {
            // Extra phone rows are only ever made visible here, never hidden again by this method.
            lnPhone2.setVisibility(View.VISIBLE);
            sText(R.id.txtPhone2, user.phoneNumber2);
        }

        if (!TextUtils.isEmpty(user.phoneNumber3)) {
            lnPhone3.setVisibility(View.VISIBLE);
            sText(R.id.txtPhone3, user.phoneNumber3);
        }

        // date of birth
        sText(R.id.txtDOB, GTDateUtils.stringDDMMYYYY(user.dob));

        // Find and set Country & Nationality
        if (user.country != null && user.nationality != null) {
            // Both names are looked up only when both codes are set, comparing codes
            // case-insensitively. If a code has no match, that field keeps its earlier text.
            for (int i = 0; i < gtCountryList.size(); i++) {

                if (gtCountryList.get(i).code.equalsIgnoreCase(user.country)) {
                    sText(R.id.txtNation, gtCountryList.get(i).name);
                }

                if (gtCountryList.get(i).code.equalsIgnoreCase(user.nationality)) {
                    sText(R.id.txtNationality, gtCountryList.get(i).name);
                }
            }
        }

        // Type and Numberpaper and Expire
        for (int i = 0; i < typePager.size(); i++) {

            if (user.documentType != null) {
                if (user.documentType.equalsIgnoreCase(typePager.get(i).lookupValue)) {
                    sText(R.id.txtTypePaper, typePager.get(i).description);
                }
            }
        }

        sText(R.id.txtPassport, user.documentNumber);

        // Keeps only month and year of the stored timestamp, in the "MM/yyyy" form.
        sText(R.id.txtDateExpire,
                GTDateUtils.converToFormatDateTime(user.expiredDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy"));


        // VAT
        sText(R.id.txtBussinessName, user.vatCompany);
        sText(R.id.txtBussinessAddress, user.vatAddress);
        sText(R.id.txtTaxNumber, user.vatTaxNo);

        // Card member

        setRecyclerView(R.id.recyclerViewCardMember);
        setItemViewId(R.layout.item_member_card);
        // Removes the rows from the previous pass before the user's cards are added again.
        clear();

        if (user.getMemberCards() != null) {
            if (user.getMemberCards().size() > 0) {

                sizeCard = user.getMemberCards().size();
                getItems().addAll(user.getMemberCards());

            } else {
                // With an empty card list the traveller flag and its icon are set to collapsed.
                // The section's visibility is not changed here.
                infoTravellerCollapsed = true;
                imgInfoTraveller.setBackgroundResource(R.drawable.ic_action_name_horizital);
            }

        } else {
            // A null card list is replaced by an empty one on the user, so later reads get a list.
            // Adding it adds no rows.
            user.setMemberCards(new ArrayList<>());
            getItems().addAll(user.getMemberCards());
        }

        reloadData();

    }

    private void convertDocumentType() {

        // Despite the method name, this only loads the cached country list for the current
        // context.
        gtCountryList = GTCacheRepository.Ins().getCountry(getContext());

    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, MemberCard item, int position) {
        super.onBindItemView(holder, item, position);

        // tvCardType holds the txtTypeCard view and gets the card type name. tvCardNumber holds the card
        // number.
        TextView tvCardType = holder.itemView.findViewById(R.id.txtTypeCard);
        TextView tvCardNumber = holder.itemView.findViewById(R.id.txtNumberCard);
        View vLine = holder.itemView.findViewById(R.id.vLine);

        // Converts the card type code into its display name from the lookup list; the name is
        // empty when no lookup matches.
        tvCardType.setText(numberToName(contentLookupList, item.cardType));

        tvCardNumber.setText(item.cardNumber);

        // For example, with 3 cards the row at position 2 hides its divider.
        if (sizeCard - 1 == position) {
            vLine.setVisibility(View.GONE);
        }


    }


    @Override
    public void sText(int resId, String text) {

        // Empty text or the literal string "null" is replaced by the no_update placeholder, and
        // the view is greyed. Callers rely on this by passing "null" on purpose.
        if (TextUtils.isEmpty(text) || text.equals("null")) {
            text = getString(R.string.no_update);
            TextView textView = findViewById(resId);
            textView.setTextColor(getColor(R.color.text_gray_profile));
        }

        super.sText(resId, text);
    }

    /**
     * Scans the list linearly, and the last case-insensitive match gives the description. It
     * returns "" when nothing matches. A null list or null cardType throws inside the try and also
     * yields "".
     */
    public String numberToName(List<MemberCard> rsLookups, String cardType) {

        String nameType = "";

        try {

            for (int i = 0; i < rsLookups.size(); i++) {

                if (cardType.equalsIgnoreCase(rsLookups.get(i).cardType)) {

                    nameType = rsLookups.get(i).description;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nameType;
    }

    @Override
    public void onDestroy() {
        // Removing the observer before the superclass teardown keeps AppState from holding or
        // notifying this fragment afterward.
        AppState.getIns().deleteObserver(this);
        super.onDestroy();
    }
}
