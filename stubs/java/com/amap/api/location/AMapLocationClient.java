// Stand-in for AMap location (com.amap.api.location.AMapLocationClient): the vendor's location
// service is not rebuilt. startLocation answers once, on the main thread, from Android's newest last
// known fix (any provider) and the Geocoder: the city is the address's locality, or its admin area
// when it has none. Error codes: 12 no location permission, 13 no fix, 14 no address for the fix.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Posted, so a listener set after this call still gets the answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            AMapLocation result = locate();
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        });
    }

    private AMapLocation locate() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(12, null);
        }
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getAllProviders()) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, null);
        }
        if (fix == null) {
            return new AMapLocation(13, null);
        }
        try {
            List<Address> addresses = Geocoder.isPresent()
                    ? new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1) : null;
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                if (city != null) {
                    return new AMapLocation(0, city);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder service or no network: reported as no address
        }
        return new AMapLocation(14, null);
    }
}
