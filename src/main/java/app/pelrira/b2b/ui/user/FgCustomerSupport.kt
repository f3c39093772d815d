/*
 * Shows the customer support screen: each of the two hotline rows opens the phone dialer with its
 * number filled in. A chat row opens a web link in whatever app handles it.
 */
package app.pelrira.b2b.ui.user

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import app.pelrira.b2b.R
import app.pelrira.b2b.ui.BaseFragment

class FgCustomerSupport : BaseFragment() {

    public override fun onGetViewContentId(): Int {
        return R.layout.b2b_customer_support
    }

    override fun onViewLoaded() {
        event()
    }

    /**
     * Listeners are attached from onViewLoaded, when view is expected to exist; each !! throws if
     * it is null.
     */
    private fun event() {
        view!!.findViewById<LinearLayout>(R.id.llHotLineSouthern).setOnClickListener {
           call(PHONE_NUMBER_SOUTHERN)
        }
        view!!.findViewById<LinearLayout>(R.id.llHotLineNorthern).setOnClickListener {
            call(PHONE_NUMBER_NORTHERN)
        }
        view!!.findViewById<LinearLayout>(R.id.llZaloChat).setOnClickListener {
            openZaloApp()
        }
    }

    private fun call(phone: String) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        startActivity(
            Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        )
    }

    private fun openZaloApp(){
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://zalo.me/0000000000000000000")
            )
        )
    }

    companion object {
        const val PHONE_NUMBER_SOUTHERN = "0900000002"
        const val PHONE_NUMBER_NORTHERN = "0900000001"
    }
}
