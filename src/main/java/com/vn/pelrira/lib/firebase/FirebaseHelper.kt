/*
 * Logs named events through the FirebaseAnalytics instance for the given context. A caller passes
 * a raw name, a FireBaseConstant, or a FireBaseConstant with an optional Bundle. Each overload
 * catches any Exception and only prints it, so a failure to log never reaches the caller.
 */
package com.vn.pelrira.lib.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseHelper {
    companion object {
        /**
         * Lets Java call FirebaseHelper.sendEventFirebase directly, without going through
         * Companion.
         */
        @JvmStatic
        fun sendEventFirebase(context: Context, event: String?) {
            try {
                // A null event makes the !! throw, and the catch below swallows it, so nothing is
                // logged.
                FirebaseAnalytics.getInstance(context)
                        .logEvent(event!!, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun sendEventFirebase(context: Context, fireBaseConstant: FireBaseConstant) {
            try {
                FirebaseAnalytics.getInstance(context)
                        .logEvent(fireBaseConstant.value, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun sendEventFirebase(context: Context, fireBaseConstant: FireBaseConstant, bundle: Bundle?)    {
            try {
                // A null bundle logs the event with no parameters, the same as the two-argument
                // overload.
                FirebaseAnalytics.getInstance(context)
                        .logEvent(fireBaseConstant.value, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
