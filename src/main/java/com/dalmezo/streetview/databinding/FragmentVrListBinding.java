/*
 * This base class holds the two views of the spot list layout, a RecyclerView inside a
 * SmartRefreshLayout. Both are set once through the constructor.
 */
package com.dalmezo.streetview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentVrListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The caller passes the two views already found in the inflated tree, together with the
     * observed-field count.
     */
    protected FragmentVrListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RecyclerView recyclerview, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
    }
}
