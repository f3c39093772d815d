/*
 * Fragment that shows the signed-in B2B user's profile and agency details and sends edits back to
 * the server. onViewLoaded binds the inputs, wires the taps and calls loadProfile, which fetches
 * the profile, replaces user and calls updateUI to fill the fields. saveProfile builds a JSON body
 * from user, the inputs and any newAvatar set by updateAvatar, then posts it and notifies
 * AppStateB2B on success. updateAvatar opens the image picker only once camera permission is
 * granted.
 */
package app.pelrira.b2b.ui.user

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.pelrira.b2b.AppStateB2B
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.models.B2BUser
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.dialog.DgImagePicker
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.ui.input.GTNormalInputRepass
import com.vn.pelrira.core.widgets.inputs.GTNormalInput
import com.vn.pelrira.lib.ui.custom.GTPhoneInput
import org.json.JSONObject

class FgProfileUpdate : BaseFragment() {

    private lateinit var inputFullName: GTNormalInput
    private lateinit var inputEmail: GTNormalInput
    private lateinit var inputPhone: GTPhoneInput
    private lateinit var inputAgentName: GTNormalInput
    private lateinit var inputAgentBranch: GTNormalInput
    private lateinit var inputAgentCountry: GTNormalInput
    private lateinit var inputAgentCity: GTNormalInput
    private lateinit var inputAgentAddress: GTNormalInput
    private lateinit var inputAgentTaxNo: GTNormalInput
    private lateinit var inputAgentEmail: GTNormalInput
    private lateinit var inputEmailContact: GTNormalInput
    private lateinit var inputFullNameContact: GTNormalInput
    private lateinit var inputPhoneContact: GTPhoneInput
    private lateinit var inputChangePass: GTNormalInputRepass

    override fun onGetViewContentId(): Int = R.layout.b2b_edit_profile

    /**
     * Starts as an empty B2BUser; loadProfile swaps in the server result, and updateUI and
     * saveProfile read from it.
     */
    var user = B2BUser()

    /**
     * Every input that updateUI touches without a guard must be bound here before loadProfile
     * runs, or its first access throws UninitializedPropertyAccessException.
     */
    override fun onViewLoaded() {
        inputEmail = fV(R.id.inputEmail)
        inputFullName = fV(R.id.inputFullName)
        inputPhone = fV(app.pelrira.payment.R.id.inputPhone)

        inputAgentName = fV(R.id.inputAgentName)
        inputAgentBranch = fV(R.id.inputAgentBranch)
        inputAgentCountry = fV(R.id.inputAgentCountry)
        inputAgentCity = fV(R.id.inputAgentCity)
        inputAgentAddress = fV(R.id.inputAgentAddress)

        inputAgentTaxNo = fV(R.id.inputAgentTaxNo)
        inputAgentEmail = fV(R.id.inputAgentEmail)

        inputChangePass = fV(R.id.inputChangePass)

        sTap(R.id.btSaveProfile) { saveProfile() }
        sTap(R.id.ivUserAvatar) { updateAvatar() }

        // The password field opens FgChangePass as a modal instead of taking text here.
        inputChangePass.textView.setOnClickListener { addModalFragment(FgChangePass()) }
        loadProfile()
    }

    fun updateUI() {
        viewBuidler.loadImageBase64(R.id.ivUserAvatar, user.avatar)

        inputFullName.setValue(user.userName)
        inputEmail.setValue(user.email)
        // Email is shown read-only, and saveProfile never sends it.
        inputEmail.isEnabled = false
        inputPhone.setValue(user.mobile)

        // onViewLoaded never binds the three contact inputs, so these isInitialized checks keep
        // updateUI from throwing on them.
        if (::inputEmailContact.isInitialized) inputEmailContact.setValue(user.email)
        if (::inputFullNameContact.isInitialized) inputFullNameContact.setValue(user.userName)
        if (::inputPhoneContact.isInitialized) inputPhoneContact.setValue(user.mobile)

        inputAgentName.setValue(user.agentName)
        inputAgentBranch.setValue(user.agentBranch)
        inputAgentCountry.setValue(user.countryName)
        inputAgentCity.setValue(user.city)
        inputAgentAddress.setValue(user.address1)

        // The tax number is cleared on each refresh instead of being filled from user.
        inputAgentTaxNo.setValue("")
        inputAgentEmail.setValue(user.customer_email)
    }

    fun saveProfile() {
        // validEntity gates the request, but as written it always returns true.
        if (!validEntity()) {
            return
        }

        val json = JSONObject()
        // The id comes from the loaded user, so a save before loadProfile succeeds sends the
        // default B2BUser's agencyId.
        json.put("id", user.agencyId)
        json.put("agentName", inputFullName.entity)
        // Sends the agent address field's value as address1.
        json.put("address1", inputAgentAddress.entity)
        // Both agentName and fullName take the full-name input's value.
        json.put("fullName", inputFullName.entity)
        // The avatar picked on this screen goes in the profile's avatar field, as base64.
        if (newAvatar.isNotEmpty()) json.put("avatar", newAvatar)

        // Both callbacks hide this spinner before showing their message.
        showLoading()
        GTB2BApi.userProfileUpdate(json.toString(), object : APIListener<B2BUserProfile> {
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                alert("error")
            }

            override fun onRequestSuccess(result: B2BUserProfile?) {
                hideLoading()
                info("Cập nhật profile thành công.")
                AppStateB2B.ins!!.notifyProfileChange()
            }
        })
    }

    /**
     * Identifies this screen's permission request in the permission result.
     */
    private val PERMISSION_REQUEST_CODE = 200

    private fun hasPermission(): Boolean {
        // Only the CAMERA grant decides whether the picker opens.
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ActivityCompat.requestPermissions(activity!!, permissions, PERMISSION_REQUEST_CODE)
    }

    /**
     * Empty means no new image was picked, and saveProfile then leaves out the avatar key.
     */
    var newAvatar = ""
    fun updateAvatar() {
        if (hasPermission()) {
            val dg = DgImagePicker()
            dg.setDialogAction { v ->
                // picker actions after which an image is available
                if (v == DgImagePicker.PICK_IMAGE_CAMERA || v == DgImagePicker.PICK_IMAGE_GALLERY) {
                    newAvatar = dg.bitmapBase64
                    // The global user's avatar changes at once, before any save succeeds.
                    B2BApplication.user.avatar = newAvatar
                    viewBuidler.loadImageBase64(R.id.ivUserAvatar, newAvatar)
                }
            }

            dg.showDefault(this)
        } else {
            // Here the tap only asks for permission, so the user must tap again once it is
            // granted.
            requestPermission()
        }
    }

    private fun loadProfile() {
        // The spinner shows only while user has no userName, which is the case on the first load.
        if (TextUtils.isEmpty(user.userName)) {
            showLoading()
        }

        GTB2BApi.userProfile(object : APIListener<B2BUserProfile> {
            override fun onRequestSuccess(result: B2BUserProfile?) {
                // A null result goes through onRequestError, so it still hides the spinner and
                // shows the network alert.
                if (result == null) {
                    onRequestError(-1, getString(R.string.error_try_again))
                    return
                }

                hideLoading()
                user = B2BUser(result)
                updateUI()
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    private fun validEntity(): Boolean {
        return true
    }
}
