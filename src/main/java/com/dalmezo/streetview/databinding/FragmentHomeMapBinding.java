/*
 * This base class holds typed references to the map home layout's fifteen views: the root
 * DrawerLayout, an ad container, the map view and twelve text buttons or labels. Its subclass
 * supplies them all at construction, and they never change afterwards.
 */
package com.dalmezo.streetview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeMapBinding extends ViewDataBinding {
    /**
     * The ad container is a FrameLayout, so content can be added to it at run time.
     */
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.TextView btnLocation;
    /**
     * drawerLayout is the layout's root, taken from slot 0 of the bindings array.
     */
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.TextView global;
    @NonNull
    public final android.widget.TextView hometown;
    @NonNull
    public final android.widget.TextView imageCompass;
    @NonNull
    public final android.widget.TextView ivMapType;
    @NonNull
    public final android.widget.TextView ivZoomIn;
    @NonNull
    public final android.widget.TextView ivZoomOut;
    /**
     * mapView is the map library's own view class. The layout must declare that exact type, or the
     * cast in the subclass fails at inflation.
     */
    @NonNull
    public final com.baidu.mapapi.map.MapView mapView;
    @NonNull
    public final android.widget.TextView me;
    @NonNull
    public final android.widget.TextView search;
    @NonNull
    public final android.widget.TextView tvTip;
    @NonNull
    public final android.widget.TextView vista;
    @NonNull
    public final android.widget.TextView vr;

    /**
     * The parameters follow the field order, and _localFieldCount is always passed as zero by the
     * subclass.
     */
    protected FragmentHomeMapBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout adContainer
            , android.widget.TextView btnLocation
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.TextView global
            , android.widget.TextView hometown
            , android.widget.TextView imageCompass
            , android.widget.TextView ivMapType
            , android.widget.TextView ivZoomIn
            , android.widget.TextView ivZoomOut
            , com.baidu.mapapi.map.MapView mapView
            , android.widget.TextView me
            , android.widget.TextView search
            , android.widget.TextView tvTip
            , android.widget.TextView vista
            , android.widget.TextView vr
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.btnLocation = btnLocation;
        this.drawerLayout = drawerLayout;
        this.global = global;
        this.hometown = hometown;
        this.imageCompass = imageCompass;
        this.ivMapType = ivMapType;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.mapView = mapView;
        this.me = me;
        this.search = search;
        this.tvTip = tvTip;
        this.vista = vista;
        this.vr = vr;
    }
}
