/*
 * Drives report submission end to end against a BackendServer. It covers sign-in through
 * LoginActivity, the checks that block sending, a photo taken from the album or camera and then
 * cropped, and the messages for a refused or unreachable backend. Each test starts a fresh server
 * and points HttpURL.URL_UPBACK at it before any screen is built. server.feedbacks holds one map
 * of form fields per report the backend received.
 */
package com.az.tutu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.az.tutu.Await;
import com.az.tutu.R;
import com.az.tutu.url.HttpURL;
import com.az.tutu.utils.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitTest {

    /**
     * Stored as the user's phone number and expected back as UserId.
     */
    private static final String TEL = "13800000000";
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0);
        HttpURL.URL_UPBACK = server.url() + "UploadFile/SubmitUserFeedback";
    }

    /**
     * Stops the server this test started, so every test talks to its own.
     */
    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Storing the number before launch makes the report screen treat the user as signed in.
     */
    private static ReportBikeNewActivity signedIn() {
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setUserTel(TEL);
        return ReportScreenTest.launch();
    }

    /**
     * Passing 0 for problem leaves no problem picked, to exercise the check that blocks sending.
     * The device number is set even when it is empty.
     */
    private static void fillAndSubmit(Activity report, int problem, String deviceNo) {
        if (problem != 0) {
            report.findViewById(problem).performClick();
        }
        ((EditText) report.findViewById(R.id.ed_pzh_gool_report)).setText(deviceNo);
        report.findViewById(R.id.tv_commint_gool_report).performClick();
    }

    @Test
    public void signInThenReportReachesTheBackend() throws Exception {
        ReportBikeNewActivity report = ReportScreenTest.launch();
        // No number is stored yet, so submitting shows the not-signed-in toast, finishes the
        // report screen and opens LoginActivity instead of sending.
        fillAndSubmit(report, R.id.tv_problem_report2, "8800123");
        assertEquals("您未登录，请先登录在提交！", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        Intent toLogin = shadowOf(report).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // An empty number only shows a toast and keeps the login screen open.
        login.findViewById(R.id.btn_login_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.ed_tel_login)).setText(TEL);
        login.findViewById(R.id.btn_login_login).performClick();
        assertTrue(login.isFinishing());
        // A valid number is saved, and login hands over to a new report screen that now finds the
        // user signed in.
        Intent reopened = shadowOf(login).getNextStartedActivity();
        assertEquals(ReportBikeNewActivity.class.getName(), reopened.getComponent().getClassName());

        report = Robolectric.buildActivity(ReportBikeNewActivity.class, reopened).setup().get();
        ((EditText) report.findViewById(R.id.ed_content_gool_report)).setText("锁坏了");
        fillAndSubmit(report, R.id.tv_problem_report2, "8800123");
        // The request completes on another thread, and Await idles the main looper until its
        // success handling finishes the screen.
        Await.until(report::isFinishing);
        // The backend received exactly one report. UserId is the stored number and file is empty
        // because no photo was picked. title is the second label's text, and content and deviceNo
        // are the typed fields.
        assertEquals("[{UserId=" + TEL + ", file=, title=加装私锁, content=锁坏了, deviceNo=8800123}]",
                server.feedbacks.toString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Success also clears the device number field.
        assertEquals("", ((EditText) report.findViewById(R.id.ed_pzh_gool_report)).getText().toString());
    }

    @Test
    public void noProblemOrNoDeviceNumberSendsNothing() throws Exception {
        ReportBikeNewActivity report = signedIn();
        fillAndSubmit(report, 0, "8800123");
        assertEquals("要选择反馈信息和输入设备号后才可以提交", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts makes the next assertion prove that a second toast was
        // shown, not the first one again.
        ShadowToast.reset();
        fillAndSubmit(report, R.id.tv_problem_report1, "");
        assertEquals("要选择反馈信息和输入设备号后才可以提交", ShadowToast.getTextOfLatestToast());
        // Gives a request, had one been sent, time to reach the server before checking that it got
        // none.
        Thread.sleep(200);
        assertTrue(server.feedbacks.isEmpty());
        assertFalse(report.isFinishing());
    }

    /**
     * The phone's media provider, which Robolectric lacks: for an app that targets API 22, Android
     * has it scan the camera's output file before the camera opens.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers every call with a fixed media content URI under EXTRA_STREAM. The other
            // operations return empty results and change nothing.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoFromAlbumOrCameraIsCroppedShownSavedAndSent() throws Exception {
        // Registers MediaProvider under MediaStore's authority, so calls addressed to the media
        // provider reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ReportBikeNewActivity report = signedIn();
        report.findViewById(R.id.img_photo_bikeimg_report).performClick();
        // Item 1 of the photo dialog is the camera; item 0 is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no intent data. The screen then asks to crop image.jpg in
        // external storage.
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")),
                shadowOf(report).getNextStartedActivityForResult().intent.getData());

        report.findViewById(R.id.img_photo_bikeimg_report).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult album = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // An album result carries the picked URI as its data, and the crop request is for that
        // same URI.
        shadowOf(report).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop returns its bitmap in the "data" extra. assertSame proves the screen shows that
        // very bitmap.
        shadowOf(report).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        ImageView photo = report.findViewById(R.id.img_photo_bikeimg_report);
        assertSame(cropped, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        fillAndSubmit(report, R.id.tv_problem_report4, "8800123");
        Await.until(report::isFinishing);
        // Leaving out image.jpg counts only the photo saved at submit time; there must be exactly
        // one such non-empty file.
        File[] saved = Environment.getExternalStorageDirectory().listFiles(f -> !f.getName().equals("image.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The backend records the uploaded file as its size in the "file" field, so equal sizes
        // show that the saved photo is what was sent.
        assertEquals(String.valueOf(saved[0].length()), server.feedbacks.get(0).get("file"));
    }

    @Test
    public void refusedOrUnsentReportShowsWhyAndKeepsTheScreen() throws Exception {
        // A loopback server on a free port whose replies this test scripts, used instead of
        // BackendServer.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger replies = new AtomicInteger();
        refusing.createContext("/", exchange -> {
            if (replies.getAndIncrement() == 0) { // the first reply has no body
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            // Every later reply is a 200 with a JSON body whose Message the screen shows as a
            // toast.
            byte[] body = "{\"Message\":\"设备号不存在\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        HttpURL.URL_UPBACK = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
        ReportBikeNewActivity report = signedIn();
        fillAndSubmit(report, R.id.tv_problem_report3, "1");
        // Waits only until the empty reply has been served. What the screen does with it is not
        // asserted, only that the next submit still works.
        Await.until(() -> replies.get() == 1);
        fillAndSubmit(report, R.id.tv_problem_report3, "1");
        Await.until(() -> "设备号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal keeps the screen open, so the report can be corrected and sent again.
        assertFalse(report.isFinishing());

        // With the server stopped the connection fails; the screen shows the network error toast
        // and stays open.
        refusing.stop(0);
        fillAndSubmit(report, R.id.tv_problem_report3, "1");
        Await.until(() -> "提交失败请检查网络后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
    }
}
