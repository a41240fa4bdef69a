package com.lorvera.rhsdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.minitech.minicore.thread.ThreadService;

public class ResourceHelper {
    /**
     * Shows a short tip; posted to the main thread, since the JS bridge calls it from its own.
     */
    public static void showTipStr(Context context, String str) {
        ThreadService.get().mainThread().post(() -> Toast.makeText(context, str, Toast.LENGTH_SHORT).show());
    }
}
