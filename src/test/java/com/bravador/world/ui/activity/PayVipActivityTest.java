/*
 * Exercises the VIP purchase screen and the WeChat pay callback against the backend reached
 * through HttpUtils. openPayVip starts PayVipActivity and waits for its product list to load.
 * weChatAnswers plays the WeChat SDK's part by handing a PayResp to WXPayEntryActivity.onResp,
 * which turns it into a PayEvent. After a successful PayEvent the screen queries the order. Tests
 * therefore mark orders paid with TestPayments and watch CacheUtils.canUse(MAP_VR) to see whether
 * VIP was granted. Each test destroys the controllers it opens.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.StubServerTestSupport;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.CreateOrderDto;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.constants.PayTypeEnum;
import com.bravador.world.net.event.PayEvent;
import com.bravador.world.net.event.RegisterLoginEvent;
import com.bravador.world.ui.dialog.AgreementConfirmDialog;
import com.lorvoria.jiejing.R;
import com.lorvoria.jiejing.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import stubserver.TestPayments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The VIP screen that VipDialog and VipScaleDialog open, and the WeChat pay callback. */
@RunWith(RobolectricTestRunner.class)
public class PayVipActivityTest extends StubServerTestSupport {

    /**
     * The activity starts as its callers start it. Products arrive from the network off the main
     * thread, so waitUntil keeps idling the looper for up to ten seconds until the adapter has
     * rows. The controller is returned so that callers can destroy the screen.
     */
    private ActivityController<PayVipActivity> openPayVip() {
        ActivityController<PayVipActivity> controller = Screens.startedBy(PayVipActivity.class,
                host -> host.startActivity(new Intent(host, PayVipActivity.class)));
        RecyclerView products = controller.get().viewBinding.rvProduct;
        Screens.waitUntil(() -> products.getAdapter().getItemCount() > 0);
        return controller;
    }

    /**
     * A real WXPayEntryActivity is set up and onResp is called directly: errCode carries the
     * result and extData carries the order number.
     */
    private static WXPayEntryActivity weChatAnswers(int errCode, String orderNo) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = orderNo;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void listsProductsAsksForAgreementPaysUnpaidThenSucceedsOncePaid() throws Exception {
        LoginInterface.registerLogin("13900000001", "secret1");
        assertTrue(await(RegisterLoginEvent.class).isSuccess());
        ActivityController<PayVipActivity> controller = openPayVip();
        PayVipActivity payVip = controller.get();

        RecyclerView products = payVip.viewBinding.rvProduct;
        // Four products come from the backend.
        assertEquals(4, products.getAdapter().getItemCount());
        // A fresh holder of view type 0 is bound to position 2 so that its views can be read
        // without laying out the list. The third product is the preselected one.
        RecyclerView.ViewHolder middle = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().bindViewHolder(middle, 2);
        assertEquals("七日体验", ((TextView) middle.itemView.findViewById(R.id.tvName)).getText().toString());
        assertTrue(middle.itemView.isSelected());
        assertEquals("约0.86元/天", ((TextView) middle.itemView.findViewById(R.id.tvDayPrice)).getText().toString());
        // With default configs the WeChat row is shown and Alipay is preselected.
        assertEquals(View.VISIBLE, payVip.viewBinding.rlWechat.getVisibility());
        assertTrue(payVip.viewBinding.rlAliy.isSelected());

        // Pay with the agreement box unchecked opens AgreementConfirmDialog instead of paying.
        // Confirming ticks the box and carries on. The order is never paid, so the screen toasts
        // 订单支付失败 and MAP_VR stays locked.
        payVip.viewBinding.tvPay.performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementConfirmDialog);
        agreement.findViewById(R.id.tvConfirm).performClick();
        assertTrue(payVip.viewBinding.cbAgreement.isChecked());
        Screens.waitUntil(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // The order is created synchronously through the API service so that the test knows its
        // number.
        String orderNo = HttpUtils.getInstance().getService(CommonApiService.class)
                .createOrder(new CreateOrderDto(3, PayTypeEnum.WXPAY_APP, "", "")).getData().getOrderNo();
        // Marking the order paid before the callback means the query after the success PayEvent
        // finds it paid and shows 支付成功.
        TestPayments.markPaid(server, orderNo);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, orderNo);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // OK on the success dialog finishes the screen with RESULT_OK; idling runs the queued
        // finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payVip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payVip).getResultCode());
        controller.pause().stop().destroy();
    }

    @Test
    public void orderPollingEndsOnAFailedQueryAndWhenTheScreenCloses() throws Exception {
        LoginInterface.registerLogin("13900000002", "secret1");
        assertTrue(await(RegisterLoginEvent.class).isSuccess());
        ActivityController<PayVipActivity> controller = openPayVip();
        // An unknown order number makes the query fail with 订单不存在, which must end the polling.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "SO-unknown");
        Screens.waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        String orderNo = HttpUtils.getInstance().getService(CommonApiService.class)
                .createOrder(new CreateOrderDto(3, PayTypeEnum.WXPAY_APP, "", "")).getData().getOrderNo();
        // This is a real unpaid order, so polling starts. The order is marked paid only after the
        // screen is destroyed. If polling outlived the screen, a query during the 3.5 s wait would
        // find it paid and unlock MAP_VR.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, orderNo);
        Thread.sleep(1000);
        controller.pause().stop().destroy();
        TestPayments.markPaid(server, orderNo);
        Thread.sleep(3500);
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void payRowsFollowTheConfig() {
        // disableAlipay hides the Alipay row, so the WeChat row becomes the selected one. wxappId
        // decides whether the WeChat row is shown.
        Map<String, String> configs = new HashMap<>();
        configs.put("disableAlipay", "true");
        configs.put("wxappId", "wx-test");
        CacheUtils.setConfigs(configs);
        ActivityController<PayVipActivity> controller = openPayVip();
        assertEquals(View.GONE, controller.get().viewBinding.rlAliy.getVisibility());
        assertTrue(controller.get().viewBinding.rlWechat.isSelected());
        controller.pause().stop().destroy();

        // Without wxappId the WeChat row is gone and the Alipay row shows again, even though
        // disableAlipay is still true.
        configs.remove("wxappId");
        CacheUtils.setConfigs(configs);
        controller = openPayVip();
        assertEquals(View.VISIBLE, controller.get().viewBinding.rlAliy.getVisibility());
        assertEquals(View.GONE, controller.get().viewBinding.rlWechat.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void weChatPayResponsesBecomePayEvents() throws Exception {
        // ERR_OK yields a succeeded PayEvent carrying the order number from extData, and the entry
        // activity finishes.
        WXPayEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "SO1");
        PayEvent paid = await(PayEvent.class);
        assertTrue(paid.isSucceed());
        assertEquals("SO1", paid.getOrderNo());
        assertTrue(entry.isFinishing());

        // Cancel maps to 已取消, while another error such as ERR_COMM yields a failed event with
        // 支付失败; a null extData is accepted.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消", await(PayEvent.class).getMsg());
        weChatAnswers(BaseResp.ErrCode.ERR_COMM, null);
        PayEvent failed = await(PayEvent.class);
        assertFalse(failed.isSucceed());
        assertEquals("支付失败", failed.getMsg());
    }
}
