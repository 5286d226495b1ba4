/*
 * Shows the photos of one thread in a ViewPager. setUpData reads the thread id and image path,
 * then asks RealmManager for the thread's photo paths, passing this fragment as the IChatListener.
 * The paths come back through showListPhoto, which fills photos and only then sets the pager
 * adapter and page.
 */
package tokyo.eventos.evchat.feature.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.utils.Utils;

/**
 * The photos of a thread in full size, opened at the one tapped; swiping shows the others.
 */
public class ViewPhotoFragment extends BaseFragment implements IChatListener {

    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;

    private static final String ARG_THREAD_ID = "thread_id";
    private static final String ARG_IMAGE_PATH = "image_path";

    private long threadId;
    private String imagePath;
    /**
     * Backing list for PhotoAdapter. showListPhoto refills it in place, so the adapter always
     * reads the current contents.
     */
    private final List<String> photos = new ArrayList<>();

    public static ViewPhotoFragment newInstance(long threadId, String imagePath) {
        ViewPhotoFragment fragment = new ViewPhotoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_THREAD_ID, threadId);
        args.putString(ARG_IMAGE_PATH, imagePath);
        fragment.setArguments(args);
        // The values go into the fields as well as the arguments. setUpData reloads them from the
        // arguments, which the framework keeps when it recreates the fragment.
        fragment.threadId = threadId;
        fragment.imagePath = imagePath;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_photo;
    }

    @Override
    protected void setUpData() {
        setupToolBarBasic("", true);
        Bundle args = getArguments();
        if (args != null) {
            threadId = args.getLong(ARG_THREAD_ID);
            imagePath = args.getString(ARG_IMAGE_PATH);
        }
        // The pager gets its adapter only when showListPhoto is called.
        RealmManager.getInstance().getListPhoto(threadId, this);
    }

    @Override
    public void showListPhoto(List<String> paths) {
        photos.clear();
        photos.addAll(paths);
        // Adds the tapped path when the list lacks it, so indexOf below never returns -1. For
        // example, paths [a, b] with imagePath c become [a, b, c], and the pager opens at index 2.
        if (!photos.contains(imagePath)) {
            photos.add(imagePath);
        }
        vpPhoto.setAdapter(new PhotoAdapter());
        // With smoothScroll set to false the pager jumps straight to the tapped photo without
        // animating through earlier pages.
        vpPhoto.setCurrentItem(photos.indexOf(imagePath), false);
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the inflated view itself, because instantiateItem returns page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and then added explicitly, because
            // instantiateItem has to add its page to the container itself.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_view_photo, container, false);
            ImageView imgPhoto = page.findViewById(R.id.img_photo_full);
            ProgressBar progressBar = page.findViewById(R.id.progress_photo);
            Utils.loadImageNormalNoCache(imgPhoto, photos.get(position), progressBar);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the page view returned by instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }
    }
}
