package welmetor.phototogif;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an encoded GIF to a new file in the app's pictures folder.
 */
public class SaveGif {
    private final Context context;
    private final ByteArrayOutputStream gif;

    public SaveGif(Context context, ByteArrayOutputStream gif) {
        this.context = context;
        this.gif = gif;
    }

    /**
     * The folder of the saved GIFs, which MyGridView lists.
     */
    static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoToGif");
    }

    /**
     * Tells the media scanner of the new file and sets MainActivity.savedGifPath to its path; false
     * when the file can't be written.
     */
    public boolean save() {
        File file = new File(folder(), "GIF_" + System.currentTimeMillis() + ".gif");
        try {
            folder().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                gif.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        MainActivity.savedGifPath = file.getPath();
        return true;
    }
}
