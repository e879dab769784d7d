/*
 * Holds final references to a FrameLayout, a PanoramaView and a TextView, each set once by the
 * protected constructor in that order.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.lbsapi.panoramaview.PanoramaView;

public abstract class ActivityBaiduPanoramaBinding extends ViewDataBinding {
    public final FrameLayout a;
    public final PanoramaView b;
    public final TextView d;

    /**
     * The parent constructor runs first; the three views are then stored.
     */
    protected ActivityBaiduPanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout a,
            PanoramaView b,
            TextView d) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.d = d;
    }
}
