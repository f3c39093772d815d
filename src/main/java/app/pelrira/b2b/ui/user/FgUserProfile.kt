/*
 * Shows the agent account menu: profile header, lock screen and idle timeout settings, a biometric
 * login switch, support, referral and logout. Each time the fragment resumes, loadProfile fetches
 * the profile and passes it to checkUserRole. checkUserRole fetches the agent by agencyId,
 * installs a new app-wide user and calls updateUI. getAvatar runs alongside and changes only the
 * avatar. The fragment observes AppStateB2B from onViewLoaded until onDestroyView, and a
 * "profile_change" event redraws the header. Turning biometrics on runs a prompt, then a password
 * dialog, then doLogin, which saves the token, the encrypted password and the biometric flag.
 */
package app.pelrira.b2b.ui.user

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.pelrira.b2b.AppStateB2B
import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.R
import app.pelrira.b2b.activities.B2BActivityLogoutNew
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BAgentResponse
import app.pelrira.b2b.apib2b.response.B2BUploadImageResponse
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.apib2b.response.LoginResponse
import app.pelrira.b2b.models.B2BUser
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.dialog.DgImagePicker
import app.pelrira.b2b.ui.dialog.FingerPasswordConfimDialog
import app.pelrira.b2b.ui.dialog.GTTimePickerDialog
import app.pelrira.b2b.ui.referen.FgReference
import app.pelrira.b2b.ui.settings.FgSupport

import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.RetrofitClient
import com.vn.pelrira.core.utils.AESHelper
import com.vn.pelrira.core.utils.GTDevicesUtils
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.dialog.GTDialogHelper

import java.util.Observable
import java.util.Observer
import java.util.concurrent.Executor

class FgUserProfile : BaseFragment(), Observer {
    /**
     * The user is read once, when the fragment is built. checkUserRole later installs a new
     * B2BUser through setUser, and updateUI reads that object back into this field.
     * getAvatar updates only this object.
     */
    var user: B2BUser = B2BApplication.getUser();
    /**
     * Assigned in onViewLoaded. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var swLock: Switch
    /**
     * These getters call requireView() and look the view up on each access, so they throw
     * IllegalStateException if used while the fragment has no view.
     */
    private val llReference get() = requireView().findViewById<View>(R.id.llReference)
    private val settingLinkYoutube get() = requireView().findViewById<View>(R.id.settingLinkYoutube)
    private val swBiometric get() = requireView().findViewById<Switch>(R.id.swBiometric)
    private val llFaceID get() = requireView().findViewById<View>(R.id.llFaceID)
    /**
     * Created once per onViewLoaded and reused for each successful biometric prompt. Its login and
     * cancel callbacks are installed again on each success.
     */
    var dialog: FingerPasswordConfimDialog? = null
        /**
         * These three are assigned only when the biometric switch is turned on. The prompt
         * callbacks use biometricPrompt only after that assignment.
         */
        private lateinit var biometricPrompt: BiometricPrompt
        private lateinit var executor: Executor
        private lateinit var promptInfo: BiometricPrompt.PromptInfo
        companion object {
        /**
         * The same file name is used to save the picked header image in takePhoto and to read it
         * back in updateUI.
         */
        const val HEADER_BG_IMAGE_NAME = "pelrira_agent_header.png"
        const val PERMISSION_REQUEST_CODE = 200
            /**
             * Raw strings for the biometric enrollment action and its extra, used by
             * startFingerprintEnrollment.
             */
            const val ACTION_BIOMETRIC_ENROLL = "android.settings.BIOMETRIC_ENROLL"
            const val EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED =
                "android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED"
    }

    /**
     * Both requests repeat on every resume. loadProfile chains into checkUserRole, while getAvatar
     * runs on its own, so the two may finish in either order.
     */
    override fun onResume() {
        super.onResume()
        loadProfile()
        getAvatar()
    }

    override fun onDestroyView() {
        // Pairs with addObserver in onViewLoaded, so update is not called on a fragment without a
        // view. The !! throws if getIns returns null.
        AppStateB2B.getIns()!!.deleteObserver(this)
        super.onDestroyView()
    }

