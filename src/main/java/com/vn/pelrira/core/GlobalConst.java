/*
 * Gathers the shared values the rest of the app refers to by name: intent and storage keys,
 * activity request codes, date and time patterns, sort and filter codes, and a few fixed texts and
 * numbers. It has no methods, so any behaviour tied to a value lives in the code that reads it.
 * Each static final field set from a literal or constant expression is a compile-time constant
 * that javac copies into every class using it, so a new value takes effect only after those
 * classes are recompiled. Each field without final is shared mutable state: code anywhere can
 * reassign it at run time, readers see the latest value, and it cannot serve as a switch case
 * label.
 */
package com.vn.pelrira.core;

public class GlobalConst {
	public static final String SV_PELRIRA = "SV_PELRIRA";
	/**
	 * In Java date patterns yyyy is a four-digit year, MM a two-digit month and dd a two-digit
	 * day; this and SEARCH_DATE_FORMAT_NEW hold the same fields in another order, so text must be
	 * parsed with the same pattern that wrote it.
	 */
	public static final String SEARCH_DATE_FORMAT = "yyyy-MM-dd";
	public static final String SEARCH_DATE_FORMAT_NEW = "MM-dd-yyyy";
	/**
	 * Same pattern as DOB_FORMAT_UI, while SEARCH_DATE_VIEW puts dashes in place of the slashes;
	 * the fields are independent, so editing one leaves the others unchanged.
	 */
	public static final String SEARCH_DATE_FORMAT_VIEW = "dd/MM/yyyy";
	public static final String SEARCH_DATE_VIEW = "dd-MM-yyyy";
	public static final String CHECK_IN = "Checkin";
	public static final String CHECK_OUT = "Checkout";
	/**
	 * Differs from PROMO only in the case of its first letter; String.equals is case-sensitive, so
	 * a lookup with one never finds a value stored under the other.
	 */
	public static String PROMO1 = "promo";
	public static String PROMO = "Promo";
	public static final String PAX = "pax";
	/**
	 * Many keys here hold their own field name as value, so a key found in a stored or passed map
	 * leads straight back to its field; exceptions include HOTEL_PROFILE_ID, whose value is
	 * PROFILE_ID, and lower-case keys such as HOTEL_SEARCH_STAR.
	 */
	public static final String HOTEL_CHECK_IN = "HOTEL_CHECK_IN";
	public static final String HOTEL_CHECK_OUT = "HOTEL_CHECK_OUT";
	public static final String HOTEL_CHECK_INPUT_PASSENGER_BODY_PARAMS = "HOTEL_CHECK_INPUT_PASSENGER_BODY_PARAMS";
	public static final String HOTEL_CHECK_INPUT_PASSENGER = "HOTEL_CHECK_INPUT_PASSENGER";
	public static final String HOTEL_CHECK_INPUT_PASSENGER_ROOM = "HOTEL_CHECK_INPUT_PASSENGER_ROOM";
	public static final String HOTEL_CHECK_INPUT_PASSENGER_ADULT = "HOTEL_CHECK_INPUT_PASSENGER_ADULT";
	public static final String HOTEL_CHECK_INPUT_PASSENGER_CHILD = "HOTEL_CHECK_INPUT_PASSENGER_CHILD";
	public static final String HOTEL_CHECK_INPUT_LOCATION_NAME = "HOTEL_CHECK_INPUT_LOCATION_NAME";
	public static final String HOTEL_CHECK_INPUT_LOCATION_CODE = "HOTEL_CHECK_INPUT_LOCATION_CODE";
	public static final String HOTEL_CHECK_INPUT_LOCATION_TYPE = "HOTEL_CHECK_INPUT_LOCATION_TYPE";
	public static final String HOTEL_CHECK_INPUT_LOCATION_SUPPLIER = "HOTEL_CHECK_INPUT_LOCATION_SUPPLIER";
	public static final String HOTEL_SEARCH_STAR = "hotel_search_star";
	public static final String HOTEL_SEARCH_PRICE = "hotel_search_price";
	public static final String HOTEL_FILTER_DATA_INFO = "HOTEL_FILTER_DATA_INFO";

