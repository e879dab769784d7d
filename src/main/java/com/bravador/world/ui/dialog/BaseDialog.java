/*
 * Puts a progress spinner over a dialog while work runs. showLoading builds one ProgressDialog on
 * first use and reuses it after that. hideLoading dismisses it only if it is showing, so either
 * call may repeat, and hideLoading may come before any showLoading.
 */
package com.bravador.world.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base of the app's own dialogs, with a loading indicator shown over them.
 */
public class BaseDialog extends Dialog {
    private ProgressDialog loadingDialog;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setMessage("加载中…");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Skips show when the spinner is already visible, for when showLoading runs twice before
        // hideLoading.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
