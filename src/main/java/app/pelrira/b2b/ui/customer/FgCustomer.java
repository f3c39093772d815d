/*
 * Shows a form for adding or editing one saved traveller and sends it to the customer API. When
 * the view loads, the inputs are bound and taps are wired. If a traveller id was given, the record
 * is fetched and copied into the form and into listCards. A lookup list of card types is fetched
 * on its own so card rows can show names. Save validates, copies the inputs and cards back into
 * travellerDetails, then posts it. Delete removes by id. Both report success through the optional
 * listener before closing.
 */
package app.pelrira.b2b.ui.customer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelrira.b2b.R;
import app.pelrira.b2b.ui.BaseFragment;
import app.pelrira.customer.GTDCustomerAPI;
import app.pelrira.customer.api.B2BFrequencyCard;
import app.pelrira.customer.api.JsonTravellerDetails;

import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.MemberCard;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInput;
import com.vn.pelrira.lib.dialog.GTAirCardPicker;
import com.vn.pelrira.lib.ui.custom.GTGenderView;
import com.vn.pelrira.lib.ui.custom.GTInputPicker;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputCountryPicker;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FgCustomer extends BaseFragment {

    private GTInputDate birthDayInput;
    /**
     * Card-type lookup filled by loadMemberCard; it stays null until that response arrives, and
     * numberToName then returns an empty name.
     */
    List<MemberCard> contentLookupList;

    private GTGenderView genderInput;
    private GTNormalInput fistNameInput;
    private GTNormalInput lastNameInput;
    private GTNormalInput emailInput;
    private GTPhoneInput phoneInput;

    private GTInputCountryPicker inputCountry;

    private GTNormalInput inputPassport;
    private GTInputDate inputPassportExpire;
    private GTInputCountryPicker inputNationality;

    private GTNormalInput inputVatCompany;
    private GTNormalInput inputVatTaxNo;
    private GTNormalInput inputVatAddress;

    /**
     * Starts empty for add mode and is replaced by the fetched record in edit mode. updateEntity
     * overwrites only the form's fields, so any other fields of the fetched record are posted back
     * unchanged.
     */
    JsonTravellerDetails travellerDetails = new JsonTravellerDetails();
    private RecyclerView memberRcl;
    private MemberCardAdapter memberCardAdapter;
    /**
     * Cards shown in the list: filled from the fetched record by updateUI and read back into
     * travellerDetails by updateEntity.
     */
    List<MemberCard> listCards = new ArrayList<>();


    @Override
    public int onGetViewContentId() {
        return R.layout.fg_user_customer;
    }

    private String travellerId;
    IDataChanged<GTTraveller> _listener;

    /**
     * An empty or null travellerId selects add mode in initView. The listener may be null, and
     * every use checks for that.
     */
    public FgCustomer(String travellerId, IDataChanged<GTTraveller> listener) {
        this.travellerId = travellerId;
        _listener = listener;
    }

    /**
     * Leaves travellerId and the listener null, so the form opens in add mode and nobody is
     * notified after save or delete.
     */
    public FgCustomer() {

    }

    @Override
    public void onViewLoaded() {
        // initView creates the card adapter before loadMemberCard runs, so the lookup response can
        // refresh the rows once it arrives.
        super.onViewLoaded();
        initView();
        loadMemberCard();
    }

    private void initView() {
        genderInput = fv(R.id.traveller_gender);
        fistNameInput = fv(R.id.traveller_first_name);
        lastNameInput = fv(R.id.traveller_last_name);
        emailInput = fv(R.id.traveller_email);
        phoneInput = fv(R.id.traveller_phone);
        birthDayInput = fv(R.id.traveller_birthday);
        inputCountry = fV(R.id.traveller_nation);
        birthDayInput.setPickerDOB(0, 100);
        inputNationality = fV(R.id.traveller_pager_nation);

        inputPassport = fV(R.id.traveller_paper_number);
        inputPassportExpire = fV(R.id.traveller_pager_expire);
        inputPassportExpire.setPickerExpire(6);

        inputVatCompany = fv(R.id.inputVatCompany);
        inputVatTaxNo = fv(R.id.inputVatTaxNo);
        inputVatAddress = fv(R.id.inputVatAddress);
        memberRcl = fV(R.id.recyclerViewCard);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        memberRcl.setLayoutManager(linearLayoutManager);

        // Moves the hint between the code and number fields: focus shows it on the code view, and
        // leaving an empty number restores the number hint.
        phoneInput.getInputPhoneView().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneInput.getCodeView().setHint(getString(R.string.user_cus_phone));
                phoneInput.getPhoneView().setHint("");
            } else {
                String phone = phoneInput.getInputPhoneView().getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneInput.getCodeView().setHint("");
                    phoneInput.getPhoneView().setHint(getString(R.string.booking_input_phone_hint));
                }
            }
        });

        getViewBuidler()
                .sTap(R.id.lnAddCard, view -> addNewMemberCard())
                .sTap(R.id.btnSave, view -> saveTraveller())
                .sTap(R.id.btnDelete, view -> remove_traveller())
        ;
        // Add mode has no record to remove, so only this branch sets the delete button through
        // goneOrVisibleBy and skips loading details.
        if (TextUtils.isEmpty(travellerId)) {
            setHeaderText(R.string.user_customer_detail_add_title);
            goneOrVisibleBy(R.id.btnDelete, true);
        } else {
            setHeaderText(R.string.user_customer_detail_edit_title);
            // The detail response calls updateUI, which uses memberCardAdapter. That adapter is
            // assigned a few lines below, so the response must arrive after initView returns.
            loadDetail(travellerId);
        }
        removeHeaderSpacing();
        memberCardAdapter = new MemberCardAdapter(listCards);
        memberRcl.setAdapter(memberCardAdapter);
    }


    /**
     * Keeps the fetched record as travellerDetails so a later save posts it back with the edited
     * fields; on error only a network alert is shown.
     */
    private void loadDetail(String travellerId) {
        showLoading();
        new GTDCustomerAPI().getCustomerDetail(travellerId, new APIListener<JsonTravellerDetails>() {
            @Override
            public void onRequestSuccess(JsonTravellerDetails details) {
                travellerDetails = details;
                updateUI(details);
                hideLoading();
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                showAlertNetwork();
            }
        });
    }

    /**
     * Both dates are read as "dd/MM/yyyy" text. Each country is wrapped as a GTCountry with the
     * fixed code "vn" and the server's name. Cards are appended to listCards without clearing it
     * first.
     */
    private void updateUI(JsonTravellerDetails details) {
        genderInput.setValue(details.gender);
        fistNameInput.setValue(details.firstName);
        lastNameInput.setValue(details.lastName);
        emailInput.setValue(details.email);
        phoneInput.setValue(details.phoneNumber1);
        birthDayInput.setValue(GTDateUtils.getDateBy(details.dateOfBirth, "dd/MM/yyyy"));
        inputCountry.setValue(new GTCountry("vn", details.country));
        inputPassport.setValue(details.passportNumber);
        inputPassportExpire.setValue(GTDateUtils.getDateBy(details.expiredDateStr, "dd/MM/yyyy"));
        inputNationality.setValue(new GTCountry("vn", details.issuingCountry));
        inputVatCompany.setValue(details.companyName);
        inputVatTaxNo.setValue(details.companyTaxCode);
        inputVatAddress.setValue(details.address);
        if (details.frequencyCards != null) {
            for (B2BFrequencyCard b2BFrequencyCard : details.frequencyCards) {
                MemberCard memberCard = new MemberCard();
                memberCard.cardNumber = b2BFrequencyCard.cardNumber;
                memberCard.cardType = b2BFrequencyCard.cardType;
                listCards.add(memberCard);
            }
        }
        // A full refresh is used because any number of cards may have been appended.
        memberCardAdapter.notifyDataSetChanged();
    }

    /**
     * Appends an empty card and announces just the new last index, for example index 2 when two
     * cards were already shown.
     */
    private void addNewMemberCard() {

        if (memberCardAdapter != null) {
            memberCardAdapter._items.add(new MemberCard());
            memberRcl.getAdapter().notifyItemInserted(memberCardAdapter._items.size() - 1);
        }
    }

    /**
     * Only valid input reaches the network. After success, the listener gets a new empty
     * GTTraveller, not the saved data, and the fragment closes only when the info dialog's action
     * runs.
     */
    private void saveTraveller() {
        if (!isValidateField()) return;
        showLoading();
        updateEntity();
        new GTDCustomerAPI().customer_save(travellerDetails, new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer res) {
                info("Cập nhật thông tin khách quen thành công.", v -> {
                    if (_listener != null)
                        _listener.onChanged(new GTTraveller());
                    closeFragment();
                });
                hideLoading();
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                showAlertNetwork();
                hideLoading();
            }
        });
    }

    /**
     * Deletes by travellerId; in add mode no record exists to delete.
     */
    private void remove_traveller() {
        showLoading();
        new GTDCustomerAPI().remove(travellerId, new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer res) {
                hideLoading();
                info("Xóa thông tin khách quen thành công.", v -> {
                    if (_listener != null)
                        _listener.onChanged(new GTTraveller());
                    closeFragment();
                });
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                showAlertNetwork();
            }
        });
    }

    /**
     * Copies every form field into travellerDetails before saving. Gender is uppercased. Birth
     * date goes out in two formats, so 5 March 1990 becomes dateOfBirth "05/03/1990" and dob
     * "1990-03-05". Only the country names are kept.
     */
    private void updateEntity() {
        travellerDetails.gender = genderInput.getEntity().toUpperCase();
        travellerDetails.lastName = lastNameInput.getEntity();
        travellerDetails.firstName = fistNameInput.getEntity();
        travellerDetails.email = emailInput.getEntity();
        travellerDetails.phoneNumber1 = phoneInput.getPhoneNumber();
        travellerDetails.dateOfBirth = birthDayInput.getDateString("dd/MM/yyyy");
        travellerDetails.dob = birthDayInput.getDateString("yyyy-MM-dd");
        travellerDetails.country = inputCountry.getEntity().name;
        travellerDetails.passportNumber = inputPassport.getEntity();
        travellerDetails.expiredDateStr = inputPassportExpire.getDateString("dd/MM/yyyy");
        travellerDetails.issuingCountry = inputNationality.getEntity().name;
        travellerDetails.companyName = inputVatCompany.getEntity();
        travellerDetails.companyTaxCode = inputVatTaxNo.getEntity();
        travellerDetails.address = inputVatAddress.getEntity();

        // Cards are rebuilt from listCards each time, clearing the old list first, so saving twice
        // does not post duplicates.
        if (travellerDetails.frequencyCards == null)
            travellerDetails.frequencyCards = new ArrayList<>();
        travellerDetails.frequencyCards.clear();
        for (MemberCard memberCard : listCards) {
            B2BFrequencyCard card = new B2BFrequencyCard();
            card.cardType = memberCard.cardType;
            card.cardNumber = memberCard.cardNumber;
            travellerDetails.frequencyCards.add(card);
        }
    }

    /**
     * Errors are ignored, so card names simply stay blank when the lookup fails.
     */
    private void loadMemberCard() {
        new GTDCustomerAPI().get_member_cards(new APIListener<List<MemberCard>>() {
            @Override
            public void onRequestSuccess(List<MemberCard> response) {
                contentLookupList = response;
                if (memberCardAdapter != null)
                    memberCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int errorCode, String message) {

            }
        });
    }

    /**
     * Scans the whole list without stopping and compares types case-insensitively, so the last
     * match wins; for example, type "vn" matches an entry of type "VN". A null list before the
     * lookup loads, or the null type of a new card, throws inside the try, and the method returns
     * "".
     */
    private String numberToName(List<MemberCard> list, String numberId) {
        String numberStr = "";
        try {
            for (int i = 0; i < list.size(); i++) {
                if (numberId.equalsIgnoreCase(list.get(i).cardType)) {
                    numberStr = list.get(i).description;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberStr;
    }

    /**
     * Only gender, last name and first name are required, and they are checked in that order,
     * stopping at the first invalid one.
     */
    private boolean isValidateField() {
        if (!genderInput.isValidEntity()) return false;
        if (!lastNameInput.isValidEntity()) return false;
        if (!fistNameInput.isValidEntity()) return false;
        return true;
    }

    // Adapter for the traveller's member cards
    class MemberCardAdapter extends GTBaseComplexAdapter<MemberCard> {

        /**
         * Every row uses the single edit layout, whatever the view type.
         */
        public MemberCardAdapter(List<MemberCard> items) {
            super(items);
            setArrItemLayoutId(
                    new int[]{R.layout.item_member_card_edit}
            );
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int viewType) {
            // This bind-time position is captured by the picker and delete handlers. Any full
            // refresh rebinds the rows and replaces those captured values.
            int position = holder.getBindingAdapterPosition();
            MemberCard item = _items.get(holder.getBindingAdapterPosition());

            GTInputPicker inputCardFullName = holder.itemView.findViewById(R.id.inputCardFullName);
            com.vn.pelrira.lib.ui.custom.GTNormalInput inputCardNumber = holder.itemView.findViewById(R.id.inputCardNumber);
            TextView txtTileDelete = holder.itemView.findViewById(R.id.txtTileDelete);
            LinearLayout lnTitle = holder.itemView.findViewById(R.id.lnTitle);
            ImageView imgDelete = holder.itemView.findViewById(R.id.imgDelete);

            // Shows a blank name until contentLookupList arrives and loadMemberCard refreshes the
            // rows.
            inputCardFullName.setValue(numberToName(contentLookupList, item.cardType));
            inputCardNumber.setValue(item.cardNumber);

            // Row titles are 1-based, so position 0 reads as the p_card text followed by " 1".
            txtTileDelete.setText(getString(R.string.p_card) + " " + (position + 1));
            lnTitle.setVisibility(View.VISIBLE);


            inputCardFullName.getEditText().setOnClickListener(view -> {
                // The picked card sets the row's id and type. travellerId is parsed with
                // Integer.parseInt in edit mode, which throws on a non-numeric id, and is null in
                // add mode.
                GTAirCardPicker dialog = new GTAirCardPicker(getContext(), member_card -> {
                    _items.get(position).id = member_card.id;
                    _items.get(position).travellerId = !TextUtils.isEmpty(travellerId) ? Integer.parseInt(travellerId) : null;
                    _items.get(position).cardType = member_card.cardType;
                    notifyItemChanged(position);
                });
                dialog.show();
            });

            // A full refresh after removal renumbers the titles of the rows below.
            imgDelete.setOnClickListener(view -> {
                _items.remove(position);
                notifyDataSetChanged();
            });
            inputCardNumber.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Uses the holder's live position rather than the captured one, and skips
                    // writing when the row is unbound or the index has fallen off the end after a
                    // removal.
                    int current = holder.getBindingAdapterPosition();
                    if (current == RecyclerView.NO_POSITION || current >= _items.size()) return;
                    _items.get(current).cardNumber = inputCardNumber.getEntity();
                }
            });

        }
    }

}
