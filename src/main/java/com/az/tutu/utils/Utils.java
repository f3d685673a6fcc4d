/*
 * Saves a bitmap as a full-quality JPEG, creating the target directory first. It returns the
 * file's absolute path, or null when writing fails.
 */
package com.az.tutu.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * 把图片以 JPEG 存到 path 目录下名为 photoName 的文件
     *
     * @return 文件路径，保存失败时为 null
     */
    public static String savePhoto(Bitmap photo, String path, String photoName) {
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(dir, photoName);
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
