/*
 * Plain holder for one promotion: its code and type, discount value and kind, applicable airline
 * codes, price bounds and validity times as strings. Type constants name the accepted
 * promotionType values.
 */
package app.pelrira.payment.components;

import java.util.List;

public class GTPromoModel {
    public static final String PROMOTION_PERCENT = "PERCENT";
    public static final String PROMOTION_FIXED = "FIXED";
    public static final String PROMOTION_VOUCHER = "VOUCHER";
    /**
     * Same string as PROMOTION_VOUCHER, so a comparison against either constant matches both
     * kinds.
     */
    public static final String PROMOTION_AIRLINE= "VOUCHER";
    public static final String PROMOTION_CREDIT = "CREDIT_CARD";
    public long id;
    public String promoCode;
    public String displayName;
    public String promotionType;
    public String promotionCode;
    public String description;
    public String discountValueType;
    public double discountAmount;
    public List<String> airlineCodes;
    public double lowerPrice;
    public double upperPrice;
    public String startTime;
    public String endTime;
    public String effectiveFrom;
    public String effectiveTo;
    /**
     * Both branches return displayName unchanged; discountValueType must be non-null or the
     * equalsIgnoreCase call throws NullPointerException.
     */
    public String getDisplayName() {
        if(discountValueType.equalsIgnoreCase("percent")) {
            return displayName;
        } else {
            return displayName;
        }
    }
}
