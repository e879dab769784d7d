/*
 * Shows a scenic spot's page. startMe puts the ScenicSpotVO into the spot extra, and initView
 * reads it back and loads its url into the binding's webView. Without the extra the screen stays
 * untitled and the web view stays empty.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravador.world.databinding.ActivityWebBinding;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.lorvoria.jiejing.R;

/**
 * Shows a scenic spot's page, titled with the spot's name.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> {

    public static void startMe(Context context, ScenicSpotVO scenicSpotVO) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("spot", scenicSpotVO);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ScenicSpotVO scenicSpotVO = (ScenicSpotVO) getIntent().getSerializableExtra("spot");
        if (scenicSpotVO != null) {
            setTitle(scenicSpotVO.getName());
            viewBinding.webView.loadUrl(scenicSpotVO.getUrl());
        }
    }
}
