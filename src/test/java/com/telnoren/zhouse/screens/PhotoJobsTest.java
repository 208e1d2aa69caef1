/*
 * Walks the photo quick-measure screens through Robolectric, from the app's launch intent to Home
 * and on to the group, photo, editor and move pages. home signs up, stores the permission array in
 * preferences, launches and follows to Main, and keeps both screens in fields; photoTile then taps
 * the photo tile. Pictures are blank JPEGs written at a chosen size into the cache. shown reads a
 * tile back as the resource it was built from, or as its width-to-height ratio rounded to a half,
 * so a photo is still recognised after scaling. MediaStoreStandIn records the path its call
 * receives, and takePhoto fills that path as a camera would.
 */
package com.telnoren.zhouse.screens;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMManager;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.GuideActivity;
import com.telnoren.zhouse.activity.PhotoInfoDtActivity;
import com.telnoren.zhouse.activity.PhotoInfoMoveActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureEmptyActivity;
import com.telnoren.zhouse.activity.PictureViewerActivity;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse3d.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo quick-measure (issue 12), from Home's photo tile: groups, photos, the Unity marking round
 * trip, deleting, moving, the group editor, the no-permission page and the picture viewer.
 * Pictures are told apart by their shape: TALL 1:2, SQUARE 1:1, WIDE 2:1, LONG 3:1.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    /**
     * An entry whose url is /zhouse/photo makes the photo tile open the quick-measure page; the
     * no-permission test stores an array without it.
     */
    private static final String PHOTO_PERMISSION = "[{\"name\":\"拍照量房\",\"url\":\"/zhouse/photo\"}]";

    /**
     * Set by home to the first screen. The Unity test sets it again to the Unity page that a photo
     * opens, so that follow(launcher) reads what that page started.
     */
    private Activity launcher;
    /**
     * Main, reached from launcher by home; clicks on the Home tiles start from here.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        // Runs once before all tests of the class.
        AppTest.backend();
    }

    @Test
    public void groupGridShowsTheAddTileFirstThenEachGroupWithCoverNameAndDate() throws IOException {
        Activity qm = photoTile(PHOTO_PERMISSION);
        assertTrue(qm instanceof PhotoQuickMeasureActivity);
        assertEquals("拍照速记", text(qm, R.id.tv_title));
        // Before any group exists the grid holds only the add tile, and the top-right edit button
        // is not selected.
        assertEquals(1, count(qm));
        assertFalse(qm.findViewById(R.id.tv_top_right).isSelected());

        String cover = picture(400, 200);
        // Writes two groups straight to the database as a sync result: the newer has no photos,
        // and the older has one WIDE 400x200 photo as its cover.
        DBHelper.photoGroupInsert(qm, JSON.parseObject("{data:{list:[{id:'1700000000002',name:'卧室',createTime:'2024-05-02 09:30:00'},"
                + "{id:'1700000000001',name:'客厅',createTime:'2024-05-01 18:00:00',photoInfoDTOList:[{imgUrl:'" + cover + "'}]}]}}",
                PhotoGroupSyncBean.class));
        // The page is closed and opened again from Home, so the grid is read back from the
        // database.
        qm.finish();
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_take_photo_measure);
        qm = AppTest.turned(PhotoQuickMeasureActivity.class, shadowOf(main).getNextStartedActivity()); // after a rotation
        assertTrue(qm.findViewById(R.id.tv_top_right).isSelected());
        assertTile(qm, 0, "添加分组", "", "btn_add");
        // Groups come newest first after the add tile, each showing the date part of its
        // createTime; a group without photos shows the empty-folder resource.
        assertTile(qm, 1, "卧室", "2024-05-02", "pic_kong_wjj");
        assertTile(qm, 2, "客厅", "2024-05-01", "2.0");

        // Opening a group passes its id as the groupIds extra and its name as the title.
        tile(qm, 2).performClick();
        PhotoInfoDtActivity dt = follow(qm);
        assertEquals("客厅", text(dt, R.id.tv_title));
        assertEquals("1700000000001", dt.getIntent().getStringExtra("groupIds"));
    }

    @Test
    public void newGroupRefusesAnEmptyNameThenComesFirstAndOpens() {
        Activity qm = photoTile(PHOTO_PERMISSION);
        tile(qm, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name shows the hint toast, keeps the dialog open and starts nothing.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(qm.getString(R.string.hint_group_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(qm).getNextStartedActivity());

        ((TextView) dialog.findViewById(R.id.et_content)).setText(" 客厅 ");
        // The spaces around the name are dropped, so the page title reads the bare name.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        PhotoInfoDtActivity dt = follow(qm);
        assertEquals("客厅", text(dt, R.id.tv_title));
        assertEquals(View.VISIBLE, dt.findViewById(R.id.ll_empty).getVisibility());
        // The new group comes first in the grid, dated with today's date: the text of getCurData
        // up to its first space.
        assertTile(qm, 1, "客厅", TimeUtils.getCurData().split(" ")[0], "pic_kong_wjj");
        assertTrue(qm.findViewById(R.id.tv_top_right).isSelected());
        // The new group's id appears in the text that DBHelper.photoGroupSync returns.
        assertTrue(DBHelper.photoGroupSync(qm).contains(dt.getIntent().getStringExtra("groupIds")));
    }

    @Test
    public void photoFromAlbumOrCameraIsFiledIntoTheChosenGroupScaledDownWhenTallAndBecomesItsCover() throws IOException {
        // Registers MediaStoreStandIn under the media store authority, so this test's camera flow
        // reaches it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Activity qm = photoTile(PHOTO_PERMISSION);
        newGroup(qm, "客厅").finish();

        // After the storage permission is allowed, a TALL 1300x2600 picture opens the group
        // chooser rather than a group page.
        pick(qm, picture(1300, 2600), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView groups = choose.findViewById(R.id.rv_group);
        assertEquals("客厅", text(row(groups, 0), R.id.tv_name));
        // Choosing a group closes the chooser and opens that group with the photo.
        row(groups, 0).performClick();
        assertFalse(choose.isShowing());
        PhotoInfoDtActivity dt = AppTest.turned(PhotoInfoDtActivity.class, shadowOf(qm).getNextStartedActivity()); // after a rotation
        String filed = dt.getIntent().getStringExtra("img");
        // The filed copy is halved to 650x1300; its ratio stays 1:2, so the tiles still show 0.5.
        Bitmap scaled = BitmapFactory.decodeFile(filed);
        assertEquals(650, scaled.getWidth());
        assertEquals(1300, scaled.getHeight());
        assertEquals(1, count(dt));
        assertShows("0.5", tile(dt, 0));
        assertShows("0.5", tile(qm, 1));

        // the camera refused at first: the storage alone opens nothing, not on the next tap either
        AppTest.click(qm.getWindow().getDecorView(), R.id.iv_photo);
        AppTest.answer(qm);
        // The camera is answered on a rebuilt screen; that screen still receives the picture and
        // asks for a group.
        qm = takePhoto(qm, true, 600, 300, Manifest.permission.CAMERA);
        row(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_group)), 0).performClick();
        dt = follow(qm);
        // The filed path is the one that the media store call received.
        assertEquals(MediaStoreStandIn.scanned, dt.getIntent().getStringExtra("img"));
        // The WIDE camera photo now leads the group page and is also the group's cover in the
        // grid.
        assertEquals(2, count(dt));
        assertShows("2.0", tile(dt, 0));
        assertShows("2.0", tile(qm, 1));
    }

    @Test
    public void photoTakenInsideAGroupComesFirstAndBecomesTheGroupCover() throws IOException {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Activity qm = photoTile(PHOTO_PERMISSION);
        Activity dt = newGroup(qm, "客厅");
        AppTest.click(dt.getWindow().getDecorView(), R.id.iv_pic_photo);
        AppTest.answer(dt, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once storage is allowed, the album button starts a gallery pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(dt).getNextStartedActivityForResult().intent.getAction());
        // the camera refused at first: the storage alone opens nothing, not on the next tap either
        AppTest.click(dt.getWindow().getDecorView(), R.id.iv_photo);
        AppTest.answer(dt);
        // A LONG 900x300 camera photo, delivered to the rebuilt page, shows as 3.0.
        dt = takePhoto(dt, true, 900, 300, Manifest.permission.CAMERA);
        assertShows("3.0", tile(dt, 0));
        // A second shot without a rebuild: the SQUARE photo goes first and the LONG one moves to
        // second place.
        takePhoto(dt, false, 400, 400);
        assertEquals(2, count(dt));
        assertShows("1.0", tile(dt, 0));
        assertShows("3.0", tile(dt, 1));
        // With photos present the empty view hides, the edit icon is selected, and the grid's
        // cover follows the newest photo.
        assertEquals(View.GONE, dt.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(dt.findViewById(R.id.iv_top_right_edit).isSelected());
        assertShows("1.0", tile(qm, 1));
    }

    @Test
    public void photoOpensInTheUnityMarkingEditorAndComesBackMarkedFirstWithItsThumbnail() throws IOException {
        Activity qm = photoTile(PHOTO_PERMISSION);
        Activity dt = groupWithTwoPhotos(qm);
        // Clears the recorded messages, so the last one will be the open request from this tap.
        UnityPlayer.messages.clear();
        ZHouseApplication.getInstance().setUnityPlayerActivity(null); // as after a restore: no Unity page yet
        // The second tile is the TALL photo that was filed from the grid.
        tile(dt, 1).performClick();
        launcher = follow(dt);
        // Opening a photo starts the Unity page and closes the group page; the application then
        // holds 5 as getUnityToActivity.
        assertTrue(dt.isFinishing());
        assertEquals(5, ZHouseApplication.getInstance().getUnityToActivity());
        // Each recorded message is an array whose second item is the method name and whose third
        // is the JSON payload.
        String[] message = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("OpenUnity", message[1]);
        JSONObject open = JSON.parseObject(message[2]);
        // The payload's type is 10200, and its data, itself JSON text, carries the group name and
        // a .jpg path.
        assertEquals("10200", open.getString("type"));
        JSONObject photo = JSON.parseObject(open.getString("data"));
        assertEquals("客厅", photo.getString("name"));
        assertTrue(photo.getString("imageUrl").endsWith(".jpg"));

        // Unity saves the marks and a thumbnail, and hands the photo back
        photo.put("photoSave", true);
        photo.put("markData", "{\"lines\":[[0,0,120,80]]}");
        photo.put("thumbnailUrl", picture(300, 300));
        // Counted before saving, so the last assertion can show that saving raised no toast.
        int toasts = ShadowToast.shownToastCount();
        ((UnityPlayerActivity) launcher).savePhotoEditData(photo.toJSONString());
        // Saving opens the group page again with the marked photo first, showing its thumbnail,
        // and the group's cover becomes that thumbnail.
        PhotoInfoDtActivity marked = follow(launcher);
        assertEquals("客厅", text(marked, R.id.tv_title));
        assertEquals(2, count(marked));
        assertShows("1.0", tile(marked, 0));
        assertShows("2.0", tile(marked, 1));
        assertShows("1.0", tile(qm, 1));
        // The marks are stored with the photo in the database.
        assertTrue(DBHelper.photoList(qm, photo.getString("groupIds")).contains("[[0,0,120,80]]"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void selectedPhotosAreDeletedAfterConfirmingAndNothingSelectedIsRefused() throws IOException {
        Activity qm = photoTile(PHOTO_PERMISSION);
        Activity dt = groupWithTwoPhotos(qm);
        AppTest.click(dt.getWindow().getDecorView(), R.id.iv_top_right_edit);
        // The edit icon opens this group's photo editor, titled with the group's name while
        // nothing is selected.
        Activity edit = follow(dt);
        assertEquals("客厅", text(edit, R.id.tv_title));
        Dialog before = ShadowDialog.getLatestDialog();
        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_del);
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
        // Deleting with nothing selected only shows a toast; the latest dialog is still the one
        // from before, so no confirm dialog was made.
        assertEquals(before, ShadowDialog.getLatestDialog());

        tile(edit, 0).performClick();
        // Selecting a photo turns the title into the selection count.
        assertEquals("已选择(1)", text(edit, R.id.tv_title));
        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请再次确定是否删除？", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        confirm.findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the deletion the title falls back to the group name, and one photo remains.
        assertEquals("客厅", text(edit, R.id.tv_title));
        assertEquals(1, count(edit));
        // the group page reloads: only the photo left, the one it was opened with is not added again
        assertEquals(1, count(dt));
        assertShows("0.5", tile(dt, 0));
        assertShows("0.5", tile(qm, 1));

        // The top-right button selects the remaining photo. Deleting that last photo closes the
        // editor, empties the group page and gives the group the empty-folder cover.
        AppTest.click(edit.getWindow().getDecorView(), R.id.rl_top_right);
        assertEquals("已选择(1)", text(edit, R.id.tv_title));
        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        assertTrue(edit.isFinishing());
        assertEquals(View.VISIBLE, dt.findViewById(R.id.ll_empty).getVisibility());
        assertShows("pic_kong_wjj", tile(qm, 1));
    }

    @Test
    public void selectedPhotosMoveToAnotherGroup() throws IOException {
        Activity qm = photoTile(PHOTO_PERMISSION);
        // 卧室 is made first, so 客厅, made next, sits before it in the grid.
        newGroup(qm, "卧室").finish();
        Activity dt = groupWithTwoPhotos(qm);
        AppTest.click(dt.getWindow().getDecorView(), R.id.iv_top_right_edit);
        Activity edit = follow(dt);
        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_move);
        // Moving with nothing selected is refused with the same toast as deleting.
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
        tile(edit, 0).performClick();
        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_move);
        Activity move = AppTest.turned(PhotoInfoMoveActivity.class, shadowOf(edit).getNextStartedActivity()); // after a rotation
        assertEquals("选择分组", text(move, R.id.tv_title));
        // The move page lists the groups in the grid's order.
        assertEquals("客厅", text(tile(move, 0), R.id.tv_name));
        assertEquals("卧室", text(tile(move, 1), R.id.tv_name));
        AppTest.click(move.getWindow().getDecorView(), R.id.rl_top_right);
        // Confirming without a target group is refused as well.
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());

        // Moving the WIDE photo into 卧室 closes both the move page and the editor.
        tile(move, 1).performClick();
        AppTest.click(move.getWindow().getDecorView(), R.id.rl_top_right);
        AppTest.until(move::isFinishing);
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The source group keeps only the TALL photo, and each group's cover follows what it now
        // holds.
        assertEquals(1, count(dt));
        assertShows("0.5", tile(dt, 0));
        assertShows("0.5", tile(qm, 1));
        assertShows("2.0", tile(qm, 2));
        tile(qm, 2).performClick();
        Activity bedroom = follow(qm);
        assertEquals("卧室", text(bedroom, R.id.tv_title));
        assertShows("2.0", tile(bedroom, 0));
    }

    @Test
    public void groupsAreSelectedRenamedAndDeleted() throws IOException {
        Activity qm = photoTile(PHOTO_PERMISSION);
        newGroup(qm, "卧室").finish();
        Activity dt = groupWithTwoPhotos(qm);
        // Kept so the test can check later that deleting the group also removes its photos.
        String livingRoom = dt.getIntent().getStringExtra("groupIds");
        dt.finish();
        AppTest.click(qm.getWindow().getDecorView(), R.id.rl_top_right);
        // The grid's top-right button opens the group editor. Its list has no add tile, so 客厅 is
        // at index 0.
        Activity edit = follow(qm);
        assertEquals("客厅", text(tile(edit, 0), R.id.tv_name));

        // Each group row has its own rename icon, and the dialog starts out with the current name.
        tile(edit, 1).findViewById(R.id.iv_edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        TextView name = rename.findViewById(R.id.et_content);
        assertEquals("卧室", name.getText().toString());
        name.setText("");
        rename.findViewById(R.id.tv_confirm).performClick();
        // An empty name is refused with the hint toast.
        assertEquals(qm.getString(R.string.hint_group_name), ShadowToast.getTextOfLatestToast());
        name.setText("主卧");
        rename.findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        assertEquals("修改分组名称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("主卧", text(tile(edit, 1), R.id.tv_name));
        // The new name shows in the editor and in the grid at once.
        assertEquals("主卧", text(tile(qm, 2), R.id.tv_name));

        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_del);
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
        tile(edit, 0).performClick();
        assertEquals("已选择(1)", text(edit, R.id.tv_title));
        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(edit));
        // Deleting 客厅 leaves no photos under its id: photoList gives an empty string.
        assertEquals("", DBHelper.photoList(qm, livingRoom));
        // The grid now holds the add tile and 主卧.
        assertEquals(2, count(qm));
        assertEquals("主卧", text(tile(qm, 1), R.id.tv_name));

        // Select all, then delete: the editor closes, only the add tile is left, and the grid's
        // edit button is no longer selected.
        AppTest.click(edit.getWindow().getDecorView(), R.id.rl_top_right);
        AppTest.click(edit.getWindow().getDecorView(), R.id.ll_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTest.settle();
        assertTrue(edit.isFinishing());
        assertEquals(1, count(qm));
        assertFalse(qm.findViewById(R.id.tv_top_right).isSelected());
    }

    @Test
    public void withoutThePhotoPermissionTheTileOpensTheNoPermissionPage() {
        // Permissions without the /zhouse/photo entry send the tile to the no-permission page,
        // which still carries the photo feature's title.
        Activity empty = photoTile("[{\"name\":\"日照分析\",\"url\":\"/zhouse/solar\"}]");
        assertTrue(empty instanceof PhotoQuickMeasureEmptyActivity);
        assertEquals("拍照速记", text(empty, R.id.tv_title));
        // Fires the forced-offline callback registered with the IM SDK's user config; the page
        // answers with the kick-out dialog.
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline();
        AppTest.settle();
        Dialog kicked = ShadowDialog.getLatestDialog();
        assertEquals(empty.getString(R.string.kick_logout), text(kicked.getWindow().getDecorView(), R.id.tv_content));
        // Confirming starts GuideActivity and closes the page.
        kicked.findViewById(R.id.tv_confirm).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pictureViewerOpensAtTheTappedPictureAndSwipes() {
        // An empty permission array, since this path does not use the photo tile.
        home("[]");
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_function_store);
        Activity market = follow(main);
        RecyclerView items = market.findViewById(R.id.rv_content);
        row(items, 0).performClick();
        Activity detail = follow(market);
        // The detail page's second advert image opens the viewer at index 1 of 2.
        row(detail.findViewById(R.id.rv_adv_image), 1).findViewById(R.id.iv_adv_image).performClick();
        Activity viewer = follow(detail);
        assertTrue(viewer instanceof PictureViewerActivity);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Waits until both pages exist and hold decoded pictures rather than resource
        // placeholders.
        AppTest.until(() -> pager.getChildCount() == 2
                && loaded(((ImageView) pager.getChildAt(0)).getDrawable()) && loaded(((ImageView) pager.getChildAt(1)).getDrawable()));
        assertEquals(0, pager.getCurrentItem());
        // A tap on a picture closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    // ---------------------------------------------------------------- the way there

    /** A new user with these permissions stored, from the app's start to Home; returns what the photo tile opens. */
    private Activity photoTile(String permissions) {
        home(permissions);
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_take_photo_measure);
        return follow(main);
    }

    private void home(String permissions) {
        AppTest.signUp();
        // The permissions are stored before the first screen is built, so every screen after it
        // finds them.
        SPUtil.newInstance(RuntimeEnvironment.getApplication()).putString("user_permission_array", permissions);
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's own launch intent is handed to UnityPlayerActivity, and the screen that it
        // starts is followed to Main.
        launcher = Robolectric.buildActivity(UnityPlayerActivity.class, start).setup().get();
        main = follow(launcher);
    }

    /** Creates a group from the grid's add tile; returns its page, opened. */
    private static Activity newGroup(Activity qm, String name) {
        // Tile 0 is the add tile.
        tile(qm, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_content)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return follow(qm);
    }

    /** Group 客厅 (first in the grid) holding a TALL photo filed from the grid, then a WIDE one picked on its page. */
    private static Activity groupWithTwoPhotos(Activity qm) throws IOException {
        // The group page is closed, so the grid is in front for the album pick.
        newGroup(qm, "客厅").finish();
        pick(qm, picture(1300, 2600), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_group)), 0).performClick();
        Activity dt = follow(qm);
        pick(dt, picture(600, 300));
        // The WIDE photo is the newest, so it comes first on the page.
        assertShows("2.0", tile(dt, 0));
        return dt;
    }

    /** Taps the album button (if asked, nothing opens until these are allowed) and picks the picture in the gallery. */
    private static void pick(Activity activity, String path, String... allowed) {
        AppTest.click(activity.getWindow().getDecorView(), R.id.iv_pic_photo);
        // When no permissions are given, no request is answered; this is for screens that already
        // hold them.
        if (allowed.length > 0) {
            AppTest.answer(activity, allowed);
        }
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers the pick with a file URI of the picture, as a gallery returning a choice.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        AppTest.settle();
    }

    /**
     * Taps the camera button (as pick for the permissions); the camera writes a w x h picture where it was told to.
     * Returns the screen that gets the picture: if turned, the one rebuilt (as after a rotation) while the camera was open.
     */
    private static Activity takePhoto(Activity activity, boolean turned, int w, int h, String... allowed) throws IOException {
        AppTest.click(activity.getWindow().getDecorView(), R.id.iv_photo);
        if (allowed.length > 0) {
            AppTest.answer(activity, allowed);
        }
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        if (turned) {
            // The shadow's own controller recreates the activity, and the result then goes to the
            // new instance, as when a screen is rebuilt while the camera is in front.
            activity = ReflectionHelpers.<ActivityController<Activity>>getField(shadowOf(activity), "controller").recreate().get();
        }
        // The picture goes to the path that the media store call last received, which the camera
        // tap must have set; with a null path, new File throws a NullPointerException.
        write(new File(MediaStoreStandIn.scanned), w, h);
        // The result carries no data intent, so only the written file holds the picture.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        AppTest.settle();
        return activity;
    }

    /** Sets up the activity the given one started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // followed once; if nothing was started, next is null and this throws a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the intent's component name, so callers need no class literal;
            // T is unchecked, and a wrong target type only fails at the caller's assignment.
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            AppTest.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- reading the screens

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.l_recycler_view);
    }

    /** Items in the page's grid (the grid adds its refresh header and load-more footer around them). */
    private static int count(Activity activity) {
        // There are two extra rows, so 3 adapter items mean 1 tile.
        return grid(activity).getAdapter().getItemCount() - 2;
    }

    /** The item at this position of the page's grid (the grid's own refresh header is before it). */
    private static View tile(Activity activity, int position) {
        // Tile 0 is at adapter position 1; in the photo grid that is the add tile.
        return row(grid(activity), position + 1);
    }

    private static View row(RecyclerView list, int position) {
        // Measured and laid out at a fixed full-screen size so that holders exist. Unlike tile,
        // this takes the raw adapter position and skips no header, for lists such as the group
        // chooser.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertTile(Activity qm, int position, String name, String date, String picture) {
        assertEquals(name, text(tile(qm, position), R.id.tv_name));
        // date is the tile's time text, and picture is read as in assertShows.
        assertEquals(date, text(tile(qm, position), R.id.tv_time));
        assertShows(picture, tile(qm, position));
    }

    /** The item's picture is that resource, or a loaded photo of that width/height ratio. */
    private static void assertShows(String picture, View item) {
        try {
            // If the wait fails, the comparison runs once more through assertEquals, so the
            // failure reports the expected and the actual picture.
            AppTest.until(() -> picture.equals(shown(item)));
        } catch (AssertionError timedOut) {
            assertEquals(picture, shown(item));
        }
    }

    private static String shown(View item) {
        Drawable drawable = ((ImageView) item.findViewById(R.id.iv_add)).getDrawable();
        if (!loaded(drawable)) {
            // A resource drawable is named by its entry name, such as btn_add; no drawable gives
            // null, which no expected name equals.
            return drawable == null ? null : item.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The ratio is rounded to the nearest half. 1300x2600 gives round(1.0)/2 = 0.5; 900x300
        // gives 6/2 = 3.0; 650x1300 still gives 0.5, so a scaled copy reads like its source.
        return String.format(Locale.ROOT, "%.1f", Math.round(2f * bitmap.getWidth() / bitmap.getHeight()) / 2f);
    }

    /** A picture decoded from a file or a download, not one of the app's resources. */
    private static boolean loaded(Drawable drawable) {
        // Bitmaps made from resources are BitmapDrawables too; a resource id above zero marks them
        // as the app's own.
        return drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() <= 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String picture(int w, int h) throws IOException {
        // Named by nanoTime, so each call writes a new file in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".jpg");
        write(file, w, h);
        return file.getAbsolutePath();
    }

    private static void write(File file, int w, int h) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB_8888 bitmap of the requested size, saved as JPEG at quality 90; only
            // its size matters to the tests.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The phone's media store, as far as handing the camera a file asks it: it scans the file and names it. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static and never reset between tests; takePhoto writes to whatever path was recorded
         * last.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the argument as the path, and answers with a fixed content URI under
            // EXTRA_STREAM.
            scanned = arg;
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return answer;
        }

        /**
         * onCreate returns true so the provider loads; the other methods return null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }
}
