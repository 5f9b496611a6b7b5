/*
 * Holds the thumbnail and selection-overlay views of one grid cell, looked up once by id so that
 * binding does not search again. Its onClick is empty; the adapter sets its own listener on the
 * thumbnail.
 */
package welmetor.phototogif.photoinstance.adapter;

import welmetor.phototogif.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener{
    ImageView thumbView;
    RelativeLayout selectionOverlay;

    public ViewHolder2(View itemView) {
        super(itemView);
        this.thumbView = (ImageView) itemView.findViewById(R.id.ivThumbImg);
        this.selectionOverlay = (RelativeLayout) itemView.findViewById(R.id.ivImgSelection);
    }

    @Override
    public void onClick(View v) {
    }
}
