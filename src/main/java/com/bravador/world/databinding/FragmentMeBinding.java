/*
 * Abstract binding for the Me fragment layout that exposes thirteen views as public final fields,
 * including login and user-info containers and several text rows. The constructor forwards the
 * base arguments to ViewDataBinding and stores the views in parameter order.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentMeBinding extends ViewDataBinding {
    public final ImageView ivShare;
    public final ImageView ivVip;
    public final LinearLayout llLoginContainer;
    public final LinearLayout llNotLogin;
    public final LinearLayout llUserInfo;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    public final View topView;
    public final TextView tvAbout;
    public final TextView tvAgreement;
    public final TextView tvExit;
    public final TextView tvFeedback;
    public final TextView tvLogout;
    public final TextView tvPrivacy;
    public final TextView tvUserName;

    /**
     * The thirteen view parameters must arrive in this order, which the Impl supplies from
     * bindings[1] through bindings[13].
     */
    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivShare,
            ImageView ivVip,
            LinearLayout llLoginContainer,
            LinearLayout llNotLogin,
            LinearLayout llUserInfo,
            View topView,
            TextView tvAbout,
            TextView tvAgreement,
            TextView tvExit,
            TextView tvFeedback,
            TextView tvLogout,
            TextView tvPrivacy,
            TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivShare = ivShare;
        this.ivVip = ivVip;
        this.llLoginContainer = llLoginContainer;
        this.llNotLogin = llNotLogin;
        this.llUserInfo = llUserInfo;
        this.topView = topView;
        this.tvAbout = tvAbout;
        this.tvAgreement = tvAgreement;
        this.tvExit = tvExit;
        this.tvFeedback = tvFeedback;
        this.tvLogout = tvLogout;
        this.tvPrivacy = tvPrivacy;
        this.tvUserName = tvUserName;
    }
}
