/*
 * Shows the signed-in user's notification inbox as a server-paged list of MAX_GET_SIZE items per
 * page. Each row can be swiped to delete, and an edit mode lets the user select several rows and
 * mark them read or delete them. Tapping a row opens a detail screen or booking details.
 * onViewLoaded builds the header, list and footer, then fetches the unread count and the first
 * page when a user reference code is stored; when nobody is logged in it shows a login prompt
 * instead. Paging state (pageIndex, hasLoadMore) and selection state (isEdit, totalSelect,
 * selectList, each item's isSelect) are shared by the click handlers and the server callbacks.
 * Each successful status update and each footer delete resets pageIndex to 0 and reloads the first
 * page.
 */
package com.vn.pelrira.lib.ui.user;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.ui.CircleImageView;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.NotificationModel;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.NotificationListAll;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.booking.history.FgBookDetails;
import com.vn.pelrira.lib.utils.GTDateUtils;
import com.vn.pelrira.lib.widgets.TvMakeLinks;

import java.util.ArrayList;
import java.util.List;

public class FgNotification extends FgBaseList<NotificationModel> {

    /**
     * Edit toggle in the header: it shows the edit drawable outside edit mode and a cancel text
     * inside it, as updateMenu switches.
     */
    private TextView headerRightIcon;
    /**
     * Stays empty unless onViewLoaded finds a stored reference code; it is the user key sent with
     * every page request.
     */
    private String userRefCode = "";
    /**
     * When true, taps toggle selection instead of opening, swipe-delete does nothing and rows show
     * check circles instead of type icons.
     */
    private boolean isEdit = false;
    /**
     * Zero-based page to request next: 0 on refresh and after updates or footer deletes, raised by
     * onReachEndList and lowered again when that load fails.
     */
    private int pageIndex = 0;
    private static final int READ = 0;
    /**
     * Written to the global unread count when the count request fails.
     */
    private static final int UNREAD = 0;
    /**
     * Page size for each request. It also fixes the scroll position when the list is rebuilt.
     */
    private static final int MAX_GET_SIZE = 15 ;
    private TextView footerSeen;
    private TextView footerDelete;
    private GTHeaderViewNew header;
    /**
     * Number of selected rows, kept in step with selectList; it feeds the edit title, enables the
     * footer and decides the select-all toggle.
     */
    private int totalSelect = 0;
    /**
     * Selected item objects, filled by taps and selectAll(true) and replaced by a new list on
     * leaving edit mode; the footer actions send their message ids.
     */
    private ArrayList<NotificationModel> selectList = new ArrayList<>() ;
    /**
     * Values of messageType and contentType, compared case-insensitively when a notification is
     * opened.
     */
    public static String BROADCAST      = "broadcast";
    public static String PRIVATE        = "private";
    public static String URL            = "url";
    public static String TEXT           = "text";
    /**
     * Set only through Ins; FROM_MAIN makes the close button invisible while keeping its space.
     */
    private int from;
    public static final int   FROM_MAIN       = 0;
    public static final int   FROM_USER       = 1 ;
    private TvMakeLinks tvHistoryNoresult;
    /**
     * Only tested for emptiness: a non-empty value opens the notification held in GTHomeData once
     * the view loads.
     */
    String bookingNumber = "";

    public FgNotification() {
    }

    /**
     * Factory recording which screen opened the list, which decides whether the close button
     * shows.
     */
    public static FgNotification Ins(int from) {
        FgNotification fragment = new FgNotification();
        fragment.from = from ;
        return  fragment;
    }

