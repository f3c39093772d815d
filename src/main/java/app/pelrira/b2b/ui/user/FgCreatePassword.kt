/*
 * Runs the last step of account setup: the user types a new password twice, and it is sent to the
 * server with a key. The same user is then logged in and the profile is loaded. A stored invite
 * code, if there is one, is applied before the main screen opens. key and userName must be set
 * first, through getInstance or showCreatePass. Each step starts the next one only from its
 * success callback, and the loading indicator shown in createPassword stays up until a final
 * branch hides it.
 */
package app.pelrira.b2b.ui.user

import android.content.Context
import android.text.TextUtils
import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.MainActivityB2B
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.apib2b.response.LoginResponse
import app.pelrira.b2b.models.B2BUser
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.referen.model.AddInviteCodeResponse
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.RetrofitClient
import com.vn.pelrira.core.widgets.inputs.GTNormalInputPassWord
import kotlin.jvm.JvmStatic

class FgCreatePassword : BaseFragment() {

    companion object {
        @JvmStatic
        fun getInstance(key: String, userName: String?): FgCreatePassword {
            val fg = FgCreatePassword()
            fg.key = key
            fg.userName = userName
            return fg
        }
    }

    var key: String? = null
    var userName: String? = null
    /**
     * Filled by isValidData and reused as the login password once the server accepts it.
     */
    var newPassword: String = ""
    var inputNewPass: GTNormalInputPassWord? = null
    var inputNewPassRe: GTNormalInputPassWord? = null
    /**
     * Does the same setup as getInstance on an existing instance, then shows it as a full-screen
     * dialog.
     */
    fun showCreatePass(key: String, userName: String?, context: Context) {
        this.key = key
        this.userName = userName
        showAsDialogFullScreen(context)
    }

    var isFromPhone = true

    override fun onViewLoaded() {
        super.onViewLoaded()
        setHeaderText(R.string.title_change_pass)
        inputNewPass = fV(R.id.inputNewPass)
        inputNewPassRe = fV(R.id.inputReNewPass)
        sTap(R.id.btConfirm) { createPassword() }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.b2b_user_createpass
    }

    /**
     * Checks each field's own rules first and stops at the first one that fails. It then requires
     * the two entries to match exactly; a mismatch shows an alert and returns false.
     */
    private fun isValidData(): Boolean {
        var result = inputNewPass!!.isValidEntity
        if (!result)
            return result

        result = inputNewPassRe!!.isValidEntity
        if (!result)
            return result

        if (inputNewPassRe!!.entity != inputNewPass!!.entity) {
            alert("Xác nhận mật khẩu không khớp nhau,vui lòng kiểm tra lại.")
            result = false
        }
        // Copied from the first field whatever the match result; createPassword sends it only when
        // true is returned.
        newPassword = inputNewPass!!.entity
        return result
    }

    private fun createPassword() {
        if (!isValidData())
            return

        // Every later failure path and the final navigation call hideLoading, while success paths
        // leave it showing as the chain continues.
        showLoading()
        GTB2BApi.create_password(key, newPassword, object : APIListener<String> {
            override fun onRequestSuccess(result: String?) {
                log("create password and finish account.")
                // login runs asynchronously, so the event below fires before the login result
                // arrives.
                login(userName, newPassword)
                fireEvent("new_account")
            }

            override fun onRequestError(code: Int, message: String?) {
                hideLoading()
                // Code 500 gets a generic error alert; every other code gets the server-connection
                // alert.
                if (code == 500) {
                    alert("Có lỗi xảy ra vui lòng kiểm tra lại.")
                    return
                }
                showAlertServerConnection()
            }

        })
    }

    /**
     * Without a network the chain stops here and hides the loader started in createPassword.
     */
    private fun login(userName: String?, pass: String?) {
        if (!isNetworkAvailable) {
            hideLoading()
            showAlertNetwork()
            return
        }
        GTB2BApi.login(userName, pass, object : APIListener<LoginResponse> {
            override fun onRequestSuccess(result: LoginResponse?) {
                // The token is stored in settings and set on the shared client before loadprofile,
                // so the profile request is sent with it.
                GTB2BAppSettings.saveToken(context, result!!.token)
                B2BAppSetting.Factory.saveUserLogin((context)!!, userName)
                RetrofitClient.setAuthToken(result.token)
                loadprofile()
            }

            override fun onRequestError(code: Int, message: String?) {
                hideLoading()
                fireEvent("login_fail")
                // Picks the alert text: 401 uses the invalid-credentials string, 406 a fixed text,
                // and any other code the server message. If that message is empty, a fixed text
                // ending in the code is used, so code 503 with no message ends in "[503]".
                var error = message
                if (code == 401) {
                    error = getString(R.string.user_name_pass_invalid)
                }
                if (code == 406) {
                    error = "Tài khoản chưa được kích hoạt, vui lòng kiểm tra lại email."
                }
                if (TextUtils.isEmpty(error)) {
                    error = "Kết nối tới server đang bị gián đoạn,vui lòng thử lại sau ít phút[" + code + "]"
                }
                alert(error)
            }

        })
    }

    private fun loadprofile() {
        GTB2BApi.userProfile(object : APIListener<B2BUserProfile> {
            override fun onRequestSuccess(result: B2BUserProfile?) {
                B2BApplication.Factory.setUser(B2BUser(result))
                // Overwrites the saved login name with the one the profile reports.
                B2BAppSetting.Factory.saveUserLogin((context)!!, result?.loginUsername)
                // A stored invite code sends the flow to addReferral, which then hides the loader
                // and opens the main screen.
                if (!TextUtils.isEmpty(GTB2BAppSettings.getInviteCode(context))) {
                    val email = result!!.email
                    val inviteCode = GTB2BAppSettings.getInviteCode(context)
                    addReferral(email, inviteCode)
                    return
                }
                hideLoading()
                // Opens the main activity with request code 100 and finishes the hosting activity.
                getGTActivity().showActivity(MainActivityB2B().javaClass, 100)
                activity!!.finish()
            }

            override fun onRequestError(code: Int, message: String?) {
                hideLoading()
                fireEvent("login_fail")
                alert("Error...")
            }

        })
    }

    private fun addReferral(email: String, inviteCode: String) {
        GTB2BApi.addReferral(email, inviteCode, object : APIListener<AddInviteCodeResponse> {
            override fun onRequestSuccess(result: AddInviteCodeResponse?) {
                hideLoading()
                var nameAgent: String? = null
                // The invite code is cleared on both success and error, so it is tried only once.
                GTB2BAppSettings.saveInviteCode(context, null)
                // success is compared with true, so false and null both take the else path. Only
                // an accepted code saves the message built from the referrer's full name and
                // email.
                if (result!!.success == true) {
                    nameAgent =
                        "Bạn đã áp dụng thành công mã giới thiệu từ " + result.result?.fullName + " - " + result.result?.email
                    GTB2BAppSettings.saveNameAgent(context, nameAgent)
                    getGTActivity().showActivity(MainActivityB2B().javaClass, 100)
                    activity!!.finish()
                } else {
                    getGTActivity().showActivity(MainActivityB2B().javaClass, 100)
                    activity!!.finish()
                }
            }

            override fun onRequestError(code: Int, message: String?) {
                hideLoading()
                GTB2BAppSettings.saveInviteCode(context, null)
                getGTActivity().showActivity(MainActivityB2B().javaClass, 100)
                activity!!.finish()
            }
        })
    }

}
