/*
 * Lists the user's saved payment cards, with a header button that opens the add-card screen. Cards
 * come from B2CUsers.getCards: a result of fewer than 50 cards turns off load-more, and an empty
 * result swaps the list for an empty-state view. The fragment registers as an AppState observer
 * when the header is built and unregisters in onDestroy, and an "update_card_success" notification
 * reloads the cards.
 */
package com.vn.pelrira.lib.ui.user;

import android.widget.ImageView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.models.CCard;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FgUserCardList extends FgBaseList<CCard> implements Observer {

    /**
     * Load-more threshold: a response with fewer than 50 cards means onReachEndList requests
     * nothing more.
     */
    private static final int MAX_GET_SIZE = 50;
    /**
     * updateData calls reloadData while this is 0 and reloadDataNew otherwise.
     */
    private int page = 0;

    static FgUserCardList Inst() {
        return new FgUserCardList();
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_user_card_list;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        initHeader();
    }

    private void initHeader() {
        GTHeaderViewNew headerUserProfile = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_customer_list, R.id.header_user_cus_list);
        addHeader(headerUserProfile);
        // Registered here and removed in onDestroy, so update can be called at any point between
        // the two.
        AppState.getIns().addObserver(this);
        headerUserProfile.setHeaderTitle(getString(R.string.user_card_list_title));
        // action add card
        ImageView btnAddNumber = (ImageView) headerUserProfile.getRightIcon();
        btnAddNumber.setImageResource(R.drawable.ic_add_card);
        btnAddNumber.setOnClickListener(v -> {
            addModalFragment(new FgAddCard());
        });
        setItemViewId(R.layout.item_user_card_list);
        setRecyclerView(R.id.recycleView);
        setLoadMoreEnable(true);
        loadCard();
    }

    private void loadCard() {
        // On success, clears isLoadingData, turns off load-more for a short result and passes a
        // copy of the list to updateData; on error it only shows the network alert.
        B2CUsers.getCards(new APIListener<List<CCard>>() {
            @Override
            public void onRequestSuccess(List<CCard> result) {
                isLoadingData = false;
                if (result.size() < MAX_GET_SIZE) {
                    hasLoadMore = false;
                }
                updateData(new ArrayList<>(result));
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                showAlertNetwork();
            }
        });
    }

    @Override
    public void onReachEndList() {
        if (hasLoadMore) {
            loadCard();
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        pageIndex = 0;
        loadCard();
    }


    @Override
    public void onBindItemView(GTBaseViewHolder holder, CCard entity, int position) {
        holder.sText(R.id.tv_traveller_name, entity.cardNumber);
        ImageView ivCard = holder.itemView.findViewById(R.id.ivCard);
        // Card type is matched case-insensitively against master, jcb and visa; any other type
        // leaves the background as it was.
        if (entity.cardType.equalsIgnoreCase("master")) {
            ivCard.setBackgroundResource(R.drawable.ic_mastercard);

        } else if (entity.cardType.equalsIgnoreCase("jcb")) {
            ivCard.setBackgroundResource(R.drawable.ic_card_jcb);

        } else if (entity.cardType.equalsIgnoreCase("visa")) {
            ivCard.setBackgroundResource(R.drawable.ic_visa);

        }
    }

    private void updateData(ArrayList<CCard> list) {
        // A null or empty list switches the empty view and the list the opposite way from a
        // non-empty one, and the adapter data is left untouched.
        if (list != null && list.size() > 0) {
            goneOrVisibleBy(R.id.user_cus_list_empty, true);
            goneOrVisibleBy(R.id.recycleView, false);
            if (page == 0)
                reloadData(list);
            else
                reloadDataNew(list);
        } else {
            goneOrVisibleBy(R.id.user_cus_list_empty, false);
            goneOrVisibleBy(R.id.recycleView, true);
        }
    }

    @Override
    public void onDestroy() {
        AppState.getIns().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any other notification from AppState is ignored; this one resets pageIndex and fetches
        // the cards again.
        if (o.toString().equals("update_card_success")) {
            pageIndex = 0;
            loadCard();
        }
    }
}
