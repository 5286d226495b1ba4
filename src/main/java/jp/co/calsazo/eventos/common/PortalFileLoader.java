/*
 * FileLoader for the portal. It places its image cache and temporary folder under a portal
 * subfolder of the app cache directory and marks its downloads as portal ones. It can also use an
 * activity's resources when it builds menu icons.
 */
package jp.co.calsazo.eventos.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;

import java.io.File;

/**
 * ポータルの画像ファイル
 */
public class PortalFileLoader extends FileLoader {

    private static String TAG = "PortalFileLoader";

    private Activity activity;

    /**
     * Sets the directories the base class relies on: images go to cache/portal/images and images
     * set aside go to cache/portal/tmp_images.
     */
    public PortalFileLoader() {

        this.fileDir = new File(ApplicationController.getInstance().getFilesDir(), "portal");
        this.cacheDir = new File(ApplicationController.getInstance().getCacheDir(), "portal");

        // 画像のキャッシュ領域
        this.imageDir = new File(this.cacheDir, "images");

        // 画像を一時的に保存する領域
        this.imageTempDir = new File(this.cacheDir, "tmp_images");

    }

    /**
     * メニューのアイコンを作るアクティビティ
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * サーバーの画像パスの画像をメニューのアイコンにする(無ければダウンロードしてから)
     */
    public void loadServiceImage(String path, MenuItem menuItem) {
        // A null or empty path leaves the menu item untouched, unlike the ImageView variant, which
        // shows a placeholder.
        if (path == null || path.isEmpty()) {
            return;
        }
        String url = URLBuilder.getServiceImageUrl(path);
        File file = targetFile(url);
        if (file.exists()) {
            loadImage(file, menuItem);
        } else {
            // On a cache miss, the download starts with the menu item as its target and the portal
            // flag set.
            new AsyncImageFileLoader(menuItem, url, file).isPortal(true).execute();
        }
    }

    @Override
    public void loadImage(File file, MenuItem menuItem) {
        // Without an activity, this falls back to the base method, which uses the application's
        // resources.
        if (activity == null) {
            super.loadImage(file, menuItem);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            menuItem.setIcon(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }

    @Override
    protected boolean isPortal() {
        return true;
    }
}
