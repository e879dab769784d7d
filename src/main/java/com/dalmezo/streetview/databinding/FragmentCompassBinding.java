/*
 * This base class holds typed references to the four views of the compass fragment layout: the
 * dial and three text views. The implementation class finds them in the inflated tree and passes
 * them up through the constructor, and they stay fixed for the binding's life.
 */
package com.dalmezo.streetview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCompassBinding extends ViewDataBinding {
    @NonNull
    public final com.dalmezo.streetview.view.CompassView compassView;
    @NonNull
    public final android.widget.TextView degreeText;
    @NonNull
    public final android.widget.TextView latitudeText;
    @NonNull
    public final android.widget.TextView longitudeText;

    /**
     * The views arrive already found and cast by the subclass. _localFieldCount is the number of
     * observed fields, which the implementation passes as zero.
     */
    protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.dalmezo.streetview.view.CompassView compassView
            , android.widget.TextView degreeText
            , android.widget.TextView latitudeText
            , android.widget.TextView longitudeText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassView = compassView;
        this.degreeText = degreeText;
        this.latitudeText = latitudeText;
        this.longitudeText = longitudeText;
    }
}
