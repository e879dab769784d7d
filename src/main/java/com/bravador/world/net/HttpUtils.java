package com.bravador.world.net;

import com.bravador.world.application.MyApplication;
import com.bravador.world.net.util.GsonUtil;
import com.bravador.world.net.util.HttpUtil;
import com.bravador.world.net.util.PublicUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Serves an API interface: each call POSTs its argument as JSON to {API_BASE_URL}api/{method name}
 * and returns the DataResponse the server answers, or a failed one when the call cannot be made.
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <S> S getService(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : call(method, args == null || args.length == 0 ? null : args[0]));
    }

    private DataResponse<?> call(Method method, Object dto) {
        try {
            String url = PublicUtil.metadata(MyApplication.getInstance(), "API_BASE_URL") + "api/" + method.getName();
            String json = HttpUtil.postJson(url, dto == null ? "{}" : GsonUtil.toJson(dto), CacheUtils.getLoginData().getToken());
            DataResponse<?> response = GsonUtil.fromJson(json, method.getGenericReturnType());
            return response == null ? DataResponse.failure("网络请求失败") : response;
        } catch (Exception e) {
            return DataResponse.failure("网络请求失败");
        }
    }
}
