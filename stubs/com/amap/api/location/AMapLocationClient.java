/*
 * Device stand-in for the AMap location SDK's client. The real one (com.amap.api:location) needs its
 * own service process, a key and its server, and gives no position here. This one reads the phone's
 * last known position from Android's LocationManager and hands it to the listener on the main thread,
 * after startLocation has returned; with no known position it reports a failed fix (error code 1).
 * After onDestroy it reports nothing.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /**
     * The option is dropped: each startLocation gives exactly one fix, while the AMap client
     * follows the option's mode, interval and once-only setting.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) {
                    last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (listener != null) {
                    listener.onLocationChanged(last != null ? new AMapLocation(last) : new AMapLocation(1));
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
