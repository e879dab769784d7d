/*
 * Runs two lists on one screen: a place (POI) search driven by the text field, and a street-view
 * recommendation list shown until results arrive. The intent's type picks the street source and,
 * for type 2, overseas search mode, which the ivChange button can flip. Searches go out through
 * PoiSearchLoader and recommendations through ScenicSpotLoader. Each reply returns as an EventBus
 * event handled on the main thread, where page counters decide whether items replace or append.
 * The isRequesting and searchAgain flags keep one search in flight and resend the latest text once
 * it ends; recommendations show a cached first page when one exists.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.bravador.world.request.PoiSearchLoader;
import com.bravador.world.request.ScenicSpotLoader;
import com.bravador.world.application.MyApplication;
import com.bravador.world.databinding.ActivitySearchBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.adapter.SearchAddressAdapter;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.util.StreetListCache;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorvoria.jiejing.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Chooses the street-view source: 2 maps to the "worldStreet" cache key and the "google"
     * source and turns on overseas search, 3 maps to "720yunStreet" and "720yun", and 1 or any
     * other value maps to "baiduStreet" and "baidu".
     */
    private int type = 1;

    /**
     * The type given here is read back in initView under the "type" extra, which falls back to 1
     * when the extra is absent.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        if(getIntent() != null){
            type = getIntent().getIntExtra("type",1);
        }
        // Must follow the type read above. Type 2 starts in overseas mode, where typing alone
        // doesn't search.
        isSearchInternational = type == 2;
        setRightImage(R.mipmap.ic_search);
        initSearchViews();
        // initRecyclerView must run before requestData, which may put cached items straight into
        // adapter.
        initRecyclerView();
        requestData();
    }

    private StreetViewListAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded again on every resume, not only once at creation.
        adControl.loadBanner(viewBinding.adContainer, this);
    }

    private void initRecyclerView() {
        // rvSearch lists POI results in one column, while rvStreet below shows street views two
        // per row.
        viewBinding.rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAddressAdapter = new SearchAddressAdapter(poiModel -> {
            openAddressPoi(poiModel);
        });
        viewBinding.rvSearch.setAdapter(searchAddressAdapter);
        adapter = new StreetViewListAdapter(scenicSpotVO -> {
            openStreetView(scenicSpotVO);
        });
        // Only the street adapter gets the type. The POI adapter learns the search mode later,
        // from processPoiSearchResult.
        adapter.setType(type);
        viewBinding.rvStreet.setAdapter(adapter);
        viewBinding.rvStreet.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.srlStreet.setOnRefreshListener(this);
        viewBinding.srlStreet.setOnLoadMoreListener(this);
        // With pull-to-refresh off, the street list only moves forward, through onLoadMore.
        viewBinding.srlStreet.setEnableRefresh(false);
        // Both gestures on the result list route into search: refresh restarts at page 0, and
        // load-more asks for the next page.
        viewBinding.srlSearch.setOnRefreshListener(refreshLayout -> refreshSearch(refreshLayout));
        viewBinding.srlSearch.setOnLoadMoreListener(refreshLayout -> loadMoreSearch(refreshLayout));
    }

    private void openAddressPoi(PoiModel poiModel) {
        AddressPoiActivity.startIntent(this, poiModel);
    }

    private void initSearchViews() {
        // The icon mirrors the mode: ic_change_guowai for overseas and ic_change for domestic.
        // changeSearchType keeps the same mapping.
        viewBinding.ivChange.setImageResource(isSearchInternational ? R.mipmap.ic_change_guowai : R.mipmap.ic_change);
        viewBinding.ivChange.setOnClickListener(this);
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
                // The clear button shows only while the field holds text.
                viewBinding.ivClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                // 国内输入即时搜索；国外需要按下键盘搜索
                if (!isSearchInternational) {
                    // In domestic mode every keystroke calls search. Keystrokes that arrive while
                    // a request is out collapse into a single resend through searchAgain.
                    search(false);
                }
            }
        });
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matching either the IME Done action or an Enter key covers both soft keyboards
                // and hardware keys. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 关闭软键盘
                    PublicUtil.closeKeyboard(viewBinding.etSearch, SearchActivity.this);
                    // 按下完成键或回车键后搜索
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The cache stands only for the first page, so the next page is always requested.
        pageIndex++;
        // With pageIndex above 0, requestData skips the cache and goes to the network, and
        // getStreetListEvent then appends the reply.
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only resets the counter; no request is sent here.
        pageIndex = 0;
    }

    /**
     * 是否搜索国外地址
     */
    private boolean isSearchInternational = false;
    private SearchAddressAdapter searchAddressAdapter;

    private void changeSearchType() {
        // The icon is chosen from the value before the flip, so it ends up matching the new mode.
        // For example, from false it sets ic_change_guowai and then becomes true. The results
        // already shown aren't searched again.
        viewBinding.ivChange.setImageResource(isSearchInternational ? R.mipmap.ic_change : R.mipmap.ic_change_guowai);
        isSearchInternational = !isSearchInternational;
    }


    private void openStreetView(ScenicSpotVO vo) {
        // A VIP item is blocked only when payment is needed and the MAP_VR feature isn't
        // available. Otherwise, including every non-VIP item, WebActivity opens it.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(this, vo);
    }

    private void refreshSearch(RefreshLayout refreshLayout) {
        search(false);
    }

    @Override
    public void onRightImageClick(View v) {
        // Only shows a toast. The search itself runs from ivSearch, from the keyboard action or
        // from typing.
        Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
    }

    /**
     * pageIndexSearch pages the POI results and pageIndex pages the street list. pageSize (20) is
     * sent with POI requests and is also the full-page mark that keeps load-more on for both
     * lists.
     */
    private int pageIndexSearch = 0;
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * isRequesting covers POI searches only. searchAgain records a fresh search that was dropped
     * while another was out.
     */
    private boolean isRequesting;
    private boolean searchAgain;

    /**
     * With more == false the search restarts at page 0, with more == true it asks for the next
     * page. A blank keyword or an in-flight request drops the call, leaves the page index as it
     * was and ends the pull indicator.
     */
    private void search(boolean more) {
        // The text is read at call time, so a resend from processPoiSearchResult uses whatever the
        // field holds by then.
        String kwd = viewBinding.etSearch.getText().toString();
        if (TextUtils.isEmpty(kwd.trim()) || isRequesting) {
            // Only a restart is remembered. A load-more dropped here is lost, and the user must
            // pull again.
            if (isRequesting && !more) {
                searchAgain = true;
            }
            viewBinding.srlSearch.finishRefresh();
            viewBinding.srlSearch.finishLoadMore();
            return;
        }
        // Example: a load-more with pageIndexSearch at 2 asks for page 3, and any restart asks for
        // page 0.
        pageIndexSearch = more ? pageIndexSearch + 1 : 0;
        // This flag is cleared only in processPoiSearchResult. Until that handler runs, further
        // searches are dropped; a new search dropped meanwhile is sent again from there.
        isRequesting = true;
        showProgress();
        // The search uses the city from the current location and pages of pageSize (20). The reply
        // arrives as a SearchDomesticListMessageEvent in processPoiSearchResult.
        PoiSearchLoader.searchPoi(isSearchInternational,kwd, MyApplication.getInstance().getLocation().getCity(), "", pageIndexSearch, pageSize, new StreetMessageEvent.SearchDomesticListMessageEvent());
    }

    private void loadMoreSearch(RefreshLayout refreshLayout) {
        search(true);
    }

    private void requestData() {
        // The TypeToken hands the cache the full List<ScenicSpotVO> type. The key follows the same
        // type mapping as the source name passed below.
        List<ScenicSpotVO> recommendData = (List<ScenicSpotVO>) StreetListCache.get(type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet",
                new TypeToken<List<ScenicSpotVO>>() {
                }.getType());
        // A later page, or a missing or empty cache, triggers a network request. Otherwise the
        // cached first page is shown and no request is made.
        if (pageIndex > 0 || recommendData == null || recommendData.isEmpty()) {
            showProgress();
            // The empty first argument means no keyword, and the third argument is true only for
            // type 2.
            ScenicSpotLoader.searchScenicSpots("", type == 2 ? "google" : type == 3 ? "720yun" : "baidu", type == 2, pageIndex, new StreetMessageEvent.SearchActivityStreetViewListMessageEvent());
        } else {
            adapter.setItems(recommendData);
            // Paging is switched off while the cached page is shown, so the list stays at that
            // single page.
            viewBinding.srlStreet.setEnableLoadMore(false);
            viewBinding.srlStreet.setEnableRefresh(false);
            viewBinding.srlStreet.finishLoadMore();
            viewBinding.srlStreet.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPoiSearchResult(StreetMessageEvent.SearchDomesticListMessageEvent event) {
        // The spinner is hidden even when a resend follows, and search shows it again.
        hideProgress();
        // Cleared before the searchAgain check, because otherwise the resend below would be
        // dropped as in-flight.
        isRequesting = false;
        if (searchAgain) {
            // The keyword changed while this request was out: its reply is dropped and the current
            // text is searched.
            searchAgain = false;
            search(false);
            return;
        }
        // Both a failed request and an empty first page fall back to the recommended list and
        // show a toast.
        if (!event.success) {
            // A failure on any page, a later one included, hides the result panel and brings back
            // the recommendations.
            viewBinding.llSearchResult.setVisibility(View.GONE);
            viewBinding.tvSearchResult.setVisibility(View.GONE);
            viewBinding.llRecommend.setVisibility(View.VISIBLE);
            viewBinding.tvRecommend.setVisibility(View.VISIBLE);
            viewBinding.srlSearch.finishRefresh();
            viewBinding.srlSearch.finishLoadMore();
            Toast.makeText(this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PoiModel> pois = event.response.getData();
        // A null or empty list on page 0 is treated like a failure, while on a later page it only
        // stops paging.
        if (pois == null || pois.isEmpty()) {
            if (pageIndexSearch > 0) {
                // An empty later page keeps the results already shown and ends paging.
                viewBinding.srlSearch.finishLoadMore();
                viewBinding.srlSearch.setEnableLoadMore(false);
                return;
            }
            viewBinding.llSearchResult.setVisibility(View.GONE);
            viewBinding.tvSearchResult.setVisibility(View.GONE);
            viewBinding.llRecommend.setVisibility(View.VISIBLE);
            viewBinding.tvRecommend.setVisibility(View.VISIBLE);
            viewBinding.srlSearch.finishRefresh();
            viewBinding.srlSearch.finishLoadMore();
            Toast.makeText(this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // Page 0 replaces the list and passes the current mode to the adapter, and later pages
        // append. Either way, the result panel then replaces the recommendations.
        if (pageIndexSearch == 0) {
            searchAddressAdapter.setNavigationMode(isSearchInternational);
            searchAddressAdapter.setPois(pois);
            viewBinding.srlSearch.finishRefresh();
        } else {
            searchAddressAdapter.addPois(pois);
            viewBinding.srlSearch.finishLoadMore();
        }
        viewBinding.llSearchResult.setVisibility(View.VISIBLE);
        viewBinding.tvSearchResult.setVisibility(View.VISIBLE);
        viewBinding.llRecommend.setVisibility(View.GONE);
        viewBinding.tvRecommend.setVisibility(View.GONE);
        // Example: 20 items keep load-more on, and 13 turn it off. A later full first page turns
        // it back on.
        viewBinding.srlSearch.setEnableLoadMore(pois.size() >= pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.SearchActivityStreetViewListMessageEvent streetViewListMessageEvent) {
        // Unlike the POI handler, this one touches no in-flight flag, so street requests aren't
        // limited to one at a time.
        hideProgress();
        if (streetViewListMessageEvent != null) {
            PagedList pagedList = streetViewListMessageEvent.response.getData();
            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> list = pagedList.getContent();
                // Only the first page is saved, as requestData shows the cache in its place.
                if (pageIndex == 0) {
                    StreetListCache.put(type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet", list);
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                // Same full-page rule: 20 items keep load-more on, and fewer end paging.
                viewBinding.srlStreet.setEnableLoadMore(list.size() >= pageSize);
            }
            // The pull indicators end even when the reply carried no content.
            viewBinding.srlStreet.finishLoadMore();
            viewBinding.srlStreet.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivChange:
                changeSearchType();
                break;
            case R.id.ivClear:
                // Clearing fires afterTextChanged, which hides ivClear. In domestic mode the
                // search that follows is dropped as blank, so the panel already shown stays as it
                // was.
                viewBinding.etSearch.setText("");
                break;
            case R.id.ivSearch:
                // Runs a fresh search from page 0 in either mode.
                search(false);
                break;
        }
    }
}
