/*
 * Shared ARGB colour values and lookups; the static fields are public and not final, so assigning
 * one changes it for every later reader, such as GTButton's default fill.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.vn.pelrira.lib.R;

public class GTColors
{
    public static int COLOR_GREEN = 0xFF32CA6A;
    public static int COLOR_GRAY_BG = Color.rgb(241, 241, 243);
    public static int COLOR_GRAY_BG1 = Color.rgb(235, 235, 235);
    public static int COLOR_GRAY_BG2 = Color.rgb(53, 53, 53);
    public static int COLOR_GRAY_BG3 = Color.rgb(241, 242, 243);
    public static int COLOR_GRAY_BG4 = Color.parseColor("#CACFD2");
    public GTColors(){

    }


    /**
     * Alpha is forced to 0xff, so the result is opaque; getColor(50, 202, 106) equals COLOR_GREEN,
     * 0xFF32CA6A.
     */
    public static int getColor(int red, int green, int blue){
        return Color.argb(0xff, red, green, blue);
    }

    public static int getWindowBGColor(Context context){
        return ContextCompat.getColor(context, R.color.color_secondary);
    }

    /**
     * Non-primary text uses the platform's darker_gray.
     */
    public static int getTextColorPassenger(Context context, boolean isPrimary){

        if(isPrimary) {
            return ContextCompat.getColor(context, R.color.c_g_app_text_primary);
        }

        return ContextCompat.getColor(context, android.R.color.darker_gray);
    }
}
