/*
 * The constructor does all the setup: it inflates the layout, centres the window at 90% of screen
 * width and sends clicks on the three views to onClick. The agreement link opens the VIP agreement
 * page and leaves the dialog open, and cancel only dismisses. Confirm dismisses first and then
 * calls the listener with the clicked view; with no listener set, nothing more happens.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bravador.world.ui.activity.PrivacyActivity;
import com.lorvoria.jiejing.R;

/**
 * Asks the user to accept the VIP service agreement before paying. Confirming closes the dialog
 * and hands the click to the listener.
 */
public class AgreementConfirmDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Kept so onClick can start the agreement page.
     */
    private final Context context;
    private View.OnClickListener confirmListener;

    public AgreementConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_agreement_confirm);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // 0.9 times the screen width, so 972 px on a 1080 px screen; the height follows the
            // content.
            window.setLayout((int) (0.9 * ScreenUtils.getScreenWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    public void setOnConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAgreement:
                PrivacyActivity.startIntent(context, PrivacyActivity.VIP_AGREEMENT);
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // Dismissing before the callback means the listener runs with the dialog already
                // closed.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
        }
    }
}
