package com.telnoren.zhouse.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A one-shot locator: it asks one provider for a fix, broadcasts LOCATION_ACTION once and stops
 * itself, either on the first fix or after the timeout.
 */
public class LocationService extends Service implements LocationListener {
    public static final String LOCATION_ACTION = "com.zbjsaas.service.LOCATION_ACTION";
    public final static String TAG = LocationService.class.getSimpleName();
    public final static String ADDRESS = LocationService.class.getName() + ".ADDRESS";

    private LocationManager locationManager;
    private boolean isTimeout = true;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        List<String> permissionsList = new ArrayList<>();
        // From Android M on, updates are requested only when both location permissions are
        // granted; otherwise only the timeout below fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissionsList.size() == 0) {
                // The network provider is preferred; GPS is used only when no network provider
                // exists, and never both at once.
                if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
                    //最小时间间隔 0毫秒  最小距离 0米
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                } else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                }
            }
        } else {
            if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
                //最小时间间隔 0毫秒  最小距离 0米
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            } else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            }
        }

        // The Handler uses the looper of the calling thread, which is the main thread for
        // onStartCommand. After 3000 ms without a fix, LOCATION_ACTION goes out without the
        // ADDRESS extra, so receivers must read a missing address as failure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isTimeout) {
                    Intent intent = new Intent();
                    intent.setAction(LOCATION_ACTION);
                    sendBroadcast(intent);
                    locationManager.removeUpdates(LocationService.this);
                    LocationService.this.stopSelf();
                }
            }
        }, 3000);
        // The service is not recreated if the process is killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {

        return super.stopService(name);
    }

    /**
     * Called when the location has changed.
     * <p/>
     * <p>
     * There are no restrictions on the use of the supplied Location object.
     *
     * @param location The new location, as a Location object.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Cleared so the pending timer neither sends a second broadcast nor stops the service
        // again.
        isTimeout = false;
        String address = getAddress(location);
        Intent intent = new Intent();
        intent.setAction(LOCATION_ACTION);
        intent.putExtra(ADDRESS, address);
        //地址只发给本应用
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // Updates end after the first fix, so the zero interval and distance only mean the
        // earliest fix is taken.
        locationManager.removeUpdates(this);
        this.stopSelf();
    }

    /**
     * Called when the provider is disabled by the user. If requestLocationUpdates
     * is called on an already disabled provider, this method is called
     * immediately.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Called when the provider is enabled by the user.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Called when the provider status changes. This method is called when
     * a provider is unable to fetch a location or if the provider has recently
     * become available after a period of unavailability.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     * @param status   {@link android.location.LocationProvider#OUT_OF_SERVICE} if the
     *                 provider is out of service, and this is not expected to change in the
     *                 near future; {@link android.location.LocationProvider#TEMPORARILY_UNAVAILABLE} if
     *                 the provider is temporarily unavailable but is expected to be available
     *                 shortly; and {@link android.location.LocationProvider#AVAILABLE} if the
     *                 provider is currently available.
     * @param extras   an optional Bundle which will contain provider specific
     *                 status variables.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    private String getAddress(Location location) {

        // Null for no location; an empty string when geocoding fails or finds nothing.
        if (location == null) {
            return null;
        }
        String townAddr = "";
        // 纬度
        double latitude = location.getLatitude();
        // 经度
        double longitude = location.getLongitude();
        Geocoder geocoder = new Geocoder(LocationService.this);
        String addr = "纬度：" + latitude + "经度：" + longitude;
        Log.e(TAG, addr);
        try {
            // 寻找地址
            List<Address> addressList = geocoder.getFromLocation(latitude,
                    longitude, 1);
            // 地址详情封装
            StringBuilder addressBuilder = new StringBuilder();
            // Only the first match is used; parts are joined with no separator and empty parts are
            // dropped, giving province, city, district and street run together.
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                String thoroughfare = "";
                if (!TextUtils.isEmpty(address.getThoroughfare())) {
                    thoroughfare = address.getThoroughfare();
                }
                // 顺次输入省、城市、地区、地址
                addressBuilder.append(TextUtils.isEmpty(address.getAdminArea()) ? "" : address.getAdminArea()).append(
                        "");
                addressBuilder.append(TextUtils.isEmpty(address.getLocality()) ? "" : address.getLocality()).append("");
                addressBuilder.append(TextUtils.isEmpty(address.getSubLocality()) ? "" : address.getSubLocality())
                        .append("");
                addressBuilder.append(thoroughfare);
                townAddr = addressBuilder.toString();
                Log.e(TAG, townAddr);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return townAddr;
    }
}
