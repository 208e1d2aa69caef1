/*
 * Adds the stored access token as a query parameter and three client headers to each outgoing
 * request, after first refreshing that token when a user id is stored and the token is near
 * expiry. User id, login time, expiry, phone and token are read from SPUtil storage on every call.
 * The refresh runs inside a lock on this interceptor, synchronously on the calling thread, through
 * the getTokenSynch call and saveTokenInfo. The token is read only after that step.
 */
package com.telnoren.zhouse.http.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.util.AppUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.SystemUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;

public class HttpRequestInterceptor implements Interceptor {

    private static final String KIND_ANDROID = "android";

    /**
     * False only while auth() is running; if a request reaches intercept in that window (Java
     * locks are reentrant for the same thread), the refresh is skipped instead of starting a
     * second one.
     */
    private boolean isNotAuthorized = true;

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Refresh the token synchronously once it is close to expiry; other requests wait for the new token
        synchronized (this) {
            if (isLogin() && isExpires() && isNotAuthorized) {
                isNotAuthorized = false;
                auth();
            }
        }

        Request original = chain.request();

        // addQueryParameter appends rather than replaces, so a URL that already holds access_token
        // sends both values.
        HttpUrl httpUrl = original.url().newBuilder()
                .addQueryParameter("access_token", getToken())
                .build();

        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("kind", KIND_ANDROID)
                .addHeader("app-version", AppUtils.getVersion(ZHouseApplication.getInstance()))
                .addHeader("device-info", SystemUtils.getDeviceModel())
                .method(original.method(), original.body())
                .url(httpUrl);

        Request request = requestBuilder.build();

        return chain.proceed(request);
    }

    private boolean isExpires() {
        String expiresInStr = SPUtil.newInstance(ZHouseApplication.getInstance().getApplicationContext())
                .getString("expires_in");

        long loginTime = SPUtil.newInstance(ZHouseApplication.getInstance().getApplicationContext())
                .getLong("login_time");

        // Example: expires_in "7200" gives 7,200,000 − 600,000 = 6,600,000 ms, so the token counts
        // as expired 110 minutes after login_time. A missing or non-numeric expires_in leaves 0,
        // making the threshold −600,000 ms, so any check made after login_time reports expired.
        Long expiresIn = 0L;
        try {
            expiresIn = Long.parseLong(expiresInStr);
        } catch (Exception ignore) {

        }

        Long curTime = System.currentTimeMillis();

        // expires_in is in seconds; treat the token as expired 10 minutes early
        return (curTime - loginTime) > (expiresIn * 1000 - 10 * 60 * 1000);
    }

    private void auth() {
        try {
            Call<AccessToken> call = ApiClient.requestService.getTokenSynch(requestBody(getTokenReqBody()));
            // Retrofit returns a null body for a non-2xx response, and that null goes to
            // saveTokenInfo unchanged.
            AccessToken result = call.execute().body();
            isNotAuthorized = true;
            ZHouseApplication.saveTokenInfo(ZHouseApplication.getInstance(), result);
        } catch (Exception e) {
            // Restored on failure as well, so a later request near expiry tries the refresh again.
            isNotAuthorized = true;
            e.printStackTrace();
        }
    }

    private String getToken() {
        return SPUtil.newInstance(ZHouseApplication.getInstance().getApplicationContext()).getString("access_token");
    }

    private boolean isLogin() {
        String id = SPUtil.newInstance(ZHouseApplication.getInstance().getApplicationContext())
                .getString("id");

        // Logged in means any non-empty stored id.
        return TextUtils.isEmpty(id) ? false : true;
    }



    private static final String JSON_UTF8 = "application/json";

    private RequestBody requestBody(String criteria) {
        // With no charset in the media type, OkHttp 3 encodes the string as UTF-8 and adds
        // charset=utf-8 to the content type.
        return RequestBody.create(MediaType.parse(JSON_UTF8), criteria);
    }

    /**
     * Builds the get-token JSON from fixed client fields and the phone held in SPUtil storage.
     */
    private String getTokenReqBody() {
        JSONObject reqBody = new JSONObject();
        reqBody.put("clientId", "clientapp");
        reqBody.put("clientSecret", "CLIENT_SECRET_PLACEHOLDER");
        reqBody.put("phone", SPUtil.newInstance(ZHouseApplication.getInstance().getApplicationContext())
                .getString("phone"));
        return reqBody.toString();
    }


}
