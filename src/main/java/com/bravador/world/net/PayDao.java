/*
 * One shared PayDao keeps the activity and the WeChat API handle that callers set, and pay picks
 * WeChat for WXPAY_APP and Alipay for every other type. Each failure path posts a PayEvent with a
 * message, and an Alipay success is posted with the order number. setActivity must run before an
 * Alipay payment and setApi before a WeChat one, or the payment fails at once.
 */
package com.bravador.world.net;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bravador.world.net.common.vo.OrderVO;
import com.bravador.world.net.constants.PayTypeEnum;
import com.bravador.world.net.event.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands an order to the payment app. WeChat reports back through WXPayEntryActivity; Alipay's
 * answer is posted here. Either way PayVipActivity gets a PayEvent.
 */
public class PayDao {
    private static final PayDao INSTANCE = new PayDao();
    private Activity activity;
    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayDao setApi(IWXAPI api) {
        this.api = api;
        return this;
    }

    /** Called on a background thread: the Alipay call blocks until it has an answer. */
    void pay(PayTypeEnum payType, OrderVO order) {
        if (payType == PayTypeEnum.WXPAY_APP) {
            payByWechat(order);
        } else {
            payByAlipay(order);
        }
    }

    private void payByWechat(OrderVO order) {
        // A missing API handle is treated the same as an uninstalled app.
        if (api == null || !api.isWXAppInstalled()) {
            postFailure("未安装微信");
            return;
        }
        Map<String, String> info = order.getPayInfo();
        PayReq req = new PayReq();
        req.appId = info.get("appId");
        req.partnerId = info.get("partnerId");
        req.prepayId = info.get("prepayId");
        req.packageValue = info.get("packageValue");
        req.nonceStr = info.get("nonceStr");
        req.timeStamp = info.get("timeStamp");
        req.sign = info.get("sign");
        req.extData = order.getOrderNo();
        // Only a rejected send posts here; once a request has been sent, this class posts nothing.
        if (!api.sendReq(req)) {
            postFailure("支付失败");
        }
    }

    private void payByAlipay(OrderVO order) {
        // Copied to a local so that a concurrent setActivity cannot swap the activity between the
        // null check and its use.
        Activity payActivity = activity;
        if (payActivity == null) {
            postFailure("支付失败");
            return;
        }
        Map<String, String> result = new PayTask(payActivity).payV2(order.getPayInfo().get("orderString"), true);
        // Only resultStatus 9000 posts success; any other status posts a failure with the memo
        // text.
        if ("9000".equals(result.get("resultStatus"))) {
            EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(order.getOrderNo()));
        } else {
            postFailure(result.get("memo"));
        }
    }

    private void postFailure(String msg) {
        EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg(msg));
    }
}
