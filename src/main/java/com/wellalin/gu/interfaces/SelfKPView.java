/*
 * Builds a splash-ad view in code: a full-size image with a "跳过" skip label in the top right
 * corner, and a 5-second timer that hides the view. The adBean field and the listener must be set
 * before the view is attached, because onAttachedToWindow reads them only at that point. With an
 * ad, the image loads, onShown fires and the countdown starts. Without one, onFailed receives null
 * and the skip label is hidden, but no countdown starts, so the view stays visible. Detaching
 * cancels the countdown.
 */
package com.wellalin.gu.interfaces;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellalin.gu.bean.ADBean;
import com.wellalin.gu.image.ImageLoader;

/**
 * 开屏广告view
 */
public class SelfKPView extends RelativeLayout {
    /**
     * Kept so the image can be loaded through ImageLoader when the view attaches.
     */
    private Context context;
    private AdDisplayListener adListener;

    /**
     * Has no setter. If it is not assigned before attach, the view takes the failure path.
     */
    ADBean adBean;

    private View closeView;
    private CountDownTimer countDownTimer;
    private ImageView adImage;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (adBean != null) {
            ImageLoader.loadImage(context, adBean.getAd_kp(), adImage);

            if (adListener != null) {
                //显示回调
                adListener.onShown(adBean);
            }

            // The timer is created in the constructor, so it is never null here.
            countDownTimer.start();
        } else {
            if (adListener != null) {
                //失败回调
                adListener.onFailed(adBean);
            }

            closeView.setVisibility(GONE);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attaching again starts the countdown again.
        countDownTimer.cancel();
    }

    public void setADListener(AdDisplayListener listener) {
        this.adListener = listener;
    }

    /**
     * The ad image fills the view, with the close button in its top right corner. The view hides
     * itself when the 5-second countdown ends or the close button is tapped.
     */
    protected SelfKPView(Context context) {
        super(context);
        this.context = context;
        adImage = new ImageView(context);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(adImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skipParams.addRule(ALIGN_PARENT_TOP);
        skipParams.addRule(ALIGN_PARENT_RIGHT);
        addView(skip, skipParams);
        closeView = skip;
        // Runs for 5000 ms with 1-second ticks, but onTick does nothing, so no remaining time is
        // shown.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setVisibility(GONE);
            }
        };
        // Cancels the timer first so that onFinish cannot fire again after a manual skip.
        closeView.setOnClickListener(v -> {
            countDownTimer.cancel();
            setVisibility(GONE);
        });
    }
}
