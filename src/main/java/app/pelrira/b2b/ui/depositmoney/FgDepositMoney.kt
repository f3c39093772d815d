/*
 * Shows the deposit screen: the last known balance with a toggle that masks it, a collapsible
 * email section, and texts built from the current user that go to the clipboard when tapped.
 * onViewLoaded loads the cached bank list, then intContent wires the header, balance and buttons.
 * updateInfo then fills in the user texts and their copy taps. isHideAmount is the only screen
 * state, and showBalance redraws the balance from it. Every copy tap goes through copyText, which
 * also shows a toast.
 */
package app.pelrira.b2b.ui.depositmoney

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.R
import app.pelrira.b2b.ui.FgBaseB2B

import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.lib.models.BankModel
import com.vn.pelrira.lib.repository.GTCacheRepository
import com.vn.pelrira.lib.utils.GTDateUtils

import java.util.ArrayList
import java.util.Date

class FgDepositMoney : FgBaseB2B() {
    /**
     * True while the balance is masked; it starts false, so the first render shows the real
     * amount.
     */
    private var isHideAmount = false
    /**
     * Label attached to every ClipData this screen puts on the clipboard.
     */
    private val DEPOSIT_STRING = "deposit.string"
    var bankModelList: List<BankModel> = ArrayList<BankModel>()
    override fun onViewLoaded() {
        super.onViewLoaded()
        bankModelList = GTCacheRepository.Ins().getBank(context)
        intContent()
    }

    private fun intContent() {
        getViewBuidler()
            .sText(app.pelrira.customer.R.id.tvHeaderText, R.string.deposit_header_title)
            .sText(
                R.id.tvDepositBalance,
                getStringCurrency(B2BApplication.Factory.lastBalance)
            ).sTap(
                R.id.btHideAmount
            ) {
                // Flips the flag before redrawing, so showBalance gets the new state; from false,
                // the first tap passes true and masks the amount.
                isHideAmount = !isHideAmount
                showBalance(isHideAmount)
            }.sTap(
                R.id.tvDepositHelp
            ) {
            }.sTap(R.id.tvEmailTitle) {
                // The visibility of lnDepositEmail is the toggle state. GONE means collapsed, so a
                // tap expands the section, turns the title green and shows the up arrow. Any other
                // visibility takes the else branch. view!! throws if the fragment has no view when
                // the tap fires.
                if (view!!.findViewById<LinearLayout>(R.id.lnDepositEmail).visibility == View.GONE) {
                    view!!.findViewById<LinearLayout>(R.id.lnDepositEmail).visibility =
                        View.VISIBLE
                    (fV(R.id.tvEmailTitle) as TextView).setTextColor(getColor(R.color.b2b_green))
                    (fV(R.id.tvEmailTitle) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_up,
                        0
                    )
                } else {
                    // Collapsing restores the black title and the down arrow, so the title's look
                    // tracks the section.
                    view!!.findViewById<LinearLayout>(R.id.lnDepositEmail).visibility =
                        View.GONE
                    (fV(R.id.tvEmailTitle) as TextView).setTextColor(getColor(R.color.text_black))
                    (fV(R.id.tvEmailTitle) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_down,
                        0
                    )
                }
            }.sTap(R.id.btCloseScreen) {
                closeFragment()
            }
        updateInfo()
    }

    private fun updateInfo() {
        // The resource is a format pattern with two arguments in this order: the user's email,
        // then today's date as dd/MM/yyyy.
        var emailTitle = getString(R.string.deposit_money_title_email_header)
        emailTitle = String.format(
            emailTitle, B2BApplication.Factory.getUser().email,
            GTDateUtils.convertDateToString(Date(), "dd/MM/yyyy")
        )
        sText(R.id.tvDepositEmailHeader, emailTitle)
        var emailContent = getString(R.string.deposit_money_email_content)
        emailContent = String.format(
            emailContent, B2BApplication.Factory.getUser().email,
            GTDateUtils.convertDateToString(Date(), "dd/MM/yyyy")
        )
        sText(R.id.tvDepositEmailContent, emailContent)
        // The transfer note is "TOPUP " followed by the user's mobile.
        sText(R.id.tvDepositTransferContent, "TOPUP " + B2BApplication.Factory.getUser().mobile)
        // Each copy handler reads the TextView's text at tap time, so it copies whatever is shown
        // then.
        sTap(R.id.tvDepositTransferContent) { v: View? ->
            copyText((fV(R.id.tvDepositTransferContent) as TextView).text.toString())
        }
        sTap(R.id.tvDepositEmailHeader) { v: View? ->
            copyText((fV(R.id.tvDepositEmailHeader) as TextView).text.toString())
        }
        sTap(R.id.tvDepositEmailContent) { v: View? ->
            copyText((fV(R.id.tvDepositEmailContent) as TextView).text.toString())
        }
        sTap(R.id.tvCompanySupportEmail) { v: View? ->
            copyText((fV(R.id.tvCompanySupportEmail) as TextView).text.toString())
        }
    }

    private fun copyText(str: String) {
        // If context is null, the safe call yields null and the cast to ClipboardManager throws.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(DEPOSIT_STRING, str)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, getString(R.string.copy_title), Toast.LENGTH_SHORT).show()
    }

    private fun showBalance(isHide: Boolean) {
        // When masked, the balance shows seven asterisks plus the currency suffix and the icon
        // switches to "visibility off". Unmasking reformats lastBalance, so a balance that changed
        // since load shows its new value.
        if (isHide) {
            ViewHelper.ViewBuilder(rootView).sText(
                R.id.tvDepositBalance, "*******" + GlobalConst.VND_CURRENCY
            ).loadDrawable(R.id.btHideAmount, R.drawable.ic_visibility_off_black)
        } else {
            ViewHelper.ViewBuilder(rootView).sText(
                R.id.tvDepositBalance, getStringCurrency(B2BApplication.Factory.lastBalance)
            ).loadDrawable(R.id.btHideAmount, R.drawable.ic_visibility_black)
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.fg_deposit_new
    }
}
