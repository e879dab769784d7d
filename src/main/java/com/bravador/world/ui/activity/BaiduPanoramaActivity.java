/*
 * Shows Baidu street view, in panorama view b, for a latitude and longitude passed as intent
 * extras, with status text view d. The BMapManager is set up before super.onCreate. initView sets
 * middle image definition, registers this activity as the panorama listener and calls initData,
 * which requests the panorama only when the network is available. The load-end and load-error
 * callbacks swap between the panorama and the status text, and pause, resume and destroy are
 * forwarded to the panorama view.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.bravador.world.application.MyApplication;
import com.bravador.world.util.StatusBarHelper;
import com.bravador.world.databinding.ActivityBaiduPanoramaBinding;
import com.lorvoria.jiejing.R;

/**
 * 百度地图 街景
 */
public class BaiduPanoramaActivity extends BaseActivity<ActivityBaiduPanoramaBinding> implements PanoramaViewListener {
    private BMapManager mBMapManager = null;

    /**
     * Missing extras leave both coordinates at 0. The status text is shown before the network
     * check, and with no network it reports the lost connection and no panorama is requested.
     */
    private void initData() {
        double lng = 0d;
        double lat = 0d;
        if (getIntent() != null) {
            lat = getIntent().getDoubleExtra("lat", 0d);
            lng = getIntent().getDoubleExtra("lng", 0d);
        }

        viewBinding.d.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkAvailable(this)) {
            // setPanorama takes longitude first, then latitude.
            viewBinding.b.setPanorama(lng, lat);
            viewBinding.b.setVisibility(View.VISIBLE);
        } else {
            viewBinding.d.setText("网络未连接");
        }
    }

    /**
     * The extras use the keys lat and lng, which initData reads back.
     */
    public static void startMe(Context context, double lat, double lng) {
        Intent intent = new Intent(context, BaiduPanoramaActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    /**
     * Reuses an existing manager; a false init result only shows a long toast.
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(error -> {})) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarMode(this, 0);
        viewBinding.b.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        viewBinding.b.setPanoramaViewListener(this);
        viewBinding.b.setVisibility(View.VISIBLE);
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initEngineManager(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * The panorama view is destroyed before the base class's own teardown.
     */
    @Override
    protected void onDestroy() {
        if (viewBinding.b != null) {
            viewBinding.b.destroy();
        }

        super.onDestroy();

    }

    @Override
    public void onCustomMarkerClick(String key) {

    }

    @Override
    public void onDescriptionLoadEnd(String json) {

    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    /**
     * Posting through runOnUiThread keeps these view changes on the main thread, whichever thread
     * the panorama view calls back on.
     */
    @Override
    public void onLoadPanoramaEnd(String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewBinding.b.setVisibility(View.VISIBLE);
                viewBinding.d.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On error the panorama view is hidden and the status text shows that this location has no
     * street view.
     */
    @Override
    public void onLoadPanoramaError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewBinding.b.setVisibility(View.GONE);
                viewBinding.d.setVisibility(View.VISIBLE);
                viewBinding.d.setText("加载错误，该位置没有街景图");
            }
        });
    }

    @Override
    public void onMessage(String message, int type) {

    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    public void onMoveStart() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewBinding.b != null) {
            viewBinding.b.onPause();
        }
    }

    /**
     * Resumes the panorama view after super.onResume, then asks the inherited ad control for a
     * banner in view a on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (viewBinding.b != null) {
            viewBinding.b.onResume();
        }
        adControl.showBanner(viewBinding.a, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_baidu_panorama;
    }

}
