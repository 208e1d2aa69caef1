/*
 * Robolectric tests that drive the signed-in Main screen, its side menu and its Home tiles against
 * the stub backend that AppTest serves. Most tests sign up a fresh user and launch Main through
 * StartJobsTest.launch, which leaves the controller in last. They then change server or preference
 * state and call resume() so the screen reads it again. Helpers take intents off the shadow's
 * queue of started activities, so the checks must follow click order. A test that swaps
 * ApiClient.requestService or the version stub puts it back in finally, so later tests see the
 * usual backend.
 */
package com.telnoren.zhouse.screens;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.BuyRecordListActivity;
import com.telnoren.zhouse.activity.CardVoucherActivity;
import com.telnoren.zhouse.activity.DrawMakeActivity;
import com.telnoren.zhouse.activity.MainActivity;
import com.telnoren.zhouse.activity.MyHouseListActivity;
import com.telnoren.zhouse.activity.NewbieGuideActivity;
import com.telnoren.zhouse.activity.OpenVipActivity;
import com.telnoren.zhouse.activity.PersonalInfoActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureEmptyActivity;
import com.telnoren.zhouse.activity.PlugInMarketActivity;
import com.telnoren.zhouse.activity.SettingActivity;
import com.telnoren.zhouse.activity.WebUrlActivity;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.service.RequestService;
import com.telnoren.zhouse.util.LocationService;
import com.telnoren.zhouse.util.LocationUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse3d.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.telnoren.zhouse.screens.StartJobsTest.follow;
import static com.telnoren.zhouse.screens.StartJobsTest.last;
import static com.telnoren.zhouse.screens.StartJobsTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main, its left menu and Home: what a signed-in user starts there (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test so the stub backend is up; tests also use the same call's
        // return value as the base URL for image paths.
        AppTest.backend();
    }

    /** A new user signed up, then the app started from its launcher: Main. */
    private static MainActivity signedIn() {
        // Sign-up must come before launch so Main starts with a logged-in passport and phone.
        AppTest.signUp();
        return (MainActivity) launch();
    }

    private static void resume() {
        // Pausing and then resuming runs onResume again on the controller last holds, which is how
        // the tests make Main re-read preferences and server state; settle then lets the resulting
        // work finish before the assertions.
        last.pause().resume();
        AppTest.settle();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String started(Activity from) {
        // Each call removes the next intent from the queue, so consecutive calls match consecutive
        // clicks; an implicit intent has no component and is reported by its toString instead.
        Intent i = shadowOf(from).getNextStartedActivity();
        return i.getComponent() == null ? i.toString() : i.getComponent().getClassName();
    }

    /** The Unity page the screen started, created now with the intent it was handed (then gone again). */
    private static void unityFrom(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity with the exact intent Main sent runs its start-up, which is what
        // adds the OpenUnity entry to UnityPlayer.messages; tearing it down afterwards keeps later
        // launches from finding it alive.
        Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().pause().stop().destroy();
    }

    /** The resource the view's picture came from; -1 for a picture loaded from the network. */
    private static int resId(ImageView view) {
        Drawable d = view.getDrawable();
        // Only bitmap pictures are asked for their source resource; any other drawable counts as
        // 0.
        return d instanceof BitmapDrawable ? shadowOf(d).getCreatedFromResId() : 0;
    }

    /** Gives the user a coupon for the VIP skin (3) and uses it, as the coupon screen does. */
    private static void becomeVip() {
        // Needs a signed-up user, since the passport id goes into both the stub call and the
        // coupon query.
        String passportId = ZHouseApplication.getPassportId();
        // The stub creates a coupon for label 3 and answers with its id, which becomes the
        // couponId sent when the coupon is used.
        String couponId = AppTest.stub("stub/coupon?passportId=" + passportId + "&labelId=3");
        RequestService api = ApiClient.requestService;
        // Asks for usable coupons only and takes the code of the first one, so the list must hold
        // at least one; a fresh user has exactly the one just stubbed.
        String code = api.prizeCouponList(NetworkUtils.getRequestBody("{\"canUse\":\"Y\",\"passportId\":\"" + passportId + "\"}"))
                .toBlocking().first().getData().getList().get(0).getCode();
        JSONObject use = new JSONObject();
        use.put("couponId", couponId);
        use.put("code", code);
        // A 200 answer means the coupon was used, so the server now treats the user as having the
        // label.
        assertEquals(200, api.prizeCouponUse(NetworkUtils.getRequestBody(use.toString())).toBlocking().first().getCode());
    }

    @Test
    public void leftMenuShowsTheUserAndItsCouponDotAndOpensEachDestination() throws Exception {
        MainActivity main = signedIn();
        assertEquals(ZHouseApplication.getPhone(), ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(R.mipmap.img_my_head, resId(main.findViewById(R.id.iv_head)));
        assertTrue(shown(main, R.id.nav_openVip));
        assertFalse(shown(main, R.id.iv_vip_type));

        // avatar
        SPUtil.newInstance(main).putString("headPortrait", AppTest.backend() + "img/head.png");
        // The preference only takes effect after a resume, and the picture then loads
        // asynchronously, hence the wait below.
        resume();
        AppTest.until(() -> resId(main.findViewById(R.id.iv_head)) == -1);

        // coupon dot: none, then a usable coupon shows when the menu opens
        ImageButton navigation = null;
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's navigation button has no id, so the loop looks for an ImageButton child;
        // if there are several, the last one found wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = (ImageButton) toolbar.getChildAt(i);
            }
        }
        navigation.performClick();
        AppTest.settle();
        assertFalse(shown(main, R.id.iv_new_coupon));
        AppTest.stub("stub/coupon?passportId=" + ZHouseApplication.getPassportId() + "&labelId=3");
        // Two clicks close the menu and open it again, so the coupon check that runs on opening
        // sees the coupon just stubbed.
        navigation.performClick();
        navigation.performClick();
        AppTest.until(() -> shown(main, R.id.iv_new_coupon));

        int[] ids = {R.id.rl_nav_head, R.id.nav_openVip, R.id.nav_buy_record, R.id.nav_coupon,
                R.id.nav_setting, R.id.tv_template_2};
        Class<?>[] screens = {PersonalInfoActivity.class, OpenVipActivity.class, BuyRecordListActivity.class,
                CardVoucherActivity.class, SettingActivity.class, DrawMakeActivity.class};
        // The ids and screens arrays are parallel; each click must open the screen at the same
        // index.
        for (int i = 0; i < ids.length; i++) {
            AppTest.click(main.getWindow().getDecorView(), ids[i]);
            Activity screen = follow(main);
            assertEquals(screens[i], screen.getClass());
        }
        // About: a static page, left by its back button
        AppTest.click(main.getWindow().getDecorView(), R.id.nav_about);
        Activity about = follow(main);
        assertEquals(main.getString(R.string.about_us), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        AppTest.click(about.getWindow().getDecorView(), R.id.rl_top_left);
        assertTrue(about.isFinishing());
        main.findViewById(R.id.tv_template_1).performClick();
        // This tile opens nothing and only shows a toast.
        assertEquals(main.getString(R.string.please_look_forward), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newMessageDotFollowsUnreadMessages() {
        MainActivity main = signedIn();
        // A freshly signed-up user starts with unread messages, so the dot appears once they have
        // loaded.
        AppTest.until(() -> shown(main, R.id.view_new_message));
        // Marks every message read on the server; the dot only follows after a resume fetches the
        // count again.
        ApiClient.requestService.updateAllRead(ZHouseApplication.getLoginUserId()).toBlocking().first();
        resume();
        AppTest.until(() -> !shown(main, R.id.view_new_message));
    }

    @Test
    public void skinAndVipBadgeFollowTheUsersLabel() {
        AppTest.signUp();
        // Becoming VIP before the launch means Main's first load already sees the label and picks
        // the skin URL stored under default_skin.
        becomeVip();
        MainActivity main = (MainActivity) launch();
        String base = AppTest.backend();
        AppTest.until(() -> (base + "img/skin_diancang.png").equals(SPUtil.newInstance(main).getString("default_skin")));
        AppTest.until(() -> resId(main.findViewById(R.id.iv_skin_image)) == -1);
        resume();
        assertTrue(shown(main, R.id.iv_vip_type));
        assertFalse(shown(main, R.id.nav_openVip));
    }

    @Test
    public void homeTilesOpenUnityAndTheirScreens() throws Exception {
        AppTest.signUp();
        // Building the controller directly instead of calling launch also makes it the controller
        // that resume() later works on.
        last = Robolectric.buildActivity(MainActivity.class).setup(); // as Android restores it alone: no Unity page yet
        MainActivity main = (MainActivity) last.get();
        AppTest.settle();
        // Clearing first makes the last entry in messages the one this click produced.
        UnityPlayer.messages.clear();
        main.findViewById(R.id.rl_new_house_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_hzhx).performClick();
        unityFrom(main);
        String[] open = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("OpenUnity", open[1]);
        // The third entry of a message is its argument, and it doubles as the failure text.
        assertTrue(open[2], open[2].contains("10000"));

        // trace a picked image
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(main.getCacheDir(), "plan.png");
        // An empty file is enough, since only its path reaches the Unity message.
        new FileOutputStream(picture).close();
        main.findViewById(R.id.rl_new_house_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_lmhz).performClick();
        AppTest.settle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering the pick with this file's Uri is what leads Main to start the Unity page with
        // the picture's path in its argument.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        unityFrom(main);
        open = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertTrue(open[2], open[2].contains("10100") && open[2].contains(picture.getPath()));

        int[] ids = {R.id.rl_my_house_type, R.id.rl_take_photo_measure, R.id.rl_house_type_store, R.id.rl_function_store,
                R.id.rl_work_box};
        Class<?>[] screens = {MyHouseListActivity.class, PhotoQuickMeasureEmptyActivity.class, WebUrlActivity.class,
                PlugInMarketActivity.class, NewbieGuideActivity.class};
        for (int i = 0; i < ids.length; i++) {
            AppTest.click(main.getWindow().getDecorView(), ids[i]);
            assertEquals(screens[i].getName(), started(main));
        }

        // photo quick-measure once the user may use it (permissions come with one resume, are read on the next)
        becomeVip();
        resume();
        resume();
        main.findViewById(R.id.rl_take_photo_measure).performClick();
        assertEquals(PhotoQuickMeasureActivity.class.getName(), started(main));
    }

    @Test
    public void homeOnResumeChecksVersionShowsTheMessageOnceLogsTheCityAndKeepsTheHousesInStep() throws Exception {
        AppTest.signUp();
        // Saves one house on the server first, so that the sync on resume has a row to bring down.
        String houseId = ApiClient.requestService.saveHouseInfo(NetworkUtils.getRequestBody("[{\"community\":\"西溪诚园\"}]"))
                .toBlocking().first().getData().get(0).getId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The private locationManager inside the LocationUtils singleton is read by reflection, so
        // the shadow settings below reach the same manager the app asks.
        Field manager = LocationUtils.class.getDeclaredField("locationManager");
        manager.setAccessible(true);
        LocationManager locations = (LocationManager) manager.get(LocationUtils.getInstance(RuntimeEnvironment.getApplication()));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2736);
        here.setLongitude(120.0881);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        RequestService real = ApiClient.requestService;
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // The proxy records every RequestService method name and forwards the call to the real
        // service, so the test can check that submitPosition was sent.
        ApiClient.requestService = (RequestService) Proxy.newProxyInstance(RequestService.class.getClassLoader(),
                new Class<?>[]{RequestService.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(real, args);
                });
        // A newer version on the stub makes the version check show its dialog.
        AppTest.stub("stub/version?name=1.1.0");
        try {
            MainActivity main = (MainActivity) launch();
            // Both dialogs may appear asynchronously, hence waiting for the pair instead of
            // asserting once.
            AppTest.until(() -> dialogs(R.id.et_content) == 1 && dialogs(R.id.ad_image) == 1);
            AppTest.until(() -> "杭州市".equals(SPUtil.newInstance(main).getString("city_value")));
            assertEquals("西湖区", SPUtil.newInstance(main).getString("district_value"));
            assertTrue(calls.contains("submitPosition"));
            // the user's houses came down into the local store
            AppTest.until(() -> DBHelper.getHouseData(main, houseId) != null);
            assertTrue(SPUtil.newInstance(main).getBoolean("first"));

            // next resume: the update dialog again, the message not; a house deleted here goes from the server
            HouseData row = DBHelper.getHouseData(main, houseId);
            // Marking the local row deleted is what the next resume should push to the server and
            // then drop locally.
            row.setIsDel(true);
            DBHelper.getDaoSession(main).getHouseDataDao().update(row);
            resume();
            // dialogs counts every dialog shown so far, so 2 means the update dialog came back on
            // this resume.
            AppTest.until(() -> dialogs(R.id.et_content) == 2 && DBHelper.getHouseData(main, houseId) == null);
            assertEquals(1, dialogs(R.id.ad_image));
            // Once the server has removed the house, asking for its detail no longer answers 200.
            assertNotEquals(200, real.getHouseDetail(houseId).toBlocking().first().getCode());
        } finally {
            ApiClient.requestService = real;
            // Sets the stub back to 1.0.0 so later tests don't get the update dialog.
            AppTest.stub("stub/version?name=1.0.0");
        }
    }

    /** A device with no geocoding service: the Geocoder answers null. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Null is the answer under test: the service must still send its broadcast with no
            // address.
            return null;
        }
    }

    @Test
    @Config(shadows = NoGeocoder.class)
    public void theLocationServiceTellsOnlyThisAppItsFixEvenWithNoGeocoder() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.2736);
        here.setLongitude(120.0881);
        // The fix is handed to the service directly, without any LocationManager involved.
        Robolectric.buildService(LocationService.class).create().get().onLocationChanged(here);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent fix = sent.get(sent.size() - 1);
        assertEquals(LocationService.LOCATION_ACTION, fix.getAction());
        // With no geocoder answer, the address extra is an empty string and not absent.
        assertEquals("", fix.getStringExtra(LocationService.ADDRESS));
        // The broadcast names this app's package, so only this app receives it.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), fix.getPackage());
    }

    @Test
    public void aPlanSavedToTheAlbumIsSaidSavedOnlyWhenItIs() throws Exception {
        signedIn();
        // signedIn leaves the application holding a Unity page, and the save method is called on
        // that page.
        UnityPlayerActivity unity = ZHouseApplication.getInstance().getUnityPlayerActivity();
        File plan = new File(unity.getCacheDir(), "plan.png");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a picture folder that takes no new file (as on storage that is gone): the user is told it failed
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The real folder has to go first, because a symbolic link can't be created where a file
        // already exists.
        assertTrue(album.delete());
        Files.createSymbolicLink(album.toPath(), Paths.get("/proc/self"));
        unity.saveImgToPhotoAlbum(plan.getPath());
        assertEquals("保存图片失败", ShadowToast.getTextOfLatestToast());
        // Deleting removes only the link; mkdir puts back a real, empty folder, so the count below
        // is exactly the one saved file.
        assertTrue(album.delete() && album.mkdir());
        unity.saveImgToPhotoAlbum(plan.getPath());
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, album.list().length);
    }

    /** How many dialogs shown so far hold the given view. */
    private static int dialogs(int id) {
        int n = 0;
        // Counts over the whole history of shown dialogs, closed ones included, so the number only
        // grows during a test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(id) != null) {
                n++;
            }
        }
        return n;
    }
}
