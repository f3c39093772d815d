/*
 * Shows how to pay by cash or bank transfer. Bank accounts come from the cache repository and fill
 * a one-column list. Tapping a row hides the list, shows the detail panel and fills it through
 * setData with that bank's name, holder, account number and logo. The B2B channel flag picks which
 * of the two panels is shown first. The OK button backs out of the screen, and the expiry row and
 * footer inherited from the base payment screen are hidden here.
 */
package com.vn.pelrira.lib.ui.payments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BankModel;
import com.vn.pelrira.lib.repository.GTCacheRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FgPaybyCashBank extends FgBasePayment {

    BankAdapter adapter;
    LinearLayout lnBank, lnBankVietCombank
            , lnBankTcb
            , lnBankVtb;
    RecyclerView rcvBank;
    ImageView   imgLogo;
    List<BankModel> bankModelList = new ArrayList<>();

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The content layout is added before any fV lookups, since the views found below live in
        // it.
        addContent(R.layout.payment_cash_bank);
        sTap(R.id.btOK,v->{
            getActivity().onBackPressed();
        });
        lnPaymentExpire.setVisibility(View.GONE);
        gtFooter.setVisibility(View.GONE);
        lnBank = fV(R.id.lnBank);
        lnBankVietCombank = fV(R.id.lnBankVietCombank);
        lnBankTcb = fV(R.id.lnBankTcb);
        lnBankVtb = fV(R.id.lnBankVtb);
        imgLogo = fV(R.id.imgLogo);
        rcvBank = fV(R.id.rcvBank);
        GridLayoutManager manager = new GridLayoutManager(getContext(),1);
        rcvBank.setLayoutManager(manager);
        // Replaces the initial empty list with the cached banks, and the adapter is then built on
        // this list.
        bankModelList = GTCacheRepository.Ins().getBank(getContext());
        adapter = new BankAdapter(bankModelList);
        rcvBank.setAdapter(adapter);
        // Outside the B2B channel it starts on the detail panel with its three fixed bank rows; in
        // the B2B channel, which has no fixed rows, it starts on the bank list.
        lnBank.setVisibility(GTAppSettings.isB2BChannel ? View.GONE : View.VISIBLE);
        rcvBank.setVisibility(GTAppSettings.isB2BChannel ? View.VISIBLE : View.GONE);
        if (!GTAppSettings.isB2BChannel){
            lnBankVietCombank.setVisibility(View.VISIBLE);
            lnBankTcb.setVisibility(View.VISIBLE);
            lnBankVtb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAction(int action) {
        super.onAction(action);

    }

    private void setData(BankModel models) {
        sText(R.id.txtNameBanks, models.getBankName());
        sText(R.id.txtAcountName, getString(R.string.account_holder_title) + models.getAccountName());
        sText(R.id.numberBank, getString(R.string.cccount_number_title) + models.getAccountNumber());

        // The logo file is named after the upper-cased bank code. Code "abc" gives "ABC.jpg" if
        // that file is in the banks asset folder, and otherwise "ABC.png", which is loaded without
        // a check.
        String logoName = models.getBankCode().toUpperCase() + ".jpg";
        String uri = "file:///android_asset/banks/";
        String url;

        if (existFile(logoName)) {
            url = uri + logoName;
        } else {
            logoName = models.getBankCode().toUpperCase() + ".png";
            url = uri + logoName;
        }

        Glide.with(getContext()).load(url).into(imgLogo);

    }

    /**
     * Lists the "banks" asset folder on every call and looks for an exact name match. An
     * IOException is printed and reported as not found, so setData falls back to the PNG name.
     */
    public boolean existFile(String filename) {
        try {
            return Arrays.asList(getResources().getAssets().list("banks")).contains(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    class BankAdapter extends GTBaseComplexAdapter<BankModel> {
        public BankAdapter (List<BankModel> bankModels){
            super(bankModels);
            setItemLayoutId(R.layout.item_bank_list);
        }
        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder,position);
            BankModel lstBank = getItem(position);
            holder.sText(R.id.txtNameBank, lstBank.getBankName());

            // The listener is set again on each bind so that it captures the item now shown in
            // this row, not one from an earlier bind of a recycled holder.
            holder.itemView.setOnClickListener(v -> {
                // txtName is looked up on the fragment's own view, not on the row, so it acts as
                // the detail panel's title.
                sText(R.id.txtName, lstBank.getBankName());
                rcvBank.setVisibility(View.GONE);
                lnBank.setVisibility(View.VISIBLE);
                setData(lstBank);
            });
        }

    }
}
