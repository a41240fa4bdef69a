/*
 * Launches the app's launcher activity under Robolectric and prints the texts of whatever is in
 * front: the latest dialog if it is still showing, otherwise the activity's own window. Texts are
 * collected depth-first, in child order, by the recursive texts helper.
 */
package com.xm.run;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host, as the system does from the launcher, and prints what the screen
 * shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the package declares no launcher activity, this returns null and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the activity visible, so any dialog shown
        // during startup exists before the next line.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing decides which window is
        // read.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName() + (dialog != null ? " with " + dialog.getClass().getSimpleName() : ""));
        for (String text : texts(screen)) {
            System.out.println(text);
        }
    }

    /** The texts that a view and its children show, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are neither TextView nor ViewGroup, such as images, add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
