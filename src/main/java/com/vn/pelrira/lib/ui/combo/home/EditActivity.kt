/*
 * Hosts FgEditTrip as its root fragment; show() opens it from any GTActivity, as FgCombo.search
 * does when the hotel checkbox is checked.
 */
package com.vn.pelrira.lib.ui.combo.home

import android.os.Bundle

import com.vn.pelrira.core.activities.GTActivity

class EditActivity : GTActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(FgEditTrip())
    }

    companion object {
        fun show(activity: GTActivity) {
            activity.showActivity(EditActivity::class.java)
        }
    }
}
