/*
 * Fullscreen launch screen whose privacy dialog is an AlertDialog built over the
 * dialog_privacy_show layout. onCreate sets activity_main and calls checkFirstLaunch, which reads
 * the "isfer" flag from the "is" preferences and prepares an editor. showDialog wires the dialog's
 * views. The return button dismisses it and closes the activity. The two text links open
 * showPrivacyActivity with a "Viewstr" extra naming which page to show.
 */
package com.xm.run;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class GameStartActivityBackups extends Activity {
    private static final String TAG = "MiniSDKGR";
    /**
     * Static reference set to the latest instance in onCreate.
     */
    public static Activity activity;

    private Window window = null;
    SharedPreferences sharedPreferences;
    AlertDialog dialog;
    // 定义编辑器
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        checkFirstLaunch();
    }

    private void checkFirstLaunch() {
        // 实例化
        SharedPreferences appData = getSharedPreferences("is", MODE_PRIVATE);
        appData.getBoolean("isfer", true);
        // 实例化 编辑器
        editor = appData.edit();
    }


    /**
     * Builds a non-cancelable privacy dialog from dialog_privacy_show. The listeners are attached
     * after show() because they close over privacyDialog, the instance that is shown.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alert_message);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show,null);
        builder.setView(view);
        TextView butOk=view.findViewById(R.id.but_ok);
        TextView butReturn=view.findViewById(R.id.but_return);
        TextView yinSi=view.findViewById(R.id.YinSi);
        TextView yongHu=view.findViewById(R.id.YongHu);
        builder.setCancelable(false);
        builder.create();
        AlertDialog privacyDialog = builder.show();
        // Clearing the decor background leaves only the inflated layout's own background visible.
        privacyDialog.getWindow().getDecorView().setBackground(null);
        butReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Only the dialog and this activity close; no preference is written here.
                finish();
            }
        });
        yinSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameStartActivityBackups.this, showPrivacyActivity.class);
                // The "Viewstr" extra tells the two links apart: "policy" here, "agreement" below;
                // the dialog stays open behind the new screen.
                intent.putExtra("Viewstr", "policy");
                startActivity(intent);
            }
        });
        yongHu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameStartActivityBackups.this, showPrivacyActivity.class);
                intent.putExtra("Viewstr", "agreement");
                startActivity(intent);
            }
        });
    }
}