	/**
	 * Holds Vietnamese letters outside ASCII, as VND_CURRENCY_D does, so the source must be
	 * compiled with the encoding it was saved in, such as UTF-8, or the text comes out garbled.
	 */
	public static final String TAX_AND_FARE_SERVICE = "Thuế và Phí Dịch Vụ";
	public static final int GTD001 = 1;
	public static final String PROMOTION_CODE = "PROMOTION_CODE";
	public static final String KEY_CheckVersion_Time = "KEY_CheckVersion_Time";
	public static final String KEY_CheckVersion_update = "KEY_CheckVersion_update";
	public static final String KEY_TOKEN = "KEY_TOKEN";
	public static final String KEY_TOKEN_VERSION = "KEY_TOKEN_VERSION";

	public static String PNR = "PNR";
	public static String BOOKING_ID ="BookingID";
	// Begin For Refund
	public static String PNR_NUMBER = "PNR_NUMBER";
	public static final String KEYWORD = "keyword";
	public static String REF_SEARCH_TYPE = "REF_SEARCH_TYPE";
	public static String REF_DEPARTURE_LOCATION = "REF_DEPARTURE_LOCATION";
	public static String REF_RETURN_LOCATION = "REF_RETURN_LOCATION";
	public static String REF_DEPARTURE_DATE = "REF_DEPARTURE_DATE";
	public static String REF_RETURN_DATE = "REF_RETURN_DATE";
	public static String REF_NUMBER = "REF_NUMBER";
	public static String REF_ADULT_NUMBER = "REF_ADULT_NUMBER";
	public static String REF_CHILDREN_NUMBER = "REF_CHILDREN_NUMBER";
	public static String REF_INFANT_NUMBER = "REF_INFANT_NUMBER";
	public static String REF_JOURNEY_TYPE = "REF_JOURNEY_TYPE";
	public static final String IS_FIND_RETURN_FLIGHT = "IS_FIND_RETURN_FLIGHT";
	public static final String IS_FROM_YOUR_BOOKING = "IS_FROM_YOUR_BOOKING";

