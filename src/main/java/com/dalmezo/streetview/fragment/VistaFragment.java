/*
 * This fragment reads its type and country from the arguments, then fills a two-column grid one
 * page at a time. Each request carries a fresh event object. Only the answer carrying the latest
 * object is applied, either replacing the list on page zero or appending to it. Pull to refresh
 * restarts at page zero, and loading more asks for the next page. A tap on a spot goes through the
 * VIP check before the spot's page opens.
 */
package com.dalmezo.streetview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.request.ScenicSpotLoader;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.bravador.world.ui.fragment.BaseFragment;
import com.dalmezo.streetview.databinding.FragmentVrListBinding;
import com.lorvoria.jiejing.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A paged grid of the spots of one source (type 1 domestic "baidu", 2 global "google", 3 VR
 * "720yun"), or of one country. A spot opens its page, VIP spots behind the VIP gate.
 */
public class VistaFragment extends BaseFragment<FragmentVrListBinding> implements OnRefreshListener, OnLoadMoreListener {

    private StreetViewListAdapter adapter;
    private int type;
    private long countryId;
    /**
     * The request whose answer is awaited; answers to other fragments' or older requests are skipped.
     */
    private SpotListEvent pendingEvent;

    /**
     * A countryId of 0 means no country, so loadSpots picks the source by type.
     */
    public static VistaFragment newInstance(int type) {
        return newInstance(type, 0);
    }

    public static VistaFragment newInstance(int type, long countryId) {
        VistaFragment fragment = new VistaFragment();
        fragment.setArguments(arguments(type, countryId));
        return fragment;
    }

    /**
     * The keys "type" and "countryId" must match the ones read in initViews. The method is
     * package-visible so a subclass can set the same arguments from its constructor.
     */
    static Bundle arguments(int type, long countryId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("countryId", countryId);
        return args;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vr_list;
    }

    @Override
    protected void initViews() {
        // requireArguments throws if no arguments were set, so the fragment must be created
        // through newInstance or a subclass that sets arguments itself.
        type = requireArguments().getInt("type");
        countryId = requireArguments().getLong("countryId");
        adapter = new StreetViewListAdapter(this::openSpot);
        adapter.setType(type);
        binding.recyclerview.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        binding.recyclerview.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        loadSpots();
    }

    private void loadSpots() {
        // Each call makes a new event, so an answer to any earlier call fails the identity check
        // in getSpotListEvent and is dropped.
        pendingEvent = new SpotListEvent();
        // A country's spots come from every source.
        String source = countryId != 0 ? "" : type == 2 ? "google" : type == 3 ? "720yun" : "baidu";
        // pageIndex is whatever onRefresh or onLoadMore last set. For type 3 with countryId 0 the
        // source is "720yun", while with countryId 5 the source is empty.
        ScenicSpotLoader.searchScenicSpotsInCountry("", source, countryId, type == 2, pageIndex, pendingEvent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to zero makes the answer replace the list instead of appending to it.
        pageIndex = 0;
        loadSpots();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index moves forward before the request, so the answer is appended after the items
        // already shown.
        pageIndex++;
        loadSpots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpotListEvent(SpotListEvent event) {
        // Events are compared by identity. An event from another instance of this fragment, or one
        // from an older request, is ignored here.
        if (event != pendingEvent) {
            return;
        }
        PagedList<ScenicSpotVO> pagedList = event.response.getData();
        // When the data or its content is null, the list and the load-more state stay as they
        // were, but the spinners below are still stopped.
        if (pagedList != null && pagedList.getContent() != null) {
            List<ScenicSpotVO> spots = pagedList.getContent();
            if (pageIndex == 0) {
                adapter.setItems(spots);
            } else {
                adapter.addItems(spots);
            }
            // Load more stays on only for a full page. With a page size of 20, a page of 13 spots
            // turns it off, while a page of 20 leaves it on.
            binding.refreshLayout.setEnableLoadMore(spots.size() >= pageSize);
        }
        // Both calls are made because the answer does not say whether it was for a refresh or a
        // load more, and stopping the one that is not running is harmless.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    private void openSpot(ScenicSpotVO vo) {
        // The dialog appears only when all three conditions hold: the spot is VIP, payment is
        // needed, and MAP_VR is not usable. A non-VIP spot always opens.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(requireActivity(), vo);
    }

    /**
     * A type of its own lets the event bus deliver these answers only to subscribers of this
     * class.
     */
    public static class SpotListEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }
}
