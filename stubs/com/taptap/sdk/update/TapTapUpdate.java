/* Stand-in for the TapTap SDK, which no registry here serves: only what MiniTapController calls. */
package com.taptap.sdk.update;

import android.app.Activity;

/** No store to ask here: every update is reported as declined. */
public final class TapTapUpdate {

    public static void updateGame(Activity activity, UpdateCallback callback) {
        callback.onCancel();
    }

    public interface UpdateCallback {
        void onCancel();
    }
}
