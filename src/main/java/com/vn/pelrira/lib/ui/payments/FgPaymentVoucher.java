/*
 * Lets the user choose a discount for a booking, either by tapping a listed promotion or by typing
 * a code that the server checks. currentSelect and currentPromotion hold the choice. Typing in the
 * code field clears a list selection, and tapping a list item clears the field, so only one source
 * is active when apply is pressed. correctVoucher writes the discount into the shared
 * BookingDetail and reports it through pickerInterface before closing. promotionPosition keeps the
 * list index, so reopening with the same list reselects that item.
 */
package com.vn.pelrira.lib.ui.payments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.FgBaseRecycleView;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTVoucherResponse;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.GTPromoModel;

import java.util.List;

public class FgPaymentVoucher extends FgBaseRecycleView<GTPromoModel> {
    /**
     * loadPromotion overwrites this with AIR before it requests.
     */
    public String bookingType="HOTEL";
    public BookingDetail book;
    IPickerInterface<GTPromoModel> pickerInterface;
    GTPromoModel currentPromotion;
    /**
     * -1 means no list item is selected; any value of 0 or more indexes getItems().
     */
    int currentSelect = -1;

    public static FgPaymentVoucher Ins(BookingDetail book) {
        FgPaymentVoucher fg = new FgPaymentVoucher();
        fg.book = book;
        return fg;
    }

     /**
      * Restores a previous list choice. book.promotionPosition must be a valid index into items,
      * or get throws.
      */
     public static FgPaymentVoucher Ins(BookingDetail book,List<GTPromoModel>items) {
        FgPaymentVoucher fg = new FgPaymentVoucher();
        if(book.promotionPosition>=0){
            fg.currentSelect=book.promotionPosition;
            fg.currentPromotion=items.get(book.promotionPosition);
        }
        // Items are added before the view exists; reloadData in onViewLoaded then shows them.
        fg.getItems().addAll(items);
        fg.book = book;
        return fg;
    }


    @Override
    public int onGetViewContentId() {
        return R.layout.payment_voucher;
    }

