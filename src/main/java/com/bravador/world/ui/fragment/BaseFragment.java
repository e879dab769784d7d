/*
 * Gives each tab fragment a data-binding view, a one-time setup hook, and shared helpers for
 * spinners, VIP and tip dialogs, the location permission and RxJava subscriptions. onCreateView
 * inflates the layout named by getLayoutId. onViewCreated sets the status bar, registers with
 * EventBus when the class has a public @Subscribe method, and runs initialize unless the fragment
 * is lazy. For a lazy fragment, onResume or onHiddenChanged runs it once the fragment is both
 * resumed and visible. onDestroyView undoes the per-view state, while subscriptions last until
 * onDestroy.
 */
package com.bravador.world.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.dialog.TipsDialog;
import com.bravador.world.ui.dialog.VipDialog;
import com.bravador.world.ui.dialog.VipScaleDialog;
import com.bravador.world.util.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Method;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the tab fragments. The binding exists from onCreateView on. initViews and initListeners
 * run once each view is created, or, for a lazy fragment, the first time it is shown. A fragment
 * with @Subscribe methods is registered with EventBus while its view exists.
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {
    /**
     * The request code of the app settings screen opened for the location permission; the tabs
     * react to it in onActivityResult.
     */
    protected static final int REQUEST_LOCATION_SETTINGS = 111;

    protected VB binding;
    protected int pageIndex = 0;
    protected int pageSize = 20;
    protected int page = 0;
    protected StatusBarHelper statusBarHelper = new StatusBarHelper();
    /**
     * This is not a second helper: it refers to the same object as statusBarHelper.
     */
    protected StatusBarHelper immersionHelper = statusBarHelper;
    private CompositeDisposable compositeDisposable;
    private ProgressDialog loadingDialog;
    private boolean initialized;

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass supplies the layout id, and the binding is kept so subclasses can reach
        // their views through it.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersive()) {
            // Mode 0 asks StatusBarHelper for dark status-bar icons over a transparent bar.
            StatusBarHelper.setStatusBarMode(requireActivity(), 0);
        }
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!isLazyLoad()) {
            initialize();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A lazy fragment that is visible when it resumes is set up here; one added hidden waits
        // for onHiddenChanged.
        if (isLazyLoad() && !isHidden()) {
            initialize();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden lazy fragment sets it up only when it is already resumed; one still
        // starting is left to onResume.
        if (!hidden && isLazyLoad() && isResumed()) {
            initialize();
        }
    }

    private void initialize() {
        // Both callbacks can fire for one view, e.g. onResume and later onHiddenChanged(false);
        // the flag limits setup to the first call.
        if (!initialized) {
            initialized = true;
            initViews();
            initListeners();
        }
    }

    private boolean hasSubscribers() {
        // getMethods lists public methods, inherited ones included, matching EventBus's need for
        // public subscriber methods. EventBus rejects registering a class that has none, hence the
        // check.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    public boolean isImmersive() {
        return false;
    }

    public boolean isLazyLoad() {
        return false;
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // The spinner is built on the hosting activity, so this must run while the fragment is
            // attached; requireActivity throws otherwise.
            loadingDialog = new ProgressDialog(requireActivity());
            loadingDialog.setMessage("加载中…");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showVipDialog() {
        new VipDialog(requireActivity()).show();
    }

    public void showPayDialog() {
        new VipScaleDialog(requireActivity()).show();
    }

    public void showTipsDialog(String title, String msg, String ok, String cancel, TipsDialog.TipsDialogListener listener) {
        new TipsDialog(requireActivity()).setTitle(title).setTips(msg).setOkText(ok).setCancelText(cancel).setListener(listener).show();
    }

    /**
     * Explains that the map needs the location permission and offers the app's settings screen.
     */
    public void showLocationPermissionTip() {
        showTipsDialog("权限申请", "地图和搜索功能需要获得位置权限，请在设置中允许本应用获取位置信息。", "去设置", "暂不", new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireActivity().getPackageName(), null));
                // Started from the fragment rather than the activity, so this fragment's
                // onActivityResult receives the result.
                startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Asks for the location permission. Once granted the home map starts; if refused, the way to
     * the settings screen is offered.
     */
    public void requestLocationPermission() {
        // The subscription is kept in the composite disposable, so it ends with the fragment in
        // onDestroy. RxPermissions emits one combined result: granted is true only when both
        // location permissions were given.
        getCompositeDisposable().add(new RxPermissions(requireActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (!granted) {
                        showLocationPermissionTip();
                    } else if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).initHomeMapAndRequestPermission();
                    }
                }));
    }

    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onDestroyView() {
        // Hides the spinner so it does not outlive the view it was shown over.
        hideLoading();
        // A view created again is set up again.
        initialized = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null) {
            // Ends every subscription added through getCompositeDisposable, such as the permission
            // request.
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
