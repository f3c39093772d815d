package app.pelrira.b2b

import android.content.Context
import com.vn.pelrira.core.networking.GTAppSettings

/**
 * The signed-in agent as kept between starts (default preferences): login name, full name,
 * phone, login flag, avatar, and the lock-screen switch with its idle period in seconds.
 * Full name and avatar share the keys of the core settings ("gt_fullname", "gt_avatar").
 */
class B2BAppSetting {
    companion object Factory {
        fun saveUserLogin(context: Context, userLogin: String?) =
            GTAppSettings.putString(context, "b2b_user_login", userLogin)

        fun getUserLogin(context: Context): String = GTAppSettings.getString(context, "b2b_user_login")

        fun saveUserFullName(context: Context, fullName: String?) = GTAppSettings.saveUserFullName(context, fullName)

        fun getUserFullName(context: Context): String = GTAppSettings.getUserFullName(context)

        fun saveIsLogin(context: Context, isLogin: Boolean) = GTAppSettings.putBoolean(context, "b2b_is_login", isLogin)

        fun isLogin(context: Context): Boolean = GTAppSettings.getBoolean(context, "b2b_is_login")

        fun saveUserPhone(context: Context, phone: String?) = GTAppSettings.putString(context, "b2b_user_phone", phone)

        fun getUserPhone(context: Context): String = GTAppSettings.getString(context, "b2b_user_phone")

        fun saveUserLockScreen(context: Context, lock: Boolean) =
            GTAppSettings.putBoolean(context, "b2b_lock_screen", lock)

        fun getUserLockScreen(context: Context): Boolean = GTAppSettings.getBoolean(context, "b2b_lock_screen")

        fun saveUserIdlePeriod(context: Context, seconds: Int) = GTAppSettings.putint(context, "b2b_idle_period", seconds)

        /** 60 seconds until the agent picks a period. */
        fun getUserIdlePeriod(context: Context): Int =
            GTAppSettings.getInt(context, "b2b_idle_period").let { if (it == 0) 60 else it }

        fun saveUserAvatar(context: Context, avatar: String?) = GTAppSettings.saveUserAvatar(context, avatar)

        fun getUserAvatar(context: Context): String = GTAppSettings.getUserAvatar(context)
    }
}
