/*
 * Holds the booking-history filter choices: lists of selectable status and time options, plus a
 * free-text booking number and hotel name. Each option records its id, its kind, its title, the
 * key sent in a request and whether it is selected.
 */
package com.vn.pelrira.lib.models;

import java.util.ArrayList;

public class HistoryFilterModel {
    public ArrayList<SelectFilterOption> status;                    // trạng thái booking
    public ArrayList<SelectFilterOption> time;                      // quá khứ , tương lai
    public String bookingNumber;
    public String hotelName;

    /**
     * A non-static inner class, so creating one needs an enclosing HistoryFilterModel instance,
     * e.g. model.new SelectFilterOption(1, STATUS, title, key, false).
     */
    public class SelectFilterOption {
        public static final int HEADER = 0;
        public static final int STATUS = 1;
        public static final int TIME = 2;

        public static final String PASS = "PASS";
        public static final String FUTURE = "FUTURE";

        public int id;
        public int type;                                    //HEADER, STATUS, TIME
        public String displayTitle;
        public String requestKey;
        public boolean isSelect;

        public SelectFilterOption(int id, int type,  String displayTitle, String requestKey, boolean isSelect) {
            this.id = id;
            this.type = type;
            this.displayTitle = displayTitle;
            this.requestKey = requestKey;
            this.isSelect = isSelect;
        }
    }

}
