/*
 * Holds final references to five views of one layout: a FrameLayout, an ImageView and three
 * TextViews. The protected constructor sets each field once, so a subclass must find the views and
 * pass them in this order.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutMeBinding extends ViewDataBinding {
    public final FrameLayout a;
    public final ImageView c;
    public final TextView d;
    public final TextView e;
    public final TextView f;

    /**
     * ViewDataBinding's constructor runs first with the component, root and observable-field
     * count; only then are the five view references stored.
     */
    protected ActivityAboutMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout a,
            ImageView c,
            TextView d,
            TextView e,
            TextView f) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
