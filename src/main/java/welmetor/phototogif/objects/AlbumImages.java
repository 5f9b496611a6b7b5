/*
 * Holds one gallery image's URI and id with its pick order; -1 means not picked, and positive
 * values record the sequence of picks.
 */
package welmetor.phototogif.objects;

import android.net.Uri;

public class AlbumImages {

    public Integer imageId;
    public Uri imageUri;
    public int selectOrder = -1;

    public AlbumImages(Uri imageUri, Integer imageId, int selectOrder) {
        this.imageUri = imageUri;
        this.imageId = imageId;
        this.selectOrder = selectOrder;
    }
}
