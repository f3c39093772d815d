/*
 * Shows a paged list of the user's air or hotel bookings, so that paid bookings without an
 * approved invoice can be ticked for an invoice request. loadBookWithFilter fetches one page at a
 * time from GTBookingAPI into the base list's items, keeping pageIndex, filterModel and
 * lastItemCount for onReachEndList to request the next page. Ticked bookings go into
 * bookHistoryList. After each toggle that list is handed to the AddInvoice listener, and after
 * each load its entries are matched back onto the fresh items by id so their ticks survive
 * reloads. getStatusString sets statusColor, which each row bind reads straight after.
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

public class FgBookHistoryHotelIn extends FgBaseList<BookHistory> {
    /**
     * Selects the "AIR" or "HOTEL" request type and the row icon; rows use their own
     * item.isFlightBooking for dates.
     */
    public boolean isFlightBooking = false;
    private ChangeListener listener;
    /**
     * Last filter passed to loadBookWithFilter, reapplied when further pages load; onRefreshData
     * clears it.
     */
    private HistoryFilterModel filterModel;
    /**
     * Size of the last page received; a page with at least PAGE_SIZE items means another page may
     * exist.
     */
    private int lastItemCount;
    /**
     * Pattern used to parse bookingDate when grouping bookings by month.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    String status;

    /**
     * Written by getStatusString as a side effect, so it only holds the right color right after
     * that call.
     */
    private int statusColor = 0xFF4A90E2;
    int bookingNumber;
    /**
     * Bookings ticked for the invoice; the list given to the four-argument constructor is kept and
     * changed in place.
     */
    List<BookHistory> bookHistoryList = new ArrayList<>();
    /**
     * Booking numbers found in the existing invoices, filled in onViewLoaded.
     */
    List<String> bookingNumberInvoiced = new ArrayList<>();
    ArrayList<ResultInvoice> listHistoryInvoice = new ArrayList<>();
    AddInvoice addInvoiceListenner;

    /**
     * Public no-argument constructor for fragment recreation; both listeners stay null and
     * isFlightBooking stays false.
     */
    public FgBookHistoryHotelIn() {
    }

    public FgBookHistoryHotelIn(boolean isFlightBooking, ChangeListener listener) {
        this.isFlightBooking = isFlightBooking;
        this.listener = listener;

    }

    public FgBookHistoryHotelIn(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's invoice results and selection list; the first assignment is replaced by
     * the passed list.
     */
    public FgBookHistoryHotelIn(ArrayList<ResultInvoice> list, List<BookHistory> bookHistoryList, int bookingNumber, AddInvoice addInvoiceListenner) {
        listHistoryInvoice = new ArrayList<>();
        this.bookHistoryList = bookHistoryList;
        this.addInvoiceListenner = addInvoiceListenner;
        this.listHistoryInvoice = list;
        this.bookingNumber = bookingNumber;
    }


    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Starts paging from the first page before the initial load.
        pageIndex = 0;
        setItemViewId(R.layout.item_list_invoice);
        getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_re));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 10, 0, 0);

        getRecyclerView().setLayoutParams(params);
        setLoadMoreEnable(true);
        // Without a login no request is made and the list stays empty.
        if (GTAppSettings.userHasLogin(getContext()))
            loadBookWithFilter(null);
        // Collects every booking number from the existing invoices.
        if (listHistoryInvoice != null && listHistoryInvoice.size() > 0) {
            bookingNumberInvoiced.clear();
            for (ResultInvoice resultInvoice : listHistoryInvoice
            ) {
                bookingNumberInvoiced.addAll(resultInvoice.bookingNumbers);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log("resume history.");
        // The flag is cleared inside loadBookWithFilter, so a finished payment triggers only one
        // reload, and that reload is unfiltered.
        if (AppState.getIns().hasFinishPayment) {
            log("resume history.");
            pageIndex = 0;
            loadBookWithFilter(null);
        }

    }


    @Override
    public void onBindItemView(GTBaseViewHolder holder, BookHistory item, int position) {
        super.onBindItemView(holder, item, position);
        // Must run before the ViewBuilder chain, which reads the statusColor this call sets.
        status = getStatusString(item.getBookingStatus());
        String date_from, date_to;
        // Flights show the outbound departure and, when a return flight exists, its departure in
        // place of getDateTimeReturn; hotels show check-in and check-out.
        if (item.isFlightBooking) {
            date_from = String.format(getString(R.string.department_date), GtStringUtils.stringTimeOfWeekInDayShort(item.flightTrip.departureFlight.departureDateTime));
            date_to = String.format(getString(R.string.return_date), GtStringUtils.stringTimeOfWeekInDayShort(item.getDateTimeReturn()));
            if (item.flightTrip.returnFlight != null) {
                date_to = String.format(getString(R.string.return_date), GtStringUtils.stringTimeOfWeekInDayShort(item.flightTrip.returnFlight.departureDateTime));
            }

        } else {
            date_from = String.format(getString(R.string.fg_history_hotel_check_in), GtStringUtils.stringOfWeekInDayFull(item.getDateTimeDeparture()));
            date_to = String.format(getString(R.string.fg_history_hotel_check_out), GtStringUtils.stringOfWeekInDayFull(item.getDateTimeReturn()));
        }
        TextView tvMoney = holder.itemView.findViewById(R.id.tvBookingFareIn);
        ImageView btUnCheck = holder.itemView.findViewById(R.id.ivCheckInvoice);

        // Only paid bookings without an approved invoice can be selected
        if (item.getBookingStatus() == 1) {
            // Both null and 0 count as no approved invoice.
            if (item.approvalInvoiceId == null || item.approvalInvoiceId == 0) {
                btUnCheck.setVisibility(View.VISIBLE);
            } else {
                btUnCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            btUnCheck.setVisibility(View.INVISIBLE);
        }

        // The icon follows isCheckInvoice, which loads also set for bookings already in
        // bookHistoryList.
        if (item.isCheckInvoice) {
            btUnCheck.setImageResource(R.drawable.ic_check);
        } else {
            btUnCheck.setImageResource(R.drawable.ic_uncheck);
        }
        // Toggles the tick and updates bookHistoryList; rows marked forceCheck ignore taps and
        // keep their state.
        btUnCheck.setOnClickListener(v -> {
            if (item.forceCheck) {
                return;
            }
            if (item.isCheckInvoice == false) {
                item.isCheckInvoice = true;
                bookHistoryList.add(item);
            } else {
                item.isCheckInvoice = false;
                bookHistoryList.remove(item);
            }
            // The listener receives the whole current selection, not just the change; the redraw
            // then flips the icon.
            if (addInvoiceListenner != null) addInvoiceListenner.mAddInvoice(bookHistoryList);
            notifyDatasetchange();
        });
        new ViewHelper.ViewBuilder(holder.itemView)
                .sText(R.id.tvBookingPNRIn, item.bookingNumber )
                .sTextAndColor(R.id.tvBookingStatusIn, status, statusColor)
                .sText(R.id.tvBookingLocationIn, item.getLocationBooking())
                .sTextGoneWhenEmpty(R.id.tvBookingLocationExtraIn, item.getLocationBookingExtra())
                .sText(R.id.tvDateFromIn, date_from)
                .sTextIfNotEmpty(R.id.tvDateToIn, date_to)
                .loadDrawable(R.id.ivBookingIconIn, isFlightBooking ? R.drawable.ic_plane : R.drawable.ic_hotel_history)
                .sTap(R.id.btHistoryActionIn, v -> {
                })
        ;
        // Any supplierType containing "AIR" uses flight price formatting; every other type uses
        // hotel formatting, and both get the currency suffix.
        if (item.supplierType.contains("AIR")) {
            tvMoney.setText(item.getStringPriceFormatFli() + GlobalConst.VND_CURRENCY);
        } else {
            tvMoney.setText(item.getStringPriceFormatHotel() + GlobalConst.VND_CURRENCY);
        }
    }


    /**
     * Fetches one booking's details with the loading indicator shown; on error it logs the code
     * and shows a retry alert.
     */
    private void loadBookDetails(String bookingNumber) {
        showLoading();
        GTBookingAPI.getBookDetails(bookingNumber, new APIListener<BookingDetail>() {

            @Override
            public void onRequestSuccess(BookingDetail bookDetail) {
                hideLoading();
            }

            @Override
            public void onRequestError(int errorCode, String msgStatus) {
                hideLoading();
                GTLogger.log("Load booking details error:" + msgStatus + ",code:" + errorCode);
                alert(getString(R.string.error_try_again));
            }
        });
    }


    @Override
    public void onItemViewClick(int position, BookHistory item) {
        // Tapping a row opens the booking details screen for that booking.
        GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(item.bookingNumber, item));
    }

    /**
     * Maps a status code to its label and sets statusColor: 1 paid (green), 0 on hold, 3
     * processing, 4 refund, 5 expired; any other code, for example 2, falls through to failed.
     */
    private String getStatusString(int typeStatus) {
        if (typeStatus == 1) {
            statusColor = getColor(R.color.main_green);
            return getString(R.string.payment_success_title);
        } else if (typeStatus == 0) {
            statusColor = getColor(R.color.light_blue_4A90E2);
            return getString(R.string.payment_hold_title);
        } else if (typeStatus == 3) {
            statusColor = getColor(R.color.payment_processing);
            return getString(R.string.payment_onprocess_title);
        } else if (typeStatus == 4) {
            statusColor = getColor(R.color.payment_processing);
            return getString(R.string.payment_refund_title);
        } else if (typeStatus == 5) {
            statusColor = getColor(R.color.payment_fail);
            return getString(R.string.payment_expire_title);
        }
        statusColor = getColor(R.color.payment_fail);
        return getString(R.string.his_payment_fail);

    }

    /**
     * Builds the action dialog, titled with "from - to" codes for flights or the location name for
     * hotels, then pays, opens details or asks before deleting.
     */
    private void showAction(BookHistory book) {
        GTDialogActionHistory dialog = new GTDialogActionHistory();
        if (book.isFlightBooking) {
            dialog.setDialogTitle(book.fromLocationCode + " - " + book.toLocationCode, book.getBookingStatus());
        } else {
            dialog.setDialogTitle(book.fromLocationName, book.getBookingStatus());
        }

        dialog.setPickerInterface(index -> {
            switch (index) {
                case GTDialogActionHistory.ACTION_PAYMENT:
                    ActivityPayment.payforBookingHistory(getGTActivity(), book.bookingNumber, "");
                    break;
                case GTDialogActionHistory.ACTION_DETAIL:
                    GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(book.bookingNumber, getStatusString(book.getBookingStatus()), book));
                    break;
                case GTDialogActionHistory.ACTION_REMOVE:
                    // Only a callback value of 0 from the confirmation dialog deletes the booking.
                    UtilsDialog.showDialogCustom(getGTActivity(), getString(R.string.fg_history_delete_msg) + " " + book.bookingNumber, getString(R.string.fg_history_delete_title), getString(R.string.agree), R.drawable.background_dialog_error, 2, R.color.colorDialogTitle, R.color.black, R.color.white, value -> {
                        if (value == 0) {
                            removeBooking(book);
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        dialog.showDefault(getContext() );
    }

    /**
     * Deletes the booking by its id sent as text; on success it reloads from the first page
     * without a filter.
     */
    private void removeBooking(BookHistory book) {
        showLoading();
        GTBookingAPI.deleteBooking("" + book.id, new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer result) {
                hideLoading();
                pageIndex = 0;
                loadBookWithFilter(null);
            }

            @Override
            public void onRequestError(int errorCode, String msgStatus) {
                hideLoading();
                alert(getString(R.string.history_error_delete) + msgStatus);
            }
        });
    }


    @Override
    public void onReachEndList() {
        super.onReachEndList();
        log("end list with size:" + getItems().size());
        // A last page of exactly PAGE_SIZE items triggers one more request; if that page is
        // shorter, paging stops there.
        if (lastItemCount >= GTBookingAPI.PAGE_SIZE) {
            log("has more data");
            pageIndex++;
            if (filterModel == null) {
                loadBookWithFilter(null);
            } else {
                loadBookWithFilter(filterModel);
            }

        } else {
            log("no more data");
        }
    }

    /**
     * Adds the view to the base layout's footer container; nothing happens if either is missing.
     */
    public void addFooter(View v) {
        ViewGroup vgFoot = fV(com.vn.pelrira.core.R.id.vFooter);
        if (vgFoot != null && v != null) {
            vgFoot.addView(v);
        }
    }


    /**
     * A pull to refresh drops any filter and restarts from the first page.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        pageIndex = 0;
        filterModel = null;
        loadBookWithFilter(null);
    }


    public void loadBookWithFilter(final HistoryFilterModel dataFilter) {
        // Clears the payment flag and stores the filter so that onReachEndList reuses it.
        AppState.getIns().hasFinishPayment = false;
        this.filterModel = dataFilter;
        // Only the first page shows the loading overlay; later pages load while the list stays
        // visible.
        if (pageIndex == 0)
            showLoading();
        String type;
        if (isFlightBooking) {
            type = "AIR";
        } else {
            type = "HOTEL";
        }
        // status starts as an empty string so commas are only put between keys, and it is sent as
        // null if it stays empty.
        String bookingNumber = null, name = null, status = "", dateFrom = null, dateEnd = null;
        if (dataFilter != null) {
            bookingNumber = dataFilter.bookingNumber;
            name = dataFilter.hotelName;
            // Joins non-empty status keys with commas, for example keys "A", "" and "B" give
            // "A,B".
            for (int i = 0; i < dataFilter.status.size(); i++) {
                if (!TextUtils.isEmpty(dataFilter.status.get(i).requestKey)) {
                    if (!TextUtils.isEmpty(status)) {
                        status += ",";
                    }
                    status += dataFilter.status.get(i).requestKey;

                }
            }

            // "FUTURE" sets today as the start date and "PASS" sets today as the end date, both as
            // dd-MM-yyyy; choosing both sends today for each.
            for (HistoryFilterModel.SelectFilterOption time : dataFilter.time) {
                switch (time.requestKey) {
                    case "FUTURE":
                        dateFrom = GTDateUtils.convertDateToString(new Date(), "dd-MM-yyyy");
                        break;
                    case "PASS":
                        dateEnd = GTDateUtils.convertDateToString(new Date(), "dd-MM-yyyy");
                        break;
                }
            }
        }
        GTBookingAPI.getBookingHistoryV2(type, TextUtils.isEmpty(status) ? null : status, bookingNumber, name, dateFrom, dateEnd, pageIndex, new APIListener<List<BookHistory>>() {

            @Override
            public void onRequestSuccess(List<BookHistory> result) {
                hideLoading();

                // Clears the base list's loading state so that reaching the end can request
                // another page.
                isLoadingData = false;
                hasLoadMore = true;
                lastItemCount = result.size();
                // The first page replaces the items; later pages are appended.
                if (pageIndex == 0)
                    getItems().clear();
                getItems().addAll(result);
                log("BOOK SIZE :: " + getItems().size());
                // Keep the selection state of bookings already picked for the invoice
                if (bookHistoryList != null && bookHistoryList.size() > 0) {
                    for (int i = 0; i < bookHistoryList.size(); i++) {
                        BookHistory book = bookHistoryList.get(i);
                        for (int j = 0; j < getItems().size(); j++) {
                            BookHistory items = getItems().get(j);
                            // Items from the server are new objects, so the tick and the
                            // forceCheck lock are copied over by matching ids.
                            if (book.id == items.id) {
                                getItems().get(j).isCheckInvoice = true;
                                items.forceCheck = book.forceCheck;
                            }
                        }

                    }
                }
                // The first page reloads the whole list; later pages only report the appended
                // range, for example 20 new items on top of 40 gives start 40 and count 20.
                if (pageIndex == 0) {
                    reloadData();
                } else {
                    if (getRecycleView().getAdapter() != null) {
                        getRecycleView().getAdapter().notifyItemRangeInserted(getItems().size() - result.size(), result.size());
                    }
                }

            }

            @Override
            public void onRequestError(int errorCode, String msgStatus) {
                hideLoading();
                // On error an alert is shown and lastItemCount stays; a failed later page is
                // stepped back so it is requested again.
                if (pageIndex > 0)
                    pageIndex--;
                // Shows the message for this error code; lastItemCount is left as it was.
                GTDialogHelper.alert(getContext(), ApiErrorCode.msgFromCode(errorCode));
            }
        });
    }


    /**
     * Sorts the given list in place, newest bookingDate first. It records the index of each
     * booking that starts a new month or year, keyed by that index as text, and passes the map to
     * the ChangeListener. For dates 5 Mar, 1 Mar and 20 Feb of one year the map is {"0": 5 Mar,
     * "2": 20 Feb}. An empty or null list gives an empty map.
     */
    private void getListMonth(List<BookHistory> bookHistories) {
        HashMap<String, String> map = new HashMap<>();
        if (bookHistories != null && bookHistories.size() > 0) {
            Collections.sort(bookHistories, new Comparator<BookHistory>() {
                public int compare(BookHistory m1, BookHistory m2) {
                    return GTDateUtils.getDateFromString(m2.bookingDate, DATE_TIME_FORMAT).compareTo(GTDateUtils.getDateFromString(m1.bookingDate, DATE_TIME_FORMAT));
                }
            });
            map.put(String.valueOf(0), bookHistories.get(0).bookingDate);
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(GTDateUtils.getDateFromString(bookHistories.get(0).bookingDate, DATE_TIME_FORMAT));
            for (int i = 0; i < bookHistories.size(); i++) {
                Calendar nextCal = Calendar.getInstance();
                nextCal.setTime(GTDateUtils.getDateFromString(bookHistories.get(i).bookingDate, DATE_TIME_FORMAT));
                // A change of year always starts a group; within the same year a change of month
                // does.
                if (currentCal.get(Calendar.YEAR) != nextCal.get(Calendar.YEAR)) {
                    map.put(String.valueOf(i), bookHistories.get(i).bookingDate);
                    currentCal = nextCal;
                } else if (currentCal.get(Calendar.YEAR) == nextCal.get(Calendar.YEAR) && currentCal.get(Calendar.MONTH) != nextCal.get(Calendar.MONTH)) {
                    map.put(String.valueOf(i), bookHistories.get(i).bookingDate);
                    currentCal = nextCal;
                }
            }
        }
        listener.onMonthChange(map);
    }


    /**
     * Scrolls the list to an item position, such as an index key from the month map.
     */
    public void gotoPosition(int position) {
        getRecycleView().scrollToPosition(position);
    }

    /**
     * Receives the month map built by getListMonth.
     */
    public interface ChangeListener {
        void onMonthChange(HashMap<String, String> map);
    }

    /**
     * Receives the current invoice selection after each tick or untick.
     */
    public interface AddInvoice {
        void mAddInvoice(List<BookHistory> bookHistoryList);
    }
}
