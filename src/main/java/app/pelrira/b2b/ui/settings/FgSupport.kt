/*
 * Builds the support screen inside the shared b2b header. Each row hands off to another app
 * through an Intent: a chat app, the phone dialer, a mail chooser for one of two mailboxes, or the
 * in-app FgMessageCompose dialog. The only state it touches beyond this fragment is the home
 * notification on AppStateB2B.
 */
package app.pelrira.b2b.ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import app.pelrira.b2b.AppStateB2B
import app.pelrira.b2b.R
import app.pelrira.b2b.ui.BaseFragment

open class FgSupport : BaseFragment() {

    override fun onViewLoaded() {
        super.onViewLoaded()

        addHeader(getViewByInflate(R.layout.b2b_header))
        addContent(R.layout.fg_support)

        setHeaderText("Liên hệ - góp ý")
        requireView().findViewById<ImageView>(R.id.btHome).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.btHome).setOnClickListener {
            closeFragment()
            // The home notification is posted 500 ms later on the main looper, so it runs after
            // closeFragment has returned. getIns() is asserted non-null and would throw if the app
            // state were missing.
            Handler(Looper.getMainLooper()).postDelayed({
                AppStateB2B.getIns()!!.notifyBackToHome()
            }, 500)
        }

        // There are two fallbacks. getSkypeIntent already swaps in the store intent when the
        // package is not installed. The catch also covers startActivity failing, for example when
        // no activity resolves the app URI.
        sTap(R.id.vSendMessage) {
            try {
                startActivity(getSkypeIntent())
            } catch (e: Exception) {
                startActivity(getSkypeIntentMarket())
            }
        }

        requireView().findViewWithTag<ImageView>("close_button").setOnClickListener { closeFragment() }
        sTap(R.id.support_phone) {
            call("19000000")
        }
        sTap(R.id.rlEmailHcm) {
            sendEmail("agent@company.example")
        }
        sTap(R.id.rlEmailHn) {
            sendEmail("agent.hn@company.example")
        }

        sTap(R.id.vComposeMessage) {
            FgMessageCompose().showAsDialogFullScreen(context)
        }
    }

    /**
     * Only checks for presence. PackageManager.getPackageInfo throws NameNotFoundException when no
     * package has the id from the given string resource.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun tryPackage(res: Int) {
        requireActivity().packageManager.getPackageInfo(
            getString(res), 0
        )
    }

    private fun getSkypeIntentMarket(): Intent {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(getString(R.string.uri_skype_market))
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * The app URI is built by formatting uri_skype_app with the id in id_skype_pelrira_id. Any
     * failure in the package check falls back to the store listing.
     */
    private fun getSkypeIntent(): Intent {
        var intent: Intent
        try {
            tryPackage(R.string.id_skype_app)
            intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    getString(
                        R.string.uri_skype_app,
                        getString(R.string.id_skype_pelrira_id)
                    )
                )
            )
        } catch (e: Exception) {
            intent = getSkypeIntentMarket()
        }
        return intent
    }

    private fun call(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        startActivity(intent)
    }

    private fun sendEmail(email: String) {
        val intent = Intent.createChooser(
            Intent(
                Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",
                    email,
                    null
                )
            ), null
        )
        startActivity(intent)
    }
}