    /**
     * Like the one-argument factory, but a non-empty bookingNumber makes onViewLoaded open the
     * GTHomeData notification at once.
     */
    public static FgNotification Ins(int from, String bookingNumber) {
        FgNotification fragment = new FgNotification();
        fragment.from = from ;
        fragment.bookingNumber = bookingNumber;

        return  fragment;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_notification;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Header and list must exist before data arrives, since updateData and updateFooter touch
        // the recycler and footer views.
        initHeader();
        initView();
        tvHistoryNoresult = fv(R.id.tvHistoryNoresult);
        if (GTAppSettings.userHasLogin(getContext())) {
            // The unread count is fetched only when a reference code is stored, and that code is
            // then copied into userRefCode.
            if(!TextUtils.isEmpty(GTAppSettings.getUserRefCode(getContext()))){
                userRefCode = GTAppSettings.getUserRefCode(getContext());
                getCountUnreadNotification();
            }
            if(!TextUtils.isEmpty(userRefCode)){
                callLoadData();
            }else {
                // Without a reference code no request is made; passing null with an empty list
                // just shows the empty view.
                updateData(null,false);
            }
            sViewDisplay(R.id.vNoresult, View.GONE);
        } else {
            // Logged-out case: a no-result text whose login phrase becomes a link that sends
            // "gotoLogin" through AppState, with filter and swipe-refresh hidden.
            tvHistoryNoresult.setVisibility(View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.VISIBLE);
            tvHistoryNoresult.setText(R.string.noti_noresult);
            String text2 = getString(R.string.login_or_register);
            tvHistoryNoresult.setClickable(true);
            if (tvHistoryNoresult != null) {
                tvHistoryNoresult.makeLinkOfText(text2, new ClickableSpan() {
                    public void onClick(View view) {
                        AppState.getIns().callBackWithString("gotoLogin");
                    }
                });
            }
            sViewDisplay(R.id.btHistoryFilter, View.GONE);
            sViewDisplay(R.id.swipeRefresh,View.GONE);
        }
        if(!TextUtils.isEmpty(bookingNumber)){
            // Opens the notification whose fields were stored in GTHomeData, then sets its type to
            // 5.
            moveToOtherScreenNotifi();
            GTHomeData.getInstance().type = 5;
        }

        if(!GTAppSettings.isB2BChannel)
            this.showSystemUI();
    }

    private void initHeader() {
        header = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_user_notification, R.id.header_user_notification_list);
        addHeader(header);
        header.setHeaderTitle(getString(R.string.user_notyify_list_title));
        headerRightIcon = (TextView) header.getRightIcon();
        headerRightIcon.setBackground(getResources().getDrawable(R.drawable.ic_edit));
        // Edit mode can be entered only while rows exist; with an empty list a tap can only leave
        // edit mode. reloadData redraws rows so icons and check circles swap.
        headerRightIcon.setOnClickListener(v -> {
            if(getItems().size() > 0){
                isEdit = !isEdit;
                updateMenu(isEdit);
                reloadData();
            } else {
                if (isEdit) {
                    isEdit = !isEdit;
                    updateMenu(isEdit);
                }
            }
        });

