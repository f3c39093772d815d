/*
 * Promotion screen: when the view loads, it tells the popular-hotel strip and the general
 * promotion strip to load their content. Neither call is guarded, so both views must exist in
 * fg_promo.
 */
package com.vn.pelrira.lib.ui.combo.home

import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.custom.GTHorizonViewPromo
import com.vn.pelrira.lib.ui.hotelnew.components.GTHorizonHotelPromo

class FgPromo : FgBase() {
    override fun onGetViewContentId(): Int {
        return R.layout.fg_promo
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        view!!.findViewById<GTHorizonHotelPromo>(R.id.gtHotelPopular).loadHotelPromotion()
        view!!.findViewById<GTHorizonViewPromo>(R.id.gtPromotion).loadPromotion()

    }
}
