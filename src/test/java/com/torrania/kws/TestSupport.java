package com.torrania.kws;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.torrania.kws.domain.table.BaseTable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: catalogue rows, waiting for background work, following started screens.
 */
public class TestSupport {
    /**
     * Inserts a row given as column, value pairs.
     */
    public static void insert(BaseTable table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        table.insert(values);
    }

    /**
     * Runs the main looper until the condition holds, while threads (loaders, Volley) work.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /**
     * Starts, as the system would, the screen that the given one started last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + screen.getSimpleName() + " but got " + intent,
                intent != null && screen.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
