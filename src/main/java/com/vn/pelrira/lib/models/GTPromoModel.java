/*
 * Describes one promotion, with its codes, names, validity window, discount value and type, price
 * bounds and airline codes, plus string constants for the promotion and discount value types.
 */
package com.vn.pelrira.lib.models;

import java.util.List;

public class GTPromoModel {

    public long id;
    public String promoCode;
    public String displayName;
    public String description;
    public String promotionType;
    public String effectiveFrom;
    public String effectiveTo;
    public String startTime;
    public String endTime;
    public String promotionCode;
    public String discountValueType;
    public double discountAmount;
    public double lowerPrice;
    public double upperPrice;
    public List<String> airlineCodes;

    /**
     * PROMOTION_AIRLINE and PROMOTION_VOUCHER hold the same string, so comparing promotionType
     * against them cannot tell the two apart.
     */
    public static final String PROMOTION_AIRLINE = "VOUCHER";
    public static final String PROMOTION_CREDIT = "CREDIT_CARD";
    public static final String PROMOTION_VOUCHER = "VOUCHER";

    public static final String PROMOTION_PERCENT = "PERCENT";
    public static final String PROMOTION_FIXED = "FIXED";

    /**
     * Returns displayName as stored, but discountValueType must be non-null because it is
     * dereferenced first.
     */
    public String getDisplayName()
    {
        discountValueType.equalsIgnoreCase("percent");
        return  displayName;
    }

}
