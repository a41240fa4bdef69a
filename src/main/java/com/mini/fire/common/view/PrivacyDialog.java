/*
 * Builds a title-less dialog from a layout and wires its four buttons. Agree and disagree run
 * Runnables the caller sets. The two links open showPrivacyActivity with the "policy" or
 * "agreement" extra, which picks the text file shown.
 */
package com.mini.fire.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.xm.run.R;
import com.xm.run.showPrivacyActivity;

/**
 * The first launch's consent dialog: agree, disagree, and links to the policy and the agreement.
 */
public class PrivacyDialog extends Dialog {
    private Runnable eventAgree;
    private Runnable eventDisagree;

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_show);
        // Both Runnables must be set before the buttons can be tapped; a click with its Runnable
        // still null throws a NullPointerException.
        findViewById(R.id.but_ok).setOnClickListener(v -> eventAgree.run());
        findViewById(R.id.but_return).setOnClickListener(v -> eventDisagree.run());
        findViewById(R.id.YinSi).setOnClickListener(v -> showPrivacy("policy"));
        findViewById(R.id.YongHu).setOnClickListener(v -> showPrivacy("agreement"));
    }

    private void showPrivacy(String viewStr) {
        Intent intent = new Intent(getContext(), showPrivacyActivity.class);
        intent.putExtra("Viewstr", viewStr);
        getContext().startActivity(intent);
    }

    public void setEventAgree(Runnable eventAgree) {
        this.eventAgree = eventAgree;
    }

    public void setEventDisagree(Runnable eventDisagree) {
        this.eventDisagree = eventDisagree;
    }
}
