/*
 * Exposes one static method taking an Android Context and returning nothing.
 */
package com.vn.pelrira.core.networking;

import android.content.Context;

public class CheckNewVersion {

    public static void checkNewVersion(Context context){
    }
}
