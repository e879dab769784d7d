/*
 * This binding maps the home layout's ids to array slots, walks the inflated tree once to fill the
 * slots, and passes the views to the base class. The DrawerLayout root occupies slot 0, and the
 * seven other views take slots 1 to 7. The dirty flag only records whether the first, empty
 * binding pass has run.
 */
package com.dalmezo.streetview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvoria.jiejing.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The buttons carry the ids that HomeFragment.onClick switches on.
        sViewsWithIds = new android.util.SparseIntArray();
        // The image_compass id fills slot 1, which the constructor passes as compassButton. The
        // field names here do not follow the ids one to one.
        sViewsWithIds.put(R.id.image_compass, 1);
        sViewsWithIds.put(R.id.compassView, 2);
        sViewsWithIds.put(R.id.degreeText, 3);
        sViewsWithIds.put(R.id.global, 4);
        sViewsWithIds.put(R.id.hometown, 5);
        sViewsWithIds.put(R.id.search, 6);
        sViewsWithIds.put(R.id.vr, 7);
    }
    /**
     * Every bit starts set, and the constructor's invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 entries: the root plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots reach the base constructor in its parameter order. Slot 0, the root, goes in
        // fourth place as drawerLayout, and slots 4 to 7 follow as globalButton, hometownButton,
        // searchButton and vrButton.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.dalmezo.streetview.view.CompassView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root is the DrawerLayout itself, so its lookup tag is cleared on that field.
        // setRootTag then ties this binding to the root.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps the flag updates consistent with the read in hasPendingBindings
                // and the clear in executeBindings.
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
        // With no bound expressions, this pass only marks the binding as done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
