/*
 * Hosts the B2B home screen: a five-tab bar swaps root fragments into frTabContent, and
 * frMainContainer is then set as the fragment container id. On creation and on each new intent it
 * reads the launch link, which opens a password-reset form or a booking result, or the login or
 * logout screen when there is no link or no session. A new intent also reloads the user profile
 * and then the agent's role, which on success copies the user into shared settings and notifies
 * AppStateB2B. It observes AppStateB2B through its base and AppState directly, and on resume
 * outside an emulator it asks for a forced-update check one second later.
 */
package app.pelrira.b2b

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.pelrira.b2b.activities.B2BActivityLoginNew
import app.pelrira.b2b.activities.B2BActivityLogoutNew
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BAgentResponse
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.models.B2BUser
import app.pelrira.b2b.ui.customer.FgCustomerList
import app.pelrira.b2b.ui.dashboard.FgDashboard
import app.pelrira.b2b.ui.finace.FgFianceNew
import app.pelrira.b2b.ui.transaction.FgBookTransaction
import app.pelrira.b2b.ui.user.FgCreatePassword
import app.pelrira.b2b.ui.user.FgUserProfile
import app.pelrira.b2b.ui.widgets.B2BTabBar
import com.vn.pelrira.api.response.GTCheckVersion
import com.vn.pelrira.core.dialogs.GTAlertForceUpdate
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.GTAppSettings
import com.vn.pelrira.core.ui.GTDTabBarView
import com.vn.pelrira.core.utils.GTDeviceInfo
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.activities.ActivityPaymentFinish
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.concurrent.TimeUnit

