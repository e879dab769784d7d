/*
 * Turns a layout resource id plus an inflated root view into the matching data-binding object for
 * 26 layouts, and turns a root tag string back into a layout resource id. getDataBinder first maps
 * the resource id through layoutIds to a local index from 1 to 26. It then checks that the root
 * view's tag equals the expected "layout/<name>_0" string and builds the binding class for that
 * index. getLayoutId reverses the mapping through LayoutIdHolder, so a tag it resolves can be
 * passed straight back into getDataBinder. collectDependencies adds the base-adapters mapper, and
 * convertBrIdToString knows only id 0.
 */
package com.bravador.world;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravador.world.databinding.ActivityAboutMeBindingImpl;
import com.bravador.world.databinding.ActivityAddressPoiBindingImpl;
import com.bravador.world.databinding.ActivityBaiduPanoramaBindingImpl;
import com.bravador.world.databinding.ActivityBaiduStreetviewBindingImpl;
import com.bravador.world.databinding.ActivityCountrySubBindingImpl;
import com.bravador.world.databinding.ActivityListBindingImpl;
import com.bravador.world.databinding.ActivityMainBindingImpl;
import com.bravador.world.databinding.ActivityOpinionBindingImpl;
import com.bravador.world.databinding.ActivityPayVipBindingImpl;
import com.bravador.world.databinding.ActivityPrivacyBindingImpl;
import com.bravador.world.databinding.ActivitySearchBindingImpl;
import com.bravador.world.databinding.ActivitySearchStreetBindingImpl;
import com.bravador.world.databinding.ActivityShareAppBindingImpl;
import com.bravador.world.databinding.ActivitySplashBindingImpl;
import com.bravador.world.databinding.ActivityWebBindingImpl;
import com.bravador.world.databinding.ActivityWelcomeBindingImpl;
import com.bravador.world.databinding.FragmentHomeBindingImpl;
import com.bravador.world.databinding.FragmentHometownBindingImpl;
import com.bravador.world.databinding.FragmentMeBindingImpl;
import com.bravador.world.databinding.FragmentSplashBindingImpl;
import com.bravador.world.databinding.FragmentWorldBindingImpl;
import com.dalmezo.streetview.databinding.FragmentCompassBindingImpl;
import com.dalmezo.streetview.databinding.FragmentGradienterBindingImpl;
import com.dalmezo.streetview.databinding.FragmentHomeMapBindingImpl;
import com.dalmezo.streetview.databinding.FragmentVrListBindingImpl;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three tables that must stay in step: the LAYOUT_ constants, the resource-id-to-index map
 * in layoutIds, and the tag-to-resource map in LayoutIdHolder. A fourth piece, the switch in
 * getDataBinder, must also match them. Adding a layout means adding a unique constant, a put in
 * each static block and a case that tests the same tag string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run from 1 to 26 with no gaps, and 0 is deliberately unused. SparseIntArray.get
   * returns 0 for a missing key, so getDataBinder's "> 0" test reads any unregistered layout as
   * "not handled here".
   */
  private static final int LAYOUT_ACTIVITYABOUTME = 1;

  private static final int LAYOUT_ACTIVITYADDRESSPOI = 2;

  private static final int LAYOUT_ACTIVITYBAIDUPANORAMA = 3;

  private static final int LAYOUT_ACTIVITYBAIDUSTREETVIEW = 4;

  private static final int LAYOUT_ACTIVITYCOUNTRYSUB = 5;

  private static final int LAYOUT_ACTIVITYLIST = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYOPINION = 8;

  private static final int LAYOUT_ACTIVITYPAYVIP = 9;

  private static final int LAYOUT_ACTIVITYPRIVACY = 10;

  private static final int LAYOUT_ACTIVITYSEARCH = 11;

  private static final int LAYOUT_ACTIVITYSEARCHSTREET = 12;

  private static final int LAYOUT_ACTIVITYSHAREAPP = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYWEB = 15;

  private static final int LAYOUT_ACTIVITYWELCOME = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTHOMETOWN = 18;

  private static final int LAYOUT_FRAGMENTME = 19;

  private static final int LAYOUT_FRAGMENTSPLASH = 20;

  private static final int LAYOUT_FRAGMENTWORLD = 21;

  private static final int LAYOUT_FRAGMENTVRLIST = 22;

  private static final int LAYOUT_FRAGMENTCOMPASS = 23;

  private static final int LAYOUT_FRAGMENTGRADIENTER = 24;

  private static final int LAYOUT_FRAGMENTHOMEDALMEZO = 25;

  private static final int LAYOUT_FRAGMENTHOMEMAP = 26;

  /**
   * Keyed by R.layout resource id, with the local index as the value. The initial capacity of 26
   * equals the number of puts below, so the array does not need to grow while the static block
   * fills it.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(26);

  static {
    // Runs once, when the class is initialised and before any method can read the table; for
    // example, R.layout.fragment_world is stored with the value 21.
    layoutIds.put(R.layout.activity_about_me, LAYOUT_ACTIVITYABOUTME);
    layoutIds.put(R.layout.activity_address_poi, LAYOUT_ACTIVITYADDRESSPOI);
    layoutIds.put(R.layout.activity_baidu_panorama, LAYOUT_ACTIVITYBAIDUPANORAMA);
    layoutIds.put(R.layout.activity_baidu_streetview, LAYOUT_ACTIVITYBAIDUSTREETVIEW);
    layoutIds.put(R.layout.activity_country_sub, LAYOUT_ACTIVITYCOUNTRYSUB);
    layoutIds.put(R.layout.activity_list, LAYOUT_ACTIVITYLIST);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_opinion, LAYOUT_ACTIVITYOPINION);
    layoutIds.put(R.layout.activity_pay_vip, LAYOUT_ACTIVITYPAYVIP);
    layoutIds.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    layoutIds.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    layoutIds.put(R.layout.activity_search_street, LAYOUT_ACTIVITYSEARCHSTREET);
    layoutIds.put(R.layout.activity_share_app, LAYOUT_ACTIVITYSHAREAPP);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    layoutIds.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_hometown, LAYOUT_FRAGMENTHOMETOWN);
    layoutIds.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    layoutIds.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    layoutIds.put(R.layout.fragment_world, LAYOUT_FRAGMENTWORLD);
    // The last five entries, from fragment_vr_list to fragment_home_map, are backed by binding
    // classes in the com.dalmezo.streetview package but share the same index space, using 22 to
    // 26.
    layoutIds.put(R.layout.fragment_vr_list, LAYOUT_FRAGMENTVRLIST);
    layoutIds.put(R.layout.fragment_compass, LAYOUT_FRAGMENTCOMPASS);
    layoutIds.put(R.layout.fragment_gradienter, LAYOUT_FRAGMENTGRADIENTER);
    layoutIds.put(R.layout.fragment_home_dalmezo, LAYOUT_FRAGMENTHOMEDALMEZO);
    layoutIds.put(R.layout.fragment_home_map, LAYOUT_FRAGMENTHOMEMAP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one dependency, the data-binding library's base-adapters mapper, so
    // the capacity of 1 matches it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Only id 0 is registered, as "_all"; any other id is absent from the SparseArray, so the call
    // returns null.
    return BrIdHolder.brNames.get(localizedId);
  }

  /**
   * The steps run in order: resource id to local index, then the tag check, then construction.
   * Returns null for a layout this mapper does not know, throws RuntimeException when the root has
   * no tag, and throws IllegalArgumentException when the tag belongs to a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.activity_main gives 7, while an id that was never put into layoutIds
    // gives 0 and skips straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // The null check runs before the switch because every case compares against the tag. A
      // registered layout whose root lacks a tag fails fast instead of silently returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case covers exactly one constant, and every case either returns or throws, so no case
      // falls through into the next.
      switch (localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTME: {
          // The literal is on the left of equals, so a tag that is not a String simply fails the
          // match and reaches the throw. For example, the tag "layout/activity_about_me_0" builds
          // ActivityAboutMeBindingImpl, while a root tagged "layout/activity_main_0" arriving here
          // throws, and the message includes the received tag.
          if ("layout/activity_about_me_0".equals(tag)) {
            return new ActivityAboutMeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSPOI: {
          if ("layout/activity_address_poi_0".equals(tag)) {
            return new ActivityAddressPoiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBAIDUPANORAMA: {
          if ("layout/activity_baidu_panorama_0".equals(tag)) {
            return new ActivityBaiduPanoramaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_baidu_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBAIDUSTREETVIEW: {
          if ("layout/activity_baidu_streetview_0".equals(tag)) {
            return new ActivityBaiduStreetviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_baidu_streetview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTRYSUB: {
          if ("layout/activity_country_sub_0".equals(tag)) {
            return new ActivityCountrySubBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIST: {
          if ("layout/activity_list_0".equals(tag)) {
            return new ActivityListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPINION: {
          if ("layout/activity_opinion_0".equals(tag)) {
            return new ActivityOpinionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_opinion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYVIP: {
          if ("layout/activity_pay_vip_0".equals(tag)) {
            return new ActivityPayVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHSTREET: {
          if ("layout/activity_search_street_0".equals(tag)) {
            return new ActivitySearchStreetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_street is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREAPP: {
          if ("layout/activity_share_app_0".equals(tag)) {
            return new ActivityShareAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETOWN: {
          if ("layout/fragment_hometown_0".equals(tag)) {
            return new FragmentHometownBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hometown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORLD: {
          if ("layout/fragment_world_0".equals(tag)) {
            return new FragmentWorldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_world is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVRLIST: {
          if ("layout/fragment_vr_list_0".equals(tag)) {
            return new FragmentVrListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vr_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPASS: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRADIENTER: {
          if ("layout/fragment_gradienter_0".equals(tag)) {
            return new FragmentGradienterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gradienter is invalid. Received: " + tag);
        }
        // The resource fragment_home_dalmezo is bound by the com.dalmezo.streetview
        // FragmentHomeBindingImpl, not by the com.bravador.world one that case 17 uses.
        case  LAYOUT_FRAGMENTHOMEDALMEZO: {
          if ("layout/fragment_home_dalmezo_0".equals(tag)) {
            // The fully qualified name is required because the imported FragmentHomeBindingImpl
            // from com.bravador.world.databinding has the same simple name.
            return new com.dalmezo.streetview.databinding.FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_dalmezo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMAP: {
          if ("layout/fragment_home_map_0".equals(tag)) {
            return new FragmentHomeMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_map is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId had no entry, because every stored index from 1 to 26 has a case
    // that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException. For
    // example, "layout/fragment_me_0" returns R.layout.fragment_me, and "layout/other_0" returns
    // 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Nested holder class, so the HashMap is built only when getLayoutId first touches it, following
   * Java's rules for class initialisation. Its keys are the same tag strings that getDataBinder
   * tests, and its values are the keys of the outer layoutIds.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(26);

    static {
      // Example round trip: "layout/activity_main_0" gives R.layout.activity_main, which the outer
      // layoutIds maps to 7, the case that builds ActivityMainBindingImpl.
      layoutIds.put("layout/activity_about_me_0", R.layout.activity_about_me);
      layoutIds.put("layout/activity_address_poi_0", R.layout.activity_address_poi);
      layoutIds.put("layout/activity_baidu_panorama_0", R.layout.activity_baidu_panorama);
      layoutIds.put("layout/activity_baidu_streetview_0", R.layout.activity_baidu_streetview);
      layoutIds.put("layout/activity_country_sub_0", R.layout.activity_country_sub);
      layoutIds.put("layout/activity_list_0", R.layout.activity_list);
      layoutIds.put("layout/activity_main_0", R.layout.activity_main);
      layoutIds.put("layout/activity_opinion_0", R.layout.activity_opinion);
      layoutIds.put("layout/activity_pay_vip_0", R.layout.activity_pay_vip);
      layoutIds.put("layout/activity_privacy_0", R.layout.activity_privacy);
      layoutIds.put("layout/activity_search_0", R.layout.activity_search);
      layoutIds.put("layout/activity_search_street_0", R.layout.activity_search_street);
      layoutIds.put("layout/activity_share_app_0", R.layout.activity_share_app);
      layoutIds.put("layout/activity_splash_0", R.layout.activity_splash);
      layoutIds.put("layout/activity_web_0", R.layout.activity_web);
      layoutIds.put("layout/activity_welcome_0", R.layout.activity_welcome);
      layoutIds.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutIds.put("layout/fragment_hometown_0", R.layout.fragment_hometown);
      layoutIds.put("layout/fragment_me_0", R.layout.fragment_me);
      layoutIds.put("layout/fragment_splash_0", R.layout.fragment_splash);
      layoutIds.put("layout/fragment_world_0", R.layout.fragment_world);
      layoutIds.put("layout/fragment_vr_list_0", R.layout.fragment_vr_list);
      layoutIds.put("layout/fragment_compass_0", R.layout.fragment_compass);
      layoutIds.put("layout/fragment_gradienter_0", R.layout.fragment_gradienter);
      layoutIds.put("layout/fragment_home_dalmezo_0", R.layout.fragment_home_dalmezo);
      layoutIds.put("layout/fragment_home_map_0", R.layout.fragment_home_map);
    }
  }

  /**
   * Built lazily on first use, the same way as LayoutIdHolder; it holds a single entry, so
   * convertBrIdToString has only one id it can resolve.
   */
  private static class BrIdHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }
}
