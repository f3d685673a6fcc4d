/*
 * Tests the service that MyApplication starts. It reads the stored fence and phone number, takes
 * the phone's last known position and reports to the backend whether that position lies inside a
 * fence. A failed location request, or one answered after the service is destroyed, sends nothing.
 * Each run builds the service from the intent the application recorded, and reportAt also checks
 * that destroying the service shuts down its scheduler.
 */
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

    private BackendServer server;
    private Intent started;

    @Before
    public void startBackendAndFence() throws Exception {
        server = new BackendServer(0);
        HttpURL.URL_UPLOADLATLNG = server.url() + "EleFence/CheckEleFence";
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.getInstance(app).setUserTel(TEL);
        // Writes the fence JSON straight into the same preferences file PreferenceUtil uses, and
        // commit() stores it before the service reads it. The one square spans latitude 30 to 31
        // and longitude 120 to 121.
        app.getSharedPreferences("tutu", Context.MODE_PRIVATE).edit().putString(PreferenceUtil.KEY_FENCE_LIST,
                "[[[30, 120], [30, 121], [31, 121], [31, 120]]]").commit();
        // The intent the application recorded at startup; each run builds the service from it.
        started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Makes lat, lng the phone's last known position. */
    private static void placePhone(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Sets the last known GPS location on Robolectric's LocationManager.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Puts the phone at lat, lng, runs the service the application started and waits for the backend to hear it. */
    private void reportAt(double lat, double lng, String expected) throws Exception {
        placePhone(lat, lng);
        // Cleared so that the wait below cannot pass on a status left by an earlier run.
        server.fenceStatus.clear();
        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Await.until(() -> expected.equals(server.fenceStatus.get(TEL)));
        service.destroy();
        assertTrue(service.get().scheduler.isShutdown());
    }

    @Test
    public void startedServiceReportsWhetherThePhoneIsInsideAFence() throws Exception {
        // 30.5, 120.5 lies inside the square; 32, 120.5 lies north of it.
        reportAt(30.5, 120.5, "true");
        reportAt(32, 120.5, "false");
    }

    /** The empty task waits for the scheduled run to ask for its fix; idle() delivers the fix. */
    @Test
    public void failedFixOrFixAfterTheServiceStoppedUploadsNothing() throws Exception {
        // No position has been placed yet, so this run's location request fails.
        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        service.get().scheduler.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();

        placePhone(30.5, 120.5);
        service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        service.get().scheduler.submit(() -> { }).get();
        // Destroying before idle() means the location is delivered only after the service has
        // stopped.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives an upload, had one started, time to reach the backend before checking that it
        // heard nothing.
        Thread.sleep(500);
        assertTrue(server.fenceStatus.isEmpty());
    }
}
