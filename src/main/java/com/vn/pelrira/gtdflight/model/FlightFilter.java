/*
 * Builds the option lists a flight search filter offers: departure and arrival time buckets, cabin
 * classes, airlines, stop counts and refundability. Every option is a FilterOption carrying its
 * value, an optional display label and one of the OPTION_ type constants, and a FilterOptionGroup
 * stamps its own type on each option it adds. FilterOption and FilterOptionTime are inner classes,
 * so each needs an enclosing FlightFilter instance to be created. Stop-count options follow the
 * stopPoint value in the GTHomeData singleton, which setStopPoint writes before rebuilding
 * stopPointCounts.
 */
package com.vn.pelrira.gtdflight.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdflight.GTDFlightConstants;

import java.util.ArrayList;
import java.util.List;

public class FlightFilter {
    public static final int OPTION_HEADER = 0;
    public static final int OPTION_TIME_DEPARTURE = 1;
    public static final int OPTION_TIME_ARRIVE = -1;
    public static final int OPTION_CABIN_CLASS = 2;
    public static final int OPTION_AIRLINE = 3;
    public static final int OPTION_STOP_POINT = 4;
    public static final int OPTION_REFUND = 5;
    public static final int OPTION_TIME_DEPARTURE_RETURN = -2;
    public static final int OPTION_TIME_ARRIVE_RETURN = -3;

    public List<FilterOption> timeOption = new ArrayList<>();
    public List<FilterOption> timeOptionDeparture = new ArrayList<>();
    public List<FilterOption> timeOptionArrive = new ArrayList<>();
    public List<FilterOption> cabinClassOption = new ArrayList<>();
    public List<FilterOption> originAirlineOption = new ArrayList<>();
    public List<FilterOption> stopPointCounts = new ArrayList<>();
    public List<FilterOptionGroup> optionGroups = new ArrayList<>();
    public DepartureItinerary departureItinerary;
    public String searchId;
    /**
     * Static, so one value is shared by every FlightFilter instance; nothing in this class reads
     * or writes it.
     */
    public static int step = 1;


    public FlightFilter() {
    }

    /**
     * Returns a new two-item list, economy then business, on each call; it leaves cabinClassOption
     * untouched.
     */
    public List<FilterOption> cabinClassOptionVib() {
        List<FilterOption> vibCabin = new ArrayList<>();
        vibCabin.add(new FilterOption(GTDFlightConstants.ECONOMY, OPTION_CABIN_CLASS));
        vibCabin.add(new FilterOption(GTDFlightConstants.BUSINESS, OPTION_CABIN_CLASS));
        return vibCabin;
    }

    public FilterOptionGroup getGroupOption(int optionType) {
        return new FilterOptionGroup(optionType);
    }

    public class FilterOptionGroup {
        public int optionType;
        public String displayTitle;
        public List<FilterOption> listOption = new ArrayList<>();

        public FilterOptionGroup() {
        }

        public FilterOptionGroup(int optionType) {
            this.optionType = optionType;
        }

        /**
         * The one-argument form leaves displayText null, so getDisplayText returns null for the
         * option unless its type is OPTION_CABIN_CLASS.
         */
        public void addOption(String value) {
            listOption.add(new FilterOption(value, optionType));
        }

        public void addOption(String value, String displayText) {
            listOption.add(new FilterOption(value, optionType, displayText));
        }
    }


    /**
     * -Option filter choice
     */


    public class FilterOption {
        public String value;
        public String displayText;
        public int type;
        public boolean isSelected = false;

        public FilterOption(String value, int type) {
            this.value = value;
            this.type = type;
        }

        public FilterOption(String value, int type, String displayText) {
            this.value = value;
            this.type = type;
            this.displayText = displayText;
        }

        /**
         * Cabin-class options show their raw value; every other type shows displayText, which is
         * null when built with the two-argument constructor, as the stop-count and refund options
         * are.
         */
        public String getDisplayText() {
            if (type == OPTION_CABIN_CLASS) {
                return value;
            } else {
                return displayText;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof FilterOption) {
                FilterOption filterOption = (FilterOption) o;
                return filterOption.value.equalsIgnoreCase(this.value);
            }
            return false;
        }
    }

