/*
 * Tests the search flow and the place screen it opens, starting from MainActivity's home tab with
 * the device placed near Tian'anmen so that distances are predictable. startSearch waits for the
 * home panorama before tapping the search card. openPlace types a keyword, waits for exactly one
 * result and opens it as AddressPoiActivity through startNext. Results arrive asynchronously, so
 * checks either poll with Screens.waitUntil or sleep before idling the main looper.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravador.world.util.StreetListCache;
import com.lorvoria.jiejing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ScreenTestSupport {

    /** The search screen as the home tab's search card opens it, with the user at Tian'anmen. */
    private SearchActivity startSearch() throws Exception {
        // Latitude comes first, then longitude; the place screen below measures its 1Km distance
        // from this fix.
        setDeviceLocation(39.9055, 116.3976);
        MainActivity main = startMain();
        // The panorama view becoming visible shows that the home tab has finished loading before
        // the search card is tapped.
        Screens.waitUntil(() -> main.findViewById(R.id.ivPanorama).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.cardSearch).performClick();
        return startNext(main, SearchActivity.class);
    }

    /** Types a domestic keyword and opens its one result. */
    private static AddressPoiActivity openPlace(SearchActivity search, String keyword) throws Exception {
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.etSearch)).setText(keyword);
        // In domestic mode typing alone starts the search, with no enter needed.
        Screens.waitUntil(() -> itemCount(root, R.id.rvSearch) == 1);
        // clickItem lays the list out at 1080 by 20000 so that row 0 has a view holder, then taps
        // its rl_item.
        clickItem(root, R.id.rvSearch, 0, R.id.rl_item);
        return startNext(search, AddressPoiActivity.class);
    }

    @Test
    public void domesticSearchAsYouTypeInternationalOnEnterAndAPlaceWithDistanceAndPanorama() throws Exception {
        // Type 1 opens the recommended street list. The first page holds 20 rows, and loadMore
        // returns true while paging goes on, bringing the total to 24. Only the first 20 are
        // cached under baiduStreet.
        View recommended = Screens.startedBy(SearchActivity.class, host -> SearchActivity.startIntent(host, 1)).get().getWindow().getDecorView();
        Screens.waitUntil(() -> itemCount(recommended, R.id.rvStreet) == 20);
        assertTrue(loadMore(recommended, R.id.srlStreet));
        Screens.waitUntil(() -> itemCount(recommended, R.id.rvStreet) == 24);
        assertEquals(20, ((List<?>) StreetListCache.get("baiduStreet", List.class)).size());

        SearchActivity search = startSearch();
        View root = search.getWindow().getDecorView();
        AddressPoiActivity place = openPlace(search, "故宫");
        EditText keyword = search.findViewById(R.id.etSearch);
        // After switching to international mode, typing 巴黎 does not search: 300 ms later the list
        // still holds the single 故宫 result. Pressing done gives two rows.
        search.findViewById(R.id.ivChange).performClick();
        keyword.setText("巴黎");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, itemCount(root, R.id.rvSearch));
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.waitUntil(() -> itemCount(root, R.id.rvSearch) == 2);
        search.findViewById(R.id.ivChange).performClick();
        // Two quick edits follow, and waiting for one row checks that the list settles on the
        // results for the last keyword.
        keyword.setText("天");
        keyword.setText("天坛");
        Screens.waitUntil(() -> itemCount(root, R.id.rvSearch) == 1);

        // The place screen opened earlier is still alive. Its panorama label changes only after an
        // asynchronous lookup, hence the wait.
        View placeRoot = place.getWindow().getDecorView();
        assertEquals("故宫博物院", text(placeRoot, R.id.tvAddressName));
        assertEquals("1Km", text(placeRoot, R.id.tvDistance));
        Screens.waitUntil(() -> "查看当前街景".equals(text(placeRoot, R.id.tvCurrentPanorama)));
        assertTrue(place.findViewById(R.id.tvCurrentPanorama).isEnabled());
    }

    @Test
    public void goThereOffersTheInstalledMapAppsOrSaysThereIsNone() throws Exception {
        // At first no installed app handles geo links, so the dialog shows tvNoApp and lists no
        // apps.
        AddressPoiActivity place = openPlace(startSearch(), "故宫");
        place.findViewById(R.id.cardGoThere).performClick();
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvNoApp).getVisibility());
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.llApps)).getChildCount());
        none.dismiss();

        // An activity is registered with a VIEW filter for the geo scheme. The DEFAULT category is
        // included because implicit intents need it to resolve.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.NavigateActivity");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(maps, geo);
        place.findViewById(R.id.cardGoThere).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, offer.findViewById(R.id.tvNoApp).getVisibility());
        ViewGroup apps = offer.findViewById(R.id.llApps);
        assertEquals(1, apps.getChildCount());
        // Tapping the one listed app starts a geo intent aimed at its package with the place's
        // coordinates, and then closes the dialog.
        apps.getChildAt(0).performClick();
        Intent navigate = shadowOf(place).getNextStartedActivity();
        assertEquals("com.example.maps", navigate.getPackage());
        assertTrue(navigate.getData().toString().startsWith("geo:39.9163,116.3972"));
        assertFalse(offer.isShowing());
    }
}
