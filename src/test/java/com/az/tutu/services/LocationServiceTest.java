package com.az.tutu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.az.tutu.Await;
import com.az.tutu.url.HttpURL;
import com.az.tutu.utils.PreferenceUtil;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private static final String TEL = "13800000000";

    /** Puts the phone at lat, lng, runs the service the application started and waits for the backend to hear it. */
    private static void reportAt(double lat, double lng, Intent started, BackendServer server, String expected)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        server.fenceStatus.clear();
        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Await.until(() -> expected.equals(server.fenceStatus.get(TEL)));
        service.destroy();
        assertTrue(service.get().scheduler.isShutdown());
    }

    private BackendServer server;
    private Intent started;

    @Before
    public void startBackendAndFence() throws Exception {
        server = new BackendServer(0);
        HttpURL.URL_UPLOADLATLNG = server.url() + "EleFence/CheckEleFence";
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.getInstance(app).setUserTel(TEL);
        app.getSharedPreferences("tutu", Context.MODE_PRIVATE).edit().putString(PreferenceUtil.KEY_FENCE_LIST,
                "[[[30, 120], [30, 121], [31, 121], [31, 120]]]").commit();
        started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void startedServiceReportsWhetherThePhoneIsInsideAFence() throws Exception {
        reportAt(30.5, 120.5, started, server, "true");
        reportAt(32, 120.5, started, server, "false");
    }

    /** The empty task waits for the scheduled run to ask for its fix; idle() delivers the fix. */
    @Test
    public void failedFixOrFixAfterTheServiceStoppedUploadsNothing() throws Exception {
        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        service.get().scheduler.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(120.5);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        service.get().scheduler.submit(() -> { }).get();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(server.fenceStatus.isEmpty());
    }
}
