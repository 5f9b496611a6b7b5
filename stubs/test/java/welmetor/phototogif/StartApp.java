package welmetor.phototogif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start (stubs/): plays the phone. It puts the pictures of -Dphotos on the phone's storage, one
 * album per subfolder, registers the MediaStore stand-in, launches SplashActivity as the launcher
 * would, and builds each screen started after it, saving a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File[] albums = new File(System.getProperty("photos", "photos")).listFiles();
        for (File album : albums == null ? new File[0] : albums) {
            File[] photos = album.listFiles();
            for (File photo : photos == null ? new File[0] : photos) {
                File copy = new File(Environment.getExternalStorageDirectory(), album.getName() + "/" + photo.getName());
                copy.getParentFile().mkdirs();
                Files.copy(photo.toPath(), copy.toPath());
            }
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        File screens = new File("target/screens");
        screens.mkdirs();
        int count = 0;
        while (screen != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View window = screen.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shot));
            FileOutputStream out = new FileOutputStream(new File(screens, ++count + "-" + screen.getClass().getSimpleName() + ".png"));
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The splash opens the next screen after its 6 s delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
