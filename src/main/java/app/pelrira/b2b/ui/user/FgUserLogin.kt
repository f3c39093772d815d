/*
 * Runs the sign-in screen, showing either a full login form or a re-login form for a remembered
 * account, and carries a login through a chain of asynchronous API callbacks. Tapping the login
 * button validates the password, calls the login API, stores the returned token and the
 * AES-encrypted password, then loads the profile and checks the agency's cooperation class. Only
 * after that check does it open the main activity and register a push token. The biometric path
 * calls doLogin with the saved email and the decrypted stored password, so it needs an earlier
 * password login to have saved them. The loading indicator shown in doLogin is hidden by whichever
 * callback ends the chain.
 */
package app.pelrira.b2b.ui.user

import android.content.Context
import android.content.Intent
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.pelrira.b2b.AppStateB2B
import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.MainActivityB2B
import app.pelrira.b2b.R
import app.pelrira.b2b.activities.B2BActivityCheckRole
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BAgentResponse
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.apib2b.response.CreateNotifyResponse
import app.pelrira.b2b.apib2b.response.LoginResponse
import app.pelrira.b2b.models.B2BUser
import app.pelrira.b2b.ui.BaseFragment

import com.vn.pelrira.api.response.GTCheckVersion
import com.vn.pelrira.core.dialogs.GTAlertForceUpdate
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.RetrofitClient
import com.vn.pelrira.core.ui.GTDButton
import com.vn.pelrira.core.utils.AESHelper
import com.vn.pelrira.core.utils.AESKeyHelper
import com.vn.pelrira.core.utils.GTDeviceInfo
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInput
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInputPassWord
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.GTLogger

import java.security.InvalidKeyException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executor

import javax.crypto.Cipher

import kotlin.text.Regex

class FgUserLogin : BaseFragment() {
    /**
     * The HH field is the 24-hour clock (00-23). getTime
     * formats with this pattern.
     */
    private val dateFormat = "dd/MM/yyyy HH:mm:ss"

    /**
     * An empty saved login selects the full form with an email field; any saved login selects the
     * re-login form, where the account is fixed and only the password is typed. onViewLoaded
     * repeats the same test, and the two must agree because each init routine looks up view ids
     * from its own layout.
     */
    override fun onGetViewContentId(): Int {
        if (TextUtils.isEmpty(B2BApplication.Factory.getUser().getUserLogin())) {
            return R.layout.b2b_login
        } else {
            return R.layout.v_b2b_re_login
        }

    }

    /**
     * demoUser reads this value to fill the email field.
     */
    var userLogin: String = ""
    var userPassword: String = ""

    override fun onViewLoaded() {
        if (TextUtils.isEmpty(B2BApplication.Factory.getUser().getUserLogin())) {
            initView()
        } else {
            initViewReLog()
        }
        // demoUser and checkUpdateVersion run after the layout-specific setup, whichever layout
        // was chosen.
        demoUser()
        checkUpdateVersion()
    }

    private fun checkUpdateVersion() {
        // If the server returns no version data, nothing is shown. Errors are only logged, so a
        // failed check never blocks login.
        GTB2BApi.checkUpdateVersion(
            GTDeviceInfo.getDeviceInfo(context),
            object : APIListener<GTCheckVersion> {
                override fun onRequestError(code: Int, msg: String) {
                    GTLogger.e("error get update version:$msg")
                }

                override fun onRequestSuccess(result: GTCheckVersion?) {
                    if (result == null) return
                    GTAlertForceUpdate.show(context, result)
                }
            }
        )
    }

