/*
 * Resolves the device's place once per startLocation call. That method picks a fix and hands it to
 * deliver, which geocodes it and fires the callback. The fix comes either at once from the newest
 * last-known location, or later on the main thread from a single update request. The one shared
 * instance keeps its Geocoder across calls. A SecurityException or a geocoding failure ends in a
 * log line and onCity(null).
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location through Android's location service: the last known fix, or else the next fix
 * of an enabled provider, turned into province and city by the Geocoder. The callback gets
 * onProvince, then onDescription, then onCity; onCity gets null when no place could be found.
 */
public class LocationHelper {

    private static LocationHelper instance;
    /**
     * Created on the first deliver with the application context and the locale current at that
     * moment. Later calls reuse it, so a locale change after that is not picked up.
     */
    private Geocoder geocoder;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void startLocation(final Context context, final LocationCallback callback) {
        final LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp. For example, gps at 1000 ms and network
                // at 2000 ms gives the network fix; on equal times the provider listed first wins,
                // because the test is strictly greater.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                deliver(context, best, callback);
            } else if (!providers.isEmpty()) {
                // With no cached fix, only the first enabled provider is asked, and only once. The
                // listener is called on the main looper, so deliver then runs on the main thread.
                manager.requestSingleUpdate(providers.get(0), new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        deliver(context, location, callback);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            } else {
                // No provider is enabled, so no fix can come.
                callback.onCity(null);
            }
        } catch (SecurityException e) {
            LogUtils.logLongMessage("定位失败: " + e.getMessage());
            callback.onCity(null);
        }
    }

    private void deliver(Context context, Location location, LocationCallback callback) {
        Address address = null;
        try {
            if (geocoder == null) {
                geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
            }
            // At most one result is asked for; the list may be null or empty when no place
            // matches, which leaves address null.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }
        } catch (Exception e) {
            LogUtils.logLongMessage("定位失败: " + e.getMessage());
        }
        if (address == null) {
            callback.onCity(null);
            return;
        }
        callback.onProvince(address.getAdminArea());
        // getMaxAddressLineIndex is -1 when the address has no lines, which gives a null
        // description.
        callback.onDescription(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
        callback.onCity(address.getLocality());
    }

    public interface LocationCallback {
        void onProvince(String province);

        void onCity(String city);

        void onDescription(String description);
    }
}
