/*
 * Drives the message list and the guide videos through Robolectric, starting from Main as a user
 * would. messages starts from AccountJobsTest.main, can replace the user's messages through a
 * backend stub, and follows the message icon to the list. list, shown, row, unread and scrollToEnd
 * read and move that list, laying it out at a fixed 1080x1920 so its view holders exist. network
 * sets the shadowed active connection to mobile or Wi-Fi, and that decides whether a guide video
 * asks before it plays.
 */
package com.telnoren.zhouse.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.activity.MainActivity;
import com.telnoren.zhouse.activity.MessageDetailActivity;
import com.telnoren.zhouse.activity.MessageListActivity;
import com.telnoren.zhouse.activity.NewbieGuideActivity;
import com.telnoren.zhouse.activity.VideoPlayActivity;
import com.telnoren.zhouse.activity.WebUrlActivity;
import com.telnoren.zhouse.util.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import static com.telnoren.zhouse.screens.AccountJobsTest.dialog;
import static com.telnoren.zhouse.screens.AccountJobsTest.follow;
import static com.telnoren.zhouse.screens.AccountJobsTest.started;
import static com.telnoren.zhouse.screens.AccountJobsTest.string;
import static com.telnoren.zhouse.screens.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message and guide jobs from the app's start: Main's message icon → the message list (pages,
 * refresh, all read, link and plain messages); Home's work box → the guide videos.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageGuideJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once before all tests of the class; every test below reaches AppTest's backend
        // through stub URLs and clicks.
        AppTest.backend();
    }

    /** A new user whose messages the operator replaced (stub/messages), on the message list. */
    static MessageListActivity messages(int count, String url) {
        MainActivity main = AccountJobsTest.main();
        // A negative count skips the stub, so the user keeps the backend's default messages;
        // markAllRead and openPlainMessage pass -1 and expect two of them. The passportId comes
        // from Main's preferences, so the replaced messages belong to this user.
        if (count >= 0) {
            AppTest.stub("stub/messages?count=" + count + "&url=" + url + "&passportId=" + SPUtil.newInstance(main).getString("passportId"));
        }
        // Clicks the message icon on Main's decor view, then builds the list screen that the click
        // started.
        AppTest.click(main.getWindow().getDecorView(), R.id.message_enter);
        return follow(main, MessageListActivity.class);
    }

    static LRecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_message_content);
    }

    /** messages in the list: its rows less the refresh header and the footer */
    static int shown(Activity a) {
        // The adapter wraps the messages in one refresh header and one footer, so 12 adapter rows
        // mean 10 messages and an empty list gives 0.
        return list(a).getAdapter().getItemCount() - 2;
    }

    /** The list's row at this inner position (after the refresh header), laid out. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView that was never measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null.
        layout(rv);
        // Message 0 is at adapter position 1, after the header; a position not bound after layout
        // gives a null holder and a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    static void layout(View v) {
        // Exact specs give the view a full-screen size whatever its layout params are, so enough
        // rows are bound for the positions the tests read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static boolean unread(Activity a, int position) {
        // A message counts as unread only while its dot is VISIBLE; GONE and INVISIBLE both count
        // as read.
        return row(list(a), position).findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE;
    }

    /** Scrolls to the list's end, as a fling that stops there. */
    static void scrollToEnd(Activity a) {
        LRecyclerView rv = list(a);
        // The last adapter row is the footer, so this scrolls past the final message.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        layout(rv);
        // scrollToPosition jumps without a fling, so the idle state that a fling would end in is
        // delivered by hand to the list's own handler.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void messageListPagesRefreshesAndEmpties() {
        MessageListActivity list = messages(25, "");
        // Pages hold ten messages, newest first: 10, then 20 after one scroll to the end, then 25.
        // The first row carries the highest number.
        AppTest.until(() -> shown(list) == 10);
        assertEquals("消息25", ((TextView) row(list(list), 0).findViewById(R.id.tv_title)).getText().toString());
        scrollToEnd(list);
        AppTest.until(() -> shown(list) == 20);
        scrollToEnd(list);
        AppTest.until(() -> shown(list) == 25);
        // A scroll after the last page must leave the count at 25; settle lets any request it
        // starts run before the count is read.
        scrollToEnd(list);
        AppTest.settle();
        assertEquals(25, shown(list));
        // new messages arrive: pulling down shows them from the first page
        String passport = SPUtil.newInstance(list).getString("passportId");
        AppTest.stub("stub/messages?count=3&passportId=" + passport);
        // A refresh replaces the list with the new stub's first page, so the count is 3, not 28.
        list(list).refresh();
        AppTest.until(() -> shown(list) == 3);
        // none left: the empty view
        AppTest.stub("stub/messages?count=0&passportId=" + passport);
        list(list).refresh();
        AppTest.until(() -> list.findViewById(R.id.rl_message_no_data).getVisibility() == View.VISIBLE);
        // With no messages the list itself is hidden, not just emptied.
        assertEquals(View.GONE, list(list).getVisibility());
    }

    @Test
    public void markAllRead() {
        MessageListActivity list = messages(-1, "");
        AppTest.until(() -> shown(list) == 2);
        assertTrue(unread(list, 0) && unread(list, 1));
        // The top-right button marks all messages read at once; both dots must go without either
        // message being opened.
        AppTest.click(list.getWindow().getDecorView(), R.id.rl_top_right);
        AppTest.until(() -> !unread(list, 0) && !unread(list, 1));
    }

    @Test
    public void openLinkMessage() {
        // A link message carries the URL of a page on the same backend, and the web screen must
        // load that exact URL.
        String page = AppTest.backend() + "news/1.html";
        MessageListActivity list = messages(1, page);
        AppTest.until(() -> shown(list) == 1);
        row(list(list), 0).performClick();
        AppTest.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        WebUrlActivity web = follow(list, WebUrlActivity.class);
        // This is captured right after follow and before anything else starts, so it is the
        // request the list sent; receiveResult needs that same intent.
        Intent toWeb = started;
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("消息1", text(web, R.id.tv_title));
        // Hands the web page's result code back to the list, as when the page finishes; the opened
        // message then shows as read.
        shadowOf(list).receiveResult(toWeb, shadowOf(web).getResultCode(), null);
        AppTest.until(() -> !unread(list, 0));
    }

    @Test
    public void openPlainMessage() {
        MessageListActivity list = messages(-1, "");
        AppTest.until(() -> shown(list) == 2);
        // Opens the second message, the one without a link.
        row(list(list), 1).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity detail = AppTest.turned(MessageDetailActivity.class, toDetail); // read after a rotation
        AppTest.until(() -> "新手上路".equals(text(detail, R.id.tv_message_title)));
        assertEquals("连接蓝牙测距仪，进入新建户型，沿墙测量即可自动成图。", text(detail, R.id.tv_message_content));
        // The top-left button closes the detail page.
        detail.findViewById(R.id.rl_top_left).performClick();
        assertTrue(detail.isFinishing());
        // Only the opened row loses its dot once the detail's result reaches the list; the first
        // message stays unread.
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        AppTest.until(() -> !unread(list, 1));
        assertTrue(unread(list, 0));
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of this type. The guide page sees the
        // change on its next click, so switching between clicks changes what that click does.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void guideVideosAskOffWifiAndPlay() {
        MainActivity main = AccountJobsTest.main();
        // This is set before the guide page opens, so the first tap finds a mobile connection.
        network(ConnectivityManager.TYPE_MOBILE);
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_work_box);
        NewbieGuideActivity guide = follow(main, NewbieGuideActivity.class);
        RecyclerView videos = guide.findViewById(R.id.rv_newbie_guide);
        // The guide page lists three videos; the second one is used from here on.
        AppTest.until(() -> videos.getAdapter().getItemCount() == 3);
        layout(videos);
        View second = videos.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("绘制第一个户型", ((TextView) second.findViewById(R.id.tv_newbie_guide_name)).getText().toString());

        // off Wi-Fi: the size is told first
        second.performClick();
        // Off Wi-Fi nothing starts yet; a dialog with the video's size comes first.
        assertNull(shadowOf(guide).peekNextStartedActivity());
        assertEquals(String.format(string(R.string.file_size_tip), "12.4M"), ((TextView) dialog(R.id.tv_content)).getText().toString());
        dialog(R.id.tv_confirm).performClick();
        // Confirming starts the player, with the video's address in the .file_path extra.
        String path = shadowOf(guide).getNextStartedActivity().getStringExtra(".file_path");
        assertEquals(AppTest.backend() + "video/guide_draw.mp4", path);

        // on Wi-Fi it plays at once
        network(ConnectivityManager.TYPE_WIFI);
        // The same row, tapped again on Wi-Fi, starts the player without a dialog.
        second.performClick();
        Intent play = shadowOf(guide).getNextStartedActivity();
        // Registers a duration of 65000 ms and no preparation delay for that path, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<VideoPlayActivity> video = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        SurfaceView surface = video.get().findViewById(R.id.sf_video_play);
        // Calls surfaceCreated on every callback registered with the fake holder, as a real
        // surface would when it is shown.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        AppTest.settle();
        // 65000 ms is 65 seconds, shown as one minute and five seconds.
        assertEquals("01:05", text(video.get(), R.id.tv_video_count_time));
        // Pauses, stops and destroys the player screen in that order, as leaving it would.
        video.pause().stop().destroy();
    }
}
