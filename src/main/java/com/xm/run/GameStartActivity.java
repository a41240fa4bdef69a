/*
 * Launch screen that shows a privacy dialog on first launch and otherwise goes straight to
 * KuthumbBaseActivity. onCreate sets up a fullscreen layout and has ConfigTool cache its config
 * text. checkFirstLaunch then reads the "isfer" flag from the "is" preferences, which defaults to
 * true. Agreeing starts the next screen and stores false so later launches skip the dialog;
 * disagreeing kills the process.
 */
package com.xm.run;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.mini.fire.common.view.PrivacyDialog;

public class GameStartActivity extends Activity {
    private static final String TAG = "MiniSDKGR";
    private PrivacyDialog mPrivacyDialog;
    /**
     * Static reference set to the latest instance in onCreate.
     */
    public static Activity activity;
    // 定义编辑器
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.xm.run.sdk.R.layout.activity_main);
        ConfigTool.getInstance().InitConfigData(this);
        checkFirstLaunch();
    }

    private void checkFirstLaunch() {
        // 实例化
        SharedPreferences appData = getSharedPreferences("is", MODE_PRIVATE);
        // 第一个参数为key，第二个是默认值。is是文件名
        boolean isFirstLaunch = appData.getBoolean("isfer", true);
        // 实例化 编辑器
        editor = appData.edit();
        if (isFirstLaunch) {
            // 首次安装显示用户隐私政策
            showDialog();
        } else {
            // 直接跳转页面
            startActivity(new Intent(this, KuthumbBaseActivity.class));
            finish();
        }
    }

    private void showDialog() {
        if(mPrivacyDialog==null){
            mPrivacyDialog = new PrivacyDialog(this);
        }
        mPrivacyDialog.setCancelable(false);
        mPrivacyDialog.setEventAgree(() -> {
            startActivity(new Intent(GameStartActivity.this, KuthumbBaseActivity.class));
            finish();
            // The flag is written after finish(), which only schedules teardown, so commit still
            // runs and saves it synchronously.
            editor.putBoolean("isfer", false);
            // 保存
            editor.commit();
            mPrivacyDialog.dismiss();
        });
        mPrivacyDialog.setEventDisagree(()-> {
            // Declining ends the whole process and leaves the flag true, so the dialog appears
            // again on the next launch.
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        mPrivacyDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a dialog that is still showing is cancelled, so its window is not left attached
        // when the activity goes away.
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
            mPrivacyDialog.cancel();
            mPrivacyDialog = null;
        }
    }
}
