/*
 * Declares string constants, grouped by product flow (combo, hotel, ticket), login and
 * registration, promotions, banners and booking steps, on the companion object of an otherwise
 * empty interface. Callers read them as AdjustEventTracking.NAME without any instance. They are
 * plain Strings, the same type AdjustTrackerUtils.trackEvent takes. Being const, each value is
 * inlined into the code that uses it, so changing one needs those callers rebuilt.
 */
package com.vn.pelrira.core.models

interface AdjustEventTracking {

    companion object {

        /**
         * Stands alone, outside the product groups below.
         */
        const val GTD_EXTRA = "ltynet"

        const val COMBO_SCREEN = "tstn2x"
        const val COMBO_SEARCH = "lcye9v"
        const val COMBO_MAKE_BOOKING = "bgep7t"
        const val COMBO_CONFIRM_BOOKING = "zbkvn9"
        const val COMBO_SUCCESS = "h1hq78"

        const val HOTEL_SCREEN = "4yjeey"
        const val HOTEL_SEARCH = "8uee7y"
        const val HOTEL_VIEW = "p1dnka"
        const val HOTEL_MAKE_BOOKING = "h3nnl1"
        const val HOTEL_CONFIRM_BOOKING = "6x7fc9"
        const val HOTEL_SUCCESS = "6488bo"

        const val TICKET_SCREEN = "fe72pv"
        const val TICKET_SEARCH = "ylo60q"
        const val TICKET_ONE_WAY = "47efgh"
        const val TICKET_RETURN = "1kj50j"
        const val TICKET_VIEW = "r8s8yh"
        const val TICKET_MAKE_BOOKING = "ff8tcs"
        const val TICKET_CONFIRM_BOOKING = "now5tb"
        const val TICKET_SUCCESS = "cuf9c1"

        const val LOGIN = "dge1gs"
        const val LOGIN_SUCCESS = "3hkcow"

        const val REGISTER_SUCCESS = "o8hypn"

        const val PROMO_CODE = "r2r5k4"

        const val HOT_PROMO = "b5abiv"

        /**
         * Numbered slots PROMO_1 to PROMO_10 keep a fixed order, so callers choose one by its
         * position.
         */
        const val PROMO_1 = "jiatns"
        const val PROMO_2 = "o1qt1m"
        const val PROMO_3 = "tllas0"
        const val PROMO_4 = "6lt530"
        const val PROMO_5 = "c37i3b"
        const val PROMO_6 = "n0od2f"
        const val PROMO_7 = "g6ivu9"
        const val PROMO_8 = "ky16ta"
        const val PROMO_9 = "r3kjyg"
        const val PROMO_10 = "pmz10p"

        const val TOP_BANNER_1 = "id03st"
        const val TOP_BANNER_2 = "ctpwyg"

        const val SPONSOR_PROMOTION = "8xg56q"

        /**
         * Generic booking steps with no product prefix, next to the product-specific versions
         * above.
         */
        const val MAKE_BOOKING = "ldh1yn"
        const val CONFIRM_BOOKING = "3vxt2l"
        const val CANCEL_BOOKING = "xkv4oh"
        const val PAYMENT_SUCCESS = "90bk08"

        const val REGISTER_SKIP = "nyrpm3"

        const val REGISTER_NEW = "k0x233"
    }
}
