/*
 * Holds final references to a FrameLayout, a Button and two EditTexts, each set once in the
 * protected constructor in that order.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityOpinionBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final Button btCommit;
    public final EditText etContent;
    public final EditText etPhone;

    /**
     * The two EditText parameters share a type, so swapping them compiles but stores the wrong
     * view.
     */
    protected ActivityOpinionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer,
            Button btCommit,
            EditText etContent,
            EditText etPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.btCommit = btCommit;
        this.etContent = etContent;
        this.etPhone = etPhone;
    }
}
