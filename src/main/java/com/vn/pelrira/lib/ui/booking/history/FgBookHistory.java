/*
 * Shows a paged list of the user's bookings (flight, hotel or combo, chosen by flags), colours
 * each row by status and offers a per-booking action dialog. loadBookWithFilter fetches a page
 * through getBookingHistoryV2 into the base list's items. getListMonth then sorts those items
 * newest first and reports where each month starts to an optional ChangeListener. pageIndex,
 * filterModel and lastItemCount are shared by the initial load, end-of-list paging and refresh:
 * page 0 replaces the list, later pages append, and a full last page is the signal to ask for
 * another. Delete and refresh both restart at page 0 with no filter.
 */
package com.vn.pelrira.lib.ui.booking.history;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.ui.OnSwapFragment;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPayment;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.HistoryFilterModel;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.booking.invoice.SignedPdf;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FgBookHistory extends FgBaseList<BookHistory> {
    /**
     * Pattern used to parse bookingDate when sorting and grouping by month; a bookingDate in
     * another shape is parsed by GTDateUtils with this pattern regardless.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Chooses the AIR or HOTEL supplier type for requests and the row icon; it is ignored for the
     * supplier type when isComboBooking is true.
     */
    public boolean isFlightBooking = true;
    /**
     * Optional receiver of month-start positions; when null, getListMonth still sorts the list but
     * reports nothing.
     */
    ChangeListener listener;
    /**
     * Switches both the row layout and the bind path, and makes requests use the COMBO supplier
     * type.
     */
    public boolean isComboBooking = false;
    /**
     * Overwritten by getStatusString on every bind before it is passed to sTextAndColor, so the
     * initial value is only a default.
     */
    private int statusColor = 0xFF4A90E2;
    /**
     * Filter of the last load; kept so that onReachEndList requests later pages with the same
     * filter, and cleared by onRefreshData.
     */
    private HistoryFilterModel filterModel;
    /**
     * Size of the most recent successful page; onReachEndList compares it with the page size to
     * decide whether more pages may exist.
     */
    private int lastItemCount;
    /**
     * Set as a side effect of binding each row; it holds the text of the last bound row only.
     */
    String status;
    private OnSwapFragment swapFragment;

    public void setOnSwapFragment(OnSwapFragment swapFragment) {
        this.swapFragment = swapFragment;
    }

    public FgBookHistory() {

    }

    /**
     * Each constructor taking a listener leaves isFlightBooking at true unless it is passed, so
     * this one lists flight bookings.
     */
    public FgBookHistory(ChangeListener changeListener) {
        this.listener = changeListener;
    }

    public FgBookHistory(boolean isFlightBooking, ChangeListener changeListener) {
        this.isFlightBooking = isFlightBooking;
        this.listener = changeListener;
    }

    /**
     * Combo takes precedence over isFlightBooking when the supplier type and layout are chosen.
     */
    public FgBookHistory(Boolean isComboBooking, boolean isFlightBooking, ChangeListener changeListener) {
        this.isComboBooking = isComboBooking;
        this.isFlightBooking = isFlightBooking;
        this.listener = changeListener;
    }


    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The first load must start from page 0 so the success handler clears old items and calls
        // reloadData.
        this.pageIndex = 0;
        // The layout must match the bind path chosen in onBindItemView, because each path looks up
        // view ids that exist only in its own row layout.
        if (isComboBooking) {
            setItemViewId(R.layout.history_combo_row_booking);
        } else {
            setItemViewId(R.layout.history_row_booking);
        }
        setLoadMoreEnable(true);
        // Without a logged-in user nothing is requested and the list stays empty.
        if (GTAppSettings.userHasLogin(getContext())) {
            loadBookWithFilter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log("resume history.");
        // loadBookWithFilter resets this flag, so a finished payment triggers exactly one reload
        // from page 0 here; any active filter is dropped by passing null.
        if (AppState.getIns().hasFinishPayment) {
            log("resume history.");
            pageIndex = 0;
            loadBookWithFilter(null);
        }
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, BookHistory book, int position) {
        super.onBindItemView(holder, book, position);
        if (isComboBooking) {
            onBindItemViewComboBooking(holder, book);
        } else {
            onBindItemViewNormalBooking(holder, book);
        }
    }

    /**
     * Status must be resolved first because getStatusString also sets statusColor, which the
     * builder reads for the status text.
     */
    private void onBindItemViewNormalBooking(GTBaseViewHolder holder, final BookHistory bookHistory) {
        String departureDate, returnDate;
        status = getStatusString(bookHistory.getBookingStatus());
        if (bookHistory.isFlightBooking) {
            departureDate = String.format(getString(R.string.department_date), GtStringUtils.stringTimeOfWeekInDayShort(bookHistory.flightTrip.departureFlight.departureDateTime));
            // Default return text comes from getDateTimeReturn; it is replaced on the next lines
            // by the return flight's departure when a return flight exists.
            returnDate = String.format(getString(R.string.return_date), GtStringUtils.stringTimeOfWeekInDayShort(bookHistory.getDateTimeReturn()));
            if (bookHistory.flightTrip.returnFlight != null) {
                returnDate = String.format(getString(R.string.return_date), GtStringUtils.stringTimeOfWeekInDayShort(bookHistory.flightTrip.returnFlight.departureDateTime));
            }

        } else {
            departureDate = String.format(getString(R.string.fg_history_hotel_check_in), GtStringUtils.stringOfWeekInDayFull(bookHistory.getDateTimeDeparture()));
            returnDate = String.format(getString(R.string.fg_history_hotel_check_out), GtStringUtils.stringOfWeekInDayFull(bookHistory.getDateTimeReturn()));
        }
        TextView tvPrice = holder.itemView.findViewById(R.id.tvBookingFare);
        ViewHelper.ViewBuilder builder = new ViewHelper.ViewBuilder(holder.itemView);
        builder.sText(R.id.tvBookingPNR, bookHistory.bookingNumber)
                .sTextAndColor(R.id.tvBookingStatus, status, statusColor)
                .sText(R.id.tvBookingLocation, bookHistory.getLocationBooking())
                .sTextGoneWhenEmpty(R.id.tvBookingLocationExtra, bookHistory.getLocationBookingExtra())
                .sText(R.id.tvDateFrom, departureDate)
                .sTextIfNotEmpty(R.id.tvDateTo, returnDate)
                .loadDrawable(R.id.ivBookingIcon, isFlightBooking ? R.drawable.ic_plane : R.drawable.ic_hotel_history)
                .sTap(R.id.btHistoryAction, v -> showAction(bookHistory));
        // Price formatting depends on the booking's own supplierType string: any value containing
        // AIR uses the flight format, everything else the hotel format.
        if (bookHistory.supplierType.contains("AIR")) {
            tvPrice.setText(bookHistory.getStringPriceFormatFli() + GlobalConst.VND_CURRENCY);
        } else {
            tvPrice.setText(bookHistory.getStringPriceFormatHotel() + GlobalConst.VND_CURRENCY);
        }
    }

    private void onBindItemViewComboBooking(GTBaseViewHolder holder, BookHistory bookHistory) {
        status = getStatusString(bookHistory.getBookingStatus());
        // Requires flightTrip and its departureFlight to be set, since they are dereferenced
        // without checks.
        String departureDate = String.format(getString(R.string.department_date), GtStringUtils.stringTimeOfWeekInDayShort(bookHistory.flightTrip.departureFlight.departureDateTime));
        // Null for a one-way trip, so sTextIfNotEmpty receives nothing to show for the arrival
        // date.
        String arrivalDate = bookHistory.flightTrip.returnFlight != null ? String.format(getString(R.string.return_date), GtStringUtils.stringTimeOfWeekInDayShort(bookHistory.flightTrip.returnFlight.departureDateTime)) : null;
        String checkInDate = String.format(getString(R.string.fg_history_hotel_check_in), GtStringUtils.stringOfWeekInDayFullUTC(bookHistory.getDateTimeDeparture()));
        // Check-out uses the UTC formatter only for round trips, and the local formatter
        // otherwise, while check-in always uses UTC.
        String checkOutDate = String.format(getString(R.string.fg_history_hotel_check_out), bookHistory.isRoundTrip ? GtStringUtils.stringOfWeekInDayFullUTC(bookHistory.getDateTimeReturn()) : GtStringUtils.stringOfWeekInDayFull(bookHistory.getDateTimeReturn()));
        TextView tvPrice = holder.itemView.findViewById(R.id.tvBookingFare);
        tvPrice.setText(GTStringUtils.priceStringWithCurrency(bookHistory.totalFare, GlobalConst.VND_CURRENCY));

        // Requires content.items to hold at least one entry; with an empty list get(0) throws
        // IndexOutOfBoundsException.
        String hotelName = bookHistory.content.items.get(0).hotelProduct.propertyName;
        String address = bookHistory.content.items.get(0).hotelProduct.address.lineOne;
        ViewHelper.ViewBuilder builder = new ViewHelper.ViewBuilder(holder.itemView);
        builder.sText(R.id.tvBookingPNR, bookHistory.bookingCode)
                .sTextAndColor(R.id.tvBookingStatus, status, statusColor)
                .sText(R.id.tvBookingLocation, bookHistory.getLocationBooking())
                .sText(R.id.tvCheckIn, checkInDate)
                .sText(R.id.tvCheckOut, checkOutDate)
                .sText(R.id.tvDepartureDate, departureDate)
                .sText(R.id.tvHotelName, hotelName)
                .sText(R.id.tvHotelAddress, address)
                .sTextIfNotEmpty(R.id.tvArrivalDate, arrivalDate)
                .sTap(R.id.btHistoryAction, v -> showAction(bookHistory));


    }

    private void loadBookDetails(String bookingId) {
        showLoading();
        GTBookingAPI.getBookDetails(bookingId, new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail model) {
                hideLoading();
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                GTLogger.log("Load booking details error:" + message + ",code:" + statusCode);
                alert(getString(R.string.error_try_again));


            }
        });

    }


    @Override
    public void onItemViewClick(int position, BookHistory book) {
        // The details screen gets the fragment's combo flag but the booking's own isFlightBooking
        // flag.
        GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(book.bookingNumber, book, isComboBooking, book.isFlightBooking));

    }


    /**
     * Maps the numeric booking status to a label and, as a side effect, sets statusColor for the
     * row being bound. For example, 1 gives the success title in green, 3 and 4 share the
     * processing colour, and any code not listed (such as 2 or 6) falls through to the failure
     * text.
     */
    private String getStatusString(int status) {
        if (status == 1) {
            statusColor = getColor(R.color.main_green);
            return getString(R.string.payment_success_title);
        } else if (status == 0) {
            statusColor = getColor(R.color.light_blue_4A90E2);
            return getString(R.string.payment_hold_title);
        } else if (status == 3) {
            statusColor = getColor(R.color.payment_processing);
            return getString(R.string.payment_onprocess_title);
        } else if (status == 4) {
            statusColor = getColor(R.color.payment_processing);
            return getString(R.string.payment_refund_title);
        } else if (status == 5) {
            statusColor = getColor(R.color.payment_fail);
            return getString(R.string.payment_expire_title);
        } else {
            statusColor = getColor(R.color.payment_fail);
            return getString(R.string.his_payment_fail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK refreshes; the refresh also clears the filter and
        // restarts at page 0.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onRefreshData();
        }
    }

    private void showAction(BookHistory book) {
        GTDialogActionHistory dialogActionHistory = new GTDialogActionHistory();
        // Combo and flight bookings both use the route codes as the title, while hotels use the
        // location name.
        if (isComboBooking) {
            dialogActionHistory.setDialogTitle(book.fromLocationCode + " - " + book.toLocationCode, book.getBookingStatus());
        } else if (book.isFlightBooking) {
            dialogActionHistory.setDialogTitle(book.fromLocationCode + " - " + book.toLocationCode, book.getBookingStatus());
        } else {
            dialogActionHistory.setDialogTitle(book.fromLocationName, book.getBookingStatus());
        }
        dialogActionHistory.setInvoice(book.approvalInvoiceId, book.invoiceStatus);
        dialogActionHistory.setCombo(isComboBooking);
        // 1: pay, 2: details, 3: delete, 5: invoice PDF
        dialogActionHistory.setPickerInterface(selected -> {
            switch (selected) {
                case GTDialogActionHistory.ACTION_PAYMENT:
                    ActivityPayment.payforBookingHistory(getGTActivity(), book.bookingNumber, "");
                    break;
                case GTDialogActionHistory.ACTION_DETAIL:
                    GTActivityFragment.showFragment(getGTActivity(),
                            FgBookDetails.Ins(book.bookingNumber, book, "COMBO".equals(book.supplierType), "AIR".equals(book.supplierType)));
                    break;
                case GTDialogActionHistory.ACTION_REMOVE:
                    // The booking is deleted only when the dialog callback reports 0; any other
                    // value closes without a request.
                    UtilsDialog.showDialogCustom(getGTActivity(), getString(R.string.fg_history_delete_msg) + " " + book.bookingNumber, getString(R.string.fg_history_delete_title), getString(R.string.agree), R.drawable.background_dialog_error, 2, R.color.colorDialogTitle, R.color.black, R.color.white, which -> {
                        if (which == 0) {
                            removeBooking(book);
                        }
                    });
                    break;
                case GTDialogActionHistory.ACTION_DOWLOAD_PDF:
                    getLinkPDF(book.approvalInvoiceId);

            }

        });
        dialogActionHistory.showDefault(getContext());
    }

    private void removeBooking(BookHistory book) {
        showLoading();
        // The numeric id is sent as a string; the bookingNumber shown to the user is only used in
        // the confirmation message.
        GTBookingAPI.deleteBooking(book.id + "", new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer result) {
                hideLoading();
                // After a delete the list reloads from page 0 without a filter, so any filter
                // applied before is lost.
                pageIndex = 0;
                loadBookWithFilter(null);
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                // The server message is appended directly to the localized prefix.
                alert(getString(R.string.history_error_delete) + message);

            }
        });
    }


    @Override
    public void onReachEndList() {
        super.onReachEndList();
        log("end list with size:" + getItems().size());
        // A page at least as large as the page size may be followed by another; a shorter page
        // means the end. For example, if the page size were 20 and the last response held 20
        // items, pageIndex goes from 0 to 1 and the next page is requested.
        if (lastItemCount >= GTBookingAPI.PAGE_SIZE) {
            log("has more data");
            pageIndex++;

            // Both branches pass the stored filter or null, so later pages keep whatever filter
            // the first page used.
            if (filterModel == null) {
                loadBookWithFilter(null);
            } else {
                loadBookWithFilter(filterModel);
            }
        } else {
            log("no more data");
        }
    }


    @Override
    public void onRefreshData() {
        super.onRefreshData();
        pageIndex = 0;
        // Refresh drops the filter before reloading, so pulled-down data is always unfiltered.
        filterModel = null;
        loadBookWithFilter(null);

    }

    public void loadBookWithFilter(HistoryFilterModel filterModel) {
        // Clearing this here stops onResume from reloading again after any load has started.
        AppState.getIns().hasFinishPayment = false;
        this.filterModel = filterModel;
        String status = "";
        String bookingNumber = null;
        // Combo wins over flight, which wins over hotel: isComboBooking true gives COMBO even when
        // isFlightBooking is true.
        String supplierType = isComboBooking ? "COMBO" : (isFlightBooking ? "AIR" : "HOTEL");
        String fromDate = null;
        String hotelName = null;
        String toDate = null;
        // The loading indicator is shown only for the first page, so appending pages does not
        // block the list.
        if (pageIndex == 0) {
            showLoading();
        }
        if (filterModel != null) {
            bookingNumber = filterModel.bookingNumber;
            hotelName = filterModel.hotelName;
            // Non-empty request keys are joined with commas and empty ones are skipped. For
            // example, keys A, empty and B give A,B; if all are empty the string stays empty and
            // null is sent.
            for (int i = 0; i < filterModel.status.size(); i++) {
                if (!TextUtils.isEmpty(filterModel.status.get(i).requestKey)) {

                    if (status.isEmpty()) {
                        status = status + filterModel.status.get(i).requestKey;

                    } else {
                        status = status + "," + filterModel.status.get(i).requestKey;
                    }
                }
            }
            // FUTURE sets only the start date and PASS only the end date, both to today in
            // dd-MM-yyyy; choosing both sends today for each.
            for (HistoryFilterModel.SelectFilterOption option : filterModel.time) {
                switch (option.requestKey) {
                    case "FUTURE":
                        fromDate = GTDateUtils.convertDateToString(new Date(), "dd-MM-yyyy");
                        break;
                    case "PASS":
                        toDate = GTDateUtils.convertDateToString(new Date(), "dd-MM-yyyy");
                        break;
                }
            }

        }
        GTBookingAPI.getBookingHistoryV2(supplierType, TextUtils.isEmpty(status) ? null : status, bookingNumber, hotelName, fromDate, toDate, pageIndex, new APIListener<java.util.List<BookHistory>>() {
            @Override
            public void onRequestSuccess(java.util.List<BookHistory> result) {
                hideLoading();
                // Loading and load-more flags are reset on every success so the base list can
                // trigger onReachEndList again.
                FgBookHistory.this.isLoadingData = false;
                FgBookHistory.this.hasLoadMore = true;
                // Stores the raw page size before merging, because the merged list size says
                // nothing about whether this page was full.
                FgBookHistory.this.lastItemCount = result.size();
                if (FgBookHistory.this.pageIndex == 0) {
                    FgBookHistory.this.getItems().clear();
                }
                FgBookHistory.this.getItems().addAll(result);
                FgBookHistory.this.log("BOOK SIZE :: " + FgBookHistory.this.getItems().size());
                // Sorting happens in place on the item list before the adapter is refreshed, so
                // rows appear newest first across all loaded pages.
                getListMonth(getItems());
                // Page 0 rebuilds the list through reloadData; later pages only notify the
                // existing adapter, and nothing is refreshed if it has none.
                if (FgBookHistory.this.pageIndex == 0) {
                    FgBookHistory.this.reloadData();
                } else if (FgBookHistory.this.getRecycleView().getAdapter() != null) {

                    FgBookHistory.this.getRecycleView().getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                // A failed later page is stepped back so that it is requested again.
                if (pageIndex > 0)
                    pageIndex--;
                GTDialogHelper.alert(getContext(), ApiErrorCode.msgFromCode(statusCode));
            }
        });
    }

    private void getLinkPDF(Long invoiceId) {
        showLoading();
        B2CUsers.getInvoiceSignedPdf(invoiceId, new APIListener<SignedPdf>() {
            @Override
            public void onRequestSuccess(SignedPdf result) {
                hideLoading();
                // A null result or missing URL ends silently after hiding the loader.
                if (result != null && result.pdfUrl != null) {
                    // The signed PDF URL is opened with ACTION_VIEW, leaving the choice of viewer
                    // to the system.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.pdfUrl));
                    FgBookHistory.this.startActivity(browserIntent);
                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                // Errors only hide the loader; no message is shown.
                hideLoading();
            }
        });
    }

    // Sorts bookings newest first and reports the positions where a new month starts
    private void getListMonth(List<BookHistory> books) {
        // Keys are string indices into the sorted list and values the booking date at that index.
        HashMap<String, String> datas = new HashMap<>();

        if (books != null && books.size() > 0) {
            // Comparing o2 to o1 orders by bookingDate descending, so the newest booking is at
            // index 0.
            Collections.sort(books, new Comparator<BookHistory>() {
                @Override
                public int compare(BookHistory o1, BookHistory o2) {
                    return GTDateUtils.getDateFromString(o2.bookingDate, DATE_TIME_FORMAT).compareTo(GTDateUtils.getDateFromString(o1.bookingDate, DATE_TIME_FORMAT));
                }
            });
            // Index 0 always starts a month, so an empty-free list always yields at least one
            // entry.
            datas.put(String.valueOf(0), books.get(0).bookingDate);
            Calendar calendarLast = Calendar.getInstance();
            calendarLast.setTime(GTDateUtils.getDateFromString(books.get(0).bookingDate, DATE_TIME_FORMAT));

            // Starting at 0 compares the first item with itself and adds nothing. For example,
            // bookings dated in May, May, April, April, March give keys 0, 2 and 4.
            for (int i = 0; i < books.size(); i++) {
                Calendar calendarCurrent = Calendar.getInstance();
                calendarCurrent.setTime(GTDateUtils.getDateFromString(books.get(i).bookingDate, DATE_TIME_FORMAT));
                // Year is checked before month so that the same month in different years still
                // counts as a new group.
                if (calendarLast.get(Calendar.YEAR) != calendarCurrent.get(Calendar.YEAR)) {
                    datas.put(String.valueOf(i), books.get(i).bookingDate);
                    calendarLast = calendarCurrent;

                } else if (calendarLast.get(Calendar.YEAR) == calendarCurrent.get(Calendar.YEAR)) {
                    if (calendarLast.get(Calendar.MONTH) != calendarCurrent.get(Calendar.MONTH)) {
                        datas.put(String.valueOf(i), books.get(i).bookingDate);
                        calendarLast = calendarCurrent;

                    }

                }


            }
        }
        // Called on every successful load when a listener is set, including with an empty map
        // when no bookings are loaded.
        if (listener != null) {
            listener.onMonthChange(datas);
        }


    }

    /**
     * Keys reported through onMonthChange are indices into the sorted item list, matching the
     * order rows are shown in.
     */
    public void gotoPosition(int position) {
        getRecycleView().scrollToPosition(position);
    }

    /**
     * Receives the month-start map after every successful load, including an empty map when the
     * list is empty.
     */
    public interface ChangeListener {
        void onMonthChange(HashMap<String, String> datas);
    }

}
