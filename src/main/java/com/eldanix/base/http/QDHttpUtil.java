/*
 * Holds one shared Retrofit instance for the HTTP services, built from the login info. It uses
 * Gson for bodies, RxJava2 for Observable return types, basic logging, and a 30-second connect
 * timeout. init must run before getRetrofit, which otherwise returns null. reset clears the
 * instance until init runs again.
 */
package com.eldanix.base.http;

import android.text.TextUtils;
import android.util.Log;

import com.eldanix.base.QDClient;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDNetworkInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QDHttpUtil {
    private static QDHttpUtil instance;

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private Retrofit retrofit;

    public static QDHttpUtil getInstance() {
        if (instance == null) {
            instance = new QDHttpUtil();
        }

        return instance;

    }

    public void init() {

        String apiServer;
        if (TextUtils.isEmpty(QDClient.getInstance().getLoginInfo().getWebApiServer())) {
            apiServer = "http://" + QDClient.getInstance().getLoginInfo().getLoginServer() + ":9001";
        } else {
            apiServer = QDClient.getInstance().getLoginInfo().getWebApiServer();
        }


        // BASIC logs only request and response lines, not headers or bodies.
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("QDHttpUtil", "OkHttp====Message:" + message);
            }
        });
        interceptor.setLevel(logLevel);
        // Only the connect timeout is set; read and write keep OkHttp's defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new QDNetworkInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        // Retrofit rejects a base URL whose path does not end in a slash, hence the appended one.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(apiServer + "/")
                .addConverterFactory(GsonConverterFactory.create(QDGson.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    public void reset() {
        retrofit = null;
    }

}
