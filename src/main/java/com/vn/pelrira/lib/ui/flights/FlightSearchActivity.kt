/*
 * Hosts FgSearchFlight as its root fragment. show opens this screen from another GTActivity
 * through showActivityReorder.
 */
package com.vn.pelrira.lib.ui.flights

import android.os.Bundle

import com.vn.pelrira.core.activities.GTActivity

class FlightSearchActivity : GTActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(FgSearchFlight())
    }

    companion object {
        fun show(activity: GTActivity) {
            activity.showActivityReorder(FlightSearchActivity::class.java)
        }
    }
}