    // REQUEST CODE
	public static final int HOTEL_RESULT_OPEN_MAP_LIST_REQUEST_CODE = 2001;
	/**
	 * With the 2001 code above, this group covers 2000 to 2005 with each value used once, so one
	 * onActivityResult can tell the returning screen from requestCode; the two search result codes
	 * that follow use 200 and 300, outside that range.
	 */
	public static final int HOTEL_RESULT_FILTER_REQUEST_CODE = 2000;
	public static final int SEARCH_RESULT_FILTER_SORT_REQUEST_CODE = 200;
	public static final int SEARCH_RESULT_FILTER_SORT_REQUEST_CODE_NEW = 300;
	public static final int HOTEL_RESULT_SEARCH_NO_DATA = 2002;
	public static final int HOTEL_RESULT_OPEN_MAP_REQUEST_CODE = 2004;
	public static final int EXTRA_HOTEL_RESULT_RE_SEARCH = 2003; // recall service
																	// search
																	// hotel list
	public static final int HOTEL_RESULT_OPEN_AMENITIES_REQUEST_CODE = 2005; // open
																				// screen
																				// amenities
	public static int PICK_ACC_REQUEST_CODE = 1;
	/**
	 * OTP_REQUEST_CODE and PICK_ACC_REQUEST_CODE above are not final, so they are not constant
	 * expressions: a switch on the request code cannot list them as case labels and has to compare
	 * them with if.
	 */
	public static int OTP_REQUEST_CODE = 2;
	/**
	 * This series runs from 1001 to 1008 in steps of one, clear of the 2000 group, so a new code
	 * here can take 1009 without a clash.
	 */
	public static final int REQUEST_CODE_CHOOSE_PLACE_DEPART = 1001;
	public static final int REQUEST_CODE_CHOOSE_PLACE_RETURN = 1002;
	public static final int REQUEST_CODE_CHOOSE_DATE_DEPART = 1003;
	public static final int REQUEST_CODE_CHOOSE_DATE_RETURN = 1004;
	public static final int REQUEST_CODE_HOTEL_CHOOSE_PLACE = 1005;
	public static final int REQUEST_CODE_HOTEL_CHOOSE_DATE = 1006;
	public static final int REQUEST_CODE_HOTEL_CHOOSE_ROOM = 1007;
	public static final int REQUEST_CODE_HOTEL_CHOOSE_BOOKINFO = 1008;
	// HOTEL_PRICE
	public static final String HOTEL_PRICE_DISCOUNT = "HOTEL_PRICE_DISCOUNT";
	public static final String HOTEL_PRICE_FEE = "HOTEL_PRICE_FEE"; // cac
																	// khoan
																	// thue,
																	// phi
	// HOTEL PASSENGER
	public static final int HOTEL_SEARCH_TOTAL_DEFAULT = 2;
	public static final int HOTEL_SEARCH_TOTAL_CHILD = 0;
	public static final int HOTEL_SEARCH_TYPE_GEO = 1;
	public static final int HOTEL_SEARCH_TYPE_SHOW_MORE = 3;
	public static final int HOTEL_MAX_ROOM = 5;
	public static final int HOTEL_TYPE_RECENT_KEYWORD =4;
	// HOTEL AMENTITY TYPE
	public static final String HOTEL_AMENTITY_LIST_INCLUDE_BREAKFAST = "HOTEL_AMENTITY_LIST_INCLUDE_BREAKFAST";
	public static final String HOTEL_AMENTITY_LIST_PAYMENT_AT_HOTEL = "HOTEL_AMENTITY_LIST_PAYMENT_AT_HOTEL";
	public static final String HOTEL_AMENTITY_LIST_PAYMENT_ONLINE = "HOTEL_AMENTITY_LIST_PAYMENT_ONLINE";
	public static final String HOTEL_AMENTITY_LIST_ROOM_AVAILABLE = "HOTEL_AMENTITY_LIST_ROOM_AVAILABLE";
	public static final int HOTEL_MAX_PRICE = 5500000;
	/**
	 * A String extra key, separate from the int request code EXTRA_HOTEL_RESULT_RE_SEARCH despite
	 * the similar name; the two have different types and cannot stand in for each other.
	 */
	public static final String HOTEL_SEARCH_RESULT_RE_SEARCH = "HOTEL_SEARCH_RESULT_RE_SEARCH"; // ycau
																								// service
																								// goi
																								// lai
	public static final String HOTEL_SEARCH_RESULT_SEARCH_TYPE = "HOTEL_SEARCH_RESULT_SEARCH_TYPE";

	/**
	 * Path inside the app's assets, read by PelriraApp through Typeface.createFromAsset. If the
	 * file is missing, that failure is swallowed and the system font stays.
	 */
	public static final String DEFAULT_APP_FONT = "fonts/MyriadPro-Regular.otf";
	public static final String LANG_VIE = "vi";
	/**
	 * Vietnamese has two codes, "vi" in LANG_VIE and "vn" here, while English is "en" in both
	 * LANG_ENG and LANG_ENG_PELRIRA. Pick the member of the pair that the receiver expects.
	 */
	public static final String LANG_VIE_PELRIRA = "vn";
	public static final String LANG_ENG = "en";
	public static final String LANG_ENG_PELRIRA = "en";
	public static final String DEFAULT_TYPE_LOCATION = "destination";

	public static final String GROUP_NAME_INTL = "International";
	public static final String GROUP_NAME_VN = "Vietnam";

	public static final String EXTRA_PLACE_TYPE = "extra_place_type";
	public static final String EXTRA_PLACE_VALUE = "extra_place_value";
	public static final String EXTRA_PLACE_VN = "extra_place_vn";

	public static final String EXTRA_DATE_DEPART_VALUE = "extra_date_depart_value";
	public static final String EXTRA_DATE_RETURN_VALUE = "extra_date_return_value";
	public static final String EXTRA_DAY_FROM = "extra_day_from";
	public static final String EXTRA_DAY_TO = "extra_day_to";

