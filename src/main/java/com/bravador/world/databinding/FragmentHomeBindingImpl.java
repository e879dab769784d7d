/*
 * Concrete binding for the home fragment layout. The static table lists sixteen view ids, and
 * mapBindings gathers them from the root into an array of 17. The private constructor then casts
 * each slot to the type the parent expects. The layout binds no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear a synchronized dirty flag.
 */
package com.bravador.world.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.lorvoria.jiejing.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 16 in the same order as the parent's constructor parameters; slot 0
        // is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardSearch, 1);
        sViewsWithIds.put(R.id.imageGuomei, 2);
        sViewsWithIds.put(R.id.imageGuowai, 3);
        sViewsWithIds.put(R.id.imageVR, 4);
        sViewsWithIds.put(R.id.ivCompass, 5);
        sViewsWithIds.put(R.id.ivMapMinus, 6);
        sViewsWithIds.put(R.id.ivMapPlus, 7);
        sViewsWithIds.put(R.id.ivMapType, 8);
        sViewsWithIds.put(R.id.ivMyLocation, 9);
        sViewsWithIds.put(R.id.ivPanorama, 10);
        sViewsWithIds.put(R.id.layoutBottomSheet, 11);
        sViewsWithIds.put(R.id.layoutChannel, 12);
        sViewsWithIds.put(R.id.layoutVip, 13);
        sViewsWithIds.put(R.id.mapView, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.tvAppInfo, 16);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked case: R.id.mapView maps to 14, so bindings[14] is cast to MapView. R.id.imageVR
        // maps to 4 and is cast to TextView, matching the parent field type.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (MapView) bindings[14]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[16]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
        // No observables are registered, so any reported change is ignored and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears all flags; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