open class MainActivityB2B : BaseB2BActivity() {
    private lateinit var gtTab: GTDTabBarView
    /**
     * Holds the latest intent from onNewIntent, which is passed to handleIntent when it is not
     * null.
     */
    var appLinkIntent: Intent? = null
    /**
     * Starts false; while true, onResume skips the update check.
     */
    var firstTimeLogin = false
    /**
     * Used by both the time getter and getMinBetweenDates, so the current time and the saved
     * date-out string are read in the same pattern.
     */
    private val dateFormat = "dd/MM/yyyy HH:mm:ss"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GTAppSettings.isIntoLogin = true
        setContentView(R.layout.app_home_bottom_sheet)
        setBarColor(R.color.colorPrimary)
        setRootFragment(FgDashboard(), R.id.frTabContent)
        setFragmentContainerId(R.id.frMainContainer)
        gtTab = findViewById(app.pelrira.payment.R.id.tabBar)
        gtTab.currentTab(0)
        gtTab.setOnTabListener{ position: Int ->
            runAction(position)
        }
        GTB2BApi.setAuthToken(GTB2BAppSettings.getToken(this))
        // This second observer registration is undone in onDestroy, before the base class removes
        // the AppStateB2B one.
        AppState.getIns().addObserver(this)
        // checkExtraUrl is skipped when intParam is 100; otherwise a launch without link data
        // falls through to forceLogin.
        if (intParam != 100) checkExtraUrl()
    }

    override fun onDestroy() {
        AppState.getIns().deleteObserver(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        appLinkIntent = intent
        // setIntent must come before checkExtraUrl, which reads the activity's intent rather than
        // appLinkIntent.
        setIntent(intent)
        // Starts the asynchronous profile and role reload; the link handling below does not wait
        // for it.
        loadProfile()
        if (intParam != 100) checkExtraUrl()
        if (appLinkIntent != null) {
            handleIntent(appLinkIntent!!)
        }
    }

    private fun setBarColor(color: Int) {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(applicationContext, color)
    }

    private fun handleIntent(intent: Intent) {
        val appLinkAction = intent.action
        val appLinkData = intent.data
        // Only VIEW intents are handled, and only while the saved login flag is true; for now the
        // last path segment is only logged.
        if (Intent.ACTION_VIEW == appLinkAction && B2BAppSetting.Factory.isLogin(this)) {
            if (appLinkData != null) {
                val path = appLinkData.lastPathSegment
                if (path != null) GTLogger.log("Handle Intent: $path")
            }
        }
    }

    override fun runAction(action: Int) {
        super.runAction(action)
        when (action) {
            0 -> {
                setRootFragment(FgDashboard(), R.id.frTabContent)
            }
            1 -> {
                fireEvent("display_transaction_screen")
                val bookingModel = B2BFilterBookingModel()
                // The flag is consumed once: only the next opening of the transactions tab after
                // the dashboard sets it filters on BOOKED, and later openings use an unfiltered
                // model.
                if (goToHistoryFromDashBoard) {
                    bookingModel.status = "BOOKED"
                    goToHistoryFromDashBoard = false
                }
                setRootFragment(FgBookTransaction.getInstance(bookingModel, true), R.id.frTabContent)
            }
            2 -> {
                fireEvent("display_financial_screen")
                setRootFragment(FgFianceNew(), R.id.frTabContent)
            }
            3 -> {
                fireEvent("display_customer_screen")
                setRootFragment(FgCustomerList(), R.id.frTabContent)
            }
            4 -> setRootFragment(FgUserProfile(), R.id.frTabContent)
        }
        // Runs after every tab switch, as in onCreate, so frMainContainer is again set as the
        // fragment container id.
        setFragmentContainerId(R.id.frMainContainer)
    }

    override fun onResume() {
        super.onResume()
        // Emulators and first-time logins never get the update prompt.
        if (GTDeviceInfo.isEmulator()) return
        if (firstTimeLogin) return
        val handler = Handler(Looper.getMainLooper())
        // The posted check is not tied to the activity, so it runs one second later even if the
        // screen has gone.
        handler.postDelayed({ checkUpdateVersion() }, 1000)
    }

    private var goToHistoryFromDashBoard = false
    open fun setGoToHistoryFromDashBoard(goToHistoryFromDashBoard: Boolean) {
        this.goToHistoryFromDashBoard = goToHistoryFromDashBoard
    }

    /**
     * Cap nhat ban moi
     * api lam force update
     */
    private fun checkUpdateVersion() {
        GTB2BApi.checkUpdateVersion(GTDeviceInfo.getDeviceInfo(this), object : APIListener<GTCheckVersion?> {
            override fun onRequestError(code: Int, msg: String) {
                GTLogger.e("error get update version:$msg")
            }

            override fun onRequestSuccess(result: GTCheckVersion?) {
                // A null result means no prompt; errors are only logged.
                if (result == null) return
                GTAlertForceUpdate.show(this@MainActivityB2B, result)
            }
        })
    }

    /**
     * Handles the URL the activity was opened with.
     */
    private fun checkExtraUrl() {
        val intent = intent
        // A launch without link data goes straight to forceLogin.
        if (intent.data != null) {
            val url = intent.data.toString()
            GTLogger.log("url scheme:$url")
            if (url.contains("reset/finish?key")) {
                // The key is the text between the first and second "=", so a link ending in
                // reset/finish?key=abc gives abc.
                val line = url.split("=").toTypedArray()
                GTLogger.log("create pass with key:" + line[1])
                FgCreatePassword().showCreatePass(line[1], B2BApplication.user.email!!, this)
            } else {
                // forceLogin finishes this activity but does not return, so the booking checks
                // below still run after it.
                if (!GTAppSettings.userHasLogin(this)) {
                    forceLogin()
                }
                if (url.contains("booking/result")) {
                    val bookingNumber = Uri.parse(url).getQueryParameter("bookingNumber")
                    ActivityPaymentFinish.finishOfBookingNumber(this, bookingNumber, true)
                }
                // the last path segment holds the Base64-encoded booking number
                if (url.contains("booking-result") || url.contains("hotel-booking-result")) {
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            val urls = url.split("/").toTypedArray()
                            val urlData = urls[urls.size - 1]
                            // A segment that is not valid Base64 throws, and the catch below only
                            // prints it, so nothing is opened.
                            val data = Base64.decode(urlData, Base64.DEFAULT)
                            val bookingNumber = String(data, StandardCharsets.UTF_8)
                            GTLogger.log("booking number data:$urlData")
                            GTLogger.log("booking number:$bookingNumber")
                            ActivityPaymentFinish.finishOfBookingNumber(this, bookingNumber, true)
                            // With data cleared, a later checkExtraUrl on this same intent takes
                            // the no-data path instead of opening the result again.
                            intent.data = null // clear the handled link
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        forceLogin()
                    }
                }
            }
        } else {
            forceLogin()
        }
    }

    /**
     * Bat buoc dang nhap lai
     */
    private fun forceLogin() {
        //force back to login
        if (TextUtils.isEmpty(B2BApplication.user.userLogin)) {
            val intent = Intent(this, B2BActivityLoginNew::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else if (GTAppSettings.getDateOut(this) == null || TextUtils.isEmpty(GTAppSettings.getToken(this))) {
            val intent = Intent(this, B2BActivityLogoutNew::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            // numberMinutes counts the whole minutes from the saved date-out to now, and is 0 when
            // either time is missing or cannot be parsed.
            val numberOfMinute = numberMinutes
            if (numberOfMinute > 15) {
                val intent = Intent(this, B2BActivityLogoutNew::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, B2BActivityLogoutNew::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish() also runs after the default back handling.
        finish()
    }

    private fun checkUserRole(agencyId: String) {
        GTB2BApi.agent_info(agencyId, object : APIListener<B2BAgentResponse?> {
            override fun onRequestSuccess(result: B2BAgentResponse?) {
                // Loading is hidden before any check, so every outcome below runs with the
                // indicator already dismissed.
                hideLoading()
                if (result == null) {
                    // A null body takes the error path, which calls hideLoading again and fires
                    // login_fail.
                    onRequestError(-1, getString(R.string.error_try_again))
                    return
                }
                // Only the three cooperation classes listed here are accepted, in any letter case;
                // any other class gets a toast, and neither login event is fired.
                if (result.cooperationClass.equals("sa", ignoreCase = true) ||
                        result.cooperationClass.equals("cn", ignoreCase = true) ||
                        result.cooperationClass.equals("nv", ignoreCase = true)) {
                    val balance = result.balance
                    if (balance != null) B2BApplication.lastBalance = balance!!.toDouble()
                    fireEvent("login_success")
                    B2BAppSetting.Factory.saveUserFullName(this@MainActivityB2B, B2BApplication.user.userName)
                    B2BAppSetting.Factory.saveIsLogin(this@MainActivityB2B, true)
                    B2BAppSetting.Factory.saveUserPhone(this@MainActivityB2B, result.phoneNumber1)
                    // First name and last name both take the VAT agent name.
                    com.vn.pelrira.lib.GTAppSettings.user.firstname = B2BApplication.user.vatAgentName
                    com.vn.pelrira.lib.GTAppSettings.user.lastname = B2BApplication.user.vatAgentName
                    com.vn.pelrira.lib.GTAppSettings.user.phoneNumber = B2BApplication.user.userPhoneNumber
                    com.vn.pelrira.lib.GTAppSettings.user.email = B2BApplication.user.email
                    com.vn.pelrira.lib.GTAppSettings.user.loginUser = B2BApplication.user.userLogin
                    com.vn.pelrira.lib.GTAppSettings.user.cooperationClass = result.cooperationClass
                    com.vn.pelrira.lib.GTAppSettings.user.agencyCACodes = result.agencyCACodes
                    // Called only after the settings above are written, so observers that react to
                    // it see the copied user.
                    AppStateB2B.getIns()!!.notifyUserLogin()
                } else {
                    Toast.makeText(this@MainActivityB2B, getString(R.string.error_user_no_rule), Toast.LENGTH_LONG).show()
                }
            }

            override fun onRequestError(code: Int, message: String?) {
                hideLoading()
                fireEvent("login_fail")
            }
        })
    }

    private fun loadProfile() {
        GTB2BApi.userProfile(object : APIListener<B2BUserProfile?> {
            override fun onRequestSuccess(result: B2BUserProfile?) {
                // The user is replaced before the role check, because checkUserRole reads
                // B2BApplication.user.
                B2BApplication.user = B2BUser(result)
                // agencyId is turned into an Int and back into text before the role check; a
                // missing result throws here.
                checkUserRole(result!!.agencyId.toInt().toString() + "")
            }

            override fun onRequestError(code: Int, message: String?) {
                hideLoading()
                fireEvent("login_fail")
            }
        })
    }

    override fun update(o: Observable?, arg: Any?) {
        // Runs the base handling first, so the lock flag is updated before the tab is reset.
        super.update(o, arg)
        if (arg.toString().equals("back_to_home", ignoreCase = true)) {
            val b2BTabBar = findViewById<B2BTabBar>(R.id.tabBar)
            // back_to_home moves the tab bar to the dashboard position.
            b2BTabBar?.currentTab(0)
        }
    }

    private val numberMinutes: Long
        get() {
            // Start is the saved date-out string and end is now, both in dateFormat.
            val startTime = GTAppSettings.getDateOut(this)
            val endTime = time
            return getMinBetweenDates(startTime, endTime)
        }

    //get current date time
    private val time: String
        get() {
            // The current time is formatted with the default locale, while getMinBetweenDates
            // parses with Locale.ENGLISH; both use dd/MM/yyyy HH:mm:ss.
            val sdf = SimpleDateFormat(dateFormat)
            var currentTime = ""
            sdf.apply {
                val date = Date()
                currentTime = sdf.format(date)
            }
            return currentTime
        }

    private fun getMinBetweenDates(startDate: String?, endDate: String?): Long {
        val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        try {
            // For example, a start at 10:00:00 and an end at 10:20:30 on the same day differ by
            // 1,230,000 ms, which gives 20 minutes. An empty or null input gives 0, and so does an
            // unparseable one through the catch.
            val minutes: Long = if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                getUnitBetweenDates(sdf.parse(startDate)
                        ?: Date(), sdf.parse(endDate) ?: Date(), TimeUnit.MINUTES)
            } else 0
            return minutes
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    private fun getUnitBetweenDates(startDate: Date, endDate: Date, unit: TimeUnit): Long {
        // The difference is negative when the start is later than the end.
        val timeDiff = endDate.time - startDate.time
        // Converting to a coarser unit truncates toward zero, so partial minutes are dropped.
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS)
    }
}
