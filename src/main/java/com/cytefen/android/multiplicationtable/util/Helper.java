/*
 * Wraps android.util.Log debug and info calls behind the sDEBUG_ENABLE switch; with it false,
 * every call logs nothing.
 */
package com.cytefen.android.multiplicationtable.util;

import android.util.Log;

public class Helper {

    private static final boolean sDEBUG_ENABLE = false;
    private static final String sLOG_TAG = "sbayitlog";

    public static class Debug {

        /**
         * The one-argument forms use sLOG_TAG as the tag.
         */
        public static void logD(String message) {
            logD(sLOG_TAG, message);
        }
        public static void logD(String tag, String message) {
            if (sDEBUG_ENABLE) {
                Log.d(tag, message);
            }
        }

        public static void logI(String message) {
            logI(sLOG_TAG, message);
        }
        public static void logI(String tag, String message) {
            if (sDEBUG_ENABLE) {
                Log.i(tag, message);
            }
        }

    }

}
