/*
 * Hosts a web page inside a layout built in code: a grey top bar holding one "返回游戏" button, above
 * a ProgressWebView. onCreate builds the views, configures the WebView, then loads the URL from
 * the "urlMSDK" extra when the "type" extra is OPEN_TYPE_MSDK. Links using the listed app schemes
 * or platformapi/startapp are handed to other apps through intents. Other links are reloaded with
 * an extra Referer header. Leaving the page runs a worker-thread task that passes the static goPay
 * callback to PayOrderTast and finishes; this happens on the button, on a back press with no
 * history, on a new intent and on destroy.
 */
package com.lorvera.rhsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minitech.minicore.thread.ThreadService;
import com.lorvera.rhsdk.MNWLogger;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.bean.UConfigs;
import com.lorvera.rhsdk.pay.PayOrderTast;
import com.lorvera.rhsdk.utils.ResourceHelper;
import com.lorvera.rhsdk.utils.phone.PhoneWindowManagerUtils;
import com.lorvera.rhsdk.verify.interfaces.IPayStateByGone;
import com.lorvera.rhsdk.view.ProgressWebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity implements OnClickListener {
    /**
     * Static, so it is shared by every instance. Whatever setGoPay last stored is what each exit
     * path hands to PayOrderTast, and nothing in this class clears it.
     */
    static IPayStateByGone goPay;
    /**
     * Matched against the "type" extra in loadForURL. 10001 loads urlMSDK and 10002 loads nothing.
     * Any other value, including the default 0 when the extra is missing, shows the error tip.
     */
    public static final int OPEN_TYPE_MSDK = 10001;
    public static final int OPEN_TYPE_OTHERS = 10002;
    /**
     * Created in initWebView before the WebViewClient is attached, so the page callbacks always
     * find it non-null.
     */
    BaseFunction baseFunction;


    /**
     * Created in onCreate before setContentViews adds it to the LinearLayout; later code casts its
     * layout params to LinearLayout.LayoutParams.
     */
    ProgressWebView pWebView;//自定义webView
    /**
     * 加载自定义WebView组件,并且对组件进行初始化
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which runs inside setContentViews; requesting a window
        // feature after content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        pWebView = new ProgressWebView(this);
        // Must run before initWebView: adding pWebView to the LinearLayout is what gives it
        // LinearLayout.LayoutParams, and initWebView's cast depends on those params.
        setContentViews();
        initWebView();
        loadForURL();// 根据传过来的参数进行url加载


    }

    private void setContentViews() {

        LinearLayout layout = new LinearLayout(this.getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Top bar: a full-width, content-height RelativeLayout whose only child is the button
        // wrapper aligned to the right edge.
        RelativeLayout Top = new RelativeLayout(this
                .getApplicationContext());
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout button_layout = new RelativeLayout(this
                .getApplicationContext());
        RelativeLayout.LayoutParams buttonContentParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Button button = new Button(this.getApplicationContext());
        button.setText("\t返回游戏\t");
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        // onClick does not inspect which view was clicked, so this listener alone triggers the
        // exit path.
        button.setOnClickListener(this);
        button.setBackgroundColor(Color.parseColor("#999999"));
        button.setId(38);
        buttonContentParams.setMargins(5, 5, 5, 5);
        buttonContentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button_layout.setLayoutParams(buttonContentParams);
        button_layout.addView(button);
        Top.setLayoutParams(topParams);
        Top.setBackgroundColor(Color.parseColor("#666666"));
        Top.addView(button_layout);

        layout.addView(Top);
        layout.addView(pWebView);
        layout.setBackgroundColor(Color.WHITE);

        this.setContentView(layout);
        // Sets the WebView height from PhoneWindowManagerUtils; initWebView later overwrites it
        // with the display-metrics height, so that second value is the one in effect.
        editWebViewHeight();
    }

    private void editWebViewHeight() {
        PhoneWindowManagerUtils phoneInfoUtils = PhoneWindowManagerUtils.getInstance(MNWSDK.getInstance().getContext());
        int heightPixels = phoneInfoUtils.getWindowHeight();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        layoutParams.height = heightPixels;
        pWebView.setLayoutParams(layoutParams);
    }

    private void initWebView() {
        // Lets media autoplay without a user gesture and pins text zoom at 100 percent.
        pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        pWebView.getSettings().setTextZoom(100);

        pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        pWebView.getSettings().setBuiltInZoomControls(true);
        pWebView.getSettings().setJavaScriptEnabled(true);
        pWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置自适应屏幕，两者合用
        pWebView.getSettings().setUseWideViewPort(true);
        pWebView.getSettings().setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE every load goes to the network.
        pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        pWebView.setVerticalScrollBarEnabled(false);
        //支持通过JS打开新窗口
        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        pWebView.getSettings().setDomStorageEnabled(true);
        // Downloads are not handled in the WebView; the URL goes to whatever app handles
        // ACTION_VIEW. If no app can take it, the exception is silently swallowed.
        pWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {

                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        // Exposes back2Game and wechatMiniPay to page scripts as the global object "Javascript".
        // The bridge's context comes from MNWSDK, while its finish call ends this activity.
        pWebView.addJavascriptInterface(new JavascriptInterface(MNWSDK.getInstance().getContext()), "Javascript");

//---------------动态计算当前webView的高度---------------------------//
        int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        layoutParams.height = heightPixels;
        pWebView.setLayoutParams(layoutParams);
//---------------动态计算当前webView的高度---------------------------//


        MNWLogger.getInstance().i("-------------new BaseFunction()--------------");
        baseFunction = new BaseFunction();
        pWebView.setWebViewClient(new WebViewClient() {//WebViewClient帮助WebView去处理一些页面控制和请求通知
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest url) {
                String webURL = url.getUrl().toString();
                try {
                    String[] appUrlSchemes = {"tel:", "alipays:", "upwrp:", UConfigs.FLAG, "weixin://"};
                    for (String appUrlScheme : appUrlSchemes) {
                        if (webURL.startsWith(appUrlScheme)) {
                            // When no installed app can take the intent, startActivity throws. The
                            // install tip is then shown, and true is still returned so the WebView
                            // never tries to render the app scheme.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(webURL));
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                ResourceHelper.showTipStr(WebViewActivity.this, "请先安装客户端App后再支付！");
                                return true;
                            }
                        }
                    }
                    if(parseScheme(webURL)){
                        Intent intent;
                        try {
                            // URI_INTENT_SCHEME parses "intent:"-style URIs. Adding BROWSABLE and
                            // clearing the component limits the launch to apps that accept
                            // browsable links, rather than any component the page names.
                            intent = Intent.parseUri(webURL, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            ResourceHelper.showTipStr(WebViewActivity.this, "请先安装客户端App后再支付！");
                            return true;
                        }
                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://sdk.portal.example");
                    // Returning true after loading here stops the WebView from also loading the
                    // original request, so every ordinary link carries the Referer header.
                    wv.loadUrl(webURL, extraHeaders);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning false lets the WebView load the URL itself.
                    return false;
                }
            }

            /**
             * 通过原生api弹出对话框提示加载进度
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    MNWLogger.getInstance().i("-------------onPageFinished()--------------" + baseFunction);
                    // Closes the dialog opened in onPageStarted.
                    baseFunction.hideProgressDialog(WebViewActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                try {
                    super.onPageStarted(webView, url, bitmap);
                    MNWLogger.getInstance().i("-------------onPageStarted()--------------" + baseFunction);
                    baseFunction.showProgressDialog(WebViewActivity.this, "努力加载中…");
                    //防止加载时间过长，导致本地加载进度条无限展示，添加了一个启动一个6秒的定时任务
                    ThreadService.get().mainThread().postDelayed(() -> {
                        MNWLogger.getInstance().i("baseFunction进度框在定时器作用下进行隐藏");
                        baseFunction.hideProgressDialog(WebViewActivity.this);
                    }, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On platforms that call the WebResourceRequest overload above, this legacy overload
            // is not used; here it leaves loading to the WebView.
            @Override
            @Deprecated
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        pWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * The second branch also covers the first. For example, "x/platformapi%2Fstartapp" has no
     * "platformapi/startapp" substring but still returns true because both words appear.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (url.contains("platformapi") && url.contains("startapp")) {
            return true;
        } else {
            return false;
        }
    }

    private void loadForURL() {
        // The "type" extra is read afresh for each comparison. When type is 10001, urlMSDK must be
        // present, because trim on a null extra throws.
        if (getIntentTYPEData() == OPEN_TYPE_MSDK) {
            pWebView.loadUrl(this.getIntentURLData().trim());
        } else if (getIntentTYPEData() == OPEN_TYPE_OTHERS) {
            // 此类型无需加载url
        } else {
            ResourceHelper.showTipStr(this.getApplicationContext(), "提示：支付出错,请及时联系相关客服人员");
        }
    }

    /**
     * @return 获取URL参数
     */
    private String getIntentURLData() {
        return getIntent().getStringExtra("urlMSDK");
    }

    private Integer getIntentTYPEData() {
        return getIntent().getIntExtra("type", 0);
    }

    /**
     * Inner rather than static, so finish() inside back2Game ends the enclosing WebViewActivity.
     */
    public class JavascriptInterface {

        private Activity context;

        public JavascriptInterface(Activity context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void back2Game() {
            // Bridge methods are called on a WebView background thread, so finish is posted to the
            // UI thread.
            if (context != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        /**
         * js method
         *
         * @param tokenId
         * @param appId
         * @param miniProgramId
         * @param miniProgramType
         */
        @android.webkit.JavascriptInterface
        public void wechatMiniPay(String tokenId, String appId, String miniProgramId, String miniProgramType) {
            // With a null context the method returns before building the map or calling anything.
            if (context != null) {
                MNWLogger.getInstance().e("tokenId=YY:");
            } else {
                MNWLogger.getInstance().e("context=null:");
                return;
            }
            Map<String, String> map = new HashMap<>();
            MNWLogger.getInstance().i("tokenId received");
            MNWLogger.getInstance().i("appId:" + appId);
            MNWLogger.getInstance().i("miniProgramId:" + miniProgramId);
            MNWLogger.getInstance().i("miniProgramType:" + miniProgramType);
            map.put("token_id", tokenId);
            map.put("appId", appId);
            map.put("miniProgramId", miniProgramId);
            map.put("miniProgramType", miniProgramType);
            //通过反射调用com.login.sdk.IWechatMiniPays的getIMiniPays发起微信小程序支付

            try {
                // The class is resolved by name at runtime. When it is absent,
                // ClassNotFoundException reaches the catch and the "无法支付" tip is shown. The class
                // needs an accessible no-argument constructor and a getIMiniPays(Activity, Map)
                // method, which receives this activity and the four-entry map.
                Class wechatMini = Class.forName("com.login.sdk.IWechatMiniPays");
                if (wechatMini != null) {
                    Method getIMiniPays = wechatMini.getDeclaredMethod("getIMiniPays", Activity.class, Map.class);
                    getIMiniPays.setAccessible(true);
                    Object o = wechatMini.newInstance();
                    getIMiniPays.invoke(o, WebViewActivity.this, map);
                }
            } catch (Exception e) {
                ResourceHelper.showTipStr(WebViewActivity.this.getApplicationContext(), "无法支付，请联系客服人员");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback hand-off runs on a worker thread, not in the lifecycle callback itself.
        ThreadService.get().workThreads().execute(new Runnable() {
            @Override
            public void run() {
                PayOrderTast.getInstance().getIPayStateCallback(WebViewActivity.getGoPay());
                WebViewActivity.this.finish();
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to a running instance ends the page the same way as the other
        // exits.
        ThreadService.get().workThreads().execute(new Runnable() {
            @Override
            public void run() {
                PayOrderTast.getInstance().getIPayStateCallback(WebViewActivity.getGoPay());
                WebViewActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 重写返回键方法
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not just back, turns on MNWLogger.DEBUG_MODES as a side effect.
        MNWLogger.DEBUG_MODES = true;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // With page history, back only navigates within the WebView and the event is consumed.
        // Otherwise the exit task runs, and the default back handling also proceeds.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pWebView.canGoBack()) {
            pWebView.goBack();
            return true;
        } else {
            ThreadService.get().workThreads().execute(new Runnable() {
                @Override
                public void run() {
                    PayOrderTast.getInstance().getIPayStateCallback(WebViewActivity.getGoPay());
                    WebViewActivity.this.finish();
                }
            });
            return super.onKeyDown(keyCode, event);

        }
    }


    @Override
    public void onClick(View v) {
        ThreadService.get().workThreads().execute(new Runnable() {
            @Override
            public void run() {
                PayOrderTast.getInstance().getIPayStateCallback(WebViewActivity.getGoPay());
                WebViewActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored.
        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        String str = extras != null ? extras.getString("resultCode") : null;
        if (!TextUtils.isEmpty(str)) {
            str.equalsIgnoreCase("success");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Read by every exit path when it hands the callback to PayOrderTast.
     */
    public static IPayStateByGone getGoPay() {
        return goPay;
    }

    /**
     * 设置go_pay
     *
     * @param goPay
     */
    public static void setGoPay(IPayStateByGone goPay) {
        WebViewActivity.goPay = goPay;
    }
}
