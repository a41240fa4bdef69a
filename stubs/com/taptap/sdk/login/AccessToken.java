/* Stand-in for the TapTap SDK, which no registry here serves: only what MiniTapController calls. */
package com.taptap.sdk.login;

public class AccessToken {
    private final String kid;
    private final String macKey;

    AccessToken(String kid, String macKey) {
        this.kid = kid;
        this.macKey = macKey;
    }

    public String getKid() {
        return kid;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getTokenType() {
        return "mac";
    }

    public String getMacAlgorithm() {
        return "hmac-sha-1";
    }
}
