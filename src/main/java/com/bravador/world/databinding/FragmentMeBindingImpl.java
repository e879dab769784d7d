/*
 * Concrete binding for the Me fragment layout. It resolves thirteen id-tagged views from the root
 * through the static table and passes them, cast to their field types, to the parent. No variables
 * or observables are bound. The remaining overrides only maintain a synchronized dirty flag, set
 * at construction and cleared when the scheduled rebind runs.
 */
package com.bravador.world.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorvoria.jiejing.R;

public class FragmentMeBindingImpl extends FragmentMeBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // topView sits in slot 6 and is passed as a plain View. The other slots are cast to
        // ImageView, LinearLayout or TextView as the parent declares.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivShare, 1);
        sViewsWithIds.put(R.id.ivVip, 2);
        sViewsWithIds.put(R.id.llLoginContainer, 3);
        sViewsWithIds.put(R.id.llNotLogin, 4);
        sViewsWithIds.put(R.id.llUserInfo, 5);
        sViewsWithIds.put(R.id.topView, 6);
        sViewsWithIds.put(R.id.tvAbout, 7);
        sViewsWithIds.put(R.id.tvAgreement, 8);
        sViewsWithIds.put(R.id.tvExit, 9);
        sViewsWithIds.put(R.id.tvFeedback, 10);
        sViewsWithIds.put(R.id.tvLogout, 11);
        sViewsWithIds.put(R.id.tvPrivacy, 12);
        sViewsWithIds.put(R.id.tvUserName, 13);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 is the root plus thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        // The root tag is cleared and then set to this binding before the first rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released, so scheduling never runs while holding this
        // binding's monitor.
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
            // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