    private fun initView() {
        // getTime runs before login so that a timestamp is saved for each attempt, even if
        // validation or the network check then stops it.
        sTap(R.id.btnFinalLogin) {
            getTime()
            login(gtNormalInputUser!!.entity, gtNormalInputPassWord!!.entity)
        }
        sTap(R.id.btnForgotPass) {
            addModalFragment(FgUserResetPass())
        }
        sTap(R.id.btnRegisterNew) {
            register()
        }

        gtNormalInputUser = this.findViewById(R.id.edLoginEmail)
        gtNormalInputUser?.editText?.setHintTextColor(getColor(R.color.text_color))
        gtNormalInputUser?.editText?.setTextColor(getColor(R.color.text_color))
        gtNormalInputPassWord = this.findViewById(R.id.edLoginPass)
        gtNormalInputPassWord?.editText?.setHintTextColor(getColor(R.color.text_color))
        gtNormalInputPassWord?.editText?.setTextColor(getColor(R.color.text_color))
        gtNormalInputPassWord?.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        gtNormalInputPassWord?.setToggleImage(R.drawable.ic_eye_selector)
        // The keyboard's Done action forwards to the login button's click, so both paths run the
        // same handler registered above.
        gtNormalInputPassWord?.editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requireView().findViewById<GTDButton>(R.id.btnFinalLogin).performClick()
                true
            } else {
                false
            }
        }
    }


    private fun initViewReLog() {
        // getName keeps only the last word of the saved full name, and getEmailMask hides most of
        // the saved address.
        sText(R.id.tvReLoginFullName, getString(R.string.login_hello_with_user, getName()))
        sText(R.id.tvReLoginEmail, getEmailMask())

        gtNormalInputPassWord = this.findViewById(R.id.edLoginPass)
        gtNormalInputPassWord?.editText?.setHintTextColor(getColor(R.color.text_color))
        gtNormalInputPassWord?.editText?.setTextColor(getColor(R.color.text_color))
        gtNormalInputPassWord?.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        gtNormalInputPassWord?.setToggleImage(R.drawable.ic_eye_selector)
        gtNormalInputPassWord?.editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requireView().findViewById<GTDButton>(R.id.btnFinalLogin).performClick()
                true
            } else {
                false
            }
        }

        // In re-login mode the account name comes from settings, not from a field, so only the
        // password input is read here.
        sTap(R.id.btnFinalLogin) {
            getTime()
            login(
                B2BAppSetting.Factory.getUserLogin(requireContext()),
                gtNormalInputPassWord!!.entity
            )
        }
        sTap(R.id.btnForgotPass) {
            addModalFragment(FgUserResetPass())
        }
        // Logging out first deletes the push token on the server. logOut runs whether or not that
        // request succeeds.
        sTap(R.id.btnB2BUserLogOut) {
            deleteNotifyMobileToken()
        }

        // setupBio runs only when the biometric flag is set in settings. It is what makes
        // lnlBioLoginView visible on a capable device.
        val check = GTAppSettings.getFlagBiometric(getContext())
        // check bio
        if (check) {
            setupBio()
        }
        if (requireView().findViewById<LinearLayout>(R.id.lnlBioLoginView).isVisible) {
            // The tap handler uses biometricPrompt and promptInfo, which only setupBio assigns, so
            // it is bound only after the visibility check.
            requireView().findViewById<ImageView>(R.id.imvLoginFinger).setOnClickListener {
                biometricPrompt.authenticate(promptInfo)
            }
        }
    }

    private fun demoUser() {
        // The field is filled only when the current user has an email. In re-login mode
        // gtNormalInputUser is null, and the safe call does nothing.
        if (!TextUtils.isEmpty(B2BApplication.Factory.getUser().getEmail())) {
            gtNormalInputUser?.setValue(userLogin)
        }
    }

    /**
     * The network check comes first, so an offline attempt shows the alert and never reaches
     * validation or the API.
     */
    private fun login(userName: String, pass: String) {
        if (!isNetworkAvailable()) {
            showAlertNetwork()
            return
        }
        GTAppSettings.user.loginUser = userName
        if (validData(TextUtils.isEmpty(B2BApplication.Factory.getUser().getEmail()))) {
            doLogin(userName, pass)
        }
    }

    /**
     * The same entry point serves the password button and a successful biometric prompt, which is
     * why validation is left to the caller.
     */
    private fun doLogin(userName: String, pass: String) {
        showLoading()
        GTAppSettings.user.loginUser = userName
        GTB2BApi.login(userName, pass, object : APIListener<LoginResponse> {
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                fireEvent("login_fail")
                var messageShow = msg
                // These codes overwrite the server message: 401 uses the invalid-credentials
                // string, 406 says the account is not yet activated, and 400 says the password is
                // wrong. Any other code keeps the server text.
                if (code == 401) {
                    messageShow = getString(R.string.user_name_pass_invalid)
                }
                if (code == 406) {
                    messageShow = "Tài khoản chưa được kích hoạt, vui lòng kiểm tra lại email."
                }
                if (code == 400) {
                    messageShow = "Mật khẩu không đúng. "
                }
                // An empty or null message becomes a generic connection-problem text ending in the
                // code in brackets, for example "[500]".
                alert(
                    if (TextUtils.isEmpty(messageShow)) "Kết nối tới server đang bị gián đoạn,vui lòng thử lại sau ít phút[${code}]" else messageShow!!
                )
            }

            override fun onRequestSuccess(result: LoginResponse?) {
                // The token is stored both as the current token and as the login token.
                // createNotifyToken later reads the login token back.
                GTB2BAppSettings.saveToken(context, result!!.token)
                GTB2BAppSettings.saveLoginToken(context, result!!.token)
                log("login token saved")
                // The password is saved AES-encrypted under this key. The biometric success
                // callback decrypts the same entry to log in again without typing.
                GTB2BAppSettings.putString(
                    gtActivity,
                    "app.pelrira.b2b",
                    AESHelper.encrypt(pass)
                )
                // The token is set on the HTTP client before loadProfile, so the profile request
                // is sent authenticated.
                RetrofitClient.setAuthToken(result.token)
                B2BAppSetting.Factory.saveUserLogin(context!!, userName)
                B2BApplication.Factory.getUser().setUserLogin(userName)
                updateLoginSucessful()
            }
        })
    }

    private fun createNotifyToken() {
        // The saved login token is set on the client again before the push-token request is sent.
        RetrofitClient.setAuthToken(GTB2BAppSettings.getLoginToken(context))
        // The application context is taken before the request because checkUserRole finishes the
        // activity just before calling this. The fragment's own context may be gone when the
        // response arrives.
        val appContext = context?.applicationContext
        GTB2BApi.createNotifyMobileToken(
            GTAppSettings.getPushToken(context),
            object : APIListener<CreateNotifyResponse> {
                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                }

                override fun onRequestSuccess(result: CreateNotifyResponse?) {
                    GTB2BAppSettings.saveFBToken(appContext, result!!.token)
                    // The server's id is kept as an Int. deleteNotifyMobileToken reads it back to
                    // remove this registration on logout.
                    GTB2BAppSettings.saveFBTokenID(appContext, result!!.id!!.toInt())
                    hideLoading()
                    Log.d("saveFBToken", result.token)
                }
            }
        )
    }

    private fun deleteNotifyMobileToken() {
        GTB2BApi.deleteNotifyMobileToken(
            GTB2BAppSettings.getFBTokenID(context),
            object : APIListener<CreateNotifyResponse> {
                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                    logOut()
                }

                override fun onRequestSuccess(result: CreateNotifyResponse?) {
                    hideLoading()
                    logOut()
                }
            }
        )
    }

    private var gtNormalInputUser: GTNormalInput? = null
    private var gtNormalInputPassWord: GTNormalInputPassWord? = null
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    private fun checkNewAddBio() {

        // The cipher and key are fetched before the null check. A key is generated with CBC mode
        // and PKCS7 padding only when none exists yet.
        val cipher = AESKeyHelper.getCipher()
        val secretKey = AESKeyHelper.getSecretKey()
        if (AESKeyHelper.getSecretKey() == null)
            AESKeyHelper.generateSecretKey(
                KeyGenParameterSpec.Builder(
                    AESKeyHelper.KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build()
            )
        // Initialising the cipher is what exposes a key made unusable by a new biometric
        // enrollment. In that case a fresh key with the same settings replaces it.
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: KeyPermanentlyInvalidatedException) {

            print("key has changed")
            Toast.makeText(context, "changed", Toast.LENGTH_LONG).show()
            AESKeyHelper.generateSecretKey(
                KeyGenParameterSpec.Builder(
                    AESKeyHelper.KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    // Invalidate the keys if the user has registered a new biometric
                    // credential, such as a new fingerprint.
                    .setInvalidatedByBiometricEnrollment(true)
                    .build()
            )
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            Log.e("MY_APP_TAG", "Key is invalid.")
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The password input's own validity check runs first, then isValidPassword. Any exception,
     * including a null password input hitting the non-null assertion, makes the result false
     * rather than crashing the tap handler.
     */
    private fun validData(check: Boolean): Boolean {
        return try {
            if (gtNormalInputPassWord != null) {
                if (!gtNormalInputPassWord!!.isValidEntity) return false
            }
            if (!isValidPassword(gtNormalInputPassWord?.entity!!)) {
                gtNormalInputPassWord?.setError(
                    getString(R.string.pelrira_register_password_error_character))
                return false
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun updateLoginSucessful() {
        // Exceptions thrown while starting the profile request hide the spinner. Failures inside
        // the callbacks are handled there.
        try {
            loadProfile()
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
        }
    }

    private fun logOut() {
        // The token is cleared on the client and in settings before the local user is reset. The
        // activity is then finished and the main activity started fresh.
        GTB2BAppSettings.saveToken(context, "")
        GTB2BApi.setAuthToken("")
        // The settings writes need a context, so they are skipped when the fragment is already
        // detached. The token clearing above still happens.
        if (context != null) {
            B2BAppSetting.Factory.saveUserLockScreen(context!!, false)
            B2BApplication.Factory.getUser().setUserLogin("") //Contant email user
            B2BApplication.Factory.getUser().setUserLogout(false)
            B2BApplication.Factory.setUser(B2BApplication.Factory.getUserRest())
            GTB2BAppSettings.saveFBToken(context, "")
            B2BAppSetting.Factory.saveUserLogin(requireContext(), "")
        }
        requireActivity().finish()
        startActivity(Intent(activity, MainActivityB2B::class.java))
    }

    private fun register() {
        fireEvent("new_user_register")
        showActivity(B2BActivityCheckRole::class.java)
    }

    private fun startMain() {
        startActivity(Intent(gtActivity, MainActivityB2B::class.java))
    }

    private fun loadProfile() {
        GTB2BApi.userProfile(object : APIListener<B2BUserProfile?> {
            override fun onRequestSuccess(result: B2BUserProfile?) {
                // The profile replaces the app-wide user before the role check, and checkUserRole
                // later reads its name, phone and email from it.
                B2BApplication.Factory.setUser(B2BUser(result))
                // The agency id is converted to Int and then to a string for the agent-info
                // request.
                checkUserRole("" + result!!.agencyId.toInt())
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                fireEvent("login_fail")
                alert("Error...")
            }
        })
    }

    private fun setupBio() {
        val biometricManager = BiometricManager.from(gtActivity)
        // Only BIOMETRIC_SUCCESS shows the biometric row. The error cases only log, and any other
        // result falls through with no action. The prompt is built in every case.
        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                requireView().findViewById<LinearLayout>(R.id.lnlBioLoginView).visibility =
                    View.VISIBLE
                Log.d("B2B", "App can authenticate using biometrics.")
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                Log.e("B2B", "No biometric features available on this device.")

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                Log.e("B2B", "Biometric features are currently unavailable.")

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                Log.e(
                    "B2B",
                    "The user hasn't associated any biometric credentials with their account."
                )
        }

        // Callbacks run on the main executor, so the toasts and doLogin below run on the UI
        // thread.
        executor = ContextCompat.getMainExecutor(gtActivity)
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int,
                                                   errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Toast.makeText(context,
                        errString, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)

                    // Login
                    doLogin(
                        B2BApplication.Factory.getUser().getEmail(),
                        AESHelper.decrypt(GTB2BAppSettings.getString(gtActivity, "app.pelrira.b2b"))
                    )
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Toast.makeText(context, "Xác thực thất bai. ",
                        Toast.LENGTH_SHORT)
                        .show()
                }
            })

        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.login_finger_title))
            .setSubtitle(getString(R.string.login_finger_sub_title))
            .setNegativeButtonText(getString(R.string.setting_support_cancle))
            .build()
    }

    /* #############
         Check User_Role
       ############# */

    private fun checkUserRole(agencyId: String) {
        // This is the final step of the login chain. It runs only after the profile has been
        // loaded and set as the current user.
        GTB2BApi.agent_info(agencyId, object : APIListener<B2BAgentResponse?> {
            override fun onRequestSuccess(result: B2BAgentResponse?) {
                hideLoading()
                if (result == null) {
                    // A null response is routed to onRequestError, which shows the network alert
                    // and ignores the message passed here.
                    onRequestError(-1, getString(R.string.error_try_again))
                } else {
                    // Only the cooperation classes sa, cn, nv and ca, in any letter case, may
                    // continue. Any other class gets the no-role warning and stays on this screen.
                    if (result.cooperationClass.equals("sa", true) ||
                        result.cooperationClass.equals("cn", true) ||
                        result.cooperationClass.equals("nv", true) ||
                        result.cooperationClass.equals("ca", true)
                    ) {
                        // A null balance leaves the last stored balance unchanged.
                        if (result.balance != null) {
                            B2BApplication.Factory.setLastBalance(result.balance)
                        }
                        fireEvent("login_success")
                        B2BAppSetting.Factory.saveUserFullName(
                            gtActivity,
                            B2BApplication.Factory.getUser().getUserName()
                        )
                        B2BAppSetting.Factory.saveIsLogin(gtActivity, true)
                        B2BAppSetting.Factory.saveUserPhone(context!!, result.phoneNumber1)
                        GTAppSettings.user.firstname = B2BApplication.Factory.getUser().getVatAgentName()
                        GTAppSettings.user.lastname = B2BApplication.Factory.getUser().getVatAgentName()
                        GTAppSettings.user.phoneNumber = B2BApplication.Factory.getUser().getUserPhoneNumber()
                        GTAppSettings.user.email = B2BApplication.Factory.getUser().getEmail()
                        GTAppSettings.user.loginUser = B2BApplication.Factory.getUser().getUserLogin()
                        GTAppSettings.user.cooperationClass = result.cooperationClass
                        GTAppSettings.user.agencyCACodes = result.agencyCACodes
                        // The login activity is finished before the main activity is shown, and
                        // the push token is registered afterwards, using the application context
                        // captured in createNotifyToken.
                        activity?.finish()
                        AppStateB2B.Factory.getIns()!!.notifyUserLogin()
                        gtActivity.showActivity(MainActivityB2B::class.java, 100)
                        createNotifyToken()
                    } else {
                        warning(getString(R.string.error_user_no_rule))
                    }
                }
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                fireEvent("login_fail")
                showAlertNetwork()
            }
        })

    }

    /**@desc: Lấy thời gian hiện tại truyền cho GT */
    private fun getTime() {
        // The time is formatted with dateFormat and saved through the networking module's
        // settings, not the library GTAppSettings used elsewhere here.
        val time = Date()
        val dateInFormat = SimpleDateFormat(dateFormat).format(time)
        com.vn.pelrira.core.networking.GTAppSettings.saveStringDateOut(context, dateInFormat)
    }

    private fun getName(): String {
        val username = B2BAppSetting.Factory.getUserFullName(requireContext())
        // For a full name such as "A B C", the last space is at index 3, so the result is "C". A
        // name with no space is returned whole.
        val pos = username.lastIndexOf(' ')
        if (pos == -1) {
            return username
        }
        return username.substring(pos + 1)
    }

    private fun getEmailMask(): String {
        val email = B2BAppSetting.Factory.getUserLogin(requireContext())
        // An address without "@" is returned unchanged.
        if (email.lastIndexOf("@") == -1) {
            return email;
        }
        // The regex replaces characters of both the local part and the domain with "*", keeping
        // the characters next to "@" and the domain's final dot-separated part.
        val emailMask = email.replace(
            Regex("""(?<=.)[^@](?=[^@]*?[^@]@)|(?:(?<=@.)|(?!^)\G(?=[^@]*$)).(?=.*[^@]\.)""")
            , "*"
        )
        // The masked text's first three characters are replaced with the
        // email's original first three characters.
        return email.substring(0, 3) + emailMask.substring(3)
    }

}
