package com.bravador.world.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.net.StubServerTestSupport;
import com.lorvoria.jiejing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Screens started as their callers start them, against the backend stand-in. */
public abstract class ScreenTestSupport extends StubServerTestSupport {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** The device's last known position. */
    protected void setDeviceLocation(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** MainActivity with the location permission granted, on its home tab. */
    protected MainActivity startMain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a bottom tab; the view of the fragment it shows. */
    protected static View showTab(MainActivity main, int index, String tag) {
        ((ViewGroup) main.findViewById(R.id.layBottomTab)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The next activity the given one started, created and shown. */
    protected static <A extends Activity> A startNext(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static int itemCount(View root, int recyclerViewId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(recyclerViewId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Lays the list out and taps the given view of one row. */
    protected static void clickItem(View root, int recyclerViewId, int position, int viewId) {
        RecyclerView list = root.findViewById(recyclerViewId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** Pulls the list up for its next page as a user does; false once paging has ended. */
    protected static boolean loadMore(View root, int refreshLayoutId) {
        return ((SmartRefreshLayout) root.findViewById(refreshLayoutId)).autoLoadMore();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
