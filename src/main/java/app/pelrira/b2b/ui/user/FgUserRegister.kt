/*
 * Collects a partner's name, address, email, phone and province, checks them, copies them into a
 * B2bUserRegisterRequest and submits it, then opens an OTP screen when the server returns a
 * verification code. onViewLoaded creates the request and calls initContent, which binds the
 * inputs, the two tooltip balloons, the agent-type switch and the tap handlers, and preloads the
 * region list. Some state is shared between handlers: listCity caches the regions, selectRegion
 * holds the picker's choice, and agentType follows the switch. validateInput must succeed before
 * register runs, because only validateInput writes the request's fields.
 */
package app.pelrira.b2b.ui.user

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.request.B2bUserRegisterRequest
import app.pelrira.b2b.apib2b.response.JsonRegister
import app.pelrira.b2b.apib2b.response.LookupRegionResponse
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.referen.GTDialogReference
import app.pelrira.b2b.ui.widgets.CustomListBalloonFactory
import app.pelrira.b2b.ui.widgets.CustomListBalloonFactory1

import com.skydoves.balloon.Balloon
import com.skydoves.balloon.balloon
import com.skydoves.balloon.showAlignBottom
import com.skydoves.only.Only
import com.vn.pelrira.core.fragments.FgWebView
import com.vn.pelrira.core.models.GTCountry
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.ui.GTSwichView
import com.vn.pelrira.core.widgets.inputsB2B.GTInputPicker
import com.vn.pelrira.core.widgets.inputsB2B.GTNormalInput

/**
 * Registration screen whose layout comes from onGetViewContentId and whose setup starts in
 * onViewLoaded.
 */
class FgUserRegister : BaseFragment() {

    /**
     * Referral bottom sheet, rebuilt each time the referral row is tapped and shown with its own
     * tag.
     */
    var dialog: GTDialogReference? = null
    private var swAgentType: GTSwichView? = null
    private var edPartnerName: GTNormalInput? = null
    private var edPartnerAddress: GTNormalInput? = null
    private var edPartnerEmail: GTNormalInput? = null
    private var edPartnerPhone: GTNormalInput? = null

    /**
     * Created in onViewLoaded, filled by validateInput and sent unchanged by register and then by
     * showOtpVerify.
     */
    private lateinit var userRequest: B2bUserRegisterRequest

    /**
     * Set by the region picker callback; validateInput reads its code and name with !! after the
     * province input passes its check.
     */
    private var selectRegion: GTCountry? = null
    private val urlPartnershipGTD = "https://partners.example/agent/"

    /**
     * Starts as "sa", matching switch position 0, and is copied into both cooperationForm and
     * cooperationClass.
     */
    private var agentType = "sa"

    /**
     * Each balloon is built by its factory class through the balloon delegate; the content views
     * are used below to attach handlers.
     */
    private val tooltipDialog: Balloon? by balloon(CustomListBalloonFactory::class)
    private val tooltipDialog1: Balloon? by balloon(CustomListBalloonFactory1::class)

    /**
     * Each flag is flipped when its balloon is shown by the conditional blocks in initContent.
     */
    private var isShowTooltip = true
    private var isShowTooltip1 = true

    override fun onGetViewContentId(): Int {
        return R.layout.b2b_user_register
    }

    /**
     * The request must exist before initContent wires the submit button that fills it.
     */
    override fun onViewLoaded() {
        userRequest = B2bUserRegisterRequest()
        initContent()
    }

    private fun initContent() {
        swAgentType = fV(R.id.swAgentType)

        // Finds the container inside each balloon's content view so its close, done and detail
        // buttons can be wired.
        val tooltip = tooltipDialog?.getContentView()?.findViewById<ConstraintLayout>(R.id.toolTip)
        val tooltip1 = tooltipDialog1?.getContentView()?.findViewById<ConstraintLayout>(R.id.toolTipStore)

        tooltip?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            tooltipDialog?.dismiss()
        }
        tooltip?.findViewById<TextView>(R.id.tvDone)?.setOnClickListener {
            tooltipDialog?.dismiss()
        }
        tooltip?.findViewById<View>(R.id.tvDetail)?.setOnClickListener {
            FgWebView.showWithUrl(
                requireContext(),
                getString(R.string.register_screen_show_more_title),
                urlPartnershipGTD
            )
        }

        tooltip1?.findViewById<View>(R.id.tvDetail)?.setOnClickListener {
            FgWebView.showWithUrl(
                requireContext(),
                getString(R.string.register_screen_show_more_title),
                urlPartnershipGTD
            )
        }

