/*
 * Relays the WeChat payment result to the app as a PayEvent on the default EventBus and then
 * closes itself. onCreate creates the IWXAPI kept in api, and both it and onNewIntent pass their
 * intent to that object, which calls onReq or onResp. Pay-type responses alone post an event.
 */
package com.valberix.maidiwei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvoria.jiejing.R;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
		// The app id is read from cached login config and defaults to an empty string.
		api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance gets this new intent stored so getIntent() stays current.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(WXPayEntryActivity.class.getSimpleName(), "onPayReq, errCode = " + req.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(WXPayEntryActivity.class.getSimpleName(), "onPayFinish, errCode = " + resp.errCode + resp.errStr + resp.openId + "transaction=" + resp.transaction);
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Success carries the order number from extData, read through a PayResp cast justified
			// by the type check.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(((PayResp)resp).extData));
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("已取消"));
			} else {
				EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("支付失败"));
			}
		}
		// The activity closes after every response, whatever its type or outcome.
		finish();
	}
}
