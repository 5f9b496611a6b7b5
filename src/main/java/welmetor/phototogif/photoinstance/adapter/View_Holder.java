/*
 * Caches the title, count badge frame, count text and cover image of one album row, each found
 * once by id when the row is inflated. It implements View.OnClickListener with an empty body and
 * never registers itself, so clicks go to the listener the adapter sets on itemView.
 */
package welmetor.phototogif.photoinstance.adapter;

import welmetor.phototogif.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class View_Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView titleView;
    FrameLayout countFrame;
    TextView countView;
    ImageView thumbView;

    public View_Holder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.tvAlbumTitle);
        this.countFrame = (FrameLayout) itemView.findViewById(R.id.flCount);
        this.countView = (TextView) itemView.findViewById(R.id.tvCount);
        this.thumbView = (ImageView) itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onClick(View v) {

    }
}
