/*
 * Tabbed screen with three fragment pages in one container (0 VR list, 1 domestic, 2 global),
 * switched by the vr, china and global buttons. setCurrentIndex hides every page created so far,
 * then shows the chosen page or creates and adds it on first use, so each page is built once and
 * keeps its state. position records the current tab. It starts at -1 so the first call always
 * runs, and it decides which search type the search button opens. A banner ad is shown on each
 * resume through the AdControl that this screen requests.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.databinding.ActivityListBinding;
import com.dalmezo.streetview.fragment.VistaFragment;
import com.dalmezo.streetview.fragment.VrListFragment;
import com.lorvoria.jiejing.R;

public class ListActivity extends BaseActivity<ActivityListBinding> implements View.OnClickListener {

    /**
     * Returning true makes BaseActivity create adControl, which onResume calls without a null
     * check.
     */
    @Override
    public boolean isUserADControl() {
        return true;
    }

    private FragmentManager fragmentManager;

    //（0:vr全景， 1:国内全景，2:全球全景）
    private int position = -1;

    /**
     * Each page stays null until its tab is first chosen and is then kept for the life of the
     * activity.
     */
    private VrListFragment vrListFragment;
    private VistaFragment chinaFragment;
    private VistaFragment globalFragment;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        fragmentManager  = getSupportFragmentManager();
        viewBinding.vr.setOnClickListener(this);
        viewBinding.china.setOnClickListener(this);
        viewBinding.global.setOnClickListener(this);
        viewBinding.ivReturn.setOnClickListener(this);
        viewBinding.search.setOnClickListener(this);
        // A missing extra gives tab 0; startIntent has already mapped type 3 to 0.
        setCurrentIndex(getIntent().getIntExtra("index",0));
    }

    /**
     * Hides every page that exists, shown or not, so only the page shown afterwards is visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if(vrListFragment!= null) {
            transaction.hide(vrListFragment);
        }
        if (chinaFragment != null) {
            transaction.hide(chinaFragment);
        }
        if(globalFragment != null){
            transaction.hide(globalFragment);
        }
    }

    public static void startIntent(Context context,int type ) {
        Intent intent = new Intent(context,ListActivity.class);
        // Type 3 opens the VR tab at index 0; other values are used as the tab index as they are,
        // so 2 opens the global tab.
        intent.putExtra("index",type == 3 ? 0 : type);
        context.startActivity(intent);
    }

    private void setCurrentIndex(int index) {
        // Tapping the current tab again does nothing, which avoids an empty transaction.
        if(position == index) return;
        position = index;
        setImageViewAndTextChoice(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        // An index outside 0..2 only hides every page, leaving the container empty.
        switch (index){
            case 0://vr全景
                if(vrListFragment == null){
                    vrListFragment = new VrListFragment();
                    // Only the first selection adds the page; later selections call show, which
                    // keeps its scroll position and loaded data.
                    transaction.add(R.id.frameContent,vrListFragment,VrListFragment.class.getName());
                }else{
                    transaction.show(vrListFragment);
                }
                break;
            case 1://国内全景
                if(chinaFragment == null){
                    chinaFragment = VistaFragment.newInstance(1);
                    transaction.add(R.id.frameContent,chinaFragment,"VistaFragment1");
                }else{
                    transaction.show(chinaFragment);
                }
                break;
            case 2://全球全景
                if (globalFragment == null){
                    globalFragment = VistaFragment.newInstance(2);
                    transaction.add(R.id.frameContent,globalFragment,"VistaFragment2");
                } else{
                    transaction.show(globalFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved; the
        // change is then lost if the activity is recreated from that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets all three tabs to their normal look, then marks the chosen one: the selected icon,
     * its inView view hidden and its icon enlarged to 30 dp. It also sets the screen title and the
     * ivSelected image.
     */
    private void setImageViewAndTextChoice(int position){
        setImageViewDetails();

        // 30 dp is the selected icon size, compared with 24 or 25 dp when a tab is not selected.
        int selectSize = PublicUtil.dip2Px(this,30);

        switch (position){
            // 0:vr, 1:国内全景，2:全球全景
            case 0://vr全景
                setTitle("VR全景");
                viewBinding.ivSelected.setImageResource(R.drawable.ic_vr1);
                viewBinding.vrInView.setVisibility(View.GONE);
                viewBinding.vrUp.setImageResource(R.drawable.ic_vr1);
                // New LayoutParams replace the old ones, so any margins or weight set in the
                // layout for this icon are dropped.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(selectSize,selectSize);
                viewBinding.vrUp.setLayoutParams(layoutParams);
                break;
            case 1://国内全景
                setTitle("国内街景");
                viewBinding.ivSelected.setImageResource(R.drawable.ic_china1);
                viewBinding.chinaInView.setVisibility(View.GONE);
                viewBinding.chinaUp.setImageResource(R.drawable.ic_china1);
                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(selectSize,selectSize);
                viewBinding.chinaUp.setLayoutParams(layoutParams2);
                break;
            case 2://全球全景
                setTitle("全球街景");
                viewBinding.ivSelected.setImageResource(R.drawable.ic_global1);
                viewBinding.globalInView.setVisibility(View.GONE);
                viewBinding.globalUp.setImageResource(R.drawable.ic_global1);
                LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(selectSize,selectSize);
                viewBinding.globalUp.setLayoutParams(layoutParams3);
                break;
        }
    }

    /**
     * Normal look for each tab: 25 dp for the VR and global icons, 24 dp for the china icon, and
     * every inView view visible.
     */
    private void setImageViewDetails(){

        int size1 = PublicUtil.dip2Px(this,25);
        int size2 = PublicUtil.dip2Px(this,24);

        viewBinding.vrInView.setVisibility(View.VISIBLE);
        viewBinding.vrUp.setImageResource(R.drawable.ic_vr);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(size1,size1);
        viewBinding.vrUp.setLayoutParams(layoutParams);

        viewBinding.chinaInView.setVisibility(View.VISIBLE);
        viewBinding.chinaUp.setImageResource(R.drawable.ic_china);
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(size2,size2);
        viewBinding.chinaUp.setLayoutParams(layoutParams2);

        viewBinding.globalInView.setVisibility(View.VISIBLE);
        viewBinding.globalUp.setImageResource(R.drawable.ic_global);
        LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(size1,size1);
        viewBinding.globalUp.setLayoutParams(layoutParams3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vr:
                setCurrentIndex(0);
                break;
            case R.id.china:
                setCurrentIndex(1);
                break;
            case R.id.global:
                setCurrentIndex(2);
                break;
            case R.id.search:
                // Maps the tab back to a search type, 0 to 3 while 1 and 2 stay the same, which
                // reverses the mapping in startIntent.
                if (position == 0) {
                    SearchStreetActivity.startIntent(this, 3);
                } else if (position == 1) {
                    SearchStreetActivity.startIntent(this, 1);
                } else if (position == 2) {
                    SearchStreetActivity.startIntent(this, 2);
                }
                break;
            case R.id.ivReturn:
                //退出
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Showing the banner on every resume brings it back after returning from search or another
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 显示广告
        adControl.showBanner(viewBinding.banner, this);
    }
}
