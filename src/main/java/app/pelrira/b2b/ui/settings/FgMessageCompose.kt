package app.pelrira.b2b.ui.settings

import app.pelrira.b2b.R

import com.vn.pelrira.lib.ui.base.FgBase

class FgMessageCompose : FgBase() {

    override fun onViewLoaded() {
        super.onViewLoaded()
        // Done is handled only through sendMessage; the btDone view comes from the
        // fg_support_message layout.
        sTap(R.id.btDone) {
            sendMessage()
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.fg_support_message
    }


    fun sendMessage() {

    }
}
