/*
 * Abstract holder for the share-app layout that exposes five views as public final fields: a
 * container, a button, two images and a text view. Its constructor forwards the base arguments to
 * ViewDataBinding and stores the views in the order the subclass passes them.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityShareAppBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final Button btShare;
    public final ImageView ivIcon;
    public final ImageView ivQrCode;
    public final TextView tvAppName;

    protected ActivityShareAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer,
            Button btShare,
            ImageView ivIcon,
            ImageView ivQrCode,
            TextView tvAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.btShare = btShare;
        this.ivIcon = ivIcon;
        this.ivQrCode = ivQrCode;
        this.tvAppName = tvAppName;
    }
}
