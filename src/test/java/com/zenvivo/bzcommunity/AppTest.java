package com.zenvivo.bzcommunity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.base.util.SpUtilbase;
import com.zenvivo.backend.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the backend stand-in runs (reset to its seed data before each test), and the
 * preferences that SpUtilbase keeps across tests in its static field start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshState() throws Exception {
        Backend.start();
        Backend.reset();
        Field sp = SpUtilbase.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers from the backend come back). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
