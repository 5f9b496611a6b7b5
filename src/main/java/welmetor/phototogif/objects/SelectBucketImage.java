/*
 * Groups one bucket's AlbumImages under its bucketId, with an image count kept as a separate
 * field.
 */
package welmetor.phototogif.objects;

import java.util.ArrayList;

public class SelectBucketImage {
    public String bucketId;
    public ArrayList<AlbumImages> images;
    public int imageCount;
}
