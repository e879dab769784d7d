/*
 * This base class holds typed references to the home layout's views. The DrawerLayout is the root
 * of the layout, and besides it there are the compass dial with its degree text and five text
 * buttons. The subclass passes them in already cast, in the parameter order of the constructor.
 */
package com.dalmezo.streetview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView compassButton;
    @NonNull
    public final com.dalmezo.streetview.view.CompassView compassView;
    @NonNull
    public final android.widget.TextView degreeText;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.TextView globalButton;
    @NonNull
    public final android.widget.TextView hometownButton;
    @NonNull
    public final android.widget.TextView searchButton;
    @NonNull
    public final android.widget.TextView vrButton;

    /**
     * The parameter order differs from the slot order used by the subclass, so each argument must
     * line up with the cast that feeds it. _localFieldCount is passed as zero.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView compassButton
            , com.dalmezo.streetview.view.CompassView compassView
            , android.widget.TextView degreeText
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.TextView globalButton
            , android.widget.TextView hometownButton
            , android.widget.TextView searchButton
            , android.widget.TextView vrButton
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassButton = compassButton;
        this.compassView = compassView;
        this.degreeText = degreeText;
        // drawerLayout is the layout's root view, which the subclass takes from slot 0 of the
        // bindings array.
        this.drawerLayout = drawerLayout;
        this.globalButton = globalButton;
        this.hometownButton = hometownButton;
        this.searchButton = searchButton;
        this.vrButton = vrButton;
    }
}
