/*
 * Drives Main's Bluetooth rangefinder row and the video player screen under Robolectric, against
 * the backend AppTest sets up once for the class. The three Bluetooth tests start from scanning(),
 * which signs a user up, launches Main, grants coarse location, enables the shadow adapter and
 * taps the row, so one LE scan callback is registered. Each test then feeds scan results and GATT
 * events through the shadows by hand and checks the labels, toasts, the "is_success" preference
 * and the messages UnityPlayer records. The video test builds the player from an intent and moves
 * playback only by advancing the main looper's clock.
 */
package com.telnoren.zhouse.screens;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.telnoren.zhouse.AppTest;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.activity.MainActivity;
import com.telnoren.zhouse.activity.VideoPlayActivity;
import com.telnoren.zhouse.util.SPUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import static com.telnoren.zhouse.screens.StartJobsTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth rangefinder from Main's menu, and the tutorial video player (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test here; the same call also returns the backend's base URL, which
        // the video test uses to build its media path.
        AppTest.backend();
    }

    /** Main of a new user, Bluetooth on, the rangefinder row tapped: a scan under way. */
    private static MainActivity scanning() {
        // Sign-up comes first so that Main launches for a signed-in user.
        AppTest.signUp();
        MainActivity main = (MainActivity) launch();
        // The permission is granted and the adapter enabled before the tap, so the scan starts at
        // once and the scanning text can be asserted with no permission answer in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(adapter(main)).setEnabled(true);
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_bluetooth);
        assertEquals(main.getString(R.string.scanning), text(main, R.id.tv_search_desc));
        return main;
    }

    /** The adapter as Main sees it. */
    private static BluetoothAdapter adapter(Context main) {
        // The shadow of this adapter is where the tests read back the LE scan callbacks that the
        // app registered.
        return ((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aScanThatFindsNoRangefinderEndsNotFound() {
        MainActivity main = scanning();
        // Ten seconds of looper time with no result delivered must end the scan: the label reads
        // not connected, a not-found toast shows, and no LE scan callback is left registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(main.getString(R.string.not_connected), text(main, R.id.tv_search_range_finder));
        assertEquals(main.getString(R.string.bluetooth_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(adapter(main)).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aFoundRangefinderConnectsAndItsReadingGoesToUnity() {
        MainActivity main = scanning();
        // A device with another name is reported first; no GATT may be opened to it, so only the
        // name decides which device is connected.
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
        shadowOf(other).setName("Phone");
        BluetoothDevice laser = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:01");
        shadowOf(laser).setName("Mileseey S7");
        // The shadow expects exactly one registered callback here, so a second scan start would
        // break this line.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter(main)).getSingleLeScanCallback();
        scan.onLeScan(other, -70, new byte[0]);
        scan.onLeScan(laser, -50, new byte[0]);
        AppTest.settle();
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());

        // the rangefinder: a serial service with a writable and a notifying characteristic
        BluetoothGatt gatt = shadowOf(laser).getBluetoothGatts().get(0);
        // The GATT the app opened on the device gets a service built here, so discovery finds what
        // the app looks for.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic port = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        // UUID 0x2902 is Bluetooth's standard Client Characteristic Configuration descriptor,
        // which a client writes to switch notifications on.
        port.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(port);
        shadowOf(gatt).addDiscoverableService(service);
        // Lets the shadow accept notification setup on this characteristic; notifyConnection then
        // reports the link as up, so the app's callback goes on to discovery.
        shadowOf(gatt).allowCharacteristicNotification(port);
        shadowOf(gatt).notifyConnection(laser.getAddress());
        AppTest.settle();
        assertEquals(main.getString(R.string.connected), text(main, R.id.tv_search_range_finder));
        assertTrue(SPUtil.newInstance(main).getBoolean("is_success"));
        // Once the port is open, the app's last write to the device must be the two UTF-8 bytes of
        // "dt".
        assertArrayEquals("dt".getBytes(StandardCharsets.UTF_8), shadowOf(gatt).getLatestWrittenBytes());

        // Cleared so that the newest message after the change is the reading, not something sent
        // while connecting.
        UnityPlayer.messages.clear();
        // The trailing CR LF is dropped on the way: Unity gets "3.256m" as the third field, with
        // the method name as the second.
        port.setValue("3.256m\r\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, port);
        AppTest.settle();
        String[] reading = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("getBluetoothValue", reading[1]);
        assertEquals("3.256m", reading[2]);
    }

    @Test
    public void aRangefinderWhosePortWontOpenIsLeftNotConnectedAndCanBeScannedAgain() {
        MainActivity main = scanning();
        BluetoothDevice laser = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:02");
        shadowOf(laser).setName("Mileseey S7");
        shadowOf(adapter(main)).getSingleLeScanCallback().onLeScan(laser, -50, new byte[0]);
        AppTest.settle();
        // its service has nothing to write to: the port can't be opened
        BluetoothGatt gatt = shadowOf(laser).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Only a readable characteristic, with no write or notify property, so the port cannot be
        // set up after discovery.
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(laser.getAddress());
        AppTest.settle();
        assertEquals(main.getString(R.string.not_connected), text(main, R.id.tv_search_range_finder));
        assertFalse(SPUtil.newInstance(main).getBoolean("is_success"));
        // After the failure the GATT must be closed and the flag false, and a new tap must start
        // scanning again, so a failed port blocks no retry.
        assertTrue(shadowOf(gatt).isClosed());
        AppTest.click(main.getWindow().getDecorView(), R.id.rl_bluetooth);
        assertEquals(main.getString(R.string.scanning), text(main, R.id.tv_search_desc));
    }

    @Test
    public void videoPlaysPausesSeeksAndClosesAtTheEnd() {
        String url = AppTest.backend() + "video/guide_draw.mp4";
        // The shadow player only knows sources registered with it: 60000 ms duration and no
        // preparation delay, which gives the "01:00" total below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra(VideoPlayActivity.EXTRA_FILE_PATH, url).putExtra(VideoPlayActivity.EXTRA_FILE_POSITION, 1));
        VideoPlayActivity video = controller.setup().get();
        SurfaceView surface = video.findViewById(R.id.sf_video_play);
        // A Robolectric SurfaceView never creates a surface on its own, so each registered
        // callback gets surfaceCreated by hand.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        AppTest.settle();
        assertEquals("01:00", text(video, R.id.tv_video_count_time));
        // Five seconds of looper time; until() then polls until the current-time label reads
        // 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTest.until(() -> "00:05".equals(text(video, R.id.tv_video_curr_time)));

        // pause: time stands; +15 s while paused; play again goes on from there
        AppTest.click(video.getWindow().getDecorView(), R.id.iv_video_star);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused the clock stands, and the speed button jumps 15 s ahead: 5 s played + 15 s
        // = 00:20.
        AppTest.click(video.getWindow().getDecorView(), R.id.iv_video_speed);
        assertEquals("00:20", text(video, R.id.tv_video_curr_time));
        AppTest.click(video.getWindow().getDecorView(), R.id.iv_video_star);
        // Play again from 20 s; two more seconds give 00:22 and the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTest.until(() -> "00:22".equals(text(video, R.id.tv_video_curr_time)));
        assertFalse(video.isFinishing());

        // Forty more seconds take playback from 22 s past its 60 s end, and the screen finishes
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(video.isFinishing());
        // Takes the activity through the rest of its lifecycle before the test ends.
        controller.destroy();
    }
}
