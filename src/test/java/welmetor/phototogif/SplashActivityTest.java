/*
 * Tests that the splash screen loads ad settings from the JSON file named by the "remoteSettings"
 * system property into MainApplication.adConfig. A missing file leaves the all-false defaults in
 * place. In both cases the home screen opens after six seconds of main-looper time and the splash
 * finishes.
 */
package welmetor.phototogif;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearSettingsFile() {
        // System properties last for the whole JVM, so the path is cleared to keep it from
        // reaching other tests.
        System.clearProperty("remoteSettings");
    }

    private SplashActivity splashOpensHomeAfterSixSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 5 seconds, and home has started by 6, so the splash waits more
        // than 5 seconds and no more than 6.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void remoteSettingsReachAdConfigAndHomeOpens() throws Exception {
        File settings = folder.newFile("settings.json");
        // The settings sit under PhotoToGifAdClass, then ads. showInterstitial is false so that an
        // all-true result would fail the test.
        Files.write(settings.toPath(), ("{\"PhotoToGifAdClass\": {\"ads\": {\"useAdmobInterstitial\": true,"
                + " \"showInterstitial\": false, \"useAdmobBanner\": true}}}").getBytes("UTF-8"));
        System.setProperty("remoteSettings", settings.getPath());
        PhotoToGifAdClass adConfig = ((MainApplication) splashOpensHomeAfterSixSeconds().getApplication()).adConfig;
        assertTrue(adConfig.useAdmobInterstitial);
        assertFalse(adConfig.showInterstitial);
        assertTrue(adConfig.useAdmobBanner);
    }

    @Test
    public void missingSettingsFileKeepsDefaultsAndHomeStillOpens() {
        // The file is never created, so reading it fails.
        System.setProperty("remoteSettings", new File(folder.getRoot(), "missing.json").getPath());
        PhotoToGifAdClass adConfig = ((MainApplication) splashOpensHomeAfterSixSeconds().getApplication()).adConfig;
        // None of the three flags may have become true.
        assertFalse(adConfig.useAdmobInterstitial || adConfig.showInterstitial || adConfig.useAdmobBanner);
    }
}
