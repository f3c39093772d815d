/*
 * Builds a partner registration form. On load it prefetches region lookup entries, lets the user
 * pick a province from them, validates the fields in a fixed order and fills one shared request
 * object that register sends to the API. The region list is cached in listCity by lookup, and the
 * chosen region is kept in selectRegion, which validateInput reads when building the request. On a
 * successful response with a non-empty verification code, that same request object goes to an OTP
 * dialog. Server failures turn either string messages or numeric error codes into warnings.
 */
package app.pelrira.b2b.ui.user

import android.text.TextUtils
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.request.B2bUserRegisterRequest
import app.pelrira.b2b.apib2b.response.JsonRegister
import app.pelrira.b2b.apib2b.response.LookupRegionResponse
import app.pelrira.b2b.ui.BaseFragment
import com.vn.pelrira.core.fragments.FgWebView
import com.vn.pelrira.core.models.GTCountry
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.widgets.inputsB2B.GTInputPicker
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInput

class FgUserRegisterCA : BaseFragment() {

    private lateinit var userRequest: B2bUserRegisterRequest
    private val urlPartnershipGTD =
        "https://biz.partner.example/"
    /**
     * agentType is written into both cooperationForm and cooperationClass of the request.
     */
    private var agentType = "ca"
    /**
     * Set only by the picker callback; validateInput dereferences it with !! once the province
     * field check has passed.
     */
    private var selectRegion: GTCountry? = null

    override fun onGetViewContentId(): Int {
        return R.layout.b2b_user_register_ca
    }

    override fun onViewLoaded() {
        // A fresh request is made on each view load; validateInput fills it and register sends it,
        // so it must exist before any tap handler runs.
        userRequest = B2bUserRegisterRequest()

        initContent()

    }

    private fun initContent() {
        requireView().findViewById<GTNormalInput>(R.id.edPartnerEmail)?.isEnabled = true

        sTap(R.id.tvMoreInfo) {
            showInfo()
        }

        sTap(R.id.tvB2bRegisterPolicy) {
            showPolicy()
        }

        sTap(R.id.btnRegisterCA) {
            if (validateInput()) {
                register()
            }
        }
        // Tapping the province text box opens the picker instead of typing; pickCity decides
        // whether a network lookup is needed first.
        requireView().findViewById<GTInputPicker>(R.id.edPartnerProvince).editText.setOnClickListener {
            pickCity()
        }

        // This is a prefetch with isSelect false: the list is cached in listCity but no picker
        // opens, so the first tap can show it right away.
        lookup(false)
    }

    private fun clearData() {
        requireView().findViewById<GTNormalInput>(R.id.edPartnerName).setValue("")
        requireView().findViewById<GTNormalInput>(R.id.edPartnerAddress).setValue("")
        requireView().findViewById<GTInputPicker>(R.id.edPartnerProvince).setValue("")
        requireView().findViewById<GTNormalInput>(R.id.edPartnerEmail).setValue("")
        requireView().findViewById<GTNormalInput>(R.id.edPartnerPhoneNumber).setValue("")
    }

    /**
     * Empty until a lookup succeeds; pickCity treats empty as not loaded yet and triggers another
     * lookup.
     */
    var listCity = emptyList<GTCountry>()

    private fun lookup(isSelect: Boolean) {
        // Requests at most 100 entries starting at offset 0, so only the first 100 regions
        // returned can be picked.
        GTB2BApi.getLookupRegion(
            "destination",
            "region",
            0,
            100,
            object : APIListener<List<LookupRegionResponse?>?> {
                override fun onRequestSuccess(result: List<LookupRegionResponse?>?) {
                    val cities = ArrayList<GTCountry>()
                    // Each response entry becomes one GTCountry, with description as its name and
                    // lookupValue as its code; a null result leaves the list empty.
                    result?.forEach {
                        val c = GTCountry()
                        c.name = it?.description
                        c.code = it?.lookupValue
                        cities.add(c)
                    }

                    // The cached list is replaced even when the reply is empty, so with an empty
                    // reply every tap calls lookup again.
                    listCity = cities

                    // Only a lookup started from pickCity opens the picker, and only when at least
                    // one region came back.
                    if (isSelect) {

                        if (listCity.isNotEmpty()) {
                            showRegionPicker(listCity)
                        }
                    }
                }

                override fun onRequestError(code: Int, msg: String) {
                    // This alert is shown both for the initial prefetch and for lookups started by
                    // a tap.
                    alert("Kết nối server lỗi.[$code]")
                }
            })
    }

