/*
 * Drives the TapTap login controller under Robolectric and records every callback result as a
 * string in one list, so each test checks results by position. The login test covers failure
 * before init, two sign-ins after init with their account fields, and logout clearing the current
 * account. The update test covers the cancel report.
 */
package com.lorvera.rhsdk.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taptap.sdk.login.TapTapLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiniTapControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    /**
     * Each callback kind is recorded in its own form, so the list shows which path ran: the raw
     * account JSON, a "fail " prefix, or a fixed cancel string.
     */
    private final MiniTapController.TapApiCallback callback = new MiniTapController.TapApiCallback() {
        public void onLoginSuccess(String accountJson) { results.add(accountJson); }
        public void onLoginFail(String errorMessage) { results.add("fail " + errorMessage); }
        public void onUpdateCancel() { results.add("update cancelled"); }
    };

    @Test
    public void loginFailsBeforeInitThenSignsInAndLogsOut() throws Exception {
        MiniTapController tap = MiniTapController.getInstance();
        tap.sendOauthRequest(activity, callback);
        assertTrue(results.get(0), results.get(0).startsWith("fail Tap登录失败:"));

        tap.init(activity, "client-id", "client-token", true);
        tap.sendOauthRequest(activity, callback);
        tap.sendOauthRequest(activity, callback);
        JSONObject first = new JSONObject(results.get(1));
        JSONObject second = new JSONObject(results.get(2));
        for (String key : new String[]{"kid", "mac_key", "token_type", "mac_algorithm", "openId", "unionId"}) {
            assertTrue(key, first.getString(key).length() > 0);
        }
        // Two sign-ins in a row must give different openIds, and the SDK's current account must
        // match the second one.
        assertNotEquals(first.getString("openId"), second.getString("openId"));
        assertEquals(second.getString("openId"), TapTapLogin.getCurrentTapAccount().getOpenId());

        tap.logout();
        assertNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void updateReportsCancel() {
        MiniTapController.getInstance().update(activity, callback);
        assertEquals("update cancelled", results.get(0));
    }
}
