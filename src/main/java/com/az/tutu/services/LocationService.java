/*
 * Runs as a started background service that takes one AMap location fix every 60 seconds and
 * reports to the server whether the phone is inside a stored electronic fence. onStartCommand
 * schedules a repeating task on the single-thread scheduler. Each tick calls initAmaplocation to
 * replace the location client, then attaches a listener. That listener checks the fix with
 * RUtils.PtInPolygon against the fence list kept in PreferenceUtil and sends the result with a GET
 * request. The scheduler and the current aMapLocationClient are the shared state, and onDestroy
 * tears both down.
 */
package com.az.tutu.services;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.az.tutu.MyApplication;
import com.az.tutu.url.HttpURL;
import com.az.tutu.utils.JLogUtils;
import com.az.tutu.utils.PreferenceUtil;
import com.az.tutu.utils.RUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台定位，上传是否在电子围栏内的状态
 */

public class LocationService extends Service{
    public LocationService() {
    }
    /**
     * Replaced on every tick by initAmaplocation, which destroys the previous instance first, so
     * at most one client created here is live at a time.
     */
    AMapLocationClient aMapLocationClient;
    private double[] mPhoneLatLong = {0,0};
    /**
     * Refreshed from MyApplication.EQUIPMENTNAME each time the service receives a start command.
     */
    private String equipmentname = "";
    private List<List<LatLng>> lists = new ArrayList<>();
    private LocationManager locationManager;


    /**
     * Latitude and longitude of the latest successful fix; written only in the location callback
     * and left unchanged when a fix reports an error.
     */
    private double mLat;
    private double mLgt;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    LatLng mLatLng;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        equipmentname = MyApplication.EQUIPMENTNAME;
        /*每60秒单次定位一次*/
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // With an initial delay of 0 and a period of 60 seconds, the first tick runs at
                // once and later ones about 60, 120 and 180 seconds after start; the single-thread
                // executor keeps ticks from overlapping.
                initAmaplocation();
                // Each fresh client needs its own listener, because the client that held the
                // previous one was destroyed in initAmaplocation.
                aMapLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A nonzero error code means the fix failed: the tick ends without an
                        // upload and the previous coordinates stay in mLat and mLgt.
                        if (aMapLocation.getErrorCode() != 0) {
                            return;
                        }
                        mLat = aMapLocation.getLatitude();
                        mLgt = aMapLocation.getLongitude();
                        mLatLng = new LatLng(mLat,mLgt);
                        /*更新服务器信息*/
                        JLogUtils.i("robin","onLocationChanged: " + "PtInPolygon(mLatLng,lists)==" + RUtils.PtInPolygon(mLatLng,lists));
                        // Builds URL_UPLOADLATLNG?checkinfo=<fence result>&userid=<phone>. The
                        // fence result is PtInPolygon's answer as text, and the fence list is
                        // reloaded from preferences on every fix, so a newly saved list takes
                        // effect at the next tick.
                        String requestStr = HttpURL.URL_UPLOADLATLNG + "?" +
                                "checkinfo" + "=" +
                                RUtils.PtInPolygon(mLatLng,PreferenceUtil.getInstance(LocationService.this).loadFenceList(LocationService.this)) + "&" +
                                "userid" + "=" +
                                PreferenceUtil.getInstance(LocationService.this).getUserTel("");
                        // Both callbacks only log, so a failed upload is not retried; the next
                        // report goes out with the next tick.
                        RUtils.requestUrlwithLog(HttpRequest.HttpMethod.GET, requestStr, null, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                JLogUtils.i("robin","onSuccess: ");
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                JLogUtils.i("robin","onFailure: ");
                            }
                        });
                    }
                });
            }
        }, 0, 60,TimeUnit.SECONDS);

        return START_STICKY;
    }

    public AMapLocationClientOption mLocationOption = null;
    /**
     * Builds a one-shot, high-accuracy client: setOnceLocation(true) makes each client deliver a
     * single fix, so the 60-second scheduler, not the client, sets the reporting rate; the HTTP
     * timeout is 20 * 1000 = 20000 ms, or 20 seconds.
     */
    private void initAmaplocation() {
        if (aMapLocationClient != null) {
            // Releasing the old client before replacing it keeps each tick's client from staying
            // alive after its single fix.
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setHttpTimeOut(20 * 1000);
        aMapLocationClient.setLocationOption(mLocationOption);
        aMapLocationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        JLogUtils.i("robin","location service  -->  onDestroy: ");
        // Shutting down the scheduler first stops further ticks from creating a new client; the
        // current client is then released.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that cannot be bound.
        return null;
    }

    /**
     * Created together with the service instance, before onStartCommand runs; once shut down in
     * onDestroy it accepts no further tasks.
     */
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
}
