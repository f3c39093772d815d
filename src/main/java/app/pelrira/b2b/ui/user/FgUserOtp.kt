/*
 * Collects a registration one-time code, sends the shared registration request back to the server
 * with that code attached, and acts on the reply. initContent wires the buttons and starts a
 * three-minute countdown. Both validateOtp and reSendOtp go through register(resend), which
 * changes request.otpServiceReq and the code field before and after each call. A reply carrying a
 * reset key leads to password creation. resetEmail takes a separate path: it re-registers with
 * activeNow off and then runs addReferral, and each callback of addReferral ends in the welcome
 * dialog.
 */
package app.pelrira.b2b.ui.user

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.request.B2bUserRegisterOptRequest
import app.pelrira.b2b.apib2b.request.B2bUserRegisterRequest
import app.pelrira.b2b.apib2b.response.JsonRegister
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.referen.model.AddInviteCodeResponse
import com.chaos.view.PinView
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener

/**
 * request is one mutable object reused by every server call here, and code holds the current
 * verification code, which server replies can replace.
 */
class FgUserOtp(private var request: B2bUserRegisterRequest, var code: String) :
    BaseFragment() {
    var tvError: TextView? = null

    var tvTimer: TextView? = null
    private var pinView: PinView? = null
    /**
     * Holds the running countdown so stopTimer can cancel it before a new one is started or the
     * view goes away.
     */
    private var timer: CountDownTimer? = null

    override fun onGetViewContentId(): Int {
        return R.layout.b2b_otp_input
    }

    override fun onViewLoaded() {
        fireEvent("new_user_confirm")
        initContent()
    }

    override fun onDestroyView() {
        // Cancelling first keeps onTick and onFinish from writing to the timer and error views, or
        // closing the fragment, after the view is destroyed.
        stopTimer()
        super.onDestroyView()
    }

    private fun initContent() {
        tvError = findViewById<TextView?>(R.id.tvOtpError)
        tvTimer = findViewById<TextView?>(R.id.tvCountDown)
        pinView = findViewById<PinView?>(R.id.b2bOtpView)
        val message = SpannableStringBuilder()
        // The phone number is formatted into the string resource, and the result is parsed as HTML
        // with flags 0, which is the legacy mode.
        message.append(
            HtmlCompat.fromHtml(
                getString(R.string.opt_description_phone, request.representativePhone),
                0
            )
        )
        sText(R.id.tvOTPDialogContent, message)
        sTap(R.id.btnOtpApply) { this.validateOtp() }
        sTap(R.id.btResendOTP) { this.reSendOtp() }
        sTap(R.id.tvConfirmEmail) { this.resetEmail() }
        startTimer()
    }

    private fun reSendOtp() {
        // Restarting the countdown gives the resent code a fresh three minutes, and clearing
        // otpServiceReq sends the request without a code attached.
        stopTimer()
        startTimer()
        request.otpServiceReq = null
        register(true)
    }

    private fun validateOtp(): Boolean {
        // Surrounding spaces are trimmed before the length checks.
        val otpValue = pinView!!.text!!.toString().trim()
        if (TextUtils.isEmpty(otpValue)) {
            tvError!!.visibility = View.VISIBLE
            tvError!!.text = getString(R.string.otp_empty)
            return false
        } else {
            tvError!!.text = ""
            tvError!!.visibility = View.GONE
            // Any input shorter than six characters is rejected; for example, "12345" shows
            // opt_error and returns false without a server call.
            if (otpValue.length < 6) {
                tvError!!.visibility = View.VISIBLE
                tvError!!.text = getString(R.string.opt_error)
                return false
            } else {
                tvError!!.visibility = View.GONE
                // Pairs the typed code with the verification code from the constructor or the
                // latest reply, so the server can check one against the other.
                val reqOTP = B2bUserRegisterOptRequest()
                reqOTP.otpCode = otpValue
                reqOTP.verificationCode = code
                request.otpServiceReq = reqOTP
                register(false)
            }
        }
        return true
    }

    // Three-minute countdown shown as "mm : ss"; the screen closes when it expires
    private fun startTimer() {
        // Runs for 180000 ms with 1000 ms ticks. With 95000 ms left, seconds is 95, giving 1
        // minute and 35 seconds, shown as "01 : 35".
        timer = object : CountDownTimer(180000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                val minutes = seconds / 60
                val secondMod = seconds % 60
                tvTimer!!.text = String.format("%02d : %02d", minutes, secondMod)
            }

            override fun onFinish() {
                // When time runs out, the expiry message is set just before the fragment closes
                // itself.
                tvError!!.visibility = View.VISIBLE
                tvError!!.text = getString(R.string.otp_expire_msg)
                close()
            }
        }.start()
    }

    private fun stopTimer() {
        timer?.cancel()
    }

    private fun close() {
        closeFragment()
    }

    private fun showWelcome() {
        stopTimer()
        // The welcome dialog's action finishes the hosting activity, which ends the registration
        // flow.
        FgUserRegisterSuccess.getInstance(request.email, object : FgUserRegisterSuccess.IActionListener {
            override fun action() {
                gtActivity.finish()
            }
        }).showAsDialogFull(requireContext())
    }

    private fun register(resend: Boolean) {
        showLoading()
        log("Register Response " + request.toJson())
        GTB2BApi.register_agent(
            request,
            object : APIListener<JsonRegister?> {
                override fun onRequestSuccess(result: JsonRegister?) {
                    hideLoading()
                    log(result?.toJson().toString())
                    if (result!!.success) {
                        // A non-empty resetKey means the code was accepted. This screen closes and
                        // password creation opens with that key and phoneNumber1.
                        if (!TextUtils.isEmpty(result.result.resetKey)) {
                            closeFragment()
                            GTActivityFragment.showFragment(
                                gtActivity, FgCreatePassword.getInstance(
                                    result.result.resetKey, request.phoneNumber1
                                )
                            )
                        } else {
                            if (resend) {
                                info("Mã OTP đã được gửi lại vui lòng kiểm tra tin nhắn.")
                                // reSendOtp left otpServiceReq null, so a fresh object is created
                                // to carry the new verification code on the next submit.
                                if (request.otpServiceReq == null) request.otpServiceReq =
                                    B2bUserRegisterOptRequest()
                                // A missing code anywhere in the reply chain leaves code as an
                                // empty string.
                                code =
                                    result.result?.agencyTO?.otpServiceRes?.verificationCode ?: ""
                                request.otpServiceReq.verificationCode = code
                            } else {
                                log(code)
                                // A reply that reaches this branch with matched true but no reset
                                // key shows OTP_WRONG_MANY when outOfSlot is set, and otherwise
                                // shows a network alert.
                                if (result.result.agencyTO.otpServiceRes.matched == true) {
                                    val otpRes = result.result.agencyTO.otpServiceRes!!
                                    if (otpRes.outOfSlot!!) {
                                        showErrorAlert(OTP_WRONG_MANY)
                                    } else {
                                        showAlertNetwork()
                                    }
                                } else {
                                    showErrorAlert(OTP_NOT_MATCHED)
                                    // After a mismatch, the server's new verification code
                                    // replaces the old one so the next attempt is paired with it.
                                    code = result.result.agencyTO.otpServiceRes.verificationCode
                                }
                            }
                        }
                    } else {
                        // An unsuccessful reply passes -1, which showErrorAlert handles with its
                        // fallback message.
                        showErrorAlert(-1)
                    }
                }

                override fun onRequestError(errorCode: Int, msg: String) {
                    hideLoading()
                    log("Register Error $errorCode")
                    alert(R.string.error_try_again)
                }
            })
    }

    private fun resetEmail() {
        // The same request is sent again with activeNow false, and only a successful reply moves
        // on to the referral step.
        request.activeNow = false
        showLoading()
        GTB2BApi.register_agent(request, object : APIListener<JsonRegister?> {
            override fun onRequestSuccess(result: JsonRegister?) {
                hideLoading()
                if (result!!.success) {
                    // The invite code is read from app settings and sent with the registered
                    // email.
                    addReferral(
                        request.email,
                        GTB2BAppSettings.getInviteCode(context)
                    )
                } else showAlertNetwork()
            }

            override fun onRequestError(errorCode: Int, msg: String) {
                hideLoading()
                log("Register Error $errorCode")
                alert(R.string.error_try_again)
            }
        })
    }

    private fun addReferral(email: String, inviteCode: String) {
        GTB2BApi.addReferral(
            email,
            inviteCode,
            object : APIListener<AddInviteCodeResponse?> {
                override fun onRequestSuccess(res: AddInviteCodeResponse?) {
                    hideLoading()
                    // On success the saved invite code is cleared, and the agent label is stored
                    // as the txt_notifi_r text followed by the full name, " - " and the email.
                    if (res!!.success == true) {
                        GTB2BAppSettings.saveInviteCode(context, null)
                        GTB2BAppSettings.saveNameAgent(
                            context, (getString(R.string.txt_notifi_r) +
                                    res.result?.fullName + " - " + res.result?.email)
                        )
                        GTB2BAppSettings.saveInviteCode(context, null)
                        showWelcome()
                    } else {
                        showWelcome()
                    }
                }

                override fun onRequestError(errorCode: Int, msg: String?) {
                    hideLoading()
                    // A failed referral call still clears the invite code and shows the welcome
                    // dialog, so registration completes either way.
                    GTB2BAppSettings.saveInviteCode(context, null)
                    showWelcome()
                }
            })
    }

    /**
     * Turns a cause code into a user alert. Codes other than the two constants, such as -1, get a
     * fixed general message.
     */
    fun showErrorAlert(cause: Int) {
        when (cause) {
            OTP_NOT_MATCHED -> alert(R.string.error_otp_wrong)
            OTP_WRONG_MANY -> alert(R.string.error_otp_outoflot)
            else -> alert("Lỗi không xác định, vui lòng liên hệ bộ phận chăm sóc khách hàng để hỗ trợ tốt nhất.")
        }
    }

    companion object {
        /**
         * These values are used only inside this fragment to choose an alert in showErrorAlert.
         */
        const val OTP_NOT_MATCHED: Int = 1001
        const val OTP_WRONG_MANY: Int = 1002
    }
}
