/* Stand-in for the AMap location SDK's position (see AMapLocationClient). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }
}
