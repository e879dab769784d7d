/*
 * Sends blocking HTTP requests through one shared OkHttp client with 20-second connect and read
 * timeouts, and returns the response body as a string. getJson and postJson build the requests and
 * both pass through execute, which throws IOException on any non-2xx status. The calls block the
 * calling thread, so they must run off the Android main thread.
 */
package com.bravador.world.net.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static String getJson(String url) throws IOException {
        return execute(new Request.Builder().url(url).get().build());
    }

    public static String postJson(String url, String json, String token) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(json, JSON));
        // The token header is added only when a token is given; with null the request is sent
        // without it.
        if (token != null) {
            builder.header("token", token);
        }
        return execute(builder.build());
    }

    private static String execute(Request request) throws IOException {
        // try-with-resources closes the response, releasing its connection, whether the method
        // returns or throws.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body().string();
        }
    }
}
