/*
 * Lets the user crop an image given by URI, saves the crop as a new MediaStore image and passes
 * that image's file path to the callback fragment. newInstance puts the URI and shape flag both in
 * fields and in the arguments bundle, and setUpData reads them back before it sets the crop mode
 * and starts loading. The toolbar's right button starts the crop-and-save chain. Both chains
 * subscribe on a new thread and deliver on the main thread, and mDisposable holds whichever chain
 * started last so onDestroyView can dispose it.
 */
package tokyo.eventos.evchat.feature.profile;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.util.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment;
import tokyo.eventos.evchat.utils.DialogUtils;
import tokyo.eventos.evchat.utils.files.ImageFilePath;

public class CropImageFragment extends BaseFragment {
    /**
     * Starts as an empty CompositeDisposable so onDestroyView can call dispose even if no chain
     * ever started; each load or crop assigns a new value rather than adding to it.
     */
    private Disposable mDisposable = new CompositeDisposable();
    /**
     * Drives both the compression of the saved bitmap and the file extension and MIME type, so
     * JPEG gives ".jpeg" and "image/jpeg".
     */
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private RectF mFrameRect = null;
    private Uri mSourceUri = null;
    private boolean isCircleSquare = false;

    @BindView(R.id.cropImageView) CropImageView mCropView;

    /**
     * Arguments survive when the system recreates the fragment; the fields are set as well so the
     * instance works before setUpData reads the bundle.
     */
    public static CropImageFragment newInstance(Uri uriImage, boolean isCircleSquare){
        Bundle bundle = new Bundle();
        bundle.putParcelable("source_uri", uriImage);
        bundle.putBoolean("is_circle_square", isCircleSquare);
        CropImageFragment fragment = new CropImageFragment();
        fragment.setArguments(bundle);
        fragment.mSourceUri = uriImage;
        fragment.isCircleSquare = isCircleSquare;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop_image;
    }

    @Override
    protected void setUpData() {
        // With arguments present, the bundle values replace the fields; without them, the values
        // set by newInstance stay.
        Bundle args = getArguments();
        if (args != null) {
            mSourceUri = args.getParcelable("source_uri");
            isCircleSquare = args.getBoolean("is_circle_square", false);
        }

        setupToolBarBasic(getString(R.string.label_screen_crop_image), true);

        // True selects CIRCLE_SQUARE; otherwise a 16:9 mode is set and then a custom 4:2 ratio is
        // applied on top.
        if (isCircleSquare)
            mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
        else {
            mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            mCropView.setCustomRatio(4, 2);
        }
        mCropView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);

        // The image loads only after WRITE_EXTERNAL_STORAGE is granted.
        mDisposable = loadImage(mSourceUri);

        btnActionRight.setVisibility(View.VISIBLE);
        btnActionRight.setImageResource(R.drawable.ic_done_white_chat);
        // Each tap replaces mDisposable with the new crop subscription.
        btnActionRight.setOnClickListener(v -> mDisposable = cropImage());
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * A denied permission is dropped by the filter, so nothing loads and nothing is shown; load
     * errors reach an empty handler and are ignored too.
     */
    private Disposable loadImage(@NonNull Uri uri) {
        return new RxPermissions(parentActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .filter(granted -> granted)
            .flatMapCompletable(
                granted -> mCropView.load(uri).useThumbnail(true).initialFrameRect(mFrameRect)
                    .executeAsCompletable())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action() {
                @Override public void run() {
                }
            }, t -> {});
    }

    /**
     * createSaveUri runs inside flatMap, so the MediaStore row is inserted on the worker thread
     * only after the crop yields a bitmap. On success the screen is popped first, then the
     * callback gets the file path for the saved URI. On failure the message is shown in a dialog.
     */
    private Disposable cropImage() {
        return mCropView.crop(mSourceUri).executeAsSingle()
            .flatMap(
                bitmap -> mCropView.save(bitmap).compressFormat(mCompressFormat).executeAsSingle(createSaveUri()))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(uri -> {
                parentActivity.onBackPressed();
                if (getCallbackFragment() != null) {
                    getCallbackFragment().callBackReturnString(ImageFilePath.getPath(parentActivity, uri));
                }
            }, error -> {
                error.printStackTrace();
                DialogUtils.showDialogMessage(parentActivity, error.getMessage());

            });
    }

    /**
     * Uses the fragment's current context and mCompressFormat.
     */
    public Uri createSaveUri() {
        return createNewUri(getContext(), mCompressFormat);
    }

    /**
     * Builds a MediaStore row for a timestamped file, e.g. title "yyyyMMdd_HHmmss" and, for JPEG,
     * display name "image_ev_chat" + title + ".jpeg" under getDirPath(). If getDirPath returns "",
     * the path becomes "/" + displayName. The insert result is returned as is and can be null if
     * the resolver rejects it.
     */
    public static Uri createNewUri(Context context, Bitmap.CompressFormat format) {
        long currentTimeMillis = System.currentTimeMillis();
        Date today = new Date(currentTimeMillis);
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(today);
        String displayName = "image_ev_chat" + title + "." + getMimeType(format);
        String path = getDirPath() + "/" + displayName;
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getMimeType(format));
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        // MediaStore date columns hold seconds, hence the division by 1000.
        long dateSeconds = currentTimeMillis / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds);
        // The name is new, so the file usually does not exist yet and SIZE is left out. Two saves
        // within the same second produce the same name, and then the size of the existing file is
        // recorded.
        if (file.exists()) {
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        }

        Uri uri =  context.getContentResolver()
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Logger.i("SaveUri = " + uri);
        return uri;
    }

    /**
     * JPEG maps to "jpeg"; PNG and every other format fall through to "png".
     */
    public static String getMimeType(Bitmap.CompressFormat format) {
        switch (format) {
            case JPEG:
                return "jpeg";
            case PNG:
            default:
                return "png";
        }
    }

    /**
     * Returns "" when external storage is not writable or the "ev_chat" folder cannot be created
     * or written. The result of mkdirs is not checked, but the canWrite check after it covers a
     * failed creation.
     */
    public static String getDirPath() {
        String dirPath = "";
        File imageDir = null;
        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir.getPath() + "/ev_chat");
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite()) {
                dirPath = imageDir.getPath();
            }
        }
        return dirPath;
    }

    /**
     * Disposes only the latest load or crop subscription, so its callbacks stop once the view is
     * gone.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        mDisposable.dispose();
    }


}
