/*
 * Shows one album from Utils.bucketImages, chosen by the "bucketIndex" extra, in a three-column
 * grid through RecyclerAlbumGridAdapter. The adapter receives the starting total and can update
 * the label through setTotalText. Done walks every album, not only this one. It rebuilds
 * Utils.selectedImages and MainActivity.selectedPaths together, then starts
 * MakeGifEncorderActivity.
 */
package welmetor.phototogif;

import welmetor.phototogif.objects.AlbumImages;
import welmetor.phototogif.objects.SelectBucketImage;
import welmetor.phototogif.photoinstance.adapter.RecyclerAlbumGridAdapter;
import welmetor.phototogif.photoinstance.constants.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One album's photos in a grid, where a tap picks or unpicks a photo; done opens the GIF editor
 * with the photos picked in all albums.
 */
public class SelectAlbumActivity extends Activity {
    private TextView totalText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_album);
        totalText = (TextView) findViewById(R.id.tvTotal);
        // The album list has counted each album's picks when it was last shown.
        int total = 0;
        for (SelectBucketImage bucket : Utils.bucketImages) {
            total += bucket.imageCount;
        }
        setTotalText(total);
        RecyclerView imageGrid = (RecyclerView) findViewById(R.id.imageGrid);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // Without the extra, the first album (index 0) is shown.
        imageGrid.setAdapter(new RecyclerAlbumGridAdapter(this, getIntent().getIntExtra("bucketIndex", 0), null, total));
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Albums in list order, and within an album the order of picking.
                MainActivity.selectedPaths.clear();
                // Both lists are cleared and refilled in the same loop, so they keep the same
                // length and order.
                Utils.selectedImages.clear();
                for (SelectBucketImage bucket : Utils.bucketImages) {
                    ArrayList<AlbumImages> picked = new ArrayList<>();
                    for (AlbumImages image : bucket.images) {
                        // Only positive selectOrder values count as picked; -1 marks a photo that
                        // is not picked.
                        if (image.selectOrder > 0) {
                            picked.add(image);
                        }
                    }
                    Collections.sort(picked, new Comparator<AlbumImages>() {
                        @Override
                        public int compare(AlbumImages first, AlbumImages second) {
                            // Sorting by ascending selectOrder restores the picking order. Orders
                            // 3 and 1 come out as 1, then 3.
                            return first.selectOrder - second.selectOrder;
                        }
                    });
                    for (AlbumImages image : picked) {
                        VideoData photo = new VideoData();
                        // For a file Uri, getPath returns the file-system path that was stored
                        // when the album list was built.
                        photo.path = image.imageUri.getPath();
                        Utils.selectedImages.add(photo);
                        MainActivity.selectedPaths.add(photo.path);
                    }
                }
                // This screen is not finished, so going back returns to it.
                startActivity(new Intent(SelectAlbumActivity.this, MakeGifEncorderActivity.class));
            }
        });
    }

    public void setTotalText(int total) {
        // PickerTest checks this exact text, for example "Picked: 2".
        totalText.setText("Picked: " + total);
    }
}