	public static final String EXTRA_PERSON_FEE = "extra_person_fee";
	public static final String EXTRA_TOTAL_PAID_VALUE = "extra_total_paid_value";
	public static final String EXTRA_NATIONAL_ITEM = "extra_national_item";

	/**
	 * Upper-case VN, the same text as AIRLINE_VNA and different from LANG_VIE_PELRIRA, which is
	 * lower-case vn; String.equals treats these as unequal, so this country code is not
	 * interchangeable with that language code.
	 */
	public static final String COUNTRY_VIETNAM = "VN";
	public static final String COUNTRY_ENGLISH = "EN";
	public static String BUSINESS = "Business";
	public static String ECONOMY = "Economy";
	public static final String PASSPORT = "Passport";
	public static final String PASSPORT_TYPE = "PP";
	public static final String PAGE_SIZE = "pagesize";
	/**
	 * PAGE and SIZE keep numbers as Strings, ready to drop into text parameters; the 20 in SIZE
	 * repeats SEARCH_HOTEL_PAGE_SIZE, an int set on its own, so changing only one leaves the two
	 * page sizes different.
	 */
	public static String PAGE = "0";
	public static String SIZE = "20";
	public static final String NUMBER_SWITCH = "NUMBER_SWITCH";
	public static final int HOTEL_PRICE_TYPE_DETAIL = 6;
	public static final int HOTEL_PRICE_TYPE_DETAIL_SURCHARGE = 7;
	public static final int HOTEL_PRICE_TYPE_DETAIL_SURCHARGE_TYPE = 8;
	public static final String HOTEL_PROFILE_ID = "PROFILE_ID";
	public static String VND_CURRENCY = "VND";
	public static String VND_CURRENCY_D = "đ";
	public static final String KM = "km";
	public static final String LAT = "lat";
	public static final String LON = "lon";
	public static final String STAR = "star";
	public static final String PRICE = "price";
	public static final String CODE = "code";
	public static final String SEARCH_CODE = "searchCode";
	// LINK URL
	public static final String PELRIRA_TERMS_URL = "https://travel-booking.example/customer/terms-conditions";
	
	/**
	 * 5 * 60 * 1000 works out to 300000, the five minutes counted in milliseconds; it fits easily
	 * in an int, and being non-final it can be changed at run time before later reads.
	 */
	public static int SOCKET_TIMEOUT = 5 * 60 * 1000; // 5 minute
	
	// add for filter and sort
	public static int SORT_NONE = 0;
	/**
	 * With SORT_NONE above as 0, these int sort choices run 0 to 4; the String SORT_* values below
	 * are a different kind, a field name and a direction joined by a comma, such as price,asc.
	 */
	public static int SORT_LOWEST_PRICE = 1;
	public static int SORT_EARLY_FLIGHT_TIME = 2;
	public static int SORT_LATELY_FLIGHT_TIME = 3;
	public static int SORT_SHORT_FLIGHT_TIME = 4;
	public static String SORT_NAME_ASC = "name,asc";
	public static String SORT_NAME_DESC = "name,desc";
	public static String SORT_PRICE_ASC = "price,asc";
	public static String SORT_PRICE_DESC = "price,desc";
	public static String SORT_RATE_ASC = "rate,asc";
	public static String SORT_RATE_DESC = "rate,desc";
	
