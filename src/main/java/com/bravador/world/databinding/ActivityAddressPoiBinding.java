/*
 * Holds fifteen final view references for one layout: a CardView, six ImageViews, a LinearLayout,
 * a MapView, a RecyclerView and five TextViews. Each field is set once in the protected
 * constructor, after ViewDataBinding's own set-up. A subclass must locate the views and supply
 * them in exactly the parameter order shown, because the arguments are matched by position and the
 * ImageView and TextView parameters share a type.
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

public abstract class ActivityAddressPoiBinding extends ViewDataBinding {
    public final CardView a;
    public final ImageView b;
    public final ImageView c;
    public final ImageView d;
    public final ImageView e;
    public final ImageView f;
    public final ImageView g;
    public final LinearLayout h;
    public final MapView i;
    public final RecyclerView j;
    public final TextView l;
    public final TextView m;
    public final TextView n;
    public final TextView o;
    public final TextView p;

    /**
     * Parameters are assigned by position, so swapping two of the same type compiles but binds the
     * wrong view.
     */
    protected ActivityAddressPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView a,
            ImageView b,
            ImageView c,
            ImageView d,
            ImageView e,
            ImageView f,
            ImageView g,
            LinearLayout h,
            MapView i,
            RecyclerView j,
            TextView l,
            TextView m,
            TextView n,
            TextView o,
            TextView p) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }
}
