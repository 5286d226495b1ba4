/*
 * Static helpers used across the app. They cover random strings, screen sizes, the soft keyboard,
 * rotated and QR bitmaps, Glide loading of avatars and photos into ImageViews, wiping local data,
 * a permission toast and SHA-256 hex digests. The UUID and the one-shot permission flag come from
 * the MySharePreferences singleton, so they persist across calls and app runs. Image loaders
 * return at once; Glide does the work asynchronously and reports back through listeners on the
 * main thread.
 */
package tokyo.eventos.evchat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.customview.GlideApp;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.realmdb.RealmManager;

public class Utils {



    /**
     * Draws each of size characters uniformly from the 62 letters and digits with SecureRandom. A
     * size of 0 gives an empty string, and a negative size throws when the builder is created.
     */
    public static String randomString(int size) {
        SecureRandom rnd = new SecureRandom();
        String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder randomString = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            randomString.append(AB.charAt(rnd.nextInt(AB.length())));
        }
        return randomString.toString();
    }

    /**
     * Reads the system Resources display metrics, not an Activity window, so the values are in
     * pixels for the whole display.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns only the width in pixels of the activity's default display; the height from the same
     * call is discarded.
     */
    public static int getSizeScreen(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    //hide keyboard if its open
    public static void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown for the given view, and SHOW_IMPLICIT marks this as a request the
        // user did not make explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Create new bitmap
     *
     * @param pathFile path of the image file
     * @param angle    rotation angle in degrees
     * @return the rotated bitmap, or null on failure
     */
    public static Bitmap rotateBitmap(String pathFile, float angle) {
        Bitmap bmRotate;
        try {
            Matrix matrix = new Matrix();
            // Rotates about the origin; createBitmap with this matrix and filtering on sizes the
            // result to its rotated bounds, so a 400x300 image at 90 degrees becomes 300x400.
            matrix.postRotate(angle);
            // decodeFile returns null for a missing or undecodable file; the getWidth call after
            // it then throws, and the catch turns that into a null result.
            Bitmap bitmap = BitmapFactory.decodeFile(pathFile);
            bmRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bmRotate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Emits the path once. subscribeOn moves the subscription to a new thread and observeOn
     * delivers the item on the computation scheduler, so the subscriber's work runs off the main
     * thread. The Observable is raw, so callers cast the item themselves.
     */
    public static Observable processImageCapture(String pathImage) {
        return Observable.just(pathImage)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.computation());

    }

    /**
     * Delegates to the preferences singleton, which creates and stores the id on first use.
     */
    public static String getUUID(Context context) {
        return MySharePreferences.getInstance(context).getUUID();
    }


    /**
     * Get Type Image (jpg or png)
     *
     * @param path path of the image file
     * @return the image MIME type
     */
    public static String getExtension(String path) {
        String mTypeExtensionImage = "image/jpeg";
        // Get extension document - jpg || png
        int lastIndex = path.lastIndexOf(".");
        // A dot must come after the first character, so ".png" falls back to JPEG. The check
        // ignores case, so "a/b.PNG" gives image/png, and any other extension gives image/jpeg.
        if (lastIndex > 0) {
            String extension = path.substring(lastIndex + 1).toLowerCase();
            if (extension.equals("png")) {
                mTypeExtensionImage = "image/png";
            }
        }
        return mTypeExtensionImage;
    }

    public static Bitmap createQRCode(String contents, int size) {
        try {
            BarcodeEncoder encoder = new BarcodeEncoder();
            // Encodes a square bitmap of size by size pixels; any encoding exception is caught and
            // yields null.
            return encoder.encodeBitmap(contents, BarcodeFormat.QR_CODE, size, size);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void loadAvatarRound(ImageView imageAvatar, String urlAvatar) {
        // A null URL sets the default profile drawable directly with no Glide request. Otherwise
        // that drawable is both the placeholder and the error image, and DiskCacheStrategy.ALL
        // keeps the downloaded data and the circle-cropped result on disk.
        if (urlAvatar == null) {
            imageAvatar.setImageResource(R.drawable.icon_profile_m_chat);
            return;
        }
        GlideApp.with(imageAvatar.getContext())
                .load(urlAvatar)
                .apply(new RequestOptions().apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.icon_profile_m_chat)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .error(R.drawable.icon_profile_m_chat)
                .into(imageAvatar);
    }

    public static void loadImageNormalEnv(ImageView imgView,
                                          String urlAvatar) {
        // A null URL returns at once and leaves the view's current content as it is.
        if (urlAvatar == null) {
            return;
        }
        GlideApp.with(imgView.getContext())
                .load(urlAvatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {


                        // getSize reports the target's size once it is known; comparing width and
                        // height separates square or portrait images from landscape ones.
                        target.getSize((width, height) -> {

                            imgView.getLayoutParams().width = width;
                            imgView.getLayoutParams().height = height;
                            boolean isType;
                            if (width <= height) {
                                isType = true;
                            } else {
                                isType = false;
                            }
                            // Square or portrait images get half the screen width and landscape
                            // ones two thirds, so a 1080 pixel screen gives 540 and 720. The
                            // height wraps, and adjustViewBounds keeps the aspect ratio.
                            int calDimession = getDimessionPhoto(imgView, isType);
                            imgView.getLayoutParams().width = calDimession;
                            imgView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            imgView.setAdjustViewBounds(true);
                            imgView.setImageDrawable(resource);
                        });
                        // Returning false lets Glide also hand the resource to the target itself,
                        // after the drawable is set in the callback.
                        return false;
                    }
                }).into(imgView);
    }

    private static int getDimessionPhoto(ImageView imgView, boolean isType) {
        if (isType) {
            // Casts the view's context to Activity to read the display width, so the view must
            // have been inflated with an Activity context.
            return getSizeScreen((Activity) imgView.getContext()) / 2;
        } else {
            return getSizeScreen((Activity) imgView.getContext()) * 2 / 3;
        }
    }

    public static void loadImageChatThumnal(ImageView imgView,
                                            String urlAvatar) {
        if (urlAvatar == null) {
            // A null URL still goes through Glide with the white drawable, so any earlier request
            // on this view is replaced rather than left to finish.
            GlideApp.with(imgView.getContext())
                    .load(R.drawable.white_image_chat)
                    .into(imgView);
            return;
        }
        GlideApp.with(imgView.getContext())
                .load(urlAvatar)
                .error(R.drawable.white_image_chat)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL)
                .into(imgView);
    }

    /**
     * Skips the disk cache, so each load fetches from the source again unless Glide's memory cache
     * already holds the image.
     */
    public static void loadImageNormalNoCache(ImageView imgView, String urlFull) {
        if (urlFull == null) {
            return;
        }
        GlideApp.with(imgView.getContext())
                .load(urlFull)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgView);
    }

    public static void loadImageNormalNoCache(final ImageView imgView, String url,
                                              final ProgressBar progressBar) {
        // The bar is shown before the null check, so with a null URL it stays visible and no
        // request is made.
        progressBar.setVisibility(View.VISIBLE);
        if (url == null) {
            return;
        }
        GlideApp.with(imgView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // The error toast appears only when the failure happens with no network;
                        // other failures just hide the bar. Returning false keeps Glide's own
                        // failure handling, such as any error drawable.
                        if (!Utils.isNetworkAvailable(imgView.getContext())) {
                            Toast.makeText(imgView.getContext(),
                                    imgView.getContext().getString(R.string.msg_request_default_error)
                                    ,
                                    Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource
                                                           dataSource, boolean
                                                           isFirstResource) {
                        // Hides the bar on success; returning false lets Glide set the drawable on
                        // the view.
                        progressBar.setVisibility(View.GONE);

                        return false;
                    }
                }).into(imgView);
    }

    /**
     * Prefixes each tag with # and follows it with two spaces, so tags a and b give "#a  #b  "
     * with trailing spaces. An empty list gives an empty string.
     */
    public static String getFullTag(List<TagEntity> tags) {
        StringBuilder sb = new StringBuilder();
        for (TagEntity tag : tags) {
            sb.append("#").append(tag.getTag()).append("  ");
        }
        return sb.toString();
    }

    /**
     * Clears the in-memory user data and the Realm database on the calling thread. Glide's disk
     * cache is cleared in an AsyncTask because Glide requires clearDiskCache off the main thread,
     * so this method returns before that deletion finishes.
     */
    public static void removeAllDataEVChat(Context mContext) {
        //clear data cache in uManger
        UserManager.getInstance().destroy();

        //remove all db
        RealmManager.getInstance().removeAllDb(mContext);

        //remove avatar image, image detail
        AsyncTask<Void, Void, Void> deleteAllFile = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Glide.get(mContext.getApplicationContext()).clearDiskCache();
                return null;
            }
        };
        deleteAllFile.execute();
    }

    /**
     * Returns the URL unchanged.
     */
    public static String getURLFinish(String url) {
        return url;
    }

    /**
     * Joins the event id, the event name and Constants.HASH_KEY with plus signs, so id 12 and name
     * Expo give "12+Expo+" followed by the key.
     */
    public static String generateQRCode(long evId, String evNm) {
        String code = evId + "+" + evNm + "+" + Constants.HASH_KEY;
        return code;
    }

    public static void checkPermissionNotAllow(FragmentActivity activity, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The observable emits false when no rationale should be shown for the requested
        // permissions, and only that case can lead to the toast.
        rxPermissions.shouldShowRequestPermissionRationale(activity, permissions)
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        // checkFlagPermission returns true only on its first call ever, so the
                        // toast is skipped the first time and shown on each later denial check.
                        if (!MySharePreferences.getInstance(activity)
                                .checkFlagPermission())
                            Toast.makeText(activity, activity.getString(R.string.msg_permission_not_allow_show),
                                    Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Computes the SHA-256 digest of the UTF-8 bytes and returns it as 64 lowercase hex
     * characters; it is a one-way hash and cannot be reversed.
     */
    public static String encryptedSHD256(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(data.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xff & b);
                // Masking with 0xff maps negative bytes to 0 to 255. toHexString drops leading
                // zeros, so 0x0a gives "a", which is padded to "0a".
                if (hex.length() == 1)
                    stringBuffer.append('0');
                stringBuffer.append(hex);
            }
            return stringBuffer.toString();
        } catch (Exception exc) {
            // Any exception inside the try is wrapped in a RuntimeException, including a
            // NullPointerException from a null input.
            throw new RuntimeException(exc);
        }
    }


}
