/*
 * Static helpers for the Robolectric tests. They create solid-colour photos on external storage,
 * check which screen an activity started, and wait on the main looper for work that finishes in
 * the background.
 */
package welmetor.phototogif;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: photos on the phone's storage, the screen an activity started, and waiting for
 * the app's background threads.
 */
class Phone {
    /**
     * Writes a 40-pixel-wide solid PNG at external storage/album/name, creating folders as needed
     * and overwriting any earlier file.
     */
    static File photo(String album, String name, int color, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), album + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taking the next started intent removes it from the shadow's queue, so a later call sees the
     * following start.
     */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The condition is checked before each idle, so this returns at once when it already holds.
     * Otherwise it tries up to 300 times with 20 ms sleeps, about six seconds in all, running
     * main-looper tasks that background threads posted. The final assert fails the test if the
     * condition never held.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
