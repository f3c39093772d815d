/*
 * Writes to the Android log under one fixed tag, and offers simple elapsed-time tracking kept in
 * static state. prependCallLocation builds a prefix from the caller's stack frame, with the class
 * name and line number, logs it and returns it. Timing works in pairs: start and end calls with
 * the same tag share one TimeTracking entry. A separate untagged start time is used by
 * logTimeFromTracking.
 */
package com.vn.pelrira.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GTLogger {

    public static final String TAG = "PELRIRA";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    private static final int CALL_STACK_INDEX = 1;
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

    /**
     * Index 0 of a Throwable created here is this method, so index 1 is the caller, whose class
     * and line number go into the prefix.
     */
    public static String prependCallLocation(String message) {
        final StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // Fails fast when the stack has no caller frame to read.
        if (stackTraceElements.length <= CALL_STACK_INDEX) {
            throw new IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }

        String msg = ".(" + extractClassName(stackTraceElements[CALL_STACK_INDEX]) + ".java:"
                + stackTraceElements[CALL_STACK_INDEX].getLineNumber() + ") - " + message;
        GTLogger.log(msg);
        return msg;
    }

    /**
     * Strips trailing anonymous-class suffixes, then drops the package. For example,
     * "com.a.Foo$1$2" becomes "com.a.Foo" and then "Foo", while a named inner class such as
     * "Outer$Inner" is kept whole.
     */
    private static String extractClassName(StackTraceElement element) {
        String tag = element.getClassName();
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.replaceAll("");
        }
        return tag.substring(tag.lastIndexOf('.') + 1);
    }

    /**
     * Start and end times in epoch milliseconds for one tag; getPeriodTime subtracts them.
     */
    static class TimeTracking {
        String tag;
        long startTime;
        long endTime;

        public long getPeriodTime() {
            return endTime - startTime;
        }
    }

    static HashMap<String, TimeTracking> timeTrackingMap = new HashMap<>();
    static HashMap<String, Long> startTimeMap = new HashMap<>();
    static HashMap<String, Long> endTimeMap = new HashMap<>();

    static long startTrackingTime = 0;

    public static void startTrackingTime() {
        startTrackingTime = System.currentTimeMillis();
    }
    /**
     * Reuses the tag's entry if it exists, so a later end call pairs with the newest start.
     */
    public static void startTrackingTime(String tag) {
        long startTime = System.currentTimeMillis();
        startTimeMap.put(tag, startTime);
        TimeTracking item = new TimeTracking();
        if (timeTrackingMap.containsKey(tag)) {
            item = timeTrackingMap.get(tag);
            item.startTime = startTime;
        } else {
            item.startTime = startTime;
            timeTrackingMap.put(tag, item);
        }
    }

    public static void endTrackingTime(String tag) {
        long endTime = System.currentTimeMillis();
        endTimeMap.put(tag, endTime);
        // A tag never started gets startTime 0, so the logged period is the whole epoch time
        // rather than a real duration.
        TimeTracking item = new TimeTracking();
        if (timeTrackingMap.containsKey(tag)) {
            item = timeTrackingMap.get(tag);
            item.endTime = endTime;
        } else {
            item.endTime = endTime;
            timeTrackingMap.put(tag, item);
        }
        // Milliseconds are divided by 1000f. For example, a start at 1000 and an end at 3500 logs
        // "tag:2.5 seconds".
        GTLogger.log(tag + ":" + (item.getPeriodTime() / 1000f) + " seconds");
    }

    public static void logTimeFromTracking(String tag) {
        // Measures from the untagged startTrackingTime() call. The tag is joined to the number
        // with no separator, so the caller supplies any spacing.
        float seconds = (System.currentTimeMillis() - GTLogger.startTrackingTime) / 1000f;
        GTLogger.log(tag + seconds + " seconds");
    }
}
