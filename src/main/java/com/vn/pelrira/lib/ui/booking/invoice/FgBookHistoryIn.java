/*
 * Shows a paged list of flight or hotel bookings and lets the user tick bookings, reporting the
 * current selection to an AddInvoice callback. Every (re)load goes through loadBookWithFilter. It
 * turns an optional filter into query values, requests one page from GTBookingAPI and appends the
 * results to the base list's items. It then re-marks any item whose id is already in
 * bookHistoryList as checked. onBindItemView draws each row, and its check icon adds or removes
 * that booking in bookHistoryList. onReachEndList asks for the next page only while the previous
 * page came back full.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPayment;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.HistoryFilterModel;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.booking.history.FgBookDetails;
import com.vn.pelrira.lib.ui.booking.history.GTDialogActionHistory;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FgBookHistoryIn extends FgBaseList<BookHistory> {
    /**
     * Pattern used to parse bookingDate strings when sorting and grouping bookings by month.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Picks the request type ("AIR" when true, "HOTEL" when false) and the row icon for every row,
     * regardless of each model's own isFlightBooking flag.
     */
    public boolean isFlightBooking = true;
    private HistoryFilterModel filterModel;
    /**
     * Size of the most recently received page; onReachEndList compares it with
     * GTBookingAPI.PAGE_SIZE to decide whether another page may exist.
     */
    private int lastItemCount;
    /**
     * Overwritten on every bind by getStatusString, so it only holds the label of the row bound
     * last.
     */
    String status;
    private ChangeListener listener;
    /**
     * Current selection; the constructor stores the caller's list object itself, so ticking and
     * unticking rows changes that same list.
     */
    List<BookHistory> bookHistoryList = new ArrayList<>();
    /**
     * Booking numbers gathered from every ResultInvoice in listHistoryInvoice during onViewLoaded.
     */
    List<String> bookingNumberInvoiced = new ArrayList<>();
    ArrayList<ResultInvoice> listHistoryInvoice = new ArrayList<>();
    AddInvoice addInvoiceListenner;
    public FgBookHistoryIn() {

    }
    /**
     * Takes the caller's already-invoiced records, the current selection list, a booking number
     * and the callback that receives the selection after each toggle.
     */
    public FgBookHistoryIn(ArrayList<ResultInvoice> listHistoryInvoice,List<BookHistory> bookHistoryList, int bookingNumber, AddInvoice addInvoiceListenner){
        this.bookHistoryList = bookHistoryList ;
        this.addInvoiceListenner = addInvoiceListenner;
        this.listHistoryInvoice = listHistoryInvoice;
        this.bookingNumber = bookingNumber;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        // Start at the first page so the load below replaces the items instead of appending to
        // them.
        pageIndex = 0;
        setItemViewId(R.layout.item_list_invoice);
        getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_re));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are in pixels, so this is a 10 px top gap, not 10 dp.
        params.setMargins(0, 10, 0, 0);
        getRecyclerView().setLayoutParams(params);
        setLoadMoreEnable(true);

        //Load data
        if (GTAppSettings.userHasLogin(getContext())) loadBookWithFilter(null);
        // Cleared first so that loading the view again does not add the same booking numbers
        // twice.
        if (listHistoryInvoice != null && listHistoryInvoice.size() > 0){
                bookingNumberInvoiced.clear();
            for (ResultInvoice object : listHistoryInvoice){
                bookingNumberInvoiced.addAll(object.bookingNumbers);
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        log("resume history.");
        // Reloads from page 0 only when a payment has finished since the last load;
        // loadBookWithFilter clears this flag again so the reload happens once.
        if (AppState.getIns().hasFinishPayment) {
            log("resume history.");
            pageIndex = 0;
            loadBookWithFilter(null);
        }
    }

    /**
     * Set only by the four-argument constructor.
     */
    int bookingNumber;

    /**
     * Starting value only; getStatusString replaces it before each row reads it.
     */
    private int statusColor = -11890462;

    @Override
    public void onBindItemView(GTBaseViewHolder viewHolder, BookHistory model, int position) {
        super.onBindItemView(viewHolder, model, position);
        // getStatusString also sets statusColor as a side effect, so this call must stay before
        // the ViewBuilder chain that reads statusColor.
        status = getStatusString(model.getBookingStatus());

        String txtFromDate = "", txtToDate = "";

        // For flights, the return line first falls back to getDateTimeReturn() and is replaced by
        // the return flight's departure time when a return leg exists; hotels show check-in and
        // check-out days instead.
        if (model.isFlightBooking) {
            txtFromDate = String.format(
                    getString(R.string.department_date),
                    GtStringUtils.stringTimeOfWeekInDayShort(model.flightTrip.departureFlight.departureDateTime)
            );
            txtToDate = String.format(
                    getString(R.string.return_date),
                    GtStringUtils.stringTimeOfWeekInDayShort(model.getDateTimeReturn())
            );
            if (model.flightTrip.returnFlight != null) {
                txtToDate = String.format(
                        getString(R.string.return_date),
                        GtStringUtils.stringTimeOfWeekInDayShort(model.flightTrip.returnFlight.departureDateTime)
                );
            }
        } else {
            txtFromDate = String.format(
                    getString(R.string.fg_history_hotel_check_in),
                    GtStringUtils.stringOfWeekInDayFull(model.getDateTimeDeparture())
            );
            txtToDate = String.format(
                    getString(R.string.fg_history_hotel_check_out),
                    GtStringUtils.stringOfWeekInDayFull(model.getDateTimeReturn())
            );
        }
        TextView expandTextView = viewHolder.itemView.findViewById(R.id.tvBookingFareIn);
        ImageView imgCheck = viewHolder.itemView.findViewById(R.id.ivCheckInvoice);
        // The tick box is shown only for status 1 (labelled as paid by getStatusString) when the
        // booking has no approvalInvoiceId; INVISIBLE keeps its space so rows stay aligned.
        if(model.getBookingStatus() == 1){
            if (model.approvalInvoiceId == null){
                imgCheck.setVisibility(View.VISIBLE);
            }else {
                imgCheck.setVisibility(View.INVISIBLE);
            }
        }else {
            imgCheck.setVisibility(View.INVISIBLE);
        }
        // A forced item is drawn as checked even if isCheckInvoice is false.
        if (model.isCheckInvoice || model.forceCheck ){
            imgCheck.setImageResource(R.drawable.ic_check);
        }else {
            imgCheck.setImageResource(R.drawable.ic_uncheck);
        }

        // Forced items cannot be toggled. Otherwise, ticking appends the model to bookHistoryList
        // and unticking removes it. The callback receives the whole list after every change, and
        // the adapter is refreshed so the icon updates.
        imgCheck.setOnClickListener(v -> {
            if(model.forceCheck){
                return;
            }
            if(!model.isCheckInvoice){
                model.isCheckInvoice = true;
                bookHistoryList.add(model);
            }else {
                bookHistoryList.remove(model);
                model.isCheckInvoice = false;
            }
            if (addInvoiceListenner != null) addInvoiceListenner.mAddInvoice(bookHistoryList);
            notifyDatasetchange();
        });
        new ViewHelper.ViewBuilder(viewHolder.itemView)
                .sText(R.id.tvBookingPNRIn, model.bookingNumber)
                .sTextAndColor(R.id.tvBookingStatusIn, status, statusColor)
                .sText(R.id.tvBookingLocationIn, model.getLocationBooking())
                .sTextGoneWhenEmpty(R.id.tvBookingLocationExtraIn, model.getLocationBookingExtra())
                .sText(R.id.tvDateFromIn, txtFromDate)
                .sTextIfNotEmpty(R.id.tvDateToIn, txtToDate)
                .loadDrawable(R.id.ivBookingIconIn, isFlightBooking ? R.drawable.ic_plane : R.drawable.ic_hotel_history)
                .sTap(R.id.btHistoryActionIn, v -> {
                });
        // Any supplierType containing "AIR" uses the flight price formatter; every other type uses
        // the hotel formatter.
        if (model.supplierType.contains("AIR")) {
            expandTextView.setText(model.getStringPriceFormatFli() + GlobalConst.VND_CURRENCY);
        } else expandTextView.setText(model.getStringPriceFormatHotel() + GlobalConst.VND_CURRENCY);

    }


    private void loadBookDetails(String bookNumber) {
        showLoading();
        GTBookingAPI.getBookDetails(bookNumber, new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail result) {
                hideLoading();

            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                hideLoading();
                GTLogger.log("Load booking details error:" + msg + ",code:" + errorCode);
                alert(getString(R.string.error_try_again));
            }
        });
    }

    @Override
    public void onItemViewClick(int position, BookHistory model) {
        GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(model.bookingNumber, model));
    }

    /**
     * Maps status codes to a label and colour: 1 success, 0 hold, 3 processing, 4 refund, 5
     * expired. Any other code, including negatives, falls through to the failure label. The colour
     * is returned through the statusColor field, not the return value.
     */
    private String getStatusString(int bookStatus) {
        if (bookStatus == 1) {
            statusColor = getColor(R.color.main_green);
            return getString(R.string.payment_success_title);
        }
        if (bookStatus == 0) {
            statusColor = getColor(R.color.light_blue_4A90E2);
            return getString(R.string.payment_hold_title);
        }
        if (bookStatus == 3) {
            statusColor = getColor(R.color.payment_processing);
            return getString(R.string.payment_onprocess_title);
        }
        if (bookStatus == 4) {
            statusColor = getColor(R.color.payment_processing);
            return getString(R.string.payment_refund_title);
        }
        if (bookStatus == 5) {
            statusColor = getColor(R.color.payment_fail);
            return getString(R.string.payment_expire_title);
        }

        statusColor = getColor(R.color.payment_fail);
        return getString(R.string.his_payment_fail);
    }

    private void showAction(BookHistory model) {
        GTDialogActionHistory action = new GTDialogActionHistory();
        if (model.isFlightBooking)
            action.setDialogTitle(model.fromLocationCode + " - " + model.toLocationCode, model.getBookingStatus());
        else action.setDialogTitle(model.fromLocationName, model.getBookingStatus());
        action.setPickerInterface(integer -> {
            switch (integer) {
                case GTDialogActionHistory.ACTION_PAYMENT:
                    ActivityPayment.payforBookingHistory(getGTActivity(), model.bookingNumber, "");
                    break;
                case GTDialogActionHistory.ACTION_DETAIL:
                    GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(model.bookingNumber, model,
                            "COMBO".equals(model.supplierType),
                            "AIR".equals(model.supplierType)));
                    break;
                case GTDialogActionHistory.ACTION_REMOVE:
                    UtilsDialog.showDialogCustom(getGTActivity(),
                            getString(R.string.fg_history_delete_msg) + " " + model.bookingNumber,
                            getString(R.string.fg_history_delete_title), getString(R.string.agree),
                            R.drawable.background_dialog_error, 2,
                            R.color.colorDialogTitle, R.color.black,R.color.white,
                            result -> {
                                // 0 means the user confirmed the deletion
                                if (result == 0) removeBooking(model);
                            });
                    break;

            }
        });
        action.showDefault(getContext());
    }

    private void removeBooking(BookHistory model) {
        showLoading();
        GTBookingAPI.deleteBooking(model.id + "", new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer result) {
                hideLoading();
                pageIndex = 0;
                loadBookWithFilter(null);
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                hideLoading();
                alert(getString(R.string.history_error_delete) + msg);
            }
        });
    }

    @Override
    public void onReachEndList() {
        super.onReachEndList();
        log("end list with size:" + getItems().size());

        // A full page suggests more data. For example, if the last page returned fewer rows than
        // PAGE_SIZE, no further request is made. pageIndex is bumped before the request, and the
        // error handler rolls it back so the same page is retried next time. The stored filter is
        // reused so later pages match the first.
        if (lastItemCount >= GTBookingAPI.PAGE_SIZE) {
            log("has more data");
            pageIndex++;
            if (filterModel == null) {
                loadBookWithFilter(null);
            } else {
                loadBookWithFilter(filterModel);
            }

        } else log("no more data");

    }

    /**
     * Adds the view to the base layout's vFooter container; it does nothing if that container is
     * not in the layout or the view is null.
     */
    public void addFooter(View view) {
        ViewGroup footerLayout = fV(com.vn.pelrira.core.R.id.vFooter);
        if (footerLayout != null && view != null) {
            footerLayout.addView(view);
        }
    }

    /**
     * A pull-to-refresh drops any active filter and reloads from the first page.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        pageIndex = 0;
        filterModel = null;
        loadBookWithFilter(null);
    }

    /**
     * Stores the filter so onReachEndList can request later pages with the same criteria. It also
     * clears hasFinishPayment so onResume does not trigger a second reload.
     */
    public void loadBookWithFilter(HistoryFilterModel model) {
        AppState.getIns().hasFinishPayment = false;
        filterModel = model;

        //Load data
        if (pageIndex == 0) {
            // The full-screen loader appears only for the first page; later pages load quietly
            // while scrolling.
            showLoading();
        }
        // status collects the filter's status keys as a comma-separated string; an empty result is
        // sent as null.
        String bookingNumber = null, hotelName = null, dateFrom = null, dateTo = null, status = "";
        String type = "AIR";
        if (!isFlightBooking) type = "HOTEL";
        if (model != null) {
            bookingNumber = model.bookingNumber;
            hotelName = model.hotelName;
            // Empty keys are skipped. For example, keys "1", "" and "0" produce "1,0".
            for (int i = 0; i < model.status.size(); i++) {
                if (!TextUtils.isEmpty(model.status.get(i).requestKey)) {
                    if (TextUtils.isEmpty(status)) {
                        status += model.status.get(i).requestKey;
                    } else {
                        status += "," + model.status.get(i).requestKey;
                    }
                }

            }
            // "PASS" sets today as the upper date bound and "FUTURE" sets it as the lower bound,
            // both formatted as dd-MM-yyyy; selecting both limits the query to today, and any
            // other key is ignored.
            for (HistoryFilterModel.SelectFilterOption option : model.time) {
                switch (option.requestKey) {
                    case "PASS":
                        dateTo = GTDateUtils.convertDateToString(new Date(), "dd-MM-yyyy");
                        break;
                    case "FUTURE":
                        dateFrom = GTDateUtils.convertDateToString(new Date(), "dd-MM-yyyy");
                        break;
                }
            }
        }
        GTBookingAPI.getBookingHistoryV2(type, TextUtils.isEmpty(status) ? null : status, bookingNumber, hotelName, dateFrom, dateTo,
                pageIndex, new APIListener<List<BookHistory>>() {
                    @Override
                    public void onRequestSuccess(List<BookHistory> result) {
                        hideLoading();
                        isLoadingData = false;
                        hasLoadMore = true;
                        // Recorded before merging so onReachEndList can judge whether this page
                        // was full.
                        lastItemCount = result.size();
                        // Page 0 replaces the list; any later page is appended after the existing
                        // items.
                        if (pageIndex == 0) getItems().clear();
                        getItems().addAll(result);
                        log("BOOK SIZE :: " + getItems().size());
                        // Fetched items are new objects, so earlier ticks are restored by matching
                        // on id and copying forceCheck from the selected copy.
                        if (bookHistoryList != null && bookHistoryList.size() > 0) {
                            for (int i = 0; i < bookHistoryList.size(); i++) {
                                BookHistory book = bookHistoryList.get(i);
                                for (int j = 0; j < getItems().size(); j++) {
                                    BookHistory detail = getItems().get(j);
                                    if (book.id == detail.id) {
                                        getItems().get(j).isCheckInvoice = true;
                                        detail.forceCheck = book.forceCheck;
                                    }
                                }
                            }
                        }
                        // A later page only notifies the inserted range. For example, 20 new rows
                        // making 40 in total are reported as inserted at position 20 with count
                        // 20.
                        if (pageIndex == 0) reloadData();
                        else if (getRecycleView().getAdapter() != null) {
                            getRecycleView().getAdapter().notifyItemRangeInserted(getItems().size() - result.size(), result.size());
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String msg) {
                        hideLoading();
                        isLoadingData = false;
                        // Undoes the increment made in onReachEndList so the failed page is
                        // requested again; page 0 stays at 0.
                        if (pageIndex > 0) pageIndex--;
                        GTDialogHelper.alert(getContext(), ApiErrorCode.msgFromCode(errorCode));
                    }
                });
    }

    private void getListMonth(List<BookHistory> list) {
        HashMap<String, String> monthMarker = new HashMap<>();
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<BookHistory>() {
                @Override
                public int compare(BookHistory o1, BookHistory o2) {
                    Date date1 = GTDateUtils.getDateFromString(o2.bookingDate, DATE_TIME_FORMAT);
                    Date date2 = GTDateUtils.getDateFromString(o1.bookingDate, DATE_TIME_FORMAT);
                    return date1.compareTo(date2);
                }
            });
            monthMarker.put(String.valueOf(0), list.get(0).bookingDate);
            Calendar preCal = Calendar.getInstance();
            preCal.setTime(GTDateUtils.getDateFromString(list.get(0).bookingDate, DATE_TIME_FORMAT));
            for (int i = 0; i < list.size(); i++) {
                Calendar currentCal = Calendar.getInstance();
                currentCal.setTime(GTDateUtils.getDateFromString(list.get(i).bookingDate, DATE_TIME_FORMAT));
                if (preCal.get(Calendar.YEAR) != currentCal.get(Calendar.YEAR)) {
                    preCal = currentCal;
                    monthMarker.put(String.valueOf(i), list.get(i).bookingDate);
                } else if (preCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) && preCal.get(Calendar.MONTH) != currentCal.get(Calendar.MONTH)) {
                    preCal = currentCal;
                    monthMarker.put(String.valueOf(i), list.get(i).bookingDate);
                } else {
                    preCal = currentCal;
                }
            }
        }
        listener.onMonthChange(monthMarker);
    }

    /**
     * Jumps straight to the given adapter position without animation.
     */
    public void gotoPosition(int offset) {
        getRecycleView().scrollToPosition(offset);
    }
    /**
     * Receives the full current selection list after every tick or untick, not only the changed
     * booking.
     */
    public interface AddInvoice{
        void mAddInvoice(List<BookHistory> mList);
    }
    public interface ChangeListener {
        void onMonthChange(HashMap<String, String> markers);
    }

}
