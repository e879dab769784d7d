/*
 * Subclasses opt into an AdControl and EventBus registration by overriding the two isUser hooks.
 * onCreate reads these hooks before initParam and initView, so both are ready in those methods.
 * The class also owns a loading dialog that is created on first use, factories for the VIP and
 * tips dialogs, and an action-bar image item that is rebuilt each time setRightImage invalidates
 * the menu. onDestroy closes the dialog and unregisters from EventBus.
 */
package com.bravador.world.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.dialog.TipsDialog;
import com.bravador.world.ui.dialog.VipDialog;
import com.bravador.world.ui.dialog.VipScaleDialog;
import com.mapstreet.ad.manager.AdControl;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens. The layout from initContentView is bound into viewBinding, then
 * initParam and initView run. The title and the optional right image sit on the action bar.
 */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Null until onCreate has set the content view.
     */
    protected VB viewBinding;
    /**
     * Non-null only when isUserADControl returns true; a subclass that uses it must override that
     * hook.
     */
    protected AdControl adControl;
    /**
     * Created by the first showProgress call and reused after that.
     */
    private ProgressDialog progressDialog;
    /**
     * Drawable id of the action-bar image; 0 means no image item is added.
     */
    private int rightImageRes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before the hooks run, because subclasses read viewBinding in
        // initView.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (isUserADControl()) {
            adControl = new AdControl();
        }
        // The subclass must declare at least one @Subscribe method, or EventBus register throws.
        if (isUserEvent()) {
            EventBus.getDefault().register(this);
        }
        initParam();
        initView();
    }

    /**
     * Returns the layout resource id to bind; savedInstanceState is passed in for subclasses that
     * choose their layout by it.
     */
    protected abstract int initContentView(Bundle savedInstanceState);

    public void initParam() {
    }

    public void initView() {
    }

    public boolean isUserADControl() {
        return false;
    }

    public boolean isUserEvent() {
        return false;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中…");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Skips show while the activity is finishing, when its window can no longer take a dialog,
        // and when the dialog is already showing.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so onDestroy can call
     * it without checks.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showVipDialog() {
        new VipDialog(this).show();
    }

    public void showScaleVipDialog() {
        new VipScaleDialog(this).show();
    }

    /**
     * A dialog with the OK button only.
     */
    public void showAlertDialog(String title, String msg, TipsDialog.TipsDialogListener listener) {
        showAlertDialog(title, msg, null, null, listener);
    }

    /**
     * Empty texts keep the dialog's own; an empty cancel text hides the cancel button.
     */
    public void showAlertDialog(String title, String msg, String ok, String cancel, TipsDialog.TipsDialogListener listener) {
        new TipsDialog(this).setTitle(title).setTips(msg).setOkText(ok).setCancelText(cancel).setListener(listener).show();
    }

    public void setRightImage(int resId) {
        rightImageRes = resId;
        // Invalidating makes the framework call onCreateOptionsMenu again, which rebuilds the item
        // from rightImageRes.
        invalidateOptionsMenu();
    }

    public void onRightImageClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (rightImageRes != 0) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(rightImageRes);
            // The 12 dp side padding widens the image's touch area inside the action bar.
            int padding = PublicUtil.dip2Px(this, 12);
            imageView.setPadding(padding, 0, padding, 0);
            imageView.setOnClickListener(this::onRightImageClick);
            // The item has no id or title; clicks reach onRightImageClick through the action
            // view's listener, not through onOptionsItemSelected.
            MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "");
            item.setActionView(imageView);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before super.onDestroy avoids leaking a window that is still
        // shown.
        hideProgress();
        // The isRegistered check means screens that never registered, where isUserEvent is false,
        // are left alone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