    private fun showPolicy() {
        FgWebView.showWithUrl(
            context, getString(R.string.policy_title),
            "file:///android_asset/pelrira_user_term_of_use.html"
        )
    }

    private fun showInfo() {
        FgWebView.showWithUrl(
            context,
            getString(R.string.register_screen_show_more_title),
            urlPartnershipGTD
        )
    }

    private fun pickCity() {

        // The cached list avoids a second request; when it is empty, lookup(true) fetches the
        // regions and then opens the picker itself.
        if (listCity.isNotEmpty()) {
            showRegionPicker(listCity)
        } else {
            lookup(true)
        }
    }


    /**
     * Checks stop at the first failure, in this order: name, address, email presence, email
     * format, phone presence, phone format, province. userRequest is written only after all of
     * them pass, so a false return leaves it as the last successful run left it.
     */
    private fun validateInput(): Boolean {

        if (!requireView().findViewById<GTNormalInput>(R.id.edPartnerName).isValidEntity()) {
            return false
        }

        if (!requireView().findViewById<GTNormalInput>(R.id.edPartnerAddress).isValidEntity()) {
            return false
        }

        if (!requireView().findViewById<GTNormalInput>(R.id.edPartnerEmail).isValidEntity()) {
            return false
        }

        val strName = requireView().findViewById<GTNormalInput>(R.id.edPartnerName).entity
        val strRepre = requireView().findViewById<GTNormalInput>(R.id.edRepresentativeName).entity
        val strEmail = requireView().findViewById<GTNormalInput>(R.id.edPartnerEmail).entity
        val strAddress = requireView().findViewById<GTNormalInput>(R.id.edPartnerAddress).entity
        val strPhone = requireView().findViewById<GTNormalInput>(R.id.edPartnerPhoneNumber).entity


        // The company name is split on single spaces: "Blue Sky Travel" gives "Blue" and "Sky
        // Travel", and a one-word name is used for both parts.
        val strNameSep = strName.trim().split(" ")
        var representativeFirstName = strName
        var representativeLastName = strName
        if (strNameSep.size > 1) {
            representativeFirstName = strNameSep[0]
            representativeLastName = strNameSep.drop(1).joinToString(" ")
        }

        // The representative name is split another way, by removing the first word with replace:
        // "Mai Thi Lan" gives "Mai" and " Thi Lan", keeping the leading space.
        var representativeFirstNameLogin = strRepre
        var representativeLastNameLogin = strRepre
        val strNameSepLogin = strRepre.trim().split(" ")
        if (strNameSepLogin.size > 1) {
            representativeFirstNameLogin = strNameSepLogin[0]
            representativeLastNameLogin = strRepre.replace(representativeFirstNameLogin, "")
        }

        // The email format is checked apart from isValidEntity, and a failure puts its own error
        // text on the field.
        if (!isEmailValid(strEmail)) {
            requireView().findViewById<GTNormalInput>(R.id.edPartnerEmail)
                .setError(getString(R.string.register_email_invalid))
            return false
        }

        if (!requireView().findViewById<GTNormalInput>(R.id.edPartnerPhoneNumber).isValidEntity()) {
            return false
        }

        // The error text is a format string filled with a second resource string.
        if (!isValidPhone(strPhone)) {
            requireView().findViewById<GTNormalInput>(R.id.edPartnerPhoneNumber).setError(
                String.format(
                    getString(R.string.pelrira_create_booking_warning_input_phone_invalid),
                    getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn)
                )
            )
            return false
        }

        if (!requireView().findViewById<GTInputPicker>(R.id.edPartnerProvince).isValidEntity()) {
            return false
        }


