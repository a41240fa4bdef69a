/*
 * Wraps a context to read the display size; getInstance builds a new wrapper on every call instead
 * of sharing one.
 */
package com.lorvera.rhsdk.utils.phone;

import android.content.Context;

public class PhoneWindowManagerUtils {
    private final Context context;

    private PhoneWindowManagerUtils(Context context) {
        this.context = context;
    }

    public static PhoneWindowManagerUtils getInstance(Context context) {
        return new PhoneWindowManagerUtils(context);
    }

    /**
     * @return the display's height in pixels
     */
    public int getWindowHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
