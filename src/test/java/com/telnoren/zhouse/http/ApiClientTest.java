package com.telnoren.zhouse.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.TestBackend;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.VersionController;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import rx.Observable;
import rx.Subscription;

/** The rules of the data layer: ApiClient's address, the token refresh, BaseSubscriber's failures. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static String backend;

    /**
     * Must run before ApiClient is first used, because the client takes its address from
     * zhouse.api.
     */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.start();
    }

    /** What a BaseSubscriber was told. */
    static class Answer<T> {
        T result;
        String failure;
        Subscription subscription;

        /**
         * Either callback ends the wait. While both fields are null the request is still under
         * way.
         */
        boolean done() {
            return result != null || failure != null;
        }
    }

    /** Subscribes as the presenters do and idles the main looper until the answer is in. */
    static <T> Answer<T> request(Observable<T> observable) throws InterruptedException {
        Answer<T> answer = new Answer<>();
        // Delivered through the app's normal schedulers, so the callbacks arrive via the main
        // looper. That is why the loop below must idle it.
        answer.subscription = observable
                .compose(RxSchedulerUtils.<T>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<T>() {
                    @Override
                    public void onSuccess(T result) {
                        answer.result = result;
                    }

                    @Override
                    public void onFailure(T result, int errorNo, String msg) {
                        answer.failure = msg;
                    }
                });
        // Gives up after 10 s and returns what is there. The caller's assertions then fail on the
        // null fields.
        long end = System.currentTimeMillis() + 10000;
        while (!answer.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }

    private static String string(int id) {
        return ZHouseApplication.getInstance().getString(id);
    }

    @Test
    public void reachesTheAddressInItsSettingAndParsesTheAnswer() throws Exception {
        Answer<VersionController> answer = request(ApiClient.requestService.getVersionInfo("android"));

        assertNull(answer.failure);
        assertEquals(200, answer.result.getCode());
        assertEquals("1.0.0", answer.result.getData().getVersionNumber());
        assertEquals(0, answer.result.getData().getIsMandatoryUpgrade());
        // The backend builds the download link from its own address.
        assertTrue(answer.result.getData().getDownloadUrl().startsWith(backend));
    }

    @Test
    public void anExpiredTokenIsRenewedAndStoredBeforeTheRequest() throws Exception {
        // an account on the stand-in, logged in as the login screen leaves it
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("verificationCode", "123456");
        body.put("verificationCodeType", "注册");
        // The code request goes first. toBlocking() waits on this thread without the main looper.
        ApiClient.requestService.getVCode(NetworkUtils.getRequestBody(body.toString())).toBlocking().first();
        body.put("password", "secret1");
        String sent = AppTest.stub("stub/sms?phone=" + phone);
        // The code the backend actually sent replaces the one put in the first body.
        body.put("verificationCode", sent);
        assertEquals(200, ApiClient.requestService.register(NetworkUtils.getRequestBody(body.toString()))
                .toBlocking().first().getCode());

        SPUtil sp = SPUtil.newInstance(ZHouseApplication.getInstance());
        // Logged in three hours ago with a lifetime of 7200 s, or two hours, so the token expired
        // an hour ago.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 3600 * 1000L;
        sp.putString("id", "stored-user"); // the interceptor only asks whether a user is stored
        sp.putString("phone", phone);
        sp.putString("access_token", "expired-token");
        sp.putString("expires_in", "7200");
        sp.putLong("login_time", threeHoursAgo);

        // needs a valid token: the stand-in answers 401 to the expired one
        Answer<SimpleResult> answer = request(ApiClient.requestService.hasNewMsg("stored-user"));

        assertNull(answer.failure);
        assertEquals(200, answer.result.getCode());
        // The refresh stores the new token, keeps the lifetime and moves login_time to the time of
        // the refresh.
        assertNotEquals("expired-token", sp.getString("access_token"));
        assertTrue(sp.getString("access_token").length() > 0);
        assertEquals("7200", sp.getString("expires_in"));
        assertTrue(sp.getLong("login_time") > threeHoursAgo);
    }

    @Test
    public void withoutNetworkTheRequestFailsAtOnceAndIsNotSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) ZHouseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Answer<VersionController> answer = request(ApiClient.requestService.getVersionInfo("android"));

        assertEquals(string(R.string.no_network), answer.failure);
        // Unsubscribed at once, so the request is never sent. The idle below would deliver any
        // late result.
        assertTrue(answer.subscription.isUnsubscribed());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.result);
    }

    @Test
    public void aServerErrorIsReportedAndLogged() throws Exception {
        // no user stored, no token: the stand-in answers HTTP 401
        Answer<SimpleResult> answer = request(ApiClient.requestService.hasNewMsg("nobody"));

        assertEquals(string(R.string.service_error), answer.failure);
        assertNull(answer.result);
        // Failures are appended to log/error.log in the app's external files directory, with the
        // HTTP status in the text.
        File log = new File(ZHouseApplication.getInstance().getExternalFilesDir("log"), "error.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("401"));
    }
}
