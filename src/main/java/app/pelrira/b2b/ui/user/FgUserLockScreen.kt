/*
 * Re-login screen for the current user: shows the stored name and email, then logs in again with
 * that email and either a typed password or a biometric check. On the password path, login
 * validates the input and calls doLogin. On the biometric path, setupBio shows the fingerprint
 * view when the device can authenticate; on success it decrypts the saved password and calls
 * doLogin. After a successful login the token is saved and set on RetrofitClient, and the profile
 * is loaded into B2BApplication.user before the host activity finishes. logOut clears the token,
 * the lock flag and the user, then restarts MainActivityB2B as a fresh task.
 */
package app.pelrira.b2b.ui.user

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.pelrira.b2b.AppStateB2B
import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.BuildConfig
import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.MainActivityB2B
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.apib2b.response.LoginResponse
import app.pelrira.b2b.models.B2BUser
import app.pelrira.b2b.ui.BaseFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.RetrofitClient
import com.vn.pelrira.core.utils.AESHelper
import com.vn.pelrira.core.widgets.inputs.GTNormalInput
import com.vn.pelrira.core.widgets.inputs.GTNormalInputPassWord
import com.vn.pelrira.lib.helpers.UtilsDialog
import com.vn.pelrira.lib.utils.GTValidData
import java.util.concurrent.Executor

class FgUserLockScreen : BaseFragment() {
    /**
     * Bound in initViewReLog. Both the login button and validData read the password from it.
     */
    private var gtNormalInputPassWord: GTNormalInputPassWord? = null
    private var gtNormalInputUser: GTNormalInput? = null

