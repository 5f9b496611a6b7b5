/*
 * Robolectric tests for the home screen, the album list and the photo picker. Before each test,
 * four PNGs are written: one in an album with a 25-character name and three in "Holiday".
 * MediaStoreStandIn is registered for the "media" authority, so the album list's MediaStore query
 * reads these files. The main test picks photos over two visits to Holiday and checks the totals,
 * the badges and the order written to both shared picked lists.
 */
package welmetor.phototogif;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import welmetor.phototogif.photoinstance.constants.Utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private File beach, sea, sunset;

    @Before
    public void putPhotosOnPhone() throws Exception {
        // The assertions expect this album at list position 0 and Holiday at position 1.
        Phone.photo("A garden with a long name", "leaf.png", 0xff2e7d32, 30);
        beach = Phone.photo("Holiday", "beach.png", 0xffffc107, 30);
        sea = Phone.photo("Holiday", "sea.png", 0xff1976d2, 30);
        sunset = Phone.photo("Holiday", "sunset.png", 0xffe64a19, 30);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Idling first lets pending layout passes run; findViewHolderForAdapterPosition returns null
     * for a row that has not been laid out.
     */
    private static View row(Activity screen, int id, int position) {
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeOpensAlbumListAndSavedGifs() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.makeGif).performClick();
        Phone.started(home, GalleryListActivity.class);
        home.findViewById(R.id.myGifs).performClick();
        Phone.started(home, MyGridView.class);
    }

    @Test
    public void pickPhotosAcrossAlbumAndOpenEditor() {
        ActivityController<GalleryListActivity> list = Robolectric.buildActivity(GalleryListActivity.class).setup();
        // Titles over 15 characters are cut.
        assertEquals("A garden with a..", ((TextView) row(list.get(), R.id.albumList, 0).findViewById(R.id.tvAlbumTitle)).getText().toString());
        assertEquals("Holiday", ((TextView) row(list.get(), R.id.albumList, 1).findViewById(R.id.tvAlbumTitle)).getText().toString());
        row(list.get(), R.id.albumList, 1).performClick();
        SelectAlbumActivity album = Robolectric.buildActivity(SelectAlbumActivity.class, Phone.started(list.get(), SelectAlbumActivity.class)).setup().get();
        TextView total = (TextView) album.findViewById(R.id.tvTotal);
        // The picks here are position 2, then 1. Position 2 is undone below and position 0 is
        // added. Position 2 is picked again on the second visit, which gives the expected final
        // order sea, beach, sunset.
        row(album, R.id.imageGrid, 2).findViewById(R.id.ivThumbImg).performClick();
        row(album, R.id.imageGrid, 1).findViewById(R.id.ivThumbImg).performClick();
        assertEquals("Picked: 2", total.getText().toString());
        assertEquals(View.VISIBLE, row(album, R.id.imageGrid, 2).findViewById(R.id.ivImgSelection).getVisibility());
        // A second tap unpicks.
        row(album, R.id.imageGrid, 2).findViewById(R.id.ivThumbImg).performClick();
        assertEquals("Picked: 1", total.getText().toString());
        assertEquals(View.GONE, row(album, R.id.imageGrid, 2).findViewById(R.id.ivImgSelection).getVisibility());
        row(album, R.id.imageGrid, 0).findViewById(R.id.ivThumbImg).performClick();

        // Pause and resume run the album list's onResume, which recounts the picks. Holiday has 2,
        // and the garden album has none, so its badge is hidden.
        list.pause().resume();
        View holiday = row(list.get(), R.id.albumList, 1);
        assertEquals(View.VISIBLE, holiday.findViewById(R.id.flCount).getVisibility());
        assertEquals("2", ((TextView) holiday.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(View.GONE, row(list.get(), R.id.albumList, 0).findViewById(R.id.flCount).getVisibility());

        // Opened again, the album goes on counting, so a new pick comes after the earlier ones.
        row(list.get(), R.id.albumList, 1).performClick();
        album = Robolectric.buildActivity(SelectAlbumActivity.class, Phone.started(list.get(), SelectAlbumActivity.class)).setup().get();
        row(album, R.id.imageGrid, 2).findViewById(R.id.ivThumbImg).performClick();
        // The reopened screen starts from the recounted 2, and the new pick makes 3.
        assertEquals("Picked: 3", ((TextView) album.findViewById(R.id.tvTotal)).getText().toString());
        album.findViewById(R.id.btnDone).performClick();
        Phone.started(album, MakeGifEncorderActivity.class);
        assertEquals(asList(sea.getPath(), beach.getPath(), sunset.getPath()), MainActivity.selectedPaths);
        ArrayList<String> selectedImages = new ArrayList<>();
        for (VideoData photo : Utils.selectedImages) {
            selectedImages.add(photo.path);
        }
        // Both shared lists must hold the same paths in the same order.
        assertEquals(MainActivity.selectedPaths, selectedImages);
    }
}
