/*
 * Displays one of four legal documents in a WebView, chosen by the integer type extra that
 * startIntent sets. The user agreement and the combined page come from bundled assets. The privacy
 * policy and the VIP agreement are remote pages that receive the app name, company name and
 * support QQ as query parameters. The same three values are given to page script through
 * AppInfoBridge under the name DuanZiObject.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravador.world.databinding.ActivityPrivacyBinding;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.wiget.LollipopFixedWebView;
import com.lorvoria.jiejing.R;

public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {

    //用户协议和隐私政策
    public static final int USER_AGREEMENT_AND_PRIVACY_POLICY = 3;
    //用户协议
    public static final int USER_AGREEMENT = 1;
    //隐私政策
    public static final int PRIVACY_POLICY = 2;
    //会员协议
    public static final int VIP_AGREEMENT = 4;
    /**
     * USER_AGREEMENT is also the fallback when no type extra is present.
     */
    private int type = USER_AGREEMENT;

    /**
     * Callers pass one of the four constants, such as PayVipActivity passing VIP_AGREEMENT.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }
        LollipopFixedWebView webView = findViewById(R.id.webView);
        // Company and support QQ are read from app metadata, and the app name comes from
        // PublicUtil.
        String company = PublicUtil.metadata(this, "COMPANY_NAME");
        String kefuQQ = PublicUtil.metadata(this, "KEFU_QQ");
        String appName = PublicUtil.getAppName(this);
        // The bridge is attached before any page loads, so scripts in every document variant can
        // call it.
        webView.addJavascriptInterface(new AppInfoBridge(this, appName, company, kefuQQ), "DuanZiObject");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // Removes these interface names from the WebView's JavaScript objects, leaving
        // DuanZiObject added by this code.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Any type other than 1, 2 or 4, including USER_AGREEMENT_AND_PRIVACY_POLICY (3), falls to
        // the final branch and the combined asset page.
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (type == PRIVACY_POLICY) {
            setTitle("隐私政策");
            // String.format places the three values in order as the n, gs and qq parameters.
            webView.loadUrl(String.format("https://privacy.example/earthdq.html?n=%s&gs=%s&qq=%s", appName, company, kefuQQ));
        } else if (type == VIP_AGREEMENT) {
            setTitle("会员服务协议");
            webView.loadUrl(String.format("https://privacy.example/vip_agreement.html?n=%s&gs=%s&qq=%s", appName, company, kefuQQ));
        } else {
            setTitle("用户协议和隐私政策");
            webView.loadUrl("file:///android_asset/user_agreement_and_privacy.html");
        }

    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }


    public static class AppInfoBridge {
        private String kefuQq;
        private String company;
        private String appName;

        public AppInfoBridge(Context context, String appName, String company, String kefuQQ) {
            this.appName = appName;
            this.kefuQq = kefuQQ;
            this.company = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return this.appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return this.company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return this.kefuQq;
        }
    }
}
