/*
 * Binding with no view fields; only the root and ViewDataBinding's state are held.
 */
package com.bravador.world.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCountrySubBinding extends ViewDataBinding {

    protected ActivityCountrySubBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
