/*
 * Drives InterfaceManager's login, registration, SMS and payment calls against the stub server
 * that StubServerTestSupport starts before each test. It then checks the outcome in the events
 * posted on EventBus and in CacheUtils. Each call reports asynchronously, so every step awaits its
 * event type before the next call, and results are read in call order. The base class clears the
 * login before each test, so any test that needs a logged-in user calls register first. The
 * payment test also calls CommonApiService directly to see order and feature state that no event
 * carries.
 */
package com.bravador.world.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.InterfaceManager.PayInterface;
import com.bravador.world.net.InterfaceManager.RegisterInterface;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.CreateOrderDto;
import com.bravador.world.net.common.dto.OrderStatusDto;
import com.bravador.world.net.common.dto.SendSmsCodeDto;
import com.bravador.world.net.common.vo.OrderVO;
import com.bravador.world.net.common.vo.PayStatusEnum;
import com.bravador.world.net.common.vo.ProductVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.constants.PayTypeEnum;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.event.ConfigEvent;
import com.bravador.world.net.event.PayEvent;
import com.bravador.world.net.event.RegisterLoginEvent;
import com.bravador.world.net.event.SendSMSEvent;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import stubserver.TestPayments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InterfaceManagerTest extends StubServerTestSupport {
    /**
     * Shared by all tests here; registering it a second time within one test is expected to fail.
     */
    private static final String PHONE = "13800001111";

    /**
     * Fails the test unless registration reports success; afterwards CacheUtils is expected to
     * hold a login, which the later pay calls depend on.
     */
    private void register() throws InterruptedException {
        LoginInterface.registerLogin(PHONE, "secret1");
        assertTrue(await(RegisterLoginEvent.class).isSuccess());
    }

    /**
     * Config loading reports through an AutoLoginEvent rather than an event of its own, and must
     * leave payment required and a non-empty wxappId cached.
     */
    @Test
    public void configsLoadAndKeepPaymentRequired() throws Exception {
        LoginInterface.loadConfigs();
        assertTrue(await(AutoLoginEvent.class).isSuccess());
        assertTrue(CacheUtils.isNeedPay());
        assertFalse(CacheUtils.getConfig("wxappId", "").isEmpty());
        // The verification-code setting arrives separately as a ConfigEvent; with the server's
        // configs it must say no code is needed.
        LoginInterface.loadVerificationCodeConfig();
        assertFalse(await(ConfigEvent.class).isNeedVerificationCode());
    }

    @Test
    public void registerThenLoginAndWrongPasswordRefused() throws Exception {
        register();
        assertTrue(CacheUtils.isLogin());
        // Same phone again while still logged in: the register event must report failure.
        LoginInterface.registerLogin(PHONE, "secret1");
        assertFalse(await(RegisterLoginEvent.class).isSuccess());

        // Signing out first means the refused login below cannot be confused with the session left
        // by register.
        CacheUtils.exitLogin();
        assertFalse(CacheUtils.isLogin());
        LoginInterface.login(PHONE, "wrong-password");
        AutoLoginEvent refused = await(AutoLoginEvent.class);
        assertFalse(refused.isSuccess());
        // The event must carry the server's exact bad-credentials message, and no login may be
        // left behind.
        assertEquals("用户名或密码错误", refused.getMsg());
        assertFalse(CacheUtils.isLogin());

        LoginInterface.login(PHONE, "secret1");
        assertTrue(await(AutoLoginEvent.class).isSuccess());
        // A successful login must fill both the stored credentials and the login data with the
        // same user name.
        assertEquals(PHONE, CacheUtils.getUserPassword().getUserName());
        assertEquals(PHONE, CacheUtils.getLoginData().getUserName());
        // A fresh account has no features, so MAP_VR stays locked until an order is paid further
        // on.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void registerWithSmsCodeRefusesAWrongCode() throws Exception {
        RegisterInterface.getVerificationCode(new SendSmsCodeDto(PHONE));
        assertTrue(await(SendSMSEvent.class).isSuccess());
        // The server records each code it sends, so the test reads the real one instead of
        // guessing.
        String code = server.lastSmsCode(PHONE);
        // Picks whichever of two fixed codes differs from the real one: a real 0000 gives 0001,
        // and any other code gives 0000.
        String wrong = code.equals("0000") ? "0001" : "0000";
        RegisterInterface.registerBySmsCode(PHONE, "secret1", wrong);
        // The wrong code must be refused with the server's code-error message before the real code
        // succeeds and logs the user in.
        assertEquals("验证码错误", await(RegisterLoginEvent.class).getMsg());
        RegisterInterface.registerBySmsCode(PHONE, "secret1", code);
        assertTrue(await(RegisterLoginEvent.class).isSuccess());
        assertTrue(CacheUtils.isLogin());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payEndsUnpaidAndTheOrderStaysPendingUntilPaid() throws Exception {
        PayInterface.getProductList();
        // The product list is posted as a bare ArrayList rather than a typed event, hence awaiting
        // ArrayList and the unchecked warning suppressed on the method.
        ArrayList<ProductVO> products = await(ArrayList.class);
        assertEquals(4, products.size());
        ProductVO product = products.get(1);

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PayInterface.pay(activity, product, PayTypeEnum.ALIPAY_APP, "", "");
        // Before register, pay must stop at the login check.
        assertEquals("请先登录", await(PayEvent.class).getMsg());

        register();
        PayInterface.pay(activity, product, PayTypeEnum.ALIPAY_APP, "", "");
        // Once logged in, the Alipay app path still ends without success in this test environment.
        assertFalse(await(PayEvent.class).isSucceed());
        // PayDao is given a WX API before the WeChat call; the Robolectric device has no WeChat
        // app, so the event reports it as not installed.
        PayDao.getInstance().setApi(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), CacheUtils.getConfig("wxappId", "")));
        PayInterface.pay(activity, product, PayTypeEnum.WXPAY_APP, "", "");
        assertEquals("未安装微信", await(PayEvent.class).getMsg());

        // The remaining checks call the API service directly and read each response's data
        // straight from the return value.
        CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
        OrderVO order = service.createOrder(new CreateOrderDto(product.getId(), PayTypeEnum.ALIPAY_APP, "", "")).getData();
        // A new order starts PENDING and grants the user no features yet.
        assertEquals(PayStatusEnum.PENDING, service.orderStatus(new OrderStatusDto(order.getOrderNo())).getData().getPayStatus());
        assertTrue(service.userFeatures(new BaseDto()).getData().isEmpty());
        // TestPayments marks the order paid on the server, after which its status must read PAID.
        TestPayments.markPaid(server, order.getOrderNo());
        assertEquals(PayStatusEnum.PAID, service.orderStatus(new OrderStatusDto(order.getOrderNo())).getData().getPayStatus());
        // The test copies the fetched features into the cached login data itself; only after that
        // does canUse allow MAP_VR.
        CacheUtils.getLoginData().setUserFeatures(service.userFeatures(new BaseDto()).getData());
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // An unknown order number must come back as a response that is not a success, rather than
        // throwing.
        assertFalse(service.orderStatus(new OrderStatusDto("SO-unknown")).success());
    }
}
