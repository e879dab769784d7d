/*
 * Collects a phone number and password, sends the login request and waits for its outcome as an
 * AutoLoginEvent on the EventBus. The dialog subscribes only while it is started. A success event,
 * or a success reported by the RegisterDialog opened from here, goes through onLoginSuccess, which
 * tells the listener and dismisses. A failure shows the event's message. The spinner covers the
 * time between the request and the event.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.event.AutoLoginEvent;
import com.lorvoria.jiejing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login with phone number and password. A new user registers through RegisterDialog, which logs
 * in as well. Either way the listener hears of the success and this dialog closes.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener {
    private final Context context;
    private final EditText phoneInput;
    private final EditText passwordInput;
    private OnLoginListener listener;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // The window is 90% of the screen wide, e.g. 972 px on a 1080 px screen, and only as
            // tall as its content.
            window.setLayout((int) (0.9 * ScreenUtils.getScreenWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        phoneInput = findViewById(R.id.etPhone);
        passwordInput = findViewById(R.id.etPassword);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.tvGoRegister).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again after a stop; the check keeps EventBus from being asked to
        // register the same subscriber twice, which it refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                // Both inputs are trimmed, so a value of only spaces counts as empty and gets its
                // prompt. The phone is checked first, so an empty phone hides an empty password.
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    showLoading();
                    // The outcome arrives later as an AutoLoginEvent handled in loginEvent, not as
                    // a return value.
                    LoginInterface.login(phone, password);
                }
                break;
            case R.id.tvGoRegister:
                RegisterDialog registerDialog = new RegisterDialog(context);
                // The register dialog reports success through onLoginSuccess here, so registering
                // also notifies this dialog's listener and closes this dialog.
                registerDialog.setListener(this::onLoginSuccess);
                registerDialog.show();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            onLoginSuccess();
        } else {
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoginSuccess() {
        if (listener != null) {
            listener.onLoginSuccess();
        }
        dismiss();
    }

    public interface OnLoginListener {
        void onLoginSuccess();
    }
}
