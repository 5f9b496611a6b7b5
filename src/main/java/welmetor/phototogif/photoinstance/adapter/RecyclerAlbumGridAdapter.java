/*
 * Shows one album's images as a grid of thumbnails and toggles each image's selection on tap. The
 * images come from the shared Utils.bucketImages list at bucketIndex. Selection lives on the
 * AlbumImages entries (selectOrder), not on the views, so it survives view recycling and is
 * visible to any other code reading Utils.bucketImages. Every bind and every tap pushes the static
 * selectedTotal to the host activity, so the context must be a SelectAlbumActivity or the cast
 * throws.
 */
package welmetor.phototogif.photoinstance.adapter;

import welmetor.phototogif.R;
import welmetor.phototogif.SelectAlbumActivity;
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

public class RecyclerAlbumGridAdapter extends RecyclerView.Adapter {

    int bucketIndex = 0;
    /**
     * Static and overwritten by each constructor with the total it is given, so every instance
     * adjusts the same count.
     */
    static public int selectedTotal = 0;

    afn listener;
    private LayoutInflater inflater;
    Context context;
    /**
     * Static, so it goes on counting when an album is opened again and a new pick never shares an
     * order with an earlier one; the first pick gets order 1.
     */
    static int selectCounter;

    int screenWidth;
    int screenHeight;
    int thumbSize;

    public RecyclerAlbumGridAdapter(Context context, int bucketIndex, afn listener, int total) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bucketIndex = bucketIndex;
        this.listener = listener;
        this.context = context;
        selectedTotal = total;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        thumbSize = screenWidth / 3;

    }

    public ViewHolder2 inflateHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout params are not applied; bindHolder
        // sets the cell sizes itself.
        return new ViewHolder2(inflater.inflate(R.layout.row_gvalbum_list, null));
    }


    public void bindHolder(final ViewHolder2 holder, final int position) {

        // Cell height is a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        holder.selectionOverlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth / 3));
        holder.thumbView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth / 3));

        // Glide loads the thumbnail centre-cropped with disk caching, showing the same placeholder
        // while loading and on error.
        Glide.with(this.context).load(Utils.bucketImages.get(this.bucketIndex).images.get(position).imageUri.toString()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.images_load_thumb).error(R.drawable.images_load_thumb)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbView);

        // Visibility is set on every bind because a recycled holder may still show the previous
        // image's overlay.
        if (Utils.bucketImages.get(this.bucketIndex).images.get(position).selectOrder > 0) {
            holder.selectionOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.selectionOverlay.setVisibility(View.GONE);
        }
        ((SelectAlbumActivity) context).setTotalText(selectedTotal);

        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: an image with a non-negative order is unpicked by setting it to -1;
                // otherwise it gets the next counter value. For example, picking A and then B
                // gives them orders 1 and 2, and unpicking A afterwards leaves B at 2.
                if (Utils.bucketImages.get(RecyclerAlbumGridAdapter.this.bucketIndex).images.get(position).selectOrder >= 0) {
                    holder.selectionOverlay.setVisibility(View.GONE);
                    Utils.bucketImages.get(RecyclerAlbumGridAdapter.this.bucketIndex).images.get(position).selectOrder = -1;
                    selectedTotal--;
                } else {
                    holder.selectionOverlay.setVisibility(View.VISIBLE);
                    selectCounter++;
                    Utils.bucketImages.get(RecyclerAlbumGridAdapter.this.bucketIndex).images.get(position).selectOrder = selectCounter;
                    selectedTotal++;
                }
                ((SelectAlbumActivity) context).setTotalText(selectedTotal);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever the lookup throws, e.g. when bucketImages is null or bucketIndex is
        // out of range.
        try {
            return Utils.bucketImages.get(bucketIndex).images.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

}
