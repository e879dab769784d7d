/*
 * Shows the consent text with links to the user agreement and the privacy policy, each opening
 * PrivacyActivity. Agree and disagree both dismiss first and then call the matching callback
 * method, so the callback runs after the dialog has closed. With no callback set, the two buttons
 * only close the dialog.
 */
package com.bravador.world.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bravador.world.ui.activity.PrivacyActivity;
import com.lorvoria.jiejing.R;

/**
 * First-run consent. It cannot be cancelled: only agree or disagree closes it.
 */
public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    private PrivacyPolicyCallback callback;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_privacy_policy);
        // setCancelable(false) blocks both the back key and touches outside the dialog.
        setCancelable(false);
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvAgree).setOnClickListener(this);
        findViewById(R.id.tvDisagree).setOnClickListener(this);
    }

    public void setCallback(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two link cases leave the dialog showing, so the user comes back to it after
            // reading the document.
            case R.id.tvAgreement:
                PrivacyActivity.startIntent(getContext(), PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.tvPrivacy:
                PrivacyActivity.startIntent(getContext(), PrivacyActivity.PRIVACY_POLICY);
                break;
            case R.id.tvAgree:
                dismiss();
                if (callback != null) callback.onAgree();
                break;
            case R.id.tvDisagree:
                dismiss();
                if (callback != null) callback.onDisagree();
                break;
        }
    }

    public interface PrivacyPolicyCallback {
        void onAgree();

        void onDisagree();
    }
}
