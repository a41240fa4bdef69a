/*
 * Checks how WeChat answers turn into SDK results. Each test starts an entry activity with a
 * response bundle built the way WeChat sends it, then reads the toast the game screen shows for
 * the result. Share, login and pay answers each map to their own pair of result codes, and the
 * activity must finish after any answer.
 */
package com.xm.mini.run.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xm.run.ConfigTool;
import com.xm.run.KuthumbBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startGameAndSdk() {
        // Starting the game screen inits the SDK with a callback that toasts "code:msg", which is
        // the string each test compares.
        ConfigTool.getInstance().InitConfigData(app);
        Robolectric.buildActivity(KuthumbBaseActivity.class).setup();
    }

    /** Starts the entry activity with the answer as WeChat sends it; returns the result shown. */
    private String answer(Class<? extends Activity> entry, BaseResp resp, int errCode, String errStr) {
        resp.errCode = errCode;
        resp.errStr = errStr;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields as extras, so the launched activity can rebuild the
        // same response.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx1a2b3c4d5e6f7a8b";
        // The extras copy a message from the WeChat package: token key, SDK version, sender
        // package, content, and a checksum extra made by b.a from that content, version and
        // package.
        Intent intent = new Intent(app, entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"));
        Activity activity = Robolectric.buildActivity(entry, intent).setup().get();
        // Every answer, whether handled as success or failure, must finish the entry activity
        // during setup.
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shareAnswers() {
        assertEquals("23:分享成功", answer(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK, null));
        assertEquals("24:取消分享", answer(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // An auth-denied share answer is reported as code 24 with its own text, apart from cancel
        // and generic failure.
        assertEquals("24:分享被拒绝", answer(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("24:分享失败，errorCode:-1,errorMsg:busy",
                answer(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_COMM, "busy"));
    }

    @Test
    public void loginAnswers() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "AUTH-CODE-1";
        // Login answers also go through WXEntryActivity: success gives 21 with the auth code as
        // the message, and failure gives 22 with the error code and errStr.
        assertEquals("21:AUTH-CODE-1", answer(WXEntryActivity.class, resp, BaseResp.ErrCode.ERR_OK, null));
        assertEquals("22:登录失败，errorCode:-4,errorMsg:denied",
                answer(WXEntryActivity.class, new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED, "denied"));
    }

    @Test
    public void payAnswers() {
        // Pay answers go to WXPayEntryActivity and give 25 on success, or 26 on cancel and on any
        // other error.
        assertEquals("25:支付成功", answer(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_OK, null));
        assertEquals("26:取消支付", answer(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("26:支付失败，errorCode:-1,errorMsg:no money",
                answer(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_COMM, "no money"));
    }
}