        // The company name fills both the short and the full name, and the phone and email are
        // reused for several contact and login fields.
        userRequest.shortName = strName
        userRequest.fullName = strName
        userRequest.address1 = strAddress
        userRequest.representativeName = strRepre
        userRequest.representativeFirstName = representativeFirstNameLogin
        userRequest.representativeLastName = representativeLastNameLogin
        userRequest.representativePhone = strPhone
        userRequest.representativeMail = strEmail
        userRequest.phoneNumber1 = strPhone
        userRequest.note = ""
        userRequest.subMail = strEmail
        userRequest.agentAdminUsername = strEmail
        userRequest.email = strEmail
        // The contact persons use the split company name, while representativeFirstName and
        // representativeLastName use the split representative name.
        userRequest.contactPerson1 = "$representativeFirstName $representativeLastName"
        userRequest.contactPerson2 = "$representativeFirstName $representativeLastName"
        userRequest.phoneContact1 = strPhone
        userRequest.phoneContact2 = strPhone
        userRequest.status = "ACTIVATED"
        userRequest.notify = "ENABLE"
        userRequest.cooperationForm = agentType
        userRequest.cooperationClass = agentType


        // The region code and name come from the last picker selection, not from the province
        // field's text.
        userRequest.stateCode = selectRegion!!.code
        userRequest.stateName = selectRegion!!.name
        userRequest.countryCode = "vn"
        userRequest.countryName = "Vietnam"
        // Cleared here; the OTP flow later receives this same request object.
        userRequest.otpServiceReq = null

        return true
    }


    /* region city picker --> */
    private fun showRegionPicker(regionList: List<GTCountry?>?) {
        val picker = FgCityPicker()
        // The callback stores the choice twice: as display text in the province field and as
        // selectRegion for the request.
        picker.showPicker(requireContext(), regionList) { select: GTCountry? ->
            log("select " + select!!.name + ", " + select.code)
            requireView().findViewById<GTInputPicker>(R.id.edPartnerProvince).setValue(select.name)
            selectRegion = select
        }
    }
    /* <-- region city picker */


    /* OTP verify */
    private fun showOtpVerify(user: B2bUserRegisterRequest, verifyCode: String) {

        // Gets the request object that was just registered together with the server's verification
        // code.
        val fragmentOtp = FgUserOtp(user, verifyCode)
        fragmentOtp.showAsDialogFullScreen(context)
    }

    /* Register */

    private fun errorMsg(msg: String): String {
        // Turns server message keys into user-facing texts; "userexists" and "emailexists" share
        // one text, and any other key falls back to the generic retry string.
        if (msg == "userexists") {
            return "Email đăng ký đã tồn tại, vui lòng kiểm tra lại."
        }
        if (msg == "phonenumberexists") {
            return "Số điện thoại đăng ký đã tồn tại, vui lòng kiểm tra lại."
        }
        if (msg == "emailexists") {
            return "Email đăng ký đã tồn tại, vui lòng kiểm tra lại."
        }
        return getString(R.string.error_try_again)
    }


    private fun register() {

        // Both callbacks call hideLoading before doing anything else.
        showLoading()

        GTB2BApi.register_agent(userRequest, object : APIListener<JsonRegister?> {
            override fun onRequestSuccess(result: JsonRegister?) {

                hideLoading()

                // On success the OTP dialog opens only when the response carries a non-empty
                // verification code; otherwise nothing more is shown.
                if (result!!.success) {
                    val verifyCode = result.result.agencyTO.otpServiceRes.verificationCode
                    if (!TextUtils.isEmpty(result.result.agencyTO.otpServiceRes.verificationCode)) {

                        showOtpVerify(userRequest, verifyCode)
                    }


                } else {
                    // Only the code of the first error is used.
                    val error = result.errors[0].code

                    showError(error)
                }
            }

            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                log("Register Error::[$code] $msg")
                // An empty message gives the generic retry alert; otherwise errorMsg translates
                // the known message keys.
                if (TextUtils.isEmpty(msg)) {
                    alert(getString(R.string.error_try_again))
                } else {
                    warning(errorMsg(msg))
                }
            }
        })
    }

    /*<-- Register */

    fun showError(error: Int) {
        // Codes 4006, 4007 and 4008 get their own warnings, and any other code shows the server
        // connection alert.
        when (error) {
            4006 -> {
                warning("Email đăng ký đã sử dụng rồi!")
            }
            4007 -> {
                warning("Tài khoản user đã tồn tại rôi.")
            }
            4008 -> {
                warning("Số điện thoại đăng ký đã sử dụng rồi!")
            }
            else -> {
                showAlertServerConnection()
            }
        }
    }

}
