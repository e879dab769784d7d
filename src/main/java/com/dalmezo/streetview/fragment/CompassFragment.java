/*
 * Shows a compass heading and the current coordinates. While the fragment is resumed, a
 * main-thread handler loop redraws latitude and longitude from the application's stored location
 * every 2000 ms, and a single listener takes orientation and pressure readings. The listener drops
 * readings that barely change. It turns the azimuth into one of eight direction labels plus
 * rounded degrees, and it leaves the text alone while the compass view is locked. onPause stops
 * the loop and unregisters the listener.
 */
package com.dalmezo.streetview.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bravador.world.application.MyApplication;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.ui.fragment.BaseFragment;
import com.dalmezo.streetview.databinding.FragmentCompassBinding;
import com.lorvoria.jiejing.R;

public class CompassFragment extends BaseFragment<FragmentCompassBinding> {

    /**
     * Zero means no reading has been kept yet, so the first reading is never filtered; a real
     * reading of exactly 0 is treated the same way.
     */
    private float lastPressure, lastAzimuth;

    private SensorManager sensorManager;

    /**
     * Message 1 is the refresh tick. Each time it is handled it posts itself again, so the loop
     * runs until removeMessages(1) is called.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    PoiModel poiBean = MyApplication.getInstance().getLocation();
                    // updateLocation ignores the address and altitude arguments, so passing 0 for
                    // altitude has no visible effect.
                    updateLocation(poiBean.getAddress(), poiBean.getLatitude(), poiBean.getLongitude(), 0);
                    refreshHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
            }
        }
    };

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                float pressure = event.values[0];
                if (lastPressure != 0) {
                    // A difference that PublicUtil.round returns as zero at two places counts as
                    // no change and is dropped before it is stored.
                    double diff = PublicUtil.round(Double.valueOf(lastPressure - pressure), 2);
                    if (Math.abs(diff) == 0) {
                        return;
                    }
                }
                // The pressure is only kept for the next comparison; nothing in this class
                // displays it.
                lastPressure = pressure;
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                //指南针
                float azimuth = event.values[0];
                if (lastAzimuth != 0) {
                    // Changes under half a degree are ignored. For example, 120.3 after 120.6
                    // gives a difference of 0.3, which rounds to 0 and is skipped. 121.0 after
                    // 120.3 gives -0.7, which rounds to -1 and is accepted.
                    if (Math.abs(Math.round(lastAzimuth - azimuth)) == 0) {
                        return;
                    }
                }
                lastAzimuth = azimuth;
                binding.compassView.setDegree(azimuth);
                String direction = "";
                // Each label covers a 45° sector with an exclusive lower bound and an inclusive
                // upper bound. For example, 67.5 gives 东北 and 67.6 gives 东.
                if (22.5 < azimuth && azimuth <= 67.5) {
                    direction = "东北";
                } else if (67.5 < azimuth && azimuth <= 112.5) {
                    direction = "东";
                } else if (112.5 < azimuth && azimuth <= 157.5) {
                    direction = "东南";
                } else if (157.5 < azimuth && azimuth <= 202.5) {
                    direction = "南";
                } else if (202.5 < azimuth && azimuth <= 247.5) {
                    direction = "西南";
                } else if (247.5 < azimuth && azimuth <= 292.5) {
                    direction = "西";
                } else if (292.5 < azimuth && azimuth < 337.5) {
                    direction = "西北";
                } else if (22.5 >= azimuth || azimuth >= 337.5) {
                    direction = "北";
                }
                // While the view is locked, setDegree above still turns the dial, but the text
                // keeps its old value.
                if (!binding.compassView.isLock()) {
                    // For example, 123.6 falls in 东南 and rounds to 124, giving "东南124°".
                    binding.degreeText.setText(direction + Math.round(azimuth) + "°");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void initSensorManager() {
        // initViews runs while the fragment is attached, so the context is there.
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
    }

    private void registerSensors() {
        if (sensorManager != null) {
            //获取方向传感器
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // Both sensors share one listener at different rates, and unregisterListener(listener)
            // in unregisterSensors removes both registrations.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            //获取压力传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void updateLocation(String address, double latitude, double longitude, double altitude) {
        String latFormat = PublicUtil.latLongitudeTransition(latitude);
        String lonFormat = PublicUtil.latLongitudeTransition(longitude);
        // The hemisphere word comes from the sign. For example, -33.8 gets the "南纬 " prefix, and
        // exactly 0 gets no prefix.
        binding.latitudeText.setText(formatLatitude(latitude) + latFormat);
        binding.longitudeText.setText(formatLongitude(longitude) + lonFormat);
    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void initViews() {
        binding.compassView.setLockIsShow(false);
        initSensorManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the handler would keep posting ticks and writing views while the fragment
        // is paused.
        refreshHandler.removeMessages(1);
        unregisterSensors();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent with no delay so the first coordinates appear at once; later ticks come 2000 ms
        // apart.
        refreshHandler.sendEmptyMessage(1);
        registerSensors();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_compass;
    }

    private String formatLatitude(double latitude) {
        if (latitude > 0) {
            return "北纬 ";
        }
        if (latitude < 0) {
            return "南纬 ";
        }
        return "";
    }

    private String formatLongitude(double longitude) {
        if (longitude > 0) {
            return "东经 ";
        }
        if (longitude < 0) {
            return "西经 ";
        }
        return "";
    }
}
