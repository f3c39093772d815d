/*
 * Holds the user's choices for filtering and searching booking and transaction lists, with string
 * constants for the status, supplier and transaction-type values a caller can put in those fields.
 * The fields fall into three groups, each with an emptiness check and a reset. The first is
 * createUser, the issue dates and the value range. The second is product, supplier and the dates.
 * The third is the free-text search of provider reference, booking number, email and customer
 * name. issuedDateFrom and issuedDateTo belong to both of the first two groups, so resetting
 * either group clears them for both.
 */
package app.pelrira.b2b.models;

import android.text.TextUtils;

public class B2BFilterBookingModel {
    public String productCode;
    public String supplierCode;
    public String issuedDateFrom;
    public String issuedDateTo;
    public String bookingDateFrom;
    public String bookingDateTo;
    public String checkInDate;

    public String providerBrn;
    public String bookingNumber;
    public String email;
    public String customerName;

    public String createUser;
    public String status;
    public String transType;
    public String supplier;
    public String valueFrom;
    public String valueTo;

    /**
     * These constants are public static but not final, so any code can reassign them for the whole
     * process.
     */
    public static String FILTER_STATUS_WAIT = "BOOKED";
    public static String FILTER_STATUS_CONFIRMED = "CONFIRMED";
    public static String FILTER_STATUS_FAILED = "FAILED";
    public static String FILTER_STATUS_CANCELLED = "CANCELLED";
    public static String FILTER_STATUS_TICKET_ON_PROCESS = "TICKET_ON_PROCESS";
    public static String FILTER_STATUS_EXPIRED = "EXPIRED";
    public static String FILTER_STATUS_INACTIVE = "INACTIVE";

    public static String FILTER_SUPPLIER_ALL = "";
    public static String FILTER_SUPPLIER_FLIGHT = "AIR";
    public static String FILTER_SUPPLIER_HOTEL = "HOTEL";
    public static String FILTER_SUPPLIER_COMBO = "COMBO";

    public static String FILTER_TRANS_TYPE_COMBO_TRANSACTION = "COMBO_TRANSACTION";
    public static String FILTER_TRANS_TYPE_DEPOSIT = "DEPOSIT"; /*Nạp*/
    public static String FILTER_TRANS_TYPE_REFUND = "REFUND";
    public static String FILTER_TRANS_TYPE_DEDUCT = "DEDUCT";  /*Trừ*/
    public static String FILTER_TRANS_TYPE_OTHER = "OTHER";
    public static String FILTER_TRANS_TYPE_TOUR_TRANSACTION = "TOUR_TRANSACTION";
    public static String FILTER_TRANS_TYPE_TICKET_TRANSACTION = "TICKET_TRANSACTION";
    public static String FILTER_TRANS_TYPE_HOTEL_TRANSACTION = "HOTEL_TRANSACTION";
    public static String FILTER_TRANS_TYPE_TRANSFER = "TRANSFER";
    public static String FILTER_TRANS_TYPE_TRACKING_TRANSACTION = "TRACKING_TRANSACTION";
    public static String FILTER_TRANS_TYPE_CREDIT = "CREDIT";
    public static String FILTER_TRANS_TYPE_TRANSACTION = "TRANSACTION";

    public static String ACTION_SEARCH = "SEARCH";
    /**
     * True only when every field of the createUser, issue-date and value group is null or empty.
     * TextUtils.isEmpty treats a lone space as content, so " " counts as a set filter.
     */
    public boolean isNoFilterFinial() {
        return TextUtils.isEmpty(this.createUser) &&
                TextUtils.isEmpty(this.issuedDateFrom) &&
                TextUtils.isEmpty(this.issuedDateTo) &&
                TextUtils.isEmpty(this.valueFrom)&&
                TextUtils.isEmpty(this.valueTo);
    }

    public boolean isNoFilterTransaction() {
        return TextUtils.isEmpty(this.productCode) &&
                TextUtils.isEmpty(this.supplierCode) &&
                TextUtils.isEmpty(this.issuedDateFrom) &&
                TextUtils.isEmpty(this.issuedDateTo) &&
                TextUtils.isEmpty(this.bookingDateFrom) &&
                TextUtils.isEmpty(this.bookingDateTo) &&
                TextUtils.isEmpty(this.checkInDate);
    }

    public boolean isNoSearchFilterTransaction() {
        return TextUtils.isEmpty(this.providerBrn) &&
                TextUtils.isEmpty(this.bookingNumber) &&
                TextUtils.isEmpty(this.email) &&
                TextUtils.isEmpty(this.customerName);

    }

    /**
     * Clears exactly the four fields that isNoSearchFilterTransaction reads, so that check returns
     * true right after this call. status, transType and supplier are read by no check and cleared
     * by no reset here, so they persist.
     */
    public void clearSearchTransaction() {
        this.providerBrn = null;
        this.bookingNumber = null;
        this.email = null;
        this.customerName = null;
    }

    public void clearFilterTransaction() {
        this.productCode = null;
        this.supplierCode = null;
        this.issuedDateFrom = null;
        this.issuedDateTo = null;
        this.bookingDateFrom = null;
        this.bookingDateTo = null;
        this.checkInDate = null;
    }

    /**
     * Shares issuedDateFrom and issuedDateTo with clearFilterTransaction, so this call also clears
     * the issue dates of the transaction filter.
     */
    public void clearFilterFinial() {
        this.createUser = null;
        this.issuedDateFrom = null;
        this.issuedDateTo = null;
        this.valueFrom = null;
        this.valueTo = null;
    }


    /**
     * Returns "" for null or empty, so callers can put the value straight into a request or a text
     * field without a null check. The three getters below follow the same rule.
     */
    public String getProviderBrn() {
        if (TextUtils.isEmpty(this.providerBrn)) {
            return "";
        }
        return providerBrn;
    }

    public String getBookingNumber() {
        if (TextUtils.isEmpty(this.bookingNumber)) {
            return "";
        }
        return bookingNumber;
    }

    public String getCustomerName() {
        if (TextUtils.isEmpty(this.customerName)) {
            return "";
        }
        return customerName;
    }

    public String getEmail() {
        if (TextUtils.isEmpty(this.email)) {
            return "";
        }
        return email;
    }
}
