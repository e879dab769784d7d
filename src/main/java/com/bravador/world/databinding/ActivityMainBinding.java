/*
 * Holds final references to a Button and a LinearLayout, set once by the protected constructor
 * after ViewDataBinding's set-up.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final Button btInitMap;
    public final LinearLayout layBottomTab;

    /**
     * Arguments are matched by position: the Button first, then the LinearLayout.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btInitMap,
            LinearLayout layBottomTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btInitMap = btInitMap;
        this.layBottomTab = layBottomTab;
    }
}
