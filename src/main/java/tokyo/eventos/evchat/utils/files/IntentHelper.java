package tokyo.eventos.evchat.utils.files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Starts the camera (request code 1) and the gallery (request code 2) from the Activity, and turns
 * the Uris they answer with into files.
 */
public class IntentHelper {

    /**
     * Must match the authority declared for the FileProvider, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER = "tokyo.eventos.evchat.fileprovider";

    /**
     * A null name gets a timestamp down to milliseconds, so successive captures get distinct
     * files. The file goes in cache/ev_chat with ".jpeg" appended.
     */
    public static File createImageFile(String name, Context context) {
        if (name == null) {
            name = "image_ev_chat" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        }
        File dir = new File(context.getCacheDir(), "ev_chat");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".jpeg");
    }

    /**
     * @param output        the file the camera writes to (camera only)
     * @param isMultiSelect lets the gallery return several images
     */
    public static void chooseFileIntent(FragmentActivity activity, int requestCode, File output, boolean isMultiSelect) {
        Intent intent;
        // A non-null output always opens the camera, and isMultiSelect is then ignored.
        if (output != null) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri outputUri = FileProvider.getUriForFile(activity, FILE_PROVIDER, output);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // Lets the camera app write into this app's file through the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiSelect);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A file holding the image behind the Uri: the file its path names, else a copy in the cache
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = ImageFilePath.getPath(context, uri);
        // The path is used only if a file actually exists there.
        if (path != null && new File(path).exists()) {
            return new File(path);
        }
        // Otherwise the stream is copied into a new cache file.
        File file = createImageFile(null, context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider that returns no stream gives null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read or write error gives null.
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
