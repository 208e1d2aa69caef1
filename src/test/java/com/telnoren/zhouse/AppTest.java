package com.telnoren.zhouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.activity.RegisterActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in, waiting for the app's answers (they come on the
 * main looper from worker threads that run for real), and a new user signed up through the app's
 * own register screen, stored as the app stores it.
 */
public final class AppTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Added to the clock so two numbers made within the same microsecond still differ.
     */
    private static int phones;

    /** Starts the stand-in (once per JVM) and points the app at it; call from @BeforeClass. */
    public static String backend() {
        return TestBackend.start();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier done) {
        // The deadline is wall-clock time because the app's worker threads run in real time, not
        // on the paused looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so a condition already true returns without sleeping.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Gives the worker threads time to answer. Without it the loop spins and floods the
            // looper with idles.
            sleep(10);
        }
    }

    /** Lets what is under way finish: idles the main looper for a short while. */
    public static void settle() {
        // About 300 ms in 30 rounds. The last idle runs whatever was posted during the final
        // sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stand-in call (e.g. stub/sms?phone=…): its answer's data, or null when it refused. */
    public static String stub(String pathAndQuery) {
        try (Response response = HTTP.newCall(new Request.Builder().url(backend() + pathAndQuery).build()).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            // Only code 200 counts as an answer. Every other code gives null, which until() takes
            // as "not yet".
            return answer.getIntValue("code") == 200 ? answer.getString("data") : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone number no other test has used in this JVM. */
    public static String newPhone() {
        // Microseconds plus the counter, kept to eight digits and zero-padded, so the result is
        // always 11 characters. For example, a sum ending in 42 gives "13900000042".
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** Signs a new user up through the register screen as the guide opens it; returns the phone. */
    public static String signUp() {
        // The backend must be up, with zhouse.api set, before the register screen first calls the
        // API.
        backend();
        String phone = newPhone();
        Activity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("is_guide", true)).setup().get();
        type(register, R.id.et_phone_number, phone);
        register.findViewById(R.id.tv_get_vcode).performClick();
        // The code sent to the phone is read back from the backend. The send runs on a worker
        // thread, so the loop polls until it is there.
        until(() -> stub("stub/sms?phone=" + phone) != null);
        type(register, R.id.et_vcode, stub("stub/sms?phone=" + phone));
        type(register, R.id.et_password, "123456");
        register.findViewById(R.id.btn_register).performClick();
        // The register screen finishes on success, and its result code must be RESULT_OK.
        until(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        return phone;
    }

    /** Opens the screen the intent names, then turns it once: rebuilt from its saved state, as after a rotation. */
    public static <T extends Activity> T turned(Class<T> type, Intent intent) {
        // recreate() after setup() destroys the activity and builds a new one from its saved
        // instance state.
        T activity = Robolectric.buildActivity(type, intent).setup().recreate().get();
        settle();
        return activity;
    }

    /** Answers Android's permission dialog, the screen the activity opened last, as the user does: allows those named, refuses the rest. */
    public static void answer(Activity activity, String... allowed) {
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // A new int array holds 0, which is PERMISSION_GRANTED, so only the refusals need setting.
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            if (Arrays.asList(allowed).contains(asked[i])) {
                // Also granted on the application, so the activity's later permission checks see
                // it.
                shadowOf(activity.getApplication()).grantPermissions(asked[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs the activity's permission handling before the caller looks at what it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

}