    public class FilterOptionTime extends FilterOption {
        public int timeIndex = 0;
        public String timeFrom = "00:00";
        public String timeTo = "06:00";

        /**
         * Maps an hour range key such as "-6" or "+6-12" to its time range.
         */
        public FilterOptionTime(String timeOffsetRage, int type) {
            super(timeOffsetRage, type);
            // A key matching none of the four branches keeps the field defaults, 00:00 to 06:00
            // with timeIndex 0, the same as "-6".
            if (timeOffsetRage.equalsIgnoreCase("-6")) {
                timeFrom = "00:00";
                timeTo = "06:00";
            } else if (timeOffsetRage.equalsIgnoreCase("+6-12")) {
                timeFrom = "06:00";
                timeTo = "12:00";
                timeIndex = 1;
            } else if (timeOffsetRage.equalsIgnoreCase("+12-18")) {
                timeFrom = "12:00";
                timeTo = "18:00";
                timeIndex = 2;
            } else if (timeOffsetRage.equalsIgnoreCase("+18")) {
                timeFrom = "18:00";
                timeTo = "24:00";
                timeIndex = 3;
            }
        }

        /**
         * Gives the same text as getDisplayText: "+6-12" yields 06:00 - 12:00.
         */
        public String showTime() {
            SpannableStringBuilder timeRange = new SpannableStringBuilder();
            timeRange.append(timeFrom).append(" - ");
            timeRange.append(timeTo);

            return timeRange.toString();
        }

        @Override
        public String getDisplayText() {
            SpannableStringBuilder timeRange = new SpannableStringBuilder();
            timeRange.append(timeFrom).append(" - ");
            timeRange.append(timeTo);
            return timeRange.toString();
        }
    }


    /**
     * Option data
     */


    public List<FilterOption> getAllAirDemo() {
        List<FilterOption> airLines = new ArrayList<>();
        airLines.add(new FilterOption("QH", OPTION_AIRLINE, "QH"));
        airLines.add(new FilterOption("BL", OPTION_AIRLINE, "BL"));
        airLines.add(new FilterOption("VJ", OPTION_AIRLINE, "VJ"));
        airLines.add(new FilterOption("VN", OPTION_AIRLINE, "VN"));
        return airLines;
    }

    /**
     * Four buckets in timeIndex order 0 to 3; only the outbound departure or arrival type is set
     * here, never the return-leg types.
     */
    public List<FilterOption> getAllTimeOption(boolean flagDeparture) {
        int type;
        if (flagDeparture) {
            type = OPTION_TIME_DEPARTURE;
        } else {
            type = OPTION_TIME_ARRIVE;
        }
        List<FilterOption> timeList = new ArrayList<>();
        timeList.add(new FilterOptionTime("-6", type));
        timeList.add(new FilterOptionTime("+6-12", type));
        timeList.add(new FilterOptionTime("+12-18", type));
        timeList.add(new FilterOptionTime("+18", type));
        return timeList;
    }

    public List<FilterOption> getAllTCabinClassOption(List<String> listClasses) {
        List<FilterOption> cabinClassList = new ArrayList<>();
        // A null or empty list falls back to the three defaults PROMO1, ECONOMY and BUSINESS;
        // otherwise one option per string in input order, duplicates kept, unlike
        // getCabinClassOptionInternational.
        boolean isDataNull = listClasses == null || listClasses.size() <= 0;
        if (!isDataNull) {
            for (int i = 0; i < listClasses.size(); i++) {
                cabinClassList.add(new FilterOption(listClasses.get(i), OPTION_CABIN_CLASS));
            }
        } else {
            cabinClassList.add(new FilterOption(GTDFlightConstants.PROMO1, OPTION_CABIN_CLASS));
            cabinClassList.add(new FilterOption(GTDFlightConstants.ECONOMY, OPTION_CABIN_CLASS));
            cabinClassList.add(new FilterOption(GTDFlightConstants.BUSINESS, OPTION_CABIN_CLASS));
        }
        return cabinClassList;
    }

