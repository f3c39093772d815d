/*
 * Turns an age-type code into its localised label and joins the three passenger counts into one
 * label text.
 */
package com.vn.pelrira.lib.helpers;

import android.content.Context;

import com.vn.pelrira.lib.R;

/**
 * Passenger type labels. Age type: 0 adult, 1 child, 2 infant.
 */
public class GTString {

    public static String getPaxTitle(Context context, int ageType) {
        switch (ageType) {
            case 0:
                return context.getString(R.string.s_adult);
            case 1:
                return context.getString(R.string.s_child);
            case 2:
                return context.getString(R.string.s_infant);
        }
        // Codes outside 0 to 2 give an empty string rather than an error.
        return "";
    }

    /** Counts with labels, zero counts left out, e.g. "2 Người lớn, 1 Em bé". */
    public static String getPaxTitleF(Context context, int adult, int child, int infant) {
        StringBuilder sb = new StringBuilder();
        // The array index is the age type passed to getPaxTitle, so this order must match its
        // switch; e.g. (2, 0, 1) gives "2 " plus the adult label, then ", 1 " plus the infant
        // label.
        int[] counts = new int[]{adult, child, infant};
        for (int i = 0; i < counts.length; i++) {
            // Negative counts are skipped like zero, so all zeros give an empty string.
            if (counts[i] <= 0) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(counts[i]).append(" ").append(getPaxTitle(context, i));
        }
        return sb.toString();
    }
}
