package com.lorvera.rhsdk.login.wx;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.share.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat sends login and share answers to one entry activity: login answers are read here,
 * share answers by WXEntryActivity.
 */
public class WXAuthActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        if (!(baseResp instanceof SendAuth.Resp)) {
            super.onResp(baseResp);
            return;
        }
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            MNWSDK.getInstance().onResult(21, ((SendAuth.Resp) baseResp).code);
        } else {
            MNWSDK.getInstance().onResult(22, "登录失败，errorCode:" + baseResp.errCode + ",errorMsg:" + baseResp.errStr);
        }
        finish();
    }
}
