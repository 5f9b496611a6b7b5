package welmetor.phototogif.photoinstance.constants;

import welmetor.phototogif.VideoData;
import welmetor.phototogif.objects.SelectBucketImage;

import java.util.ArrayList;

public class Utils {
    /**
     * One entry per album, in the order of GalleryListActivity's album list.
     */
    public static ArrayList<SelectBucketImage> bucketImages = new ArrayList<>();
    /**
     * The picked photos, in the order of MainActivity.selectedPaths.
     */
    public static ArrayList<VideoData> selectedImages = new ArrayList<>();
}
