/*
 * Exercises MainActivity's four tab fragments, found by the tags in TABS, whose positions are the
 * indexes showTab takes. It checks that switching tabs shows only the chosen one and that back
 * needs two presses to finish. The home map is added only after location permission and a button
 * press. The hometown, world and me tabs are checked against stub-server data, and the me tab's
 * header must track registration, sign-out, login and account deletion.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.ui.adapter.HometownListAdapter;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.ui.dialog.VipDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvoria.jiejing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends ScreenTestSupport {
    /**
     * Tags in tab index order; both showTab and the visibility loop index into this array.
     */
    private static final String[] TABS = {"HomeFragment", "HometownFragment", "WorldFragment", "MeFragment"};

    @Test
    public void tabsSwitchTheirFragmentsAndBackTwiceExits() {
        MainActivity main = startMain();
        // Visits every tab and ends on home, so each switch leaves a different tab.
        for (int index : new int[]{3, 1, 2, 0}) {
            showTab(main, index, TABS[index]);
            for (int i = 0; i < TABS.length; i++) {
                Fragment tab = main.getSupportFragmentManager().findFragmentByTag(TABS[i]);
                // Only the chosen tab may be visible; a missing fragment counts as not visible,
                // and the tag is the failure message.
                assertEquals(TABS[i], i == index, tab != null && tab.isVisible());
            }
        }
        // The first back press only shows the exit toast; the second finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次返回退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMapButtonAddsTheHomeMapOnceLocationIsGranted() {
        // With the static flag false, MainActivity is built with full setup instead of startMain
        // and must show a dialog and the map button.
        Constant.IS_INIT_MAP = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = main.findViewById(R.id.btInitMap);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && button.isShown());
        // Both location permissions are granted on the application before the press. Idling the
        // looper then lets the home fragment become visible and the button hide.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(TABS[0]).isVisible());
        assertFalse(button.isShown());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hometownListsTheUploadsAndEndsPagingAfterAShortPage() throws Exception {
        View hometown = showTab(startMain(), 1, TABS[1]);
        // Five uploads, fewer than a page of 20, so load-more is refused; the last upload is VIP
        // and asks for VipDialog.
        Screens.waitUntil(() -> itemCount(hometown, R.id.recyclerView) == 5);
        assertFalse(loadMore(hometown, R.id.refreshLayout));
        clickItem(hometown, R.id.recyclerView, 4, R.id.item_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);

        // The adapter is also checked alone with two hand-made spots, one with a poster and one
        // without. A single view holder is bound to both in turn, and after the poster-less spot
        // image1 must have no drawable.
        HometownListAdapter spots = new HometownListAdapter(spot -> { });
        spots.setHometowns(new Gson().fromJson("[{\"name\":\"老街\",\"posters\":[{\"url\":\"u1a.jpg\"}]},{\"name\":\"渔村\"}]",
                new TypeToken<List<ScenicSpotVO>>() { }.getType()));
        // The double cast gives the adapter a raw ViewHolder type so that createViewHolder and
        // bindViewHolder accept a plain holder; the unchecked warning is suppressed on the method.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) spots;
        // The hometown tab's RecyclerView serves only as the parent view for the new holder.
        RecyclerView.ViewHolder row = rows.createViewHolder(hometown.findViewById(R.id.recyclerView), 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        assertNull(((ImageView) row.itemView.findViewById(R.id.image1)).getDrawable());
    }

    @Test
    public void worldShowsTheCountriesAndPopularOnesAndOpensACountry() throws Exception {
        MainActivity main = startMain();
        View world = showTab(main, 2, TABS[2]);
        // Eight countries, four of them popular. Popular row 3 must carry 日本 as the country extra,
        // and row 1 of the full list opens CountrySubActivity titled 法国 with two spots.
        Screens.waitUntil(() -> itemCount(world, R.id.rvCountry) == 8);
        assertEquals(4, itemCount(world, R.id.rvHotCountry));
        clickItem(world, R.id.rvHotCountry, 3, R.id.tvName);
        assertEquals("日本", ((CountryVO) shadowOf(main).getNextStartedActivity().getSerializableExtra("country")).getName());
        clickItem(world, R.id.rvCountry, 1, R.id.item_layout);
        CountrySubActivity france = startNext(main, CountrySubActivity.class);
        assertEquals("法国", france.getTitle().toString());
        Screens.waitUntil(() -> itemCount(france.getWindow().getDecorView(), R.id.recyclerview) == 2);
    }

    private static void enter(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Requires the user-info block to be shown with that name and the not-logged-in block to be
     * gone, so a half-updated header fails.
     */
    private static boolean loggedIn(View me, String userName) {
        return me.findViewById(R.id.llUserInfo).getVisibility() == View.VISIBLE && text(me, R.id.tvUserName).equals(userName)
                && me.findViewById(R.id.llNotLogin).getVisibility() == View.GONE;
    }

    @Test
    public void meHeaderFollowsRegistrationSignOutLoginAndAccountDeletion() throws Exception {
        View me = showTab(startMain(), 3, TABS[3]);
        assertEquals(View.VISIBLE, me.findViewById(R.id.llNotLogin).getVisibility());
        // The login dialog links to the register dialog. There the password goes into etName and
        // etName2, and the agreement checkbox must be ticked before tvLogin.
        me.findViewById(R.id.llLoginContainer).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.tvGoRegister).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        enter(register, R.id.etPhone, "13900000001");
        enter(register, R.id.etName, "secret1");
        enter(register, R.id.etName2, "secret1");
        ((CheckBox) register.findViewById(androidx.appcompat.R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.tvLogin).performClick();
        // Registering logs the user in and must close the login dialog it was opened from.
        Screens.waitUntil(() -> loggedIn(me, "13900000001"));
        assertFalse(login.isShowing());

        // Sign-out is confirmed with bt_ok, and the header must switch back without waiting.
        me.findViewById(R.id.tvExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(View.VISIBLE, me.findViewById(R.id.llNotLogin).getVisibility());

        me.findViewById(R.id.llLoginContainer).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        enter(again, R.id.etPhone, "13900000001");
        enter(again, R.id.etPassword, "secret1");
        again.findViewById(R.id.tvLogin).performClick();
        Screens.waitUntil(() -> loggedIn(me, "13900000001"));

        // tvLogout takes two confirmations, bt_ok then tvConfirm, and completes asynchronously.
        // Afterwards the header returns to not logged in, and tvLogout is INVISIBLE, keeping its
        // space, rather than GONE.
        me.findViewById(R.id.tvLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Screens.waitUntil(() -> me.findViewById(R.id.llNotLogin).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, me.findViewById(R.id.tvLogout).getVisibility());
    }
}
