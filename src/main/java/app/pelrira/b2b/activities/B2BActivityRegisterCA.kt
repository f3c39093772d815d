/*
 * An activity whose only content is the CA registration fragment, set as root when the activity is
 * created.
 */
package app.pelrira.b2b.activities

import android.os.Bundle

import app.pelrira.b2b.BaseB2BActivity
import app.pelrira.b2b.ui.user.FgUserRegisterCA

class B2BActivityRegisterCA : BaseB2BActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(FgUserRegisterCA())
    }

}
