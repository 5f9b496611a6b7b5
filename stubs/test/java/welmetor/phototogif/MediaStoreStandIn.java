package welmetor.phototogif;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in (stubs/) for MediaStore's images table, which the Robolectric phone lacks: its rows are
 * the image files (jpg, jpeg, png, gif) on the phone's external storage, a folder being an album.
 * Register it for the authority "media".
 */
public class MediaStoreStandIn extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<File> images = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), images);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int id = 1; id <= images.size(); id++) {
            File image = images.get(id - 1);
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add("_id", id);
            row.add("_data", image.getPath());
            row.add("bucket_id", String.valueOf(image.getParent().toLowerCase().hashCode()));
            row.add("bucket_display_name", image.getParentFile().getName());
        }
        return cursor;
    }

    private static void collect(File folder, ArrayList<File> images) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, images);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif)")) {
                images.add(file);
            }
        }
    }

    /**
     * Takes "_data=?": the row is its file, so the file goes.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return new File(selectionArgs[0]).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
