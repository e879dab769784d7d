/*
 * Concrete binding for the street-search layout that resolves twelve id-tagged views from the root
 * in one pass and passes them to the parent as typed references. No variables or observable fields
 * exist. The synchronized dirty flag therefore only records whether the first scheduled rebind has
 * run; executeBindings clears it and binds nothing.
 */
package com.bravador.world.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvoria.jiejing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitySearchStreetBindingImpl extends ActivitySearchStreetBinding {

    /**
     * Unlike the search screen's table, this one has no ivChange entry, so the later ids shift
     * down by one. For example, rvStreet is slot 8 here rather than 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.ivClear, 3);
        sViewsWithIds.put(R.id.ivSearch, 4);
        sViewsWithIds.put(R.id.llRecommend, 5);
        sViewsWithIds.put(R.id.llSearchResult, 6);
        sViewsWithIds.put(R.id.rvSearch, 7);
        sViewsWithIds.put(R.id.rvStreet, 8);
        sViewsWithIds.put(R.id.srlSearch, 9);
        sViewsWithIds.put(R.id.srlStreet, 10);
        sViewsWithIds.put(R.id.tvNoResult, 11);
        sViewsWithIds.put(R.id.tvSearchResult, 12);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySearchStreetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 13 covers the root at slot 0 plus the twelve ids. mapBindings walks the root view
        // tree and fills the array by these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivitySearchStreetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (EditText) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[8]
            , (SmartRefreshLayout) bindings[9]
            , (SmartRefreshLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        // The root tag is cleared first and then set to this binding, so the binding can be looked
        // up from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
