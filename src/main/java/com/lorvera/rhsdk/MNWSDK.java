/*
 * Keeps one process-wide SDK instance holding the activity and result callback given to init, and
 * forwards each result code and message to that callback after a debug log line.
 */
package com.lorvera.rhsdk;

import android.app.Activity;

public class MNWSDK {
    private static final MNWSDK instance = new MNWSDK();
    private Activity context;
    private ResultCallback callback;

    public static MNWSDK getInstance() {
        return instance;
    }

    /**
     * The game's activity starts the SDK; every later result is handed to its callback.
     */
    public void init(Activity context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public Activity getContext() {
        return context;
    }

    public void onResult(int code, String msg) {
        MNWLogger.getInstance().i("onResult --> code:" + code + ",msg:" + msg);
        // Results that arrive before init, or after init with a null callback, go no further than
        // the debug log.
        if (callback != null) callback.onResult(code, msg);
    }

    public interface ResultCallback {
        void onResult(int code, String msg);
    }
}