	// Format constants
	public static final String DATE_FORMAT = "dd";
	/**
	 * MMM gives a short month name and MMMM the full name, both in the formatter's locale, so one
	 * pattern yields different text under Vietnamese and English.
	 */
	public static final String MONTH_YEAR_FORMAT_IN_CALENDAR = "MMM yyyy";
	public static final String MONTH_YEAR_FORMAT_IN_CALENDAR_MONTH = "MMMM yyyy";
	public static final String DATE_OF_WEEK_SHORT_FORMAT_NAME = "EEE";
	public static final String DATE_OF_WEEK_FULL_FORMAT_NAME = "EEEE";
	public static final String DATE_FORMAT_ONLY = "dd";
	public static final String DAY_MONTH_FORMAT = "dd/MM";
	public static final String YEAR_FORMAT = "yyyy";
	/**
	 * Quoted text is literal, so this reads an ISO-style value with a T between date and time; HH
	 * is the 24-hour hour, and the pattern has no zone or fraction of a second.
	 */
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	/**
	 * Twelve digits with no separators, two each for year, month, day, hour, minute and second; yy
	 * keeps only the last two year digits, so the century is lost.
	 */
	public static final String DATE_TIME_FORMAT_BOOKING = "yyMMddHHmmss";
	public static final String TIME_FORMAT = "HH:mm";
	/**
	 * h is the unpadded 12-hour hour and a the am/pm marker with no space before it, so 14:05
	 * shows as 2:05PM in an English locale, against 14:05 under TIME_FORMAT.
	 */
	public static final String TIME_FORMAT_A = "h:mma";
	/**
	 * Mixes a java.util.Formatter placeholder, %1$s, with date pattern letters; a date formatter
	 * given this whole string reads the s in %1$s as seconds, so the placeholder has to be filled
	 * by String.format first, and any letters filled in are then read as pattern letters unless
	 * quoted.
	 */
	public static final String DATE_FORMAT_DISPLAY_IN_FLIGHT = "%1$s, dd/MM/yyyy";
	public static final String DATE_FORMAT_DISPLAY_RESULT_CONTENT = "%1$s, dd/MM";
	public static final String DOB_FORMAT_UI = "dd/MM/yyyy";
	/**
	 * Same mix as DATE_FORMAT_DISPLAY_IN_FLIGHT, with the placeholder after an HH:mm time.
	 */
	public static final String DATE_TIME_FORMAT_DISPLAY_IN_FLIGHT = "HH:mm - %1$s";
	
	// String constants
	public static final String FLIGHT = "FLIGHT";
	public static final String HOTEL = "HOTEL";
	public static final String NEXT_PAGE = "nextpage";
	public static final String AIRLINE_VNA = "VN";
	public static final String AIRLINE_VJ = "VJ";
	public static final String AIRLINE_VU = "VU";
	public static final String AIRLINE_QH = "QH";
	public static final String AIRLINE_BL = "BL";
	public static final String DATE_TIME_MY_BOOKING = "HH:mm - dd/MM/yyyy";
	public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE = "HH:mm dd-MM-yyyy";
	public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE_1 = "HH:mm dd/MM/yyyy";
	/**
	 * Single M prints the month without a leading zero, hh a padded 12-hour hour and a the marker;
	 * the trailing dash and space are literal, so text appended by the caller follows the time
	 * directly.
	 */
	public static final String DATE_TIME_BOOKED_DATE = "dd/M/yyyy - hh:mm a - ";

	// ITEM CLICKABLE
	public static final long TIME_HIDE_CLICKABLE_FOR_VIEW = 1000;

	public static final String FLIGHT_CHECK_ASIA = "SouthEastAsia";
	
	public static final String TAX_AND_SERVICE_FEE = "tax_and_service_fee";

	public static final String TYPE_SEARCH = "typeSearch";
	
	// SCREEN FLY OW -- FLY RT
	public static final int FLY_OW = 0;
	/**
	 * This pair, FLIGHT_TYPE_DEPARTURE with FLIGHT_TYPE_RETURN, and JOURNEY_DOM with JOURNEY_INTL
	 * all use 0 and 1, so a bare int does not show which pair it belongs to.
	 */
	public static final int FLY_RT = 1;
	
	// FLIGHT ROUTE TYPE
	public static final int FLIGHT_TYPE_DEPARTURE = 0;
	public static final int FLIGHT_TYPE_RETURN = 1;
	
