package com.bravador.world.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts screens with the intents their callers send, and waits for work done off the main thread. */
final class Screens {

    /** Runs the caller's start code from an activity and starts the activity it asked for. */
    static <A extends Activity> ActivityController<A> startedBy(Class<A> type, Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }

    /** Whether a TextView under the view shows exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
