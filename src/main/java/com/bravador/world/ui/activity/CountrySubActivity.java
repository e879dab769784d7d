/*
 * Opens a screen for one country. startIntent puts the CountryVO into the intent as the country
 * extra, and initView reads it back, uses its name as the title and adds a VistaFragment built
 * from 2 and the country's id.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravador.world.databinding.ActivityCountrySubBinding;
import com.bravador.world.net.common.vo.CountryVO;
import com.dalmezo.streetview.fragment.VistaFragment;
import com.lorvoria.jiejing.R;

/**
 * The street views of one country.
 */
public class CountrySubActivity extends BaseActivity<ActivityCountrySubBinding> {

    public static void startIntent(Context context, CountryVO country) {
        Intent intent = new Intent(context, CountrySubActivity.class);
        intent.putExtra("country", country);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_country_sub;
    }

    @Override
    public void initView() {
        CountryVO country = (CountryVO) getIntent().getSerializableExtra("country");
        setTitle(country.getName());
        // A fragment already in the container means the activity was recreated and the fragment
        // manager restored it, so no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.frameContent) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameContent, VistaFragment.newInstance(2, country.getId()))
                    .commit();
        }
    }
}
