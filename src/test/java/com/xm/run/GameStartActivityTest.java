/*
 * Covers the launch screen's consent flow. The first launch shows PrivacyDialog; agreeing saves
 * consent and opens the game screen, disagreeing kills the process without saving, and a launch
 * with saved consent skips the dialog. It also opens the policy and agreement pages from the
 * links, checks that the game screen starts the SDK, and opens the backup start screen.
 */
package com.xm.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.ShareConifg;
import com.mini.fire.common.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameStartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric gives each test fresh preferences, so this launch is always a first launch and
     * must show the dialog.
     */
    private Dialog launchFirstTime() {
        Robolectric.buildActivity(GameStartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent nextStarted(Class<? extends Activity> expected) {
        // Checks only the started class name and returns the intent, so callers can read its
        // extras or launch it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstLaunchAgreeOpensGameAndSavesConsent() {
        Dialog dialog = launchFirstTime();
        dialog.findViewById(R.id.but_ok).performClick();

        nextStarted(KuthumbBaseActivity.class);
        assertTrue(GameStartActivity.activity.isFinishing());
        assertFalse(dialog.isShowing());
        // Consent is saved as isfer = false in the "is" preferences; the default of true in this
        // read makes a missing key fail the check.
        assertFalse(app.getSharedPreferences("is", 0).getBoolean("isfer", true));
    }

    @Test
    public void disagreeKillsProcessWithoutSavingConsent() {
        launchFirstTime().findViewById(R.id.but_return).performClick();

        // Disagree must kill the current process, write no isfer key and start no activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(app.getSharedPreferences("is", 0).contains("isfer"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesStraightToGame() {
        // A saved isfer = false counts as earlier consent, so no dialog appears and the game
        // screen starts at once.
        app.getSharedPreferences("is", 0).edit().putBoolean("isfer", false).commit();
        GameStartActivity activity = Robolectric.buildActivity(GameStartActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        nextStarted(KuthumbBaseActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinksShowPolicyAndAgreement() {
        Dialog dialog = launchFirstTime();
        // Each row gives the link's view id, the extra it must send, and the heading the shown
        // text must start with.
        for (Object[] link : new Object[][]{{R.id.YinSi, "policy", "隐私政策"}, {R.id.YongHu, "agreement", "用户协议"}}) {
            dialog.findViewById((int) link[0]).performClick();
            Intent intent = nextStarted(showPrivacyActivity.class);
            assertEquals(link[1], intent.getStringExtra("Viewstr"));

            Activity page = Robolectric.buildActivity(showPrivacyActivity.class, intent).setup().get();
            // The first text read from the page's view tree must start with that heading.
            String shown = StartApp.texts(page.getWindow().getDecorView()).get(0);
            assertTrue(shown, shown.startsWith((String) link[2]));
        }
    }

    @Test
    public void gameScreenStartsSdkAndShowsItsResults() {
        launchFirstTime().findViewById(R.id.but_ok).performClick();
        Activity game = Robolectric.buildActivity(KuthumbBaseActivity.class, nextStarted(KuthumbBaseActivity.class)).setup().get();

        // The game screen must register itself as the SDK's context and copy the WeChat app id
        // from the config into ShareConifg.
        assertSame(game, MNWSDK.getInstance().getContext());
        assertEquals("wx1a2b3c4d5e6f7a8b", ShareConifg.getWechatAppid());
        // A result sent to the SDK reaches the game's callback, which posts a "code:msg" toast to
        // the main looper.
        MNWSDK.getInstance().onResult(25, "支付成功");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25:支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupStartScreenOpens() {
        Activity activity = Robolectric.buildActivity(GameStartActivityBackups.class).setup().get();

        assertEquals(Arrays.asList("Mini Run"), StartApp.texts(activity.getWindow().getDecorView()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