        tooltip1?.findViewById<ImageView>(R.id.ivCloseStore)?.setOnClickListener {
            tooltipDialog1?.dismiss()
        }
        tooltip1?.findViewById<TextView>(R.id.tvDone)?.setOnClickListener {
            tooltipDialog1?.dismiss()
        }

        // The store tooltip is shown under tvStore, 10 pixels lower, on every load, whatever the
        // display counter below says.
        tooltipDialog1?.showAlignBottom(getView()!!.findViewById<TextView>(R.id.tvStore), 0, 10)

        val limitDisplayTimes = 9999
        // Only keeps a persisted count per key; "tooltip1" is raised by one on each load of this
        // screen.
        var times = Only.getOnlyTimes("tooltip1")

        if (!Only.isDebugMode()) {
            // Example: a stored count of 9998 becomes 9999; on the next load 9999 is not below the
            // limit, so the else branch runs instead.
            if (times < limitDisplayTimes) {
                // Only display the tooltip the limited nums of times since the first installation.
                times++
                Only.setOnlyTimes("tooltip1", times)

                if (!isShowTooltip) {
                    isShowTooltip = !isShowTooltip
                    getView()!!.findViewById<TextView>(R.id.tvStore).showAlignBottom(tooltipDialog1!!)
                }
            } else if (times >= limitDisplayTimes) {
                // Mark the tooltip as done once the display limit is reached.
                if (!Only.getOnBeforeDoneExecuted("tooltip1")) {
                    // Marks the key as done once; the check keeps it from being set again on later
                    // loads.
                    Only.setOnBeforeDoneExecuted("tooltip1")
                }
            }
        } else {
            if (!isShowTooltip) {
                isShowTooltip = !isShowTooltip
                getView()!!.findViewById<TextView>(R.id.tvStore).showAlignBottom(tooltipDialog1!!)
            }
        }

        // The referral row opens a bottom sheet that can't be dismissed by cancel; a positive
        // action changes the row's text and shows the clear icon.
        getView()!!.findViewById<LinearLayout>(R.id.llReference).setOnClickListener {
            dialog = GTDialogReference.newInstance(object : GTDialogReference.OnBottomSheetAction {
                override fun onBottomAction(action: Boolean) {
                    if (action) {
                        getView()!!.findViewById<TextView>(R.id.txtContentRe)
                            .text = getString(R.string.register_screen_referral_issued)
                        getView()!!.findViewById<ImageView>(R.id.icDelRe)
                            .setImageResource(R.drawable.ic_clear)
                    }
                }
            })
            dialog?.apply {
                isCancelable = false
            }
            // Uses the activity's fragment manager, so the sheet is attached to the hosting
            // activity.
            dialog?.show(gtActivity.supportFragmentManager, dialog?.tag)
        }

        // The switch passes 0 for "sa" and any other value for "cn"; clearing first keeps values
        // typed for one type from carrying over to the other.
        swAgentType!!.setGTSwitchListener {
            clearData()
            if (it == 0) {
                //sa
                agentType = "sa"
                edPartnerName!!.setHintText("Tên Đại Lý*")
            } else {
                //cn
                agentType = "cn"
                edPartnerName!!.setHintText(getString(R.string.pelrira_name))

                // A separate counter, "tooltip", with its own limit, counted each time the switch
                // moves to "cn".
                val limitDisplayTimes = 99999
                var times = Only.getOnlyTimes("tooltip")

                if (!Only.isDebugMode()) {
                    if (times < limitDisplayTimes) {
                        // Only display the tooltip the limited nums of times since the first installation.
                        times++
                        Only.setOnlyTimes("tooltip", times)

                        if (!isShowTooltip1) {
                            isShowTooltip1 = !isShowTooltip1
                            tooltipDialog?.showAlignBottom(getView()!!.findViewById<TextView>(R.id.tvCTV), 0, 10)
                        }
                    } else if (times >= limitDisplayTimes) {
                        // Mark the tooltip as done once the display limit is reached.
                        if (!Only.getOnBeforeDoneExecuted("tooltip")) {
                            Only.setOnBeforeDoneExecuted("tooltip")
                        }
                    }
                } else {
                    if (!isShowTooltip1) {
                        isShowTooltip1 = !isShowTooltip1
                        tooltipDialog?.showAlignBottom(getView()!!.findViewById<TextView>(R.id.tvCTV), 0, 10)
                    }
                }
            }
        }

        edPartnerName = fV(R.id.edPartnerName)
        edPartnerAddress = fV(R.id.edPartnerAddress)
        edPartnerEmail = fV(R.id.edPartnerEmail)
        // The email input is explicitly enabled here.
        edPartnerEmail?.setEnabled(true)
        edPartnerPhone = fV(R.id.edPartnerPhone)

