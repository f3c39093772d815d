/*
 * Opens the combo search screen and closes it in response to certain observer events. show()
 * clears the shared hotel search info and gives it a fresh HotelFilter before starting this
 * activity. onCreate hosts FgSearchCombo as the root fragment.
 */
package com.vn.pelrira.lib.ui.combo

import android.os.Bundle

import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.gtdhotel.newhotelapi.HotelFilter
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.activities.BaseActivity

import java.util.Observable

import kotlin.jvm.JvmStatic

class ComboSearchActivity : BaseActivity() {

    companion object {
        @JvmStatic fun show(activity: GTActivity) {
            HotelSearchInfo.updateSearchInfo(null)
            HotelSearchInfo.getIns().filter = HotelFilter()
            activity.showActivityReorder(ComboSearchActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setRootFragment(FgSearchCombo())
    }

    override fun update(o: Observable?, arg: Any) {
        super.update(o, arg)

        // Only the B2B channel closes on these events. The booking_create match ignores case,
        // while research_flight must match exactly.
        if (GTAppSettings.isB2BChannel) {

            if (arg.toString().equals("booking_create", ignoreCase = true)) {
                this.finish()
            }
            if (arg.toString() == "research_flight") {
                this.finish()
            }
        }
    }
}
