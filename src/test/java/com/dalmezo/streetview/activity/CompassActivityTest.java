/*
 * Feeds fake orientation readings into the compass screen through Robolectric's sensor manager
 * shadow and checks the text the screen shows, which is already updated right after each reading.
 * A click on the compass view toggles a lock that freezes the shown heading. The level tab reads
 * pitch from values[1] and roll from values[2] of the same sensor's events.
 */
package com.dalmezo.streetview.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.bravador.world.application.MyApplication;
import com.lorvoria.jiejing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    /**
     * The same sensor is registered with the manager and named as the source of every event, so
     * the activity's listener receives them.
     */
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    private CompassActivity activity;

    @Before
    public void startCompass() {
        shadowOf(sensors).addSensor(orientation);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        // Set before the activity is built so its coordinate texts use them: 0.9087° × 60 = 54.52′
        // and 0.52′ × 60 ≈ 31″, giving 39°54′31″; the negative longitude is shown as 西经
        // 116°23′51″.
        MyApplication.getInstance().getLocation().setLatitude(39.9087);
        MyApplication.getInstance().getLocation().setLongitude(-116.3975);
        activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void turn(float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(values).build());
    }

    private String read(float azimuth) {
        turn(azimuth);
        return text(R.id.degreeText);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void compassNamesTheSectorOfEachReadingAndHoldsItWhileLocked() {
        assertEquals("北纬 39°54′31″", text(R.id.latitudeText));
        assertEquals("西经 116°23′51″", text(R.id.longitudeText));
        assertEquals("北10°", read(10f));
        assertEquals("东北45°", read(45f));
        assertEquals("南180°", read(180f));
        assertEquals("西北300°", read(300f));
        // Headings are rounded to whole degrees, so 337.5 shows 338 and 359.6 shows 360 rather
        // than 0, both still in the 北 sector.
        assertEquals("北338°", read(337.5f));
        assertEquals("北360°", read(359.6f));
        // The first click locks the display, so a 90° reading still shows 北360°; the second click
        // unlocks it.
        activity.findViewById(R.id.compassView).performClick();
        assertEquals("北360°", read(90f));
        activity.findViewById(R.id.compassView).performClick();
        assertEquals("西南225°", read(225f));
    }

    @Test
    public void levelShowsRollAndPitch() {
        activity.findViewById(R.id.gradienterTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Values are azimuth, pitch and roll. A roll of −30.6 is shown negated and rounded as 31°,
        // and a pitch of 12.4 as 12°. Below, a pitch of −45.5 shows −45, so halves round upward.
        turn(0f, 12.4f, -30.6f);
        assertEquals("31°", text(R.id.rollText));
        assertEquals("12°", text(R.id.pitchText));
        turn(0f, -45.5f, 10f);
        assertEquals("-10°", text(R.id.rollText));
        assertEquals("-45°", text(R.id.pitchText));
    }
}
