/*
 * Adds nothing of its own; all behaviour comes from the SDK's WXAuthActivity.
 */
package com.xm.mini.run.wxapi;

import com.lorvera.rhsdk.login.wx.WXAuthActivity;

public final class WXEntryActivity extends WXAuthActivity {
}
