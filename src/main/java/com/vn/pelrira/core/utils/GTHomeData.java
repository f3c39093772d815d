/*
 * Keeps search and booking state that screens share, in one in-memory object: passenger and room
 * counts, price range, sort and filter flags, travel dates, and notification and deep-link
 * payloads. getInstance creates the object on its first call and returns that same object
 * afterwards, so every caller reads and writes the same values. Most values are public fields that
 * callers assign directly, and the rest sit behind plain getter and setter pairs. Several fields
 * are static and belong to the class, not the instance. Nothing is saved, so every value returns
 * to its default when the process restarts.
 */
package com.vn.pelrira.core.utils;

import java.util.Calendar;

public class GTHomeData {
    static GTHomeData instance;

    public static GTHomeData getInstance() {
        // The first call builds the instance, and later calls return it unchanged.
        if (instance == null) {
            instance = new GTHomeData();
        }
        return instance;
    }

    public int index = 1;
    /**
     * A sort key given as a field name and a direction separated by a comma.
     */
    public String indexString = "departureDate,asc";
    public int indexRe = 1;
    /**
     * The default party is two adults, no children and no infants. getAdults, getChilds and
     * getInfants read these fields.
     */
    public int _adult = 2;
    public int _childs = 0;
    public int _infants = 0;
    public int _room = 1;
    /**
     * The price range defaults to 0 through 5500000 until a caller changes it.
     */
    public int _min = 0;
    public int _max = 5500000;

    /**
     * get_room and set_room wrap the public _room field, so they and direct field access see the
     * same value.
     */
    public int get_room() {
        return _room;
    }

    public void set_room(int _room) {
        this._room = _room;
    }

    public String _placeSearch = "";
    public String nameSearch = "";
    public String nameCode = "";
    public String surname = "";
    public String firstname = "";
    public String bookingNumber = "";
    public boolean isFilghtDomestic = false;
    public boolean isSelectTwo = false;
    public int count = -1;
    /**
     * These static strings belong to the class, not the singleton. They are shared by every
     * GTHomeData instance and are read as GTHomeData.content and so on.
     */
    public static String contentType = "";
    public static String content = "";
    public static String redirectUrl = "";
    public static String messageId = "";
    public static String messageType = "";
    public String dataNotification = "";
    public String urlDeeplink = "";
    public String dataDialog = "";
    public String tempRegisterName ="";
    public boolean firstLocation = false;
    /**
     * Accessor pair for the public dataDialog field; both ways reach the same string.
     */
    public String getDataDialog() {
        return dataDialog;
    }

    public void setDataDialog(String dataDialog) {
        this.dataDialog = dataDialog;
    }

    // form booking domestic
    public int type = -1;
    public int stopPoint = 0; //Sản bay trung gian của khứ hồi
    public boolean validatePassenger = false;
    public boolean isGo = false;
    /**
     * Null until a caller assigns a Calendar, so readers must handle the unset case.
     */
    public Calendar dayFrom ; //Chiều đi
    public Calendar dayTo; //Chiều về
    /**
     * One flag per star rating, all off by default.
     */
    public boolean isStar1 = false;
    public boolean isStar2 = false;
    public boolean isStar3 = false;
    public boolean isStar4 = false;
    public boolean isStar5 = false;
    public boolean registerTokenStart = false;
    public boolean sttDialogRating = false;
    public boolean hasErrorComback = false;
    public boolean gotoFromPush = false;
    /**
     * Unlike the other public strings, this one starts as null rather than empty.
     */
    public String groupType ;
    /**
     *
     *Thông báo
     *
     */
    private String title;
    private String link;
    private String createdDate;
    private String avatarUrl;
    private boolean setlectImages = false;
    /**
     * Stored under the capitalised name Id but exposed through getId and setId.
     */
    private long Id;
    private long profileId;
    private boolean showPayLaterOption;
    private boolean showPayNowOption;
    private String dateFrom;
    private String dateTo;
    private int numberSwitch = 1;
    private boolean isClickPrice = false; //Click giá
    private boolean isFilterMap = false;
    private boolean isFilterPriceAndStar = false;//Cho phép giữ bộ lọc
    private boolean checkDetailsMapClick= false;
    private boolean checkBookingAgainHotel= false;
    private String searchID="";
    /**
     * Static like the earlier message fields, so they are set and read through the class.
     */
    public static String titleNoti = "";
    public static String body = "";

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isSetlectImages() {
        return setlectImages;
    }

