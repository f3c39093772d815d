/*
 * Shows a form for adding a new traveller or editing an existing one, with personal details, an
 * optional travel document section and a list of member cards, then saves or deletes that
 * traveller through B2CUsers. Inst hands in the traveller and a back listener. onViewLoaded wires
 * the views in initView, which decides add or edit mode, and then requests the member card lookup
 * list; only a successful lookup creates the card adapter. On save, isValidateField checks the
 * inputs, updateModelFromGetValue copies them into the shared traveller object, and that object's
 * payload is sent. Country fields show names while the traveller stores codes, converted through
 * the cached country list.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.dialog.GTCountryPicker;
import com.vn.pelrira.lib.dialog.GTDateDialog;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.dialog.GTTypePagerPicker;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTGenderView;
import com.vn.pelrira.lib.ui.custom.GTInputHintChange;
import com.vn.pelrira.lib.ui.custom.GTInputPicker;
import com.vn.pelrira.lib.ui.custom.GTInputPickerCalendar;
import com.vn.pelrira.lib.ui.custom.GTInputPickerCountry;
import com.vn.pelrira.lib.ui.custom.GTMaterialInputView;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class FgUserCustomerDetail extends FgBase {
    /**
     * Label shown in the document picker; choosing it stores the document type code "PP", and
     * fillData maps "PP" back to this label.
     */
    private final String PASS_PORT = "Passport";

    private LinearLayout lnAddCard;
    private Button btnDelete, btnSave;
    private GTPhoneInput phoneInput;
    private GTGenderView genderInput;
    private GTInputHintChange fistNameInput, lastNameInput, emailInput;
    private GTInputDate birthDayInput;
    private GTInputPickerCountry nationInput, paperNationInput;
    private GTInputPicker paperInput;
    private GTNormalInput paperNumberInput;
    private GTInputDate paperExpireInput;
    private RecyclerView memberRcl;

    /**
     * The traveller being edited; initView replaces null or an id-less traveller with a new one,
     * so later code relies on it being non-null.
     */
    private GTTraveller traveller = null;
    /**
     * isShowInfo and isShowPaper track whether each collapsible section is expanded and start
     * collapsed; isAdd is set in initView and picks the header and the success message.
     */
    private boolean isShowInfo = false, isShowPaper = false, isAdd = false;
    /**
     * Cached countries used by both country pickers and for converting between names and codes.
     */
    List<GTCountry> gtCountryList;
    List<MemberCard> typePager;
    /**
     * Member card types fetched in loadMemberCard; the adapter streams it on every bind, so it
     * must be set before the adapter exists.
     */
    List<MemberCard> contentLookupList;
    /**
     * Stays null until the member card lookup succeeds.
     */
    private MemberCardAdapter memberCardAdapter;


    /**
     * Receives onBack(true) after a successful save or delete, just before the screen is popped.
     */
    FgUserCustomerList.onDetailBack backListener;

    /**
     * Sets the fields directly on the new instance rather than through fragment arguments.
     */
    public static FgUserCustomerDetail Inst(GTTraveller traveller, FgUserCustomerList.onDetailBack backListener) {
        FgUserCustomerDetail inst = new FgUserCustomerDetail();
        inst.traveller = traveller;
        inst.backListener = backListener;
        return inst;
    }

    @Override
    public int onGetViewContentId() {
        return super.onGetViewContentId();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.fg_user_customer_detail);
        // initView must run first so traveller is non-null and the recycler has its layout manager
        // before loadMemberCard's callback uses them; the loading indicator shown next is hidden
        // by either outcome of that request.
        initView();
        showLoading();
        loadMemberCard();
        loadTypePaper();

    }

    private void initView() {
        // Runs before the country pickers are set up so they receive the loaded list.
        convertDocumentType();
        phoneInput = fV(R.id.traveller_phone);
        genderInput = fV(R.id.traveller_gender);
        fistNameInput = fV(R.id.traveller_first_name);
        lastNameInput = fV(R.id.traveller_last_name);
        emailInput = fV(R.id.traveller_email);
        birthDayInput = fV(R.id.traveller_birthday);
        nationInput = fV(R.id.traveller_nation);
        paperInput = fV(R.id.traveller_paper);
        paperNationInput = fV(R.id.traveller_pager_nation);
        paperNumberInput = fV(R.id.traveller_paper_number);
        paperExpireInput = fV(R.id.traveller_pager_expire);
        lnAddCard = fV(R.id.lnAddCard);
        btnDelete = fV(R.id.btnDelete);
        btnSave = fV(R.id.btnSave);
        memberRcl = fV(R.id.recyclerViewCard);

        memberRcl.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


        TextView infoTitleView = fV(R.id.traveller_info_title);
        // Each tap flips the section's visibility and swaps the end-side arrow icon to match;
        // passing 0 for the other positions leaves them without a drawable.
        infoTitleView.setOnClickListener(v -> {
            isShowInfo = !isShowInfo;
            goneOrVisibleBy(R.id.traveller_info, isShowInfo);
            infoTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowInfo ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name, 0);
        });
        TextView paperTitleView = fV(R.id.traveller_paper_title);
        paperTitleView.setOnClickListener(v -> {
            isShowPaper = !isShowPaper;
            goneOrVisibleBy(R.id.traveller_paper_content, isShowPaper);
            paperTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowPaper ? R.drawable.ic_action_name_horizital : R.drawable.ic_action_name, 0);
        });
        // While the phone field has focus the label moves to the code view as a hint; on losing
        // focus the phone hint is restored only if nothing was typed.
        phoneInput.getInputPhoneView().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneInput.getCodeView().setHint(getString(R.string.user_cus_phone));
                phoneInput.getPhoneView().setHint("");
            } else {
                if (TextUtils.isEmpty(phoneInput.getInputPhoneView().getText().toString())) {
                    phoneInput.getCodeView().setHint("");
                    phoneInput.getPhoneView().setHint(getString(R.string.booking_input_phone_hint));
                }
            }
        });

        nationInput.setData(gtCountryList);
        // The pickers store country names; codes are derived later by getCountryCode when saving.
        nationInput.setOnPickerListener(gtCountry -> {
            nationInput.setValue(gtCountry.name);
        });

        paperNationInput.setData(gtCountryList);
        paperNationInput.setOnPickerListener(gtCountry -> {
            paperNationInput.setValue(gtCountry.name);
        });

        birthDayInput.setPickerDOB(0, 100);


        paperExpireInput.setPickerExpire(6);

        // The only document option offered is the passport label.
        paperInput.setData(new ArrayList<String>() {{
            add(PASS_PORT);
        }});

        // Writes the document code to the traveller at once, before save; a label other than the
        // passport one would leave documentType unchanged.
        paperInput.setOnPickerListener(s -> {
            if (s.equalsIgnoreCase(PASS_PORT)) {
                traveller.documentType = "PP";
            }
            paperInput.setValue(s);

        });

        // Appends an empty card row; see addNewMemberCard for when this does nothing.
        lnAddCard.setOnClickListener(v -> {
            addNewMemberCard();
        });

        btnSave.setOnClickListener(v -> {
            onAddOrUpdateCustomer(traveller);
        });

        btnDelete.setOnClickListener(v -> {
            onDeleteTraveller();
        });

        // A traveller with a null or empty id is treated as new and replaced by a fresh
        // GTTraveller, so any fields it carried are dropped.
        if (traveller == null || TextUtils.isEmpty(traveller.id)) {
            isAdd = true;
            sText(R.id.tvHeaderText, R.string.user_customer_detail_add_title);
            traveller = new GTTraveller();
        } else {
            isAdd = false;
            sText(R.id.tvHeaderText, R.string.user_customer_detail_edit_title);
            fillData(traveller);
        }
        // Runs after the branch above, so traveller is never null here; visibility follows add
        // mode or the traveller's default flag.
        goneOrVisibleBy(R.id.btnDelete, isAdd || traveller.isDefault);
    }

    private void fillData(GTTraveller traveller) {
        GTLogger.log(new Gson().toJson(traveller));


        genderInput.setValue(traveller.gender);
        fistNameInput.setValue(traveller.firstName);
        lastNameInput.setValue(traveller.lastName);
        emailInput.setValue(traveller.email);
        // Any document type other than "PP" (compared ignoring case) leaves the picker empty.
        paperInput.setValue(traveller.documentType != null && traveller.documentType.equalsIgnoreCase("PP") ? PASS_PORT : null);
        phoneInput.setValue(traveller.phoneNumber);
        paperNumberInput.setValue(traveller.documentNumber);
        // Dates are held as strings on the model and parsed by GTDateUtils.getDate before being
        // shown.
        birthDayInput.setValue(GTDateUtils.getDate(traveller.dobTraveller));
        paperExpireInput.setValue(GTDateUtils.getDate(traveller.expiredDate));
        // country and nationality hold codes; getCountryName turns them into the display names the
        // pickers use, and returns null when no cached country matches.
        if (traveller.country != null) {
            nationInput.setValue(getCountryName(traveller.country));
        }
        if (traveller.nationality != null) {
            paperNationInput.setValue(getCountryName(traveller.nationality));
        }
    }

    /**
     * Creates a new adapter over the given list on each call, replacing any earlier one.
     */
    private void fillMemberCard(List<com.vn.pelrira.core.models.MemberCard> memberCards) {

        memberCardAdapter = new MemberCardAdapter(memberCards);
        memberRcl.setAdapter(memberCardAdapter);
    }

    /*
     * loads the cached country list
     * */
    private void convertDocumentType() {
        gtCountryList = GTCacheRepository.Ins().getCountry(getContext());
    }

    private void addNewMemberCard() {
        // The adapter exists only after the member card lookup succeeds, so taps before that, or
        // after a failed lookup, add nothing.
        if (memberCardAdapter != null) {

            memberCardAdapter._items.add(new com.vn.pelrira.core.models.MemberCard());
            // Notifies only the new last position, e.g. with two cards already present the new row
            // is inserted at index 2.
            memberRcl.getAdapter().notifyItemInserted(memberCardAdapter._items.size() - 1);

        }

    }

    /**
     * The save button passes the field itself, so the values written by updateModelFromGetValue
     * are the ones serialized here.
     */
    private void onAddOrUpdateCustomer(GTTraveller traveller) {
        // Validation runs on the current inputs before anything is copied, so a failed check
        // copies nothing from the form into the model.
        if (!isValidateField()) return;

        updateModelFromGetValue();

        GTLogger.log(traveller.toUpdateOrAddTravellerPayLoad());
        showLoading();
        B2CUsers.updateTraveller(traveller.toUpdateOrAddTravellerPayLoad(), new APIListener<List<GTTraveller>>() {
            @Override
            public void onRequestSuccess(List<GTTraveller> travellers) {
                hideLoading();
                // The shared flag is set before the dialog appears, so it stays set even if the
                // dialog is never confirmed.
                AppState.getIns().travellerHasUpdate = true;
                String msg = !isAdd ? getString(R.string.update_success) : getString(R.string.add_success);
                // Only confirming the dialog notifies the listener and pops the screen.
                GTDialogHelper.alert(getContext(), getString(R.string.update), msg, true, v -> {
                    backListener.onBack(true);
                    getGTActivity().onBackPressed();
                });
            }

            @Override
            public void onRequestError(int errCode, String msg) {
                hideLoading();
                // Errors show the server message and keep the form open for another attempt.
                GTDialogHelper.alert(getContext(), msg);
            }
        });
    }

    private void onDeleteTraveller() {
        showLoading();
        // Deletes by the traveller's id and follows the same success pattern as saving: flag,
        // dialog, then listener and back navigation.
        B2CUsers.deleteTraveller(traveller.id, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String s) {
                hideLoading();
                AppState.getIns().travellerHasUpdate = true;
                GTDialogHelper.alert(getContext(), getString(R.string.update), getString(R.string.del_customer_title), true, v -> {
                    backListener.onBack(true);
                    getGTActivity().onBackPressed();
                });
            }

            @Override
            public void onRequestError(int errCode, String msg) {
                hideLoading();
                GTDialogHelper.alert(getContext(), msg);
            }
        });
    }

    private void showPaperPicker(GTInputPicker picker) {
        if (typePager == null || typePager.size() <= 0)
            return;
        GTTypePagerPicker pagerOptionsPicker =
                new GTTypePagerPicker(getContext(), typePager, new GTTypePagerPicker.OnActionClickedListener() {
                    @Override
                    public void ActionCallBack(MemberCard pagerType) {
                        picker.setValue(pagerType.description);
                        updateModelFromSelect(picker, pagerType.lookupValue);
                    }
                });
        pagerOptionsPicker.show();
    }

    private void showCountryPicker(GTMaterialInputView view) {
        new GTCountryPicker(getContext(), gtCountryList, gtCountry -> {
            view.setValue(gtCountry.name);
            updateModelFromSelect(view, gtCountry.code);
        }).show();

    }

    private void showDatePicker(GTInputPickerCalendar view, String hint, Date maxDate, int type) {
        GTDateDialog.Inst(type, hint, maxDate, d -> {
            // type 0 shows a full date, type 1 month and year
            String date = "";
            switch (type) {
                case 0:
                    date = GTDateUtils.stringDDMMYYYY(d);
                    break;
                case 1:
                    date = GTDateUtils.convertDateToString(d, "MM/yyyy");
                    break;
            }
            view.setValue(date);
            if (traveller == null) {
                traveller = new GTTraveller();
            }
            traveller.dobTraveller = GTDateUtils.stringISO8601(d);
        }).showDefault(getContext());
    }

    private void updateModelFromSelect(View view, String code) {
    }

    private void updateModelFromGetValue() {
        // Mandatory fields are overwritten every time, and the birthday is stored twice: as the
        // raw entity in dob and as an ISO 8601 string in dobTraveller.
        traveller.gender = genderInput.getEntity();
        traveller.lastName = lastNameInput.getEntity();
        traveller.firstName = fistNameInput.getEntity();
        traveller.dob = birthDayInput.getEntity();
        traveller.dobTraveller = GTDateUtils.stringISO8601(birthDayInput.getEntity());
        // Names from the pickers are mapped back to codes; an unmatched or empty name stores null.
        traveller.country = getCountryCode(nationInput.getEntity());
        traveller.nationality = getCountryCode(paperNationInput.getEntity());
        traveller.expiredDate = GTDateUtils.stringISO8601(paperExpireInput.getEntity());
        // Phone, email and document number are written only when non-empty, so clearing one of
        // them keeps the value the traveller already had.
        if (!TextUtils.isEmpty(phoneInput.getPhone())) {
            traveller.phoneNumber = phoneInput.getPhone();
        }
        if (!TextUtils.isEmpty(emailInput.getEntity())) {
            traveller.email = emailInput.getEntity();
        }
        if (!TextUtils.isEmpty(paperNumberInput.getEntity())) {
            traveller.documentNumber = paperNumberInput.getEntity();
        }
        if (memberCardAdapter != null
                && memberCardAdapter._items != null
                && memberCardAdapter._items.size() > 0

        ) {
            // Iterates a copy of the adapter list; a row is added only when both description and
            // cardType are set and contains does not already find it in the traveller's list.
            for (com.vn.pelrira.core.models.MemberCard item : new ArrayList<>(memberCardAdapter._items)) {
                if (
                        !TextUtils.isEmpty(item.description)
                                && !TextUtils.isEmpty(item.cardType)
                                && !traveller.memberCards.contains(item)

                ) {
                    traveller.memberCards.add(item);
                }

            }
        }


    }

    private void loadMemberCard() {
        // Requests the "air_member_card" lookup with an empty second argument; on success the list
        // backs the card type picker.
        B2CUsers.getMemberCardList("air_member_card", "", new APIListener<List<MemberCard>>() {
            @Override
            public void onRequestSuccess(List<MemberCard> memberCardList) {

                contentLookupList = memberCardList;

                // Built only after contentLookupList is set, because binding a row streams that
                // list.
                fillMemberCard(traveller.memberCards);
                hideLoading();
            }

            @Override
            public void onRequestError(int errCode, String msg) {

                // On failure no adapter is created, so the card list stays empty and adding cards
                // does nothing.
                hideLoading();
            }
        });


    }

    /**
     * Matches the code against either cardType or lookupValue, ignoring case, and keeps the last
     * match, returning "" when none matches; a null code throws inside the loop, the exception is
     * caught, and the result is still "", as for a newly added card with no type.
     */
    private String numberToName(List<MemberCard> lookupResults, String numberCode) {
        String result = "";
        try {
            for (int i = 0; i < lookupResults.size(); i++) {
                if (numberCode.equalsIgnoreCase(lookupResults.get(i).cardType)
                        || numberCode.equalsIgnoreCase(lookupResults.get(i).lookupValue)

                ) {
                    result = lookupResults.get(i).description;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private boolean isValidateField() {
        // The four mandatory fields are checked first, in form order, stopping at the first
        // failure.
        if (!genderInput.isValidEntity()) return false;
        if (!lastNameInput.isValidEntity()) return false;
        if (!fistNameInput.isValidEntity()) return false;
        if (!birthDayInput.isValidEntity()) return false;

        // The document section is optional, but once any of its four fields has a value the empty
        // ones are checked in the order type, nationality, number, expiry, and the first one that
        // also fails its own check gets an error.
        if (!TextUtils.isEmpty(paperInput.getEntity())
                || !TextUtils.isEmpty(paperNationInput.getEntity())
                || !TextUtils.isEmpty(paperNumberInput.getEntity())
                || paperExpireInput.getEntity() != null) {
            if (TextUtils.isEmpty(paperInput.getEntity()) && !paperInput.isValidEntity()) {
                paperInput.setError(R.string.error_empty_paper);
                return false;
            }
            if (TextUtils.isEmpty(paperNationInput.getEntity()) && !paperNationInput.isValidEntity()) {
                paperNationInput.setError(R.string.error_empty_nation);
                return false;
            }
            if (TextUtils.isEmpty(paperNumberInput.getEntity()) && !paperNumberInput.isValidEntity()) {
                paperNumberInput.setError(R.string.error_title_empty_pasport);
                return false;
            }
            if (paperExpireInput.getEntity() == null && !paperExpireInput.isValidEntity()) {
                paperExpireInput.setError(R.string.error_title_empty_expire_date);
                return false;
            }
        }

        // Cards are read from the traveller's list; a card with neither type nor number is
        // skipped, while a card with only one of them fails.
        if (traveller.memberCards.size() > 0) {
            AtomicInteger index = new AtomicInteger();
            AtomicBoolean isValidate = new AtomicBoolean(true);

            // Atomic holders are used because the lambda cannot assign local variables; errors are
            // drawn only on rows that currently have a view holder, but any incomplete card still
            // fails validation.
            traveller.memberCards.stream().forEach(element -> {
                if (!TextUtils.isEmpty(element.cardType) || !TextUtils.isEmpty(element.cardNumber)) {
                    // index counts every card, and it is used as the adapter position of the row.
                    RecyclerView.ViewHolder viewHolderForAdapterPosition = memberRcl.findViewHolderForAdapterPosition(index.get());
                    if (TextUtils.isEmpty(element.cardType)) {
                        if (viewHolderForAdapterPosition != null) {
                            GTInputPicker local = viewHolderForAdapterPosition.itemView.findViewById(R.id.inputCardFullName);
                            local.setError(R.string.picker_card_title);
                        }
                        isValidate.set(false);
                    }
                    if (TextUtils.isEmpty(element.cardNumber)) {
                        if (viewHolderForAdapterPosition != null) {
                            GTNormalInput local = viewHolderForAdapterPosition.itemView.findViewById(R.id.inputCardNumber);
                            local.setError(R.string.error_title_empty_member_card_number);
                        }
                        isValidate.set(false);
                    }
                }
                index.getAndIncrement();

            });

            if (!isValidate.get()) return false;
        }

        return true;
    }

    private String getCountryCode(String countryVal) {
        if (countryVal != null && gtCountryList != null) {
            // Returns the code of the first country whose name matches ignoring case, or null;
            // getCountryName does the reverse lookup.
            GTCountry gtCountry = gtCountryList.stream().filter(c -> c.name.equalsIgnoreCase(countryVal)).findFirst().orElse(null);
            return gtCountry != null ? gtCountry.code : null;
        }
        return null;
    }

    private String getCountryName(String countryCode) {
        if (countryCode != null && gtCountryList != null) {
            GTCountry gtCountry = gtCountryList.stream().filter(c -> c.code.equalsIgnoreCase(countryCode)).findFirst().orElse(null);
            return gtCountry != null ? gtCountry.name : null;
        }
        return null;
    }

    private void loadTypePaper() {
    }

    /**
     * Edits card rows in place: each row binds the type picker and number field to the item at its
     * position, and changes are written straight into _items.
     */
    class MemberCardAdapter extends GTBaseComplexAdapter<com.vn.pelrira.core.models.MemberCard> {
        public MemberCardAdapter(List<com.vn.pelrira.core.models.MemberCard> _items) {
            super(_items);
            setArrItemLayoutId(new int[]{R.layout.item_member_card_edit});
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int i) {
            // The position is captured at bind time and used by every listener below; rebinding
            // after a change refreshes it.
            final int position = holder.getBindingAdapterPosition();
            com.vn.pelrira.core.models.MemberCard memberCard = _items.get(position);
            GTInputPicker inputCardFullName = holder.itemView.findViewById(R.id.inputCardFullName);
            GTNormalInput inputCardNumber = holder.itemView.findViewById(R.id.inputCardNumber);
            TextView txtTileDelete = holder.itemView.findViewById(R.id.txtTileDelete);
            LinearLayout lnTitle = holder.itemView.findViewById(R.id.lnTitle);
            ImageView imgDelete = holder.itemView.findViewById(R.id.imgDelete);


            // The picker lists descriptions, so a selection is mapped back to a lookup entry by
            // its description below.
            inputCardFullName.setData(contentLookupList.stream()
                    .map(MemberCard::getDescription).collect(Collectors.toList()));

            inputCardFullName.setValue(numberToName(contentLookupList, memberCard.cardType));
            // The previous watcher is kept as a tag on the recycled EditText and removed before
            // setValue, so filling in this card's number does not write it into the item the view
            // showed before; the new watcher is attached only after setValue for the same reason.
            TextWatcher oldWatcher = (TextWatcher) inputCardNumber.getEditText().getTag(R.id.inputCardNumber);
            if (oldWatcher != null) {
                inputCardNumber.getEditText().removeTextChangedListener(oldWatcher);
            }
            inputCardNumber.setValue(memberCard.cardNumber);
            // Titles are 1-based, e.g. position 2 shows the card label followed by 3; the title
            // row holding the delete icon is hidden for the first card.
            txtTileDelete.setText(getString(R.string.p_card) + " " + (position + 1));
            if (position != 0) {
                lnTitle.setVisibility(View.VISIBLE);

            } else {
                lnTitle.setVisibility(View.GONE);
            }
            inputCardFullName.setOnPickerListener((selectValue) -> {

                inputCardFullName.setValue(selectValue);
                // A description with no lookup match changes only the displayed text, not the
                // item.
                MemberCard memberCardLk = contentLookupList.stream().filter(e -> e.description.equalsIgnoreCase(selectValue))
                        .findFirst().orElse(null);
                if (memberCardLk == null) return;

                this._items.get(position).id = memberCardLk.id;
                // travellerId is parsed from the string id and is null for a traveller that has no
                // id yet; parseInt throws on a non-numeric id.
                this._items.get(position).travellerId = !TextUtils.isEmpty(traveller.id) ? Integer.valueOf(Integer.parseInt(traveller.id)) : null;
                this._items.get(position).customerCode = traveller.customerCode;
                this._items.get(position).cardType = memberCardLk.cardType;

                // Rebinding shows the description derived from the new cardType through
                // numberToName.
                this.notifyItemChanged(position);

            });

            imgDelete.setOnClickListener(v -> {
                // notifyDataSetChanged rebinds every row, so after a removal the positions
                // captured by later rows, and their titles, shift down by one.
                this._items.remove(position);
                this.notifyDataSetChanged();
            });

            TextWatcher cardNumberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeps the item's cardNumber in step with every edit, so validation and
                    // saving read the number from the item rather than from the view.
                    MemberCardAdapter.this._items.get(position).cardNumber = inputCardNumber.getEntity();
                }
            };
            inputCardNumber.getEditText().addTextChangedListener(cardNumberWatcher);
            inputCardNumber.getEditText().setTag(R.id.inputCardNumber, cardNumberWatcher);

        }
    }
}
