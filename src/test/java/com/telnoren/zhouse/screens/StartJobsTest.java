/*
 * Robolectric tests that walk the app's way in: the launcher, the guide carousel, registering,
 * logging in, leaving with two back presses and being forced offline. launch() builds the launcher
 * activity from the package's own launch intent, and follow() builds whichever screen an activity
 * started last, keeping its controller in the static last. The tests type into screens and await
 * asynchronous results through AppTest, and they read the SMS code the backend sent from a stub
 * endpoint. Each test after the first launch chains follow() from the screen that started the next
 * one.
 */
package com.telnoren.zhouse.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.GuideActivity;
import com.telnoren.zhouse.activity.LoginActivity;
import com.telnoren.zhouse.activity.MainActivity;
import com.telnoren.zhouse.activity.RegisterActivity;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the way in: launcher, guide, register, log in, back twice, forced offline (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Runs once, before any test of the class, because the backend is shared by all of them.
     */
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /** The launcher as the host starts it; returns the screen it opens, set up. */
    static Activity launch() {
        // The intent comes from the package manager, so the launcher is whatever the manifest
        // declares, started the way the host would start it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the launcher through create, start and resume, during which it starts the
        // next screen.
        Activity launcher = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        // The launcher itself is not returned; the test gets the screen it opened.
        return follow(launcher);
    }

    /** The controller of the activity follow() set up last (to pause and resume it). */
    static ActivityController<?> last;

    /** Sets up the activity the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        // The shadow hands out each started intent once, so call follow() once per start; when
        // nothing was started this is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The cast is unchecked, so a screen of another type than the caller expects fails
            // only at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // Overwrites last, so it always holds the screen set up most recently.
            last = Robolectric.buildActivity(type, next).setup();
            T activity = (T) last.get();
            // Lets the work the new screen posted while starting run before the test looks at it.
            AppTest.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensGuideWithNoUserAndMainWithOne() {
        // With no stored user the launcher opens the guide; the signUp in between is what turns
        // the second launch to Main.
        assertTrue(launch() instanceof GuideActivity);
        AppTest.signUp();
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void guideCarouselDescriptionFollowsThePicture() {
        GuideActivity guide = (GuideActivity) launch();
        int[] desc = {R.string.guide_desc_1, R.string.guide_desc_2, R.string.guide_desc_3, R.string.guide_desc_4};
        ViewPager pager = findPager(guide.getWindow().getDecorView());
        // The pager's item index can pass the four descriptions, so it is taken modulo 4: item 9
        // gives description 1.
        int shown = pager.getCurrentItem() % 4;
        assertEquals(guide.getString(desc[shown]), text(guide, R.id.tv_desc));
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // Moving on one page wraps from the fourth description back to the first: shown 3 gives (3
        // + 1) % 4 = 0.
        assertEquals(guide.getString(desc[(shown + 1) % 4]), text(guide, R.id.tv_desc));
    }

    @Test
    public void registerSendsCodeCreatesAccountLogsIntoImAndOpensMain() {
        GuideActivity guide = (GuideActivity) launch();
        guide.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = follow(guide);
        // A register screen opened from the guide carries is_guide set to true.
        assertTrue(register.getIntent().getBooleanExtra("is_guide", false));
        String phone = AppTest.newPhone();
        AppTest.type(register, R.id.et_phone_number, phone);
        register.findViewById(R.id.tv_get_vcode).performClick();
        // Waits until the stub endpoint has a code for this phone, then types that code in.
        AppTest.until(() -> AppTest.stub("stub/sms?phone=" + phone) != null);
        AppTest.type(register, R.id.et_vcode, AppTest.stub("stub/sms?phone=" + phone));
        AppTest.type(register, R.id.et_password, "123456");
        register.findViewById(R.id.btn_register).performClick();
        AppTest.until(register::isFinishing);

        SPUtil sp = SPUtil.newInstance(register);
        assertEquals(phone, sp.getString("phone"));
        assertFalse(sp.getString("access_token").isEmpty());
        // The IM login name is the stored id with the prefix: id 42 gives zhouse_42.
        assertEquals("zhouse_" + sp.getString("id"), TIMManager.getInstance().getLoginUser());
        toMain(guide, register);
    }

    /** Hands the finished screen's result to the guide, which opens Main. */
    private static MainActivity toMain(GuideActivity guide, Activity finished) {
        // Feeds the finished screen's result code back to the guide as its activity result; the
        // guide must then finish and start Main.
        shadowOf(guide).receiveResult(new Intent(guide, finished.getClass()), shadowOf(finished).getResultCode(), null);
        assertTrue(guide.isFinishing());
        return follow(guide);
    }

    @Test
    public void registerRefusesARegisteredPhoneAndAWrongCode() {
        // The phone stays registered on the server; clearing the local user only makes the
        // launcher show the guide again.
        String taken = AppTest.signUp();
        ZHouseApplication.clearUserInfo(RuntimeEnvironment.getApplication());
        GuideActivity guide = (GuideActivity) launch();
        guide.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = follow(guide);
        AppTest.type(register, R.id.et_phone_number, taken);
        register.findViewById(R.id.tv_get_vcode).performClick();
        AppTest.until(() -> register.getString(R.string.phone_registered).equals(ShadowToast.getTextOfLatestToast()));

        String phone = AppTest.newPhone();
        AppTest.type(register, R.id.et_phone_number, phone);
        register.findViewById(R.id.tv_get_vcode).performClick();
        // The mess_send toast shows the code went out, so the stub now holds the real code.
        AppTest.until(() -> register.getString(R.string.mess_send).equals(ShadowToast.getTextOfLatestToast()));
        String code = AppTest.stub("stub/sms?phone=" + phone);
        // Types whichever of the two fixed codes differs from the real one, so the code is always
        // wrong.
        AppTest.type(register, R.id.et_vcode, code.equals("123456") ? "654321" : "123456");
        AppTest.type(register, R.id.et_password, "123456");
        register.findViewById(R.id.btn_register).performClick();
        AppTest.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())); // the server checks the code
        assertFalse(register.isFinishing());
        assertEquals("", SPUtil.newInstance(register).getString("id"));
    }

    @Test
    public void logInRefusesAWrongPasswordAndOpensMainWithTheRightOne() {
        String phone = AppTest.signUp();
        // Saves a nickname on the server with a blocking call while the user is still logged in,
        // so Main can show it after the later login.
        ApiClient.requestService.saveUserExtend(NetworkUtils.getRequestBody("{\"nickname\":\"小周\"}")).toBlocking().first();
        ZHouseApplication.clearUserInfo(RuntimeEnvironment.getApplication());
        GuideActivity guide = (GuideActivity) launch();
        guide.findViewById(R.id.tv_login).performClick();
        LoginActivity login = follow(guide);
        AppTest.type(login, R.id.et_phone_number, phone);
        // The password signUp sets is 123456, as the later successful login shows, so this one is
        // refused.
        AppTest.type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        AppTest.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        AppTest.type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        AppTest.until(login::isFinishing);
        MainActivity main = toMain(guide, login);
        assertEquals("小周", text(main, R.id.tv_account));
    }

    @Test
    public void backTwiceLeavesTheAppAndUnity() {
        AppTest.signUp();
        MainActivity main = (MainActivity) launch();
        main.onBackPressed();
        // The first back press only warns with a toast; the screen stays open.
        assertEquals(main.getString(R.string.confirm_logout_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The second press finishes Main and also sets the flag for leaving Unity.
        assertTrue(ZHouseApplication.getInstance().isExitUnity());
    }

    @Test
    public void forcedOfflineShowsDialogClearsUserAndOpensGuide() {
        AppTest.signUp();
        MainActivity main = (MainActivity) launch();
        // Calls the status listener the app registered with the IM SDK, as a kick from another
        // device would.
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline();
        AppTest.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.kick_logout), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The dialog cannot be cancelled, so only its confirm button leads on.
        assertFalse(shadowOf(dialog).isCancelable());
        // The user is already cleared before confirm is pressed.
        assertEquals("", SPUtil.newInstance(main).getString("id"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts the guide and sets the application's exit flag.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ZHouseApplication.getInstance().isExit());
    }

    /**
     * Searches depth first in child order and returns the first ViewPager found, or null when the
     * tree has none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
