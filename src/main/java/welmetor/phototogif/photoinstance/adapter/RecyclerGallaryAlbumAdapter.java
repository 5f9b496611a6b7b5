/*
 * Lists gallery albums as cards, each with a cover thumbnail, a title cut to 15 characters and a
 * count badge. The badge value is found by matching the album's bucketId against the shared
 * Utils.bucketImages list. The albums are copied into the adapter's own list at construction. A
 * tap hands the row's position to GalleryListActivity.instance.openAlbum, so that static instance
 * must be set before any row is tapped.
 */
package welmetor.phototogif.photoinstance.adapter;

import welmetor.phototogif.GalleryListActivity;
import welmetor.phototogif.R;
import welmetor.phototogif.objects.GallaryAlbum;
import welmetor.phototogif.photoinstance.constants.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import dontopen.afn;

import java.util.ArrayList;

public class RecyclerGallaryAlbumAdapter extends RecyclerView.Adapter{
    ArrayList<GallaryAlbum> albums = new ArrayList<>();
    afn listener;
    int screenHeight;
    int screenWidth;

    private final Context context;

    public RecyclerGallaryAlbumAdapter(Context context, ArrayList<GallaryAlbum> albums, afn listener) {
        this.context = context;
        // Copies the references into its own list, so later additions or removals in the caller's
        // list do not show here.
        this.albums.addAll(albums);
        this.listener = listener;
    }
    public View_Holder inflateHolder(ViewGroup parent, int viewType) {
        return new View_Holder(LayoutInflater.from(this.context).inflate(R.layout.row_gallary_list, parent, false));
    }
    public void bindHolder(final View_Holder holder, final int position) {
        // ui
        DisplayMetrics metrics=this.context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // The thumbnail is half the screen width plus 50 px wide and half the screen width tall,
        // e.g. 590 by 540 px on a 1080 px wide screen.
        holder.thumbView.setLayoutParams(new RelativeLayout.LayoutParams((this.screenWidth / 2)+50, this.screenWidth/2));
        // data
        Glide.with(this.context).load(this.albums.get(position).coverUri.toString()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.images_load_thumb).error(R.drawable.images_load_thumb)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbView);

        // Linear scan by bucketId: a count of zero hides the badge, and if no bucket matches, the
        // badge keeps whatever state the recycled holder already had.
        int totalGallaries = Utils.bucketImages.size();
        if( totalGallaries>0 )
        {
            for (int loop = 0; loop < totalGallaries; loop++) {
                if (Utils.bucketImages.get(loop).bucketId.equals(albums.get(position).bucketId))
                {
                    if (Utils.bucketImages.get(loop).imageCount == 0) {
                        holder.countFrame.setVisibility(View.GONE);
                    } else {
                        holder.countFrame.setVisibility(View.VISIBLE);
                        holder.countView.setText(String.valueOf(Utils.bucketImages.get(loop).imageCount));
                    }
                }
            }
        }

        String albumTitle = this.albums.get(position).title;
        int albumTitleLength = 15;
        // A title longer than 15 characters keeps its first 15 and gains "..", so a 20-character
        // title shows as 15 characters plus two dots.
        if(albumTitle.length()>albumTitleLength){
            albumTitle = albumTitle.substring(0,albumTitleLength) + "..";
        }
        holder.titleView.setText(albumTitle);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time indexes this adapter's own album list.
                GalleryListActivity.instance.openAlbum(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((View_Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

}
