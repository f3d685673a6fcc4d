/*
 * Wraps the platform toast so callers give a display time in milliseconds. show() displays it as a
 * long toast and posts its cancel to the main looper after that many milliseconds.
 */
package com.az.tutu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 按毫秒显示的提示
 */
public class Toast {

    private final android.widget.Toast toast;
    private final int duration;

    private Toast(android.widget.Toast toast, int duration) {
        this.toast = toast;
        this.duration = duration;
    }

    public static Toast makeText(Context context, String text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text,
                android.widget.Toast.LENGTH_LONG), duration);
    }

    public void show() {
        toast.show();
        // With the 1500 that LoginActivity passes, the toast is cancelled 1.5 s after it appears.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
