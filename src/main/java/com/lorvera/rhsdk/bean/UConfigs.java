package com.lorvera.rhsdk.bean;

public class UConfigs {
    // One more payment app's URL scheme that the pay page hands on to that app.
    public static final String FLAG = "mqqapi://";
}
