/*
 * Asks the user to confirm deleting the signed-in account, naming it from the cached credentials.
 * On confirm, the delete request runs on the network executor and its response is posted back to
 * the main thread. There onAccountDeleted hides the spinner, then either shows the server's
 * message, or clears the cached login, notifies the listener and dismisses.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.BaseDto;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.common.CommonApiService;
import com.lorvoria.jiejing.R;

/**
 * Deletes the signed-in account on the server. On success the login is cleared, the listener is
 * told and the dialog closes; on failure the server's message is shown.
 */
public class LogoutDialog extends BaseDialog implements View.OnClickListener {
    private final Context context;
    private OnLogoutListener listener;

    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_logout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout((int) (0.9 * ScreenUtils.getScreenWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView tips = findViewById(R.id.tips);
        // The name is read once, at construction, so it reflects the cached credentials at that
        // moment.
        tips.setText("注销账号 " + CacheUtils.getUserPassword().getUserName() + " 后，该账号的会员权益和所有数据将被清除且无法恢复。");
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                deleteAccount();
                break;
        }
    }

    private void deleteAccount() {
        showLoading();
        // Created on the calling thread but bound to the main looper, so the response handling can
        // touch views and show toasts.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AppExecutors.runNetworkIO(() -> {
            // This is a blocking call, which is why it runs on the network executor and not on the
            // main thread.
            DataResponse<Object> response = HttpUtils.getInstance().getService(CommonApiService.class).deleteAccount(new BaseDto());
            mainHandler.post(() -> onAccountDeleted(response));
        });
    }

    private void onAccountDeleted(DataResponse<Object> response) {
        hideLoading();
        if (!response.success()) {
            Toast.makeText(context, "" + response.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Local login state is cleared only after the server confirms the deletion; on failure the
        // user stays signed in.
        CacheUtils.exitLogin();
        Toast.makeText(context, "账号已注销", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onLogout();
        }
        dismiss();
    }

    public interface OnLogoutListener {
        void onLogout();
    }
}
