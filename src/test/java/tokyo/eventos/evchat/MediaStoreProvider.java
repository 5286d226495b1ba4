/*
 * Acts as the device's media store for the chat's image saving. Each insert takes the next id,
 * counting up from 1, and remembers the DATA path given in the values. It then registers, on
 * Robolectric's shadow content resolver, an output-stream supplier for the new row URI. Opening
 * that URI for writing creates the parent directories and writes the path. query parses the id
 * from the URI and returns a one-column cursor with that path, or no rows for an unknown id.
 * Updates and deletes change nothing and report zero rows.
 */
package tokyo.eventos.evchat;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Shadows;

/**
 * The device's media store, as far as the chat uses it: an inserted image row names its file
 * (_data), which writing the row writes and query answers.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Row id to file path. It is filled only by insert and never cleared, so ids stay valid for
     * the provider's lifetime.
     */
    private final Map<Long, String> paths = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        String path = values.getAsString(MediaStore.Images.ImageColumns.DATA);
        paths.put(id, path);
        Uri row = ContentUris.withAppendedId(uri, id);
        // writing the row writes its file
        Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                new File(path).getParentFile().mkdirs();
                return new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor has only the DATA column, whatever projection is asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
        String path = paths.get(ContentUris.parseId(uri));
        if (path != null) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every row reports the same JPEG type.
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
