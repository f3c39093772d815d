/*
 * Hosts ComboFlightResultFragment so the user can change flights of the shared ComboTrip. The
 * search id and the departure and full-change flags come from the launch extras. FlightTrip is
 * refreshed from the combo's flight trip before the fragment is attached. The activity finishes
 * itself when an ACTION_CHANGE_FINISH broadcast arrives, as sent by ComboFlightConfirmFragment
 * after a confirmed change.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.lib.ui.combo.ComboTrip

class ComboChangeFlightActivity : GTActivity() {

    private var isDeparture = true
    private var isFullChange = true

    private var trip = ComboTrip.shared()
    /**
     * Evaluated at construction, so the shared trip must already hold a departure flight. It is
     * replaced by the "searchId" extra whenever extras exist.
     */
    private var searchId = trip.flightTrip.departureFlight!!.searchId
    private var mBroadcast: BroadcastToHome? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the fragment is attached, so a finish broadcast can never precede
        // registration. onDestroy unregisters it.
        myReceiver()

        val bundle = intent.extras
        if (bundle != null) {
            // getBoolean returns false for a missing key. So when any extras exist, absent flags
            // become false rather than the true defaults.
            isDeparture = bundle.getBoolean("isDeparture")
            isFullChange = bundle.getBoolean("isFullChange")
            searchId = bundle.getString("searchId")
        }

        FlightTrip.updateNew(trip.flightTrip)
        setRootFragment(ComboFlightResultFragment.newInstance(searchId, isDeparture, isFullChange))
    }

    override fun onDestroy() {
        mBroadcast?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    private fun myReceiver() {
        mBroadcast = BroadcastToHome()
        val filters = IntentFilter()
        filters.addAction(GTSettings.ACTION_CHANGE_FINISH)
        registerReceiver(mBroadcast, filters)
    }

    inner class BroadcastToHome : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the change-finished action closes this screen.
            if (intent.action == GTSettings.ACTION_CHANGE_FINISH) finish()
        }
    }

    companion object {
        @JvmStatic fun show(activity : GTActivity, bundle : Bundle) {
            activity.showActivity(ComboChangeFlightActivity::class.java, bundle)
        }
    }
}
