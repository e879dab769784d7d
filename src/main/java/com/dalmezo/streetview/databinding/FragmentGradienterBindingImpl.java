/*
 * This binding takes the inflated spirit-level layout and locates its three views in one tree walk
 * through the id-to-slot table. It has no expressions to bind. It only tracks, through a dirty
 * flag guarded by the object's lock, whether the first binding pass has run.
 */
package com.dalmezo.streetview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvoria.jiejing.R;

public class FragmentGradienterBindingImpl extends FragmentGradienterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root LinearLayout, so the three views take slots 1 to 3. Changing a slot
        // here means changing the matching cast below.
        sViewsWithIds.put(R.id.gradienterView, 1);
        sViewsWithIds.put(R.id.pitchText, 2);
        sViewsWithIds.put(R.id.rollText, 3);
    }
    /**
     * The flags start with every bit set, and the constructor's invalidateAll immediately replaces
     * this with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentGradienterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 sizes the array mapBindings fills: the root plus gradienterView,
        // pitchText and rollText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGradienterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalmezo.streetview.view.GradienterView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // This clears the root's lookup tag, and setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag and asking for a rebind schedules executeBindings. Until that
                // runs, hasPendingBindings reports true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole binding pass, because the layout's views carry no bound
        // values.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
