/*
 * Only one page fragment sits in the compassContent container at a time, and each switch replaces
 * it with a new instance. The two tabs share one click handler, which chooses the page from the id
 * of the clicked view.
 */
package com.dalmezo.streetview.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmezo.streetview.fragment.CompassFragment;
import com.dalmezo.streetview.fragment.GradienterFragment;
import com.lorvoria.jiejing.R;

/**
 * Hosts the compass and the spirit level, one at a time, switched by the two tabs.
 */
public class CompassActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        findViewById(R.id.compassTab).setOnClickListener(this);
        findViewById(R.id.gradienterTab).setOnClickListener(this);
        // The first page is added only on first creation. After recreation the fragment manager
        // restores whichever page was showing, and adding the compass here would switch the user
        // back to it.
        if (savedInstanceState == null) {
            showPage(new CompassFragment());
        }
    }

    private void showPage(Fragment page) {
        // replace removes whatever fragment is in compassContent, so the old page's view and state
        // go with it.
        getSupportFragmentManager().beginTransaction().replace(R.id.compassContent, page).commit();
    }

    @Override
    public void onClick(View view) {
        // Any id other than gradienterTab shows the compass. A click on the tab already shown
        // still builds and swaps in a fresh fragment.
        showPage(view.getId() == R.id.gradienterTab ? new GradienterFragment() : new CompassFragment());
    }
}
