/*
 * Shows a full-screen splash, waits for privacy consent, then starts the SDKs, logs in or loads
 * configs, and tries to show a splash ad before opening MainActivity. initView either shows the
 * dialog or calls initAll. initAll arms a 7-second fallback, and initAds loads the ad on a worker
 * thread before hopping back to the UI thread. The AdListener callbacks and onResume drive two
 * handler messages that both start MainActivity and finish: 1 is the one-second jump from
 * jumpDelay, and 2 is the fallback. onDestroy clears pending messages and undoes the EventBus
 * registration made in initView.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.mapstreet.ad.AdConfig;
import com.mapstreet.ad.manager.AdManager;
import com.mapstreet.ad.interfaceimpl.AdListener;
import com.wellalin.gu.interfaces.RoundedCornersTransformation;
import com.bravador.world.application.MyApplication;
import com.bravador.world.databinding.ActivityWelcomeBinding;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.ui.dialog.PrivacyPolicyDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorvoria.jiejing.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> implements View.OnClickListener {

    private SharedPreferences mSettings;
    private PrivacyPolicyDialog privacyPolicyDialog;

    /**
     * Runs on the main looper so it can start activities. Cases 1 and 2 act the same, but the
     * separate codes let onAdShow cancel only the fallback and jumpDelay reschedule only its own
     * jump.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    WelcomeActivity.this.finish();
                    break;
                case 2:

                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    WelcomeActivity.this.finish();
                    break;
            }

        }
    };

    /**
     * Stops a second initAds from starting a worker while one is running. It is reset after the
     * worker posts its UI task, so a later call may run again.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * Counts splash-ad failures in this activity. Each failure first increments it, so failures 1
     * to 3 retry and the 4th (count 4 > 3) gives up and jumps. That allows three retries after the
     * first attempt.
     */
    private int failCount;

    /**
     * Set when the ad is tapped. onAdClosed and onResume read it, because a tapped ad takes the
     * user away and the jump must wait for their return or the fallback.
     */
    private boolean isClickAd = false;//判断广告有没有点击
    AdListener listener = new AdListener() {
        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            isClickAd = true;

        }

        @Override
        public void onAdShow() {
            if (handler != null) {
                // The ad is on screen, so the 7-second fallback is cancelled and will not cut it
                // off. From here only onAdClosed, onAdFailed or onResume move on.
                handler.removeMessages(2);
            }

        }

        @Override
        public void onAdClosed() {
            // An untapped ad that closes leads straight to the one-second jump.
            if (!isClickAd) {
                jumpWhenCanClick();
            }else {
                if(handler!=null){
                    // After a tap the fallback is re-armed, so the splash still leaves after 7 s
                    // if onResume never fires.
                    handler.sendEmptyMessageDelayed(2,7000);
                }
            }
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
        }

        @Override
        public void onAdFailed(String msg) {
            failCount++;
            if (failCount > 3) {
                jumpDelay();
            } else {
                // The retry reuses the same container and listener, so its callbacks keep counting
                // in failCount.
                adControl.loadSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
            }
        }
    };

    /**
     * With no stored user name only configs are loaded; otherwise the stored name and password are
     * used. loginEvent listens for the AutoLoginEvent.
     */
    private void autoLogin() {
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            LoginInterface.loadConfigs();
        } else {
            LoginInterface.login(CacheUtils.getUserPassword().getUserName(),
                    CacheUtils.getUserPassword().getPassword());
        }
    }

    private void initAds() {
        // Reset before the isLoading guard, so it is cleared even when this call returns early.
        Constant.IS_INIT_MAP = false;
        if (isLoading.get()) {
            return;
        }
        isLoading.set(true);
        AdManager.init(this);
        // Crash reporting and location setup run off the UI thread. The ad decision is posted back
        // because it touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                //如果通过权限了进行初始化定位组件
                if (!CacheUtils.isNeedLocPermission()) {
                    AdManager.initLocation(WelcomeActivity.this);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the ad SDK is not ready, the ad is skipped and the splash jumps after
                        // one second.
                        if (AdManager.isAdReady()) {
                            adControl.loadSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
                        } else {
                            jumpDelay();
                        }
                    }
                });
                isLoading.set(false);
            }
        }).start();

    }

    private void initAll() {
        //7秒兜底跳转
        if (handler != null) {
            // Armed before any SDK work, so the splash leaves after about 7 s unless an ad is
            // shown and cancels it.
            handler.sendEmptyMessageDelayed(2, 7 * 1000);
        }
        MyApplication.getInstance().initSdk();
        Utils.init(getApplication());
        autoLogin();
        initAds();
    }

    private void jumpDelay() {
        //延迟一秒跳转主页
        mSettings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        AdConfig.isGiveHaoping = mSettings.getBoolean("ISGiveHaoping", false);
        if (handler != null) {
            // Removing a pending 1 first means repeated calls, such as onAdClosed then onResume,
            // restart one timer instead of queuing two launches.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void jumpWhenCanClick() {
        jumpDelay();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Back presses are swallowed while the splash is up.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        super.initView();
        // Must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // A nonzero id means an icon drawable was found. It is loaded centre-cropped with corner
        // radius 10.
        int id = PublicUtil.getIconDrawable(this);
        if (id != 0) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransformation(10));
            Glide.with(this).load(id).apply(options).into(viewBinding.ivLogo);
        }

        //首次展示隐私政策框，用户同意后再初始化
        if (!(Boolean) SharePreferenceUtils.get("isReadPrivacy", false)) {
            showPrivacyDialog();
        } else {
            initAll();
        }
    }

    /**
     * The dialog is built once and reused. Agreeing stores the flag, so later launches skip the
     * dialog and go straight to initAll. Disagreeing closes the splash.
     */
    private void showPrivacyDialog() {
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = new PrivacyPolicyDialog(this);
            privacyPolicyDialog.setCallback(new PrivacyPolicyDialog.PrivacyPolicyCallback() {
                @Override
                public void onAgree() {
                    SharePreferenceUtils.put("isReadPrivacy", true);
                    initAll();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
        }
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // Only a failed event shows a short Snackbar on the splash container; success changes
        // nothing here.
        if (event != null) {
            if (!event.isSuccess()) {
                Snackbar.make(viewBinding.splashContainer, "初始化失败，请退出应用重新进入！", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //第一：请求窗口特性，必须在 setContentView() 之前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //第二：设置窗口标志
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //第三：默认初始化
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            // Passing null removes every pending message and posted callback, including those not
            // covered by the two removals above.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否点击过开屏广告
        if (isClickAd) {
            // Returning after tapping the ad schedules the one-second jump to MainActivity.
            jumpDelay();
        }

    }

}
