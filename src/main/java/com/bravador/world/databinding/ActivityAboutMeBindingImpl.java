/*
 * Binds one layout that has id'd views but no variables or binding expressions. A static table
 * gives each id'd view a slot, and mapBindings fills a six-slot array from the root. The private
 * constructor passes slots 1 to 5 to the parent's fields. The dirty flag only records whether a
 * rebind is still pending.
 */
package com.bravador.world.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorvoria.jiejing.R;

public class ActivityAboutMeBindingImpl extends ActivityAboutMeBinding {

    /**
     * Maps view resource id to array slot, with slot 0 kept for the root; for example adContainer
     * is at 1 and becomes field a, and ivIcon is at 2 and becomes field c.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvAppName, 3);
        sViewsWithIds.put(R.id.tvAppVersion, 4);
        sViewsWithIds.put(R.id.tvQQ, 5);
    }
    /**
     * All bits are set until the constructor's invalidateAll sets the flag to 1; executeBindings
     * later sets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAboutMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are the root plus the five ids in the table, and the null argument means
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityAboutMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view, which the data-binding library reads to
        // return this same object for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Only asks ViewDataBinding to schedule a pass; executeBindings runs later, not inside
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id and value are ignored and true is still
        // returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed to the views; clearing the flag under the lock is the whole pass,
        // after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