        ImageView close =(ImageView) header.getLeftButton();
        if(from == FROM_MAIN){
            close.setVisibility(View.INVISIBLE);
        }
        // In edit mode the close button leaves edit mode instead of going back.
        close.setOnClickListener(view -> {
            if(isEdit){
                isEdit = false;
                updateMenu(isEdit);
                reloadData();
            } else{
                getGTActivity().onBackPressed();
            }
        });
    }

    private void initView() {
        setItemViewId(R.layout.item_notification);
        setRecyclerView(R.id.recycleView);
        setLoadMoreEnable(true);
        // Swipe deletes one message unless in edit mode; the row position is passed so the success
        // callback removes just that row.
        setRecyclerViewSwipe(getContext(), getString(R.string.delete), R.drawable.confirmation, getColor(R.color.delete_red), (position, direction) -> {
            if(!isEdit){
                    ArrayList<Long> listIds = new ArrayList<>() ;
                    listIds.add((long) getItems().get(position).messageId);
                    long[] messageIds = new long[listIds.size()];
                    for (int i=0; i < listIds.size(); i++) {
                        messageIds[i] = listIds.get(i);
                    }
                    callDeleteNotify(messageIds, position);
            }
        });

        initFooter();


    }

    private void initFooter() {
        fV(R.id.tv_notify_select_all).setOnClickListener(v -> {
            // Acts as a toggle: if every row is already selected it clears the selection,
            // otherwise it selects all, e.g. 14 of 15 selected becomes 15 of 15.
            if(totalSelect == getItems().size() ){// total_select == list
                selectAll(false);
            } else {
                selectAll(true);
            }
            updateMenu(isEdit);
            reloadData();
        });

        footerSeen = fV(R.id.tv_notify_seen);
        // Marks every selected message read; position -1 and a null model make the success
        // callback only refresh the badge and reload page 0.
        footerSeen.setOnClickListener(v -> {
            if(totalSelect > 0 ){
                if(selectList != null && selectList.size() > 0){
                    ArrayList<Long> listIds = new ArrayList<Long>();
                    for(int i = 0; i < selectList.size(); i++){
                        listIds.add((long) selectList.get(i).messageId) ;
                    }
                    long[] messageIds = new long[listIds.size()];
                    for (int i=0; i < listIds.size(); i++) {
                        messageIds[i] = listIds.get(i);
                    }
                    callUpdateNotifyStatus(messageIds,-1,null);
                }
            }
        });

        footerDelete = fV(R.id.tv_notify_delete);
        footerDelete.setOnClickListener(v -> {
            if(totalSelect > 0 ){
                if(selectList != null && selectList.size() > 0){
                    ArrayList<Long> listIds = new ArrayList<Long>();
                    for(int i = 0; i < selectList.size(); i++){
                        listIds.add((long) selectList.get(i).messageId) ;
                    }
                    long[] messageIds = new long[listIds.size()];
                    for (int i=0; i < listIds.size(); i++) {
                        messageIds[i] = listIds.get(i) ;
                    }
                    // Position -1 marks a footer delete. The callback then reloads the first page
                    // from the server instead of removing one row.
                    callDeleteNotify(messageIds, -1) ;
                }
            }
        });
    }

    @Override
    public void onItemViewClick(int position, final NotificationModel tail) {
        if (!isEdit) {
            if (!tail.isRead.equals("READ")) {
                ArrayList<Long> listIds = new ArrayList<Long>();
                listIds.add((long) tail.messageId);
                long[] messageIds = new long[listIds.size()];
                for (int i=0; i < listIds.size(); i++) {
                    messageIds[i] = listIds.get(i);
                }
                tail.isRead = "READ";
                callUpdateNotifyStatus(messageIds,position,tail);
            }else {
                moveToOtherScreen(tail);
            }

        } else {
            // Edit mode: flips the row's flag and updates totalSelect and selectList together so
            // the title count and footer stay consistent.
            if (getItems().get(position).isSelect) {
                getItems().get(position).isSelect = false;
                totalSelect--;
                selectList.remove(getItems().get(position));
            } else {
                getItems().get(position).isSelect = true;
                totalSelect++;
                selectList.add(getItems().get(position));
            }
            updateMenu(isEdit);
            notifyItemChanged(position);
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        pageIndex = 0;
        totalSelect = 0;
        updateFooter(totalSelect);
        callLoadData();
    }

    @Override
    public void onReachEndList() {
        // hasLoadMore comes from the last flag of the previous response, so paging stops after the
        // final page.
        if(hasLoadMore){
            pageIndex++;
            callLoadData();
        }
    }

    private void updateMenu(boolean isEdit) {
        // The notify_menu footer's visibility follows the mode.
        goneOrVisibleBy(R.id.notify_menu, !isEdit);
        if (isEdit) {
            // Edit mode turns the right icon into a wrap-content cancel text and puts the
            // selection count into the title.
            headerRightIcon.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            headerRightIcon.setBackground(null);
            headerRightIcon.setText(R.string.fav_delete_dialog_cancle);
            header.setHeaderTitle(String.format(getString(R.string.user_notify_title_edit), totalSelect));
            updateFooter(totalSelect);
        } else {
            // Leaving edit mode restores the fixed icon size and drawable and drops all selection
            // state.
            headerRightIcon.getLayoutParams().width = (int) getResources().getDimension(R.dimen.icon_image_size_30);
            headerRightIcon.setBackground(getResources().getDrawable(R.drawable.ic_edit));
            headerRightIcon.setText("");
            header.setHeaderTitle(getString(R.string.user_notyify_list_title));
            selectAll(false);
            selectList = new ArrayList<>() ;
            totalSelect = 0;
        }
    }

    private void updateFooter(int total_select) {
        // Zero or fewer selected gives grey, inactive-looking footer actions; any selection turns
        // them green.
        if (total_select <= 0) {
            footerSeen.setTextColor(getColor(R.color.silver_text));
            footerSeen.setCompoundDrawablesRelativeWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.ic_seen_grey), null);
            footerDelete.setTextColor(getColor(R.color.silver_text));
            footerDelete.setCompoundDrawablesRelativeWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.ic_trash_grey), null);
        } else {
            footerSeen.setTextColor(getColor(R.color.main_green));
            footerSeen.setCompoundDrawablesRelativeWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.ic_seen_green), null);
            footerDelete.setTextColor(getColor(R.color.main_green));
            footerDelete.setCompoundDrawablesRelativeWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.ic_trash_green), null);
        }
    }
    /**
     * Copies each server entry into a NotificationModel. A null response or content yields an
     * empty list, and hasLoadMore is left unchanged when the response is null.
     */
    private List<NotificationModel> mappingData(NotificationListAll response){
        ArrayList<NotificationModel> listModels = new ArrayList<>();
        if(response != null){
            if(response.content != null){
                if(response.content.size() > 0){
                    for (int i = 0 ; i< response.content.size(); i++){
                        NotificationModel noti = new NotificationModel();
                        noti.title = response.content.get(i).name ;
                        noti.messageId = response.content.get(i).id ;
                        noti.description = response.content.get(i).excerpt ;
                        noti.time = response.content.get(i).schedule ;
                        noti.status = response.content.get(i).status ;
                        noti.messageType = response.content.get(i).messageType ;
                        noti.contentType = response.content.get(i).contentType ;
                        noti.content = response.content.get(i).content ;
                        noti.redirectUrl = response.content.get(i).redirectUrl ;
                        noti.isRead = response.content.get(i).isRead;
                        GTLogger.log("MESSAGETYPE :: "+noti.messageType);
                        listModels.add(noti);
                    }
                }
            }
            hasLoadMore = !response.last;
        }
        return listModels ;

    }
    /**
     * Page 0 replaces the list and later pages append; isScroll is true only after a delete, where
     * an emptied list should be refilled from the server.
     */
    private void updateData(List<NotificationModel> notifications, boolean isScroll) {
        if (notifications != null && notifications.size() > 0) {
            if(pageIndex == 0){
                reloadData(notifications);
            } else {
                getItems().addAll(notifications);
                if(getRecycleView().getAdapter() != null){
                    // The inserted range starts at the old size, e.g. 15 rows plus 15 new gives
                    // notifyItemRangeInserted(15, 15).
                    getRecycleView().getAdapter().notifyItemRangeInserted(getItems().size() - notifications.size(), notifications.size());
                } else {
                    reloadDataNew(notifications);
                    // Without an adapter the list is rebuilt and scrolled near the page boundary,
                    // e.g. page 2 gives position 2*15-5 = 25.
                    scrollToPos((pageIndex*MAX_GET_SIZE) - 5);
                }
            }
        }

        if (getItems() != null && getItems().size() > 0) {
            goneOrVisibleBy(R.id.user_notification_empty, true);
            goneOrVisibleBy(R.id.recycleView, false);
        } else {
            if(isScroll){
                // After a delete empties the list, a refresh from page 0 is started.
                onRefreshData();
            } else {
                goneOrVisibleBy(R.id.user_notification_empty, false);
                goneOrVisibleBy(R.id.recycleView, true);
            }
        }

        // An empty but non-null result, which mappingData returns for a null or empty response,
        // shows the empty view whatever the list holds.
        if(notifications != null && notifications.size() == 0){
            goneOrVisibleBy(R.id.user_notification_empty, false);
            goneOrVisibleBy(R.id.recycleView, true);
        }
    }
    /**
     * Sets one row's read flag and redraws that row, then the whole list.
     */
    private void  updateItemPosition(String isRead,int position){
        getItems().get(position).isRead = isRead;
        if(getRecycleView().getAdapter() != null){
            getRecycleView().getAdapter().notifyItemChanged(position);
        }
        getRecyclerView().getAdapter().notifyDataSetChanged();
    }
    private void moveToOtherScreen(NotificationModel item){
        // Broadcasts open a modal detail screen with URL or text content; other content types do
        // nothing.
        if(item.messageType.equalsIgnoreCase(BROADCAST)){
            if(item.contentType.equalsIgnoreCase(URL)){
                addModalFragment(FgNotificationDetails.InsBroadcastUrl(GTAppSettings.user.profileId, item.content));
            } else if(item.contentType.equalsIgnoreCase(TEXT)){
                addModalFragment(FgNotificationDetails.InsBroadcastText(GTAppSettings.user.profileId, item.content));
            }
        } else {
            // Other messages need a redirect URL that transforms to a booking link; an empty
            // result asks to retry and any parse failure reports an invalid booking number.
            String directUrl = PelriraUtils.getDirectUrlTransform(item.redirectUrl);

            if(TextUtils.isEmpty(directUrl)){
                alertInput(R.string.error_try_again);
            } else {
                String booking = null;
                try{
                    booking = PelriraUtils.getBookingNumber(directUrl);
                    GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(booking, null)); //sẽ lôi booking detail lên
                } catch(Exception e){
                    alert(R.string.number_booking_invalid);
                }
            }
        }
    }

    private void moveToOtherScreenNotifi(){
        // Same routing as moveToOtherScreen, but it reads the static notification fields stored in
        // GTHomeData instead of a list item.
        if(GTHomeData.messageType.equalsIgnoreCase(BROADCAST)){
            if(GTHomeData.contentType.equalsIgnoreCase(URL)){
                addModalFragment(FgNotificationDetails.InsBroadcastUrl(GTAppSettings.user.profileId, GTHomeData.content));
            } else if(GTHomeData.contentType.equalsIgnoreCase(TEXT)){
                addModalFragment(FgNotificationDetails.InsBroadcastText(GTAppSettings.user.profileId, GTHomeData.content));
            }
        } else {
            String directUrl = PelriraUtils.getDirectUrlTransform(GTHomeData.redirectUrl);

            if(TextUtils.isEmpty(directUrl)){
                alertInput(R.string.error_try_again);
            } else {
                String booking = null;
                try{
                    booking = PelriraUtils.getBookingNumber(directUrl);
                    GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(booking, null));
                } catch(Exception e){
                    alert(R.string.number_booking_invalid);
                }
            }
        }
    }
    /**
     * With no items nothing changes. Deselecting clears the flags and count but leaves selectList,
     * which updateMenu replaces when leaving edit mode.
     */
    private void selectAll(boolean isSelect){
        if(getItems() != null && getItems().size() > 0){
            for(NotificationModel item: getItems()){
                item.isSelect = isSelect;
            }
            if(isSelect){
                totalSelect = getItems().size();
                selectList.clear();
                selectList.addAll(getItems());
            } else {
                totalSelect = 0;
            }
        }
    }
    @Override
    public void onBindItemView(GTBaseViewHolder viewHolder, NotificationModel item, int pos) {
        TextView timeView = viewHolder.itemView.findViewById(R.id.txtTime);
        TextView title = viewHolder.itemView.findViewById(R.id.txtTitle);
        TextView content = viewHolder.itemView.findViewById(R.id.txtMsgContent);
        CircleImageView imageView = viewHolder.itemView.findViewById(R.id.iv_logo);
        timeView.setTextColor(getColor(R.color.gray_BBBBBB));

        title.setText(item.title);
        content.setText(item.description);
        timeView.setText(GTDateUtils.strFullTimeUTCDate(getContext(), item.time));
        // Only the exact string "UNREAD" gets a bold title and unread text colour; any other value
        // is drawn as read.
        if(item.isRead.equals("UNREAD")){
            title.setTypeface(null, Typeface.BOLD);
            content.setTextColor(getColor(R.color.notify_text_unread));
        } else {
            title.setTypeface(null, Typeface.NORMAL);
            content.setTextColor(getColor(R.color.notify_text_read));
        }

        // In edit mode the logo slot shows a green check when selected or an empty grey circle
        // when not.
        if(isEdit){
            if(item.isSelect){
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkgreen_outline));
            } else {
                imageView.setImageDrawable(null);
                imageView.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray_border));
            }
        } else {
            // Outside edit mode the icon follows the upper-cased message type; only the two
            // confirmation types differ from the generic notification icon.
            switch (item.messageType.toUpperCase()) {
                case "COMMIT_CONFIRM":
                    imageView.setImageResource(R.drawable.ic_check_circle_green);
                    break;

                case "CONFIRMED_HOLD":
                    imageView.setImageResource(R.drawable.ic_check_circle_blue);
                    break;

                case "REMIND_CHECKIN":
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification));
                    break;

                case "PAYMENT_PROMPT":
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification));
                    break;

                case "CHECKIN_PROMPT":
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification));
                    break;

                default:
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification));
                    break;
            }
        }
    }

    /**
     * Requests page pageIndex of MAX_GET_SIZE items for userRefCode; on success it clears
     * isLoadingData so further load-more events are accepted.
     */
    private void callLoadData(){
        showLoading();
        GTLogger.log("PAGE INDEX ::" + pageIndex);
        B2CUsers.getAllMsgNotification(String.valueOf(userRefCode), MAX_GET_SIZE, pageIndex, new APIListener<NotificationListAll>() {
            @Override
            public void onRequestSuccess(NotificationListAll response) {
                hideLoading();
                isLoadingData = false;
                updateData(mappingData(response),false);
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                hideLoading();
                isLoadingData = false;
                // A failed page rolls pageIndex back, so the next end-of-list event asks for the
                // same page again.
                if(pageIndex > 0){
                    pageIndex--;
                }
                alert(R.string.connect_server_error);
            }
        });
    }
    private void getCountUnreadNotification(){
        // Logged-out users get no request; the result goes into the global AppState count, which
        // updates the badge.
        if(!GTAppSettings.userHasLogin(getContext())){
            return;
        }
        B2CUsers.getCountUnread(GTAppSettings.getUserRefCode(getContext()), new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer response) {
                AppState.notificationCount = response;
                AppState.getIns().updateNotification();
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                AppState.notificationCount = UNREAD;
            }
        });
    }
    /**
     * postion and model are null or -1 for footer updates; model is the tapped row whose READ flag
     * was set before this call.
     */
    private void callUpdateNotifyStatus(long[] messageIds,int postion, NotificationModel model) {
        showLoading();
        B2CUsers.updateStatusNotification(GTAppSettings.getUserRefCode(getContext()),messageIds, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String response) {
                hideLoading();
                // The badge is refreshed first, then the tapped message opens if there is one,
                // then the list is reloaded from the first page.
                getCountUnreadNotification();
                if(model != null){
                    moveToOtherScreen(model);
                }
                notifyDatasetchange();
                pageIndex = 0;
                callLoadData();
            }

            @Override
            public void onRequestError(int code, String message) {
               // Restores the optimistic READ flag so the row shows as unread again.
               hideLoading();
               if(model != null){
                   model.isRead = "UNREAD";
                   notifyDatasetchange();
               }
               alert(R.string.connect_server_error);
            }
        });
    }

    /**
     * Position -1 means a footer delete of the selected messages; any other value is the swiped
     * row.
     */
    private void callDeleteNotify(long[] messageIds, int position) {
        showLoading();
        B2CUsers.deleteNotification(GTAppSettings.getUserRefCode(getContext()), messageIds, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String response) {
                hideLoading();

                if (position != -1) {
                    // A deleted row that was selected leaves the selection first, so totalSelect
                    // and the edit title stay correct after removal.
                    if(isEdit){
                        if (getItems().get(position).isSelect) {
                            totalSelect--;
                            selectList.remove(getItems().get(position));
                            updateMenu(isEdit);
                        }
                    }
                } else {
                    pageIndex = 0;
                    callLoadData();
                    notifyDatasetchange();
                }
                if (position != -1) remove(position);
                // Refreshes the empty view; with isScroll true an emptied list triggers a reload
                // from page 0.
                updateData(null,true);
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                // Redraws the swiped row so it slides back after a failed delete.
                if (position != -1) {
                    notifyItemChanged(position);
                }
                alert(R.string.connect_server_error);
            }
        });
    }
}