    override fun onGetViewContentId(): Int = R.layout.user_account_menu
    override fun onViewLoaded() {
        // Registered before the first updateUI, so any later "profile_change" event also refreshes
        // the header.
        AppStateB2B.getIns()!!.addObserver(this)
        updateUI()
        sTap(R.id.vReferral) {
            GTActivityFragment.showFragment(gtActivity, FgReference(), R.color.colorPrimaryDark)
        }
        sTap(R.id.vProfile) { GTActivityFragment.showFragmentMaterialThemes(getGTActivity(), FgProfileUpdateNew()) }
        dialog = FingerPasswordConfimDialog()
        swLock = fV(R.id.swLockScreen)
        // When context is null, the let yields null and !! throws NullPointerException.
        swLock.isChecked = context?.let { B2BAppSetting.Factory.getUserLockScreen(it) }!!
        // Uses a click listener, so the value saved is the state after the tap toggled the switch.
        swLock.setOnClickListener {
            context?.let { it1 ->
                B2BAppSetting.Factory.saveUserLockScreen(
                    it1,
                    swLock.isChecked
                )
            }
        }
        sTap(R.id.setting_contact) {
            GTActivityFragment.showFragment(gtActivity, FgSupport())
        }
        sTap(R.id.setting_call_us) {
            callSupport()
        }

        sTap(R.id.btnUserMenuTakeImage) {
            takePhoto()
        }
        // Only position 0 of the warning dialog logs out. Any other position just closes it.
        sTap(R.id.lnLogout) {
            GTDialogHelper.warning(
                context,
                getString(R.string.confirm_title),
                getString(R.string.logout_title)
            ) { position ->
                if (position == 0) logout()
            }
        }
        llReference.setOnClickListener {
            GTActivityFragment.showFragment(gtActivity, FgReference())
        }

        // The version shown is a fixed literal formatted into the setting_version string resource.
        sText(R.id.tvB2BVersion, getString(R.string.setting_version).format("1.4.7"))
        sText(
            R.id.tvTimeIdle,
            getTimeText(B2BAppSetting.Factory.getUserIdlePeriod(requireContext())
            )
        )
        sTap(R.id.vLockScreen) {
            // Idle periods are in seconds: 15, 30, 60, 300 and 600. indexOf returns -1 when the
            // stored period is not one of these.
            val values = intArrayOf(15, 30, 60, 5 * 60, 10 * 60)
            var index = values.indexOf(B2BAppSetting.Factory.getUserIdlePeriod(requireContext()))
            GTTimePickerDialog().apply {
                showPickerWithData(gtActivity, index, values) {
                    // it!! throws if the picker returns null. The period is saved before the label
                    // is redrawn with the new value.
                    B2BAppSetting.Factory.saveUserIdlePeriod(requireContext(), it!!)
                    sText(R.id.tvTimeIdle, getTimeText(it))
                }
            }
        }
        // Sets llFaceID visibility from the device's biometric capability before the switch is
        // bound.
        checkBio()
        settingLinkYoutube.setOnClickListener {
            openYoutubeLink()
        }
        // The checked state is set before the listener is attached on the next line, so restoring
        // it does not start a prompt.
        swBiometric.setChecked(GTAppSettings.getFlagBiometric(context))
        // Turning the switch on does not save the flag; only a successful doLogin saves true.
        // Every setChecked(false) in the callbacks below runs this listener again with isChecked
        // false, which saves the flag as false.
        swBiometric.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Sử dụng sinh trắc học
                checkBio()
               // The main-thread executor makes the callbacks run where they can touch views and
               // show dialogs.
               executor = ContextCompat.getMainExecutor(requireContext())

               biometricPrompt = BiometricPrompt(this@FgUserProfile, executor,
                   object : BiometricPrompt.AuthenticationCallback() {
                       override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                           super.onAuthenticationError(errorCode, errString)
                           // When no biometric is enrolled, enrollment opens on API 28 and up,
                           // or the security settings below that.
                           if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                               if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P){
                                   startFingerprintEnrollment()
                               }else{
                                   gotoSecuritySettings()
                               }
                           }
                           // A tap on the prompt's cancel button turns the switch off, which
                           // through the listener saves the flag as false.
                           if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                               // Người dùng đã hủy xác thực
                               swBiometric.setChecked(false)
                               biometricPrompt.cancelAuthentication()
                           } else {
                               // Xử lý lỗi khác nếu cần
                               Toast.makeText(
                                   gtActivity,
                                   "Xác thực thất bai. Vui lòng thử lại",
                                   Toast.LENGTH_SHORT
                               ).show()
                               // Every other error code, including the no-biometrics case,
                               // unchecks the switch and logs the system's error text.
                               swBiometric.setChecked(false)
                               GTLogger.log(errString.toString())
                           }
                       }
                       override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                           super.onAuthenticationSucceeded(result)
                           // A successful scan does not enable anything yet. It opens the password
                           // dialog, and its entry is checked by a real login.
                           llFaceID.visibility = View.VISIBLE
                           // Xử lý khi xác thực thành công
                           dialog?.setActionLogin(object : FingerPasswordConfimDialog.CallBackLoginBio {
                               override fun doLoginBio(pass: String) {
                                   // Uses the email of the app-wide user from B2BApplication, not
                                   // the fragment's user field.
                                   doLogin(B2BApplication.getUser().email, pass)
                               }

                               override fun doCancelBio() {
                                   // Restores the switch to the saved flag. If that flag is false,
                                   // the listener saves false again.
                                   swBiometric.setChecked(GTAppSettings.getFlagBiometric(requireContext()))
                                   dialog?.dismiss()
                               }

                           })
                           // The tag passed is the dialog's own tag, which is null before it has
                           // first been shown.
                           dialog?.let { it -> it.show(childFragmentManager, dialog?.tag) }

                        }

                       // Called for a scan that does not match. The prompt stays open, so only a
                       // toast is shown and the switch is left as it is.
                       override fun onAuthenticationFailed() {
                           super.onAuthenticationFailed()
                           Toast.makeText(requireContext(), "Authentication failed", Toast.LENGTH_SHORT).show()
                       }
                   })

               // Without DEVICE_CREDENTIAL, PromptInfo.Builder.build() requires negative button
               // text and throws without it.
               promptInfo = BiometricPrompt.PromptInfo.Builder()
                   .setTitle("Xác thực bằng sinh trắc")
                   .setSubtitle("Sử dụng sinh trắc để login hoặc xác nhận giao dịch")
                   .setNegativeButtonText(getString(R.string.setting_support_cancle))
                   .build()

               biometricPrompt.authenticate(promptInfo)
           }
           else{
               GTAppSettings.saveFlagBiometric(context,false)
           }
        }

    }

    /**
     * Asks for enrollment that allows a strong biometric or the device credential. Request code
     * 123 is shared with gotoSecuritySettings and checked in onActivityResult.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun startFingerprintEnrollment() {
        val intent = Intent(ACTION_BIOMETRIC_ENROLL)
        intent.putExtra(
            EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
            BiometricManager.Authenticators.BIOMETRIC_STRONG or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )

        startActivityForResult(intent, 123)
    }
    private fun gotoSecuritySettings() {
        val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        requireActivity().startActivityForResult(intent,123)

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result under request code 123 shows the toast. All other results go to
        // super alone.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 123) {
            Toast.makeText(requireContext()," Le ",Toast.LENGTH_LONG).show()
        }
    }

    private fun openYoutubeLink() {
        val youtubeIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.youtube.com/watch?v=-NoZzUDvF1s&t=7s"))
        // ActivityNotFoundException is swallowed when no installed app can handle the VIEW intent.
        try {
            startActivity(youtubeIntent);
        } catch (e: ActivityNotFoundException){
            // no app loaded to open link
        }

    }

    /**
     * Checks BIOMETRIC_WEAK capability. Success and none-enrolled both show llFaceID, so the
     * switch can still start the prompt and its error path into enrollment. No hardware or
     * unavailable hardware hides it, and any other status leaves visibility unchanged.
     */
    private fun checkBio() {
        val biometricManager = BiometricManager.from(requireContext())
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS ->{
                llFaceID.visibility = View.VISIBLE
                Log.d("MY_APP_TAG", "Ứng dụng có thể xác thực bằng sinh trắc học.")
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->{
                llFaceID.visibility = View.GONE
                Log.e("MY_APP_TAG", "Không có tính năng sinh trắc học nào trên thiết bị này.")
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->{
                llFaceID.visibility = View.GONE
                Log.e("MY_APP_TAG", "Các tính năng sinh trắc học hiện không khả dụng.")
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                llFaceID.visibility = View.VISIBLE
                Log.e("MY_APP_TAG", "Người dùng chưa liên kết bất kỳ thông tin đăng nhập sinh trắc học nào với tài khoản của họ.")
            }
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK empties the back stack, so the logout activity starts as the only
     * screen. The current activity is also finished.
     */
    private fun restart() {
        val i = Intent(activity, B2BActivityLogoutNew::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
        activity?.finish()
    }

    /**
     * Converts only values strictly above 60, using integer division: 60 gives "60 giây", 300
     * gives "5 phút" and 90 gives "1 phút".
     */
    private fun getTimeText(seconds :Int): String {
        var i = seconds
        var temp = "giây"
        if (i > 60) {
            i /= 60
            temp = "phút"
        }
        return "$i $temp"
    }

    private fun loadProfile() {
        GTB2BApi.userProfile(object : APIListener<B2BUserProfile> {
            override fun onRequestSuccess(result: B2BUserProfile?) {
                // A null body goes through this listener's own onRequestError, which hides loading
                // and shows the network alert.
                if (result == null) {
                    onRequestError(-1, getString(R.string.error_try_again))
                    return
                } else {
                    // A null agencyId becomes the text "null" through the string template.
                    checkUserRole("${result.agencyId}", result)
                }

            }

            override fun onRequestError(code: Int, msg: String?) {
                this@FgUserProfile.hideLoading()
                showAlertNetwork()
            }
        })
    }

    fun updateUI() {
        // Guarded because network callbacks and the observer can call this after the fragment is
        // detached.
        if (!isAdded) return
        // Re-reads the app-wide user, because checkUserRole may have just replaced that object.
        user = B2BApplication.getUser()
        B2BAppSetting.Factory.saveUserFullName(
            gtActivity,
            B2BApplication.getUser().vatFullName
        )
        // The avatar is decoded from the user's base64 string, then the full name and roles are
        // set on the same builder.
        getViewBuidler().loadImageBitMap(
            R.id.imgAvatar,
            B2BApplication.base64ToBitmap(user.avatar)
        ).sText(R.id.tvUserFullName, user.vatFullName).sText(R.id.tvUserRole, user.userRoles)
        // The header keeps the layout's default image unless a saved header file can be read.
        var bitMap: Bitmap? = GTDevicesUtils.getImage(context, HEADER_BG_IMAGE_NAME)
        if (bitMap != null) (findViewById(R.id.header_background) as ImageView).setImageBitmap(bitMap)
    }

    override fun update(o: Observable?, arg: Any?) {
        // arg!! throws NullPointerException on a notification with no argument. The match ignores
        // case.
        if (arg!!.toString().equals("profile_change", true)) updateUI()

    }

    private fun callSupport() {
        FgCustomerSupport().showAsDialogFull(context)
    }

    fun doLogin(userName: String?, pass: String) {
        showLoading()
        // The login name is stored in the global settings user before the request is sent.
        GTAppSettings.user.login = userName
        GTB2BApi.login(userName, pass, object : APIListener<LoginResponse> {
            // The codes 401, 406 and 400 replace the server message. Only an empty message falls
            // back to the generic text with the code appended.
            override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                    var msg = msg
                    fireEvent("login_fail")
                    if (code == 401) {
                        msg =
                            getString(R.string.user_name_pass_invalid)
                    }
                    if (code == 406) {
                        msg = "Tài khoản chưa được kích hoạt, vui lòng kiểm tra lại email."
                    }
                    if (code == 400) {
                        msg = "Mật khẩu không đúng. "
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg =
                            "Kết nối tới server đang bị gián đoạn,vui lòng thử lại sau ít phút[" + code + "]"
                    }
                    alert(msg)
                    // Unchecking runs the switch listener, which saves the biometric flag as
                    // false.
                    swBiometric.setChecked(false)
                    // Puts the stored token back on the REST client after the failed attempt.
                    RetrofitClient.setAuthToken(GTAppSettings.getToken(activity))
            }

            // On success the new token goes to both settings and the REST client. The password is
            // stored AES-encrypted under the key "app.pelrira.b2b", and only then is the biometric
            // flag saved as true.
            override fun onRequestSuccess(result: LoginResponse?) {
                GTAppSettings.saveToken(activity, result?.token)
                RetrofitClient.setAuthToken(GTAppSettings.getToken(activity))
                GTB2BAppSettings.putString(
                    gtActivity,
                    "app.pelrira.b2b",
                    AESHelper.encrypt(pass)
                )
                GTAppSettings.saveFlagBiometric(context,true)
                // setChecked with an unchanged value does not fire the change listener, so no new
                // prompt starts.
                swBiometric.setChecked(true)
                Toast.makeText(requireContext(),"Authentication succeeded!", Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
                hideLoading()
            }
        })
    }


    private fun showInputPassword() {
    }

    private fun takePhoto() {
        // Only the CAMERA permission is checked. After requestPermission, takePhoto does not retry
        // itself, so the user must tap again.
        if (hasPermission()) {
            val imagePicker = DgImagePicker()
            imagePicker.setDialogAction { position ->
                if (position == DgImagePicker.PICK_IMAGE_CAMERA || position == DgImagePicker.PICK_IMAGE_GALLERY) {
                    GTDevicesUtils.saveImage(
                        context,
                        imagePicker.bitmap,
                        HEADER_BG_IMAGE_NAME
                    )
                    viewBuidler.loadImageBase64(R.id.header_background, imagePicker.bitmapBase64)
                }
            }
            imagePicker.showDefault(this);
        } else {
            requestPermission()
        }
    }

    private fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            PERMISSION_REQUEST_CODE
        )
    }


    private fun getAvatar() {
        // Uses the id of the fragment's user as it is when the call starts.
        GTB2BApi.getAvatar(
            this.user.id,
            object : APIListener<List<B2BUploadImageResponse>> {
                override fun onRequestSuccess(results: List<B2BUploadImageResponse>?) {
                    if (!isAdded) return
                    // Picks the entry with the highest id. An empty or null list gives null and
                    // nothing changes, and a null id in any entry makes !! throw.
                    val result = results?.maxByOrNull { it.id!! }
                    // Compares case-sensitively. Only a different image updates the user field,
                    // the saved avatar setting and the view.
                    if (result != null
                        && !result.avatarImage.equals(
                            this@FgUserProfile.user.avatar,
                            ignoreCase = false
                        )
                    ) {
                        this@FgUserProfile.user.avatar = result.avatarImage
                        B2BAppSetting.Factory.saveUserAvatar(
                            this@FgUserProfile.requireContext(),
                            result.avatarImage
                        )
                        viewBuidler.loadImageBitMap(
                            R.id.imgAvatar,
                            B2BApplication.base64ToBitmap(result.avatarImage)
                        )
                    }
                }

                // Errors only hide the loading indicator, so the current avatar stays.
                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                }
            })
    }

    private fun checkUserRole(agencyId: String, userProfile: B2BUserProfile) {
        // Needs the profile from loadProfile, because the new app-wide user is built from it only
        // once agent info has arrived.
        GTB2BApi.agent_info(agencyId, object : APIListener<B2BAgentResponse> {
            override fun onRequestSuccess(result: B2BAgentResponse?) {
                hideLoading()
                if (result == null) {
                    onRequestError(-1, getString(R.string.error_try_again))
                } else {
                    if (gtActivity != null) {
                        // Replaces the app-wide user before the balance, cooperation class and
                        // user name are written onto it and into settings.
                        B2BApplication.setUser(B2BUser(userProfile))
                        B2BApplication.setLastBalance(result.balance.toDouble())
                        GTAppSettings.user.cooperationClass = result.cooperationClass
                        // An empty representativeName falls back to first and last name joined by
                        // a space. If both are null, the result is "null null".
                        if (!TextUtils.isEmpty(result.representativeName)) {
                            B2BApplication.getUser().userName = result.representativeName
                        } else {
                            B2BApplication.getUser().userName =
                                result.representativeFirstName + " " + result.representativeLastName
                        }
                        B2BAppSetting.Factory.saveUserFullName(
                            gtActivity,
                            B2BApplication.getUser().userName
                        )
                        updateUI()
                    }
                }
            }

            // On failure, the header is still redrawn from whatever user the app currently holds.
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                this@FgUserProfile.updateUI()
            }
        })
    }


    private fun call(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        var intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        startActivity(intent)
    }

    /**
     * Marks the user as logged out, then clears the token in settings and in the API client. It
     * also turns the lock screen off and empties the saved agent name and notification content
     * before restarting into the logout screen.
     */
    private fun logout() {
        B2BApplication.getUser()!!.userLogout = true
        GTB2BAppSettings.saveToken(context, "")
        GTB2BApi.setAuthToken("")
        B2BAppSetting.Factory.saveUserLockScreen(gtActivity, false)
        GTB2BAppSettings.saveNameAgent(
            context,
            ""
        )
        GTB2BAppSettings.saveContentNotifi(
            context,
            ""
        )
        restart()
    }
}
