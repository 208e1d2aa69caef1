/*
 * Walks the house features from a fresh sign-up under Robolectric, with real HTTP calls to the
 * test backend. start() saves the given houses on the backend, builds the Unity page that stands
 * as launcher, follows it into Main and waits until the local store holds as many houses as were
 * saved. list(), hub(), row() and follow() then move on by building whichever activity the current
 * screen started. Within one test the launcher, main and unityPage fields carry that state, and
 * the store is wiped before each test. Unity's side is played through UnityPlayer.messages, which
 * opened() reads, and through direct calls on the Unity page, while server() checks the backend's
 * copy with the signed-in user's token.
 */
package com.telnoren.zhouse.screens;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.HouseDetailActivity;
import com.telnoren.zhouse.activity.MyHouseActivity;
import com.telnoren.zhouse.activity.MyHouseListActivity;
import com.telnoren.zhouse.activity.NewHouseDrawActivity;
import com.telnoren.zhouse.activity.PictureShowActivity;
import com.telnoren.zhouse.activity.PlugInDetailActivity;
import com.telnoren.zhouse.activity.ShareSecondActivity;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.util.LocationUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.PermissionObserverManager;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse3d.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.telnoren.zhouse.AppTest.settle;
import static com.telnoren.zhouse.AppTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The house jobs (issue 11), each from the app's start: a signed-up user whose houses are on the backend
 * opens the app (the launcher → Main, whose Home pulls them into the local store), Home's my-houses tile →
 * the list → a house's hub → its screens; the Unity editor's calls back are made as Unity makes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HouseJobsTest {
    /**
     * Set by start(): launcher is the Unity page built first and main is what it started; unity()
     * casts launcher, so both are valid only after start().
     */
    private Activity launcher, main;
    /**
     * Kept so that toUnity() hands each new intent to this same Unity page rather than building
     * another.
     */
    private ActivityController<UnityPlayerActivity> unityPage;

    @BeforeClass
    public static void backend() {
        // Once for the class; the same call returns the base URL that server() and the thumbnail
        // path build on.
        AppTest.backend();
    }

    @Before
    public void emptyStore() {
        // Wiping the store before each test makes the count start() waits for match only the
        // houses that test saved.
        DBHelper.cleanDB(ZHouseApplication.getInstance());
    }

    // ---------------------------------------------------------------- the list

    @Test
    public void noHousesShowTheEmptyViewWithItsCreateButton() {
        // start() with no houses waits for a store size of zero.
        Activity list = list(start());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_my_house_no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rv_house_type).getVisibility());
        // With no houses, the list and the top create bar are hidden, and the empty view's own
        // create button is the one used.
        assertEquals(View.GONE, list.findViewById(R.id.rl_create_house).getVisibility());
        // tracing: the album opens on the first tap once allowed; Unity gets the picture
        AppTest.click(list.getWindow().getDecorView(), R.id.btn_create_house);
        // The tracing choice in the create dialog; the storage request is answered as allowed, and
        // the next result-expecting start must be the album pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_lmhz).performClick();
        AppTest.answer(list, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A file URI comes back; opened() then reads the last OpenUnity message, whose data field
        // is itself a JSON string holding localPath.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/plan.png"))));
        assertEquals("/sdcard/plan.png", JSON.parseObject(opened().getString("data")).getString("localPath"));
    }

    @Test
    public void theNewDrawingScreenOpensTheAlbumOnTheFirstTapOnceAllowed() {
        // Sign-up only, with no start(): the drawing screen is built on its own.
        AppTest.signUp();
        Activity draw = Robolectric.buildActivity(NewHouseDrawActivity.class).setup().get();
        ((RecyclerView) draw.findViewById(R.id.rv_newbie_guide)).getChildAt(2).performClick();
        // The guide item at index 2 was tapped before the answer, so the pick must follow from
        // that first tap once storage is allowed.
        AppTest.answer(draw, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(Intent.ACTION_PICK, shadowOf(draw).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theListPagesTheLocalStoreLoadsMoreAndRefreshes() {
        // Five houses, with four rows after the first load: an idle scroll brings the fifth, and a
        // second one shows the all-loaded footer.
        Activity list = list(start(house("一号院"), house("二号院"), house("三号院"), house("四号院"), house("五号院")));
        LRecyclerView rv = list.findViewById(R.id.rv_house_type);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_create_house).getVisibility());
        // rows() reads only laid-out children, and the h2000dp qualifier makes the screen tall
        // enough to lay out every row counted here.
        assertEquals(4, rows(list).size());
        // the end of the list comes in sight: the next page, then no more
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(5, rows(list).size());
        assertTrue(rows(list).contains("五号院 1栋"));
        // Called directly, as for the first page, rather than by scrolling; with no page left, the
        // footer text is searched for anywhere in the list.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertNotNull(withText(rv, "已经全部加载完毕"));
        // a pull from the top reloads from the store what another screen changed there
        HouseData first = stored("一号院");
        // Only the JSON string in the row changes, under the list's feet; the row shown must stay
        // as it was until the pull reloads from the store.
        first.setHouseData(first.getHouseData().replace("一号院", "一号院东"));
        DBHelper.getDaoSession(list).getHouseDataDao().update(first);
        assertFalse(rows(list).contains("一号院东 1栋"));
        pull(rv);
        assertTrue(rows(list).contains("一号院东 1栋"));
    }


    @Test
    public void deletingAHouseAsksFirstThenDropsItHereAndOnTheBackend() {
        Activity list = list(start(house("一号院"), house("二号院")));
        // The id is read first, since stored() cannot find the house once it is deleted.
        String id = stored("一号院").getHouseID();
        row(list, "一号院 1栋").findViewById(R.id.tv_delete).performClick();
        // The confirm dialog must come up before anything is removed; only its confirm button
        // deletes.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("删除户型", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(1, rows(list).size());
        assertEquals("二号院 1栋", rows(list).get(0));
        // The local row may go after the list row does, so until() polls the store for it.
        until(() -> DBHelper.getHouseData(list, id) == null);
        // The backend no longer answers this id with code 200.
        assertNotEquals(200, server("house/get-detail?id=" + id).getIntValue("code"));
    }

    @Test
    public void aCopyIsANewUnsyncedHouseUntilTheSyncTakesIt() {
        Activity list = list(start(house("一号院")));
        HouseData source = stored("一号院");
        row(list, "一号院 1栋").findViewById(R.id.tv_copy).performClick();
        // The copy toasts at once and turns the unsynced dot on before any sync has run.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_red_dian).getVisibility());
        // The copy's community is the source's with the full-width copy suffix; stored() matches
        // that exact text.
        HouseData copy = stored("一号院（副本）");
        // A copy starts as new, with local_id equal to its store id, isPublic "0" and the source's
        // house type.
        assertTrue(copy.getIsNew());
        MyHouseBean.DataBean bean = JSON.parseObject(copy.getHouseData(), MyHouseBean.DataBean.class);
        assertEquals(copy.getHouseID(), bean.getLocal_id());
        assertEquals("0", bean.getIsPublic());
        assertEquals("2室1厅1卫", bean.getHouseType());
        // idle() runs the work queued on the main looper without moving its clock, so the list
        // redraws with the copy's row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(rows(list).contains("一号院（副本） 1栋"));
        // the sync gives it a server id of its own; the original stays as it was
        until(() -> !stored("一号院（副本）").getIsNew());
        // After the sync has cleared isNew, settle() lets the list drop the dot.
        settle();
        assertEquals(View.GONE, list.findViewById(R.id.iv_red_dian).getVisibility());
        // Read again after the sync: the copy has a backend id of its own, not the source's, and
        // the two backend records keep their own communities.
        String id = stored("一号院（副本）").getHouseID();
        assertNotEquals(source.getHouseID(), id);
        assertEquals("一号院（副本）", server("house/get-detail?id=" + id).getJSONObject("data").getString("community"));
        assertEquals("一号院", server("house/get-detail?id=" + source.getHouseID()).getJSONObject("data").getString("community"));
    }

    @Test
    public void theSyncIconSyncsWhatIsUnsyncedAndSaysSoOffline() {
        Activity list = list(start(house("一号院")));
        // The dot is hidden while the only house is synced.
        View dot = list.findViewById(R.id.iv_red_dian);
        assertEquals(View.GONE, dot.getVisibility());
        // With no active network, the copy stays unsynced and the dot shows.
        offline(true);
        row(list, "一号院 1栋").findViewById(R.id.tv_copy).performClick();
        settle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        AppTest.click(list.getWindow().getDecorView(), R.id.rl_top_right);
        // The sync icon offline answers with the failure toast at once.
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        offline(false);
        AppTest.click(list.getWindow().getDecorView(), R.id.rl_top_right);
        // Online again, the same icon syncs the copy; until() waits for the success toast, after
        // which the dot is gone and isNew is off.
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, dot.getVisibility());
        assertFalse(stored("一号院（副本）").getIsNew());
    }

    // ---------------------------------------------------------------- the hub and Unity

    @Test
    public void theHubShowsTheHouseAndItsFunctionTiles() {
        Activity hub = hub(list(start(house("一号院"))), "一号院 1栋");
        assertEquals("一号院 1栋", text(hub, R.id.tv_my_house_name));
        // Compared with today's date as yyyy-MM-dd, since start() saved the house moments earlier.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(hub, R.id.tv_my_house_time));
        // A private house offers to go public.
        assertEquals("设为公开", text(hub, R.id.tv_set_private));
        assertEquals(View.GONE, hub.findViewById(R.id.iv_red_dian).getVisibility());
        RecyclerView tiles = hub.findViewById(R.id.rv_menu_content);
        String[] names = {"草图", "立面图", "平面布局", "手绘底稿", "天花布置", "朝向设置", "日照分析"};
        // Seven tiles in this order; the lock shows only at positions 3 and 6.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.tv_my_house_list)).getText().toString());
            // 手绘底稿 and 日照分析 are plug-ins this user has not bought
            assertEquals(i == 3 || i == 6 ? View.VISIBLE : View.GONE, tiles.getChildAt(i).findViewById(R.id.iv_is_lock).getVisibility());
        }
        RecyclerView other = hub.findViewById(R.id.rv_menu_other);
        assertEquals("户型详情", ((TextView) other.getChildAt(0).findViewById(R.id.tv_my_house_list)).getText().toString());
        // The second grid has three entries; other tests tap its positions 0, 1 and 2 for details,
        // areas and share.
        assertEquals(3, other.getAdapter().getItemCount());
    }

    @Test
    public void eachTileOpensUnityWithItsCodeAndTheHouseAndLockedTilesOfferThePlugIn() {
        Activity list = list(start(house("一号院")));
        String id = stored("一号院").getHouseID();
        // Pairs of tile position and the type the OpenUnity message must carry; the locked
        // positions 3 and 6 are left for the second loop.
        int[][] codes = {{0, 10002}, {1, 10003}, {2, 10006}, {4, 10008}, {5, 10004}};
        for (int[] code : codes) {
            // A new hub each round, since an unlocked tile finishes the hub it was tapped on.
            Activity hub = hub(list, "一号院 1栋");
            // Cleared so that opened() finds only this round's OpenUnity message.
            UnityPlayer.messages.clear();
            tile(hub, R.id.rv_menu_content, code[0]);
            assertTrue(hub.isFinishing());
            JSONObject open = opened();
            assertEquals(String.valueOf(code[1]), open.getString("type"));
            JSONObject data = JSON.parseObject(open.getString("data"));
            // The message names the stored house's id and carries its house data with the
            // community.
            assertEquals(id, data.getString("houseId"));
            assertEquals("一号院", data.getJSONObject("houseData").getString("community"));
        }
        // Locked positions, with the sale id the plug-in screen must get in the ".sale_id" extra.
        String[][] locked = {{"3", "103"}, {"6", "102"}};
        for (String[] tile : locked) {
            Activity hub = hub(list, "一号院 1栋");
            UnityPlayer.messages.clear();
            tile(hub, R.id.rv_menu_content, Integer.parseInt(tile[0]));
            // The plug-in screen starts later, so until() polls for it; Unity must get no message
            // at all.
            until(() -> shadowOf(hub).peekNextStartedActivity() != null);
            Intent plugIn = shadowOf(hub).getNextStartedActivity();
            assertEquals(PlugInDetailActivity.class.getName(), plugIn.getComponent().getClassName());
            assertEquals(tile[1], plugIn.getStringExtra(".sale_id"));
            assertTrue(UnityPlayer.messages.isEmpty());
        }
    }

    @Test
    public void unityHandsBackANewHouseThatIsStoredSyncedAndShownInTheListItCameFrom() {
        Activity list = list(start());
        AppTest.click(list.getWindow().getDecorView(), R.id.btn_create_house);
        UnityPlayer.messages.clear();
        // The hand-drawn choice must open Unity with type 10000.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_hzhx).performClick();
        assertEquals("10000", opened().getString("type"));
        // What Unity passes to saveHouseData: an empty houseId for a new house, the house JSON as
        // a string, its cache data and isExitUnity set.
        JSONObject saved = new JSONObject();
        saved.put("houseId", "");
        saved.put("houseData", house("新绘小区").toJSONString());
        saved.put("cacheData", "[{\"wall\":1}]");
        saved.put("isExitUnity", true);
        unity().saveHouseData(saved.toJSONString());
        // pause() sleeps the test thread so background answers queue up; follow() then builds what
        // the Unity page started.
        pause();
        Activity back = follow(launcher);
        pause();
        // Unity leads back to the list it came from, with the new house first.
        assertEquals(MyHouseListActivity.class, back.getClass());
        assertEquals("新绘小区 1栋", rows(back).get(0));
        // The sync clears isNew; the backend must then have the floor and, through
        // houseHistory/list, the same cache data.
        until(() -> !stored("新绘小区").getIsNew());
        String id = stored("新绘小区").getHouseID();
        assertEquals("1栋", server("house/get-detail?id=" + id).getJSONObject("data").getString("floor"));
        until(() -> "[{\"wall\":1}]".equals(server("houseHistory/list?houseId=" + id).getString("data")));
        settle();
        // Exactly one house on the backend, so saving and syncing did not make a second one.
        assertEquals(1, serverHouses());
        // a house made in Unity has its customer details too
        row(back, "新绘小区 1栋").findViewById(R.id.tv_edit).performClick();
        // The edit button opens details for a house that came from Unity; saving the typed name
        // must finish the screen.
        Activity detail = follow(back);
        AppTest.type(detail, R.id.et_name, "赵六");
        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_top_right);
        until(detail::isFinishing);
        // The customer record is linked to the house by customerInfoId, so the test polls until
        // that id is set and reads the name through it.
        until(() -> !server("house/get-detail?id=" + id).getJSONObject("data").getString("customerInfoId").isEmpty());
        String custId = server("house/get-detail?id=" + id).getJSONObject("data").getString("customerInfoId");
        assertEquals("赵六", server("customer-info/get-detail?id=" + custId).getJSONObject("data").getString("name"));
        // opened again, Unity gets the plan it handed back
        UnityPlayer.messages.clear();
        row(back, "新绘小区 1栋").findViewById(R.id.tv_sketch).performClick();
        // The sketch button must reopen Unity with the same cache data that was handed back.
        assertEquals("[{\"wall\":1}]", JSON.parseObject(opened().getString("data")).getString("cacheData"));
    }

    @Test
    public void theOrientationSetInUnityIsSavedOnTheBackendAndUnityReturnsToTheHub() {
        Activity list = list(start(house("一号院")));
        String id = stored("一号院").getHouseID();
        // Position 5 is an unlocked tile; toUnity() hands its intent to the Unity page.
        tile(hub(list, "一号院 1栋"), R.id.rv_menu_content, 5);
        toUnity();
        // Called as Unity calls back, with the house id and orientation as JSON.
        unity().saveOrientation("{\"houseId\":\"" + id + "\",\"orientation\":\"135\"}");
        until(() -> "135".equals(server("house/get-detail?id=" + id).getJSONObject("data").getString("orientation")));
        // close() has the Unity page start the hub again; follow() builds it from the launcher's
        // started intent.
        unity().close();
        Activity back = follow(launcher);
        assertEquals(MyHouseActivity.class, back.getClass());
        assertEquals("一号院 1栋", text(back, R.id.tv_my_house_name));
    }

    @Test
    public void aHouseGoesPublicAndPrivateAndOneWithNoAreaIsAskedForItFirst() {
        // Only this house has province, city and district; the other has none, and that is what
        // makes the hub ask for an area.
        JSONObject placed = house("有区域");
        placed.put("province", "浙江省");
        placed.put("city", "杭州市");
        placed.put("district", "西湖区");
        Activity list = list(start(placed, house("无区域")));
        Activity hub = hub(list, "有区域 1栋");
        String id = stored("有区域").getHouseID();
        // With an area, a tap makes the house public at once: the toast, the label and the
        // backend's isPublic all turn.
        AppTest.click(hub.getWindow().getDecorView(), R.id.ll_set_private);
        until(() -> "已设为公开".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设为私密", text(hub, R.id.tv_set_private));
        until(() -> "1".equals(server("house/get-detail?id=" + id).getJSONObject("data").getString("isPublic")));
        // The second tap waits until the local edit flag is off after the first change.
        until(() -> !stored("有区域").getIsEdit());
        settle();
        AppTest.click(hub.getWindow().getDecorView(), R.id.ll_set_private);
        until(() -> "已设为私密".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "0".equals(server("house/get-detail?id=" + id).getJSONObject("data").getString("isPublic")));

        // Copied because the list is cleared in place and refilled from this copy.
        List<String> provinces = new ArrayList<>(ZHouseApplication.getInstance().getProvinceItems());
        ZHouseApplication.getInstance().getProvinceItems().clear(); // the areas come in after this hub has opened
        Activity other = hub(list, "无区域 1栋");
        // Refilled once the hub is open, so the hub started with no areas, while the picker used
        // below has them to show.
        ZHouseApplication.getInstance().getProvinceItems().addAll(provinces);
        String otherId = stored("无区域").getHouseID();
        AppTest.click(other.getWindow().getDecorView(), R.id.ll_set_private);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog names the house; confirming without an area is refused with a toast.
        assertEquals("无区域", ((TextView) ask.findViewById(R.id.tv_floor_name)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择所属区域", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.tv_belong_area).performClick();
        // Wheel positions for province, city and district; the field shows the three names joined
        // by spaces, and the backend then stores the district.
        pick(0, 0, 2);
        assertEquals("浙江省 杭州市 滨江区", ((TextView) ask.findViewById(R.id.tv_belong_area)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        until(() -> "1".equals(server("house/get-detail?id=" + otherId).getJSONObject("data").getString("isPublic")));
        assertEquals("滨江区", server("house/get-detail?id=" + otherId).getJSONObject("data").getString("district"));
    }

    @Test
    public void houseAndCustomerDetailsAreEditedWithThePickersLocationAndAContactThenSynced() throws Exception {
        Activity hub = hub(list(start(house("一号院"))), "一号院 1栋");
        String id = stored("一号院").getHouseID();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2090);
        here.setLongitude(120.2110);
        here.setTime(System.currentTimeMillis());
        // LocationUtils keeps a private static "instance"; reflection resets it, so the name must
        // match or the test fails before any screen runs.
        java.lang.reflect.Field instance = LocationUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);       // as in a fresh process: the location service of this run
        LocationManager locations = (LocationManager) hub.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled with a last known location ready, so the lookup has a position at once.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Contacts and storage are granted up front; the location permissions are left for the
        // screens to ask.
        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Phone provider answers the contacts authority, so the contact picked below resolves
        // to its one row.
        Robolectric.setupContentProvider(Phone.class, "com.android.contacts");

        tile(hub, R.id.rv_menu_other, 0);
        // First detail screen: only coarse location is allowed, so the location tap leaves the
        // area field empty.
        Activity once = follow(hub);
        AppTest.click(once.getWindow().getDecorView(), R.id.iv_location);
        AppTest.answer(once, Manifest.permission.ACCESS_COARSE_LOCATION); // one of the two allowed: no lookup
        settle();
        assertEquals("", text(once, R.id.et_area));
        tile(hub, R.id.rv_menu_other, 0);
        // AppTest.turned builds the detail screen from the same intent across a rotation; the
        // house fields must survive it.
        Activity detail = AppTest.turned(HouseDetailActivity.class, shadowOf(hub).getNextStartedActivity()); // after a rotation
        assertEquals("一号院", text(detail, R.id.et_house_name));
        assertEquals("1栋", text(detail, R.id.et_house_num));
        assertEquals("2室1厅1卫", text(detail, R.id.tv_house_type));
        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_house_type);
        // Three wheels for rooms, halls and bathrooms; values 3, 2 and 1 read 3室2厅1卫, so on these
        // wheels the value is the count.
        pick(3, 2, 1);
        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_decorate_type);
        // pick sets wheel values; the labels they stand for are checked just below.
        pick(1);
        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_people_num);
        pick(2);
        assertEquals("3室2厅1卫", text(detail, R.id.tv_house_type));
        assertEquals("改造房", text(detail, R.id.tv_decorate_type));
        assertEquals("4人", text(detail, R.id.tv_people_num));
        AppTest.click(detail.getWindow().getDecorView(), R.id.iv_location);
        AppTest.answer(detail, Manifest.permission.ACCESS_FINE_LOCATION); // first tap here, allowed in Android's dialog
        // The address arrives later, so until() polls for the exact text.
        until(() -> text(detail, R.id.et_area).equals("浙江省杭州市滨江区江南大道与滨盛路交叉口"));
        AppTest.click(detail.getWindow().getDecorView(), R.id.iv_user_name);
        ShadowActivity.IntentForResult pickContact = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickContact.intent.getAction());
        // Whatever data URI comes back, the one-row Phone provider answers it, and its name and
        // number fill the fields.
        shadowOf(detail).receiveResult(pickContact.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/7")));
        assertEquals("李四", text(detail, R.id.et_name));
        assertEquals("13800001111", text(detail, R.id.et_phone));
        AppTest.type(detail, R.id.et_money, "20万");

        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_top_right);
        until(detail::isFinishing);
        // Saving finishes with RESULT_OK and writes the new house type into the stored JSON before
        // the backend is checked.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("3室2厅1卫", JSON.parseObject(stored("一号院").getHouseData(), MyHouseBean.DataBean.class).getHouseType());
        // The customer record and its fields reach the backend after the house does, so the id and
        // then the decoration type are polled for.
        until(() -> !server("house/get-detail?id=" + id).getJSONObject("data").getString("customerInfoId").isEmpty());
        String custId = server("house/get-detail?id=" + id).getJSONObject("data").getString("customerInfoId");
        until(() -> "改造房".equals(server("customer-info/get-detail?id=" + custId).getJSONObject("data").getString("decorationType")));
        JSONObject customer = server("customer-info/get-detail?id=" + custId).getJSONObject("data");
        assertEquals("李四", customer.getString("name"));
        assertEquals("13800001111", customer.getString("phone"));
        assertEquals("4人", customer.getString("peopleNumber"));
        assertEquals("20万", customer.getString("decorationBudget"));
        assertEquals("浙江省杭州市滨江区江南大道与滨盛路交叉口", customer.getString("address"));
        // The backend's house carries the new house type too.
        assertEquals("3室2厅1卫", server("house/get-detail?id=" + id).getJSONObject("data").getString("houseType"));
    }

    @Test
    public void leavingDetailsWithUnsavedChangesAsksFirst() {
        Activity list = list(start(house("一号院")));
        row(list, "一号院 1栋").findViewById(R.id.tv_edit).performClick();
        Activity detail = follow(list);
        AppTest.click(detail.getWindow().getDecorView(), R.id.iv_user_name);
        AppTest.answer(detail, Manifest.permission.READ_CONTACTS); // one of the two allowed: no contact picker
        // The contact picker's Intent.ACTION_PICK must not be what was started, since one of the
        // two permissions was refused.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
        AppTest.click(detail.getWindow().getDecorView(), R.id.iv_back);
        // Nothing was edited, so back closes with no dialog.
        assertTrue(detail.isFinishing());

        row(list, "一号院 1栋").findViewById(R.id.tv_edit).performClick();
        Activity edited = follow(list);
        AppTest.click(edited.getWindow().getDecorView(), R.id.iv_user_name);
        AppTest.answer(edited, Manifest.permission.WRITE_EXTERNAL_STORAGE); // first tap here, allowed
        assertEquals(Intent.ACTION_PICK, shadowOf(edited).getNextStartedActivityForResult().intent.getAction());
        // One typed field makes the screen dirty, and back must now ask first.
        AppTest.type(edited, R.id.et_remark, "朝南");
        AppTest.click(edited.getWindow().getDecorView(), R.id.iv_back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("信息尚未保存，确定退出吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Cancel keeps the screen open; confirm then closes it with the stored house's edit flag
        // still off, so nothing was saved.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(edited.isFinishing());
        AppTest.click(edited.getWindow().getDecorView(), R.id.iv_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(edited.isFinishing());
        assertFalse(stored("一号院").getIsEdit());

        // customer details not yet down from the server: the house's are shown, all is saved
        DBHelper.getDaoSession(list).getCustomerInfoDataDao().deleteAll();
        // With customer rows deleted locally, the screen falls back to the house's own fields and
        // still saves a customer record under this house id.
        row(list, "一号院 1栋").findViewById(R.id.tv_edit).performClick();
        Activity fresh = follow(list);
        assertEquals("一号院", text(fresh, R.id.et_house_name));
        AppTest.type(fresh, R.id.et_name, "王五");
        AppTest.click(fresh.getWindow().getDecorView(), R.id.tv_top_right);
        until(fresh::isFinishing);
        assertEquals("王五", JSON.parseObject(DBHelper.getCustHouseData(list, stored("一号院").getHouseID()).getCustData()).getString("name"));
    }

    @Test
    public void theAreaListShowsTheTotalAndEachRoom() {
        JSONObject measured = house("一号院");
        // areaInventory is a JSON string: a total block with two areas, and two rooms with one
        // area each.
        measured.put("areaInventory", "{\"total\":{\"name\":\"建筑面积\",\"areas\":[{\"name\":\"套内\",\"value\":\"88.456\",\"unit\":\"㎡\"},"
                + "{\"name\":\"墙体\",\"value\":\"6.5\",\"unit\":\"㎡\"}]},\"rooms\":[{\"name\":\"客厅\",\"areas\":[{\"name\":\"地面\","
                + "\"value\":\"30.2\",\"unit\":\"㎡\"}]},{\"name\":\"主卧\",\"areas\":[{\"name\":\"地面\",\"value\":\"15\",\"unit\":\"㎡\"}]}]}");
        Activity hub = hub(list(start(measured)), "一号院 1栋");
        tile(hub, R.id.rv_menu_other, 1);
        Activity areas = follow(hub);
        settle();
        View content = areas.findViewById(R.id.rv_content);
        assertEquals("建筑面积", ((TextView) content.findViewById(R.id.tv_total_tab)).getText().toString());
        // The total's first area, 88.456, is shown to two decimals as 88.46.
        assertEquals("总面积：88.46㎡", ((TextView) content.findViewById(R.id.tv_area_count)).getText().toString());
        assertNotNull(withText(content, "墙体"));
        assertNotNull(withText(content, "客厅"));
        assertNotNull(withText(content, "主卧"));
    }

    @Test
    public void theDrawingTitleBlockLoadsEditsAndSavesToTheBackend() {
        Activity main = start();
        // Main's second template entry opens the title block screen; for a new user the company
        // field starts empty.
        main.findViewById(R.id.tv_template_2).performClick();
        Activity draw = follow(main);
        settle();
        assertEquals("", text(draw, R.id.et_company_name));
        AppTest.type(draw, R.id.et_company_name, "宅家设计");
        AppTest.type(draw, R.id.et_title, "一号院平面图");
        AppTest.type(draw, R.id.et_designer_name, "王工");
        AppTest.click(draw.getWindow().getDecorView(), R.id.tv_top_right);
        until(draw::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Read straight from the API with the user id kept in preferences, blocking for the first
        // Rx item.
        assertEquals("宅家设计", ApiClient.requestService.getDrawInfo(SPUtil.newInstance(main).getString("id"))
                .toBlocking().first().getData().getCompany());
        // opened again it shows what was saved
        main.findViewById(R.id.tv_template_2).performClick();
        Activity again = follow(main);
        // The saved values come back from the backend, so until() polls for the title.
        until(() -> text(again, R.id.et_title).equals("一号院平面图"));
        assertEquals("王工", text(again, R.id.et_designer_name));
        // saved after another account signed in here: refused, the screen stays
        AppTest.signUp();
        // After a new sign-up, the open screen saves for an account with no title block: the
        // server refuses, and the screen stays.
        AppTest.click(again.getWindow().getDecorView(), R.id.tv_top_right);
        until(() -> "图签信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void picturesAreAddedFromCameraAndAlbumUpToTenViewedAndDeleted() throws Exception {
        Activity list = list(start(house("一号院")));
        row(list, "一号院 1栋").findViewById(R.id.tv_edit).performClick();
        Activity detail = follow(list);
        // The same provider answers the media store: its call() hands back the given path as a
        // file URI.
        Robolectric.setupContentProvider(Phone.class, MediaStore.AUTHORITY);
        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_huxing_img_text);
        // Three visits to the pictures screen: album allowed, camera refused, then camera allowed.
        Activity first = follow(detail);
        addPicture(first, R.id.tv_choose_album);
        AppTest.answer(first, Manifest.permission.WRITE_EXTERNAL_STORAGE); // first tap, allowed in Android's dialog
        assertEquals(Intent.ACTION_PICK, shadowOf(first).getNextStartedActivityForResult().intent.getAction());
        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_huxing_img_text);
        Activity second = follow(detail);
        addPicture(second, R.id.tv_take_photo);
        AppTest.answer(second); // the camera refused: storage alone opens no camera
        // A result-expecting start must still be there to read, but it is not the camera.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(second).getNextStartedActivityForResult().intent.getAction());
        AppTest.click(detail.getWindow().getDecorView(), R.id.tv_huxing_img_text);
        Activity intro = follow(detail);
        RecyclerView grid = intro.findViewById(R.id.recycler_view);
        // the camera writes its picture where it is told
        addPicture(intro, R.id.tv_take_photo);
        AppTest.answer(intro, Manifest.permission.CAMERA); // first tap here, allowed
        ShadowActivity.IntentForResult camera = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names its output file; a real PNG is written there, as a camera would,
        // before RESULT_OK comes back with no data.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        shadowOf(intro).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
        // The grid holds the pictures plus the add tile: one photo + 1 = 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        // the album hands back a picture of its own
        for (int n = 2; n <= 10; n++) {
            // Nine album picks, n from 2 to 10, take the pictures to ten: 10 + the add tile = 11
            // items.
            addPicture(intro, R.id.tv_choose_album);
            ShadowActivity.IntentForResult album = shadowOf(intro).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            File chosen = picture(new File(intro.getCacheDir(), "album" + n + ".png"));
            shadowOf(intro).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
            settle();
        }
        assertEquals(11, grid.getAdapter().getItemCount());
        // With ten pictures, the add tile refuses with a toast instead of opening the chooser.
        grid.getChildAt(10).findViewById(R.id.iv_img).performClick();
        assertEquals("添加图片不可以超过10张", ShadowToast.getTextOfLatestToast());
        // a picture opens the viewer at its place among the ten
        grid.getChildAt(9).findViewById(R.id.iv_img).performClick();
        // Child 9 is the tenth picture, so the viewer built from the started intent reads 10/10.
        Intent show = shadowOf(intro).getNextStartedActivity();
        assertEquals(PictureShowActivity.class.getName(), show.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(PictureShowActivity.class, show).setup().get();
        assertEquals("10/10", text(viewer, R.id.tv_picture_index));
        // Deleting the first picture takes the grid from 11 items to 10.
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        settle();
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void aSyncedHouseIsSharedAndAnUnsyncedOneRefused() {
        JSONObject pictured = house("一号院");
        // A backend thumbnail, so the hub's logo and the share card both get an image to load.
        pictured.put("thumbnailPath", AppTest.backend() + "thumbnails/yihao.png");
        Activity list = list(start(pictured));
        Activity hub = hub(list, "一号院 1栋");
        // The logo loads later, so until() polls for a drawable.
        until(() -> ((ImageView) hub.findViewById(R.id.iv_my_house_logo)).getDrawable() != null);
        tile(hub, R.id.rv_menu_other, 2);
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShareSecondActivity.class.getName(), share.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(ShareSecondActivity.class, share).setup().get();
        assertEquals("一号院 1栋", text(card, R.id.tv_share_title));
        // The subtitle has the house type and the 88.5㎡ area written as 88.50.
        assertEquals("2室1厅1卫 面积88.50平方米", text(card, R.id.tv_share_subtitle));
        assertNotNull(((ImageView) card.findViewById(R.id.iv_share_img)).getDrawable());

        offline(true);
        // A copy made offline stays unsynced; sharing it is refused with a toast, and nothing is
        // started.
        row(list, "一号院 1栋").findViewById(R.id.tv_copy).performClick();
        settle();
        Activity copy = hub(list, "一号院（副本） 1栋");
        tile(copy, R.id.rv_menu_other, 2);
        assertEquals("户型数据尚未同步，请同步后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(copy).getNextStartedActivity());
        // Online again, so the class's later calls find the network that offline(true) saved.
        offline(false);
    }

    @Test
    public void aHubLeftMidSyncOrOpenedUnderAReplacedIdHoldsUp() throws Exception {
        Activity list = list(start(house("一号院")));
        offline(true);
        row(list, "一号院 1栋").findViewById(R.id.tv_copy).performClick();
        settle();
        offline(false);
        String localId = stored("一号院（副本）").getHouseID();
        row(list, "一号院（副本） 1栋").performClick();
        // The controller is kept so the hub can be taken through pause, stop and destroy by hand.
        ActivityController<MyHouseActivity> left = Robolectric.buildActivity(MyHouseActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // The fragment is read before the hub goes, to check afterwards that
        // PermissionObserverManager's private "observers" list no longer holds it.
        Object page = left.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        left.get().findViewById(R.id.rl_top_right).performClick();
        // The sync tapped just before must still finish and toast after the hub is destroyed.
        left.pause().stop().destroy(); // left before the sync answers
        until(() -> !stored("一号院（副本）").getIsNew());
        settle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        java.lang.reflect.Field observers = PermissionObserverManager.class.getDeclaredField("observers");
        observers.setAccessible(true);
        assertFalse(((List<?>) observers.get(PermissionObserverManager.getInstance())).contains(page));
        // Unity hands back under the copy's local id, since replaced by the sync
        Activity stale = Robolectric.buildActivity(MyHouseActivity.class, new Intent().putExtra(MyHouseActivity.EXTRA_HOUSE_ID, localId)).setup().get();
        // This hub holds an id the store no longer has: sync and public taps must not throw,
        // sharing is refused as unsynced, and details still open.
        AppTest.click(stale.getWindow().getDecorView(), R.id.rl_top_right);
        AppTest.click(stale.getWindow().getDecorView(), R.id.ll_set_private);
        tile(stale, R.id.rv_menu_other, 2);
        assertEquals("户型数据尚未同步，请同步后再试", ShadowToast.getTextOfLatestToast());
        tile(stale, R.id.rv_menu_other, 0);
        assertEquals(HouseDetailActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** Picks these positions on the wheels of the picker that is up, then 确定. */
    private static void pick(int... positions) {
        // Wheels are taken in view order and set by index; button1 is the dialog's positive
        // button.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(positions[i]);
        picker.findViewById(android.R.id.button1).performClick();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            // Only visible wheels count, so a hidden wheel cannot shift the positions given to
            // pick().
            if (view.getVisibility() == View.VISIBLE) wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            // Depth first, so the wheels keep the order in which they are laid out.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    /** The picture introduction's add tile (the last), then camera or album in the chooser. */
    private static void addPicture(Activity intro, int choice) {
        RecyclerView grid = intro.findViewById(R.id.recycler_view);
        // The last child is the add tile; its chooser dialog is then tapped at the camera or album
        // entry.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    private static File picture(File file) throws IOException {
        // A 400×300 blue PNG at quality 100, so the file decodes as a real image.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The phone's contacts (one person) and media store (a scanned file keeps its uri). */
    public static class Phone extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Reports the provider ready; it keeps no state, and every answer is built fresh.
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The media store's scan answer: the path in arg comes back as a file URI under
            // EXTRA_STREAM.
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or projection, gets the same one-row cursor of display
            // name and number.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"李四", "13800001111"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The other operations answer null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The stored house of this community. */
    private static HouseData stored(String community) {
        // Loads every row and parses its JSON; the first whose community matches exactly is
        // returned, and none found fails the test.
        for (HouseData row : DBHelper.getDaoSession(ZHouseApplication.getInstance()).getHouseDataDao().loadAll()) {
            if (community.equals(JSON.parseObject(row.getHouseData(), MyHouseBean.DataBean.class).getCommunity())) return row;
        }
        throw new AssertionError("no stored house " + community);
    }

    /** A list row's tap: the house's hub. */
    private static Activity hub(Activity list, String name) {
        row(list, name).performClick();
        Activity hub = follow(list);
        // settle() lets the hub finish loading before callers read it.
        settle();
        return hub;
    }

    private static void tile(Activity screen, int grid, int position) {
        ((RecyclerView) screen.findViewById(grid)).getChildAt(position).performClick();
        // settle() so that what the tap started is in place before the caller looks.
        settle();
    }

    private UnityPlayerActivity unity() {
        // Valid only after start(), which sets launcher to the Unity page.
        return (UnityPlayerActivity) launcher;
    }

    /** The Unity page, there since the start (singleTask), gets the intent a screen opened it with. */
    private void toUnity() {
        // The launcher's next started intent must name the Unity page; newIntent delivers it to
        // the instance that already exists, as for singleTask.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        unityPage.newIntent(intent);
    }

    /** What the app last told Unity to open, once the Unity page has the intent. */
    private JSONObject opened() {
        toUnity();
        // Waits for any OpenUnity message, then keeps the last one, looping over a copy so that
        // messages added meanwhile leave the loop alone; its third field is the JSON returned.
        until(() -> UnityPlayer.messages.stream().anyMatch(m -> m[1].equals("OpenUnity")));
        String[] last = null;
        for (String[] m : new ArrayList<>(UnityPlayer.messages)) if (m[1].equals("OpenUnity")) last = m;
        return JSON.parseObject(last[2]);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Saved when going offline and put back when coming online; offline(false) with nothing saved
     * sets no network at all.
     */
    private static NetworkInfo network;

    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) ZHouseApplication.getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (off) network = cm.getActiveNetworkInfo();
        // A null active network is what the app sees as offline.
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    /** The main thread is busy a while (a slow phone): answers queue up before it takes them. */
    private static void pause() {
        try {
            // Sleeps the test thread only; the main looper's clock does not move.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int serverHouses() {
        // One page of up to 100 houses, blocking for the first answer; only its size is used.
        return ApiClient.requestService.getHouseList(NetworkUtils.getRequestBody("{\"pageSize\":100}"))
                .toBlocking().first().getData().getList().size();
    }

    /** A backend call as the signed-in user: the whole answer. */
    private static JSONObject server(String pathAndQuery) {
        String token = SPUtil.newInstance(ZHouseApplication.getInstance()).getString("access_token");
        // The token is appended with "&", so pathAndQuery must already carry a "?" query.
        Request request = new Request.Builder().url(AppTest.backend() + pathAndQuery + "&access_token=" + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // IOException is rethrown unchecked, so the lambdas given to until() need no catch.
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a new user up with these houses on the backend and starts the app: launcher → Main (Home). */
    private Activity start(JSONObject... houses) {
        AppTest.signUp();
        for (JSONObject house : houses) {
            // Each house is saved alone as a one-element JSON array and must answer code 200.
            assertEquals(200, ApiClient.requestService.saveHouseInfo(NetworkUtils.getRequestBody("[" + house + "]"))
                    .toBlocking().first().getCode());
        }
        // The Unity page is built first and kept as launcher; Main is what it starts.
        unityPage = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        launcher = unityPage.get();
        main = follow(launcher);
        // Waits until Home has pulled as many houses into the store as were saved, which is zero
        // for a start() with none.
        until(() -> DBHelper.getHouseDataSize(main) == houses.length);
        settle();
        return main;
    }

    private static JSONObject house(String community) {
        // The row shows community and floor joined by a space, so house("一号院") lists as "一号院 1栋".
        JSONObject house = new JSONObject();
        house.put("community", community);
        house.put("floor", "1栋");
        house.put("houseType", "2室1厅1卫");
        house.put("areaTotal", "88.5㎡");
        return house;
    }

    /** Home's my-houses tile. */
    private static Activity list(Activity main) {
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_my_house_type);
        Activity list = follow(main);
        settle();
        return list;
    }

    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) {
        // Fails if the screen started nothing; otherwise it builds and sets up the class the
        // intent names, with that same intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names the list shows, in order. */
    private static List<String> rows(Activity list) {
        // Only laid-out children are read; children with no name view, such as the footer, are
        // skipped.
        List<String> names = new ArrayList<>();
        RecyclerView rv = list.findViewById(R.id.rv_house_type);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_house_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The list row of this house. */
    private static View row(Activity list, String name) {
        RecyclerView rv = list.findViewById(R.id.rv_house_type);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_house_name);
            if (tv != null && tv.getText().toString().equals(name)) return rv.getChildAt(i);
        }
        // The failure message lists the rows shown, so a miss tells what was there instead.
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    static View withText(View view, String text) {
        // Depth first; the first TextView whose text matches exactly is returned, and null if none
        // does.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(View view) {
        // All events share one timestamp; the finger goes down at y=10 and moves in 20 px steps
        // through 30…410, which is 20 moves, settling after each one so the list can follow, then
        // lifts at 410.
        long t = System.currentTimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
            settle();
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 410, 0));
        settle();
    }
}