    public void setSetlectImages(boolean setlectImages) {
        this.setlectImages = setlectImages;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public boolean isShowPayLaterOption() {
        return showPayLaterOption;
    }

    public void setShowPayLaterOption(boolean showPayLaterOption) {
        this.showPayLaterOption = showPayLaterOption;
    }

    public boolean isShowPayNowOption() {
        return showPayNowOption;
    }

    public void setShowPayNowOption(boolean showPayNowOption) {
        this.showPayNowOption = showPayNowOption;
    }
    public boolean isClickPrice() {
        return isClickPrice;
    }

    public void setClickPrice(boolean clickPrice) {
        isClickPrice = clickPrice;
    }
    /**
     * These travel dates are plain strings, separate from the Calendar fields dayFrom and dayTo.
     * This class does not keep the two in sync.
     */
    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
    public int getNumberSwitch() {
        return numberSwitch;
    }

    public void setNumberSwitch(int numberSwitch) {
        this.numberSwitch = numberSwitch;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public boolean isFilterPriceAndStar() {
        return isFilterPriceAndStar;
    }

    public void setFilterPriceAndStar(boolean filterPriceAndStar) {
        isFilterPriceAndStar = filterPriceAndStar;
    }
    /**
     * Package-private, so outside this package it can be reached only through getTotalPage and
     * setTotalPage.
     */
    int totalPage = 0;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getSearchID() {
        return searchID;
    }

    public void setSearchID(String searchID) {
        this.searchID = searchID;
    }

    public boolean isCheckBookingAgainHotel() {
        return checkBookingAgainHotel;
    }

    public void setCheckBookingAgainHotel(boolean checkBookingAgainHotel) {
        this.checkBookingAgainHotel = checkBookingAgainHotel;
    }

    public boolean isCheckDetailsMapClick() {
        return checkDetailsMapClick;
    }

    public void setCheckDetailsMapClick(boolean checkDetailsMapClick) {
        this.checkDetailsMapClick = checkDetailsMapClick;
    }

    /**
     * Stored as given with no range check. It starts at 0, and checkSortHotel below starts at
     * false.
     */
    private  int sortCurrentValue=0;
    public int getSortCurrentValue() {
        return sortCurrentValue;
    }

    public void setSortCurrentValue(int sortCurrentValue) {
        this.sortCurrentValue = sortCurrentValue;
    }
    private  boolean checkSortHotel=false;

    public boolean isCheckSortHotel() {
        return checkSortHotel;
    }

    public void setCheckSortHotel(boolean checkSortHotel) {
        this.checkSortHotel = checkSortHotel;
    }

    public boolean isFilterMap() {
        return isFilterMap;
    }

    public void setFilterMap(boolean filterMap) {
        isFilterMap = filterMap;
    }

    /**
     * Year, month and week for check-in and check-out are kept as separate strings and stay null
     * until their setters run.
     */
    private String yearCheckIn;
    private String monthCheckIn;
    private String weekCheckIn;
    private String yearCheckOut;
    private String monthCheckOut;
    private String weekCheckOut;

    public String getYearCheckIn() {
        return yearCheckIn;
    }

    public void setYearCheckIn(String yearCheckIn) {
        this.yearCheckIn = yearCheckIn;
    }

    public String getMonthCheckIn() {
        return monthCheckIn;
    }

    public void setMonthCheckIn(String monthCheckIn) {
        this.monthCheckIn = monthCheckIn;
    }

    public String getWeekCheckIn() {
        return weekCheckIn;
    }

    public void setWeekCheckIn(String weekCheckIn) {
        this.weekCheckIn = weekCheckIn;
    }

    public String getYearCheckOut() {
        return yearCheckOut;
    }

    public void setYearCheckOut(String yearCheckOut) {
        this.yearCheckOut = yearCheckOut;
    }

    public String getMonthCheckOut() {
        return monthCheckOut;
    }

    public void setMonthCheckOut(String monthCheckOut) {
        this.monthCheckOut = monthCheckOut;
    }

    public String getWeekCheckOut() {
        return weekCheckOut;
    }

    public void setWeekCheckOut(String weekCheckOut) {
        this.weekCheckOut = weekCheckOut;
    }
    /****Dialog ****/
    public void setAdult(int isAdult) {
        // The parameter holds a count despite its name. This setter writes the same _adult field
        // that callers can also assign directly.
        this._adult = isAdult;
    }

    public void setChild(int isChildren) {
        this._childs = isChildren;
    }

    public void setInfant(int isInfants) {
        this._infants = isInfants;
    }

    public int getAdults() {
        return _adult;
    }

    public int getChilds() {
        return _childs;
    }

    public int getInfants() {
        return _infants;
    }
}
