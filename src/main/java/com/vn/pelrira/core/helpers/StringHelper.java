/*
 * Wraps a string in a SpannableStringBuilder and styles the first occurrence of a chosen
 * substring. Depending on the method, that match becomes bold, bold and larger, coloured, coloured
 * and bold, or clickable and bold. Every method follows one path: an empty, whitespace-only or
 * unfound target gives the whole text unstyled, and otherwise the span covers the match. All
 * methods but makeTextBold ignore case by lowercasing both strings with Locale.US. The spans
 * always go on the original text, so its casing is kept.
 */
package com.vn.pelrira.core.helpers;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.Locale;

@SuppressWarnings("ALL")
public class StringHelper {

    /**
     * For example, "Hello World" with "world" lowercases to "hello world", finds index 6 and ends
     * at 11, so the span covers "World".
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String completeText,
                                                               String textToBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // textToBold must not be null, since its length is read before anything else.
        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

            //for counting start/end indexes
            String testText = completeText.toLowerCase(Locale.US);
            String testTextToBold = textToBold.toLowerCase(Locale.US);
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();
            //for counting start/end indexes
            if (startingIndex < 0 || endingIndex < 0) {
                return builder.append(completeText);
            } else {
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(completeText);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }
                return builder;
            }
        } else {
            return builder.append(completeText);
        }

    }

    /**
     * Unlike the other methods, the match here is case-sensitive, so "world" is not found in
     * "Hello World" and the text comes back plain.
     */
    public static SpannableStringBuilder makeTextBold(String completeText,
                                                               String textToBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

            int startingIndex = completeText.indexOf(textToBold);
            int endingIndex = startingIndex + textToBold.length();
            //for counting start/end indexes
            if (startingIndex < 0 || endingIndex < 0) {
                return builder.append(completeText);
            } else {
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(completeText);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }
                return builder;
            }
        } else {
            return builder.append(completeText);
        }

    }

    /**
     * A bold span and a relative size span of 1.2 cover the same range, so the match is drawn 20%
     * larger than the surrounding text.
     */
    public static SpannableStringBuilder makeSectionOfTextBoldWithSize(String completeText,
                                                                       String textToBold, float sizeScale) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

            //for counting start/end indexes
            String testText = completeText.toLowerCase(Locale.US);
            String testTextToBold = textToBold.toLowerCase(Locale.US);
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();
            //for counting start/end indexes

            if (startingIndex < 0 || endingIndex < 0) {
                return builder.append(completeText);
            } else {
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(completeText);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                    builder.setSpan(new RelativeSizeSpan(1.2f), startingIndex, endingIndex, 0);
                }
                return builder;
            }


        } else {
            return builder.append(completeText);
        }

    }

    /**
     * The match gets only a colour span, without bold.
     */
    public static SpannableStringBuilder makeSectionOfTextColor(String completeText,
                                                                                 String textToBold, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

            //for counting start/end indexes
            String testText = completeText.toLowerCase(Locale.US);
            String testTextToBold = textToBold.toLowerCase(Locale.US);
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();
            //for counting start/end indexes
            if (startingIndex < 0 || endingIndex < 0) {
                return builder.append(completeText);
            } else {
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(completeText);
                    builder.setSpan(new ForegroundColorSpan(color), startingIndex, endingIndex, 0);
                }
                return builder;
            }
        } else {
            return builder.append(completeText);
        }

    }

    /**
     * Colour and bold cover the same range; their order does not matter, since one sets the colour
     * and the other the typeface.
     */
    public static SpannableStringBuilder makeSectionOfTextColorAndBold(String completeText,
                                                                    String textToBold, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

            //for counting start/end indexes
            String testText = completeText.toLowerCase(Locale.US);
            String testTextToBold = textToBold.toLowerCase(Locale.US);
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();
            //for counting start/end indexes
            if (startingIndex < 0 || endingIndex < 0) {
                return builder.append(completeText);
            } else {
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(completeText);
                    builder.setSpan(new ForegroundColorSpan(color), startingIndex, endingIndex, 0);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }
                return builder;
            }
        } else {
            return builder.append(completeText);
        }

    }

    /**
     * spanClick is attached as given, with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
     * edge of the link stays outside it; the link text is also made bold.
     */
    public static SpannableStringBuilder makeLinkText(String completeText,
                                                      String textLink,
                                                      ClickableSpan spanClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (textLink.length() > 0 && !textLink.trim().equals("")) {
            //for counting start/end indexes
            String testText = completeText.toLowerCase(Locale.US);
            String testTextToBold = textLink.toLowerCase(Locale.US);
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();
            //for counting start/end indexes
            if (startingIndex < 0 || endingIndex < 0) {
                return builder.append(completeText);
            } else if (startingIndex >= 0 && endingIndex >= 0) {
                builder.append(completeText);
                builder.setSpan(spanClick, startingIndex, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                return builder;
            }
        } else {
            return builder.append(completeText);
        }
        return builder;
    }
}
