/*
 * Plain holder for one album row: its cover image URI, image count, title and bucket id.
 */
package welmetor.phototogif.objects;

import android.net.Uri;

public class GallaryAlbum {
    public Uri coverUri;
    public int imageCount;
    public String title;
    public String bucketId;
}
