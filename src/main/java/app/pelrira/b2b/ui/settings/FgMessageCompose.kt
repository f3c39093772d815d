/*
 * Shows a message box in a full-screen dialog, opened from FgSupport. On the done button, it hands
 * the typed text to a mail app.
 */
package app.pelrira.b2b.ui.settings

import android.content.Intent
import android.net.Uri
import android.widget.EditText

import app.pelrira.b2b.R

import com.vn.pelrira.lib.ui.base.FgBase

class FgMessageCompose : FgBase() {

    override fun onViewLoaded() {
        super.onViewLoaded()
        sTap(R.id.btDone) {
            sendMessage()
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.fg_support_message
    }


    fun sendMessage() {
        // The typed message goes to the mail app, addressed to the support mailbox FgSupport mails.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "agent@company.example", null))
            .putExtra(Intent.EXTRA_TEXT, requireView().findViewById<EditText>(R.id.txtMessage).text.toString())
        // ACTION_SENDTO with a mailto URI offers only apps that handle that scheme. The chooser
        // with a null title lets the user pick one each time.
        startActivity(Intent.createChooser(mail, null))
    }
}
