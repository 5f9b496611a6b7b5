/*
 * Shows the GIFs saved in SaveGif.folder() as a three-column grid of square thumbnails, newest
 * first. One list is sorted by modification time and then used both as the adapter's data and for
 * the tap handler. Because of this, a tapped position maps straight to a file whose path is sent
 * to WatchGif_activity.
 */
package welmetor.phototogif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The saved GIFs, newest first; a tap opens one.
 */
public class MyGridView extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_grid_view);
        final ArrayList<File> gifs = new ArrayList<>();
        // Matching is by name suffix only and is case-sensitive, so a file ending in ".GIF" is not
        // listed.
        File[] files = SaveGif.folder().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".gif");
            }
        });
        // listFiles returns null when the folder does not exist or cannot be read. The grid is
        // then empty.
        if (files != null) {
            Collections.addAll(gifs, files);
        }
        Collections.sort(gifs, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // The arguments are swapped to sort newest first. For times 2000 and 1000, the
                // file modified at 2000 comes first.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        // Integer division drops leftover pixels. A screen 1080 wide gives 360-pixel cells, and
        // one 1081 wide gives the same.
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView gifGrid = (GridView) findViewById(R.id.gifGrid);
        gifGrid.setAdapter(new ArrayAdapter<File>(this, 0, gifs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused, but its layout params are set again on every bind.
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                // The same drawable serves as placeholder while loading and as the error image.
                Glide.with(getContext()).load(getItem(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.images_load_thumb).error(R.drawable.images_load_thumb)).transition(DrawableTransitionOptions.withCrossFade()).into(cell);
                return cell;
            }
        });
        gifGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyGridView.this, WatchGif_activity.class);
                // Position indexes the same list the adapter shows, so the path belongs to the
                // tapped cell.
                intent.putExtra("videourl", gifs.get(position).getPath());
                intent.putExtra("isfrommain", false);
                startActivity(intent);
            }
        });
    }
}
