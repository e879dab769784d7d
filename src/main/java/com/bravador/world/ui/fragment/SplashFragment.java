/*
 * Shows one full-screen splash image whose drawable id is passed through the argument bundle by
 * newInstance, falling back to ic_splash1 when the fragment has no arguments.
 */
package com.bravador.world.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bravador.world.databinding.FragmentSplashBinding;
import com.lorvoria.jiejing.R;

public class SplashFragment extends BaseFragment<FragmentSplashBinding> {
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_splash;
    }

    /**
     * The id is stored under "res", the same key initListeners reads back, so the two must stay in
     * step.
     */
    public static SplashFragment newInstance(int resource) {
        Bundle args = new Bundle();
        args.putInt("res",resource);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        int res = getArguments()!= null ? getArguments().getInt("res") : R.mipmap.ic_splash1;
        binding.ivSplash.setBackgroundResource(res);
    }
}
