/*
 * The test grants location permissions, sets a last known GPS location and starts the server on
 * port 18080 before launching anything, and stops the server in finally whatever happens. It
 * launches the app's launcher activity and accepts the privacy dialog. It then waits until an
 * activity start is recorded and builds that activity itself, because Robolectric records started
 * activities but does not launch them. Every screen passes through shoot, which settles pending
 * work, lays out the view if needed, draws it to a PNG and writes its visible texts beside it.
 */
package com.bravador.world;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvoria.jiejing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start command (README): runs the app in its host, Robolectric, as a user starts it, from the
 * launcher intent against the backend stand-in; agrees to the privacy dialog, reaches MainActivity and
 * opens its four tabs, writing a screenshot and the texts of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {
    private final File dir = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granting the permissions up front means no permission prompt blocks the launch.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9087);
            fix.setLongitude(116.3975);
            fix.setTime(System.currentTimeMillis());
            // The last known location is set on the shadow LocationManager, so any code asking for
            // it gets this one without a real provider.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            dir.mkdirs();

            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class is resolved by name from the launcher intent, so the test follows whatever
            // activity the manifest declares as launcher. setup drives it through create, start
            // and resume.
            Activity welcome = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            shoot("welcome", welcome.getWindow().getDecorView());
            // The privacy dialog is expected to be the latest dialog shown. If it is missing,
            // privacy is null and the next line throws.
            Dialog privacy = ShadowDialog.getLatestDialog();
            shoot("privacy-dialog", privacy.getWindow().getDecorView());
            privacy.findViewById(R.id.tvAgree).performClick();

            Intent next = null;
            // The loop polls for up to 15 seconds of wall time. Each round advances the main
            // looper by 20 ms and also sleeps 20 ms, so work on background threads has time to
            // post back.
            for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                next = shadowOf(welcome).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError("MainActivity was not reached");
            // The recorded intent only names the next activity, so it is built and set up here in
            // the same way as the welcome screen.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ViewGroup tabs = main.findViewById(R.id.layBottomTab);
            String[] names = {"home", "hometown", "world", "me"};
            // names must hold an entry for every child of the tab bar, in order. Each click is
            // followed by settle, and then by a screenshot of the whole window.
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                settle();
                shoot("main-" + names[i], main.getWindow().getDecorView());
            }
            System.out.println("Screens written to " + dir.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Lets background loads post their results to the main thread. */
    private static void settle() throws InterruptedException {
        // Fifty rounds give about one second of both looper time and real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private void shoot(String name, View root) throws IOException, InterruptedException {
        settle();
        // A width of 0 means the view was never laid out. It is measured within 720 by 1480
        // pixels, which equals 360dp by 740dp at xhdpi's 2× scale and matches the test's
        // qualifiers.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Filling with white first keeps transparent regions white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // The counter keeps the files in shooting order, for example 01-welcome, 02-privacy-dialog
        // and 03-main-home.
        String file = String.format("%02d-%s", ++shots, name);
        try (FileOutputStream out = new FileOutputStream(new File(dir, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, file + ".txt"), "UTF-8")) {
            collectTexts(root, texts);
        }
    }

    private static void collectTexts(View view, PrintWriter out) {
        // A view that is not shown is skipped together with its whole subtree, so hidden pages add
        // no text.
        if (!view.isShown()) return;
        // Texts are written depth-first in child order, one per line, and empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
