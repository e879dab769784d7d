/*
 * Collects a contact phone number and feedback text, checks them in order, and on success shows
 * progress for about two seconds, then toasts a thank-you and closes. commitInfo only waits on a
 * timer and does not read the text fields. An ad is placed into adContainer each time the screen
 * resumes.
 */
package com.bravador.world.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.bravador.world.databinding.ActivityOpinionBinding;
import com.lorvoria.jiejing.R;

/**
 * 意见反馈
 */
public class OpinionActivity extends BaseActivity<ActivityOpinionBinding> implements View.OnClickListener {



    private void commitInfo() {
        showProgress();
        // 2000 ms total with a 1000 ms tick; onTick is empty, so only onFinish matters, and it
        // runs about two seconds after start.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideProgress();
                Toast.makeText(OpinionActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                OpinionActivity.this.finish();
            }
        }.start();

    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_opinion;
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("意见反馈");
        viewBinding.btCommit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btCommit:
                // The checks run in order: empty phone, phone rejected by
                // PhoneNumberUtils.isGlobalPhoneNumber, empty content. The first failure shows its
                // Snackbar and stops. Text is trimmed, so input made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(viewBinding.etPhone.getEditableText().toString()
                        .trim())) {
                    // An empty error string still flags the field with the error icon, while the
                    // message goes to the Snackbar.
                    viewBinding.etPhone.setError("");
                    Snackbar.make(viewBinding.etPhone, "请输入联系人手机号", Snackbar.LENGTH_SHORT)
                            .show();
                } else if (!PhoneNumberUtils.isGlobalPhoneNumber(viewBinding.etPhone
                        .getEditableText().toString().trim())) {
                    viewBinding.etPhone.setError("");
                    Snackbar.make(viewBinding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(viewBinding.etContent.getEditableText()
                        .toString().trim())) {
                    Snackbar.make(viewBinding.etContent, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                } else {
                    commitInfo();
                }
                break;

        }

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad is requested again each time the user returns to this
        // screen.
        adControl.showAd(viewBinding.adContainer,this);
    }

}
