/*
 * Holds the splash layout's root view and its one image view, so a fragment can reach the image
 * without looking it up.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSplashBinding extends ViewDataBinding {
    public final ImageView ivSplash;

    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivSplash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSplash = ivSplash;
    }
}
