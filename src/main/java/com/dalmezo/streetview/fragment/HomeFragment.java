/*
 * A home screen with feature buttons, a right-hand drawer of account and info entries, and a
 * compass. initViews looks up the drawer views, loads the logo with rounded top corners, wires the
 * drawer clicks and fills the login panel. initListeners wires the main buttons, starts the map
 * SDK and gets the sensor manager. onClick sends each view id to an activity, a dialog or the
 * drawer toggle. updateLoginState redraws the panel from CacheUtils after setup, after an
 * AutoLoginEvent, after the delete-account dialog reports back, and after a confirmed sign-out.
 * The compass listener is the same as CompassFragment's.
 */
package com.dalmezo.streetview.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.lbsapi.BMapManager;
import com.bumptech.glide.Glide;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.dialog.TipsDialog;
import com.bravador.world.ui.dialog.LogoutDialog;
import com.dalmezo.streetview.activity.CompassActivity;
import com.bravador.world.ui.dialog.LoginDialog;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.activity.SearchStreetActivity;
import com.bravador.world.ui.activity.ListActivity;
import com.bravador.world.ui.fragment.BaseFragment;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.blankj.utilcode.util.ToastUtils;
import com.dalmezo.streetview.databinding.FragmentHomeBinding;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.ui.activity.AboutMeActivity;
import com.bravador.world.ui.activity.OpinionActivity;
import com.bravador.world.ui.activity.ShareAppActivity;
import com.bravador.world.ui.activity.PrivacyActivity;
import com.lorvoria.jiejing.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * These are set in initViews, and updateLoginState writes to them, so it cannot run before
     * initViews.
     */
    private TextView tvUserName, tvLogTip, tvUserType;
    private View llDeleteAccount;
    private Context context;
    private View rootView;
    /**
     * Zero means no reading has been kept yet, so the first orientation or pressure reading is
     * never filtered.
     */
    private float lastAzimuth, lastPressure;

    private SensorManager sensorManager;

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                float pressure = event.values[0];
                if (lastPressure != 0) {
                    // A pressure change that rounds to zero at two places is dropped. Otherwise
                    // the value is only stored for the next comparison.
                    double diff = PublicUtil.round(Double.valueOf(lastPressure - pressure), 2);
                    if (Math.abs(diff) == 0) {
                        return;
                    }
                }
                lastPressure = pressure;
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                //指南针
                float azimuth = event.values[0];
                if (lastAzimuth != 0) {
                    // Changes under half a degree are dropped. For example, 200.2 after 200.6
                    // gives 0.4, which rounds to 0.
                    if (Math.abs(Math.round(lastAzimuth - azimuth)) == 0) {
                        return;
                    }
                }
                lastAzimuth = azimuth;
                binding.compassView.setDegree(azimuth);
                String direction = "";
                // These are 45° sectors with exclusive lower bounds. For example, 112.5 gives 东
                // and 112.6 gives 东南. Anything at or below 22.5 or at or above 337.5 falls through
                // to 北.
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
                if (!binding.compassView.isLock()) {
                    // Skipped while the compass is locked. For example, 301.2 gives "西北301°".
                    binding.degreeText.setText(direction + Math.round(azimuth) + "°");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void updateLoginState() {
        // The user name is read even when logged out, but it is shown only in the logged-in text.
        String userName = CacheUtils.getUserPassword().getUserName();
        boolean isLogin = CacheUtils.isLogin();
        boolean canUse = CacheUtils.canUse(FeatureEnum.MAP_VR);
        tvUserName.setText(!isLogin ? "还未登录？" : "ID：" + userName);
        // There are three states: logged out shows "去登录"; logged in with MAP_VR access shows
        // "VIP用户"; any other logged-in user shows "普通用户".
        tvUserType.setText(!isLogin ? "去登录" : canUse ? "VIP用户" : "普通用户");
        // The colour depends only on canUse, so it changes even when no one is logged in.
        tvUserType.setTextColor(Color.parseColor(canUse ? "#FEDB1F" : "#FFFFFF"));
        tvLogTip.setTextColor(Color.parseColor(isLogin ? "#1B174C" : "#167DB6"));
        tvLogTip.setText(isLogin ? "退出登录" : "去登录");
        tvUserType.setBackgroundResource(!isLogin ? R.drawable.oval_theme_selector25 : R.drawable.empty);
        // The delete-account row is hidden when logged out; its click handler also checks login
        // again.
        llDeleteAccount.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    protected void initViews() {
        context = requireContext();
        rootView = binding.getRoot();
        // The drawer shadow is black at 0x4c alpha, about 30% opacity.
        binding.drawerLayout.setScrimColor(Color.parseColor("#4c000000"));
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvLogTip = rootView.findViewById(R.id.tvLogTip);
        tvUserType = rootView.findViewById(R.id.tvUserType);
        ImageView ivLogo = rootView.findViewById(R.id.ivLogo);
        // Converts 5 dp to pixels. Glide's GranularRoundedCorners takes top-left, top-right,
        // bottom-right, bottom-left, so only the top corners are rounded.
        int radius = PublicUtil.dip2Px(context, 5);
        GranularRoundedCorners transform = new GranularRoundedCorners(radius, radius, 0, 0);
        Glide.with(ivLogo).load(getResources().getDrawable(R.drawable.welcome_icon)).transform(transform).into(ivLogo);
        llDeleteAccount = rootView.findViewById(R.id.llDeleteAccount);
        // Every clickable view routes to onClick below, which dispatches on the view id.
        rootView.findViewById(R.id.ivReturn).setOnClickListener(this);
        rootView.findViewById(R.id.llFeedback).setOnClickListener(this);
        llDeleteAccount.setOnClickListener(this);
        rootView.findViewById(R.id.llExit).setOnClickListener(this);
        rootView.findViewById(R.id.llPrivacy).setOnClickListener(this);
        rootView.findViewById(R.id.llUserAgreement).setOnClickListener(this);
        rootView.findViewById(R.id.llShare).setOnClickListener(this);
        rootView.findViewById(R.id.llAbout).setOnClickListener(this);
        tvUserType.setOnClickListener(this);
        updateLoginState();
    }

    private void initMap() {
        try {
            // The init callback result is ignored. Any exception is printed and swallowed, so the
            // fragment carries on without map setup.
            new BMapManager(context).init(result -> {});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSensorManager() {
        // Uses the context stored by initViews, so initViews has to have run first.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private void toggleDrawer() {
        // Closes the right drawer when it is visible and not locked open. Otherwise it opens it,
        // unless it is locked closed. For example, a visible drawer locked open takes the open
        // branch again.
        int drawerLockMode = binding.drawerLayout.getDrawerLockMode(Gravity.END);
        if (binding.drawerLayout.isDrawerVisible(Gravity.END)
                && drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            binding.drawerLayout.closeDrawer(Gravity.END);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            binding.drawerLayout.openDrawer(Gravity.END);
        }
    }

    private void registerSensors() {
        if (sensorManager != null) {
            //获取方向传感器
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // Both sensors feed one listener at different rates; unregisterListener(listener) in
            // onPause removes both.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            //获取压力传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.vrButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.globalButton.setOnClickListener(this);
        binding.hometownButton.setOnClickListener(this);
        binding.compassButton.setOnClickListener(this);
        // Map setup runs here, as part of listener setup, through initData.
        initData();
        binding.compassView.setLockIsShow(false);
        // Only creates the manager. Listeners are attached in onResume, so if initListeners has not run
        // yet, registration is skipped.
        initSensorManager();
        // The VR entry is hidden unless CacheUtils.isNeedPay returns true.
        binding.vrButton.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
    }

    protected void initData() {
        initMap();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(AutoLoginEvent event) {
        updateLoginState();
    }

    @Override
    public void onClick(View view) {
        // Only ids listed here respond; a view with this listener and an unlisted id does nothing.
        // The global and hometown cases open the same activity with different codes.
        switch (view.getId()) {
            case R.id.vr:
                ListActivity.startIntent(context, 3);
                break;
            case R.id.search:
                SearchActivity.startIntent(context, 1);
                break;
            case R.id.global:
                SearchStreetActivity.startIntent(context, 2);
                break;
            case R.id.hometown:
                SearchStreetActivity.startIntent(context, 1);
                break;
            case R.id.image_compass://指南针
                startActivity(new Intent(context, CompassActivity.class));
                break;
            case R.id.me:
            // Both the me button and the drawer's return arrow toggle the drawer.
            case R.id.ivReturn:
                toggleDrawer();
                break;
            case R.id.llFeedback://用户反馈
                startActivity(new Intent(rootView.getContext(), OpinionActivity.class));
                break;
            case R.id.llDeleteAccount:
                if (!CacheUtils.isLogin()) {
                    ToastUtils.showShort("请先登录");
                    return;
                }
                LogoutDialog deleteAccountDialog = new LogoutDialog(rootView.getContext());
                // When the dialog reports a logout, the panel is redrawn so that the
                // delete-account row hides.
                deleteAccountDialog.setOnLogoutListener(this::updateLoginState);
                deleteAccountDialog.show();
                break;
            case R.id.llAbout://关于我们
                startActivity(new Intent(context, AboutMeActivity.class));
                break;
            case R.id.llPrivacy:/*隐私政策*/
                PrivacyActivity.startIntent(getContext(), PrivacyActivity.PRIVACY_POLICY);
                break;
            case R.id.llUserAgreement:/*用户协议*/
                PrivacyActivity.startIntent(getContext(), PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.llShare:/*推荐分享*/
                startActivity(new Intent(context, ShareAppActivity.class));
                break;
            case R.id.llExit:/*退出登录*/
                // When logged out, the sign-out row offers login instead. When logged in, it asks
                // for confirmation in a non-cancelable dialog.
                if (!CacheUtils.isLogin()) {
                    new LoginDialog(context).show();
                } else {
                    TipsDialog dialog = new TipsDialog(context).setTitle("退出提示").setTips("是否退出登录？").setOkText("退出");
                    dialog.setCancelText("取消");
                    dialog.setListener(new TipsDialog.TipsDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The cached login is cleared first, so updateLoginState then reads
                            // the logged-out state.
                            CacheUtils.exitLogin();
                            updateLoginState();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.tvUserType:
                // Tapping the user badge does something only when logged out.
                if (!CacheUtils.isLogin()) {
                    new LoginDialog(context).show();
                }
                break;
        }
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
        return R.layout.fragment_home_dalmezo;
    }
}
