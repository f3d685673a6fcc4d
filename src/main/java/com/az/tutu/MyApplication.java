/*
 * Starts LocationService once, when the application object is created and before any screen, and
 * keeps the device model in a static field.
 */
package com.az.tutu;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.az.tutu.services.LocationService;

public class MyApplication extends Application {

    /** 设备名称 */
    public static String EQUIPMENTNAME = Build.MODEL;

    @Override
    public void onCreate() {
        super.onCreate();
        // 后台上传是否在电子围栏内
        startService(new Intent(this, LocationService.class));
    }
}
