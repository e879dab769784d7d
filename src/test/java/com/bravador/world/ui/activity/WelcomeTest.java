/*
 * Launches the app through the package manager's launcher intent and drives the first-run
 * PrivacyPolicyDialog that WelcomeActivity shows. Agreeing must store isReadPrivacy, lead to a
 * successful auto-login, and then, after a delay on the looper clock, start MainActivity and
 * finish. Disagreeing must finish without storing consent. Both tests go through launch, which
 * also asserts that the launcher entry resolves to WelcomeActivity.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.ui.dialog.PrivacyPolicyDialog;
import com.lorvoria.jiejing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends ScreenTestSupport {

    /** The app started from its launcher entry, showing its first-run privacy dialog. */
    private WelcomeActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        // Setup runs through resume, by which point the privacy dialog must already be showing.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        assertTrue(privacyDialog().isShowing());
        return welcome;
    }

    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        return dialog;
    }

    @Test
    public void agreeingStoresTheConsentLoadsTheConfigsAndOpensMainAfterOneSecond() throws Exception {
        WelcomeActivity welcome = launch();
        // SystemClock under Robolectric follows the looper's simulated clock, which only advances
        // by idleFor below.
        long agreedAt = SystemClock.uptimeMillis();
        privacyDialog().findViewById(R.id.tvAgree).performClick();
        assertTrue((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));
        assertTrue(await(AutoLoginEvent.class).isSuccess());
        // Each poll advances simulated time by 10 ms, so the delayed start of MainActivity becomes
        // due and peekNextStartedActivity sees it without consuming it.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        // The bound shows that MainActivity started after a short simulated delay rather than when
        // the wait timed out.
        assertTrue(SystemClock.uptimeMillis() - agreedAt < 7000);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // isNeedPay reads true only once the configs have loaded after consent.
        assertTrue(CacheUtils.isNeedPay());
    }

    @Test
    public void disagreeingFinishesWithoutConsent() {
        WelcomeActivity welcome = launch();
        // Disagree finishes the screen and leaves isReadPrivacy at its false default.
        privacyDialog().findViewById(R.id.tvDisagree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));
    }
}
