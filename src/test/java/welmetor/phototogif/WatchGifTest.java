/*
 * Tests for the GIF viewer and the saved-GIF grid, using real files made with GifEncoder and
 * SaveGif. Before each test, two one-frame GIFs are saved with fixed modification times that put
 * "newer" first in the grid. The tests cover the page loaded into the WebView, deleting after
 * confirmation, the share, tell, more and rate intents, the toast when no market app resolves, and
 * where back and a missing path lead.
 */
package welmetor.phototogif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WatchGifTest {
    private File older, newer;

    /**
     * One blank 4x4 frame is enough for a valid GIF. The file's path is read back from
     * MainActivity.savedGifPath, which save sets.
     */
    private static File savedGif(long modified) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(bytes);
        encoder.addFrame(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        encoder.finish();
        assertTrue(new SaveGif(RuntimeEnvironment.getApplication(), bytes).save());
        File gif = new File(MainActivity.savedGifPath);
        // Fixed times, 1000000000000 before 2000000000000 ms, make the grid order independent of
        // when the files were written.
        gif.setLastModified(modified);
        return gif;
    }

    @Before
    public void saveTwoGifs() throws Exception {
        older = savedGif(1000000000000L);
        // SaveGif names files by the current millisecond, so the pause keeps the second save from
        // reusing the first name and overwriting it.
        Thread.sleep(2);
        newer = savedGif(2000000000000L);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    private static WatchGif_activity watch(File gif) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchGif_activity.class).putExtra("videourl", gif.getPath());
        // The activity is also given window focus after setup.
        return Robolectric.buildActivity(WatchGif_activity.class, intent).setup().windowFocusChanged(true).get();
    }

    @Test
    public void watchAndDeleteAfterYes() throws Exception {
        WatchGif_activity screen = watch(older);
        String page = shadowOf((WebView) screen.findViewById(R.id.imgGif)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("file://" + older.getAbsolutePath()));

        shadowOf(screen).clickMenuItem(R.id.delete);
        // The negative answer must leave the file in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(older.exists());
        shadowOf(screen).clickMenuItem(R.id.delete);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // The positive answer deletes the file, shows a toast and opens the grid, where only
        // "newer" remains.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(() -> "GIF deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(older.exists());
        MyGridView grid = Robolectric.buildActivity(MyGridView.class, Phone.started(screen, MyGridView.class)).setup().get();
        assertEquals(1, ((GridView) grid.findViewById(R.id.gifGrid)).getAdapter().getCount());
        assertEquals(newer, ((GridView) grid.findViewById(R.id.gifGrid)).getAdapter().getItem(0));
    }

    @Test
    public void gridListsNewestFirstAndOpensTappedGif() {
        MyGridView grid = Robolectric.buildActivity(MyGridView.class).setup().get();
        GridView gifs = (GridView) grid.findViewById(R.id.gifGrid);
        assertEquals(2, gifs.getAdapter().getCount());
        assertEquals(newer, gifs.getAdapter().getItem(0));
        // Position 1 is "older" because the grid lists newest first.
        gifs.performItemClick(null, 1, 1);
        assertEquals(older.getPath(), Phone.started(grid, WatchGif_activity.class).getStringExtra("videourl"));
    }

    @Test
    public void menuSharesTellsAndOpensStorePages() {
        WatchGif_activity screen = watch(newer);
        shadowOf(screen).clickMenuItem(R.id.share);
        // Share goes through a chooser, and the real send intent is carried in EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(screen).clickMenuItem(R.id.action_tell);
        assertEquals(GlobalVariable.shareText + GlobalVariable.storeLink, shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.action_more);
        assertEquals(Uri.parse(GlobalVariable.moreAppsLink), shadowOf(screen).getNextStartedActivity().getData());
        shadowOf(screen).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse(GlobalVariable.storeLink), shadowOf(screen).getNextStartedActivity().getData());

        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Rate must then fall back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(screen).clickMenuItem(R.id.action_rate);
        // The expected text begins with a space.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // This viewer was opened without "isfrommain", and back is expected to open the grid.
        screen.onBackPressed();
        Phone.started(screen, MyGridView.class);
        // With no "videourl" extra, the viewer opens home and finishes.
        WatchGif_activity noPath = Robolectric.buildActivity(WatchGif_activity.class).setup().get();
        Phone.started(noPath, MainActivity.class);
        assertTrue(noPath.isFinishing());
    }
}
