/*
 * A singleton that sends an asynchronous OkHttp GET for a URL and always posts the caller's event
 * to EventBus when the call ends. On a 2xx response, the body text goes into event.result and
 * success is set to true. On a non-2xx response, a body read error or a network failure, the event
 * is posted with those fields left as they were. Each fetch builds a fresh client with 40-second
 * timeouts and an empty header set.
 */
package com.bravador.world.request;

import com.bravador.world.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class RequestSender {

    private RequestSender() {
    }

    public static RequestSender getInstance() {
        // The holder class creates the single instance on first access, relying on Java class
        // initialisation, so no locking is needed.
        return InstanceHolder.instance;
    }

    private Headers createHeaders() {
        return new Headers.Builder().build();

    }

    private OkHttpClient createClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.readTimeout(40, TimeUnit.SECONDS);
        builder.writeTimeout(40, TimeUnit.SECONDS);

        return builder.build();
    }

    public void fetch(String url, BaseMessageEvent event) {
        OkHttpClient client = createClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(createHeaders());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        event.result = response.body().string();
                        event.success = true;
                    }
                    // The event is posted on every path: success, non-2xx, or an exception while
                    // reading the body. The finally block closes the response in each case.
                    postEvent();
                } catch (Exception e) {
                    postEvent();
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                postEvent();
            }

            private void postEvent() {
                EventBus.getDefault().post(event);
            }
        });
    }

    private static class InstanceHolder {
        private static RequestSender instance = new RequestSender();
    }
}
