/*
 * Caches images as files and shows them in an ImageView or MenuItem. A URL maps to a file named
 * after its last path segment inside imageDir. A cached file is decoded on the spot; otherwise the
 * view shows the empty placeholder, is tagged with the URL, and AsyncImageFileLoader is started to
 * download into that file. The directory fields are not set here and must be assigned by a
 * subclass before use. imageTempDir holds images moved aside by renameImageTempDir, and isPortal
 * tells the downloader which kind of loader asked.
 */
package jp.co.calsazo.eventos.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.debug.DebugLog;

/**
 * 画像ファイルのキャッシュ(画像領域・一時領域)と ImageView / MenuItem への読み込み
 * 保存先のフォルダはサブクラスが決める
 */
public class FileLoader {

    private static String TAG = "FileLoader";

    protected File fileDir;
    protected File cacheDir;
    /**
     * imageDir is the cache that targetFile names files in; imageTempDir is where
     * renameImageTempDir moves images aside.
     */
    protected File imageDir;
    protected File imageTempDir;

    /**
     * サーバーの画像パスの画像を表示する(無ければダウンロードして表示)
     */
    public void loadServiceImage(String path, ImageView imageView) {
        // A null or empty path shows the placeholder and clears the tag instead of building a URL.
        if (path == null || path.isEmpty()) {
            emptyLoadImage(imageView);
            return;
        }
        loadImage(URLBuilder.getServiceImageUrl(path), imageView);
    }

    /**
     * URLの画像を表示する。キャッシュに無ければダウンロードして保存してから表示する
     */
    public void loadImage(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            emptyLoadImage(imageView);
            return;
        }
        File file = targetFile(url);
        if (file.exists()) {
            // The tag holds a URL only while a download for this view is pending, so a cache hit
            // clears it.
            imageView.setTag(null);
            loadImage(file, imageView);
            return;
        }
        // On a cache miss the placeholder is shown first. The view is then tagged with the URL,
        // and the download starts with the file to fill and this loader's portal flag.
        emptyLoadImage(imageView);
        imageView.setTag(url);
        new AsyncImageFileLoader(imageView, url, file).isPortal(isPortal()).execute();
    }

    /**
     * 保存済みの画像ファイルを表示する
     */
    public void loadImage(File file, ImageView imageView) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // decodeFile returns null for an unreadable or non-image file, and the placeholder is
        // shown instead.
        if (bitmap == null) {
            DebugLog.d(TAG, "decode failed:" + file.getPath());
            imageView.setImageResource(R.drawable.place_holder_empty);
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 保存済みの画像ファイルをメニューのアイコンにする
     */
    public void loadImage(File file, MenuItem menuItem) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // A file that does not decode leaves the menu item's current icon unchanged.
        if (bitmap != null) {
            menuItem.setIcon(new BitmapDrawable(ApplicationController.getInstance().getResources(), bitmap));
        }
    }

    /**
     * 画像なしの表示
     */
    public void emptyLoadImage(ImageView imageView) {
        imageView.setTag(null);
        imageView.setImageResource(R.drawable.place_holder_empty);
    }

    /**
     * URL(またはパス)の画像の保存先。ファイル名はURLの最後の部分
     */
    public File targetFile(String url) {
        String[] split = url.split("/");
        return new File(getImageDir(), split[split.length - 1]);
    }

    public File getImageDir() {
        // The directory is recreated on demand, so it exists again after deleteImageTempDir or any
        // other removal.
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }

    public File getImageTempDir() {
        if (!imageTempDir.exists()) {
            imageTempDir.mkdirs();
        }
        return imageTempDir;
    }

    /**
     * 画像フォルダの中身を一時フォルダへ退避する
     */
    public void renameImageTempDir(File dir) {
        if (!dir.exists()) {
            return;
        }
        // If imageTempDir does not exist yet, a single rename moves the whole directory. If that
        // rename fails or the target already exists, the files are moved one by one into it
        // instead.
        if (!imageTempDir.exists() && dir.renameTo(imageTempDir)) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            moveFile(file, new File(getImageTempDir(), file.getName()));
        }
    }

    /**
     * フォルダの中のファイルを削除する
     */
    public void deleteList(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first, because File.delete removes a directory only when
            // it is empty.
            if (file.isDirectory()) {
                deleteList(file);
            }
            file.delete();
        }
    }

    /**
     * ファイルを移動する(移動できなければコピーして元を消す)
     */
    public void moveFile(File from, File to) {
        // Any existing target is removed first, because renameTo can fail when the destination
        // exists.
        if (to.exists()) {
            to.delete();
        }
        // renameTo moves the file within one file system; copying is only the fallback, for
        // example across volumes.
        if (from.renameTo(to)) {
            return;
        }
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // The nested finally blocks close out and then in, even when copying throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            // The source is deleted only after a full copy; an IOException skips this step and
            // leaves the source in place.
            from.delete();
        } catch (IOException e) {
            DebugLog.d(TAG, "moveFile failed:" + e.getMessage());
        }
    }

    /**
     * 一時フォルダを削除する
     */
    public void deleteImageTempDir() {
        // The contents go first, since the directory itself can only be deleted once it is empty.
        deleteList(imageTempDir);
        imageTempDir.delete();
    }

    /**
     * The base loader reports false, PortalFileLoader overrides it to report true, and loadImage
     * passes the value to AsyncImageFileLoader.
     */
    protected boolean isPortal() {
        return false;
    }
}
