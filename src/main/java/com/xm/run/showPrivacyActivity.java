/*
 * Builds its view in code, a padded TextView inside a ScrollView, filled from the text asset named
 * by the intent extra plus ".txt".
 */
package com.xm.run;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows assets/policy.txt or assets/agreement.txt, chosen by the "Viewstr" extra.
 */
public class showPrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // With no extra, the concatenation gives the name "null.txt".
        text.setText(ConfigTool.getInstance().ReadText(this, getIntent().getStringExtra("Viewstr") + ".txt"));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
