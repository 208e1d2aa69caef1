/*
 * Robolectric tests that drive the app's commerce screens as a user would, starting from the
 * launcher and going through Main, the plug-in market, plug-in detail, payment, purchase records
 * and coupons. Before each test a new user signs up and Main is built from the intent the launcher
 * starts. Each next screen is reached the same way: follow() takes the intent the current screen
 * started, builds that activity and remembers the intent in lastStarted so a child's result can
 * later be handed back to its parent. AppTest supplies the backend, clicks, typing and the
 * until/settle waits. buy() places orders straight through ApiClient so the market already
 * reflects what the user owns.
 */
package com.telnoren.zhouse.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.PhotoQuickMeasureActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureEmptyActivity;
import com.telnoren.zhouse.activity.PlugInDetailActivity;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.bean.CreateOrderBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.wxapi.WXPayEntryActivity;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13's jobs from the app's start: open VIP with a code, the plug-in market, a plug-in's detail,
 * buying a free and a paid plug-in, the purchase records and the coupons. A new user each time;
 * what the user holds beforehand is bought through the backend as the app orders it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest {

    /**
     * Main's controller, kept so stop() can tear Main down and tests can pause and resume it to
     * make Main run its resume path again.
     */
    private ActivityController<?> mainController;
    private Activity main;
    /**
     * Intent of the screen most recently opened by follow(). Tests copy it right after detail()
     * because every later follow() overwrites it, and receiveResult needs it to match the result
     * to its request.
     */
    private Intent lastStarted;

    @BeforeClass
    public static void backend() {
        // Runs once for the class; elsewhere the value it returns is used as the base of expected
        // URLs.
        AppTest.backend();
    }

    /** A new user; the launcher opens Main as the host starts the app. */
    @Before
    public void start() {
        AppTest.signUp();
        // The launcher activity is set up only to catch the intent it starts; follow() then builds
        // Main from that intent.
        mainController = follow(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
        main = mainController.get();
    }

    @After
    public void stop() {
        // Only Main is torn down here; screens opened through follow() are left as they are.
        mainController.pause().stop().destroy();
    }

    @Test
    public void openVipRefusesAnEmptyOrUnknownCodeAndLinksToBuyingOne() {
        menu();
        tap(main, R.id.nav_openVip);
        Activity vip = open(main);
        // With the code field still empty, the input prompt toast comes first.
        tap(vip, R.id.btn_submit);
        assertEquals(vip.getString(R.string.please_input_code), ShadowToast.getTextOfLatestToast());

        AppTest.type(vip, R.id.et_code, "ZH8-2026-0001");
        tap(vip, R.id.btn_submit);
        // The refusal comes from the backend asynchronously, so the test waits for the toast
        // rather than reading it at once.
        AppTest.until(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the field is cleared, the popup stays hidden and no VIP tag is stored.
        assertEquals("", text(vip.getWindow().getDecorView(), R.id.et_code));
        assertEquals(View.GONE, vip.findViewById(R.id.rl_popwindow).getVisibility());
        assertEquals("", SPUtil.newInstance(vip).getString("show_vip_enter"));

        tap(vip, R.id.ll_buy);
        Intent browse = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(AppTest.backend() + "sale/index.html", browse.getDataString());
    }

    @Test
    public void marketShowsEachPlugInsState() {
        // Free trial with order source "none", placed before the market opens so its first load
        // already shows it.
        buy("101", "1011", "0.00", "none");         // the 7-day trial
        Activity market = market();
        View trial = row(market, 0), solar = row(market, 1);
        assertEquals("续费", text(trial, R.id.tv_renew));
        assertEquals("剩余7天", text(trial, R.id.tv_day_left));
        // A 7-day trial counts today, so it runs until today plus 6 days.
        assertEquals("有效期至：" + LocalDate.now().plusDays(6), text(trial, R.id.tv_effect_time));
        assertEquals(View.GONE, trial.findViewById(R.id.iv_is_open).getVisibility());
        assertEquals("详情", text(solar, R.id.tv_renew));
        // An unbought plug-in hides its validity as INVISIBLE, which keeps its space in the row.
        assertEquals(View.INVISIBLE, solar.findViewById(R.id.tv_effect_time).getVisibility());

        // Rows 0 and 1 carry sale ids 101 and 102. The dialog title passed along depends on
        // whether the plug-in is already held.
        trial.performClick();
        Intent renew = shadowOf(market).getNextStartedActivity();
        assertEquals(PlugInDetailActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals("101", renew.getStringExtra(".sale_id"));
        assertEquals(market.getString(R.string.renew_success), renew.getStringExtra(".dialog_title"));
        solar.performClick();
        Intent first = shadowOf(market).getNextStartedActivity();
        assertEquals("102", first.getStringExtra(".sale_id"));
        assertEquals(market.getString(R.string.buy_success), first.getStringExtra(".dialog_title"));
    }

    @Test
    public void plugInDetailShowsPricesAmountsPicturesAndVideo() {
        Activity market = market();
        row(market, 0).performClick();
        Activity detail = detail(market);
        RecyclerView prices = detail.findViewById(R.id.rv_product_list);
        // Children 0 and 2 of the price list are the trial price and the yearly price.
        View trial = prices.getChildAt(0), year = prices.getChildAt(2);
        assertEquals("7天试用", text(trial, R.id.tv_type));
        assertEquals(View.VISIBLE, trial.findViewById(R.id.tv_recommend).getVisibility());
        assertEquals(View.GONE, year.findViewById(R.id.tv_recommend).getVisibility());
        // Before any price is tapped, the amount to pay is the trial's 0.00.
        assertEquals("实付：¥0.00", text(detail.getWindow().getDecorView(), R.id.tv_pay_amount));
        TextView old = year.findViewById(R.id.tv_old_price);
        assertEquals("¥99.00", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        year.findViewById(R.id.ll_chose_price).performClick();
        AppTest.settle();
        // The yearly price is 68.00 against an old price of 99.00, so 99.00 − 68.00 = 31.00 is
        // shown as saved.
        assertEquals("实付：¥68.00", text(detail.getWindow().getDecorView(), R.id.tv_pay_amount));
        assertEquals("已优惠：¥31.00", text(detail.getWindow().getDecorView(), R.id.tv_save_amount));

        RecyclerView pictures = detail.findViewById(R.id.rv_adv_image);
        pictures.getChildAt(0).findViewById(R.id.iv_adv_image).performClick();
        Activity viewer = open(detail);
        // The viewer receives every picture URL of the plug-in, not only the one that was tapped.
        assertEquals(Arrays.asList(AppTest.backend() + "img/item_photo_1.png", AppTest.backend() + "img/item_photo_2.png"), viewer.getIntent().getStringArrayListExtra("image_urls"));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        AppTest.until(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        // the video of another plug-in plays where its poster was
        detail.finish();
        row(market, 1).performClick();
        detail = detail(market);
        // Registers the video with ShadowMediaPlayer: 8000 ms long, with 2000 ms of preparation
        // before it is ready.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppTest.backend() + "video/item_solar.mp4"),
                new ShadowMediaPlayer.MediaInfo(8000, 2000));
        RecyclerView videos = detail.findViewById(R.id.rv_adv_video);
        // The second pass checks that a finished video can be played again.
        for (int play = 0; play < 2; play++) {      // played to its end, then again
            videos.getChildAt(0).findViewById(R.id.iv_play_video).performClick();
            AppTest.settle();
            View cell = videos.getChildAt(0);
            SurfaceView surface = cell.findViewById(R.id.sf_adv_video);
            assertEquals(View.VISIBLE, surface.getVisibility());
            assertEquals(View.GONE, cell.findViewById(R.id.iv_adv_image).getVisibility());
            // Exactly one surface callback on each pass, so replaying does not add a second
            // listener.
            assertEquals(1, shadowOf(surface).getFakeSurfaceHolder().getCallbacks().size());
            long before = SystemClock.uptimeMillis();
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
            // it buffers while the screen goes on answering: the spinner shows until the video is ready
            assertEquals(before, SystemClock.uptimeMillis());
            assertEquals(View.VISIBLE, cell.findViewById(R.id.pb_video_load_bar).getVisibility());
            // After 2 s preparation is done and the spinner hides. After a further 8 s, the
            // video's full length, playback has ended and the play button is back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.GONE, cell.findViewById(R.id.pb_video_load_bar).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            AppTest.settle();
            assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.iv_play_video).getVisibility());
        }
    }

    @Test
    public void buyingAFreePlugInUnlocksItAndARefusedOrderSaysWhy() {
        tap(main, R.id.rl_take_photo_measure);
        // Before the trial is owned, the photo measure tile leads to the empty screen.
        assertEquals(PhotoQuickMeasureEmptyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Activity market = market();
        row(market, 0).performClick();
        Activity detail = detail(market);
        // Copied now, because the next follow() would overwrite lastStarted.
        Intent toDetail = lastStarted;
        tap(detail, R.id.tv_confirm_pay);
        // The success dialog is recognised by its expiry view, which sets it apart from other
        // dialogs.
        Dialog done = awaitDialog(R.id.tv_expired_date);
        assertEquals(detail.getString(R.string.buy_success), text(done.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("拍照量房  7天试用0.00元", text(done.getWindow().getDecorView(), R.id.tv_product_info));
        assertEquals("开通有效期至：" + LocalDate.now().plusDays(6), text(done.getWindow().getDecorView(), R.id.tv_expired_date));
        done.findViewById(R.id.iv_close_dialog).performClick();
        assertTrue(detail.isFinishing());
        // Robolectric does not deliver activity results by itself, so the detail's result code is
        // passed to the market by hand.
        shadowOf(market).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        AppTest.until(() -> "续费".equals(text(row(market, 0), R.id.tv_renew)));

        // the feature it unlocks: back in Main, photo measuring opens the tool itself
        AppTest.until(() -> SPUtil.newInstance(main).getString("user_permission_array").contains("/zhouse/photo"));
        market.finish();
        mainController.pause().resume();
        tap(main, R.id.rl_take_photo_measure);
        assertEquals(PhotoQuickMeasureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the trial once more: the backend refuses the order, the screen shows its reason
        Activity shop = market();
        row(shop, 0).performClick();
        Activity again = detail(shop);
        tap(again, R.id.tv_confirm_pay);
        // A second trial order is refused by the backend, and the detail screen stays open to show
        // the reason.
        AppTest.until(() -> "您已领取过该试用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aPaidPlugInGoesToThePaymentSdkAndIsUnlockedOnlyOncePaid() {
        Activity market = market();
        // Row 3 is a paid plug-in, and price child 1 is its permanent price.
        row(market, 3).performClick();
        Activity detail = detail(market);
        Intent toDetail = lastStarted;
        ((RecyclerView) detail.findViewById(R.id.rv_product_list)).getChildAt(1).findViewById(R.id.ll_chose_price).performClick();
        tap(detail, R.id.tv_confirm_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_play).performClick();
        // WeChat is not installed in the test environment, so the app only shows a toast and the
        // row stays unbought.
        AppTest.until(() -> detail.getString(R.string.no_install_wechat).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("详情", text(row(market, 3), R.id.tv_renew));

        // the order is paid (a test's own call), and WeChat hands the result back
        assertNotNull(AppTest.stub("stub/pay?passportId=" + ZHouseApplication.getPassportId()));
        weChatPaid();
        Dialog done = awaitDialog(R.id.tv_expired_date);
        assertEquals("平面图导出  永久298.00元", text(done.getWindow().getDecorView(), R.id.tv_product_info));
        // A permanent purchase runs for 1200 months, ending the day before that anniversary.
        assertEquals("开通有效期至：" + LocalDate.now().plusMonths(1200).minusDays(1),
                text(done.getWindow().getDecorView(), R.id.tv_expired_date));
        done.findViewById(R.id.iv_close_dialog).performClick();
        shadowOf(market).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        AppTest.until(() -> row(market, 3).findViewById(R.id.tv_renew).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(market, 3).findViewById(R.id.iv_is_open).getVisibility());
        row(market, 3).performClick();
        // Tapping an owned plug-in only shows a toast and starts no screen.
        assertEquals(market.getString(R.string.had_buy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(market).getNextStartedActivity());

        // Alipay without its app: the SDK's answer is shown and the order stays unpaid
        row(market, 2).performClick();
        Activity alipay = detail(market);
        tap(alipay, R.id.tv_confirm_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipy_play).performClick();
        // Without the Alipay app, the SDK answer appears as a toast that begins with a status
        // code.
        AppTest.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("状态码："));
        assertNotNull(AppTest.stub("stub/pay?passportId=" + ZHouseApplication.getPassportId()));
        assertFalse(alipay.isFinishing());
    }

    @Test
    public void purchaseRecordsLoadPageAfterPage() {
        // Eleven purchases of the same price, one more than the first page holds.
        for (int i = 0; i < 11; i++) {
            buy("102", "1021", "12.00", "weixin-app");
        }
        menu();
        tap(main, R.id.nav_buy_record);
        Activity records = open(main);
        RecyclerView list = records.findViewById(R.id.rv_content);
        AppTest.until(() -> rows(list) == 10);
        // The newest of the 11 purchases covers months 10 to 11 from today. The periods follow
        // each other, with the k-th starting at month k.
        String newest = LocalDate.now().plusMonths(10) + "~" + LocalDate.now().plusMonths(11).minusDays(1);
        // Child 0 is the list's refresh header, so child 1 is the first record.
        assertEquals(newest, text(list.getChildAt(1), R.id.tv_buy_effect_time));

        scrollToEnd(list);
        // Scrolling to the end loads the second page, which holds the 11th record.
        AppTest.until(() -> rows(list) == 11);
        list.scrollToPosition(0);
        AppTest.settle();
        // Scrolling back and to the end again neither reorders nor duplicates the records.
        assertEquals(newest, text(list.getChildAt(1), R.id.tv_buy_effect_time));
        scrollToEnd(list);
        AppTest.settle();
        assertEquals(11, rows(list));
    }

    @Test
    public void aCouponLightsTheMenuDotAndUsingItAppliesItsVipSkin() {
        String passportId = ZHouseApplication.getPassportId();
        // Two coupons: label 3 with no dates, and label 4 with a date range that has already
        // passed.
        AppTest.stub("stub/coupon?passportId=" + passportId + "&labelId=3");
        AppTest.stub("stub/coupon?passportId=" + passportId + "&labelId=4&start=2020-01-01&end=2020-01-31");
        View dot = main.findViewById(R.id.iv_new_coupon);
        menu();
        AppTest.until(() -> dot.getVisibility() == View.VISIBLE);

        tap(main, R.id.nav_coupon);
        Activity coupons = open(main);
        RecyclerView list = coupons.findViewById(R.id.l_recycler_view);
        // Only one coupon counts as usable, so only it appears in this list.
        AppTest.until(() -> rows(list) == 1);
        View coupon = list.getChildAt(1);
        assertEquals("智慧家典藏版会员兑换券", text(coupon, R.id.tv_activity_name));
        assertEquals("立即使用", text(coupon, R.id.tv_use));
        coupon.findViewById(R.id.tv_use).performClick();
        AppTest.until(() -> !SPUtil.newInstance(main).getString("show_vip_enter").isEmpty());
        assertEquals(AppTest.backend() + "img/tag_diancang.png", SPUtil.newInstance(main).getString("show_vip_enter"));
        assertEquals(AppTest.backend() + "img/skin_diancang.png", SPUtil.newInstance(main).getString("default_skin"));
        // Once the coupon is used, the usable list empties and the menu dot clears.
        AppTest.until(() -> coupons.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dot.getVisibility());

        // the used and the expired coupon are in the invalid list
        tap(coupons, R.id.rl_top_right);
        Activity invalid = open(coupons);
        RecyclerView gone = invalid.findViewById(R.id.l_recycler_view);
        AppTest.until(() -> rows(gone) == 2);
        // The order of the two invalid coupons is not fixed, so they are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("已使用", "已失效")),
                new HashSet<>(Arrays.asList(text(gone.getChildAt(1), R.id.tv_use), text(gone.getChildAt(2), R.id.tv_use))));

        // back in Main: the VIP badge instead of "open VIP", and the market has nothing to sell to a member
        invalid.finish();
        coupons.finish();
        // Resuming Main makes it redraw the menu for the new VIP state.
        mainController.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.nav_openVip).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip_type).getVisibility());
        Activity market = market();
        // Every one of the four market rows shows the VIP mark and no renew button.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, row(market, i).findViewById(R.id.iv_vip_zx).getVisibility());
            assertEquals(View.GONE, row(market, i).findViewById(R.id.tv_renew).getVisibility());
        }
        row(market, 1).performClick();
        assertEquals(market.getString(R.string.had_open_vip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(market).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The activity {@code from} started, set up, with its first answers in. */
    private ActivityController<? extends Activity> follow(Activity from) {
        // Reading the intent removes it from the shadow's queue of started intents, so each
        // started screen is followed once.
        lastStarted = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(lastStarted.getComponent().getClassName());
            // Built with the intent so its extras reach the activity. setup() runs create, start
            // and resume, and settle() lets the first network answers arrive.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, lastStarted).setup();
            AppTest.settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens Main's left menu with the toolbar's menu button. */
    private void menu() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, and each ImageButton found is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppTest.settle();
    }

    private Activity open(Activity from) {
        return follow(from).get();
    }

    /** The market from Home's tile, its rows in. */
    private Activity market() {
        tap(main, R.id.rl_function_store);
        Activity market = open(main);
        // The market has four plug-ins, and callers index its rows 0 to 3.
        AppTest.until(() -> ((RecyclerView) market.findViewById(R.id.rv_content)).getChildCount() == 4);
        return market;
    }

    private Activity detail(Activity market) {
        Activity detail = open(market);
        // Waits for the prices to load, since callers tap and read price rows at once.
        AppTest.until(() -> ((RecyclerView) detail.findViewById(R.id.rv_product_list)).getChildCount() > 0);
        return detail;
    }

    private static View row(Activity market, int i) {
        // Returns the laid-out child, not an adapter position; this works because all four rows
        // are on screen.
        return ((RecyclerView) market.findViewById(R.id.rv_content)).getChildAt(i);
    }

    /** The rows of an LRecyclerView's list: less its refresh header and its footer. */
    private static int rows(RecyclerView list) {
        // For example, an adapter count of 12 means 10 records.
        return list.getAdapter().getItemCount() - 2;
    }

    private static void tap(Activity activity, int id) {
        AppTest.click(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog awaitDialog(int id) {
        // Also checks the dialog holds the id, so an earlier dialog still showing, such as the
        // payment chooser, is not taken by mistake.
        AppTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Scrolls to the list's end and lets the scroll come to rest there. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTest.settle();
        // scrollToPosition jumps without any change of scroll state, so the idle state is reported
        // by hand for code that reacts when scrolling stops.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** A purchase through the backend as the detail screen orders it; a paid one is marked paid first. */
    private static void buy(String saleItemId, String salePriceId, String price, String orderSource) {
        JSONObject order = new JSONObject();
        order.put("saleItemId", saleItemId);
        order.put("salePriceId", salePriceId);
        order.put("finalPrice", price);
        order.put("orderSource", orderSource);
        // toBlocking().first() waits for the RxJava answer, keeping the setup synchronous before
        // the screens open.
        CreateOrderBean created = ApiClient.requestService.getSaasOrderCreate(NetworkUtils.getRequestBody(order.toString()))
                .toBlocking().first();
        String authorizeNo = created.getData().getAuthorizeNo();
        // Orders whose created status is not YWC are marked paid by their authorize number before
        // verification.
        if (!"YWC".equals(created.getData().getStatus())) {
            AppTest.stub("stub/pay?authorizeNo=" + authorizeNo);
        }
        JSONObject verify = new JSONObject();
        verify.put("authorizeNo", authorizeNo);
        // The verify call must answer 200, or the purchase would not be set up.
        assertEquals(200, ApiClient.requestService.payVerifyCallback(NetworkUtils.getRequestBody(verify.toString()))
                .toBlocking().first().getCode());
    }

    /** WeChat hands a successful payment back to the app's wxapi.WXPayEntryActivity, as it does. */
    private void weChatPaid() {
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Key and value expected with the payment response for the message to be accepted.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send() starts an activity on the application rather than on Main, so the intent is read
        // from the application's shadow.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The payment entry activity handles the response and finishes itself.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
    }
}
