/*
 * Keeps one shared venue tree fetched from the web API and offers flattened views over it. fetch
 * stores the response body in the inherited entity, and downloadVenueImages and every getAll
 * method read that stored entity, so they rely on a fetch having answered first. The getters walk
 * venue, then building, then floor, then areas or POIs, and build fresh lists on each call. The
 * selection, favorite and close methods change the entities reached through those walks.
 * downloadCounter is shared by the callbacks of one image download pass.
 */
package tokyo.eventos.livemap.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tokyo.eventos.livemap.constant.EMConstants;
import tokyo.eventos.livemap.entity.venue.EMVenueAreaEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueBuildingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueDataEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueFloorEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.webapi.EMSystemApi;
import tokyo.eventos.livemap.webapi.EMSystemApiService;

public class EMVenueModel extends EMModel<EMVenueEntity> {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile EMVenueModel instance;
    private int downloadCounter = 0;

    private EMVenueModel(Context context) {
        super(context);
    }

    /**
     * Builds the singleton on the first call only. Each later call swaps in the caller's context,
     * so later API and Glide calls use the most recent one.
     */
    public static EMVenueModel getInstance(Context context) {
        if (instance == null) {
            synchronized (EMVenueModel.class) {
                if (instance == null) {
                    instance = new EMVenueModel(context);
                }
            }
        } else {
            instance.context = context;
        }
        return instance;
    }

    public void fetch(final Callback<EMVenueEntity> callback) {
        EMSystemApi systemApi = new EMSystemApi(context);
        EMSystemApiService service = systemApi.getService();
        service.getVenues(EMConstants.LANGUAE_CODE, EMConstants.DIVISION_ID).enqueue(new Callback<EMVenueEntity>() {
            @Override
            public void onResponse(Call<EMVenueEntity> call, Response<EMVenueEntity> response) {
                // The entity is stored before the caller's callback runs, so getters called inside
                // that callback already see the new data.
                entity = response.body();
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<EMVenueEntity> call, Throwable t) {
                t.printStackTrace();
                callback.onFailure(call, t);
            }
        });
    }

    public interface EMVenueImageDownloadListener {
        void onDownloadComplete();
    }

    public void downloadVenueImages(final EMVenueImageDownloadListener listener) {
        // Reset so each pass counts its own finished loads from zero.
        downloadCounter = 0;
        for (final EMVenueDataEntity venue : entity.getData()) {
            Glide.with(context)
                    .asBitmap()
                    .load(venue.getIconUrl())
                    .apply(new RequestOptions().override(320, 104))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            venue.setIconBitmap(bitmap);
                            // Success and failure both count toward the total, so the listener
                            // fires once every venue's load has ended either way. With 3 venues,
                            // two successes and one failure bring the counter to 3 and trigger
                            // completion.
                            downloadCounter++;
                            if (downloadCounter >= entity.getData().size()) {
                                listener.onDownloadComplete();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            downloadCounter++;
                            if (downloadCounter >= entity.getData().size()) {
                                listener.onDownloadComplete();
                            }
                        }
                    });
        }
    }

    public EMVenueDataEntity getNearestVenueFromLocation(Location currentLocation) {
        // The location is not used yet; the first venue is always returned
        return entity.getData().get(0);
    }

    public ArrayList<EMVenueDataEntity> getAllVenueDataEntities() {
        return entity.getData();
    }

    /**
     * Concatenates the building lists of all venues in venue order. Each lower-level getter
     * re-runs this walk from the top.
     */
    public ArrayList<EMVenueBuildingEntity> getAllBuildingEntities() {
        ArrayList<EMVenueBuildingEntity> outputList = new ArrayList<>();
        for (EMVenueDataEntity venue : getAllVenueDataEntities()) {
            outputList.addAll(venue.getBuildings());
        }
        return outputList;
    }

    public ArrayList<EMVenueFloorEntity> getAllFloorEntities() {
        ArrayList<EMVenueFloorEntity> outputList = new ArrayList<>();
        for (EMVenueBuildingEntity building : getAllBuildingEntities()) {
            outputList.addAll(building.getFloors());
        }
        return outputList;
    }

    public ArrayList<EMVenueAreaEntity> getAllAreaEntities() {
        ArrayList<EMVenueAreaEntity> outputList = new ArrayList<>();
        for (EMVenueFloorEntity floor : getAllFloorEntities()) {
            outputList.addAll(floor.getAreas());
        }
        return outputList;
    }

    /**
     * POIs are gathered per floor, not per area.
     */
    public ArrayList<EMVenuePoiEntity> getAllPoiEntities() {
        ArrayList<EMVenuePoiEntity> outputList = new ArrayList<>();
        for (EMVenueFloorEntity floor : getAllFloorEntities()) {
            outputList.addAll(floor.getPois());
        }
        return outputList;
    }

    /**
     * Clears the selection on every POI whose id differs. Only POIs sharing the given id keep or
     * get isSelected, including copies of that id on other floors.
     */
    public void setSelectedAllSamePoisWithPoi(EMVenuePoiEntity selectedPoi, boolean isSelected) {
        for (EMVenuePoiEntity poi : getAllPoiEntities()) {
            if (selectedPoi.getId() == poi.getId()) {
                poi.setSelected(isSelected);
            } else {
                poi.setSelected(false);
            }
        }
    }

    /**
     * Unlike selection, POIs with other ids keep their favorite state, so several ids can be
     * favorites at once.
     */
    public void setFavoriteAllSamePoisWithPoi(EMVenuePoiEntity favorite, boolean isSelected) {
        for (EMVenuePoiEntity poi : getAllPoiEntities()) {
            if (favorite.getId() == poi.getId()) {
                poi.setFavorite(isSelected);
            }
        }
    }

    /**
     * Reaches every area on every floor of every venue through the full flattening walk.
     */
    public void closeAllArea() {
        for (EMVenueAreaEntity area : getAllAreaEntities()) {
            area.close();
        }
    }
}
