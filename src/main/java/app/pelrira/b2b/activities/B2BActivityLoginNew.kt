/*
 * Entry screen for signing in. Its two buttons open either the role-check screen or the screen
 * that hosts the login fragment. loadProfile fetches and stores the user profile, then hands the
 * agency id to checkUserRole. That method fetches the agent record and admits only four
 * cooperation classes: it saves the login state, copies user fields into the shared GTAppSettings
 * user, notifies that the user logged in, and opens the main screen. The date helpers give the
 * minutes between a stored date-out and now, both written in one pattern.
 */
package app.pelrira.b2b.activities

import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.pelrira.b2b.AppStateB2B
import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.BaseB2BActivity
import app.pelrira.b2b.MainActivityB2B
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BAgentResponse
import app.pelrira.b2b.apib2b.response.B2BUserProfile
import app.pelrira.b2b.models.B2BUser

import com.google.android.material.elevation.SurfaceColors
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.lib.GTAppSettings

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class B2BActivityLoginNew : BaseB2BActivity() {

    /**
     * time and getMinBetweenDates both use this pattern, so the two sides of the difference are
     * written and parsed alike.
     */
    private val dateFormat = "dd/MM/yyyy HH:mm:ss"
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_login_first)


        ViewHelper.ViewBuilder(window.decorView.rootView).run {

            sTap(R.id.btSignUp) {
                showActivity(B2BActivityCheckRole::class.java)
            }

            sTap(R.id.btSignIn) {
                showActivity(B2BActivityLogoutNew::class.java)
            }
        }

        val header: Int = SurfaceColors.SURFACE_2.getColor(this)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

    }


    private fun loadProfile() {
        GTB2BApi.userProfile(object : APIListener<B2BUserProfile> {
            override fun onRequestSuccess(result: B2BUserProfile?) {
                B2BApplication.setUser(B2BUser(result))
                // result!! throws if the success callback delivers null. The agency id goes
                // through toInt() before it becomes the lookup string.
                checkUserRole("${result!!.agencyId.toInt()}")
            }

            // A profile failure only hides loading and fires login_fail; no message is shown to
            // the user.
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                fireEvent("login_fail")
            }
        })
    }

    private fun checkUserRole(agencyId: String) {

        GTB2BApi.agent_info(agencyId,
            object : APIListener<B2BAgentResponse> {
                override fun onRequestSuccess(result: B2BAgentResponse?) {
                    hideLoading()
                    if (result != null) {
                        // Only sa, cn, nv and ca are accepted, in any letter case. Any other class
                        // gets a toast, and the user stays on this screen.
                        if (
                            result.cooperationClass.equals("sa", ignoreCase = true)
                            || result.cooperationClass.equals("cn", ignoreCase = true)
                            || result.cooperationClass.equals("nv", ignoreCase = true)
                            || result.cooperationClass.equals("ca", ignoreCase = true)
                        ) {
                            // The balance is stored only when present, so a missing balance leaves
                            // the last stored one in place.
                            if (result.balance != null) {
                                B2BApplication.setLastBalance(result.balance!!)
                            }
                            fireEvent("login_success")
                            B2BAppSetting.saveUserFullName(
                                this@B2BActivityLoginNew,
                                B2BApplication.getUser().userName
                            )
                            B2BAppSetting.saveIsLogin(this@B2BActivityLoginNew, true)
                            B2BAppSetting.saveUserPhone(
                                this@B2BActivityLoginNew,
                                result.phoneNumber1
                            )

                            // Both first and last name take vatAgentName.
                            GTAppSettings.user.firstname =
                                B2BApplication.getUser().vatAgentName
                            GTAppSettings.user.lastname =
                                B2BApplication.getUser().vatAgentName
                            GTAppSettings.user.phoneNumber =
                                B2BApplication.getUser().userPhoneNumber
                            GTAppSettings.user.email = B2BApplication.getUser().email
                            GTAppSettings.user.loginUser = B2BApplication.getUser().userLogin
                            GTAppSettings.user.cooperationClass = result.cooperationClass
                            GTAppSettings.user.agencyCACodes = result.agencyCACodes

                            AppStateB2B.getIns()!!.notifyUserLogin()
                            showActivity(MainActivityB2B().javaClass, 100)
                        } else {
                            Toast.makeText(
                                this@B2BActivityLoginNew,
                                getString(R.string.error_user_no_rule),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else
                        onRequestError(-1, getString(R.string.error_try_again))

                }

                // Also reached directly with code -1 when the agent lookup succeeds but returns no
                // body.
                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                    fireEvent("login_fail")
                }

            })
    }


    /**
     * Minutes from the stored date-out to now. For example, a date-out 90 seconds ago gives 1,
     * because the conversion truncates.
     */
    fun getNumberMinutes(): Long {
        return getMinBetweenDates(com.vn.pelrira.core.networking.GTAppSettings.getDateOut(this), time)
    }

    /**
     * Formats the current time each time it is read.
     */
    private val time: String
        get() {
            val sdf = SimpleDateFormat(dateFormat)
            return sdf.format(Date())
        }

    private fun getMinBetweenDates(dateStart: String?, dateEnd: String?): Long {
        var result: Long = 0
        val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        try {
            // A null string falls back to the current time, so a missing date-out yields about
            // zero. Unparsable text throws ParseException, which is caught below, and the method
            // returns 0.
            val date = (if (dateStart != null) sdf.parse(dateStart) else null)
                ?: Date()

            val date1 = (if (dateEnd != null) sdf.parse(dateEnd) else null)
                ?: Date()

            result = getUnitBetweenDates(date, date1, TimeUnit.MINUTES)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return result
    }

    private fun getUnitBetweenDates(startDate: Date, endDate: Date, unit: TimeUnit): Long {
        // The difference is negative when the end comes before the start. convert truncates toward
        // zero, so -90000 ms gives -1 minute.
        val timeDiff = endDate.time - startDate.time
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS)
    }
}
