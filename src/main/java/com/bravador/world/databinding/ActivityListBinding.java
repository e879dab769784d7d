/*
 * Holds final references to thirteen views of one layout: a FrameLayout, three LinearLayouts,
 * three TextViews and six ImageViews. Each field is set exactly once in the protected constructor
 * and is marked @NonNull, so a subclass must pass a real view for every parameter. The views fall
 * in groups of a LinearLayout, a TextView and an ImageView (china, global and vr), plus banner,
 * ivReturn, ivSelected and search. Arguments are matched by position, so the parameter order must
 * be kept.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout banner;
    @NonNull
    public final LinearLayout china;
    @NonNull
    public final TextView chinaInView;
    @NonNull
    public final ImageView chinaUp;
    @NonNull
    public final LinearLayout global;
    @NonNull
    public final TextView globalInView;
    @NonNull
    public final ImageView globalUp;
    @NonNull
    public final ImageView ivReturn;
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    public final ImageView search;
    @NonNull
    public final LinearLayout vr;
    @NonNull
    public final TextView vrInView;
    @NonNull
    public final ImageView vrUp;

    /**
     * The parent constructor runs before any field is stored, and each parameter goes to the field
     * of the same name.
     */
    protected ActivityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FrameLayout banner, LinearLayout china, TextView chinaInView, ImageView chinaUp,
                                  LinearLayout global, TextView globalInView, ImageView globalUp, ImageView ivReturn,
                                  ImageView ivSelected, ImageView search, LinearLayout vr, TextView vrInView, ImageView vrUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.china = china;
        this.chinaInView = chinaInView;
        this.chinaUp = chinaUp;
        this.global = global;
        this.globalInView = globalInView;
        this.globalUp = globalUp;
        this.ivReturn = ivReturn;
        this.ivSelected = ivSelected;
        this.search = search;
        this.vr = vr;
        this.vrInView = vrInView;
        this.vrUp = vrUp;
    }
}
