package app.pelrira.b2b;

import android.content.Context;

import com.vn.pelrira.core.networking.GTAppSettings;

/**
 * The B2B app's settings: the core settings (token "gt_token", login token, strings, booleans,
 * IS_VIEW_BALANCE in the default preferences) plus the push token registration, the pending
 * invite code and the texts shown on the dashboard banner.
 */
public class GTB2BAppSettings extends GTAppSettings {

    public static void saveFBToken(final Context context, final String token) {
        putString(context, "fb_token", token);
    }

    public static String getFBToken(final Context context) {
        return getString(context, "fb_token");
    }

    public static void saveFBTokenID(final Context context, final int tokenId) {
        putint(context, "fb_token_id", tokenId);
    }

    public static int getFBTokenID(final Context context) {
        return getInt(context, "fb_token_id");
    }

    public static void saveInviteCode(final Context context, final String inviteCode) {
        putString(context, "invite_code", inviteCode);
    }

    public static String getInviteCode(final Context context) {
        return getString(context, "invite_code");
    }

    public static void saveNameAgent(final Context context, final String nameAgent) {
        putString(context, "name_agent", nameAgent);
    }

    public static String getNameAgent(final Context context) {
        return getString(context, "name_agent");
    }

    public static void saveContentNotifi(final Context context, final String content) {
        putString(context, "content_notifi", content);
    }

    public static String getContentNotifi(final Context context) {
        return getString(context, "content_notifi");
    }
}
