/*
 * Shows an about screen with the app name, a customer-service QQ number read through
 * PublicUtil.metadata under the key KEFU_QQ, a fixed version label and the app icon loaded through
 * Glide with centre-crop and rounded corners; on every resume it asks the inherited ad control to
 * show a banner in view a.
 */
package com.bravador.world.ui.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wellalin.gu.interfaces.RoundedCornersTransformation;
import com.bravador.world.databinding.ActivityAboutMeBinding;
import com.bravador.world.net.util.PublicUtil;
import com.lorvoria.jiejing.R;

public class AboutMeActivity extends BaseActivity<ActivityAboutMeBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about_me;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("关于我们");
        viewBinding.d.setText(PublicUtil.getAppName(this));
        viewBinding.f.setText("QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
        viewBinding.e.setText("V30");

        // Android never uses 0 as a resource id, so a 0 result skips the Glide load and view c
        // keeps whatever the layout gives it.
        int iconDrawable = PublicUtil.getIconDrawable(this);
        if (iconDrawable != 0) {
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy
                    (DiskCacheStrategy.ALL).transform(new RoundedCornersTransformation(10));
            Glide.with(this).load(iconDrawable).apply(options).into(viewBinding.c);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBanner(viewBinding.a, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
