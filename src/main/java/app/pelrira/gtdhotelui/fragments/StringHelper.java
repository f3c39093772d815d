/*
 * Static helpers that copy a text into a SpannableStringBuilder and style only the first
 * occurrence of a given substring as bold, colored, enlarged or clickable. When the substring is
 * empty, only whitespace or not found, the plain text comes back with no span. Every helper but
 * makeTextBold ignores case, because it lowercases both strings with Locale.US before searching.
 */
package app.pelrira.gtdhotelui.fragments;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.Locale;

public class StringHelper {

    /**
     * Example: "Check in now" and "IN" lowercase to "check in now" and "in". indexOf gives 6, so
     * characters 6 to 8 of the original text, "in", become bold.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold){
        SpannableStringBuilder builder=new SpannableStringBuilder();

        // A blank argument such as "  " passes the length test but fails the trim test, so no span
        // is set.
        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {
            //for counting start/end indexes
            String lowerText = text.toLowerCase(Locale.US);
            String tempText = textToBold.toLowerCase(Locale.US);
            // indexOf finds only the first match, so later occurrences stay plain.
            int startingIndex = lowerText.indexOf(tempText);
            int endingIndex = startingIndex + tempText.length();
            // startingIndex is -1 when there is no match, which sends control to the plain-text
            // return.
            if (startingIndex >= 0 && endingIndex >=0) {
                builder.append(text);
                builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
            } else {
                return builder.append(text);
            }
        } else {
            return builder.append(text);
        }
        return builder;
    }

    /**
     * Works like makeSectionOfTextBold but is case-sensitive: "IN" finds no match in "Check in
     * now", so that text comes back plain.
     */
    public static SpannableStringBuilder makeTextBold(String text, String textBold){
        SpannableStringBuilder builder=new SpannableStringBuilder();

        if (textBold.length() > 0 && !textBold.trim().equals("")) {
            //for counting start/end indexes
            int startingIndex = text.indexOf(textBold);
            int endingIndex = startingIndex + textBold.length();
            if (startingIndex >= 0 && endingIndex >=0) {
                builder.append(text);
                builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
            } else {
                return builder.append(text);
            }
        } else {
            return builder.append(text);
        }
        return builder;
    }

    /**
     * Bolds the first case-insensitive match and scales it to 1.2 times the surrounding text size.
     */
    public static SpannableStringBuilder makeSectionOfTextBoldWithSize(String text, String textToBold, float size){
        SpannableStringBuilder builder=new SpannableStringBuilder();

        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {
            //for counting start/end indexes
            String lowerText = text.toLowerCase(Locale.US);
            String tempText = textToBold.toLowerCase(Locale.US);
            int startingIndex = lowerText.indexOf(tempText);
            int endingIndex = startingIndex + tempText.length();
            if (startingIndex >= 0 && endingIndex >=0) {
                builder.append(text);
                builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                builder.setSpan(new RelativeSizeSpan(1.2f), startingIndex, endingIndex,0);
            } else {
                return builder.append(text);
            }
        } else {
            return builder.append(text);
        }
        return builder;
    }


    /**
     * Tints the first case-insensitive match with the given color int.
     */
    public static SpannableStringBuilder makeSectionOfTextColor(String text, String textToColor, int color){
        SpannableStringBuilder builder=new SpannableStringBuilder();

        if (textToColor.length() > 0 && !textToColor.trim().equals("")) {
            //for counting start/end indexes
            String lowerText = text.toLowerCase(Locale.US);
            String tempText = textToColor.toLowerCase(Locale.US);
            int startingIndex = lowerText.indexOf(tempText);
            int endingIndex = startingIndex + tempText.length();
            if (startingIndex >= 0 && endingIndex >=0) {
                builder.append(text);
                builder.setSpan(new ForegroundColorSpan(color), startingIndex, endingIndex, 0);
            } else {
                return builder.append(text);
            }
        } else {
            return builder.append(text);
        }
        return builder;
    }
    /**
     * Applies both the color and bold to the same range of the first case-insensitive match.
     */
    public static SpannableStringBuilder makeSectionOfTextColorAndBold(String text, String textToColor, int color){
        SpannableStringBuilder builder=new SpannableStringBuilder();

        if (textToColor.length() > 0 && !textToColor.trim().equals("")) {
            //for counting start/end indexes
            String lowerText = text.toLowerCase(Locale.US);
            String tempText = textToColor.toLowerCase(Locale.US);
            int startingIndex = lowerText.indexOf(tempText);
            int endingIndex = startingIndex + tempText.length();
            if (startingIndex >= 0 && endingIndex >=0) {
                builder.append(text);
                builder.setSpan(new ForegroundColorSpan(color), startingIndex, endingIndex, 0);
                builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
            } else {
                return builder.append(text);
            }
        } else {
            return builder.append(text);
        }
        return builder;
    }

    /**
     * Attaches the given ClickableSpan and bold to the first case-insensitive match. The
     * exclusive-exclusive flag keeps text inserted at either edge outside the link.
     */
    public static SpannableStringBuilder makeLinkText(String text, String contentToClick, ClickableSpan clickspan){
        SpannableStringBuilder ssb=new SpannableStringBuilder();

        if (contentToClick.length() > 0 && !contentToClick.trim().equals("")) {
            //for counting start/end indexes
            String lowerText = text.toLowerCase(Locale.US);
            String tempText = contentToClick.toLowerCase(Locale.US);
            int startingIndex = lowerText.indexOf(tempText);
            int endingIndex = startingIndex + tempText.length();
            if (startingIndex >= 0 && endingIndex >=0) {
                ssb.append(text);
                ssb.setSpan(clickspan, startingIndex, endingIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD),startingIndex,endingIndex,0);
            } else {
                return ssb.append(text);
            }
        } else {
            return ssb.append(text);
        }
        return ssb;
    }
}
