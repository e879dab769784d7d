/*
 * Shows a VIP promotion dialog at 95% of the screen width with a close control and a go-VIP card.
 * A logged-in user tapping the card goes straight to PayVipActivity and the dialog dismisses.
 * Otherwise a LoginDialog opens on top, and its login callback, goToPayVip, opens the payment
 * screen and then dismisses this dialog.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.ui.activity.PayVipActivity;
import com.lorvoria.jiejing.R;

public class VipDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    public VipDialog(@NonNull Context context) {
        super(context, R.style.vipDialogTheme);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Outside touches do not close the dialog; only the close control, the card or the back
        // key do.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_vip);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (null != attributes) {
            // The cast truncates: if ScreenUtils.getScreenWidth() returns 1080, the width is 1026.
            attributes.width = (int) (0.95 * ScreenUtils.getScreenWidth());
            window.setAttributes(attributes);
        }
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    /**
     * Passed to LoginDialog as the login callback, so the payment screen opens only after a login
     * completes there.
     */
    private void goToPayVip(){
        context.startActivity(new Intent(context, PayVipActivity.class));
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.cardGoVip:
                // Returning without dismiss keeps this dialog open underneath the LoginDialog
                // until goToPayVip closes it.
                if (!CacheUtils.isLogin()) {
                    LoginDialog loginDialog = new LoginDialog(context);
                    loginDialog.setOnLoginListener(this::goToPayVip);
                    loginDialog.show();
                    return;
                }
                context.startActivity(new Intent(context, PayVipActivity.class));
                dismiss();
                break;
        }
    }
}
