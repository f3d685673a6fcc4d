/*
 * Static helper that starts another screen first and only then, if asked, finishes the calling
 * activity.
 */
package com.az.tutu.utils;

import android.app.Activity;
import android.content.Intent;

public class CommonUtil {

    /** 打开界面，isFinish 为 true 时关闭当前界面 */
    public static void gotoActivity(Activity activity, Class<?> cls, boolean isFinish) {
        activity.startActivity(new Intent(activity, cls));
        if (isFinish) {
            activity.finish();
        }
    }
}
