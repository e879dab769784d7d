/*
 * Sends requests through the CommonApiService proxy on AppExecutors threads, so the blocking HTTP
 * calls stay off the caller's thread, and most methods report their result on the default
 * EventBus. Login, both kinds of registration and the silent relogin pass their reply through
 * keepLogin, which stores the login data and credentials only on success. Config loads store the
 * configs through CacheUtils before posting. Callers learn the outcome only by subscribing to the
 * posted event type, never from a return value.
 */
package com.bravador.world.net;

import android.app.Activity;
import android.text.TextUtils;

import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.CreateOrderDto;
import com.bravador.world.net.common.dto.LoginDto;
import com.bravador.world.net.common.dto.SendSmsCodeDto;
import com.bravador.world.net.common.vo.LoginVO;
import com.bravador.world.net.common.vo.OrderVO;
import com.bravador.world.net.common.vo.ProductVO;
import com.bravador.world.net.common.vo.UserPasswordVO;
import com.bravador.world.net.constants.PayTypeEnum;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.event.ConfigEvent;
import com.bravador.world.net.event.PayEvent;
import com.bravador.world.net.event.RegisterLoginEvent;
import com.bravador.world.net.event.SendSMSEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The calls the screens make: each runs on AppExecutors and posts its outcome on EventBus.
 */
public class InterfaceManager {

    private static CommonApiService service() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    /** Keeps the login data and the credentials of a successful login or registration. */
    private static DataResponse<LoginVO> keepLogin(DataResponse<LoginVO> response, String userName, String password) {
        // A success with null data stores nothing, so the previous login stays in place while the
        // caller still sees success.
        if (response.success() && response.getData() != null) {
            CacheUtils.setLoginData(response.getData());
            CacheUtils.setUserPassword(userName, password);
        }
        return response;
    }

    public static class LoginInterface {

        private static DataResponse<Map<String, String>> fetchConfigs() {
            DataResponse<Map<String, String>> response = service().configs(new BaseDto());
            // Configs are stored only on success; a failed load keeps the configs already cached.
            if (response.success()) {
                CacheUtils.setConfigs(response.getData());
            }
            return response;
        }

        public static void loadConfigs() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Map<String, String>> response = fetchConfigs();
                // Posts AutoLoginEvent, the same type login posts, so a subscriber cannot tell a
                // config load from a login by type alone.
                EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
            });
        }

        public static void login(String userName, String password) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> response = keepLogin(service().login(new LoginDto(userName, password, null)), userName, password);
                EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
            });
        }

        public static void loadVerificationCodeConfig() {
            AppExecutors.runNetworkIO(() -> {
                // The fetch result is ignored: if the fetch fails, the flag comes from whatever
                // configs were cached before, and defaults to false when there are none.
                fetchConfigs();
                EventBus.getDefault().post(new ConfigEvent(CacheUtils.getLoginData().getConfigBoolean("needVerificationCode", false)));
            });
        }

        public static void registerLogin(String phone, String password) {
            AppExecutors.runNetworkIO(() -> {
                // Posts RegisterLoginEvent rather than AutoLoginEvent, so registration screens
                // subscribe to a different type than the login screen.
                DataResponse<LoginVO> response = keepLogin(service().register(new LoginDto(phone, password, null)), phone, password);
                EventBus.getDefault().post(new RegisterLoginEvent(response.success(), response.getMsg()));
            });
        }

        /** Logs in again with the stored credentials, so the cached login data is fresh. */
        public static void resetLoginDate() {
            UserPasswordVO user = CacheUtils.getUserPassword();
            // With no stored user name nothing is sent, so a logged-out user never triggers a
            // relogin.
            if (TextUtils.isEmpty(user.getUserName())) {
                return;
            }
            // Posts no event; only the cache changes, and only when the relogin succeeds.
            AppExecutors.runNetworkIO(() -> keepLogin(service().login(new LoginDto(user.getUserName(), user.getPassword(), null)),
                    user.getUserName(), user.getPassword()));
        }
    }

    public static class RegisterInterface {

        public static void getVerificationCode(SendSmsCodeDto dto) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Object> response = service().sendSmsCode(dto);
                EventBus.getDefault().post(new SendSMSEvent(response.success(), response.getMsg()));
            });
        }

        public static void registerBySmsCode(String phone, String password, String code) {
            AppExecutors.runNetworkIO(() -> {
                // The SMS code goes in the LoginDto's third field, and a success stores the login
                // data, so the user ends up logged in.
                DataResponse<LoginVO> response = keepLogin(service().registerBySmsCode(new LoginDto(phone, password, code)), phone, password);
                EventBus.getDefault().post(new RegisterLoginEvent(response.success(), response.getMsg()));
            });
        }
    }

    public static class PayInterface {

        public static void getProductList() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<List<ProductVO>> response = service().productList(new BaseDto());
                ArrayList<ProductVO> products = new ArrayList<>();
                if (response.success() && response.getData() != null) {
                    products.addAll(response.getData());
                }
                // Posts a bare ArrayList that is empty on any failure, so subscribers receive it
                // by list type and cannot tell a failure from an empty product list.
                EventBus.getDefault().post(products);
            });
        }

        /** Orders the product, then pays it with PayDao; the outcome arrives as a PayEvent. */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String couponCode, String remark) {
            // The activity is set on the caller's thread before the background task starts, so
            // PayDao already holds it when the Alipay call needs it.
            PayDao.getInstance().setActivity(activity);
            AppExecutors.runNetworkIO(() -> {
                DataResponse<OrderVO> response = service().createOrder(new CreateOrderDto(product.getId(), payType, couponCode, remark));
                // An order that failed or came back without data ends here with a PayEvent
                // carrying the server message, and PayDao is never called.
                if (!response.success() || response.getData() == null) {
                    EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg(response.getMsg()));
                    return;
                }
                PayDao.getInstance().pay(payType, response.getData());
            });
        }
    }
}
