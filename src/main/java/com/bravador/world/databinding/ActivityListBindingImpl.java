/*
 * Finds the thirteen id'd views of one layout and hands them to the parent's @NonNull fields; the
 * layout has no variables or expressions. The static table sends each resource id to a slot, and
 * mapBindings fills a fourteen-slot array from the root. The constructor then casts slots 1 to 13
 * in order. A single dirty bit records that a rebind is pending, and executeBindings only clears
 * it.
 */
package com.bravador.world.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorvoria.jiejing.R;

public class ActivityListBindingImpl extends ActivityListBinding {

    /**
     * Slots run 1 to 13 in the same order as the constructor's parameters; for example globalUp is
     * at 7 and is cast to ImageView for the globalUp field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.china, 2);
        sViewsWithIds.put(R.id.chinaInView, 3);
        sViewsWithIds.put(R.id.chinaUp, 4);
        sViewsWithIds.put(R.id.global, 5);
        sViewsWithIds.put(R.id.globalInView, 6);
        sViewsWithIds.put(R.id.globalUp, 7);
        sViewsWithIds.put(R.id.ivReturn, 8);
        sViewsWithIds.put(R.id.ivSelected, 9);
        sViewsWithIds.put(R.id.search, 10);
        sViewsWithIds.put(R.id.vr, 11);
        sViewsWithIds.put(R.id.vrInView, 12);
        sViewsWithIds.put(R.id.vrUp, 13);
    }
    /**
     * Replaced with 1 by invalidateAll in the constructor before any caller reads it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots are the root at slot 0 plus the thirteen table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivityListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view that mapBindings put in that slot; a mismatch
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (ImageView) bindings[4]
            , (LinearLayout) bindings[5], (TextView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8]
            , (ImageView) bindings[9], (ImageView) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[12]
            , (ImageView) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule a pass that later calls executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is accepted and the value dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions; clearing the flag makes hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
