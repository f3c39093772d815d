package app.pelrira.b2b

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.models.B2BUser
import com.google.firebase.FirebaseApp
import com.skydoves.only.Only
import com.vn.pelrira.core.PelriraApp
import com.vn.pelrira.lib.GTAppSettings

/**
 * The B2B agent app. It points every client at the server named by @string/server_url, restores
 * the agent's login name, and holds the signed-in agent and the last balance read.
 */
open class B2BApplication : PelriraApp() {

    override fun onCreate() {
        // PelriraApp sets the servers shared with the B2C app (ApiSettings, banners, maps) and
        // the settings; the agent API is under the same server.
        super.onCreate()
        val url = getString(R.string.server_url)
        GTB2BApi.B2Bendpoint = url + "b2b/"
        GTAppSettings.B2BEndpoint = url + "b2b/"
        GTAppSettings.isB2BChannel = true
        FirebaseApp.initializeApp(this)
        Only.init(this)
        // The saved login is also the name the agent signs in with again (mail link, fingerprint).
        Factory.user.userLogin = B2BAppSetting.getUserLogin(this)
        Factory.user.email = Factory.user.userLogin
    }

    companion object Factory {
        @JvmField
        var user: B2BUser = B2BUser()

        @JvmField
        var lastBalance: Double = 0.0

        private val idleHandler = Handler(Looper.getMainLooper())
        private var idleContext: Context? = null
        private val idleTimeout = Runnable {
            if (B2BAppSetting.getUserLockScreen(idleContext!!)) AppStateB2B.getIns().notifyIdleTimeout()
        }

        fun getUser(): B2BUser = user

        fun setUser(user: B2BUser) {
            this.user = user
        }

        /** A new, empty user (after logout). */
        fun getUserRest(): B2BUser = B2BUser()

        fun getLastBalance(): Double = lastBalance

        fun setLastBalance(balance: Double?) {
            lastBalance = balance ?: 0.0
        }

        fun base64ToBitmap(base64: String?): Bitmap? {
            if (TextUtils.isEmpty(base64)) return null
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        /**
         * Restarts the idle clock: after the agent's idle period with no touch, "idle_timeout" is
         * sent when the lock screen is switched on.
         */
        fun restartIdleTimer(context: Context) {
            idleContext = context.applicationContext
            idleHandler.removeCallbacks(idleTimeout)
            idleHandler.postDelayed(idleTimeout, B2BAppSetting.getUserIdlePeriod(context) * 1000L)
        }
    }
}
