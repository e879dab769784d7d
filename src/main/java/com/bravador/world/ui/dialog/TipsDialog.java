/*
 * Shows a reusable tip dialog with a title, message and confirm and cancel buttons, at 90% of the
 * screen width and with a height that follows the content. Callers construct it, set texts through
 * the chainable setters, attach a TipsDialogListener and show it. Either button calls the matching
 * listener method, then dismisses.
 */
package com.bravador.world.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorvoria.jiejing.R;

public class TipsDialog extends Dialog implements View.OnClickListener {
    private TextView okButton;
    private TextView tipsText;
    private TextView cancelButton;
    private TipsDialogListener listener;
    private TextView titleText;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_tips);
        Window window = getWindow();
        // Touches outside the window do not dismiss it, so the dialog closes only through its
        // buttons or the back key.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = null;
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (null != attributes) {
            // If ScreenUtils.getScreenWidth() returns 1080, the width is 972. The height follows the content.
            attributes.width = (int) (0.9 * ScreenUtils.getScreenWidth());
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        tipsText = findViewById(R.id.tips);
        okButton = findViewById(R.id.bt_ok);
        cancelButton = findViewById(R.id.tvCancel);
        titleText = findViewById(R.id.text1);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * A null or empty text hides the cancel button, which leaves a single-button dialog; any other
     * text sets it and makes the button visible again.
     */
    public TipsDialog setCancelText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            cancelButton.setText(txt);
            cancelButton.setVisibility(View.VISIBLE);
        } else cancelButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * A null or empty title leaves whatever text the layout supplies.
     */
    public TipsDialog setTitle(String txt) {
        if (!TextUtils.isEmpty(txt))
            titleText.setText(txt);
        return this;
    }

    public TipsDialog setOkText(String txt) {
        if (!TextUtils.isEmpty(txt))
            okButton.setText(txt);
        return this;
    }

    public TipsDialog setListener(TipsDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only a non-empty text sets and reveals the message; an empty one leaves the view's text and
     * visibility as the layout defines them.
     */
    public TipsDialog setTips(String txt) {
        if(!TextUtils.isEmpty(txt)){
            tipsText.setText(txt);
            tipsText.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * The listener is optional: without one, both buttons still dismiss the dialog. When set, the
     * callback runs before dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.bt_ok:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
        }
    }

    public interface TipsDialogListener {
        void onConfirm();

        void onCancel();
    }
}
