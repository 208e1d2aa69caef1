/*
 * Wraps BLE scanning and a single GATT connection, and reports events to an IACSUtilityCallback
 * through a main-looper Handler. enumAllPorts scans and reports each new address once through
 * didFoundPort, then stops after the given seconds and calls didFinishedEnumPorts. openPort
 * connects. The connection callback starts service discovery, and onServicesDiscovered picks the
 * first writable and first notifying characteristic and enables notifications, after which
 * didOpenPort is reported. writePort sends bytes to the chosen characteristic, incoming
 * notifications arrive through didPackageReceived, and closePort or a remote disconnect clears the
 * connection state and reports didClosePort.
 */
package com.telnoren.zhouse.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙测距仪（BLE串口）：扫描设备、打开/关闭端口、发送和接收数据，结果在主线程回调
 */
public class ACSUtility {

    /**
     * Client Characteristic Configuration descriptor UUID (0x2902) from the Bluetooth
     * specification; writing the enable value to it turns on notifications at the device.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private IACSUtilityCallback callback;
    private final BluetoothAdapter adapter;
    /**
     * Main-looper handler: scan results, GATT events and the scan timeout are all posted here, so
     * callback methods run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Addresses already reported in the current scan; the LE scan callback can fire repeatedly for
     * the same device, and this list keeps each one to a single didFoundPort.
     */
    private final List<String> foundAddresses = new ArrayList<>();
    /**
     * Results posted before stopEnum ran but handled afterwards see false here and are dropped.
     */
    private boolean isEnuming;
    /**
     * The current connection; each GATT callback compares its own gatt with this field to ignore
     * events from a connection that has since been replaced or closed.
     */
    private BluetoothGatt gatt;
    private blePort currentPort;
    private BluetoothGattCharacteristic writeCharacteristic;

