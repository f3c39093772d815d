/*
 * An activity whose only content is the role-check user fragment, set as root when the activity is
 * created.
 */
package app.pelrira.b2b.activities

import android.os.Bundle

import app.pelrira.b2b.BaseB2BActivity
import app.pelrira.b2b.ui.user.FgUserCheckRole

class B2BActivityCheckRole : BaseB2BActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(FgUserCheckRole())
    }
}
