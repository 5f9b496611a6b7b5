/*
 * Robolectric tests for the GIF editor. Setup writes three solid-colour PNGs and one file that is
 * not an image, and puts their paths into both Utils.selectedImages and
 * MainActivity.selectedPaths. It then waits until the editor has one strip cell for each path and
 * the preview shows a picture. The tests tap a cell's corner icon to drop or restore a frame, then
 * save. The written GIF is read back with Glide's StandardGifDecoder to check the frame count,
 * loop count, delay and colours.
 */
package welmetor.phototogif;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import welmetor.phototogif.photoinstance.constants.Utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MakeGifTest {
    /**
     * Opaque ARGB fills, one per photo. Because each frame is a single colour, its centre pixel
     * can be compared with these values whatever scaling the editor applies.
     */
    private static final int[] COLORS = {0xffff0000, 0xff00ff00, 0xff0000ff};
    private ActivityController<MakeGifEncorderActivity> controller;
    private MakeGifEncorderActivity editor;
    private ViewGroup strip;

    /**
     * Three photos, the last taller than the screen is wide, then a file that is no picture.
     */
    @Before
    public void openEditorWithThreePhotosAndABrokenOne() throws Exception {
        MainActivity.selectedPaths.clear();
        Utils.selectedImages.clear();
        // The loop runs COLORS.length + 1 times, four in all. The last pass makes the broken file.
        for (int i = 0; i <= COLORS.length; i++) {
            VideoData photo = new VideoData();
            if (i < COLORS.length) {
                // Every photo is 40 pixels wide. The third is 400 tall, the others 30.
                photo.path = Phone.photo("Camera", i + ".png", COLORS[i], i == 2 ? 400 : 30).getPath();
            } else {
                // A real PNG is written first and then overwritten with text bytes. The file keeps
                // its .png name but cannot be decoded.
                photo.path = Files.write(Phone.photo("Camera", "broken.png", 0, 30).toPath(), "no picture".getBytes()).toString();
            }
            Utils.selectedImages.add(photo);
            MainActivity.selectedPaths.add(photo.path);
        }
        controller = Robolectric.buildActivity(MakeGifEncorderActivity.class).setup();
        editor = controller.get();
        strip = (ViewGroup) editor.findViewById(R.id.thumbnails);
        // The strip gets four cells, including one for the broken file, even though that file
        // never becomes a frame.
        Phone.idleUntil(() -> strip.getChildCount() == 4);
        Phone.idleUntil(() -> ((ImageView) editor.findViewById(R.id.imageView1)).getDrawable() != null);
    }

    @After
    public void stopPreview() {
        editor.stopAnimation = true;
    }

    /**
     * Each strip cell is a ViewGroup whose second child is the icon that toggles whether the frame
     * is kept.
     */
    private void tapCornerIcon(int frame) {
        ((ViewGroup) strip.getChildAt(frame)).getChildAt(1).performClick();
    }

    @Test
    public void savesKeptFramesAsLoopingGifAndOpensIt() throws Exception {
        ((SeekBar) editor.findViewById(R.id.edit_view_set_frame_seek_bar)).setProgress(10);
        // The speed set stays when the window loses its focus, as when the save dialog shows.
        controller.windowFocusChanged(false);
        // Dropping frame 1 (the second colour) should leave the first and third colours in the
        // GIF.
        tapCornerIcon(1);
        editor.findViewById(R.id.save).performClick();
        // Saving finishes off the main thread, so the test polls until the toast appears.
        Phone.idleUntil(() -> "Gif saved".equals(ShadowToast.getTextOfLatestToast()));

        Intent watch = shadowOf(editor).getNextStartedActivity();
        assertEquals(WatchGif_activity.class.getName(), watch.getComponent().getClassName());
        File gif = new File(watch.getStringExtra("videourl"));
        assertEquals(MainActivity.savedGifPath, gif.getPath());
        // The editor is expected to clear the picked paths once the GIF is saved.
        assertTrue(MainActivity.selectedPaths.isEmpty());

        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        decoder.read(Files.readAllBytes(gif.toPath()));
        // Two frames remain: frame 1 was dropped, and the broken file never counted.
        assertEquals(2, decoder.getFrameCount());
        // The editor is expected to write a loop count of 500.
        assertEquals(500, decoder.getNetscapeLoopCount());
        int[] kept = {COLORS[0], COLORS[2]};
        for (int color : kept) {
            // The decoder must be advanced before each frame's delay and pixels can be read.
            decoder.advance();
            // Seek bar progress 10 is expected to give a 100 ms delay per frame.
            assertEquals(100, decoder.getDelay(decoder.getCurrentFrameIndex()));
            Bitmap frame = decoder.getNextFrame();
            assertEquals(color, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        }
    }

    @Test
    public void droppedFramesComeBackAndNothingLeftIsNotSaved() throws Exception {
        // Tapping the same icon twice drops and then restores frame 0, so all three good frames
        // remain.
        tapCornerIcon(0);
        tapCornerIcon(0);
        assertEquals(3, editor.selectedBitmaps.size());
        // After the restore, the icon should show the pic_select_01_re drawable again, which is
        // checked by comparing one pixel.
        int kept = BitmapFactory.decodeResource(editor.getResources(), R.drawable.pic_select_01_re).getPixel(0, 0);
        assertEquals(kept, ((BitmapDrawable) ((ImageView) ((ViewGroup) strip.getChildAt(0)).getChildAt(1)).getDrawable()).getBitmap().getPixel(0, 0));
        // The broken file never becomes a frame.
        tapCornerIcon(3);
        tapCornerIcon(3);
        assertEquals(3, editor.selectedBitmaps.size());
        for (int frame = 0; frame < 3; frame++) {
            tapCornerIcon(frame);
        }
        // With all three good frames dropped, nothing is left to encode.
        assertTrue(editor.selectedBitmaps.isEmpty());
        editor.findViewById(R.id.save).performClick();
        Phone.idleUntil(() -> "Select at least one image".equals(ShadowToast.getTextOfLatestToast()));
        // An empty selection starts no screen and never creates the save folder.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(SaveGif.folder().exists());
    }

    @Test
    public void closingTheEditorStopsThePreview() throws Exception {
        // After back and a full teardown, the two sleeps give any background work time to post to
        // the main looper. The idle in between runs what arrived. If the looper is still idle at
        // the end, nothing kept posting.
        editor.onBackPressed();
        controller.pause().stop().destroy();
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        Thread.sleep(300);
        assertTrue(shadowOf(getMainLooper()).isIdle());
    }
}
