/*
 * Holds final references to six views of one layout: a CheckBox, two RelativeLayouts (rlAliy and
 * rlWechat), a RecyclerView and two TextViews. The protected constructor sets each field once
 * after ViewDataBinding's own set-up.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPayVipBinding extends ViewDataBinding {
    public final CheckBox cbAgreement;
    public final RelativeLayout rlAliy;
    public final RelativeLayout rlWechat;
    public final RecyclerView rvProduct;
    public final TextView tvPay;
    public final TextView tvVipAgreement;

    /**
     * Matched by position; the two RelativeLayout and two TextView parameters share types, so
     * their order must be kept.
     */
    protected ActivityPayVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox cbAgreement,
            RelativeLayout rlAliy,
            RelativeLayout rlWechat,
            RecyclerView rvProduct,
            TextView tvPay,
            TextView tvVipAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAgreement = cbAgreement;
        this.rlAliy = rlAliy;
        this.rlWechat = rlWechat;
        this.rvProduct = rvProduct;
        this.tvPay = tvPay;
        this.tvVipAgreement = tvVipAgreement;
    }
}
