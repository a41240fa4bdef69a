/*
 * Receives the WeChat open SDK's callbacks after a share. onCreate builds an IWXAPI for the
 * configured app id and hands it the launching intent, and onNewIntent does the same for any later
 * intent. The SDK then dispatches to onReq, which only logs, or to onResp. onResp reports code 23
 * to MNWSDK on success and code 24 with a message for every other outcome, then finishes the
 * activity.
 */
package com.lorvera.rhsdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvera.rhsdk.MNWLogger;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.ShareConifg;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in initData during onCreate; onNewIntent uses it without a null check, so it depends on
     * onCreate having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        api = WXAPIFactory.createWXAPI(this, ShareConifg.getWechatAppid(), false);
        // Passing this as the handler is what routes the share result into onReq or onResp below.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one rather than the
        // intent that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        MNWLogger.getInstance().d("WXEntryActivity onReq --> transaction:"+baseReq.transaction+",openId:"+baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        MNWLogger.getInstance().e("WXEntryActivity onResp --> errCode:"+baseResp.errCode+",errStr:"+baseResp.errStr);
        // Cancel and auth-denied both report code 24 like the default branch; only the message
        // differs, and the default message carries the raw errCode and errStr.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK://[ 0] 成功
                MNWSDK.getInstance().onResult(23,"分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://[-2] 用户取消
                MNWSDK.getInstance().onResult(24,"取消分享");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://[-4]
                MNWSDK.getInstance().onResult(24,"分享被拒绝");
                break;
            default:
                MNWSDK.getInstance().onResult(24,"分享失败，errorCode:"+baseResp.errCode+",errorMsg:"+baseResp.errStr);
                break;
        }
        // Reached on every branch, so the activity only lives long enough to relay one response.
        finish();
    }
}
