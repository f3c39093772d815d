/*
 * Shows the signed-in user's saved travellers as a paged list, fetched from B2CUsers.getTraveller
 * fifty rows at a time. onViewLoaded builds the header and recycler and asks for page 0.
 * onReachEndList asks for the next page and onRefreshData starts again from page 0. Each reply
 * goes through updateData, which replaces the rows for page 0 and hands later pages to
 * reloadDataNew. In booking mode a tapped row, or null from the close button, goes to the
 * callback; otherwise a row opens a detail modal, and a reported change reloads the list.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;
import java.util.List;

public class FgUserCustomerList extends FgBaseList<GTTraveller> {
    /**
     * Set only by the two-argument Inst; the no-argument Inst leaves it null.
     */
    OnActionClickedListener mCallback;
    private int page = 0;
    /**
     * Page size sent with each request; a reply with fewer rows ends paging, so 50 rows keeps
     * load-more on and 37 turns it off.
     */
    private static final int MAX_GET_SIZE = 50;
    /**
     * Chooses between picking a traveller for a booking and managing the saved travellers.
     */
    boolean isBooking = false;

    public static FgUserCustomerList Inst(OnActionClickedListener onActionClickedListener, boolean isBooking) {
        FgUserCustomerList fg = new FgUserCustomerList();
        fg.mCallback = onActionClickedListener;
        fg.isBooking = isBooking;
        return fg;
    }

    public static FgUserCustomerList Inst() {
        return new FgUserCustomerList();
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_user_cus_list;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        initHeader();
        setItemViewId(R.layout.item_user_cus_list);
        setRecyclerView(R.id.recycleView);
        setLoadMoreEnable(true);
        getUserTravellers();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Resetting to page 0 makes the next reply replace the rows instead of going through
        // reloadDataNew.
        pageIndex = 0;
        hasLoadMore = true;
        getUserTravellers();
    }

    @Override
    public void onReachEndList() {
        // Skips the request while one is in flight or after a short page, so the same page is
        // never asked for twice at once.
        if (hasLoadMore && !isLoadingData) {
            // getMoreData raises isLoadingData and moves pageIndex to the next page.
            getMoreData();
            getUserTravellers();
        }
    }

    @Override
    public void onItemViewClick(final int position, GTTraveller i) {
        GTLogger.log(new Gson().toJson(i));
        if (isBooking) {
            mCallback.ActionCallBack(i);
        } else {
            // Flags the traveller whose id matches the user's default travellerId before the
            // detail screen receives it.
            if (!TextUtils.isEmpty(GTAppSettings.user.travellerId) && GTAppSettings.user.travellerId.equals(i.id)) {
                i.isDefault = true;
            }

            // The detail screen reports whether it changed anything; only a change triggers a
            // reload from page 0.
            FgUserCustomerDetail fg = FgUserCustomerDetail.Inst(i, hasUpdate -> {
                if (hasUpdate) {
                    onRefreshData();
                }
            });

            addModalFragment(fg);
        }
    }

    @Override
    public void onBindItemView(GTBaseViewHolder gtBaseViewHolder, GTTraveller i, int position) {
        TextView txtName = gtBaseViewHolder.itemView.findViewById(R.id.tv_traveller_name);
        // Shows last name then first name, so "Tran" and "An" give "Tran An"; with both empty it
        // falls back to email, then phone number.
        String name = i.lastName + " " + i.firstName;
        if (TextUtils.isEmpty(i.lastName) && TextUtils.isEmpty(i.firstName)) {
            name = !TextUtils.isEmpty(i.email) ? i.email : !TextUtils.isEmpty(i.phoneNumber) ? i.phoneNumber : name;
        }
        txtName.setText(name);
    }

    private void initHeader() {
        GTHeaderViewNew headerViewNew = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_customer_list, R.id.header_user_cus_list);
        addHeader(headerViewNew);
        // In booking mode the header button tagged "close_button" sends null to the callback, and
        // the right icon is hidden.
        if (isBooking) {
            ImageView closeBtn = headerViewNew.findViewWithTag("close_button");
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null)
                        mCallback.ActionCallBack(null);
                }
            });
            headerViewNew.setHideShowIconRight(View.GONE);
        }
        // The add button opens the detail screen with no traveller, and a reported change reloads
        // the list.
        sTap(R.id.btn_cus_list_add, view -> {
            FgUserCustomerDetail fg = FgUserCustomerDetail.Inst(null, hasUpdate -> {
                if (hasUpdate) {
                    onRefreshData();
                }
            });
            addModalFragment(fg);
        });
    }

    private void updateData(ArrayList<GTTraveller> list) {
        // The placeholder and the list get opposite flags, so only one of them shows. An empty or
        // null first page shows the placeholder; an empty later page leaves the list as it is.
        if (list != null && list.size() > 0) {
            goneOrVisibleBy(R.id.user_cus_list_empty, true);
            goneOrVisibleBy(R.id.recycleView, false);
            if (pageIndex == 0) {
                reloadData(list);
            } else {
                reloadDataNew(list);
            }
        } else if (pageIndex == 0) {
            goneOrVisibleBy(R.id.user_cus_list_empty, false);
            goneOrVisibleBy(R.id.recycleView, true);
        }
    }

    private void getUserTravellers() {
        B2CUsers.getTraveller(pageIndex, MAX_GET_SIZE, new APIListener<List<GTTraveller>>() {
            @Override
            public void onRequestError(int errorCode, String message) {
                // Clearing the flag lets the next scroll to the end run onReachEndList's request
                // again.
                isLoadingData = false;
                updateData(null);
                // A failed next page is asked for again at the next scroll to the end.
                if (pageIndex > 0) pageIndex--;
            }

            @Override
            public void onRequestSuccess(List<GTTraveller> list) {
                isLoadingData = false;
                // A page shorter than MAX_GET_SIZE means the server has nothing further, so
                // load-more is switched off.
                if (list.size() < MAX_GET_SIZE) {
                    hasLoadMore = false;
                }
                // The reply is copied into an ArrayList because updateData takes that type.
                updateData(new ArrayList<>(list));
            }
        });
    }

    @Override
    public boolean onFragmentBack() {
        // Outside booking mode, a change flagged in AppState reloads the list once and clears the
        // flag before the base handles back. In booking mode it returns true without calling the
        // base.
        if (!isBooking) {
            if (AppState.getIns().travellerHasUpdate) {
                onRefreshData();
                AppState.getIns().travellerHasUpdate = false;
            }
            return super.onFragmentBack();
        }
        return true;
    }

    /**
     * Tells the caller whether the detail screen changed the data.
     */
    public interface onDetailBack {
        void onBack(boolean hasUpdate);
    }

    /**
     * Receives the picked traveller, or null when the booking header is closed.
     */
    public interface OnActionClickedListener {
        void ActionCallBack(GTTraveller gtTraveller);
    }
}
