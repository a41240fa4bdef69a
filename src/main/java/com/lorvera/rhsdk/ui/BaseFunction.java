package com.lorvera.rhsdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;

public class BaseFunction {
    private ProgressDialog progressDialog;

    public void showProgressDialog(Activity activity, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Also called by a timer that may fire after the page is gone: then its window is gone too.
     */
    public void hideProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing() && !activity.isDestroyed()) {
            progressDialog.dismiss();
        }
    }
}
