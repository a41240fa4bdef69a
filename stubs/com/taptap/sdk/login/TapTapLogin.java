/* Stand-in for the TapTap SDK, which no registry here serves: only what MiniTapController calls. */
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

/** Signs in a new account for the client that TapTapSdk.init set up, with fresh ids and token. */
public final class TapTapLogin {
    private static TapTapAccount currentAccount;

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        if (TapTapSdk.getOptions() == null) {
            callback.onFail(new TapTapException("TapTapSdk is not initialized"));
            return;
        }
        currentAccount = new TapTapAccount(new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString()),
                UUID.randomUUID().toString(), UUID.randomUUID().toString());
        callback.onSuccess(currentAccount);
    }

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    public static void logout() {
        currentAccount = null;
    }
}
