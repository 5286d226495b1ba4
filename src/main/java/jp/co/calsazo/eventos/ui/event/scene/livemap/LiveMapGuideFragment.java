/*
 * Shows a zoomable guide image for one live map spot. The spot is found by content and detail id,
 * and its connection id selects a guide record. The guide's image file is then resolved through
 * the event file loader. If any step finds nothing or the file is absent, the screen keeps only
 * its close button.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsInitiator;

public final class LiveMapGuideFragment extends ContentsBaseFragment {

    /**
     * Both ids belong in the arguments, because onCreate reads them back with no explicit default;
     * a missing detail id reads as 0.
     */
    public static LiveMapGuideFragment newInstance(int contentId, int detailId){
        LiveMapGuideFragment f = new LiveMapGuideFragment();
        Bundle b = new Bundle();
        b.putInt("content_id", contentId);
        b.putInt(ARGS_KEY_DETAIL_ID, detailId);
        f.setArguments(b);
        return f;
    }

    private static String TAG = "LiveMapGuideFragment";
    private int contentId;
    private GmsInitiator gmsInitiator = null;

    public static final String ARGS_KEY_DETAIL_ID = "detail_id";
    private int detailId;

    @Override
    protected int getModuleId() {
        return 46;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        contentId = bundle.getInt("content_id");
        detailId = bundle.getInt(ARGS_KEY_DETAIL_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The guide layout is added before initView runs, so its views exist when initView looks
        // them up.
        View guideLayer = inflater.inflate(R.layout.content_live_map_guide, null);
        contentsArea.addView(guideLayer);

        getTitleBar().setVisibility(View.GONE);
        setAdsDisplay(false);

        initView(v);

        return v;
    }

    protected void initView(View rootView){
        ImageView close = rootView.findViewById(R.id.close);
        // The close listener is set before any lookup, so the screen can still be left when no
        // image is found.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        LiveMapSpotEntity spot = new LiveMapWorker().getSpotById(contentId, detailId);
        if (spot == null) {
            return;
        }

        // The guide is looked up by the spot's connection_id, not by the spot id.
        LiveMapGuideEntity guide = new LiveMapWorker().getGuideById(spot.connection_id);
        if (guide == null || guide.image == null) {
            return;
        }

        final File file = new EventFileLoader().targetFile(guide.image.file);
        // A guide record whose file is not on disk leaves the image view empty.
        if (!file.exists()) {
            return;
        }

        SubsamplingScaleImageView image = rootView.findViewById(R.id.image);
        image.setImage(ImageSource.uri(file.getPath()));
        // Allows zooming in until one image pixel spans up to 50 screen pixels.
        image.setMaxScale(50);
    }
}
