/*
 * Shows and edits the signed-in agency's profile, and lets the user replace the avatar. When the
 * view loads, the fragment fills the layout, wires its taps, and then starts two network calls
 * that run independently: a profile load and a region lookup. The profile load writes the server's
 * name and state into the shared user object and refreshes the fields from it. The lookup builds
 * the city list and preselects the user's state. Saving sends a JSON body and then reloads the
 * profile, while an avatar change goes from a permission check to a picker, a preview and a
 * multipart upload.
 */
package app.pelrira.b2b.ui.user

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.pelrira.b2b.AppStateB2B
import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BUploadImageResponse
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.apib2b.response.LookupRegionResponse
import app.pelrira.b2b.models.B2BUser
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.dialog.DgImagePicker
import com.vn.pelrira.core.models.GTCountry
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.widgets.inputsB2B.GTInputPicker
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInput
import com.vn.pelrira.lib.GTAppSettings
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

class FgProfileUpdateNew : BaseFragment() {
    companion object {
        /**
         * Request code sent with the permission request so that its result can be matched to it.
         */
        const val PERMISSION_REQUEST_CODE = 200
    }

    var file: File? = null
    /**
     * Stays null until the user picks a city or the lookup matches the user's stateCode, and
     * saveProfile sends the state fields only when it is set.
     */
    private var selectRegion: GTCountry? = null

    /**
     * Read from B2BApplication.user when the fragment is created; loadProfile, getAvatar and
     * lookup all read and write this object.
     */
    private var user: B2BUser = B2BApplication.user

    private var newAvatar = ""
    /**
     * Empty until the region lookup succeeds, and while it is empty, tapping the city field does
     * nothing.
     */
    private var listCity = emptyList<GTCountry>()
    /**
     * loadProfile and lookup race each other; lookup's preselection reads user.stateCode, which
     * holds the server value only if the profile response arrived first.
     */
    override fun onViewLoaded() {
        initLayout()
        event()
        loadProfile()
        lookup(true)
    }

    private fun initLayout() {
        setHeaderText(R.string.your_profile)

        setDisable(requireView().findViewById(R.id.inputEmail))
        setDisable(requireView().findViewById(R.id.inputPhone))
        setDisable(requireView().findViewById(R.id.agentCodeCA))
        setDisable(requireView().findViewById(R.id.agentCodeCADomestic))

        // The CA code fields stay visible only when the app settings user's cooperationClass is
        // "ca" in any case, such as "CA" or "Ca"; any other value hides both.
        if (!GTAppSettings.user.cooperationClass.equals("ca", true)) {
            requireView().findViewById<GTNormalInput>(R.id.agentCodeCA).visibility = View.GONE
            requireView().findViewById<GTNormalInput>(R.id.agentCodeCADomestic).visibility =
                View.GONE
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.b2b_profile_update
    }

    private fun event() {
        sTap(R.id.btSaveProfile) {
            saveProfile()
        }
        sTap(R.id.flUpdateAvatar) {
            updateAvatar()
        }

        sTap(R.id.llChangePass) {
            addModalFragment(FgChangePass())
        }

        // The listener is set on the picker's inner edit text, so taps on that text open the city
        // list.
        requireView().findViewById<GTInputPicker>(R.id.inputAgentCity).editText.setOnClickListener {
            pickCity()
        }

    }

    @SuppressLint("SetTextI18n", "VisibleForTests")
    private fun updateUI() {
        requireView().findViewById<GTNormalInput>(R.id.inputEmail)?.setValue(user.email)
        requireView().findViewById<GTNormalInput>(R.id.inputPhone)?.setValue(user.userPhoneNumber)
        requireView().findViewById<GTNormalInput>(R.id.inputAgentName)?.setValue(user.vatFullName)
        requireView().findViewById<GTNormalInput>(R.id.inputAgentAddress)?.setValue(user.vatAddress)
        requireView().findViewById<TextView>(R.id.tvUserName)?.text = user.vatFullName

        // Only the first CA code entry is shown; a null json or an empty list passes null to both
        // fields.
        val agencyCACode = user.json?.agencyCACodes?.firstOrNull()

        requireView().findViewById<GTNormalInput>(R.id.agentCodeCA)
            ?.setValue(agencyCACode?.agentCACode)
        requireView().findViewById<GTNormalInput>(R.id.agentCodeCADomestic)
            ?.setValue(agencyCACode?.agentCodeDomestic)

    }


    /**
     * Builds the body from the agency id and the current address and name fields; stateName and
     * stateCode are added only after a region was chosen or preselected.
     */
    private fun saveProfile() {
        if (!validEntity()) return
        val json = JSONObject()
        json.put("id", user.agencyId)
        json.put("address1", requireView().findViewById<GTNormalInput>(R.id.inputAgentAddress).entity)
        json.put("fullName", requireView().findViewById<GTNormalInput>(R.id.inputAgentName).entity)
        if (selectRegion != null) {
            json.put("stateName", selectRegion?.name)
            json.put("stateCode", selectRegion?.code)
        }
        showLoading()
        // On success the profile is fetched again so the fields show what the server stored, and
        // listeners are notified; ins!! throws if AppStateB2B has no instance.
        GTB2BApi.userProfileUpdate(
            json.toString(),
            object : APIListener<B2BUserProfile> {
                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                    alert("Có lỗi xảy ra vui lòng thử lại sau ít phút.[$code]")
                }

                @SuppressLint("CheckResult")
                override fun onRequestSuccess(result: B2BUserProfile?) {
                    hideLoading()
                    info("Cập nhật Hồ sơ thành công.")
                    loadProfile()
                    AppStateB2B.ins!!.notifyProfileChange()

                }
            }
        )
    }

