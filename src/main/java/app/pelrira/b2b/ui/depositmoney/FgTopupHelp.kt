/*
 * Top-up help screen. Both its close buttons go back through the host activity, and its header
 * title comes from a string resource.
 */
package app.pelrira.b2b.ui.depositmoney

import app.pelrira.b2b.R
import app.pelrira.b2b.ui.FgBaseB2B

class FgTopupHelp : FgBaseB2B() {
    override fun onViewLoaded() {
        super.onViewLoaded()
        initHeader()
        initContent()
    }

    private fun initHeader() {
        sTap(R.id.btClose) {
            // getGTActivity()!! throws if the fragment has no activity when tapped.
            getGTActivity()!!.onBackPressed()
        }
        sText(R.id.header_title, getString(R.string.deposit_help_title))
        goneOrVisibleBy(2131296522, true)
    }

    private fun initContent() {
        sTap(R.id.btnDepositClose) {
            getGTActivity()!!.onBackPressed()
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.fg_topup_help
    }
}