	// KEY INTENT
	public static final String EXTRA_FLY_TYPE = "extra_fly_type";
	public static final String FLIGHT_ROUTE_TYPE = "route_type";
	public static final String FLIGHT_JOURNEY_INFO = "FLIGHT_JOURNEY_INFO";
	public static final String FLIGHT_INTL_JOURNEY_INFO = "FLIGHT_INTL_JOURNEY_INFO";
	public static final String FLIGHT_DETAIL_ONE_WAY = "FLIGHT_DETAIL_ONE_WAY";
	public static final String SELECTED_FLIGHT_ONE_WAY = "SELECTED_FLIGHT_ONE_WAY";
	public static final String FLIGHT_SEARCH_RESULT_INFO = "FLIGHT_SEARCH_RESULT_INFO";
	public static String FLIGHT_SEARCH_RESULT_MODEL_INFO = "FLIGHT_SEARCH_RESULT_MODEL_INFO";
	public static String FLIGHT_SELECTED_MODEL_INFO = "FLIGHT_SELECTED_MODEL_INFO";
	public static final String FLIGHT_SEARCH_INFO = "FLIGHT_SEARCH_INFO";
	public static final String FLIGHT_ITEM_INFO = "FLIGHT_ITEM_INFO";
	public static final String FLIGHT_SELECTED_DATA_INFO = "FLIGHT_SELECTED_DATA_INFO";
	public static final String EXTRA_JOURNEY_TYPE = "extra_journey_type";
	public static final int JOURNEY_DOM = 0;
	public static final int JOURNEY_INTL = 1;

	public static String OTP = "OTP";
	public static String PASSENGER_OBJECT = "PASSENGER_OBJECT";
	public static String ITINERARIES_OBJECT = "ITINERARIES_OBJECT";
	public static String BOOKING_DATA_INFO = "BOOKING_DATA_INFO";
	public static String BOOKING_MODEL_INFO = "BOOKING_MODEL_INFO";
	public static String FILTER_DATA_INFO = "FILTER_DATA_INFO";
	public static String FILTER_MODEL_INFO = "FILTER_MODEL_INFO";
	/**
	 * Same string as BOOKING_DATA_INFO, so both names address one slot in any Bundle or map they
	 * are used with, and a value put under one is read back under the other.
	 */
	public static String MY_BOOKING_DATA_INFO = "BOOKING_DATA_INFO";
	public static String MY_BOOKING_DATA_INFO_MY_BOOKING = "BOOKING_DATA_INFO_MY_BOOKING";
	
	// hotel
	public static final int COUNTER_TRAVELLER = 1000;
	public static String EXTRA_SORT_VALUE = "EXTRA_SORT_VALUE";
	public static final String HOTEL_BOOKING_DETAIL_TITEL = "HOTEL_BOOKING_DETAIL_TITEL";
	public static final int HOTEL_BOOKING_NUMBER = 4;

	public static final String EXTRA_SEARCH_HOTEL_INFO = "extra_search_hotel_info";
	public static final String EXTRA_SEARCH_HOTEL_LIST_INFO = "extra_search_hotel_list_info";
	public static final String EXTRA_SEARCH_HOTEL_ROOM_INFO = "extra_search_hotel_room_info";
	public static final String EXTRA_SEARCH_HOTEL_KEY = "extra_search_hotel_key";
	public static final String EXTRA_HOTEL_RESULT_INFO = "extra_hotel_result_info";
	public static final String EXTRA_HOTEL_RESULT_SEARCH_CODE = "extra_hotel_result_search_code";
	public static final String EXTRA_HOTEL_ROOM_INFO = "extra_hotel_room_info";
	public static final String EXTRA_HOTEL_BOOKING = "extra_hotel_booking";
	public static final String EXTRA_HOTEL_GET_BOOKING_DATA = "extra_hotel_get_booking_data";
	public static final String EXTRA_HOTEL_ROOM_TICKET = "extra_hotel_room_ticket";
	public static final String EXTRA_REBOOK_HOTEL = "extra_rebook_hotel";
	public static final String BITMAP = "BITMAP";
	public static final String HOTEL_ROOM_IMAGES = "HOTEL_ROOM_IMAGES";
	public static final String HOTEL_LONG_ROOM_DESCRIPTION = "HOTEL_LONG_ROOM_DESCRIPTION";
	public static final String HOTEL_ROOM_DESCRIPTION = "HOTEL_ROOM_DESCRIPTION";
	public static final String HOTEL_LOCK_ROOM_DATA = "HOTEL_LOCK_ROOM_DATA";
	public static final String HOTEL_ROOM_IS_ALLOW_HOLD = "HOTEL_ROOM_IS_ALLOW_HOLD";
	public static final String HOTEL_ROOM_MAX_GUEST = "HOTEL_ROOM_MAX_GUEST";
	public static final String HOTEL_ROOM_SURCHANGE = "HOTEL_ROOM_SURCHANGE";

