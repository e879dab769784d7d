package com.wellalin.gu.interfaces;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellalin.gu.bean.ADBean;
import com.wellalin.gu.image.ImageLoader;

/**
 * 开屏广告view
 */
public class SelfKPView extends RelativeLayout {
    private Context context;
    private AdDisplayListener adListener;

    ADBean adBean;

    private View closeView;
    private CountDownTimer countDownTimer;
    private ImageView adImage;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // onShown fires right after the asynchronous image load starts, so the image may not be
        // visible yet.
        if (adBean != null) {
            ImageLoader.loadImage(context, adBean.getAd_kp(), adImage);

            if (adListener != null) {
                //显示回调
                adListener.onShown(adBean);
            }

            countDownTimer.start();
        } else {
            // adBean is null on this path, so onFailed always receives null.
            if (adListener != null) {
                //失败回调
                adListener.onFailed(adBean);
            }

            closeView.setVisibility(GONE);
        }

    }

    public void setADListener(AdDisplayListener listener) {
        this.adListener = listener;
    }

    protected SelfKPView() {
        super(null);
    }
}