    EditText edtVoucher;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        this.setItemViewId(R.layout.payment_item_promotion);
        sTap(R.id.btClose, view -> {
            closeFragment();
        });
        edtVoucher = fV(R.id.edtVoucherCode);
        edtVoucher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so onItemViewClick clearing the field does not undo the
                // selection it has just made.
                if (TextUtils.isEmpty(s.toString()))
                    return;
                // With no list selection there is nothing to clear, which avoids a reload on every
                // keystroke.
                if(currentSelect==-1)
                    return;
                // Typing a code drops the list selection, and the reload removes its highlight.
                currentSelect=-1;
                reloadData();

            }
        });
        sTap(R.id.btApplyVoucher, view -> {
            correctVoucher();
        });
        reloadData();
        updateUi();
    }
    private void updateUi(){
        // Hides the list when there are no items.
        if(getItems()==null||getItems().size()<=0){
            getRecycleView().setVisibility(View.GONE);
        }
        else {
            getRecycleView().setVisibility(View.VISIBLE);
        }
    }
    String voucherCode;

    private void correctVoucher() {
        // List choice: the discount is the amount as given, or for PERCENT a share of
        // getTotalFareTemp. For example, 10 on a temporary total of 1,000,000 gives 100,000.
        if (currentSelect >= 0) {
            this.book.discountFare = currentPromotion.discountAmount;
            if(currentPromotion.discountValueType.equalsIgnoreCase("PERCENT")){
                this.book.discountFare=  this.book.getTotalFareTemp()*currentPromotion.discountAmount/100;
            }
            // The voucher code is cleared so that only the list promotion applies to the booking.
            this.book.voucherCode = "";
            this.book.promotionPosition=currentSelect;
            if (this.pickerInterface != null) {
                this.pickerInterface.onPicker(currentPromotion);
            }
            getActivity().onBackPressed();
            return;
        }
        // Typed code path: an empty field shows an inline error and sends no request.
        voucherCode = gText(R.id.edtVoucherCode);
        if (TextUtils.isEmpty(voucherCode)) {
            edtVoucher.setError(getString(R.string.fg_payment_voucher_no_input));
            return;
        }
        this.showLoading();
        GTBookingAPI.validateVoucher(book.bookingNumber, voucherCode, new APIListener<GTVoucherResponse>() {
            @Override
            public void onRequestSuccess(GTVoucherResponse obj) {
                hideLoading();
                // The typed code and the server's discountAmount are stored. promotionPosition is
                // set to -1, so reopening shows no list item selected.
                if (obj.success) {
                    book.voucherCode = voucherCode;
                    book.discountFare = obj.discountAmount;
                    currentPromotion = new GTPromoModel();
                    currentPromotion.promoCode = voucherCode;
                    currentPromotion.discountAmount = obj.discountAmount;
                    book.promotionPosition=-1;
                    if (pickerInterface != null) {
                        pickerInterface.onPicker(currentPromotion);
                    }
                    closeFragment();
                } else {
                    String msg = "";
                    // Only the first error's code is checked, and when success is false the list
                    // must be non-empty. Matching uses contains in the order shown, so the first
                    // match wins, and an unmatched code gets the generic incorrect message.
                    if (obj.errors.get(0).code.contains("7203"))
                        msg = getString(R.string.txt_notfound);
                    else if (obj.errors.get(0).code.contains("7205"))
                        msg = getString(R.string.txt_disable);
                    else if (obj.errors.get(0).code.contains("7202"))
                        msg = getString(R.string.txt_not_active);
                    else if (obj.errors.get(0).code.contains("7204"))
                        msg = getString(R.string.txt_expi);
                    else if (obj.errors.get(0).code.contains("7201"))
                        msg = getString(R.string.txt_rede);
                    else if (obj.errors.get(0).code.contains("7200"))
                        msg = getString(R.string.txt_validate);
                    else if (obj.errors.get(0).code.contains("7206"))
                        msg = getString(R.string.txt_gift);
                    else if (obj.errors.get(0).code.contains("7207"))
                        msg = getString(R.string.txt_not_valid);
                    else if (obj.errors.get(0).code.contains("7208"))
                        msg = getString(R.string.txt_only_one);
                    else if (obj.errors.get(0).code.contains("7209"))
                        msg = getString(R.string.txt_round_trip);
                    else if (obj.errors.get(0).code.contains("7210"))
                        msg = getString(R.string.txt_use_hotel);
                    else if (obj.errors.get(0).code.contains("7211"))
                        msg = getString(R.string.txt_campaign_not_found);
                    else if (obj.errors.get(0).code.contains("7212"))
                        msg = getString(R.string.txt_campaign_error);
                    else if (obj.errors.get(0).code.contains("7213"))
                        msg = getString(R.string.txt_use_quantity);
                    else if (obj.errors.get(0).code.contains("7214"))
                        msg = getString(R.string.txt_money_lost);
                    else if (obj.errors.get(0).code.contains("7215"))
                        msg = getString(R.string.txt_money_over);
                    else msg = getString(R.string.fg_payment_vouche_incorrect);
                    alert(msg);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                alert(getString(R.string.error_try_again));
            }
        });
    }

    /**
     * Results are appended after any items already in the list. An empty result hides the list,
     * and request errors are only logged.
     */
    public void loadPromotion() {
        bookingType="AIR";
        GTBookingAPI.getCreditPromotion(this.bookingType, new APIListener<List<GTPromoModel>>() {
            @Override
            public void onRequestSuccess(List<GTPromoModel> obj) {
                if (obj.size() > 0) {
                    getRecycleView().setVisibility(View.VISIBLE);
                    getItems().addAll(obj);
                    reloadData();
                } else
                    getRecycleView().setVisibility(View.GONE);
            }


            @Override
            public void onRequestError(int code, String message) {
                log("load promotion fails:" + message);
            }
        });
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, GTPromoModel promotion, int position) {
        super.onBindItemView(holder, promotion, position);
        String decription;
        // PERCENT promotions show the amount with a percent sign; others show the amount formatted
        // in VND.
        if(promotion.discountValueType.equalsIgnoreCase("PERCENT")){
            decription=String.format(getString(R.string.payment_promo_decription), promotion.getDisplayName(), promotion.discountAmount+"%");
        }else
        decription = String.format(getString(R.string.payment_promo_decription), promotion.getDisplayName(), GTStringUtils.priceStringWithCurrency(promotion.discountAmount, GlobalConst.VND_CURRENCY));
        new ViewHelper.ViewBuilder(holder.itemView).sText(R.id.tvPromotionDisplay, decription);
        // The selected row is marked through setSelected, and reloadData rebinds the rows so the
        // highlight moves.
        holder.itemView.setSelected(position == currentSelect);
    }

    @Override
    public void onItemViewClick(int position, GTPromoModel obj) {
        super.onItemViewClick(position, obj);
        // currentSelect is set before the field is cleared, so the watcher sees empty text and
        // keeps this selection.
        currentSelect = position;
        edtVoucher.setText("");
        this.currentPromotion = obj;
        reloadData();

    }
}
