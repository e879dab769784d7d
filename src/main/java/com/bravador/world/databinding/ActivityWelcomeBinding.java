/*
 * Abstract binding for the welcome layout that exposes a logo image and a splash container frame
 * as public final fields. They are stored after the base ViewDataBinding arguments are forwarded.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    public final ImageView ivLogo;
    public final FrameLayout splashContainer;

    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLogo,
            FrameLayout splashContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.splashContainer = splashContainer;
    }
}
