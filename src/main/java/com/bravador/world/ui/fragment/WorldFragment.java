/*
 * Lists countries in a two-column grid, with a horizontal strip above it holding those marked
 * popular; a tap in either opens CountrySubActivity. Loading is asynchronous: loadCountryList
 * shows the spinner and hands an event object to CountryListLoader. The result comes back through
 * EventBus on the main thread in getCountryListEvent, which fills both adapters and stops the
 * spinner and refresh indicators. The inherited page counter decides whether a result replaces the
 * lists (page 0) or appends to them.
 */
package com.bravador.world.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravador.world.request.CountryListLoader;
import com.bravador.world.databinding.FragmentWorldBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.ui.activity.CountrySubActivity;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.adapter.CountryListAdapter;
import com.bravador.world.ui.adapter.HotCountryListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorldFragment extends BaseFragment<FragmentWorldBinding> implements OnLoadMoreListener, OnRefreshListener,View.OnClickListener {

    /**
     * Adapter for the grid, which holds every country returned.
     */
    private CountryListAdapter countryAdapter;
    /**
     * Adapter for the horizontal strip, which holds only the popular subset of each result.
     */
    private HotCountryListAdapter hotCountryAdapter;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_world;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes the next result replace both lists instead of appending.
        page = 0;
        loadCountryList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before loading, so the arriving result counts as a later page and
        // is appended.
        page++;
        loadCountryList();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.cardSearch.setOnClickListener(this);
        // The adapters must exist before the first load, since the result handler writes into
        // them.
        setupLists();
        loadCountryList();
    }

    private void loadCountryList() {
        showLoading();
        CountryListLoader.loadCountryList(new StreetMessageEvent.CountryListMessageEvent());
    }

    private void setupLists() {
        //国家列表
        countryAdapter = new CountryListAdapter(this::openCountry);
        binding.rvCountry.setAdapter(countryAdapter);
        binding.rvCountry.setLayoutManager(new GridLayoutManager(requireActivity(),2));

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // Both gestures start disabled even though the listeners are attached, so onRefresh and
        // onLoadMore run only once something enables them.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);

        //热门国家列表
        hotCountryAdapter = new HotCountryListAdapter(this::openHotCountry);
        binding.rvHotCountry.setAdapter(hotCountryAdapter);
        // Horizontal and not reversed, so the strip scrolls sideways in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.rvHotCountry.setLayoutManager(linearLayoutManager);

    }

    private void openCountry(CountryVO data) {
        CountrySubActivity.startIntent(requireActivity(),data);
    }

    private void openHotCountry(CountryVO data){
        CountrySubActivity.startIntent(requireActivity(),data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCountryListEvent(StreetMessageEvent.CountryListMessageEvent countryListMessageEvent) {
        // The spinner is hidden before the null check, so every delivered event clears it.
        hideLoading();
        if (countryListMessageEvent == null) {
            return;
        }
        List<CountryVO> data = countryListMessageEvent.response.getData();
        if (data != null) {
            // Example: page 0 with 10 countries replaces the grid's contents; page 1 with 10 more
            // appends them, leaving 20.
            if (page == 0) {
                countryAdapter.setCountries(data);
            } else {
                countryAdapter.addCountries(data);
            }
            List<CountryVO> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                CountryVO countryVO = data.get(i);
                // Popular countries are copied into the strip, which page 0 replaces like the
                // grid and later pages add to.
                if(countryVO.isPopular()){
                    list.add(countryVO);
                }
            }
            if (page == 0) {
                hotCountryAdapter.setCountries(list);
            } else if(!list.isEmpty()){
                hotCountryAdapter.addCountries(list);
            }
        }
        // Both indicators are finished even when the data list is null, so neither stays spinning
        // after a failed load.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from location settings, MainActivity re-runs its map setup and permission
        // request; the cast expects this fragment to be hosted by MainActivity.
        if(requestCode == REQUEST_LOCATION_SETTINGS){
            ((MainActivity)getActivity()).initHomeMapAndRequestPermission();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.cardSearch){
            // Search is gated on location permission; while CacheUtils says it is still needed,
            // the tap only requests it.
            if (CacheUtils.isNeedLocPermission()) {
                requestLocationPermission();
            }else {
                SearchActivity.startIntent(requireActivity(), 2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search card's visibility is read again on every resume from CacheUtils.isNeedPay.
        binding.cardSearch.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
    }
}
