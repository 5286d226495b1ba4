/*
 * Shows one MapLinkButton per map link of a content, optionally limited to one division, and opens
 * the live-map activity for the tapped link. A tap writes connection, language and division values
 * into the static EMConstants. It then runs a chain: fetchSetting, then fetchVenue, then the venue
 * image download, then startVenumap. Before launching EMMapActivity, startVenumap exports the
 * local booth data into EMConstants.BOOTHS and installs a favorite listener that updates the local
 * database, the server and the dictionary. A failed fetch shows a retry dialog that re-runs only
 * the step that failed. The progress indicator is shown at the start of the chain and hidden on
 * failure or after launch.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.FavoriteDeleteApi;
import jp.co.calsazo.eventos.api.event.FavoriteStoreApi;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.ContentModulesWorker;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;
import jp.co.calsazo.eventos.db.event.worker.MapLinkWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.MapLinkModel;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.event.view.MapLinkButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tokyo.eventos.livemap.activity.EMMapActivity;
import tokyo.eventos.livemap.constant.EMConstants;
import tokyo.eventos.livemap.entity.setting.EMSettingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.model.EMSettingModel;
import tokyo.eventos.livemap.model.EMVenueModel;
import tokyo.eventos.livemap.util.EMDialogUtils;
import tokyo.eventos.livemap.view.EMPoiView;

public class MapLinkDivisionFragment extends BaseFragment {
    private final static String TAG = MapLinkDivisionFragment.class.getSimpleName();

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARGS_KEY_CONTENT_ID = "ARGS_KEY_CONTENT_ID";
    private static final String ARGS_KEY_DIVISION_ID = "ARGS_KEY_DIVISION_ID";

    /**
     * These constants are copied into EMConstants on every button tap, before the fetch chain
     * starts.
     */
    private static final String API_DOMAIN = "https://venue-maps.example";
    private static final String API_PATH = "/event/";
    private static final String USER_UUID = "00000000000000000000000000000001";

    /**
     * A negative divisionId makes initView load the links for the whole content instead of one
     * division.
     */
    public static MapLinkDivisionFragment newInstance(int contendId, int divisionId) {
        MapLinkDivisionFragment fragment = new MapLinkDivisionFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_CONTENT_ID, contendId);
        args.putInt(ARGS_KEY_DIVISION_ID, divisionId);
        fragment.setArguments(args);
        return fragment;
    }

    private int contentId;
    private int divisionId;
    private LinearLayout btnBase;

    private List<MapLinkModel.Contents> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Both ids default to -1 when missing. A divisionId of -1 then selects the
            // whole-content query in initView.
            this.contentId = args.getInt(ARGS_KEY_CONTENT_ID, -1);
            this.divisionId = args.getInt(ARGS_KEY_DIVISION_ID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the ContentsBaseFragment screens, this fragment inflates its layout directly,
        // with no base shell or title bar.
        View rootView = inflater.inflate(R.layout.content_map_link_division, null);
        // btnBase must be found before initView, because initView adds one button to it per link.
        btnBase = (LinearLayout) rootView.findViewById(R.id.btn_base);
        rootView.setBackgroundColor(getThemeColor().background.base);
        initView(rootView);
        return rootView;
    }

    protected void initView(View rootView) {
        MapLinkModel model = null;

        // Example: divisionId -1 calls getByContentId(contentId), while divisionId 3 calls
        // getByContentIdAndDivisionId(contentId, 3). The model is then read without a null check.
        if (divisionId < 0) {
            model = new MapLinkWorker().getByContentId(this.contentId);
        } else {
            model = new MapLinkWorker().getByContentIdAndDivisionId(this.contentId, this.divisionId);
        }

        this.items = model.contents;

        ThemeColor t = getThemeColor();

        for (final MapLinkModel.Contents link : this.items) {
            // Each button keeps its link in mapLink via update, and the click handler reads it
            // back from the clicked view.
            MapLinkButton btn = new MapLinkButton(this.getContext(), t);
            btn.update(link);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is kept in a field because startVenumap reads it later, at the end
                    // of the asynchronous callback chain.
                    selectedLink = ((MapLinkButton) v).mapLink;

                    EMConstants.API_DOMAIN = API_DOMAIN;
                    EMConstants.API_PATH = API_PATH;
                    EMConstants.USER_UUID = USER_UUID;
                    // The language code comes from the tray-backed configuration of the
                    // application context at the moment of the tap.
                    EMConstants.LANGUAE_CODE = EVLanguage.getLanguageConfigurationWithTray(MapLinkDivisionFragment.this.getActivity()
                            .getApplicationContext()).code;
                    EMConstants.DIVISION_ID = divisionId;

                    // EMConstants is filled before this call, so every step of the chain sees the
                    // values of the current tap.
                    fetchSetting();
                }
            });
            btnBase.addView(btn);
        }
    }

    private MapLinkModel.Contents selectedLink;

    /**
     * Walks every content registered under the booth module and builds a map keyed by booth id
     * string. Each value holds the strings moduleId, contentId, id, html and favorite. For
     * example, booth 12 in content 5 becomes key "12" with contentId "5" and id "12". A booth id
     * that appears in two contents keeps the later entry. No contents, or no booths, give an empty
     * map.
     */
    private HashMap<String, HashMap<String, String>> loadBoothDictionary() {
        HashMap<String, HashMap<String, String>> result = new HashMap<>();

        List<ContentModulesEntity> entities = new ContentModulesWorker().getByModuleId(Module.MODULE_ID_BOOTH);
        if (entities != null) {
            for (ContentModulesEntity entity : entities) {
                List<BoothDetailModel> items = new BoothWorker().getContents(entity.content_id);
                if (items != null) {
                    for (BoothDetailModel item : items) {
                        String moduleId = String.valueOf(Module.MODULE_ID_BOOTH);
                        String contentId = String.valueOf(item.contentId);
                        String boothId = String.valueOf(item.boothId);
                        String html = item.outputHtml;
                        String favorite = String.valueOf(item.isFavorite);

                        HashMap<String, String> booth = new HashMap<>();
                        booth.put("moduleId", moduleId);
                        booth.put("contentId", contentId);
                        booth.put("id", boothId);
                        booth.put("html", html);
                        booth.put("favorite", favorite);

                        result.put(boothId, booth);
                    }
                }
            }
        }

        return result;
    }

    private void startVenumap() {
        // The dictionary is rebuilt on each launch so the favorite flags match the database at
        // that moment.
        EMConstants.BOOTHS = loadBoothDictionary();
        EMConstants.favoriteListener = new EMPoiView.FavoriteListener() {
            @Override
            public void onClickFavorite(EMPoiView view, EMVenuePoiEntity poi) {
                // The POI id is used as the booth key. Every POI that can be favorited is expected
                // to have a matching entry carrying a numeric contentId.
                HashMap<String, String> booth = EMConstants.BOOTHS.get(String.valueOf(poi.getId()));
                int contentId = Integer.valueOf(booth.get("contentId"));
                int boothId = poi.getId();

                // A POI already marked favorite is deleted locally and then on the server.
                // Otherwise it is inserted locally, and the store request is sent only if the
                // booth detail, whose title it needs, can be found.
                if (poi.isFavorite()) {
                    new FavoriteWorker().delete(Module.MODULE_ID_BOOTH, contentId, boothId);
                    new FavoriteDeleteApi(contentId, boothId).send();
                } else {
                    new FavoriteWorker().insert(Module.MODULE_ID_BOOTH, contentId, boothId);
                    BoothDetailModel m = new BoothWorker().getContentsByBoothId(contentId, boothId);
                    if (m != null) {
                        new FavoriteStoreApi(contentId, boothId, m.title).send();
                    }
                }

                // The dictionary is rebuilt so its favorite strings reflect the database. The POI
                // flag is then flipped and the button redrawn from the new value.
                EMConstants.BOOTHS = loadBoothDictionary();
                poi.setFavorite(!poi.isFavorite());
                view.setFavoriteButton(poi.isFavorite());
            }
        };

        // The camera position of the selected link is passed as strings in a bundle under the
        // "startup-option" extra.
        Bundle bundle = new Bundle();
        bundle.putString("latitude",    String.valueOf(selectedLink.items.latitude));
        bundle.putString("longitude",   String.valueOf(selectedLink.items.longitude));
        bundle.putString("bearing",     String.valueOf(selectedLink.items.bearing));
        bundle.putString("zoom",        String.valueOf(selectedLink.items.zoom));


        Intent intent = new Intent(getActivity(), EMMapActivity.class);
        intent.putExtra("startup-option", bundle);

        startActivity(intent);

        // The progress indicator is hidden right after the map activity is started.
        setProgressVisibled(false);
    }

    private void fetchSetting() {
        setProgressVisibled(true);

        EMSettingModel model = EMSettingModel.getInstance(getActivity());
        model.fetch(new Callback<EMSettingEntity>() {
            @Override
            public void onResponse(Call<EMSettingEntity> call, Response<EMSettingEntity> response) {
                // Retrofit calls onResponse for any HTTP response, so the chain moves on to
                // fetchVenue whatever the status code.
                fetchVenue();
            }

            @Override
            public void onFailure(Call<EMSettingEntity> call, Throwable t) {
                // The retry button calls fetchSetting again, which shows the progress indicator
                // once more.
                EMDialogUtils.showNetworkErrorDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchSetting();
                    }
                });

                // The progress indicator is hidden while the error dialog waits for the user.
                setProgressVisibled(false);
            }
        });
    }

    private void fetchVenue() {
        final EMVenueModel model = EMVenueModel.getInstance(getActivity());
        model.fetch(new Callback<EMVenueEntity>() {
            @Override
            public void onResponse(Call<EMVenueEntity> call, Response<EMVenueEntity> response) {
                // The map is only started after the venue images have finished downloading.
                model.downloadVenueImages(new EMVenueModel.EMVenueImageDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        startVenumap();
                    }
                });
            }

            @Override
            public void onFailure(Call<EMVenueEntity> call, Throwable t) {
                EMDialogUtils.showNetworkErrorDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the venue step is retried here; the setting already fetched is not
                        // requested again.
                        fetchVenue();
                    }
                });

                setProgressVisibled(false);
            }
        });
    }

    /**
     * Only an EventRootActivity host has a progress indicator, so with any other host this method
     * does nothing.
     */
    private void setProgressVisibled(boolean visibled) {
        FragmentActivity activity = getActivity();
        if (activity instanceof EventRootActivity) {
            ((EventRootActivity) activity).setProgressVisibled(visibled);
        }
    }
}
