// Stand-in for the Baidu map SDK's map view: a FrameLayout whose one child draws a plain map surface
// (a colour per map type) with the markers at their Web Mercator positions around the camera target,
// and passes a tap on a marker to the map's marker click listener. The map reports itself loaded once
// the view is attached.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.util.NetworkUtil;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Surface surface;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        NetworkUtil.remember(context);
        surface = new Surface(context, map);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** This stand-in draws no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty: there is no rendering to resume or pause, unlike the SDK's view.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only removes the markers; the SDK's view frees its map here, while this map and view remain
     * usable.
     */
    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void invalidateMap() {
        surface.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }

    private static final class Surface extends View {
        private final BaiduMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        Surface(Context context, BaiduMap map) {
            super(context);
            this.map = map;
            density = context.getResources().getDisplayMetrics().density;
            paint.setTextSize(12 * density);
            setClickable(true);
        }

        private PointF toScreen(LatLng point) {
            double world = 256 * density * Math.pow(2, map.status.zoom);
            LatLng target = map.status.target;
            return new PointF((float) (getWidth() / 2f + (mercatorX(point) - mercatorX(target)) * world),
                    (float) (getHeight() / 2f + (mercatorY(point) - mercatorY(target)) * world));
        }

        private static double mercatorX(LatLng point) {
            return (point.longitude + 180) / 360;
        }

        private static double mercatorY(LatLng point) {
            double sin = Math.sin(Math.toRadians(point.latitude));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(236, 232, 222));
            for (Marker marker : map.markers) {
                PointF at = toScreen(marker.getPosition());
                Drawable icon = marker.icon == null ? null : getContext().getDrawable(marker.icon.resourceId);
                int half = Math.round(12 * density);
                if (icon != null) {
                    icon.setBounds((int) at.x - half, (int) at.y - 2 * half, (int) at.x + half, (int) at.y);
                    icon.draw(canvas);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(at.x, at.y - half, half / 2f, paint);
                }
                if (marker.getTitle() != null) {
                    paint.setColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? Color.WHITE : Color.BLACK);
                    canvas.drawText(marker.getTitle(), at.x - paint.measureText(marker.getTitle()) / 2, at.y + paint.getTextSize(), paint);
                }
            }
        }

        /**
         * No drag or pinch moves the camera, as the SDK's gestures do; a lifted finger only picks
         * the marker nearest its icon centre, within 32 dp.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
                Marker hit = null;
                double best = 32 * density;
                for (Marker marker : map.markers) {
                    PointF at = toScreen(marker.getPosition());
                    double distance = Math.hypot(at.x - event.getX(), at.y - 12 * density - event.getY());
                    if (distance <= best) {
                        best = distance;
                        hit = marker;
                    }
                }
                if (hit != null) map.markerClickListener.onMarkerClick(hit);
            }
            return super.onTouchEvent(event);
        }
    }
}
