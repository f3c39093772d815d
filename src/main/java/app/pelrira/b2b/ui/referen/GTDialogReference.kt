/*
 * Bottom sheet that asks for an invite code and checks it with the server. The apply button, or
 * the keyboard's done action, sends the typed text to checkExist. A successful check reports true
 * to the OnBottomSheetAction callback, saves the code and closes the sheet, while a rejected code
 * only shows the error text. Closing the sheet or a failed request reports false and dismisses it.
 */
package app.pelrira.b2b.ui.referen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.ui.referen.model.B2BAgentInviteCodeResponse
import app.pelrira.b2b.ui.referen.model.FgPolicyReferral

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener

class GTDialogReference : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "GTDialogReference"

        /**
         * The callback is attached only here, so a sheet built with the plain constructor reports
         * to no one.
         */
        fun newInstance(onBottomSheetAction: OnBottomSheetAction): GTDialogReference {
            val fragment = GTDialogReference()
            fragment.action = onBottomSheetAction
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Asks the window to resize its content when the keyboard opens, so the sheet's layout is
        // fitted above the keyboard.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.b2b_bottom_input_refe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.btnBottomClose).setOnClickListener {
            action?.onBottomAction(false)
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.btnApply).setOnClickListener {
            checkExist(requireView().findViewById<EditText>(R.id.edtInviteCode).text.toString())
        }

        requireView().findViewById<TextView>(R.id.tvPolicySignUp).setOnClickListener {
            GTActivityFragment.showFragment(activity as GTActivity, FgPolicyReferral(), R.color.colorPrimaryDark)
        }

        requireView().findViewById<EditText>(R.id.edtInviteCode).imeOptions = EditorInfo.IME_ACTION_DONE
        // Pressing done clicks the apply button, so both paths run the same check. The listener
        // returns true for every action, so the editor's default handling never runs.
        requireView().findViewById<EditText>(R.id.edtInviteCode).setOnEditorActionListener{ _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                requireView().findViewById<MaterialButton>(R.id.btnApply).performClick()
            }
            true
        }
    }

    private var action: OnBottomSheetAction? = null

    private  fun checkExist(inviteCode: String) {
        GTB2BApi.checkExist(inviteCode, object : APIListener<B2BAgentInviteCodeResponse> {
            override fun onRequestSuccess(result: B2BAgentInviteCodeResponse?) {
                // Returns early when the fragment's view is already gone, since the branches below
                // read views through requireView.
                if (view == null) return
                if (result!!.success == true) {
                    action?.onBottomAction(true)
                    // Stores the code that was sent for the check.
                    GTB2BAppSettings.saveInviteCode(context, inviteCode)

                    dismiss()

                    requireView().findViewById<TextView>(R.id.txtError).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.txtError).visibility = View.VISIBLE
                }
            }

            // A failed request is handled like closing the sheet: the caller gets false and the
            // sheet is dismissed.
            override fun onRequestError(code: Int, msg: String?) {
                action?.onBottomAction(false)
                dismiss()
            }
        })
    }

    interface OnBottomSheetAction {
        fun onBottomAction(action: Boolean)
    }
}
