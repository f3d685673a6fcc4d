/*
 * Forwards info-level messages to Android's Log under the given tag.
 */
package com.az.tutu.utils;

import android.util.Log;

public class JLogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
