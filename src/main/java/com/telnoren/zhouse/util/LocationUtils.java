/*
 * Holds one shared LocationManager and returns the newest cached fix across the enabled providers;
 * it never requests a new fix.
 */
package com.telnoren.zhouse.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 定位工具：取系统最近一次的定位结果
 */
public class LocationUtils {

    private static LocationUtils instance;
    private final LocationManager locationManager;

    private LocationUtils(Context context) {
        // Takes the application context, so the stored manager does not hold the caller's
        // activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * 各定位方式中最新的一次定位，没有则返回null；无定位权限时抛出SecurityException
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        Location best = null;
        // getProviders(true) lists only the providers that are currently enabled.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the latest getTime. With fixes at times 1000 and 2500, the 2500
            // one wins regardless of accuracy.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
