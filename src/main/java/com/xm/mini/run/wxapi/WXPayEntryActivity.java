/*
 * Adds nothing of its own; all behaviour comes from the SDK's WXPayActivity.
 */
package com.xm.mini.run.wxapi;

import com.lorvera.rhsdk.pay.wx.WXPayActivity;

public final class WXPayEntryActivity extends WXPayActivity {
}
