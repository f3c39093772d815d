/*
 * An activity whose only content is the user login fragment, set as root when the activity is
 * created.
 */
package app.pelrira.b2b.activities

import android.os.Bundle

import app.pelrira.b2b.BaseB2BActivity
import app.pelrira.b2b.ui.user.FgUserLogin

class B2BActivityLogoutNew : BaseB2BActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(FgUserLogin())
    }
}
