/*
 * Shows a registration dialog that collects a phone number, password, confirmation, an optional
 * SMS code and an agreement tick, then registers through network calls whose results come back as
 * EventBus events. Construction registers with EventBus, builds the layout and requests the config
 * that decides whether the SMS-code row is shown; until a ConfigEvent arrives,
 * needVerificationCode is false and the row stays hidden. The login button validates the fields
 * and calls register, and RegisterLoginEvent then reports the result. The get-code button stays
 * disabled while a code request is pending and during a 90-second countdown after a successful
 * send. Detaching cancels the timer and unregisters from EventBus.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.bravador.world.util.NetworkUtils;
import com.bravador.world.util.PhoneValidator;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.InterfaceManager.RegisterInterface;
import com.bravador.world.net.common.dto.SendSmsCodeDto;
import com.bravador.world.net.event.ConfigEvent;
import com.bravador.world.net.event.RegisterLoginEvent;
import com.bravador.world.net.event.SendSMSEvent;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.activity.PrivacyActivity;
import com.lorvoria.jiejing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private AppCompatEditText phoneInput, passwordInput, confirmPasswordInput;
    private CheckBox agreementCheckBox;
    private EditText verificationInput;
    private TextView getCodeButton;
    /**
     * Holds the trimmed text of verificationInput, refreshed on each edit; it stays null until the
     * first edit, which TextUtils.isEmpty in validateAndRegister treats as empty.
     */
    private String verificationCode;
    private RegisterSuccessListener listener;
    /**
     * False until loadConfigsEvent sets it from the server config, so a failed or missing config
     * means registering without a code.
     */
    private boolean needVerificationCode;//是否需要验证码

    public RegisterDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initViews();
    }

    /**
     * With no connection it shows a toast and returns before showLoading, so no ConfigEvent is
     * expected and the code row stays hidden; otherwise the loading view stays up until
     * loadConfigsEvent hides it.
     */
    private void checkNetworkAndLoadConfigs() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, "无法连接网络，请退出重新进入。", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        LoginInterface.loadVerificationCodeConfig();//加载配置信息
    }

    private void initViews() {
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (null != attributes) {
            // Width is the full screen width; height is the screen height less the pixel value
            // PublicUtil.dip2Px gives for 50.
            attributes.width = ScreenUtils.getScreenWidth();
            attributes.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 50);
            window.setAttributes(attributes);
        }

        getCodeButton = findViewById(R.id.tvGetCode);
        verificationInput = findViewById(R.id.etVerification);
        // The checkbox is looked up by the appcompat library id, so the layout must use that id
        // for it.
        agreementCheckBox = findViewById(androidx.appcompat.R.id.checkbox);
        confirmPasswordInput = findViewById(R.id.etName2);
        passwordInput = findViewById(R.id.etName);
        phoneInput = findViewById(R.id.etPhone);

        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvGoRegister).setOnClickListener(this);

        // needVerificationCode is still false at this point, so the row starts hidden and only
        // loadConfigsEvent can show it.
        findViewById(R.id.llCode).setVisibility(needVerificationCode ? View.VISIBLE : View.GONE);

        getCodeButton.setOnClickListener(new View.OnClickListener() { // 获取验证码按钮点击事件
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;//手机号为空不可获取
                }
                if (!PhoneValidator.isMobile(phoneInput.getText().toString().trim())) {
                    Toast.makeText(context, "用户名只能输入手机号码", Toast.LENGTH_SHORT).show();
                    return;//电话号码不可以是其他字符
                }
                // Disabling before the request stops repeated taps from sending repeated requests;
                // sendSMSEvent re-enables the button on failure or a null event, and the countdown
                // does so on success after 90 seconds.
                getCodeButton.setEnabled(false);
                RegisterInterface.getVerificationCode(new SendSmsCodeDto(phoneInput.getText().toString().trim()));
            }
        });

        verificationInput.addTextChangedListener(new TextWatcher() { // 验证码输入框监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verificationCode = s.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs last so that getCodeButton and the layout exist before a ConfigEvent can reach
        // loadConfigsEvent.
        checkNetworkAndLoadConfigs();
    }

    /**
     * Runs 90000 ms with a tick each 1000 ms; integer division gives the whole seconds left, e.g.
     * 89500 ms shows 89秒后重发. The field initializer runs before the constructor body, so the timer
     * exists before initViews. Only a successful SendSMSEvent starts it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) { // 重发验证码的计时器
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
        }
    };

    /**
     * phone is the number passed in from validateAndRegister. The result comes back as a
     * RegisterLoginEvent, which hides the loading view.
     */
    private void register(String phone, String pwd) {// 注册功能
        // The loading view shown here is hidden in loginEvent when the RegisterLoginEvent arrives.
        showLoading();
        if (needVerificationCode) {
            RegisterInterface.registerBySmsCode(phone, pwd, verificationCode);//通过验证码注册
        } else {
            LoginInterface.registerLogin(phone, pwd);//直接注册登录
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: user name, then the
     * code (only when required), then password, confirmation, match and the agreement box. All
     * values arrive already trimmed from onClick.
     */
    private void validateAndRegister(String name, String pwd, String confirmPwd) {// 注册验证
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (needVerificationCode) { // 验证验证码
            if (TextUtils.isEmpty(verificationCode)) {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the length is checked here: a code of four characters passes, and three or five
            // fails.
            if (verificationCode.length() != 4) {
                Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(pwd)) { // 验证密码
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) { // 验证确认密码
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both strings were trimmed in onClick, so passwords that differ only in leading or
        // trailing spaces count as equal.
        if (!pwd.equals(confirmPwd)) { // 确保密码和确认密码相同
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!agreementCheckBox.isChecked()) {  // 验证复选框状态
            Toast.makeText(context, "请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        register(name, pwd);
    }

    public RegisterDialog setListener(RegisterSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null event keeps the previous flag, yet the loading view is hidden and the get-code button
     * re-enabled in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//加载所需参数(比如是否需要验证码)
    public void loadConfigsEvent(ConfigEvent event) {
        hideLoading();
        if (event != null) {
            needVerificationCode = event.isNeedVerificationCode();
        }
        getCodeButton.setEnabled(true);
        findViewById(R.id.llCode).setVisibility(needVerificationCode ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//注册登录监听
    public void loginEvent(RegisterLoginEvent event) {
        hideLoading();
        // A null event still hides the loading view but leaves the dialog open with no message.
        if (event == null) return;
        if (!event.isSuccess()) {
            // Concatenating with an empty string always yields a String, so a null message shows
            // as the text null.
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // The listener runs before dismiss, while the dialog is still showing.
            if (listener != null) listener.onRegisterSuccess();
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // tvGoRegister and close both just dismiss; only tvLogin reads the inputs.
        switch (v.getId()) {
            case R.id.tvLogin:
                validateAndRegister(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), confirmPasswordInput.getText().toString().trim());
                break;
            case R.id.tvAgreement:
                PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.tvPrivacy:
                PrivacyActivity.startIntent(context, PrivacyActivity.PRIVACY_POLICY);
                break;
            case R.id.tvGoRegister:
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer stops onTick and onFinish from touching the button after detach,
        // and unregistering stops further events from reaching this dialog.
        countDownTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface RegisterSuccessListener {
        void onRegisterSuccess();
    }

    /**
     * Success starts the countdown, whose onTick keeps the button disabled; failure or a null
     * event re-enables it at once, and a toast appears only when the failure carries a non-empty
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSMSEvent(SendSMSEvent event) {
        if (event != null) {
            if (event.isSuccess()) {
                countDownTimer.start();
            } else {
                getCodeButton.setEnabled(true);
                if (!TextUtils.isEmpty(event.getMsg())) {
                    Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            getCodeButton.setEnabled(true);
        }
    }
}
