/*
 * Hosts four bottom tabs, each backed by a fragment that is created on first selection and
 * afterwards only hidden or shown inside R.id.lay_content. Tab clicks, the navigation listener,
 * the init-map button and the permission dialog's confirm button all lead to setCurrentIndex,
 * which hides every fragment created so far, adds or shows the chosen one, commits, and recolours
 * the tab bar. Before the home tab opens, a permission dialog appears while
 * CacheUtils.isNeedLocPermission() is true and Constant.IS_INIT_MAP is false; the navigation
 * listener also requires that no home fragment exists yet. The four fragment fields are the shared
 * state, and initView must assign fragmentManager before any tab switch.
 */
package com.bravador.world.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bravador.world.databinding.ActivityMainBinding;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.dialog.TipsDialog;
import com.bravador.world.ui.fragment.HomeFragment;
import com.bravador.world.ui.fragment.HometownFragment;
import com.bravador.world.ui.fragment.MeFragment;
import com.bravador.world.ui.fragment.WorldFragment;
import com.lorvoria.jiejing.R;

import mutil.OnlineDialog;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private HometownFragment hometownFragment;
    private WorldFragment worldFragment;
    private MeFragment meFragment;

    /**
     * Time of the last back press that only showed the exit toast; onBackPressed compares it
     * against a 1500 ms window.
     */
    long lastBackPressTime;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
            item -> handleNavigationItem(item);

    /**
     * Returns true for the four known menu ids so the item counts as handled, and false for any
     * other id.
     */
    private boolean handleNavigationItem(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.navigation_home:
                //切换到首页
                if (homeFragment == null && CacheUtils.isNeedLocPermission() && !Constant.IS_INIT_MAP) {
                    verifyPermissions();
                } else
                    setCurrentIndex(0);
                return true;
            case R.id.navigation_hometown:
                setCurrentIndex(1);
                return true;
            case R.id.navigation_world:
                setCurrentIndex(2);
                return true;
            case R.id.navigation_me:
                setCurrentIndex(3);
                return true;
            default:
                return false;
        }
    }

    /**
     * Hides every fragment created so far and skips fields that are still null; the caller then
     * shows exactly one, so only the selected tab stays visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (hometownFragment != null) {
            transaction.hide(hometownFragment);
        }
        if (worldFragment != null) {
            transaction.hide(worldFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * Tab index equals child position because initView adds the tabs in order 0..3. For example,
     * index 2 makes the third tab's text blue with a visible indicator, and the others black_light
     * with INVISIBLE indicators, which keeps their layout space.
     */
    private void setBottomTabView(int index) {

        int tabCount = viewBinding.layBottomTab.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = viewBinding.layBottomTab.getChildAt(i);
            TextView textView = tab.findViewById(R.id.tab_text);
            textView.setTextColor(getResources().getColor(index == i ? R.color.blue : R.color.black_light));
            tab.findViewById(R.id.tab_indicator).setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Cancel does nothing and leaves the current tab in place; confirm opens home through
     * setCurrentIndex(0) without changing the permission flags.
     */
    private void showPermissionDialog() {
        // 提示用户开启权限
        showAlertDialog("提示", "感谢使用，需要初始化地图并且获得位置权限，方可使用地图功能，否则您可能无法正常使用，谢谢您的支持。", "初始化地图", "暂不", new TipsDialog.TipsDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                setCurrentIndex(0);
            }
        });
    }

    /**
     * Creates the home fragment, hidden, when there is none yet; otherwise only restarts its location.
     */
    public void initHomeMapAndRequestPermission() {
        // A home fragment exists after this call, so the button has no more use.
        viewBinding.btInitMap.setVisibility(View.GONE);
        // The fragment is added hidden under the same tag setCurrentIndex uses; because
        // homeFragment is now non-null, a following setCurrentIndex(0) shows this instance instead
        // of adding a second one, as onClick relies on.
        if (homeFragment == null)
            fragmentManager.beginTransaction().add(R.id.lay_content, homeFragment = new HomeFragment(), HomeFragment.class.getSimpleName()).hide(homeFragment).commitAllowingStateLoss();
        else
            homeFragment.restartLocation();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        OnlineDialog.show(this,"aHR0cHM6Ly9zaGFyZWNoYWluLnFxLmNvbS85NzM3MzFlZGI3N2ExMWE5NjkyOGUwODYxNDhmNzlmZg==");
        setTitle(PublicUtil.getAppName(this));
        viewBinding.btInitMap.setOnClickListener(this);
        // Builds exactly four tabs; the tag stores the index that onClick reads back, and width 0
        // with weight 1 splits the bar into equal parts.
        for (int i = 0; i < 4; i++) {
            View tabItem = getLayoutInflater().inflate(R.layout.bottom_tab, null);
            tabItem.setTag(i);
            tabItem.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            tabItem.setLayoutParams(layoutParams);
            TextView tv = tabItem.findViewById(R.id.tab_text);
            switch (i) {
                case 0:
                    tv.setText("首页");
                    break;
                case 1:
                    tv.setText("家乡");
                    break;
                case 2:
                    tv.setText("世界");

                    break;
                case 3:
                    tv.setText("我的");
                    break;
            }
            viewBinding.layBottomTab.addView(tabItem);

        }

        // Must be set before setCurrentIndex below, which begins a transaction on it.
        fragmentManager = this.getSupportFragmentManager();

        // When the dialog is shown instead, no fragment is added yet, but tab 0 is still
        // highlighted by the next line.
        if (CacheUtils.isNeedLocPermission() && !Constant.IS_INIT_MAP) {
            verifyPermissions();
        } else
            setCurrentIndex(0);
        setBottomTabView(0);
        // Checks by reflection that a WXPayEntryActivity class exists under the app's package; if
        // it is absent, an alert appears that a touch outside cannot dismiss.
        try {
            Class.forName( getPackageName()+ ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog mAlertDialog = new AlertDialog.Builder(MainActivity.this).setMessage("还未添加微信支付").create();
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // If the home bottom sheet is expanded, the first back press only collapses it and is
        // consumed.
        if (homeFragment != null && homeFragment.bottomSheetBehavior != null) {
            if (homeFragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                homeFragment.bottomSheetBehavior
                        .setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
        }
        // For example, a press at t=0 shows the toast and records 0; a press at t=1200 falls
        // inside 1500 ms and exits; a press at t=2000 would instead record a new time and toast
        // again.
        if (System.currentTimeMillis() - lastBackPressTime > 1500) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
        } else super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btInitMap:
                // Unlike the tab path, this ignores Constant.IS_INIT_MAP. Otherwise home is first
                // added hidden and then shown by setCurrentIndex(0).
                if (CacheUtils.isNeedLocPermission()) {
                    verifyPermissions();
                } else {
                    initHomeMapAndRequestPermission();
                    setCurrentIndex(0);
                }
                break;

            // Every inflated tab shares this id from the bottom_tab layout, so the tag set in
            // initView tells them apart.
            case R.id.tabItem:
                int index = (int) view.getTag();
                if (index == 0) {
                    if (CacheUtils.isNeedLocPermission() && !Constant.IS_INIT_MAP) {
                        verifyPermissions();
                    } else
                        setCurrentIndex(0);

                } else setCurrentIndex(index);

                break;
        }

    }

    /**
     * An index outside 0..3 matches no case, so the commit only hides the existing fragments.
     */
    public void setCurrentIndex(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.lay_content, homeFragment, HomeFragment.class.getSimpleName());
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (hometownFragment == null) {
                    hometownFragment = new HometownFragment();
                    transaction.add(R.id.lay_content, hometownFragment, HometownFragment.class.getSimpleName());
                } else {
                    transaction.show(hometownFragment);
                }

                break;
            case 2:
                if (worldFragment == null) {
                    worldFragment = new WorldFragment();
                    transaction.add(R.id.lay_content, worldFragment, WorldFragment.class.getSimpleName());
                } else {
                    transaction.show(worldFragment);
                }

                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.lay_content, meFragment, MeFragment.class.getSimpleName());
                } else {
                    transaction.show(meFragment);
                }

                break;

        }
        viewBinding.btInitMap.setVisibility(index == 0 && homeFragment == null ? View.VISIBLE : View.GONE);
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, at the cost of it not being restored.
        transaction.commitAllowingStateLoss();
        setBottomTabView(index);

    }

    /**
     * Only shows the explanation dialog; no system permission request is made here.
     */
    public void verifyPermissions() {
        showPermissionDialog();
    }
}
