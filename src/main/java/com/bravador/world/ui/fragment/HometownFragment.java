/*
 * Shows user-uploaded, non-international spots tagged "baidu" in a vertical list, loaded page by
 * page. initViews sets up the list and requests the current page; the answer arrives as a
 * SearchHometownListMessageEvent on the main thread. There, page 0 replaces the items and later
 * pages are appended. Each load-more raises pageIndex by one before requesting, and a page that
 * returns no content lowers it again. Taps go through the same VIP check as the home grid before
 * the spot page opens.
 */
package com.bravador.world.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravador.world.databinding.FragmentHometownBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.request.ScenicSpotLoader;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.ui.adapter.HometownListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorvoria.jiejing.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of user-uploaded spots with load-more (setupHometownList turns pull-to-refresh off).
 */
public class HometownFragment extends BaseFragment<FragmentHometownBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private HometownListAdapter hometownAdapter;


    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hometown;
    }


    private void openSpot(ScenicSpotVO vo) {
        // Opening is blocked only when the spot is VIP, payment is required and MAP_VR is not
        // usable.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(requireActivity(), vo);
    }

    private void loadHometownList() {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setInternational(false);
        dto.setUserUpload(true);
        dto.setKeyword("");
        dto.setTag("baidu");
        // pageIndex is set by onRefresh and onLoadMore before they call this method.
        dto.setPageIndex(pageIndex);
        // The result comes back as a SearchHometownListMessageEvent, which getStreetListEvent
        // handles.
        ScenicSpotLoader.loadScenicSpotsByDto(dto, new StreetMessageEvent.SearchHometownListMessageEvent());
    }


    private void setupHometownList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        hometownAdapter = new HometownListAdapter(this::openSpot);
        binding.recyclerView.setAdapter(hometownAdapter);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // Refresh is switched off, so onRefresh runs only if it is enabled again; load-more stays
        // active.
        binding.refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        statusBarHelper.applyStatusBarPadding(binding.titleBar, getActivity());
        // The search card shows only when payment is required, and this is rechecked on every
        // resume.
        binding.cardSearch.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.SearchHometownListMessageEvent event) {
        if (event != null) {
            PagedList<ScenicSpotVO> pagedList = event.response.getData();
            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> vos = pagedList.getContent();
                if (pageIndex == 0) {
                    hometownAdapter.setHometowns(vos);
                } else {
                    hometownAdapter.addHometowns(vos);
                }
                // A short page ends paging: with pageSize 10, a page of 7 items turns load-more
                // off, while a full page of 10 keeps it on.
                binding.refreshLayout.setEnableLoadMore(vos.size() >= pageSize);
            } else if (pageIndex > 0) {
                // A failed page is asked for again on the next pull.
                pageIndex--;
            }
        }
        // Both indicators are stopped on every response, even a null event, so the spinner stops
        // when nothing was loaded.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.cardSearch.setOnClickListener(this);
        setupHometownList();
        // The adapter is created before the first load, so the response can be written into it.
        loadHometownList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast requires the host to be MainActivity; any other host fails here.
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            ((MainActivity) getActivity()).initHomeMapAndRequestPermission();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardSearch:
                if (CacheUtils.isNeedLocPermission()) {
                    showLocationPermissionTip();
                } else {
                    SearchActivity.startIntent(requireActivity(), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 0 makes the response replace the list rather than append to it.
        pageIndex = 0;
        loadHometownList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before loading; getStreetListEvent lowers it again if that page comes back
        // without content.
        pageIndex++;
        loadHometownList();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
}
