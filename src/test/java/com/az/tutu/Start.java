/*
 * Boots the app under Robolectric against a BackendServer. It points both HttpURL endpoints at
 * that server, runs the service the Application asked to start, opens the launcher activity and
 * prints the texts on its screen. The URLs are set before the service and the screen exist, so
 * their requests go to that server.
 */
package com.az.tutu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.az.tutu.url.HttpURL;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric hosts the app as Android would. `mvn -B test -Dtest=Start`
 * (-Dbackend.port=N picks the stand-in backend's port). It prints what the launcher screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dbackend.port the port argument is 0.
        BackendServer server = new BackendServer(Integer.getInteger("backend.port", 0));
        HttpURL.URL_UPBACK = server.url() + "UploadFile/SubmitUserFeedback";
        HttpURL.URL_UPLOADLATLNG = server.url() + "EleFence/CheckEleFence";
        System.out.println("backend: " + server.url());

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records startService calls instead of running them. The service
        // MyApplication.onCreate asked for is therefore built here from its recorded class name
        // and started by hand.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                .asSubclass(Service.class), service).create().startCommand(0, 1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start and resume, so the returned activity has its views
        // inflated.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    /**
     * Walks the view tree depth first. An empty TextView, such as an unfilled EditText, prints its
     * hint in brackets instead of its text.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
