/*
 * Login screen fragment that wires taps on the login, sign-up, social sign-in and forgot-password
 * controls, validates the typed account and password, and sends them through B2CUsers.login. A
 * successful response stores the token and referral code, hands the stored token to
 * RetrofitClient, notifies AppState, and then pops the back stack if userHasLogin reports a login.
 * Sign-up and social sign-in are handed to other activities with request code 100. onResume
 * repeats the back-stack check, so coming back after logging in elsewhere also closes this screen.
 */
package com.vn.pelrira.lib.ui.user

import android.text.TextUtils

import com.google.android.material.textfield.TextInputLayout
import com.vn.pelrira.core.networking.RetrofitClient
import com.vn.pelrira.core.utils.AdjustTrackerUtils
import com.vn.pelrira.gtdflight.ApiErrorCode
import com.vn.pelrira.lib.ActivityLogin
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.FacebookSignInActivity
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.GoogleSignInActivity
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.api.auth.B2CUsers
import com.vn.pelrira.lib.api.jsonmodels.LoginResponse
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.utils.GTValidData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FgUser : FgBase() {

    private var gtNormalInputUser: TextInputLayout? = null
    /**
     * Set through Ins when the fragment is created.
     */
    var isGo:Boolean = false
    var action:Int = -1
    private var gtNormalInputPassWord: TextInputLayout? = null

    /**
     * Filled by validData; userLogin holds the trimmed account text that doLogin sends.
     */
    private var userLogin: String? = null
    private var userPassw: String? = null

    override fun onViewLoaded() {
        super.onViewLoaded()
        // The layout must be added before the findViewById calls and sTap bindings below, since
        // they look up views inside it.
        addContent(R.layout.user_without_login_new)
        gtNormalInputUser = findViewById(R.id.inputEmail)
        gtNormalInputPassWord = findViewById(R.id.inputPassword)
        sTap(R.id.bthasAccount){
            ActivityLogin.startDefault(gtActivity)
        }
        sTap(R.id.btSignUp){
            ActivityLogin.startSignUp(gtActivity,100)
        }
        sTap(R.id.btnSignInGoogle){
            signInByGoogle()
        }
        sTap(R.id.btnSignInFacbook){
            signInByFacebook()
        }
        sTap(R.id.txtForgetPassword){
            FgForgetPassword().also {
                addModalFragment(it)
            }
        }
        sTap(R.id.btLogin){
            doLogin()
        }
    }
    /**
     * Failed validation shows errors on the input layouts and sends no request; loading is hidden
     * on both the response and failure paths.
     */
    private fun doLogin() {
        if (!validData()) {
            return
        }
        showLoading()
        B2CUsers.login(
            userLogin!!,
            gtNormalInputPassWord!!.editText!!.text.toString(),
            object : Callback<LoginResponse?> {
                override fun onResponse(
                    call: Call<LoginResponse?>,
                    response: Response<LoginResponse?>
                ) {
                    hideLoading()
                    if (response.isSuccessful) {
                        // The token is saved first because updateLoginSucessful reads it back from
                        // GTAppSettings to set the client auth token.
                        GTAppSettings.saveToken(context, response.body()!!.token)
                        GTAppSettings.saveUserRefCode(context, response.body()!!.userRefCode)
                        updateLoginSucessful(response.body()!!.token)
                        GTLogger.e("login token received")
                        // Pops the back stack only when userHasLogin now reports a login.
                        goBackWhenLoginOK()
                        // Tracking event sent only after a successful login.
                        AdjustTrackerUtils.trackEvent("3hkcow")
                    } else {
                        // A 401 maps to the invalid credentials message; any other HTTP code is
                        // turned into text by ApiErrorCode.msgFromCode.
                        val errCode = response.code()
                        alert(
                            if (errCode == 401) getString(R.string.user_name_pass_invalid) else ApiErrorCode.msgFromCode(
                                errCode
                            )
                        )
                    }
                }

                // A network or parse failure, unlike an HTTP error response, gets the generic
                // retry message.
                override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                    hideLoading()
                    alert(R.string.error_try_again)
                }
            })
    }
    private fun validData(): Boolean {
        userLogin = gtNormalInputUser!!.editText!!.text.toString().trim { it <= ' ' }
        userPassw = gtNormalInputPassWord!!.editText!!.text.toString()
        if (TextUtils.isEmpty(userLogin)) {
            val errorString = getString(R.string.pelrira_login_email_phone)
            gtNormalInputUser!!.error = errorString
            return false
        } else {
            // The presence of "@" selects the email rules; any other input is treated as a phone
            // number.
            if (userLogin!!.contains("@")) {
                if (!GTValidData.isValidEmail(userLogin)) {
                    val errorString = getString(R.string.pelrira_login_email_not_valid)
                    gtNormalInputUser!!.error = errorString
                    return false
                }
            } else {
                if (!GTValidData.isValidPhone(userLogin)) {
                    // A rejected phone value that contains a digit gets the formatted phone
                    // warning, while one with no digits is reported as an invalid email instead.
                    val errorString: String = if (GTValidData.containsDigit(userLogin)) {
                        String.format(
                            getString(R.string.pelrira_create_booking_warning_input_phone_invalid),
                            getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn)
                        )
                    } else {
                        getString(R.string.pelrira_login_email_not_valid)
                    }
                    gtNormalInputUser!!.error = errorString
                    return false
                }
            }
        }
        // Clears the account error only after the account passes, so a stale error from an earlier
        // attempt disappears.
        gtNormalInputUser!!.error = null
        // The password is not trimmed, so a password of only spaces passes the empty check and
        // goes on to isValidPassword.
        if (TextUtils.isEmpty(userPassw)) {
            gtNormalInputPassWord!!.error = getString(R.string.pelrira_register_password_empty)
            return false
        } else if (!GTValidData.isValidPassword(userPassw)) {
            gtNormalInputPassWord!!.error =
                getString(R.string.pelrira_register_password_error_character)
            return false
        }
        return true
    }
    private fun updateLoginSucessful(response: String) {
        try {
            // Exceptions here are caught and printed, so a failure in one step skips the later
            // ones without reaching the response callback.
            RetrofitClient.setAuthToken(GTAppSettings.getToken(activity))
            // When hosted in ActivityLogin, the whole activity is finished rather than only this
            // fragment.
            if (activity is ActivityLogin){
                requireActivity().finish()
            }
            AppState.getIns().notifyUserLogin()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Both social sign-ins start their activity for a result with request code 100, the same code
     * used for sign-up.
     */
    private fun signInByFacebook() {
        gtActivity.showActivityResult(FacebookSignInActivity::class.java,100)
    }

    private fun signInByGoogle() {
        gtActivity.showActivityResult(GoogleSignInActivity::class.java,100)
    }

    private fun showUserMemberShip(){
        FgMoreDetailsProfile().showAsDialogFullScreen(this.context)
    }

    companion object {
        /**
         * Factory that sets isGo and action on a new instance; JvmStatic lets Java callers call
         * FgUser.Ins directly.
         */
        @JvmStatic
        fun Ins(isGo: Boolean, action: Int): FgUser {
            return FgUser().also {
                it.isGo = isGo
                it.action = action
            }
        }
    }

    private fun goBackWhenLoginOK() {
        if (userHasLogin()) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Re-checks the login on each resume, so a login completed in another activity pops this
     * fragment when the user returns.
     */
    override fun onResume() {
        super.onResume()
        goBackWhenLoginOK()
    }
}
