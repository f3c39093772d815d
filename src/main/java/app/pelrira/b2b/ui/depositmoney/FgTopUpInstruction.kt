/*
 * Shows top-up instructions: the last balance with a mask toggle, where the number and the
 * currency sit in separate views. Taps copy the company bank name, the account, the transfer note
 * or the email texts. onViewLoaded calls intContent, which wires the header and taps and then
 * calls updateInfo to build the transfer note from the saved phone. The help link opens
 * FgTopupHelp as a full-screen dialog.
 */
package app.pelrira.b2b.ui.depositmoney

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.R
import app.pelrira.b2b.ui.FgBaseB2B

import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.utils.ViewHelper

class FgTopUpInstruction : FgBaseB2B() {
    /**
     * True while masked; starts false, and each tap on btHideAmount flips it before showBalance
     * runs.
     */
    private var isHideAmount = false
    private val depositString = "deposit.string"
    override fun onViewLoaded() {
        super.onViewLoaded()
        intContent()
    }

    private fun intContent() {
        getViewBuidler()
            .sText(
                app.pelrira.customer.R.id.tvHeaderText,
                R.string.deposit_header_title
            ).sText(
                R.id.tvDepositBalance,
                getNumberString(B2BApplication.Factory.lastBalance)
            ).sText(
                R.id.tvCurrency,
                GlobalConst.VND_CURRENCY.toString()
            ).sTap(
                R.id.btHideAmount
            ) {
                isHideAmount = !isHideAmount
                showBalance(isHideAmount)
            }.sTap(
                R.id.tvDepositHelp
            ) {
                FgTopupHelp().showAsDialogFullScreen(context)
            }.sTap(R.id.tvCompanyBankName) {
                // gText reads the displayed text at tap time, so the copy matches the screen.
                val content = gText(R.id.tvCompanyBankName)
                copyText(content)
            }.sTap(R.id.tvDepositAccount) {
                val content = gText(R.id.tvDepositAccount)
                copyText(content)
            }.sTap(R.id.btCloseScreen) {
                closeFragment()
            }
        updateInfo()
    }

    private fun updateInfo() {
        val userPhone = B2BAppSetting.Factory.getUserPhone(requireContext())
        // TextUtils.isEmpty is true for both null and "", so either case shows the bracketed
        // placeholder note. A saved phone "0901234567" gives "TOPUP 0901234567".
        if (TextUtils.isEmpty(userPhone)) {
            sText(R.id.tvDepositTransferContent, "TOPUP [số ĐT]")
        } else {
            sText(R.id.tvDepositTransferContent, "TOPUP $userPhone")
        }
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
        // A null context makes this cast throw before anything is copied.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(depositString, str)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, getString(R.string.copy_title), Toast.LENGTH_SHORT).show()
    }

    private fun showBalance(isHide: Boolean) {
        // Masking also blanks the currency view, so no suffix remains; unmasking restores both the
        // number and the VND text.
        if (isHide) {
            ViewHelper.ViewBuilder(rootView).sText(
                R.id.tvDepositBalance, "*******"
            ).sText(
                R.id.tvCurrency, ""
            ).loadDrawable(R.id.btHideAmount, R.drawable.ic_eye_off)
        } else {
            ViewHelper.ViewBuilder(rootView).sText(
                R.id.tvDepositBalance, getNumberString(B2BApplication.Factory.lastBalance)
            ).sText(
                R.id.tvCurrency, GlobalConst.VND_CURRENCY.toString()
            ).loadDrawable(R.id.btHideAmount, R.drawable.ic_eye)
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.fg_topup_instruction
    }
}
