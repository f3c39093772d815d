/*
 * Shows the user's saved travellers filtered to one age group and returns the chosen one, with
 * full details, to a picker callback. onViewLoaded sets the header and row layout, then
 * getUserTravellers fetches the list for the current channel and page. lookup filters that list by
 * ageType and toggles the empty view before the list is reloaded. Tapping a row stores it in
 * _selectedTraveler and calls loadDetail. Both the success and the error path of loadDetail hand
 * one traveller to pickerInterface and then close the fragment.
 */
package com.vn.pelrira.lib.ui.booking;

import android.view.View;

import app.pelrira.customer.GTDCustomerAPI;
import app.pelrira.customer.api.B2BFrequencyCard;
import app.pelrira.customer.api.JsonTravellerDetails;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.MemberCard;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseListNew;

import java.util.ArrayList;
import java.util.List;

public class FgTravellerPicker extends FgBaseListNew<GTTraveller> {
    IPickerInterface<GTTraveller> pickerInterface;
    private int ageType = 0; // 0: Adult, 1: Child, 2: Infant

    /**
     * Factory that sets the age group used by lookup. A value outside 0 to 2 matches no branch
     * there, so the list comes out empty.
     */
    public static FgTravellerPicker Ins(int ageType) {
        FgTravellerPicker instance = new FgTravellerPicker();
        instance.ageType = ageType;
        return instance;
    }

    public void setPickerInterface(IPickerInterface<GTTraveller> pickerInterface) {
        this.pickerInterface = pickerInterface;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        headerView.setHeaderTitle(getString(R.string.traveller_picker_header));
        setItemViewId(R.layout.item_traveller_picker);
        getUserTravellers();
    }

    private void getUserTravellers() {
        showLoading();
        // The endpoint is told which channel to serve, based on the app-wide
        // GTAppSettings.isB2BChannel flag.
        String channel = GTAppSettings.isB2BChannel ? "b2b" : "b2c";
        GTDCustomerAPI api = new GTDCustomerAPI();
        api.customers(channel, pageIndex, new APIListener<List<GTTraveller>>() {
            @Override
            public void onRequestSuccess(List<GTTraveller> result) {
                isLoadingData = false;
                // The server list is filtered by age group before it reaches the adapter, so only
                // matching travellers are shown.
                reloadData(lookup(result));
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // On a failed fetch the loader is hidden and a network alert is shown; the list
                // keeps whatever it showed before.
                hideLoading();
                showAlertNetwork();
            }
        });
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, GTTraveller item, int position) {
        super.onBindItemView(holder, item, position);
        holder.sText(R.id.tv_traveller_name, item.getFullName());
    }

    @Override
    public void onItemViewClick(int position, GTTraveller item) {
        super.onItemViewClick(position, item);
        // Kept so the error path of loadDetail can still return the tapped list item.
        _selectedTraveler = item;
        loadDetail(item.id);
    }

    private void loadDetail(String id) {
        showLoading();
        GTDCustomerAPI api = new GTDCustomerAPI();
        api.getCustomerDetail(id, new APIListener<JsonTravellerDetails>() {
            @Override
            public void onRequestSuccess(JsonTravellerDetails result) {
                hideLoading();
                GTTraveller customer = new GTTraveller();
                // The detail response replaces the blank traveller created on the line above.
                customer = result.toGTTraveller();
                // Each frequency card from the detail becomes a MemberCard on the returned
                // traveller, keeping only its number and type.
                for (B2BFrequencyCard card: result.frequencyCards) {
                    MemberCard memberCard = new MemberCard();
                    memberCard.cardNumber = card.cardNumber;
                    memberCard.cardType = card.cardType;
                    customer.memberCards.add(memberCard);
                }
                if (pickerInterface != null) {
                    pickerInterface.onPicker(customer);
                }
                // The picker closes after a successful detail load even when no pickerInterface is
                // set.
                closeFragment();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                hideLoading();
                // If error, return the traveller selected from the list
                if (pickerInterface != null) {
                    pickerInterface.onPicker(_selectedTraveler);
                }
                closeFragment();
            }
        });
    }

    /**
     * Starts as an empty traveller, so the error path in loadDetail never passes null.
     */
    GTTraveller _selectedTraveler = new GTTraveller();

    /**
     * Keeps only the customers whose age check matches ageType (0 isAdult, 1 isChild, 2 isInfant).
     * For example, with ageType 1, the input [adult, child, child] returns the two children in
     * their original order.
     */
    public List<GTTraveller> lookup(List<GTTraveller> result) {
        List<GTTraveller> list = new ArrayList<>();
        for (GTTraveller customer : result) {
            if (ageType == 0) {
                if (customer.isAdult()) {
                    list.add(customer);
                }
            } else if (ageType == 1) {
                if (customer.isChild()) {
                    list.add(customer);
                }
            } else if (ageType == 2) {
                if (customer.isInfant()) {
                    list.add(customer);
                }
            }
        }
        // The empty view is shown whenever nothing matches, which includes an empty server list.
        if (list.size() <= 0) {
            getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getEmptyView().setVisibility(View.GONE);
        }
        return list;
    }
}
