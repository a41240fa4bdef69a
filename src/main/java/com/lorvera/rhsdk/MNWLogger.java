package com.lorvera.rhsdk;

import android.util.Log;

public class MNWLogger {
    private static final String TAG = "MNWSDK";
    private static final MNWLogger instance = new MNWLogger();
    // d and i log only while this is true; e always logs.
    public static boolean DEBUG_MODES = false;

    public static MNWLogger getInstance() {
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) Log.d(TAG, msg);
    }

    public void i(String msg) {
        if (DEBUG_MODES) Log.i(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
