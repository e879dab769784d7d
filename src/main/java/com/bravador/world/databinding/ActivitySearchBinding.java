/*
 * Holds final references to thirteen views of one search-style layout: a FrameLayout, an EditText,
 * three ImageViews, two LinearLayouts, two RecyclerViews, two SmartRefreshLayouts and two
 * TextViews. Each field is set once in the protected constructor after ViewDataBinding's own
 * set-up. The views fall in pairs such as rvSearch and rvStreet and srlSearch and srlStreet, so a
 * subclass must keep the parameter order to avoid crossing two views of the same type.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final EditText etSearch;
    public final ImageView ivChange;
    public final ImageView ivClear;
    public final ImageView ivSearch;
    public final LinearLayout llRecommend;
    public final LinearLayout llSearchResult;
    public final RecyclerView rvSearch;
    public final RecyclerView rvStreet;
    public final SmartRefreshLayout srlSearch;
    public final SmartRefreshLayout srlStreet;
    public final TextView tvRecommend;
    public final TextView tvSearchResult;

    /**
     * Parameters are assigned to the fields of the same name in the order shown, after the parent
     * constructor has run.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer,
            EditText etSearch,
            ImageView ivChange,
            ImageView ivClear,
            ImageView ivSearch,
            LinearLayout llRecommend,
            LinearLayout llSearchResult,
            RecyclerView rvSearch,
            RecyclerView rvStreet,
            SmartRefreshLayout srlSearch,
            SmartRefreshLayout srlStreet,
            TextView tvRecommend,
            TextView tvSearchResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.etSearch = etSearch;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.llRecommend = llRecommend;
        this.llSearchResult = llSearchResult;
        this.rvSearch = rvSearch;
        this.rvStreet = rvStreet;
        this.srlSearch = srlSearch;
        this.srlStreet = srlStreet;
        this.tvRecommend = tvRecommend;
        this.tvSearchResult = tvSearchResult;
    }
}