    @SuppressLint("InlinedApi")
    private fun hasPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED)
    }


    @SuppressLint("InlinedApi")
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

    /**
     * Without the camera permission this only requests it, so the user has to tap the avatar again
     * once it is granted.
     */
    private fun updateAvatar() {
        if (hasPermission()) {
            val dg = DgImagePicker()
            dg.setDialogAction {
                // the picker finished with an image
                if (it == DgImagePicker.PICK_IMAGE_CAMERA || it == DgImagePicker.PICK_IMAGE_GALLERY) {
                    // The picked image is shown and put on the shared user before the upload runs,
                    // and the upload happens only when the picker produced a local file.
                    newAvatar = dg.bitmapBase64
                    B2BApplication.user.avatar = newAvatar
                    viewBuidler.loadImageBase64(R.id.ivUserAvatar, newAvatar)
                    file = dg.fileLocal
                    if (file != null) {
                        updateAvatarApi(file!!)
                    }
                }
            }
            dg.showDefault(this)
        } else {
            requestPermission()
        }
    }

    /**
     * The spinner shown here is hidden by the profile request's callbacks, and getAvatar may also
     * hide it earlier.
     */
    private fun loadProfile() {
        showLoading()

        // The avatar comes from local settings first, and only when it is null or empty is it
        // fetched from the server.
        user.avatar = B2BAppSetting.getUserAvatar(requireContext())
        if (user.avatar.isNullOrEmpty()) {
            getAvatar()
        }

        // The cached avatar, name and roles appear right away, before the network response
        // refreshes them.
        viewBuidler.loadImageBitMap(
            R.id.ivUserAvatar,
            B2BApplication.base64ToBitmap(user.avatar)
        ).sText(R.id.tvUserName, user.vatFullName).sText(R.id.tvRoles, user.userRoles)

        GTB2BApi.userProfile(object : APIListener<B2BUserProfile> {
            @SuppressLint("CheckResult")
            override fun onRequestSuccess(result: B2BUserProfile?) {
                if (result == null) {
                    // A null body is sent to this listener's own error path, so the user sees the
                    // network alert.
                    onRequestError(-1, getString(R.string.error_try_again))
                } else {
                    // Only the name and state fields are copied from the response; email, phone,
                    // address and CA codes come from whatever the user object already holds.
                    user.vatFullName = result.fullName
                    user.stateName = result.stateName
                    user.stateCode = result.stateCode
                    updateUI()
                    hideLoading()
                }
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    private fun updateAvatarApi(file: File) {
        if (TextUtils.isEmpty(user.userName)) {
            showLoading()
        }
        // The image is sent as the form part "multipartImage" under the file's own name.
        val reqFile: RequestBody =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData(
            "multipartImage",
            file.name,
            reqFile
        )

        // The application context is taken now, because calling requireContext inside the callback
        // throws if the fragment has been detached by then.
        val appContext = requireContext().applicationContext
        GTB2BApi.updateAvatar("jpeg",
            user.id,
            body,
            object : APIListener<B2BUploadImageResponse> {
                override fun onRequestSuccess(result: B2BUploadImageResponse?) {
                    hideLoading()
                    if (result != null) {
                        // The server's avatar is saved locally, so the next loadProfile shows it
                        // without fetching.
                        B2BAppSetting.saveUserAvatar(appContext, result.avatarImage)
                        viewBuidler.loadImageBase64(R.id.ivUserAvatar, result.avatarImage)
                    }
                }

                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                    showAlertNetwork()
                }
            })
    }

    private fun getAvatar() {
        GTB2BApi.getAvatar(user.id,
            object : APIListener<List<B2BUploadImageResponse>> {
                override fun onRequestSuccess(result: List<B2BUploadImageResponse>?) {
                    // Keeps the entry with the highest id; for ids 3, 7 and 5 it shows 7. A null
                    // or empty list leaves the avatar unchanged, and the result is not saved
                    // locally.
                    val item = result?.maxByOrNull { it.id }
                    if (item != null) {
                        user.avatar = item.avatarImage
                        viewBuidler.loadImageBase64(R.id.ivUserAvatar, item.avatarImage)
                    }
                    hideLoading()
                }

                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                }
            })
    }

    /**
     * Disables both the wrapper and its inner edit text, then greys the text and hint and tints
     * the background.
     */
    private fun setDisable(editText: GTNormalInput) {
        editText.isEnabled = false
        editText.editText?.isEnabled = false
        editText.editText?.setTextColor(getColor(R.color.color_text_grey))
        editText.editText?.setHintTextColor(getColor(R.color.color_text_grey))
        editText.editText?.setHintTextColor(getColor(R.color.color_text_grey))
        editText.background?.mutate()?.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(getColor(R.color.red), BlendModeCompat.SRC_ATOP)
    }

    private fun pickCity() {
        if (listCity.isNotEmpty()) {
            showRegionPicker(listCity)
        }
    }

    private fun showRegionPicker(regionList: List<GTCountry>) {
        // The chosen region fills the field and is kept for the next save; region!! throws if the
        // picker returns null.
        FgCityPicker().showPicker(requireContext(), regionList) { region ->
            log("select ${region!!.name}, ${region.code}")
            requireView().findViewById<GTInputPicker>(R.id.inputAgentCity)
                .setValue(region.name)
            selectRegion = region
        }
    }

    /**
     * Asks for "destination"/"region" lookups with 0 and 100, mapping each description to a name
     * and each lookupValue to a code.
     */
    private fun lookup(select: Boolean) {
        GTB2BApi.getLookupRegion(
            "destination",
            "region",
            0,
            100,
            object : APIListener<List<LookupRegionResponse>> {
                override fun onRequestError(code: Int, msg: String) {
                    alert("Kết nối server lỗi.[$code]")
                }

                override fun onRequestSuccess(result: List<LookupRegionResponse>?) {
                    val list = ArrayList<GTCountry>()
                    result?.forEach { lookup ->
                        val country = GTCountry()
                        country.name = lookup?.description
                        country.code = lookup?.lookupValue
                        list.add(country) }

                    listCity = list

                    // With no stored stateCode the city field stays empty and selectRegion is left
                    // as it is.
                    if (user.stateCode.isNullOrEmpty()) return

                    // The first region whose code equals the stored stateCode is preselected, so a
                    // save that never opens the picker sends the same state back.
                    val country = listCity.stream()
                        .filter { country -> country.code == user.stateCode }.findFirst().orElse(null)
                    country?.let {
                        selectRegion = it
                        requireView().findViewById<GTInputPicker>(R.id.inputAgentCity)
                            .setValue(it.name)
                    }
                }

            })
    }

    /**
     * saveProfile checks this first and proceeds whenever it returns true, which it does on every
     * call.
     */
    private fun validEntity(): Boolean {
        return true
    }
}
