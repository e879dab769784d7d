/*
 * Finds the fifteen id'd views of one layout and gives them to the parent's fields; the layout has
 * no variables. The static table sends each resource id to a slot, mapBindings walks the root once
 * to fill a sixteen-slot array, and the private constructor casts slots 1 to 15 into the parent
 * constructor. A single dirty bit then tracks whether a rebind is pending. Each rebind pass only
 * clears that bit.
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

public class ActivityAddressPoiBindingImpl extends ActivityAddressPoiBinding {

    /**
     * Slot numbers must match the casts below; for example mapView is put at 9, and bindings[9] is
     * the value cast to MapView for field i.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardGoThere, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivCompass, 3);
        sViewsWithIds.put(R.id.ivMapMinus, 4);
        sViewsWithIds.put(R.id.ivMapPlus, 5);
        sViewsWithIds.put(R.id.ivMapType, 6);
        sViewsWithIds.put(R.id.ivMyLocation, 7);
        sViewsWithIds.put(R.id.layoutChannel, 8);
        sViewsWithIds.put(R.id.mapView, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.tvAddressName, 11);
        sViewsWithIds.put(R.id.tvCurrentPanorama, 12);
        sViewsWithIds.put(R.id.tvDistance, 13);
        sViewsWithIds.put(R.id.tvInfo, 14);
        sViewsWithIds.put(R.id.tvPoiAddress, 15);
    }
    /**
     * Reset to 1 by the constructor's invalidateAll before any caller can read it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAddressPoiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is the root at slot 0 plus the fifteen table entries at slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ActivityAddressPoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (MapView) bindings[9]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]);
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view, so the library can later find it from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule a pass, which later reaches executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, since nothing else sets the
            // flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in the layout, so the value is dropped and true is returned for any
        // id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; the pass only clears the pending flag under the
        // lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
