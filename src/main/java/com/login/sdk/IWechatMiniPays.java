package com.login.sdk;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * WeChat mini-program pay; WebViewActivity finds it by name and calls getIMiniPays.
 */
public class IWechatMiniPays {

    /**
     * @param map token_id, appId, miniProgramId and miniProgramType from the pay page
     */
    public void getIMiniPays(Activity activity, Map<String, String> map) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, map.get("appId"), false);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = map.get("miniProgramId");
        req.miniprogramType = Integer.parseInt(map.get("miniProgramType"));
        req.path = "?token_id=" + map.get("token_id");
        if (!api.sendReq(req)) {
            throw new IllegalStateException("WeChat did not take the mini program request");
        }
    }
}
