/*
 * Hosts the combo search screen by installing ComboSearchFragment as the root fragment. It reacts
 * to the view model's two loading flags by showing or hiding a loading dialog and by swapping the
 * hotel data area with a loading frame. The screen closes itself on specific AppState
 * notifications and on either of two back-home broadcasts. The observer and the receiver are added
 * in onCreate and removed in onDestroy.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.dialog.GTFilghtLoadingDialog
import com.vn.pelrira.lib.ui.GTHeaderViewNew
import java.util.Observable
import java.util.Observer

class ComboSearchActivity : GTActivity() {

    /**
     * Activity-scoped; both loading flags observed in onCreate come from this instance.
     */
    private val viewModel: ComboSearchViewModel by viewModels()

    var gtHeader: GTHeaderViewNew? = null
    /**
     * Kept in a field so that onDestroy removes the same Observer instance that onCreate added. A
     * fresh lambda would not match in deleteObserver.
     */
    private val appStateObserver = Observer { o, arg -> update(o, arg!!) }
    private var mBroadcast: BroadcastToHome? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myReceiver()

        setRootFragment(ComboSearchFragment.newInstance())

        // java.util.Observable keeps a reference to each observer it is given. Without the
        // matching deleteObserver in onDestroy, AppState would keep notifying this finished
        // activity.
        AppState.getIns().addObserver(appStateObserver)

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                showCustomLoading()
            } else {
                hideCustomLoading()
            }
        }

        // The two frames are shown one at a time. A value of true hides fl_hotel_data and shows
        // flLoading. False or null does the reverse, because the check is written as == true.
        viewModel.isHotelLoading.observe(this) { isLoading ->
            findViewById<FrameLayout>(R.id.fl_hotel_data).visibility =
                if (isLoading == true) View.GONE else View.VISIBLE
            findViewById<FrameLayout>(R.id.flLoading).visibility =
                if (isLoading == true) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        AppState.getIns().deleteObserver(appStateObserver)
        mBroadcast?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    private var loader: GTFilghtLoadingDialog? = null

    private fun showCustomLoading() {
        // Each call builds a new dialog and stores it here; hideCustomLoading acts only on the
        // dialog held in this field.
        loader = GTFilghtLoadingDialog(this)
        loader!!.show()
    }

    private fun hideCustomLoading() {
        // Any exception from dismiss is swallowed. When no dialog was ever shown, the null check
        // makes hiding a no-op.
        try {
            if (loader != null && loader!!.isShowing) {
                loader!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Closes this screen when a new flight search starts or a booking finishes.
     */
    fun update(o: Observable?, arg: Any) {
        GTLogger.log("receive observer update:$arg")
        // Matching uses toString(), so any argument whose string form is "research_flight" or
        // "booking_finish" closes the screen. Any other value is only logged.
        if (arg.toString() == "research_flight") {
            GTLogger.log("CLOSE RESULT")
            finish()
        } else if (arg.toString() == "booking_finish") {
            finish()
        }
    }

    private fun myReceiver() {
        mBroadcast = BroadcastToHome()
        val filter = IntentFilter()
        filter.addAction(GTSettings.ACTION_BACK_HOME)
        filter.addAction(GTSettings.ACTION_BACK_HOME1)
        // Registered once per onCreate and unregistered in onDestroy. Either back-home action closes
        // this screen.
        registerReceiver(mBroadcast, filter)
    }

    inner class BroadcastToHome() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The check repeats the filter's two actions, so only those actions finish the
            // activity.
            if (intent.action == GTSettings.ACTION_BACK_HOME || intent.action == GTSettings.ACTION_BACK_HOME1)
                finish()
        }
    }

    companion object {
        /**
         * Lets Java callers write ComboSearchActivity.show(activity) without going through
         * Companion.
         */
        @JvmStatic
        fun show(activity: GTActivity) {
            activity.showActivity(ComboSearchActivity::class.java)
        }
    }
}
