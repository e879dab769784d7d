/*
 * Shows the app's icon with rounded corners and its name. When the login config holds a non-empty
 * app_download_url, it also shows a QR code of that URL. The share button picks how to share from
 * the same setting: the download URL when set, general app info otherwise. A banner ad is loaded
 * on each resume.
 */
package com.bravador.world.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.wellalin.gu.interfaces.RoundedCornersTransformation;
import com.bravador.world.utils.QrCodeUtil;
import com.bravador.world.utils.ShareHelper;
import com.bravador.world.databinding.ActivityShareAppBinding;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.util.PublicUtil;
import com.lorvoria.jiejing.R;

public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding> implements View.OnClickListener {


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("分享应用");
        // A value of 0 means no icon was found, and the image view is then left as laid out.
        int resourceId = PublicUtil.getIconDrawable(this);
        if (resourceId != 0) {
            Priority priority = Priority.HIGH; // 高优先级
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(priority)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            options = options.transform(new RoundedCornersTransformation(10));
            Glide.with(this)
                    .load(resourceId)
                    .apply(options)
                    .into(viewBinding.ivIcon);
        }
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        viewBinding.btShare.setOnClickListener(this);
        if (!TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            // The QR bitmap is 120 dp square, converted to pixels before it is built.
            viewBinding.ivQrCode.setImageBitmap(QrCodeUtil.createQrCode(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)), com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(120), com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(120), null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btShare:
                shareApp();
                break;
        }
    }

    private void shareApp() {
        // The setting is read again at click time, so the choice follows the config as it stands
        // then.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            ShareHelper.shareAppInfo(this);
        } else {
            ShareHelper.shareDownloadUrl(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded again on every resume.
        adControl.loadBanner(viewBinding.adContainer, this);
    }
}
