package com.telnoren.zhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run as the host runs the app (README: Start): starts the backend stand-in, points
 * the app's API setting at it, launches the manifest's launcher activity, follows the activity
 * it opens, prints that screen's visible texts and saves a picture of it as target/start.png.
 * Run it with: mvn -q test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        // Started first so the API address is set before the launcher touches the app's API
        // client.
        System.out.println("backend stand-in: " + TestBackend.start());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Runs the launcher's posted work, including the start of the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher: " + launcher.getClass().getName());
        // The launcher must have started another activity by now. Otherwise next is null.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // visible() attaches the window, so the decor view gets laid out and has a size to draw.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("opened: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // createBitmap refuses a zero width or height. An unmeasured view therefore gives a 1×1
        // picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component. The cast is unchecked because Class.forName
        // returns Class<?>.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
