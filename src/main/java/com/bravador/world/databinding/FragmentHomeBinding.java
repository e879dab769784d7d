/*
 * Abstract binding for the home fragment layout that exposes sixteen views as public final fields.
 * Among them are a Baidu map MapView, a RecyclerView, several image views and linear containers.
 * The constructor forwards the base arguments to ViewDataBinding and stores each view as received,
 * so the subclass must pass them in declaration order.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final CardView cardSearch;
    /**
     * imageGuomei, imageGuowai and imageVR are declared and cast as TextView, not ImageView, so
     * only TextView methods apply to them.
     */
    public final TextView imageGuomei;
    public final TextView imageGuowai;
    public final TextView imageVR;
    public final ImageView ivCompass;
    public final ImageView ivMapMinus;
    public final ImageView ivMapPlus;
    public final ImageView ivMapType;
    public final ImageView ivMyLocation;
    public final ImageView ivPanorama;
    public final LinearLayout layoutBottomSheet;
    public final LinearLayout layoutChannel;
    public final LinearLayout layoutVip;
    /**
     * Baidu Maps view. It is only stored here; any lifecycle calls on it are left to the code that
     * uses this binding.
     */
    public final MapView mapView;
    public final RecyclerView recyclerView;
    public final TextView tvAppInfo;

    /**
     * Sixteen positional view parameters, each mapping to one slot of the Impl's bindings array, 1
     * through 16.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardSearch,
            TextView imageGuomei,
            TextView imageGuowai,
            TextView imageVR,
            ImageView ivCompass,
            ImageView ivMapMinus,
            ImageView ivMapPlus,
            ImageView ivMapType,
            ImageView ivMyLocation,
            ImageView ivPanorama,
            LinearLayout layoutBottomSheet,
            LinearLayout layoutChannel,
            LinearLayout layoutVip,
            MapView mapView,
            RecyclerView recyclerView,
            TextView tvAppInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardSearch = cardSearch;
        this.imageGuomei = imageGuomei;
        this.imageGuowai = imageGuowai;
        this.imageVR = imageVR;
        this.ivCompass = ivCompass;
        this.ivMapMinus = ivMapMinus;
        this.ivMapPlus = ivMapPlus;
        this.ivMapType = ivMapType;
        this.ivMyLocation = ivMyLocation;
        this.ivPanorama = ivPanorama;
        this.layoutBottomSheet = layoutBottomSheet;
        this.layoutChannel = layoutChannel;
        this.layoutVip = layoutVip;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.tvAppInfo = tvAppInfo;
    }
}
