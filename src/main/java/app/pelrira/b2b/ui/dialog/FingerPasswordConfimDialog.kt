/*
 * Shows a bottom sheet that asks for the password and hands the trimmed value to a
 * CallBackLoginBio, or reports a cancel when the close icon is tapped. setActionLogin must be
 * called before either control is tapped, because the click handlers read the lateinit field. The
 * dialog never dismisses itself; closing it is left to the callback.
 */
package app.pelrira.b2b.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.pelrira.b2b.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vn.pelrira.core.ui.GTDButton
import com.vn.pelrira.core.widgets.inputs.GTNormalInputPassWord

class FingerPasswordConfimDialog : BottomSheetDialogFragment() {

    interface CallBackLoginBio {
        fun doCancelBio()
        fun doLoginBio(pass: String)
    }


    /**
     * Reading this before setActionLogin throws UninitializedPropertyAccessException.
     */
    lateinit var callBackLoginBio: CallBackLoginBio
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setActionLogin(callBackLoginBio: CallBackLoginBio) {
        this.callBackLoginBio = callBackLoginBio
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_input_pass_for_biotric, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            callBackLoginBio.doCancelBio()
        }
        requireView().findViewById<GTDButton>(R.id.btnConfirmPassword).setOnClickListener {
            // The entered value is trimmed before it reaches doLoginBio, so leading and trailing
            // spaces are never passed on.
            val password = requireView().findViewById<GTNormalInputPassWord>(R.id.edLoginPassword).entity
            callBackLoginBio.doLoginBio(password.trim().toString())
        }
    }
}
