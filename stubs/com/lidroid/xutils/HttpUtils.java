/*
 * Stand-in for xUtils 2's HttpUtils (not served by any registry): called members only.
 * OkHttp sends the request off the main thread; the callback runs on the main thread. A reply with
 * no body (204) gives a null result, as xUtils does.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Returns nothing here, while xUtils's send returns an HttpHandler that can cancel the
     * request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<String> callBack) {
        Request.Builder request = new Request.Builder().url(url);
        if (method == HttpRequest.HttpMethod.POST) {
            request.post((params == null ? new RequestParams() : params).toRequestBody());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = code == 204 ? null : response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code / 100 == 2) {
                            callBack.onSuccess(new ResponseInfo<String>(text));
                        } else {
                            callBack.onFailure(new HttpException("HTTP " + code), text);
                        }
                    }
                });
            }
        });
    }
}
