/*
 * Formats how long ago a millisecond timestamp was, in coarse steps from "just now" up to whole
 * days.
 */
package com.telvanix.WebUtils;

import android.content.Context;

/**
 * Turns a moment into words such as "5 minutes ago".
 */
public class AppHelper {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTimeAgo(long time, Context context) {
        long now = System.currentTimeMillis();
        // Zero, negative and future times all give an empty string.
        if (time <= 0 || time > now) {
            return "";
        }
        long diff = now - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < 2 * MINUTE) {
            return "a minute ago";
        } else if (diff < HOUR) {
            // Integer division truncates: 150000 ms gives 150000 / 60000 = 2, so "2 minutes ago".
            return diff / MINUTE + " minutes ago";
        } else if (diff < 2 * HOUR) {
            return "an hour ago";
        } else if (diff < DAY) {
            return diff / HOUR + " hours ago";
        } else if (diff < 2 * DAY) {
            return "yesterday";
        }
        // 49 hours is past 2 * DAY and gives 49 / 24 = 2, so "2 days ago".
        return diff / DAY + " days ago";
    }
}
