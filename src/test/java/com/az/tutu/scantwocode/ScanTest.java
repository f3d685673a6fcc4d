/*
 * Exercises scanning from the report screen. It taps scan, builds the CaptureActivity that was
 * started for a result, and feeds its camera a blank frame and then one bearing a QR code. The
 * capture result is handed back to the report screen, and the device number field is read. The
 * scanned text's m query parameter becomes the device number; without it the field gets a prompt
 * to type it in.
 */
package com.az.tutu.scantwocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.EditText;

import com.az.tutu.R;
import com.az.tutu.activity.ReportBikeNewActivity;
import com.az.tutu.activity.ReportScreenTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** An NV21 preview frame, white, with the QR code of text in it unless text is null. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 holds a full-size luma plane followed by half as many chroma bytes, hence
        // width*height*3/2. For 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // A luma of 255 is white. CaptureActivity reads only the luma plane, so the chroma bytes'
        // value does not matter.
        Arrays.fill(nv21, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // Draws the 300x300 code with its top left at x 170, y 90, dark modules as 0.
                    // The preview must be at least 470 wide and 390 high, or the index runs past
                    // its row or past the array.
                    nv21[(y + 90) * size.width + x + 170] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return nv21;
    }

    /** Taps scan on the report screen, shows the camera a blank frame, then the code, and hands back what it read. */
    private static String scan(String code) throws Exception {
        ReportBikeNewActivity report = ReportScreenTest.launch();
        report.findViewById(R.id.img_scan_code_report_report).performClick();
        IntentForResult scan = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The field is private, so it is read by reflection to reach the camera CaptureActivity
        // opened in onResume.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame with no code must leave the scanner open, proving that it keeps waiting.
        shadowOf(camera).invokePreviewCallback(frame(size, null));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(size, code));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Hands CaptureActivity's result intent to the report screen as if the system had returned
        // it.
        shadowOf(report).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        return ((EditText) report.findViewById(R.id.ed_pzh_gool_report)).getText().toString();
    }

    @Test
    public void scannedCodeFillsTheDeviceNumber() throws Exception {
        assertEquals("8800123", scan("http://x/?m=8800123"));
    }

    @Test
    public void codeWithoutDeviceNumberAsksForManualEntry() throws Exception {
        assertEquals("无法获取设备号，请手动输入", scan("http://x/?n=8800123"));
    }
}