	public static final int GTD006 = 6;
	public static final int GTD_CHOOSE_PROMOTION_VISA = 1;
	public static final int GTD_CHOOSE_PROMOTION_AIR = 2;
	public static final int GTD_CHOOSE_PROMOTION_VOUCHER = 3;
	public static final int GTD003 = 3;
	
	// URL AND PARAM
	public static final String PARAM_SUPPLIER_CODE = "supplierCode";
	public static final String PARAM_SUPPLIER_CODE_VALUE = "E";
	// PROMOTION
	public static final String GTD_PromotionPC1011 = "PC1011";
	public static final String GTD_PromotionPC1003 = "PC1003";
	public static final String GTD_PromotionPC1004 = "PC1004";
	public static final String GTD_PromotionPC1010 = "PC1010";
	public static final String GTD_PromotionPC1406 = "PC1406";
	public static final String GTD_PromotionPC1408 = "PC1408";
	public static final String GTD_PromotionPC1103 = "PC1103";
	public static final String userRefCode = "userRefCode";

	public static final String GTD_UNKNOWN = "XXXX-XX";
	public static final String PELRIRA_HOTEL_CREATE_BOOKING_TAX_CODE_DEFAULT = "********";
	
	public static final String PELRIRA_HOTLINE = "1900-0000";
	
	// GF CHECK IN
	public static String CB_BUSINESS_CHECKED = "CB_BUSINESS_CHECKED";
	public static String CB_ECONOMY_CHECKED = "CB_ECONOMY_CHECKED";

	public static String CB_VJ_CHECKED = "CB_VJ_CHECKED";
	public static String CB_VNA_CHECKED = "CB_VNA_CHECKED";
	public static String CB_BL_CHECKED = "CB_BL_CHECKED";
	// GET FARE RULES
	public static String GET_FARE_RULES_INFO = "GET_FARE_RULES_INFO";
	// FILTER
	public static String TGB_FILTER_TIME_0006 = "TGB_FILTER_TIME_0006"; 
	public static String TGB_FILTER_TIME_0612 = "TGB_FILTER_TIME_0612"; 
	public static String TGB_FILTER_TIME_1218 = "TGB_FILTER_TIME_1218"; 
	public static String TGB_FILTER_TIME_1824 = "TGB_FILTER_TIME_1824";
	
	public static final int GTD020 = 20;
	public static final int GTD014 = 14;
	public static final int PLACE_TYPE_SECTION_HEADER = 1;
	public static final int PLACE_TYPE_SECTION_SHOW_MORE = 2;
	public static final int PLACE_TYPE_SECTION_SHOW_LESS = 3;
	public static final int PLACE_TYPE_POPULAR = 4;
	
	/**
	 * These values 1 to 3 overlap PLACE_TYPE_SECTION_HEADER through PLACE_TYPE_SECTION_SHOW_LESS
	 * above, so code handling both sets has to know which set an int came from.
	 */
	public static final int PLACE_SEARCH_TYPE_SECTION = 1;
	public static final int PLACE_SEARCH_TYPE_SECTION_ALL_AIRPORT = 2;
	public static final int PLACE_SEARCH_TYPE_CONTENT = 3;
	
	public static final int SEARCH_HOTEL_PAGE_SIZE = 20;
	public static final int TYPE_HEADER = 24;
	public static final int TYPE_BLANK_LINE = 100;
}
