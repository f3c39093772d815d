/*
 * Shows a registration success screen whose title includes the email; its button opens the login
 * fragment and then finishes the hosting activity. getInstance sets email and listener on a new
 * instance, and email must be set before onViewLoaded, because the title is built from it there.
 */
package app.pelrira.b2b.ui.user

import app.pelrira.b2b.R
import app.pelrira.b2b.ui.BaseFragment
import com.vn.pelrira.core.activities.GTActivityFragment
import kotlin.jvm.JvmStatic

class FgUserRegisterSuccess : BaseFragment() {

    var email: String? = null
    var listener: IActionListener? = null

    override fun onGetViewContentId(): Int {
        return R.layout.v_b2b_register_success
    }

    override fun onViewLoaded() {
        initContent()
    }

    private fun initContent() {
        sTap(R.id.btnOtpApply) {
            backToLogin()
        }

        // The email is inserted into the title's format string as it is, null included.
        sText(R.id.tvTitleNotify, getString(R.string.user_register_success_title, email))

    }

    private fun backToLogin() {
        GTActivityFragment.showFragmentMaterialThemes(
            gtActivity,
            FgUserLogin()
        )

        gtActivity.finish()
    }

    interface IActionListener {
        fun action()
    }

    companion object {

        @JvmStatic
        fun getInstance(email: String, listener: IActionListener): FgUserRegisterSuccess {
            val fg = FgUserRegisterSuccess()
            fg.email = email
            fg.listener = listener
            return fg
        }
    }
}
