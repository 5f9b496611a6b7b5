/*
 * Lists the phone's photo albums by reading every image row from MediaStore and grouping the rows
 * by bucket_id, in the order each bucket is first seen. Two parallel lists are built: GallaryAlbum
 * entries for the adapter and SelectBucketImage entries in the static Utils.bucketImages, which
 * keeps each album's AlbumImages and the pick state across screens. Because both lists share one
 * index, openAlbum can pass a plain list position as "bucketIndex". onResume recounts each
 * bucket's picks so the badges show what was picked in SelectAlbumActivity.
 */
package welmetor.phototogif;

import welmetor.phototogif.objects.AlbumImages;
import welmetor.phototogif.objects.GallaryAlbum;
import welmetor.phototogif.objects.SelectBucketImage;
import welmetor.phototogif.photoinstance.adapter.RecyclerGallaryAlbumAdapter;
import welmetor.phototogif.photoinstance.constants.Utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The phone's photo albums, read from MediaStore; a tap on one opens its photos.
 */
public class GalleryListActivity extends Activity {
    /**
     * The open album list, through which RecyclerGallaryAlbumAdapter opens an album.
     */
    public static GalleryListActivity instance;
    private RecyclerGallaryAlbumAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_list);
        instance = this;
        // Albums and Utils.bucketImages are built in the same order, so a list position is an
        // index in Utils.bucketImages.
        ArrayList<GallaryAlbum> albums = new ArrayList<>();
        // A fresh list replaces the shared one here, so any picks from an earlier album list are
        // dropped whenever this screen is created.
        Utils.bucketImages = new ArrayList<>();
        // Column indexes below follow this projection: 0 _id, 1 _data (the file path), 2
        // bucket_id, 3 bucket_display_name. With no sort order, albums come out in the provider's
        // row order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "bucket_id", "bucket_display_name"}, null, null, null);
        // When the query returns null, the loop never runs and the list stays empty.
        while (cursor != null && cursor.moveToNext()) {
            Uri imageUri = Uri.fromFile(new File(cursor.getString(1)));
            String bucketId = cursor.getString(2);
            // Linear search for the row's bucket. For rows in buckets A, B, A, the third row stops
            // at index 0.
            int index = 0;
            while (index < albums.size() && !albums.get(index).bucketId.equals(bucketId)) {
                index++;
            }
            // When no album matched, index equals the size, which is exactly where the new album
            // and bucket are appended. The get(index) calls after this block therefore work for
            // new and existing albums alike. The first image seen becomes the cover.
            if (index == albums.size()) {
                GallaryAlbum album = new GallaryAlbum();
                album.coverUri = imageUri;
                album.title = cursor.getString(3);
                album.bucketId = bucketId;
                albums.add(album);
                SelectBucketImage bucket = new SelectBucketImage();
                bucket.bucketId = bucketId;
                bucket.images = new ArrayList<>();
                Utils.bucketImages.add(bucket);
            }
            albums.get(index).imageCount++;
            // A selectOrder of -1 marks a photo as not picked, because onResume and
            // SelectAlbumActivity count only values above 0.
            Utils.bucketImages.get(index).images.add(new AlbumImages(imageUri, cursor.getInt(0), -1));
        }
        if (cursor != null) {
            cursor.close();
        }
        adapter = new RecyclerGallaryAlbumAdapter(this, albums, null);
        RecyclerView albumList = (RecyclerView) findViewById(R.id.albumList);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumList.setAdapter(adapter);
    }

    /**
     * Counts each album's picked photos for its badge.
     */
    protected void onResume() {
        super.onResume();
        // If an album holds photos with selectOrder -1, 2 and 5, its count becomes 2.
        for (SelectBucketImage bucket : Utils.bucketImages) {
            bucket.imageCount = 0;
            for (AlbumImages image : bucket.images) {
                if (image.selectOrder > 0) {
                    bucket.imageCount++;
                }
            }
        }
        // The counts change inside the existing objects, so the adapter has to be told to redraw.
        adapter.notifyDataSetChanged();
    }

    public void openAlbum(int position) {
        startActivity(new Intent(this, SelectAlbumActivity.class).putExtra("bucketIndex", position));
    }
}
