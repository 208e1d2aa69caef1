/*
 * Builds one Retrofit RequestService when the class loads and shares it through a static field.
 * Requests pass through HttpRequestInterceptor on an OkHttp client, bodies are converted with
 * fastjson, and calls come back as RxJava types.
 */
package com.telnoren.zhouse.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.telnoren.zhouse.http.interceptor.HttpRequestInterceptor;
import com.telnoren.zhouse.http.service.RequestService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Describe: 网络请求的入口，服务器地址取系统属性 zhouse.api
 */
public class ApiClient {

    /**
     * Read from the zhouse.api system property, with a loopback default otherwise; Retrofit
     * rejects a base URL that does not end in a slash.
     */
    private static final String BASE_URL = System.getProperty("zhouse.api", "http://127.0.0.1:8080/");

    public static RequestService requestService = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder()
                    .addInterceptor(new HttpRequestInterceptor())
                    .build())
            .addConverterFactory(Retrofit2ConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(RequestService.class);
}
