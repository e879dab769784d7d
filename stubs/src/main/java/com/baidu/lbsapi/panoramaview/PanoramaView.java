// Stand-in for the Baidu panorama SDK's view: it renders no imagery; setPanorama asks the backend
// stand-in's map/panorama route and reports the answer to its listener on the main thread.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.util.NetworkUtil;

import org.json.JSONObject;

public class PanoramaView extends View {
    public enum ImageDefinition { ImageDefinitionMiddle }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PanoramaViewListener listener;
    private boolean destroyed;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        NetworkUtil.remember(context);
    }

    /**
     * Ignored here, whereas the SDK view uses it to choose the image definition it loads.
     */
    public void setPanoramaImageLevel(ImageDefinition definition) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double lng, double lat) {
        if (listener != null) listener.onLoadPanoramaBegin();
        new Thread(() -> {
            String json = null;
            String error;
            try {
                JSONObject answer = NetworkUtil.get("map/panorama", "lat", lat, "lng", lng);
                json = answer.toString();
                error = answer.optBoolean("hasStreetPano") ? null : "no street panorama here";
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            String result = json;
            String message = error;
            mainHandler.post(() -> {
                if (destroyed || listener == null) return;
                if (message == null) {
                    setBackgroundColor(Color.rgb(96, 140, 180));
                    listener.onLoadPanoramaEnd(result);
                } else {
                    listener.onLoadPanoramaError(message);
                }
            });
        }).start();
    }

    /**
     * Empty here, whereas the SDK view pauses its rendering.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
