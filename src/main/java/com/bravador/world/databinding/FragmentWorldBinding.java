/*
 * Holds the world screen's search card, pull-to-refresh container and two RecyclerViews, one for
 * countries and one for hot countries, as final fields that the constructor sets once from the
 * views a subclass finds.
 */
package com.bravador.world.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentWorldBinding extends ViewDataBinding {
    public final CardView cardSearch;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvCountry;
    public final RecyclerView rvHotCountry;

    /**
     * rvCountry and rvHotCountry share a type, so swapping them still compiles; the argument order
     * alone decides which list each field holds.
     */
    protected FragmentWorldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardSearch,
            SmartRefreshLayout refreshLayout,
            RecyclerView rvCountry,
            RecyclerView rvHotCountry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardSearch = cardSearch;
        this.refreshLayout = refreshLayout;
        this.rvCountry = rvCountry;
        this.rvHotCountry = rvHotCountry;
    }
}
