/*
 * A WebView that, on API 21 and 22 only, is built over a context made from a fresh Configuration,
 * and that runs the same init setup for every constructor. init turns on JavaScript and DOM
 * storage, sets cache-first loading and a fixed mobile user agent, drops rapid repeat taps, and
 * installs a WebViewClient. That client forwards page start, page finish and URL override
 * decisions to one optional onPageFinishListener. For selected URLs it fetches the resource itself
 * over HttpURLConnection and returns it with permissive cross-origin headers, while localhost and
 * asset pages are left to the WebView.
 */
package com.bravador.world.wiget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.mapstreet.ad.util.UrlHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class LollipopFixedWebView extends WebView {

    /**
     * Static because it must run inside the super(...) argument, before the instance exists;
     * outside API 21 and 22 the caller's context is returned unchanged.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument View constructor exists only from API 21, which is what this annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
        setOnTouchListener(new OnTouchListener() {
            // Starts at 0, so the first tap's interval is the whole clock value and always passes.
            private long lastDownTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long clickTime = System.currentTimeMillis();
                    long intervalTime = clickTime - lastDownTime;
                    lastDownTime = clickTime;
                    // Example: downs at 1000 ms and 1250 ms are 250 ms apart, so the second is
                    // consumed and never reaches the page; the timer is reset on every down,
                    // consumed or not, and only ACTION_DOWN is checked.
                    if (intervalTime < 300) {
                        System.out.println("------ontouch intercept");
                        return true;
                    }
                }
                return false;
            }
        });
        setWebViewClient(new WebViewClient() {
            // Web页面加载结束时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageFinish(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageStart();
                }
            }

            // Returning true means the listener handled the URL and the WebView does not load it;
            // with no listener or a false answer the default handling applies.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (onPageFinishListener != null) {
                    if (onPageFinishListener.onShouldOverride(request.getUrl().toString())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // WebView calls this off the UI thread, which is why the blocking HTTP fetch below can
            // run here.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String path = request.getUrl().toString();
                Log.i("shouldInterceptRequest",path);
                //根据path判断是否需要拦截
                if (path.startsWith("http://localhost") || path.startsWith("file:///android_asset")) {
                    return super.shouldInterceptRequest(view, request);
                }
                else if(!path.contains("en90.com") && !UrlHelper.needIntercept(path)){
                    return super.shouldInterceptRequest(view, request);
                }
                /**
                 *  通过Http 访问，获取网络数据，构建WebResourceResponse
                 */
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(path).openConnection();
                    // Only connecting is bounded, at 5 seconds; no read timeout is set here.
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    // Only a 200 builds a response. Any other status or an exception disconnects
                    // and falls through to null, which leaves the request to the WebView's own
                    // loading.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        // The header is looked up in two spellings, and the stream is sniffed only
                        // if both come back empty.
                        String contentType = connection.getHeaderField("Content-Type");
                        if (StringUtils.isEmpty(contentType)) {
                            contentType = connection.getHeaderField("content-type");
                        }
                        if (StringUtils.isEmpty(contentType)) {
                            //未获取到Content-Type，则通过InputStream 判断
                            contentType = URLConnection.guessContentTypeFromStream(inputStream);
                        }

                        //跨域响应头
                        Map<String, String> headerMap = new HashMap<>();
                        headerMap.put("Access-Control-Allow-Origin", "*");
                        headerMap.put("Access-Control-Allow-Headers", "X-Requested-With");
                        headerMap.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                        headerMap.put("Access-Control-Allow-Credentials", "true");

                        // The charset is fixed at UTF-8 whatever the server sent, and the
                        // connection is not disconnected on this path, since the WebView reads the
                        // returned stream after this method returns.
                        return new WebResourceResponse(contentType, "UTF-8", 200, "ok", headerMap,
                                inputStream);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return null;
            }
        });
    }

    /**
     * A single listener serves all three callbacks; setting a new one replaces the old.
     */
    private onPageFinishListener onPageFinishListener;

    public interface onPageFinishListener {
        void onPageFinish(String url);
        void onPageStart();

        boolean onShouldOverride(String url);
    }

    public LollipopFixedWebView.onPageFinishListener getOnPageFinishListener() {
        return onPageFinishListener;
    }

    /**
     * Returns this so calls can be chained; passing null stops all callbacks, since each one is
     * guarded by a null check.
     */
    public LollipopFixedWebView setOnPageFinishListener(LollipopFixedWebView.onPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
        return this;
    }
}
