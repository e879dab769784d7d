/*
 * Drives ListActivity and SearchStreetActivity from MainActivity. The three home entries start the
 * list screen with tab index 1, 2 and 0. Tab fragments are found by tag: the VR tab by its class
 * name, the others as VistaFragment1 and VistaFragment2. Lists page in 20s, and load-more is
 * refused once a page comes back short. The search test also posts an empty page straight on
 * EventBus to check that the shown results survive it.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.ui.dialog.VipDialog;
import com.dalmezo.streetview.fragment.VrListFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvoria.jiejing.R;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends ScreenTestSupport {

    private static View tabView(ListActivity list, String tag) {
        // A missing tag makes findFragmentByTag return null, so this throws instead of returning a
        // view.
        return list.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void homeEntriesOpenTheListScreenOnItsVrDomesticAndGlobalTabs() throws Exception {
        MainActivity main = startMain();
        // Each pair is a home view id and the index extra its click must put on the started
        // intent.
        int[][] entries = {{R.id.imageGuomei, 1}, {R.id.imageGuowai, 2}, {R.id.imageVR, 0}};
        for (int[] entry : entries) {
            main.findViewById(entry[0]).performClick();
            // peek leaves each intent queued; the list then opens on the VR tab, the last entry
            // clicked, titled VR全景.
            assertEquals(entry[1], shadowOf(main).peekNextStartedActivity().getIntExtra("index", -1));
        }
        ListActivity list = startNext(main, ListActivity.class);
        assertEquals("VR全景", list.getTitle().toString());
        View vr = tabView(list, VrListFragment.class.getName());
        // Four VR items: the last is VIP and shows VipDialog, and the first opens WebActivity.
        Screens.waitUntil(() -> itemCount(vr, R.id.recyclerview) == 4);
        clickItem(vr, R.id.recyclerview, 3, R.id.item_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        clickItem(vr, R.id.recyclerview, 0, R.id.item_layout);
        assertEquals(WebActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The tab switch is a fragment transaction, so the main looper is idled before the title
        // and the hidden VR fragment are checked.
        list.findViewById(R.id.china).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("国内街景", list.getTitle().toString());
        assertTrue(list.getSupportFragmentManager().findFragmentByTag(VrListFragment.class.getName()).isHidden());
        View china = tabView(list, "VistaFragment1");
        Screens.waitUntil(() -> itemCount(china, R.id.recyclerview) == 20);
        // Load-more is accepted after the full first page of 20 and refused after the short second
        // page of 4, making 24 in all.
        assertTrue(loadMore(china, R.id.refresh_layout));
        Screens.waitUntil(() -> itemCount(china, R.id.recyclerview) == 24);
        assertFalse(loadMore(china, R.id.refresh_layout));

        list.findViewById(R.id.global).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("全球街景", list.getTitle().toString());
        Screens.waitUntil(() -> itemCount(tabView(list, "VistaFragment2"), R.id.recyclerview) == 10);
        // The search button must pass type 2 to the search screen it starts.
        list.findViewById(R.id.search).performClick();
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void streetViewSearchPagesThroughItsResults() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.imageGuomei).performClick();
        ListActivity list = startNext(main, ListActivity.class);
        list.findViewById(R.id.search).performClick();
        SearchStreetActivity search = startNext(list, SearchStreetActivity.class);
        View root = search.getWindow().getDecorView();
        // Before any keyword, the screen lists 20 streets in rvStreet; search results go to the
        // separate rvSearch.
        Screens.waitUntil(() -> itemCount(root, R.id.rvStreet) == 20);
        EditText keyword = search.findViewById(R.id.etSearch);
        keyword.setText("北京");
        // IME_ACTION_DONE submits the search: 北京 gives 4 results, and · gives a full page of 20.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.waitUntil(() -> itemCount(root, R.id.rvSearch) == 4);
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSearchResult).getVisibility());
        keyword.setText("·");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.waitUntil(() -> itemCount(root, R.id.rvSearch) == 20);
        // A load-more with the keyword blanked is still accepted, and the three-second idle lets
        // it settle. With · restored, the next load-more must reach 24 items, after which paging
        // is refused.
        keyword.setText(" ");
        assertTrue(loadMore(root, R.id.srlSearch));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        keyword.setText("·");
        assertTrue(loadMore(root, R.id.srlSearch));
        Screens.waitUntil(() -> itemCount(root, R.id.rvSearch) == 24);
        assertFalse(loadMore(root, R.id.srlSearch));

        StreetMessageEvent.SearchStreetViewListMessageEvent emptyPage = new StreetMessageEvent.SearchStreetViewListMessageEvent();
        // Gson with a TypeToken builds the generic DataResponse<PagedList<ScenicSpotVO>> that the
        // event's response field holds.
        emptyPage.response = new Gson().fromJson("{\"code\":0,\"data\":{\"content\":[]}}",
                new TypeToken<DataResponse<PagedList<ScenicSpotVO>>>() { }.getType());
        // A late empty page must neither clear the 24 rows nor show the no-result view.
        EventBus.getDefault().post(emptyPage);
        assertEquals(24, itemCount(root, R.id.rvSearch));
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSearchResult).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tvNoResult).getVisibility());
    }
}
