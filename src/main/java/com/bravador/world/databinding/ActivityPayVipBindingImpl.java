/*
 * Binds a layout with six id'd views and no variables. mapBindings fills a seven-slot array from
 * the root, and the private constructor casts slots 1 to 6 in parameter order. A dirty bit is set
 * at construction and cleared on the first executeBindings. No observable field or variable can
 * set it again, so later passes happen only after an explicit invalidateAll.
 */
package com.bravador.world.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvoria.jiejing.R;

public class ActivityPayVipBindingImpl extends ActivityPayVipBinding {

    /**
     * Table order matches the constructor's casts; for example rvProduct maps to slot 4, which is
     * cast to RecyclerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbAgreement, 1);
        sViewsWithIds.put(R.id.rlAliy, 2);
        sViewsWithIds.put(R.id.rlWechat, 3);
        sViewsWithIds.put(R.id.rvProduct, 4);
        sViewsWithIds.put(R.id.tvPay, 5);
        sViewsWithIds.put(R.id.tvVipAgreement, 6);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPayVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are the root at slot 0 plus the six table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityPayVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the library can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule a pass that later reaches executeBindings.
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
        // The layout has no variables; true is returned and the value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions; the flag is cleared and nothing else changes.
            mDirtyFlags = 0;
        }
    }
}
