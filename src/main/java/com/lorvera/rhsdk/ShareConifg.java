/*
 * Keeps the WeChat app id in one static field, which stays null until setWechatAppid is called.
 */
package com.lorvera.rhsdk;

public class ShareConifg {
    private static String wechatAppid;

    public static String getWechatAppid() {
        return wechatAppid;
    }

    public static void setWechatAppid(String wechatAppid) {
        ShareConifg.wechatAppid = wechatAppid;
    }
}
