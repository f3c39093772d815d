package app.pelrira.b2b

import com.vn.pelrira.core.PelriraApp
import com.vn.pelrira.lib.firebase.FirebaseHelper

/**
 * Sends the B2B screens' events (login_success, new_account, display_*_screen...) to analytics.
 */
class AnalyticHelper {
    companion object {
        private val instance = AnalyticHelper()

        @JvmStatic
        fun getInstance(): AnalyticHelper = instance
    }

    fun fireEvent(event: String) {
        FirebaseHelper.sendEventFirebase(PelriraApp.getInstance(), event)
    }
}
