// Stand-in for skydoves Only, which no registry serves, with only the members this app calls.
// Counts and done-marks are kept per name in SharedPreferences, so they outlast the process.
package com.skydoves.only

import android.content.Context
import android.content.SharedPreferences

object Only {
    private lateinit var preferences: SharedPreferences

    /** Must run once before any other call, e.g. from the Application's onCreate. */
    @JvmStatic
    fun init(context: Context) {
        preferences = context.getSharedPreferences("com.skydoves.only", Context.MODE_PRIVATE)
    }

    /** How many times the name was counted; 0 for a name never counted. */
    fun getOnlyTimes(name: String): Int = preferences.getInt(name, 0)

    fun setOnlyTimes(name: String, times: Int) {
        preferences.edit().putInt(name, times).apply()
    }

    /** Nothing in this app turns debug mode on, so counting always applies. */
    fun isDebugMode(): Boolean = false

    fun getOnBeforeDoneExecuted(name: String): Boolean = preferences.getBoolean("$name.done", false)

    fun setOnBeforeDoneExecuted(name: String) {
        preferences.edit().putBoolean("$name.done", true).apply()
    }
}
