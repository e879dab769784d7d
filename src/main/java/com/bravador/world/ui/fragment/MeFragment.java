/*
 * Shows the profile screen and routes each tap to a login dialog, an info or privacy screen, or a
 * confirm dialog for signing out or deleting the account. Login state comes from CacheUtils, where
 * an empty stored user name means signed out. updateLoginState redraws the header, the two account
 * rows and the VIP badge from that cache. onResume calls it, and so does every dialog callback
 * that may change the cache, so the view follows whatever state the dialogs leave behind.
 */
package com.bravador.world.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bravador.world.databinding.FragmentMeBinding;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.ui.activity.AboutMeActivity;
import com.bravador.world.ui.activity.OpinionActivity;
import com.bravador.world.ui.activity.PrivacyActivity;
import com.bravador.world.ui.activity.ShareAppActivity;
import com.bravador.world.ui.dialog.LoginDialog;
import com.bravador.world.ui.dialog.LogoutDialog;
import com.bravador.world.ui.dialog.TipsDialog;
import com.lorvoria.jiejing.R;

public class MeFragment extends BaseFragment<FragmentMeBinding> implements View.OnClickListener{
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    /**
     * Opting into immersive layout pairs with onResume, which calls immersionHelper.fitTopView on
     * binding.topView.
     */
    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void initListeners() {
        // All eight views share this fragment as their listener, so onClick dispatches on view id;
        // a view added here needs a matching case there.
        super.initListeners();
        binding.llLoginContainer.setOnClickListener(this);
        binding.tvAbout.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.tvExit.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.tvLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llLoginContainer:{
                // The login row only opens the dialog while signed out; with a user name cached
                // the tap does nothing.
                if(TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
                    LoginDialog loginDialog = new LoginDialog(requireActivity());
                    // The dialog reports success through this callback, which redraws the header
                    // at once instead of waiting for the next onResume.
                    loginDialog.setOnLoginListener(new LoginDialog.OnLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            updateLoginState();
                        }
                    });
                    loginDialog.show();
                }
            }
            break;
            case R.id.tvAbout:{
                startActivity(new Intent(requireActivity(), AboutMeActivity.class));
            }
            break;
            case R.id.tvPrivacy:{
                // The same activity serves both documents; the constant passed here picks which
                // one it shows.
                PrivacyActivity.startIntent(requireActivity(), PrivacyActivity.PRIVACY_POLICY);
            }
            break;
            case R.id.ivShare:{
                startActivity(new Intent(requireActivity(), ShareAppActivity.class));
            }
            break;
            case R.id.tvAgreement:{
                PrivacyActivity.startIntent(requireActivity(), PrivacyActivity.USER_AGREEMENT);
            }
            break;
            case R.id.tvFeedback:{
                startActivity(new Intent(requireActivity(), OpinionActivity.class));
            }
            break;
            case R.id.tvExit: {
                // Signing out is confirmed first; cancelling does nothing and leaves the cache
                // untouched.
                TipsDialog tipsDialog = new TipsDialog(requireActivity());
                tipsDialog.setTips("\u662f\u5426\u9000\u51fa\u767b\u5f55\u72b6\u6001\uff1f");
                tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The cached login is cleared before redrawing, so updateLoginState then
                        // reads an empty user name and switches to the signed-out layout.
                        CacheUtils.exitLogin();
                        updateLoginState();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                tipsDialog.show();
            }
            break;
            case R.id.tvLogout: {
               TipsDialog tipsDialog = new TipsDialog(requireActivity());
               tipsDialog.setTips("\u662f\u5426\u786e\u5b9a\u6ce8\u9500\u8be5\u8d26\u53f7\uff1f\n\u6ce8\u9500\u540e\u5c06\u4f1a\u6e05\u9664\u8be5\u8d26\u53f7\u6240\u6709\u6570\u636e\uff01");
               tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
                   @Override
                   public void onConfirm() {
                        // Confirming opens LogoutDialog rather than acting here; the fragment
                        // redraws only when that dialog calls its logout listener.
                        LogoutDialog logoutDialog = new LogoutDialog(requireActivity());
                        logoutDialog.setOnLogoutListener(() -> {
                            updateLoginState();
                        });
                        logoutDialog.show();
                   }

                   @Override
                   public void onCancel() {

                   }
               });
               tipsDialog.show();
            }
            break;
            default:break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume so that cache changes made while another screen was on top show
        // up here.
        updateLoginState();
        immersionHelper.fitTopView(binding.topView, getActivity());
    }

    private void updateLoginState() {
        // Same test as the login row; TextUtils.isEmpty treats a null name and an empty one alike.
        boolean notLoggedIn = TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName());
        binding.llNotLogin.setVisibility(notLoggedIn ? View.VISIBLE : View.GONE);
        binding.llUserInfo.setVisibility(notLoggedIn ? View.GONE : View.VISIBLE);
        // These two rows use INVISIBLE rather than GONE, so they keep their space in the layout
        // while hidden.
        binding.tvExit.setVisibility(notLoggedIn ? View.INVISIBLE : View.VISIBLE);
        binding.tvLogout.setVisibility(notLoggedIn ? View.INVISIBLE : View.VISIBLE);
        // The name shown comes from getLoginData, not from getUserPassword as the login check
        // does, and is set in both states.
        binding.tvUserName.setText(CacheUtils.getLoginData().getUserName());
        // The highlighted badge shows when CacheUtils reports the MAP_VR feature usable, the plain
        // one otherwise.
        binding.ivVip.setImageResource(CacheUtils.canUse(FeatureEnum.MAP_VR) ? R.mipmap.ic_me_vip_s : R.mipmap.ic_me_vip);
    }
}
