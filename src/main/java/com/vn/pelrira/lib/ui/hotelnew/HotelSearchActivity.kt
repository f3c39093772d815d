/*
 * Shows FgSearchHotel as its root fragment in normal, non-research mode. The show method opens
 * this activity through showActivityReorder.
 */
package com.vn.pelrira.lib.ui.hotelnew

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.vn.pelrira.core.activities.GTActivity

class HotelSearchActivity : GTActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(FgSearchHotel())
    }

    companion object {
        fun show(activity: GTActivity) {
            activity.showActivityReorder(HotelSearchActivity::class.java)
        }
    }
}
