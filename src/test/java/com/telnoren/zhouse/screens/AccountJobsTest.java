package com.telnoren.zhouse.screens;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.GuideActivity;
import com.telnoren.zhouse.activity.LoginActivity;
import com.telnoren.zhouse.activity.MainActivity;
import com.telnoren.zhouse.activity.PersonalInfoActivity;
import com.telnoren.zhouse.activity.ResetPasswordActivity;
import com.telnoren.zhouse.activity.SetContactPhoneActivity;
import com.telnoren.zhouse.activity.SetDescriptionActivity;
import com.telnoren.zhouse.activity.SetNickNameActivity;
import com.telnoren.zhouse.activity.SettingActivity;
import com.telnoren.zhouse.activity.SettingSkinActivity;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse3d.UnityPlayerActivity;
import com.tencent.imsdk.TIMManager;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs from the app's start: Main's left menu → personal info (avatar, nickname, contact
 * phone, description, sex, birthday) and → settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Shared by the helpers within one test. main(), start() and relogin() overwrite them.
     */
    static String phone;
    static UnityPlayerActivity launcher;
    static ActivityController<MainActivity> mainScreen;
    /** the intent the last follow() took */
    static Intent started;

    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /** The app as its launcher starts it with a user stored: Unity's page opens Main. */
    static MainActivity start() {
        // the system's sticky connectivity broadcast, which screens load on
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // UnityPlayerActivity is the launcher. With a user stored, it starts Main at once.
        launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so a test can pause and resume Main later.
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Lets Main's first loads finish before the test touches it.
        AppTest.settle();
        return mainScreen.get();
    }

    /** A new user (signed up through the register screen), then the app's start. */
    static MainActivity main() {
        // Also stores the phone for a later relogin.
        phone = AppTest.signUp();
        return start();
    }

    /** Logs in again from an empty store: the launcher opens the guide, its login screen then Main. */
    static MainActivity relogin(String phone, String password) {
        // With the stored user gone, the launcher opens the guide instead of Main.
        ZHouseApplication.clearUserInfo(RuntimeEnvironment.getApplication());
        launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        return login(follow(launcher, GuideActivity.class), phone, password);
    }

    /** The guide's login screen with this phone and password; back on the guide, which opens Main. */
    static MainActivity login(GuideActivity guide, String phone, String password) {
        AppTest.click(guide.getWindow().getDecorView(), R.id.tv_login);
        Activity login = follow(guide, LoginActivity.class);
        // Taken now because the next follow() overwrites started.
        Intent toLogin = started;
        AppTest.type(login, R.id.et_phone_number, phone);
        AppTest.type(login, R.id.et_password, password);
        AppTest.click(login.getWindow().getDecorView(), R.id.btn_login);
        AppTest.until(login::isFinishing);
        // Robolectric does not pass results between activities. The login screen's result is
        // handed to the guide here, and the guide then opens Main.
        shadowOf(guide).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        return follow(guide, MainActivity.class);
    }

    /** The activity `from` started, set up as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // activity started after it.
        Intent next = started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        AppTest.settle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into a Set* page and presses 保存; the page closes once the backend took it. */
    static void setPage(Activity page, int field, String value) {
        AppTest.type(page, field, value);
        // rl_top_right is the page's 保存 button.
        AppTest.click(page.getWindow().getDecorView(), R.id.rl_top_right);
    }

    /** Turns the picker dialog's wheels to these values and presses 确定. */
    static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1's grandparent is the dialog's content. Its second child holds the wheels, in the
        // order the values are given.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.button1).getParent().getParent()).getChildAt(1);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        // 确定 is button1 on the picker dialog.
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /** Main's left menu → settings. */
    static SettingActivity settings(MainActivity main) {
        AppTest.click(main.getWindow().getDecorView(), R.id.nav_setting);
        return follow(main, SettingActivity.class);
    }

    static View dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null while no dialog has been shown, which lets until() poll for one.
        return d == null ? null : d.findViewById(id);
    }

    @Test
    public void nicknamePhoneAndDescriptionPagesSaveAndShow() {
        MainActivity main = main();
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_nav_head);
        PersonalInfoActivity info = follow(main, PersonalInfoActivity.class);
        Intent toInfo = started;

        AppTest.click(info.getWindow().getDecorView(), R.id.ll_my_nickname);
        Activity page = follow(info, SetNickNameActivity.class);
        setPage(page, R.id.edt_name, "小林");
        AppTest.until(page::isFinishing);
        assertEquals("小林", text(info, R.id.tv_my_nickname));

        AppTest.click(info.getWindow().getDecorView(), R.id.ll_telephone);
        page = follow(info, SetContactPhoneActivity.class);
        // Ten digits are refused with a toast, and the page stays open.
        setPage(page, R.id.edt_name, "1380013800");
        assertEquals("请输入正确的联系电话", toast());
        assertFalse(page.isFinishing());
        // Eleven digits are accepted, and the page closes once the backend has the number.
        setPage(page, R.id.edt_name, "13800138000");
        AppTest.until(page::isFinishing);
        assertEquals("13800138000", text(info, R.id.tv_telephone));

        AppTest.click(info.getWindow().getDecorView(), R.id.ll_description);
        page = follow(info, SetDescriptionActivity.class);
        setPage(page, R.id.et_name, "量房十年");
        AppTest.until(page::isFinishing);
        assertEquals("量房十年", text(info, R.id.tv_description));

        // back: the left menu shows the new nickname
        AppTest.click(info.getWindow().getDecorView(), R.id.rl_top_left);
        // Main refreshes the left menu when the result comes back.
        shadowOf(main).receiveResult(toInfo, shadowOf(info).getResultCode(), null);
        assertEquals("小林", text(main, R.id.tv_account));

        // saved on the backend: a new login stores the profile and personal info shows it
        main = relogin(phone, "123456");
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_nav_head);
        info = follow(main, PersonalInfoActivity.class);
        assertEquals("小林", text(info, R.id.tv_my_nickname));
        assertEquals("13800138000", text(info, R.id.tv_telephone));
        assertEquals("量房十年", text(info, R.id.tv_description));
    }

    @Test
    public void sexAndBirthdayPickersSaveAndShow() {
        MainActivity main = main();
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_nav_head);
        PersonalInfoActivity info = follow(main, PersonalInfoActivity.class);
        // A new user's sex shows 未知.
        assertEquals("未知", text(info, R.id.tv_sex));

        AppTest.click(info.getWindow().getDecorView(), R.id.ll_sex);
        // Wheel value 1 is shown as 女.
        pick(1);
        AppTest.until(() -> "女".equals(text(info, R.id.tv_sex)));
        assertEquals("修改成功", toast());

        AppTest.click(info.getWindow().getDecorView(), R.id.ll_birthday);
        // Year, month and day wheels. (1990, 2, 28) shows as "1990-02-28".
        pick(1990, 2, 28);
        AppTest.until(() -> "1990-02-28".equals(text(info, R.id.tv_birthday)));

        main = relogin(phone, "123456");
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_nav_head);
        PersonalInfoActivity again = follow(main, PersonalInfoActivity.class);
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("1990-02-28", text(again, R.id.tv_birthday));
    }

    /** A photo of w×h pixels, as the camera or the album would leave it. */
    static File photo(File file, int w, int h) throws IOException {
        file.getParentFile().mkdirs();
        // A black image. Only its size matters to the checks.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The stored avatar once it changed: served by the OSS stand-in, scaled down from w pixels wide. */
    static void assertNewAvatar(int w) throws IOException {
        // Polls because the upload and the save run off the main thread.
        AppTest.until(() -> !TextUtils.isEmpty(SPUtil.newInstance(RuntimeEnvironment.getApplication()).getString("headPortrait")));
        assertEquals("修改成功", toast());
        String url = SPUtil.newInstance(RuntimeEnvironment.getApplication()).getString("headPortrait");
        BufferedImage uploaded = ImageIO.read(new URL(url));
        // The uploaded picture is narrower than the original, so the app scales it down before
        // upload.
        assertTrue(uploaded.getWidth() < w);
    }

    /** The system's media scanner: a camera intent's file output goes through it (targetSdk < 30). */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromCamera() throws IOException {
        MainActivity main = main();
        // Must be registered before the camera result is handled.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PersonalInfoActivity info = photoChoice(main, R.id.tv_choose_album);
        AppTest.answer(info, Manifest.permission.WRITE_EXTERNAL_STORAGE); // the first time: allowed in Android's dialog
        assertEquals(Intent.ACTION_PICK, shadowOf(info).getNextStartedActivity().getAction());
        // Taking the grant back makes the next camera attempt ask for storage again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info = photoChoice(main, R.id.tv_take_photo);
        AppTest.answer(info, Manifest.permission.CAMERA); // storage refused: no camera
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivity().getAction());
        info = photoChoice(main, R.id.tv_take_photo);
        AppTest.answer(info, Manifest.permission.WRITE_EXTERNAL_STORAGE); // now both: the camera opens
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chose the output file. The photo is written there, as a camera would do.
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 800, 600);
        // A camera result carries no data. The photo is found at EXTRA_OUTPUT.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        assertNewAvatar(800);
    }

    /** Main's left menu → personal info → avatar → this choice. */
    static PersonalInfoActivity photoChoice(MainActivity main, int choice) {
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_nav_head);
        PersonalInfoActivity info = follow(main, PersonalInfoActivity.class);
        AppTest.click(info.getWindow().getDecorView(), R.id.ll_my_head);
        dialog(choice).performClick();
        return info;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromAlbumInSettings() throws IOException {
        MainActivity main = main();
        SettingActivity setting = settings(main);
        AppTest.click(setting.getWindow().getDecorView(), R.id.ll_my_head);
        dialog(R.id.tv_choose_album).performClick();
        AppTest.answer(setting, Manifest.permission.WRITE_EXTERNAL_STORAGE); // the first time: allowed in Android's dialog
        Intent album = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg"), 640, 480);
        // An album result carries the picked file as its data URI.
        shadowOf(setting).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNewAvatar(640);
        // the camera the first time, allowed in Android's dialog
        setting = settings(main);
        AppTest.click(setting.getWindow().getDecorView(), R.id.ll_my_head);
        dialog(R.id.tv_take_photo).performClick();
        // This time only the camera is allowed.
        AppTest.answer(setting, Manifest.permission.CAMERA);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(setting).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsNicknameDialog() {
        MainActivity main = main();
        SettingActivity setting = settings(main);
        Intent toSettings = started;
        AppTest.click(setting.getWindow().getDecorView(), R.id.ll_my_nickname);
        ((TextView) dialog(R.id.et_content)).setText("阿量");
        dialog(R.id.tv_confirm).performClick();
        AppTest.until(() -> "阿量".equals(text(setting, R.id.tv_my_nickname)));
        assertEquals("修改成功", toast());
        AppTest.click(setting.getWindow().getDecorView(), R.id.rl_top_left);
        shadowOf(main).receiveResult(toSettings, shadowOf(setting).getResultCode(), null);
        assertEquals("阿量", text(main, R.id.tv_account));
    }

    @Test
    public void changePasswordThenGuide() {
        MainActivity main = main();
        SettingActivity setting = settings(main);
        Intent toSettings = started;
        AppTest.click(setting.getWindow().getDecorView(), R.id.tv_change_password);
        ResetPasswordActivity reset = follow(setting, ResetPasswordActivity.class);
        Intent toReset = started;
        assertEquals(phone, text(reset, R.id.et_phone_number));
        // Clears earlier toasts, so the wait below cannot be met by an old "验证码已发送".
        ShadowToast.reset();
        AppTest.click(reset.getWindow().getDecorView(), R.id.tv_get_vcode);
        AppTest.until(() -> "验证码已发送".equals(toast()));
        String code = AppTest.stub("stub/sms?phone=" + phone);
        // Always a code different from the one sent.
        AppTest.type(reset, R.id.et_vcode, code.equals("111111") ? "222222" : "111111");
        AppTest.type(reset, R.id.et_password, "654321");
        AppTest.click(reset.getWindow().getDecorView(), R.id.btn_reset_password);
        AppTest.until(() -> "验证码错误".equals(toast())); // the server checks the code
        AppTest.type(reset, R.id.et_vcode, code);
        AppTest.click(reset.getWindow().getDecorView(), R.id.btn_reset_password);
        // The reset succeeded once its confirmation dialog shows.
        AppTest.until(() -> dialog(R.id.tv_confirm) != null);
        dialog(R.id.tv_confirm).performClick();
        // Confirming opens the guide. The results below then close settings and, after it, Main.
        GuideActivity guide = follow(reset, GuideActivity.class);
        shadowOf(setting).receiveResult(toReset, shadowOf(reset).getResultCode(), null);
        assertTrue(setting.isFinishing());
        shadowOf(main).receiveResult(toSettings, shadowOf(setting).getResultCode(), null);
        assertTrue(main.isFinishing());
        // the new password logs in
        assertFalse(login(guide, phone, "654321").isFinishing());
        assertEquals(phone, SPUtil.newInstance(guide).getString("phone"));
    }

    @Test
    public void skinChooserSetsHomeBackground() {
        MainActivity main = main();
        SettingActivity setting = settings(main);
        AppTest.click(setting.getWindow().getDecorView(), R.id.tv_setting_skin);
        SettingSkinActivity skin = follow(setting, SettingSkinActivity.class);
        // The skins load asynchronously. The wait is over once both cards are shown.
        AppTest.until(() -> ((LinearLayout) skin.findViewById(R.id.image_round_layout)).getChildCount() == 2);
        View use = skin.findViewById(R.id.tv_skin_use_status);
        // The use button is disabled on the skin already in use and enabled once another card is
        // selected.
        assertFalse(use.isEnabled());
        ((ViewPager) skin.findViewById(R.id.card_view_pager)).setCurrentItem(1);
        assertTrue(use.isEnabled());
        AppTest.click(skin.getWindow().getDecorView(), R.id.tv_skin_use_status);
        AppTest.until(() -> string(R.string.set_skin_success).equals(toast()));
        assertFalse(use.isEnabled());
        // back on Main, Home takes the new skin
        mainScreen.pause().resume();
        AppTest.until(() -> String.valueOf(SPUtil.newInstance(main).getString("default_skin")).endsWith("img/skin_fresh.png"));
        // and back to the standard skin, which has no picture: Home's own background again
        ((ViewPager) skin.findViewById(R.id.card_view_pager)).setCurrentItem(0);
        AppTest.click(skin.getWindow().getDecorView(), R.id.tv_skin_use_status);
        AppTest.until(() -> !use.isEnabled());
        mainScreen.pause().resume();
        // The standard skin is stored as an empty value.
        AppTest.until(() -> TextUtils.isEmpty(SPUtil.newInstance(main).getString("default_skin")));
    }

    @Test
    public void newbieTutorialInUnity() {
        MainActivity main = main();
        SettingActivity setting = settings(main);
        // Cleared, so index 0 is the first message sent after this tap.
        UnityPlayer.messages.clear();
        ZHouseApplication.getInstance().setUnityPlayerActivity(null); // as after a restore: no Unity page yet
        AppTest.click(setting.getWindow().getDecorView(), R.id.tv_newbie_guide);
        Intent toUnity = shadowOf(setting).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), toUnity.getComponent().getClassName());
        launcher = Robolectric.buildActivity(UnityPlayerActivity.class, toUnity).setup().get();
        // The third field of the first message sent must contain 10001.
        assertTrue(UnityPlayer.messages.get(0)[2].contains("10001"));
        assertTrue(setting.isFinishing());
        // Unity hands back: settings again
        launcher.onBack("");
        assertEquals(SettingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackEmptyRefusedThenSent() {
        SettingActivity setting = settings(main());
        AppTest.click(setting.getWindow().getDecorView(), R.id.tv_feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty submit is refused with a toast, and the dialog stays open.
        dialog(R.id.tv_submit).performClick();
        assertEquals(string(R.string.faceback_empty), toast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog(R.id.et_content)).setText("画图很顺手");
        dialog(R.id.tv_submit).performClick();
        AppTest.until(() -> string(R.string.faceback_success).equals(toast()));
    }

    @Test
    public void clearCache() throws IOException {
        Glide.tearDown(); // Glide's singleton outlives a test's app: let it take this one's cache
        SettingActivity setting = settings(main());
        // The cache directory holds Glide's disk-cache folder. The file goes only when the cache
        // is cleared off the main thread, hence the wait.
        File cached = new File(setting.getCacheDir(), "image_manager_disk_cache/old.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        AppTest.click(setting.getWindow().getDecorView(), R.id.tv_clean_cache);
        dialog(R.id.tv_confirm).performClick();
        assertEquals(string(R.string.clear_cache_success), toast());
        AppTest.until(() -> !cached.exists());
    }

    @Test
    public void forcedOfflineAfterAScreenClosed() {
        SettingActivity setting = settings(main());
        AppTest.click(setting.getWindow().getDecorView(), R.id.tv_change_password);
        // the password screen opens and closes again; its IM status listener stays with the SDK
        Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(setting).getNextStartedActivity()).setup().pause().stop().destroy();
        // The listener the closed screen left with the IM SDK is told the user was forced offline.
        // The app must still clear the stored user.
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline();
        AppTest.until(() -> TextUtils.isEmpty(SPUtil.newInstance(setting).getString("id")));
    }

    @Test
    public void logoutBackToGuide() throws IOException {
        MainActivity main = main();
        // Kept so the backend can be asked about it after the logout.
        String token = SPUtil.newInstance(main).getString("access_token");
        // Signing up also logged the user in to IM.
        assertFalse(TIMManager.getInstance().getLoginUser().isEmpty());
        SettingActivity setting = settings(main);
        Intent toSettings = started;
        AppTest.click(setting.getWindow().getDecorView(), R.id.tv_login_out);
        dialog(R.id.tv_confirm).performClick();
        AppTest.until(setting::isFinishing);
        follow(setting, GuideActivity.class);
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertTrue(TextUtils.isEmpty(SPUtil.newInstance(main).getString("id")));
        shadowOf(main).receiveResult(toSettings, shadowOf(setting).getResultCode(), null);
        assertTrue(main.isFinishing());
        // the backend ended the session
        HttpURLConnection call = (HttpURLConnection) new URL(AppTest.backend() + "im/getIM?access_token=" + token).openConnection();
        // After logout the backend refuses the old token with 401.
        assertEquals(401, call.getResponseCode());
    }
}
