/*
 * This base class holds typed references to the spirit-level layout's views: the level drawing and
 * the pitch and roll text views. The subclass fills them in from the inflated tree through the
 * constructor.
 */
package com.dalmezo.streetview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGradienterBinding extends ViewDataBinding {
    @NonNull
    public final com.dalmezo.streetview.view.GradienterView gradienterView;
    @NonNull
    public final android.widget.TextView pitchText;
    @NonNull
    public final android.widget.TextView rollText;

    /**
     * The subclass passes zero for _localFieldCount and supplies each view already cast to its
     * type.
     */
    protected FragmentGradienterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.dalmezo.streetview.view.GradienterView gradienterView
            , android.widget.TextView pitchText
            , android.widget.TextView rollText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradienterView = gradienterView;
        this.pitchText = pitchText;
        this.rollText = rollText;
    }
}
