/* Stand-in for the TapTap SDK, which no registry here serves: only what MiniTapController calls. */
package com.taptap.sdk.login;

public class TapTapAccount {
    private final AccessToken accessToken;
    private final String openId;
    private final String unionId;

    TapTapAccount(AccessToken accessToken, String openId, String unionId) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.unionId = unionId;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