        sTap(R.id.tvMoreInfo) {
            showInfo()
        }

        sTap(R.id.tvB2bRegisterPolicy) {
            showPolicy()
        }

        // register is reached only after validateInput returns true, so the request already holds
        // the current inputs.
        sTap(R.id.btAction) {
            if (validateInput()) {
                register()
            }
        }

        // Tapping the province field opens the picker, fetching the list first if the cache is
        // empty.
        getView()!!.findViewById<GTInputPicker>(R.id.edPartnerProvince).getEditText().setOnClickListener {
            pickCity()
        }

        // A silent preload (select false) so the first province tap can usually open the picker at
        // once.
        lookup(false)
    }

    /**
     * Empties every input including the province text; selectRegion keeps its previous value.
     */
    private fun clearData() {
        edPartnerName!!.setValue("")
        edPartnerAddress!!.setValue("")
        getView()!!.findViewById<GTInputPicker>(R.id.edPartnerProvince).setValue("")
        edPartnerEmail!!.setValue("")
        edPartnerPhone!!.setValue("")
    }

    private fun test() {
        edPartnerName!!.setValue("Test User")
        edPartnerAddress!!.setValue("1 Example Street")
        edPartnerEmail!!.setValue("test.user@mail.example")
        selectRegion = GTCountry()
        selectRegion!!.code = "vn_163c_"
        selectRegion!!.name = "HCM"

        getView()!!.findViewById<GTInputPicker>(R.id.edPartnerProvince).setValue("Ho Chi Minh")
        edPartnerPhone!!.setValue("0900000000")
    }

    private fun showPolicy() {
        FgWebView.showWithUrl(
            context,
            getString(R.string.policy_title),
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

    //get from api
    var listCity = listOf<GTCountry>()
    /**
     * Fetches regions with the fixed arguments shown; select true opens the picker once the list
     * arrives, while false only fills the cache. Errors show an alert with the error code.
     */
    private fun lookup(select: Boolean) {
        GTB2BApi.getLookupRegion(
            "destination",
            "region",
            0,
            100,
            object : APIListener<List<LookupRegionResponse>> {
                override fun onRequestError(errCode: Int, errMsg: String) {
                    alert("Kết nối server lỗi.[$errCode]")
                }

                override fun onRequestSuccess(result: List<LookupRegionResponse>?) {
                    val listC: MutableList<GTCountry> = ArrayList()

                    // A null result leaves an empty list; each entry's description becomes the
                    // name and lookupValue the code.
                    if (result != null) {
                        for (city in result) {
                            val c = GTCountry()
                            c.name = city?.description
                            c.code = city?.lookupValue
                            listC.add(c)
                        }
                    }
                    // The cache is replaced even when empty, so the next province tap calls lookup
                    // again.
                    listCity = listC

                    if (select && listCity.isNotEmpty()) {
                        showRegionPicker(listCity)
                    }
                }
            })
    }

    private fun pickCity() {
        if (listCity.isNotEmpty()) {
            showRegionPicker(listCity)
        } else {
            lookup(true)
        }
    }

    /**
     * Checks run in order (name, address, email entity, email format, phone entity, phone format,
     * province) and the first failure returns false without touching the request. All fields are
     * written only after every check passes.
     */
    private fun validateInput(): Boolean {
        if (!edPartnerName!!.isValidEntity()) return false
        if (!edPartnerAddress!!.isValidEntity()) return false
        if (!edPartnerEmail!!.isValidEntity()) return false

        val fullname = edPartnerName!!.getEntity()
        val address = edPartnerAddress!!.getEntity()

        // Example: "Nguyen Van An" gives lastName "Nguyen" and firstName "Van An". A single word
        // leaves both names equal to the whole untrimmed entry.
        val parse = fullname.trim().split(" ")
        var lastName = fullname
        var firstName = fullname

        // Splitting is on single spaces, so "A  B" gives ["A", "", "B"], lastName "A" and
        // firstName " B".
        if (parse.size > 1) {
            lastName = parse[0]
            firstName = parse.drop(1).joinToString(" ")
        }

        val email = edPartnerEmail!!.getEntity()
        val phone = edPartnerPhone!!.getEntity()

        if (!isEmailValid(email)) {
            edPartnerEmail!!.setError(getString(R.string.register_email_invalid))
            return false
        }

        if (!edPartnerPhone!!.isValidEntity()) return false
        if (!isValidPhone(phone)) {
            val msg = getString(R.string.pelrira_create_booking_warning_input_phone_invalid)
            // Fills the phone error text's placeholder with the separate Vietnam-specific phone
            // string.
            val msgPhone = String.format(
                msg,
                getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn)
            )
            edPartnerPhone!!.setError(msgPhone)
            return false
        }

        // This check comes before selectRegion is read below.
        if (!getView()!!.findViewById<GTInputPicker>(R.id.edPartnerProvince).isValidEntity()) return false

        // Example: lastName "Nguyen" and firstName "Van An" give "Nguyen Van An". This value is
        // reused for both contact persons.
        val repName = "$lastName $firstName"
        // The same entered name is used as both short and full name.
        userRequest.shortName = fullname
        userRequest.fullName = fullname
        userRequest.address1 = address

        userRequest.representativeName = repName
        userRequest.representativeFirstName = firstName
        userRequest.representativeLastName = lastName
        userRequest.representativePhone = phone
        userRequest.representativeMail = email

        userRequest.phoneNumber1 = phone

        userRequest.note = ""

        userRequest.subMail = email

        // The email doubles as the admin username, the sub-mail and the representative's mail.
        userRequest.agentAdminUsername = email
        userRequest.email = email

        userRequest.contactPerson1 = repName
        userRequest.contactPerson2 = repName

        userRequest.phoneContact1 = phone
        userRequest.phoneContact2 = phone

        // Status, notify, country and the OTP request are fixed values, the same on every submit.
        userRequest.status = "ACTIVATED"
        userRequest.notify = "ENABLE"
        userRequest.cooperationForm = agentType
        userRequest.cooperationClass = agentType

        userRequest.stateCode = selectRegion!!.code
        userRequest.stateName = selectRegion!!.name

        userRequest.countryCode = "vn"
        userRequest.countryName = "Vietnam"

        userRequest.otpServiceReq = null

        return true
    }

    /**
     * The picker callback sets the province text and selectRegion together, so they match.
     */
    private fun showRegionPicker(c: List<GTCountry>) {
        FgCityPicker().showPicker(requireContext(), c) {
            log("select ${it!!.name}, ${it.code}")

            getView()!!.findViewById<GTInputPicker>(R.id.edPartnerProvince).setValue(it.name)
            selectRegion = it
        }
    }

    /**
     * The OTP screen gets the same request object that was just submitted, plus the server's code.
     */
    private fun showOtpVerify(user: B2bUserRegisterRequest, verifyCode: String) {
        FgUserOtp(user, verifyCode).showAsDialogFull(context)
    }

    /**
     * Maps known server messages to Vietnamese text; "userexists" and "emailexists" share one
     * message, and anything else gets the generic retry string.
     */
    private fun errorMsg(msg: String): String {
        if ("userexists" == msg) return "Email đăng ký đã tồn tại, vui lòng kiểm tra lại."
        if ("phonenumberexists" == msg) return "Số điện thoại đăng ký đã tồn tại, vui lòng kiểm tra lại."
        if ("emailexists" == msg) return "Email đăng ký đã tồn tại, vui lòng kiểm tra lại."
        return getString(R.string.error_try_again)
    }

    /**
     * Loading is shown before the call and hidden at the start of both callbacks.
     */
    private fun register() {
        showLoading()
        GTB2BApi.register_agent(userRequest, object : APIListener<JsonRegister> {
            override fun onRequestError(errCode: Int, errMsg: String) {
                hideLoading()
                log("Register Error::[$errCode] $errMsg")

                // An empty error message gets the generic alert; otherwise the message goes
                // through errorMsg as a warning.
                if (TextUtils.isEmpty(errMsg)) {
                    alert(getString(R.string.error_try_again))
                } else {
                    warning(errorMsg(errMsg))
                }
            }

            override fun onRequestSuccess(result: JsonRegister?) {
                hideLoading()
                // On success the OTP screen opens only when the verification code is non-empty;
                // otherwise nothing further happens.
                if (result!!.success) {
                    val verifyCode = result.result!!.agencyTO.otpServiceRes!!.verificationCode
                    if (!TextUtils.isEmpty(result.result!!.agencyTO.otpServiceRes!!.verificationCode)) {
                        showOtpVerify(userRequest, verifyCode)
                    }
                } else {
                    // Only the first error's code is passed to showError.
                    showError(result.errors.get(0).code)
                }
            }
        })
    }

    /**
     * Codes 4006, 4007 and 4008 give specific warnings; any other code shows the server connection
     * alert.
     */
    fun showError(code: Int) {
        when (code) {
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
