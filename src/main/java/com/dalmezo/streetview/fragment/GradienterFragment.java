/*
 * A level tool that reads the orientation sensor while the fragment is resumed. The sensor manager
 * comes from the host activity in initViews. onResume registers the one listener and onPause
 * removes it. Each reading goes to the level view and to two text labels.
 */
package com.dalmezo.streetview.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bravador.world.ui.fragment.BaseFragment;
import com.dalmezo.streetview.databinding.FragmentGradienterBinding;
import com.lorvoria.jiejing.R;

import java.util.Objects;

public class GradienterFragment extends BaseFragment<FragmentGradienterBinding> {

    private SensorManager sensorManager;

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // Pitch is the Y value as given, and roll is the Z value negated. setAngle takes
                // roll first, then pitch.
                float pitch = values[SensorManager.DATA_Y];
                float roll = -values[SensorManager.DATA_Z];
                binding.gradienterView.setAngle(roll, pitch);
                // Rounded to whole degrees. For example, a roll of -2.6 shows as "-3°".
                binding.rollText.setText(Math.round(roll) + "°");
                binding.pitchText.setText(Math.round(pitch) + "°");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void initSensorManager() {
        // Throws if the fragment is not attached to an activity when initViews runs.
        sensorManager = (SensorManager) Objects.requireNonNull(getActivity()).getSystemService(Context.SENSOR_SERVICE);
    }

    private void registerSensors() {
        // Registration is skipped while the manager is null, so no readings arrive until
        // initSensorManager has run.
        if (sensorManager != null) {
            //获取方向传感器
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void initViews() {
        initSensorManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensors();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensors();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_gradienter;
    }
}
