/*
 * Entry activity for WeChat pay answers. Answers that are not pay answers go to WXEntryActivity's
 * handler. Pay answers become SDK result 25 on success, or 26 on cancel or any other error, and
 * the activity then finishes.
 */
package com.lorvera.rhsdk.pay.wx;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.share.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXPayActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        if (!(baseResp instanceof PayResp)) {
            super.onResp(baseResp);
            return;
        }
        // For example, errCode ERR_COMM with errStr "no money" gives code 26, and the text carries
        // -1 and "no money".
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                MNWSDK.getInstance().onResult(25, "支付成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                MNWSDK.getInstance().onResult(26, "取消支付");
                break;
            default:
                MNWSDK.getInstance().onResult(26, "支付失败，errorCode:" + baseResp.errCode + ",errorMsg:" + baseResp.errStr);
                break;
        }
        finish();
    }
}
