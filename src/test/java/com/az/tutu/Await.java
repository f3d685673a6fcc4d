/*
 * Each round sleeps 25 ms and then idles the main looper, for up to 400 rounds (10 s). The final
 * assert checks the condition again, so success in the last round still passes.
 */
package com.az.tutu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until what the background threads post to it brings the condition, 10 s at most. */
public final class Await {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
