/*
 * Shows the camera preview full screen and tries to decode a QR code from every preview frame. At
 * the first success it finishes with the decoded text as its result. The camera is opened in
 * onResume and released in onPause. surfaceCreated attaches the preview surface to the camera
 * field, so it uses the camera that onResume opened.
 */
package com.az.tutu.scantwocode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：识别出的内容以 extra "result" 返回
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback,
        SurfaceHolder.Callback {

    private Camera camera;
    /**
     * One reader is reused for every frame.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is detached before stopping and releasing, so no frame reaches
        // onPreviewFrame for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Wraps the whole frame's luma from its top left corner, not mirrored. Preview frames
        // start with their full-size luma plane, so the chroma bytes after it are never read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
                size.height, 0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException, caught below, whenever this frame holds no readable
            // code.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Removing the callback at once stops later frames from decoding again and setting a
            // second result after finish().
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