    /**
     * These three are built by setupBio. The fingerprint click calls biometricPrompt.authenticate,
     * so setupBio must run before that listener can fire.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onViewLoaded() {
        initViewReLog()
    }

    private fun initViewReLog() {
        sText(R.id.tvReLoginFullName, B2BApplication.user.userName)
        sText(R.id.tvReLoginEmail, B2BApplication.user.email)

        gtNormalInputPassWord = findViewById(R.id.gtNormalInputPassWord)
        gtNormalInputPassWord!!.editText.setHintTextColor(getColor(R.color.white))
        gtNormalInputPassWord!!.editText.setTextColor(getColor(R.color.white))
        // The email comes from the current user rather than from an input field, so only the
        // password is typed on this screen.
        sTap(R.id.btnLoginConfirmB2BUser) { login(B2BApplication.user.email, gtNormalInputPassWord!!.entity) }
        sTap(R.id.btnForgotPass) { addModalFragment(FgUserResetPass()) }

        sTap(R.id.btnB2BUserLogOut) { logOut() }
        setupBio()
        // This check depends on setupBio running first: lnlBioLoginView is made visible only when
        // canAuthenticate returns BIOMETRIC_SUCCESS, so only then does the finger icon get a
        // listener.
        if (requireView().findViewById<LinearLayout>(R.id.lnlBioLoginView).visibility == View.VISIBLE) {
            requireView().findViewById<ImageView>(R.id.imvLoginFinger).setOnClickListener {
                biometricPrompt.authenticate(promptInfo)
            }
        }
    }

    private fun login(userName: String, pass: String) {
        // validData receives true only when the stored email is empty, and only then are the email
        // input checks run as well.
        if (validData(TextUtils.isEmpty(B2BApplication.user.email))) {
            doLogin(userName, pass)
        }
    }

    /**
     * Shared by the password button and a successful biometric check. The loading shown here is
     * hidden in the error callback, or later by loadprofile or the catch in updateLoginSucessful.
     */
    private fun doLogin(userName: String, pass: String) {
        showLoading()
        GTB2BApi.login(userName, pass, object : APIListener<LoginResponse> {
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                var message = msg
                // A 401 is replaced by the invalid credentials text. Any other code shows the
                // server message unchanged.
                if (code == 401) {
                    message = getString(R.string.user_name_pass_invalid)
                }
                UtilsDialog.showDialogError(
                    getGTActivity() as FragmentActivity,
                    message,
                    getString(R.string.title_sorry),
                    getString(R.string.agree),
                    R.drawable.background_dialog_error,
                    1,
                    R.color.colorDialogTitle,
                    R.color.black,
                    R.color.white
                )
            }

            override fun onRequestSuccess(result: LoginResponse?) {
                // updateLoginSucessful reads the token back from settings to set it on
                // RetrofitClient, so it must be saved before that call.
                GTB2BAppSettings.saveToken(context, result!!.token)
                // Password kept encrypted so a later biometric unlock can log in again
                GTB2BAppSettings.putString(getGTActivity(), BuildConfig.APPLICATION_ID, AESHelper.encrypt(pass))
                updateLoginSucessful()
            }

        })
    }

    /**
     * Returns false at the first failing check and sets an error on the input where a format check
     * fails. With isInputEmail false, only the password checks run: first isValidEntity, then the
     * isValidPassword format check.
     */
    private fun validData(isInputEmail: Boolean): Boolean {
        if (isInputEmail) {
            if (!gtNormalInputUser!!.isValidEntity())
                return false
            else if (!GTValidData.isEmailValid(gtNormalInputUser?.entity)) {
                gtNormalInputUser!!.setError(getString(R.string.register_email_invalid))
                return false
            }
        }
        if (!gtNormalInputPassWord!!.isValidEntity())
            return false
        else if (!GTValidData.isValidPassword(gtNormalInputPassWord?.entity)) {
            gtNormalInputPassWord!!.setError(getString(R.string.pelrira_register_password_error_character))
            return false
        }
        return true
    }

    private fun updateLoginSucessful() {
        try {
            // If anything here throws, the loading indicator is hidden, because loadprofile, which
            // would otherwise hide it, does not run.
            RetrofitClient.setAuthToken(GTB2BAppSettings.getToken(activity))
            loadprofile()
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
        }
    }

    private fun logOut() {
        // Clears the token in both settings and the API client, turns off the lock flag and resets
        // the user to an empty B2BUser. CLEAR_TASK together with NEW_TASK removes the back stack,
        // so MainActivityB2B starts as the only activity.
        GTB2BAppSettings.saveToken(context, "")
        GTB2BApi.setAuthToken("")
        B2BAppSetting.saveUserLockScreen(getGTActivity(), false)
        B2BApplication.user = B2BUser()
        val intent = Intent(activity, MainActivityB2B::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        this.activity!!.finish()
    }

    private fun loadprofile() {
        GTB2BApi.userProfile(object : APIListener<B2BUserProfile> {
            // Replaces the global user with one built from the profile, stores the balance,
            // notifies login listeners through AppStateB2B, then finishes the host activity.
            override fun onRequestSuccess(result: B2BUserProfile?) {
                hideLoading()
                B2BApplication.user = B2BUser(result)
                B2BApplication.setLastBalance(result!!.balance)
                AppStateB2B.getIns()?.notifyUserLogin()
                log(result.status)
                B2BApplication.user.isActivated
                activity?.finish()
            }

            override fun onRequestError(code: Int, msg: String?) {
                // On failure the host activity is also finished, and a network alert is shown.
                hideLoading()
                activity?.finish()
                showAlertNetwork()
            }
        })
    }

    private fun setupBio() {
        var biometricManager = BiometricManager.from(getGTActivity())
        // Only BIOMETRIC_SUCCESS shows the fingerprint view. The other listed results only log,
        // and any unlisted result does nothing.
        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                requireView().findViewById<LinearLayout>(R.id.lnlBioLoginView).visibility = View.VISIBLE
                Log.d("B2B", "App can authenticate using biometrics.")
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                Log.e("B2B", "No biometric features available on this device.")
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                Log.e("B2B", "Biometric features are currently unavailable.")
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                Log.e("B2B", "The user hasn't associated " +
                        "any biometric credentials with their account.")
            }
        }

        // The main executor runs the callbacks on the UI thread, where doLogin shows loading and
        // later updates views.
        executor = ContextCompat.getMainExecutor(getGTActivity())
        var callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int,
                errString: CharSequence
            ) {
                super.onAuthenticationError(errorCode, errString)

            }

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                // Reads the value stored under BuildConfig.APPLICATION_ID by an earlier successful
                // doLogin and decrypts it back into the password.
                doLogin(B2BApplication.user.email, AESHelper.decrypt(GTB2BAppSettings.getString(getGTActivity(), BuildConfig.APPLICATION_ID)))
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()

            }
        }
        biometricPrompt = BiometricPrompt(this, executor, callback)

        // BiometricPrompt requires a negative button text when device credentials are not allowed,
        // and build() throws IllegalArgumentException without it.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.login_finger_title))
            .setSubtitle(getString(R.string.login_finger_sub_title))
            .setNegativeButtonText(getString(R.string.setting_support_cancle))
            .build()


    }

    override fun onGetViewContentId(): Int {
        return R.layout.v_b2b_re_login
    }

}
