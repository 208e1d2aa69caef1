package com.telnoren.zhouse.http;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.TestBackend;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.db.entity.HouseHistoryData;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.SPUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppLocalClient pushes the local houses to the backend stand-in as the house screens start it. */
@RunWith(RobolectricTestRunner.class)
public class AppLocalClientTest {
    /**
     * A plain client without the app's interceptors, for calls made directly to the backend.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String backend;
    private Context ctx;
    private String userId;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.start();
    }

    /** A new account on the stand-in, stored as the login screen leaves it (the token comes on the first call). */
    @Before
    public void logIn() throws Exception {
        ctx = ZHouseApplication.getInstance();
        // Each test starts from an empty local store.
        DBHelper.cleanDB(ctx);
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        // A code must be requested before register. The sent code is then read back from the
        // backend.
        post("user/send-verification-code", body);
        body.put("verificationCode", AppTest.stub("stub/sms?phone=" + phone));
        body.put("password", "secret1");
        JSONObject user = post("user/register", body).getJSONObject("data");
        SPUtil sp = SPUtil.newInstance(ctx);
        // These are the user fields AppLocalClient reads. No access_token is stored, so the app
        // fetches one on its first call.
        sp.putString("id", userId = user.getString("id"));
        sp.putString("phone", phone);
        sp.putString("passportId", user.getString("passportId"));
        sp.putString("companyId", user.getString("companyId"));
        sp.putString("deviceId", "device-1");
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), body.toString());
        return JSON.parseObject(HTTP.newCall(new Request.Builder().url(backend + path).post(json).build())
                .execute().body().string());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Waits up to 15 s, then fails through the assertion below instead of a timeout error.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** startUpdate as the house list starts it; the listener's first answer ("fail" for fail()). */
    private String sync() throws InterruptedException {
        // An array, so the anonymous listener can write to it. The value is read as soon as any
        // answer arrives.
        String[] answer = new String[1];
        ZHouseApplication.getInstance().getAppLocalClient().startUpdate(new AppLocalClient.UpdateListener() {
            @Override
            public void success(String result) {
                answer[0] = result;
            }

            @Override
            public void fail() {
                answer[0] = "fail";
            }
        });
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** A house row with its history and customer rows, as the Unity save and the house list store them. */
    private void store(String houseId, MyHouseBean.DataBean bean, boolean isNew, boolean isDel) {
        HouseDetailBean.DataEntity cust = new HouseDetailBean.DataEntity();
        cust.setName("张先生");
        // HouseData flags in order: edit false, then deleted, then new.
        DBHelper.getDaoSession(ctx).getHouseDataDao().insertOrReplace(new HouseData(null, houseId,
                JSON.toJSONString(bean), false, isDel, isNew, userId, System.currentTimeMillis()));
        // The history's data field is a string holding JSON. The server is later expected to
        // return that inner string unchanged.
        DBHelper.getDaoSession(ctx).getHouseHistoryDataDao().insertOrReplace(
                new HouseHistoryData(null, houseId, "{\"data\":\"[{\\\"step\\\":1}]\"}", false, userId));
        DBHelper.getDaoSession(ctx).getCustomerInfoDataDao().insertOrReplace(
                new CustomerInfoData(null, houseId, JSON.toJSONString(cust), false, userId));
    }

    @Test
    public void aNewHouseIsUploadedWithItsThumbnailAndMarkedSynced() throws Exception {
        // Only the bytes matter: they are compared after the round trip, so they need not form a
        // real image.
        byte[] png = "缩略图".getBytes(StandardCharsets.UTF_8);
        File thumb = new File(ctx.getCacheDir(), "thumb.png");
        Files.write(thumb.toPath(), png);
        MyHouseBean.DataBean bean = new MyHouseBean.DataBean();
        bean.setLocal_id("local-1");
        bean.setCommunity("翠湖小区");
        bean.setLocalthumbnailPath(thumb.getPath());
        store("local-1", bean, true, false);

        // For a new house, success hands back the id the server gave it.
        String id = sync();

        assertNotEquals("fail", id);
        HouseData row = DBHelper.getHouseData(ctx, id);
        assertFalse(row.getIsNew() || row.getIsEdit());
        // The row moved from its local id to the server id.
        assertNull(DBHelper.getHouseData(ctx, "local-1"));
        // history and customer info follow the house to its server id
        idleUntil(() -> DBHelper.getHouseHistoryData(ctx, id) != null && JSON.parseObject(
                DBHelper.getHouseData(ctx, id).getHouseData(), MyHouseBean.DataBean.class).getCustomerInfoId() != null);
        assertEquals(id, DBHelper.getCustHouseData(ctx, id).getHouseID());

        MyHouseBean.DataBean onServer = ApiClient.requestService.getHouseDetail(id).toBlocking().first().getData();
        assertEquals("翠湖小区", onServer.getCommunity());
        // The thumbnail served from thumbnailPath must match the bytes written to the file.
        assertArrayEquals(png, HTTP.newCall(new Request.Builder().url(onServer.getThumbnailPath()).build())
                .execute().body().bytes());
        assertEquals("张先生", ApiClient.requestService.getHouseCustDetail(onServer.getCustomerInfoId())
                .toBlocking().first().getData().getName());
        assertEquals("[{\"step\":1}]", ApiClient.requestService.getHouseHistoryInfo(id).toBlocking().first().getData());
    }

    @Test
    public void aDeletedHouseIsRemovedOnTheServerAndLocally() throws Exception {
        // The house is created on the server first, so the sync has something to delete.
        // saveHouseInfo takes a JSON array and answers with a list.
        String id = ApiClient.requestService.saveHouseInfo(NetworkUtils.getRequestBody("[{\"community\":\"旧房\"}]"))
                .toBlocking().first().getData().get(0).getId();
        MyHouseBean.DataBean bean = new MyHouseBean.DataBean();
        bean.setId(id);
        store(id, bean, false, true);

        // A sync that only deleted reports an empty string.
        assertEquals("", sync());

        assertNull(DBHelper.getHouseData(ctx, id));
        assertNull(DBHelper.getCustHouseData(ctx, id));
        assertNull(DBHelper.getHouseHistoryData(ctx, id));
        // After the sync the server no longer answers 200 for this id.
        assertNotEquals(200, ApiClient.requestService.getHouseDetail(id).toBlocking().first().getCode());

        // its customer details edited on a phone that still has it: the server refuses, and the caller hears so
        store(id, bean, false, false);
        CustomerInfoData cust = DBHelper.getCustHouseData(ctx, id);
        cust.setIsEdit(true);
        DBHelper.getDaoSession(ctx).getCustomerInfoDataDao().update(cust);
        // The refusal reaches the listener as fail().
        assertEquals("fail", sync());
    }
}
