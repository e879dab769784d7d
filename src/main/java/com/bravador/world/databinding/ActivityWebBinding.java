/*
 * Abstract binding for the web screen layout that holds its single LollipopFixedWebView, marked
 * non-null, and forwards the base arguments to ViewDataBinding.
 */
package com.bravador.world.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bravador.world.wiget.LollipopFixedWebView;

public abstract class ActivityWebBinding extends ViewDataBinding {
    @NonNull
    public final LollipopFixedWebView webView;

    protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount, LollipopFixedWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