    /**
     * Collects each flight's cabinClassName once, keeping the first spelling: names Economy,
     * ECONOMY, Business yield two options, Economy and Business. Null or empty input gives the
     * same three defaults as getAllTCabinClassOption.
     */
    public List<FilterOption> getCabinClassOptionInternational(List<FlightModel> flightList) {
        List<FilterOption> cabinClassList = new ArrayList<>();
        boolean isDataNull = flightList == null || flightList.size() <= 0;
        if (!isDataNull) {
            for (int i = 0; i < flightList.size(); i++) {
                FlightModel flight = flightList.get(i);
                FilterOption filterOption = new FilterOption(flight.cabinClassName, OPTION_CABIN_CLASS);
                if (!cabinClassList.contains(filterOption)) {
                    cabinClassList.add(filterOption);
                }
            }
        } else {
            cabinClassList.add(new FilterOption(GTDFlightConstants.PROMO1, OPTION_CABIN_CLASS));
            cabinClassList.add(new FilterOption(GTDFlightConstants.ECONOMY, OPTION_CABIN_CLASS));
            cabinClassList.add(new FilterOption(GTDFlightConstants.BUSINESS, OPTION_CABIN_CLASS));
        }
        return cabinClassList;
    }

    public List<FilterOption> getAllAirLineOption() {
        // Returns the field's own list, so changes the caller makes show up in the filter; it
        // stays empty until setAirLineSource or a direct assignment replaces it.
        return originAirlineOption;
    }

    public List<FilterOption> getAllTransitOption() {
        List<FilterOption> transitPoints = new ArrayList<>();
        // Reads the shared stopPoint count: 3 yields values "0", "1", "2"; zero or a negative
        // count yields an empty list.
        for (int i = 0; i < GTHomeData.getInstance().stopPoint; i++) {
            transitPoints.add(new FilterOption(i + "", OPTION_STOP_POINT));
        }
        return transitPoints;
    }

    public List<FilterOption> getAllRefunOption() {
        List<FilterOption> refunData = new ArrayList<>();
        // Values are the strings "true" and "false", not booleans, and carry no display text.
        refunData.add(new FilterOption("true", OPTION_REFUND));
        refunData.add(new FilterOption("false", OPTION_REFUND));
        return refunData;
    }

    public void setStopPoint(int value) {
        GTHomeData.getInstance().stopPoint = value;
        stopPointCounts = getAllTransitOption();
    }

    /**
     * Header rows carry the group index as their value and the given label as display text.
     */
    public FilterOption getHeaderGroup(int groupIndex, String value) {
        return new FilterOption(groupIndex + "", OPTION_HEADER, value);
    }


    /**
     * Parses entries of the form code:label. "VN:Name" adds value VN with label Name; "A:B:C"
     * keeps only A and B; "VN:" splits to one part, since split drops trailing empty strings, and
     * adds VN with no label; ":Name" has an empty code and is skipped. The result replaces
     * originAirlineOption rather than adding to it, and parts must not be null.
     */
    public void setAirLineSource(List<String> parts) {
        FilterOptionGroup timeFromGroup = getGroupOption(OPTION_AIRLINE);
        for (String airLine : parts) {
            String[] strings = airLine.split(":");
            if (strings.length >= 2) {
                String value = strings[0];
                String displayText = strings[1];
                if (!TextUtils.isEmpty(value)) {
                    timeFromGroup.addOption(value, displayText);
                }
            } else {
                String value = strings[0];
                if (!TextUtils.isEmpty(value)) {
                    timeFromGroup.addOption(value);
                }
            }
        }
        originAirlineOption = timeFromGroup.listOption;
    }

    /**
     * Static nested, so unlike the option classes it can be created without a FlightFilter
     * instance.
     */
    public static class DepartureItinerary {
        public String supplierCode;
        public String fareSourceCode;
        public String airlineCode;
        public String groupId;
        public String searchId;

        public DepartureItinerary() {
        }
    }

}
