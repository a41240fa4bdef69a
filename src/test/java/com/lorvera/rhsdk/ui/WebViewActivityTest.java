/*
 * Runs the pay page WebViewActivity under Robolectric after starting the game screen, which loads
 * the config and inits the SDK so tips reach the toast. Tests cover which URL each open type
 * loads, and how links are either handed to other apps or loaded with a Referer header. They also
 * cover the loading dialog and its timeout, the JS bridge's close and WeChat mini-program calls,
 * and how often the pay-page-gone callback fires.
 */
package com.lorvera.rhsdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.xm.run.ConfigTool;
import com.xm.run.KuthumbBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts with no permits; each call of the pay-gone callback releases one, so a test can count
     * how many times it fired.
     */
    private final Semaphore pageGone = new Semaphore(0);

    @Before
    public void startGameAndSdk() {
        ConfigTool.getInstance().InitConfigData(app);
        Robolectric.buildActivity(KuthumbBaseActivity.class).setup();
        // Set before any page opens, so every close in every test releases a permit.
        WebViewActivity.setGoPay(pageGone::release);
    }

    private ActivityController<WebViewActivity> open(int type) {
        // The URL carries leading and trailing spaces; loadsPageByType expects the page to load it
        // trimmed.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("type", type)
                .putExtra("urlMSDK", " https://pay.example/order?id=7 ");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static String latestTip() {
        // showTipStr posts toasts to the main looper, so the looper is drained before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Calls the page's WebViewClient directly with a fake main-frame GET request and returns
     * whether the client took over the URL.
     */
    private static boolean follow(WebViewActivity page, String url) {
        WebViewClient client = shadowOf(page.pWebView).getWebViewClient();
        return client.shouldOverrideUrlLoading(page.pWebView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    @Test
    public void loadsPageByType() {
        assertEquals("https://pay.example/order?id=7", shadowOf(open(WebViewActivity.OPEN_TYPE_MSDK).get().pWebView).getLastLoadedUrl());
        // OPEN_TYPE_OTHERS loads nothing and shows no tip, while the unknown type 0 loads nothing
        // and shows the pay-error tip.
        assertNull(shadowOf(open(WebViewActivity.OPEN_TYPE_OTHERS).get().pWebView).getLastLoadedUrl());
        assertNull(latestTip());
        assertNull(shadowOf(open(0).get().pWebView).getLastLoadedUrl());
        assertEquals("提示：支付出错,请及时联系相关客服人员", latestTip());
    }

    @Test
    public void handsPayLinksToOtherAppsAndLoadsOthersWithReferer() {
        WebViewActivity page = open(WebViewActivity.OPEN_TYPE_MSDK).get();
        // The page must take each of these schemes and send it to another app as an ACTION_VIEW
        // intent carrying the exact URL.
        for (String url : new String[]{"tel:10086", "alipays://pay?x=1", "upwrp://pay", "mqqapi://pay", "weixin://wap/pay?x=1"}) {
            assertTrue(follow(page, url));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }

        assertTrue(follow(page, "intent://platformapi/startapp?appId=1#Intent;scheme=alipays;end"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?appId=1", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));

        // An ordinary https link stays in the WebView and is loaded with a Referer header, and no
        // activity starts.
        assertTrue(follow(page, "https://pay.example/next"));
        assertEquals("https://pay.example/next", shadowOf(page.pWebView).getLastLoadedUrl());
        assertEquals("https://sdk.portal.example", shadowOf(page.pWebView).getLastAdditionalHttpHeaders().get("Referer"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void payLinkWithNoAppToTakeItShowsTip() {
        WebViewActivity page = open(WebViewActivity.OPEN_TYPE_MSDK).get();
        // checkActivities makes startActivity throw when no activity resolves the intent, which is
        // the case where no app takes the pay link.
        shadowOf(app).checkActivities(true);

        assertTrue(follow(page, "alipays://pay?x=1"));
        assertEquals("请先安装客户端App后再支付！", latestTip());
    }

    @Test
    public void progressDialogShowsWhileLoading() {
        WebViewActivity page = open(WebViewActivity.OPEN_TYPE_MSDK).get();
        WebViewClient client = shadowOf(page.pWebView).getWebViewClient();

        // Calling onPageStarted and onPageFinished by hand shows and hides the progress dialog
        // without loading a real page.
        client.onPageStarted(page.pWebView, "https://pay.example/order", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        client.onPageFinished(page.pWebView, "https://pay.example/order");
        assertFalse(dialog.isShowing());

        client.onPageStarted(page.pWebView, "https://pay.example/slow", null);
        assertTrue(dialog.isShowing());
        // With no onPageFinished call, advancing the main looper six seconds must let the page's
        // timer hide the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void javascriptBack2GameClosesPage() {
        WebViewActivity page = open(WebViewActivity.OPEN_TYPE_MSDK).get();
        ((WebViewActivity.JavascriptInterface) shadowOf(page.pWebView).getJavascriptInterface("Javascript")).back2Game();
        // The page is checked for finishing only after the main looper has been drained.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
    }

    @Test
    public void everyCloseTellsPayStateCallback() throws Exception {
        ActivityController<WebViewActivity> controller = open(WebViewActivity.OPEN_TYPE_MSDK);
        WebViewActivity page = controller.get();

        // Five events are sent: volume-up, a click on the view with id 38, back, a new intent and
        // destroy. The callback must fire exactly four times within five seconds, with no fifth in
        // the following second.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        page.findViewById(38).performClick();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.newIntent(new Intent(app, WebViewActivity.class));
        controller.destroy();
        assertTrue(pageGone.tryAcquire(4, 5, TimeUnit.SECONDS));
        assertFalse(pageGone.tryAcquire(1, TimeUnit.SECONDS));
    }

    /** WeChat's side of a mini program launch: the SDK hands the request to this provider. */
    public static class WechatProvider extends ContentProvider {
        /**
         * Static, so the test can read the selection args of the last query after the request is
         * sent; the other provider methods do nothing.
         */
        static String[] lastArgs;

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            lastArgs = args;
            return null;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void wechatMiniPayOpensMiniProgramOrShowsTip() throws Exception {
        WebViewActivity page = open(WebViewActivity.OPEN_TYPE_MSDK).get();
        WebViewActivity.JavascriptInterface js =
                (WebViewActivity.JavascriptInterface) shadowOf(page.pWebView).getJavascriptInterface("Javascript");
        // Registers a WeChat package with a launcher activity, and the provider at its authority,
        // so the opensdk sees WeChat as installed.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        packages.installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(launcher);
        packages.addIntentFilterForActivity(launcher, filter);
        Robolectric.buildContentProvider(WechatProvider.class).create("com.tencent.mm.sdk.comm.provider");

        js.wechatMiniPay("T100", "wx1a2b3c4d5e6f7a8b", "gh_0123456789ab", "0");
        // The args hold, in order, the appId, the mini-program id, "?token_id=" plus the token,
        // the type, and an empty last field.
        assertArrayEquals(new String[]{"wx1a2b3c4d5e6f7a8b", "gh_0123456789ab", "?token_id=T100", "0", ""}, WechatProvider.lastArgs);
        // After the request is sent, WeChat's launcher activity is started and no tip appears.
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertNull(latestTip());

        // With an empty mini-program id the launch fails, and the page shows a contact-support tip
        // instead.
        js.wechatMiniPay("T100", "wx1a2b3c4d5e6f7a8b", "", "0");
        assertEquals("无法支付，请联系客服人员", latestTip());
    }
}
