package welmetor.phototogif;

import android.graphics.BitmapFactory;

public class BitmapUtils {
    /**
     * The largest power of two that keeps the decoded image at least the requested size on each
     * bounded side; -1 means no bound on that side.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth > 0 || reqHeight > 0) {
            while ((reqWidth <= 0 || options.outWidth / 2 / inSampleSize >= reqWidth)
                    && (reqHeight <= 0 || options.outHeight / 2 / inSampleSize >= reqHeight)) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
