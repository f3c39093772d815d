/*
 * Start-up activity. On creation it asks Firebase for the push token, sets
 * GTAppSettings.isIntoLogin, then starts the main screen at once and finishes. The token request
 * is asynchronous, so its listener may run after this activity has finished, and it saves only a
 * non-empty token. handleIntent asks for the token again when a view intent has a path.
 * checkExtraUrl saves notification content from a bundle with a messageType, then opens the main
 * screen after a delay.
 */
package app.pelrira.b2b.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.MainActivityB2B

import com.google.firebase.messaging.FirebaseMessaging
import com.vn.pelrira.core.networking.GTAppSettings

import java.util.Timer
import java.util.TimerTask

class B2BSplashActivity : AppCompatActivity() {
    /**
     * The delay is read only by the timer in checkExtraUrl.
     */
    private val splashDisplayLength = 2000L //2.0 seconds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTokenFromFCM()

        GTAppSettings.isIntoLogin = true

        goToMainApp()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun goToMainApp() {
        val mainIntent = Intent(this, MainActivityB2B::class.java)
        startActivity(mainIntent)
        // Finishing takes the splash off the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    private fun handleIntent(intent: Intent) {
        val appLinkAction = intent.action
        val appLinkData = intent.data
        if (Intent.ACTION_VIEW == appLinkAction) {
            if (appLinkData != null && appLinkData.lastPathSegment != null) {
                this.getTokenFromFCM()
            }
        }
    }

    private fun getTokenFromFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                if (token != null)
                    Log.d("thanh_cong ", "push token received")
                // A failed task or an empty token saves nothing.
                if (!TextUtils.isEmpty(token)) {
                    com.vn.pelrira.lib.GTAppSettings.savePushToken(this@B2BSplashActivity, token)
                }
            }
        }
    }

    private fun checkExtraUrl(bun: Bundle) {
        // Returns early without a messageType. Otherwise content is read with !!, so a bundle with
        // messageType but no content throws.
        if (TextUtils.isEmpty(bun.getString("messageType"))) {
            return
        }
        val messageTypeSpl = bun.getString("messageType")!!
        val contentTypeSpl = bun.getString("content")!!
        Log.d("messageTypeSpl ", messageTypeSpl)
        Log.d("contentTypeSpl ", contentTypeSpl)
        GTB2BAppSettings.saveContentNotifi(baseContext, contentTypeSpl)
        // The TimerTask runs on the Timer's own thread after splashDisplayLength milliseconds,
        // then starts the main screen and finishes this one.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // After 2 seconds redirect to the main screen
                val i = Intent(applicationContext, MainActivityB2B::class.java)
                startActivity(i)

                //Remove activity
                finish()
            }
        }, splashDisplayLength)
    }
}