    public ACSUtility(Context context, IACSUtilityCallback callback) {
        this.context = context;
        this.callback = callback;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // adapter stays null when the system has no Bluetooth manager or adapter; in that case
        // utilReadyForUse is never posted.
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter != null) {
            // Posted rather than called directly, so it runs after the constructor returns and the
            // caller has its instance.
            handler.post(callback::utilReadyForUse);
        }
    }

    /**
     * 扫描蓝牙设备，每找到一个回调didFoundPort，time秒后回调didFinishedEnumPorts
     */
    public void enumAllPorts(float time) {
        // Clearing here means a device seen in an earlier scan is reported again in this one.
        foundAddresses.clear();
        // Cancels any pending finish so a repeated call restarts the timer: enumAllPorts(5)
        // followed two seconds later by enumAllPorts(3) finishes three seconds after the second
        // call.
        handler.removeCallbacks(enumFinished);
        isEnuming = true;
        adapter.startLeScan(scanCallback);
        // time is in seconds; for example 2.5f becomes 2500 ms, and any fraction of a millisecond
        // is truncated by the cast.
        handler.postDelayed(enumFinished, (long) (time * 1000));
    }

    /**
     * 停止扫描
     */
    public void stopEnum() {
        // Removes the scheduled finish, so calling stopEnum directly produces no
        // didFinishedEnumPorts.
        handler.removeCallbacks(enumFinished);
        isEnuming = false;
        adapter.stopLeScan(scanCallback);
    }

    /**
     * Runs on the handler when the scan period ends: stops scanning first, then reports that the
     * scan has finished.
     */
    private final Runnable enumFinished = () -> {
        stopEnum();
        callback.didFinishedEnumPorts();
    };

    /**
     * Scan results arrive on a Bluetooth thread; posting moves the duplicate check and the
     * callback onto the main thread.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = (device, rssi, scanRecord) -> handler.post(() -> {
        if (isEnuming && !foundAddresses.contains(device.getAddress())) {
            foundAddresses.add(device.getAddress());
            callback.didFoundPort(new blePort(device));
        }
    });

    /**
     * 连接设备，成功后打开通知并回调didOpenPort
     */
    public void openPort(blePort port) {
        // Only one connection is held, so the previous one is disconnected and closed first, with
        // no didClosePort for it; once gatt is replaced, its late callbacks fail the gatt != g
        // check.
        if (gatt != null) {//先断开上一个连接
            gatt.disconnect();
            gatt.close();
        }
        currentPort = port;
        // autoConnect is false, so this is a direct connection attempt; progress continues in
        // gattCallback.onConnectionStateChange.
        gatt = port._device.connectGatt(context, false, gattCallback);
    }

    /**
     * 断开设备，回调didClosePort
     */
    public void closePort() {
        if (gatt == null) {
            return;
        }
        // gatt is cleared before disconnecting, so the STATE_DISCONNECTED event that follows fails
        // the identity check and didClosePort is reported only once, here.
        BluetoothGatt g = gatt;
        gatt = null;
        writeCharacteristic = null;
        g.disconnect();
        g.close();
        callback.didClosePort(currentPort);
    }

    /**
     * 发送数据到设备的可写特征
     */
    public boolean writePort(byte[] value) {
        // Returns false until onServicesDiscovered has found a writable characteristic, and again
        // after the port closes.
        if (gatt == null || writeCharacteristic == null) {
            return false;
        }
        writeCharacteristic.setValue(value);
        // The result only says whether the write was started; its outcome arrives later through
        // didPackageSended.
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Runs on the main thread; the identity check drops events from a connection that
            // openPort or closePort has already replaced.
            handler.post(() -> {
                if (gatt != g) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // The discovery result arrives in onServicesDiscovered.
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Covers both remote disconnects and failed connections: clears the connection
                    // state, closes the handle and reports didClosePort. The status value is not
                    // examined.
                    gatt = null;
                    writeCharacteristic = null;
                    g.close();
                    callback.didClosePort(currentPort);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (gatt != g) {
                    return;
                }
                // Holds the first characteristic, across all services, that supports
                // notifications.
                BluetoothGattCharacteristic notify = null;
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int properties = c.getProperties();
                        // Only the first writable characteristic found, with or without response,
                        // is kept; writeCharacteristic is reset on every close, so each new
                        // connection starts from null.
                        if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            writeCharacteristic = c;
                        }
                        if (notify == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            notify = c;
                        }
                    }
                }
                // success is used only when notification setup is skipped or fails; on the
                // descriptor path, onDescriptorWrite reports based on writeCharacteristic alone.
                boolean success = status == BluetoothGatt.GATT_SUCCESS && writeCharacteristic != null;
                // If notifications are enabled and the descriptor write starts, the method returns
                // without reporting, and didOpenPort comes later from onDescriptorWrite.
                if (notify != null && g.setCharacteristicNotification(notify, true)) {
                    BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
                    //打开通知后再回调，写描述符完成前不能发送数据
                    if (descriptor != null && descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                            && g.writeDescriptor(descriptor)) {
                        return;
                    }
                }
                // Reached when there is no notifying characteristic or any enabling step fails, so
                // the port is reported as opened without notifications.
                callback.didOpenPort(currentPort, success);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (gatt == g) {
                    // The result depends only on whether a writable characteristic was found; the
                    // descriptor write status is not consulted.
                    callback.didOpenPort(currentPort, writeCharacteristic != null);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Reports every completed characteristic write, without checking which connection it
            // came from.
            handler.post(() -> callback.didPackageSended(status == BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is read on the Bluetooth thread before posting, so the posted task
            // delivers this notification's bytes rather than whatever the characteristic holds
            // when the handler runs.
            byte[] value = characteristic.getValue();
            handler.post(() -> callback.didPackageReceived(currentPort, value));
        }
    };

    /**
     * 蓝牙端口（扫描到的设备）
     */
    public static class blePort {
        /**
         * The scanned device; openPort connects to it through connectGatt.
         */
        public BluetoothDevice _device;

        public blePort(BluetoothDevice device) {
            _device = device;
        }
    }

    /**
     * Events from ACSUtility. All of them are posted to the main thread except didClosePort from
     * closePort, which runs on the caller's thread. heartbeatDebug is not called by ACSUtility.
     */
    public interface IACSUtilityCallback {
        void utilReadyForUse();

        void didFoundPort(blePort newPort);

        void didFinishedEnumPorts();

        void didOpenPort(blePort port, Boolean bSuccess);

        void didClosePort(blePort port);

        void didPackageSended(boolean succeed);

        /**
         * Receives the bytes of an incoming notification from the given port.
         */
        void didPackageReceived(blePort port, byte[] packageToSend);

        void heartbeatDebug();
    }
}
