/*
 * Lets a user ask for a password reset by email. onViewLoaded finds the input and wires the button
 * to resetEmail, which runs validate before sending the text to GTB2BApi.resetPassword. On
 * success, the info dialog's callback closes the fragment. On failure, an alert shows the server
 * message.
 */
package app.pelrira.b2b.ui.user

import android.text.TextUtils

import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.ui.BaseFragment

import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTDeviceInfo
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInput
import com.vn.pelrira.lib.utils.GTValidData

class FgUserResetPass : BaseFragment() {

    override fun onGetViewContentId(): Int {
        return R.layout.v_b2b_forget_pass
    }

    var edEmail: GTNormalInput? = null
    override fun onViewLoaded() {
        setHeaderText(R.string.forgot_password)
        edEmail = findViewById(R.id.edB2bFogotEmail)


        // The field is prefilled only on emulators. Real devices start with it empty.
        if (GTDeviceInfo.isEmulator()) {
            edEmail?.setValue("demo.user@mail.example")

        }
        sTap(R.id.btB2bForgetPass) { resetEmail() }

    }

    /**
     * The empty check runs before the format check, so an empty field gets its own error. Each
     * failing check sets that error on the input and returns false.
     */
    private fun validate(): Boolean {
        val emailOrPhone= edEmail!!.entity
        if (TextUtils.isEmpty(emailOrPhone)) {
            edEmail!!.setError(getString(R.string.pelrira_login_email_phone))
            return false
        }
        if (!GTValidData.isValidEmail(emailOrPhone)) {
            edEmail!!.setError(getString(R.string.pelrira_login_email_not_valid))
            return false
        }
        return true
    }
    private fun resetEmail(){
        if (!validate()) return

        // Loading is shown before the request, and each of the two callbacks hides it before
        // showing its dialog.
        showLoading()
        GTB2BApi.resetPassword(edEmail!!.entity,object :APIListener<String>{
            override fun onRequestSuccess(result: String?) {
                hideLoading()
                info(getString(R.string.reset_pass_content)) { closeFragment() }
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                this@FgUserResetPass.alert("Lỗi :$msg" + ", vui lòng thử lại sau ít phút.")

            }

        })

    }
}
