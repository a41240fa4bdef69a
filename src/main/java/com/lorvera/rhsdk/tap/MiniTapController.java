/*
 * Wraps the TapTap SDK behind a lazily created singleton. init configures the SDK, with logging
 * switched by isDebug. sendOauthRequest starts a login with the "basic_info" scope; on success it
 * reads the current account and passes its token fields and ids to the caller as a JSON string.
 * logout and update forward to the SDK. Results reach callers only through TapApiCallback, whose
 * methods all default to no-ops; every call site checks for a null callback, and a null callback
 * simply receives nothing.
 */
package com.lorvera.rhsdk.tap;

import android.app.Activity;
import android.content.Context;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.update.TapTapUpdate;

import org.json.JSONObject;

public class MiniTapController {

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches Holder, and JVM class
     * initialization makes that one-time construction thread-safe without locking.
     */
    private static class Holder {
        private static final MiniTapController INSTANCE = new MiniTapController();
    }

    public static MiniTapController getInstance() {
        return Holder.INSTANCE;
    }

    private MiniTapController() {

    }

    public void init(Context context, String clientId, String clientToken, boolean isDebug) {
        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(clientId,clientToken, 0);
        tapTapSdkOptions.setEnableLog(isDebug);
        TapTapSdk.init(context,tapTapSdkOptions);
    }

    public void sendOauthRequest(Activity activity,TapApiCallback tapApiCallback) {
        TapTapLogin.loginWithScopes(activity, new String[]{"basic_info"}, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                // The account passed to onSuccess is not used; getAccount re-reads the current
                // account from TapTapLogin instead.
                getAccount(tapApiCallback);
            }

            @Override
            public void onFail(TapTapException exception) {
                if(tapApiCallback != null) tapApiCallback.onLoginFail("Tap登录失败:"+exception.getMessage());
            }

            @Override
            public void onCancel() {
                if(tapApiCallback != null) tapApiCallback.onLoginCancel();
            }
        });
    }

    /**
     * Reports exactly one of three outcomes. A null current account gives onLoginFail with the
     * "TapAccount为空" message. Any exception while reading fields gives onLoginFail with the
     * exception text; for example, a null access token makes getKid throw a NullPointerException.
     * Otherwise onLoginSuccess receives the JSON.
     */
    private void getAccount(TapApiCallback tapApiCallback) {
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        if (account != null) {
            try {
                AccessToken accessToken = account.getAccessToken();
                String kid = accessToken.getKid();
                String macKey = accessToken.getMacKey();
                String tokenType = accessToken.getTokenType();
                String macAlgorithm = accessToken.getMacAlgorithm();

                String openId = account.getOpenId();
                String unionId = account.getUnionId();

                // Output keys are kid, mac_key, token_type, mac_algorithm, openId and unionId.
                // org.json's put drops a key whose value is null, so a null unionId leaves that
                // key out of the string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("kid",kid);
                jsonObject.put("mac_key",macKey);
                jsonObject.put("token_type",tokenType);
                jsonObject.put("mac_algorithm",macAlgorithm);
                jsonObject.put("openId",openId);
                jsonObject.put("unionId",unionId);

                if(tapApiCallback != null)
                    tapApiCallback.onLoginSuccess(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                if(tapApiCallback != null)
                    tapApiCallback.onLoginFail("Tap登录失败:用户数据获取异常:"+e.getMessage());
            }
        } else {
            if(tapApiCallback != null)
                tapApiCallback.onLoginFail("Tap登录失败:TapAccount为空");
        }
    }

    public void logout(){
        TapTapLogin.logout();
    }

    public void update(Activity activity, TapApiCallback tapApiCallback) {
        // This lambda is the only path back to the caller; no other update outcome reaches
        // TapApiCallback from this method.
        TapTapUpdate.updateGame(activity, () -> {
            if(tapApiCallback != null) tapApiCallback.onUpdateCancel();
        });
    }

    /**
     * Every method has an empty default body, so an implementation overrides only the outcomes it
     * cares about.
     */
    public interface TapApiCallback{
        default void onLoginSuccess(String accountJson){}
        default void onLoginFail(String errorMessage){}
        default void onLoginCancel(){}
        default void onUpdateCancel(){}
    }
}
