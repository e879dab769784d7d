/*
 * Searches street views by keyword from the same source as the recommendations shown below, and
 * ScenicSpotLoader fetches both. Recommendations come from StreetListCache when present, and
 * otherwise from one network page that is then cached under the key SearchActivity also uses. A
 * search starts only on the keyboard action or ivSearch and pages forward with load-more.
 * isRequesting holds one search in flight until its SearchStreetViewListMessageEvent arrives.
 * Replies are EventBus events handled on the main thread, and the page counter decides whether
 * items replace or append.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.bravador.world.request.ScenicSpotLoader;
import com.bravador.world.databinding.ActivitySearchStreetBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.bravador.world.util.StreetListCache;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorvoria.jiejing.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keyword street-view search. Results go to rvSearch (searchAdapter), and recommendations for the
 * same source go to rvStreet (recommendAdapter). The type mapping is the same as in SearchActivity.
 */
public class SearchStreetActivity extends BaseActivity<ActivitySearchStreetBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * recommendAdapter fills rvStreet and receives the type through setType. searchAdapter fills
     * rvSearch and doesn't.
     */
    private StreetViewListAdapter recommendAdapter;
    private StreetViewListAdapter searchAdapter;
    private int type = 1;

    /**
     * The type set here is read in initView, defaulting to 1.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, SearchStreetActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_street;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
        }
        setRightImage(R.mipmap.ic_search);
        // Adapters must exist before requestData, which may fill recommendAdapter straight from the
        // cache.
        initRecyclerView();
        initSearchViews();
        requestData();
    }

    private void initRecyclerView() {
        // Results appear two per row, like the recommendations.
        viewBinding.rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        searchAdapter = new StreetViewListAdapter(scenicSpotVO -> {
            openStreetViewDetail(scenicSpotVO);
        });
        viewBinding.rvSearch.setAdapter(searchAdapter);
        viewBinding.srlSearch.setOnRefreshListener(this);
        viewBinding.srlSearch.setOnLoadMoreListener(this);
        // With refresh off, load-more is the gesture left on the result list. onRefresh still
        // restarts a search if it is called.
        viewBinding.srlSearch.setEnableRefresh(false);

        recommendAdapter = new StreetViewListAdapter(scenicSpotVO -> openStreetView(scenicSpotVO));
        recommendAdapter.setType(type);
        viewBinding.rvStreet.setAdapter(recommendAdapter);
        viewBinding.rvStreet.setLayoutManager(new GridLayoutManager(this, 2));
        // srlStreet gets no listeners, and its load-more is turned off once recommendations load.
        viewBinding.srlStreet.setEnableRefresh(false);
    }

    private void initSearchViews() {
        viewBinding.ivClear.setOnClickListener(this);
        viewBinding.ivSearch.setOnClickListener(this);
        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Typing never searches here; a search needs the keyboard action or ivSearch.
                viewBinding.ivClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                // An empty field hides the result panel and shows recommendations again.
                // searchAdapter keeps its old items.
                if (text.length() == 0) {
                    viewBinding.llSearchResult.setVisibility(View.GONE);
                    viewBinding.llRecommend.setVisibility(View.VISIBLE);
                }
            }
        });
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter both run a fresh search and consume the event.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 关闭软键盘
                    PublicUtil.closeKeyboard(viewBinding.etSearch, SearchStreetActivity.this);
                    // 按下完成键或回车键后搜索
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // search(false) restarts at page 0 when it sends a request.
        search(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // search(true) advances the page only when the request is sent.
        search(true);
    }

    private void requestData() {
        // The key is shared with SearchActivity, so a first page cached by either screen is reused
        // by the other. Example: type 3 reads "720yunStreet" and would fetch from "720yun".
        List<ScenicSpotVO> recommendData = (List<ScenicSpotVO>) StreetListCache.get(type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet",
                new TypeToken<List<ScenicSpotVO>>() {
                }.getType());
        if (recommendData == null || recommendData.isEmpty()) {
            showProgress();
            // Always asks for page 0 with no keyword. The third argument is true only for type 2.
            ScenicSpotLoader.searchScenicSpots("", type == 2 ? "google" : type == 3 ? "720yun" : "baidu", type == 2, 0, new StreetMessageEvent.StreetViewListSearchRecommendMessageEvent());
        } else {
            recommendAdapter.setItems(recommendData);
            // Recommendations stay a single page, with paging and refresh off.
            viewBinding.srlStreet.setEnableLoadMore(false);
            viewBinding.srlStreet.setEnableRefresh(false);
            viewBinding.srlStreet.finishLoadMore();
            viewBinding.srlStreet.finishRefresh();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListSearchRecommendMessageEvent streetViewListMessageEvent) {
        hideProgress();
        if (streetViewListMessageEvent != null) {
            PagedList pagedList = streetViewListMessageEvent.response.getData();
            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> list = pagedList.getContent();
                // Every reply overwrites the cache for this type, so the next visit to either
                // screen uses it without a request.
                StreetListCache.put(type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet", list);
                if (pageIndex == 0) {
                    recommendAdapter.setItems(list);
                } else {
                    recommendAdapter.addItems(list);
                }
                // Recommendations never page, whatever the size of the reply.
                viewBinding.srlStreet.setEnableLoadMore(false);
            }
            // The indicators end even when the reply held no content.
            viewBinding.srlStreet.finishLoadMore();
            viewBinding.srlStreet.finishRefresh();
        }
    }

    private boolean isSearchInternational = false;
    private int pageIndexSearch = 0;
    /**
     * Page counter for search results, advanced only when a search is actually sent.
     */
    private int pageIndex = 0;
    /**
     * Not sent with the request; it only serves as the full-page mark for load-more.
     */
    private int pageSize = 20;
    /**
     * Set while a search is out. Unlike SearchActivity there is no resend, so a search dropped
     * meanwhile is simply lost.
     */
    private boolean isRequesting;

    /**
     * With more == false the search restarts at page 0, with more == true it asks for the next
     * page. A blank keyword or an in-flight request drops the call, leaves the page index as it
     * was and ends the pull indicator.
     */
    private void search(boolean more) {
        String kwd = viewBinding.etSearch.getText().toString();
        if (TextUtils.isEmpty(kwd.trim()) || isRequesting) {
            viewBinding.srlSearch.finishRefresh();
            viewBinding.srlSearch.finishLoadMore();
            return;
        }
        // Example: a load-more with pageIndex at 1 asks for page 2. A new search asks for page 0,
        // and its reply replaces searchAdapter's items.
        pageIndex = more ? pageIndex + 1 : 0;
        isRequesting = true;
        showProgress();
        // The typed keyword goes as the first argument, and the reply arrives in
        // getSearchStreetListEvent.
        ScenicSpotLoader.searchScenicSpots(kwd, type == 2 ? "google" : type == 3 ? "720yun" : "baidu", type == 2, pageIndex, new StreetMessageEvent.SearchStreetViewListMessageEvent());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(StreetMessageEvent.SearchStreetViewListMessageEvent streetViewListMessageEvent) {
        hideProgress();
        // Cleared first, even for a null event, so the next search isn't blocked.
        isRequesting = false;
        if (streetViewListMessageEvent != null) {
            PagedList pagedList = streetViewListMessageEvent.response.getData();
            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> list = pagedList.getContent();
                if (pageIndex == 0) {
                    searchAdapter.setItems(list);
                } else {
                    searchAdapter.addItems(list);
                }
                if (list != null) {
                    // Any results shown, this page's or earlier ones, keep the result panel. With
                    // none, tvNoResult and the recommendations show instead.
                    boolean found = searchAdapter.getItemCount() > 0;
                    viewBinding.llSearchResult.setVisibility(found ? View.VISIBLE : View.GONE);
                    viewBinding.tvSearchResult.setVisibility(found ? View.VISIBLE : View.GONE);
                    viewBinding.tvNoResult.setVisibility(found ? View.GONE : View.VISIBLE);
                    viewBinding.llRecommend.setVisibility(found ? View.GONE : View.VISIBLE);
                    // Example: a page of 20 keeps load-more on, and 7 turns it off until the next
                    // full page.
                    viewBinding.srlSearch.setEnableLoadMore(list.size() >= pageSize);
                }
            }
            // The indicators end whether or not the reply carried content.
            viewBinding.srlSearch.finishLoadMore();
            viewBinding.srlSearch.finishRefresh();
        }
    }

    private void openStreetViewDetail(ScenicSpotVO vo) {
        // A VIP item is blocked only when payment is needed and MAP_VR isn't available. Every
        // other item opens in WebActivity.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(this, vo);
    }

    private void openStreetView(ScenicSpotVO vo) {
        // Same gate as openStreetViewDetail, applied to taps in the recommendation list.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(this, vo);
    }

    @Override
    public void onRightImageClick(View v) {
        // Only shows a toast; searching runs from ivSearch or the keyboard action.
        Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded again on every resume.
        adControl.loadBanner(viewBinding.adContainer, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Empty text fires afterTextChanged, which hides the result panel and shows the
                // recommendations again.
                viewBinding.etSearch.setText("");
                break;
            case R.id.ivSearch:
                search(false);
                break;
        }
    }
}
