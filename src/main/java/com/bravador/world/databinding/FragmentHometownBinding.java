/*
 * Abstract binding for the hometown fragment layout holding four views: a search card, a list, its
 * SmartRefreshLayout and a title bar row. The constructor forwards the base arguments to
 * ViewDataBinding and stores the views in the order the subclass passes them.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentHometownBinding extends ViewDataBinding {
    public final CardView cardSearch;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final LinearLayout titleBar;

    protected FragmentHometownBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardSearch,
            RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout,
            LinearLayout titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardSearch = cardSearch;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }
}
