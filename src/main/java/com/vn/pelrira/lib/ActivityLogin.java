/*
 * Hosts the login, sign-up or user screen in one activity. Each static start method stores a code
 * in the static action field before launching. onCreate maps that code to the root fragment: 0 to
 * FgLogin, 1 to FgUserSignUp and 2 to FgUser.
 */
package com.vn.pelrira.lib;

import android.content.Intent;
import android.os.Bundle;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.lib.ui.user.FgLogin;
import com.vn.pelrira.lib.ui.user.FgUser;
import com.vn.pelrira.lib.ui.user.FgUserSignUp;

public class ActivityLogin extends GTActivity {

    /**
     * Static and initially 0, so an onCreate that runs after a process restart, without a start
     * method, shows FgLogin; between launches it keeps the last value set.
     */
    private static int action;
    public static boolean checkDeepLink = false;

    public static void startDefault(GTActivity activity) {
        action = 0;
        // Request code 100 here goes to the caller's onActivityResult; the check for 100 below
        // concerns results returned to this activity.
        activity.showActivityResult(ActivityLogin.class, 100);
    }

    public static void startSignUp(GTActivity activity) {
        action = 1;
        activity.showActivity(ActivityLogin.class);
    }

    public static void startSignUp(GTActivity activity, int requestCode) {
        action = 1;
        activity.showActivityResult(ActivityLogin.class, requestCode);
    }

    public static void startPage(GTActivity activity) {
        action = 2;
        activity.showActivity(ActivityLogin.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (action) {
            case 0:
                setRootFragment(new FgLogin());
                break;
            case 1:
                setRootFragment(new FgUserSignUp());
                break;
            case 2:
                setRootFragment(new FgUser());
                break;
            // Any other code leaves the activity without a root fragment; the start methods set
            // only 0 to 2.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 100 closes this activity whatever its result code.
        if (requestCode == 100) {
            finish();
        }
    }
}
