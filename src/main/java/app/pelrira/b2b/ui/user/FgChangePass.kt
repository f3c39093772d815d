/*
 * Screen for changing the signed-in user's password. The confirm button reads the old and new
 * passwords, and checkOldPass first runs local validation over all three fields. Only after the
 * server accepts the old password does changePass send the new one. Success shows an info message
 * and closes the fragment. A server error on the old-password check or on the change leaves the
 * screen open with an alert.
 */
package app.pelrira.b2b.ui.user

import android.content.Intent
import android.text.TextUtils
import app.pelrira.b2b.MainActivityB2B
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.ui.BaseFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.ui.GTDButton
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInputPassWord

class FgChangePass : BaseFragment() {
    override fun onGetViewContentId(): Int {
        return R.layout.b2b_user_changepass
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        setHeaderText(getString(R.string.title_change_pass))

        intContent()
    }

    /**
     * Sets the eye toggle icon on the three password inputs and wires the confirm button. The
     * button reads the fields at click time, so each tap uses the text currently entered.
     */
    private fun intContent() {
        val edChangeOldPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeOldPass)
        edChangeOldPass.setToggleImage(R.drawable.ic_eye_black_selector)

        val edChangeNewPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeNewPassword)
        edChangeNewPass.setToggleImage(R.drawable.ic_eye_black_selector)

        val edChangeReEnterPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeReEnterPass)
        edChangeReEnterPass.setToggleImage(R.drawable.ic_eye_black_selector)

        val btnChangeConfirm = requireView().findViewById<GTDButton>(R.id.btnChangePassConfirm)
        btnChangeConfirm.setOnClickListener {
            val edChangeOldPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeOldPass)
            val oldPass: String = edChangeOldPass.entity

            val edChangeNewPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeNewPassword)
            val newPass: String = edChangeNewPass.entity

            checkOldPass(oldPass, newPass)
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which shows an error on
     * that field and focuses it. The order is: old password present, new password present,
     * isValidPassword, isValidPass, new not equal to old, and confirmation matching. A field's
     * error is cleared only once all of its checks pass, so stale errors on later fields stay
     * until they are reached.
     */
    private fun isValidate(): Boolean {
        val edChangeOldPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeOldPass)
        val oldPass: String = edChangeOldPass.entity

        val edChangeNewPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeNewPassword)
        val newPass: String = edChangeNewPass.entity

        val edChangeReEnterPass = requireView().findViewById<GTNormalInputPassWord>(R.id.edChangeReEnterPass)
        val reEnterPass: String = edChangeReEnterPass.entity

        if (TextUtils.isEmpty(oldPass)) {
            edChangeOldPass.setError(getString(R.string.pelrira_change_password_old_empty))
            edChangeOldPass.setFocus(context)
            return false
        }
        edChangeOldPass.setError(null)

        if (TextUtils.isEmpty(newPass)) {
            edChangeNewPass.setError(getString(R.string.pelrira_change_password_new_empty))
            edChangeNewPass.setFocus(context)
            return false
        }

        if (!isValidPassword(newPass)) {
            edChangeNewPass.setError(getString(R.string.pelrira_register_password_error_character))
            edChangeNewPass.setFocus(context)
            return false
        }

        if (!isValidPass(newPass)) {
            edChangeNewPass.setError(getString(R.string.change_pass_invalid_pass_title))
            edChangeNewPass.setFocus(context)
            return false
        }

        // Ignores case, so "Abc123" as the new password is rejected when the old one is "abc123".
        if (newPass.equals(oldPass, ignoreCase = true)) {
            edChangeNewPass.setError(getString(R.string.pelrira_change_password_new_not_ex_old))
            edChangeNewPass.setFocus(context)
            return false
        }

        edChangeNewPass.setError(null)

        // Case-sensitive, so a confirmation differing from the new password only in case is
        // rejected.
        if (TextUtils.isEmpty(reEnterPass) || !reEnterPass.equals(
                newPass,
                ignoreCase = false
            )
        ) {
            edChangeReEnterPass.setError(getString(R.string.pelrira_change_password_new_mismatch))
            edChangeReEnterPass.setFocus(context)
            return false
        }

        edChangeReEnterPass.setError(null)

        return true
    }

    /**
     * Sets the auth token to an empty string, then restarts the main activity.
     */
    private fun logOut() {
        GTB2BApi.setAuthToken("")
        restart()
    }

    private fun restart() {
        val mainIntent = Intent(activity, MainActivityB2B::class.java)
        // CLEAR_TASK together with NEW_TASK finishes the current task's activities and makes
        // MainActivityB2B the new root, so Back cannot return to this screen.
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mainIntent)
    }

    /**
     * Validation runs before anything is sent, and the loading indicator is shown only once it
     * passes. A 400 response gets the wrong-password alert and any other error gets a generic
     * retry alert. The new password is sent only from the success callback.
     */
    private fun checkOldPass(oldPass: String, newPass: String) {
        if (!isValidate()) return
        showLoading()
        GTB2BApi.checkOldPass(oldPass, object : APIListener<String?> {
            override fun onRequestSuccess(result: String?) {
                hideLoading()
                changePass(newPass)
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                log("Code :: $code;$msg")
                if (code == 400) alert(R.string.error_titl_error_pass)
                else alert(R.string.error_try_again)
            }
        })
    }

    /**
     * Sends only the new password, relying on the old one having just been accepted by
     * checkOldPass. Every error code is shown as the same network alert.
     */
    private fun changePass(pass: String) {
        showLoading()
        GTB2BApi.changePass(pass, object : APIListener<String?> {
            override fun onRequestSuccess(result: String?) {
                hideLoading()
                info(R.string.dialog_msg_pass_update_title)
                closeFragment()
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

}
