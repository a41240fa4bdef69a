/* Stand-in for the TapTap SDK, which no registry here serves: only what MiniTapController calls. */
package com.taptap.sdk.core;

import android.content.Context;

public final class TapTapSdk {
    private static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
    }

    /** The options of init, or null before it. */
    public static TapTapSdkOptions getOptions() {
        return options;
    }
}
