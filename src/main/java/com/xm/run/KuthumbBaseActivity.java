package com.xm.run;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.ShareConifg;
import com.lorvera.rhsdk.utils.ResourceHelper;

/**
 * Stand-in for the game's own activity: the game engine is not part of this project. It shows a
 * placeholder screen and starts the SDK as the game does.
 */
public class KuthumbBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // GameStartActivity loaded dataconfig.txt before starting this activity.
        ShareConifg.setWechatAppid(ConfigTool.getInstance().GetConfigData("wechat_appid"));
        MNWSDK.getInstance().init(this, (code, msg) -> ResourceHelper.showTipStr(this, code + ":" + msg));
    }
}
