/*
 * Loads the app settings from the system API and caches the response body as the entity, then
 * answers settings queries from that cached copy. One lazily created instance is shared, and a
 * fetch must have succeeded before the getters are called, because they dereference entity
 * directly.
 */
package tokyo.eventos.livemap.model;

import android.content.Context;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tokyo.eventos.livemap.entity.setting.EMSettingEntity;
import tokyo.eventos.livemap.webapi.EMSystemApi;
import tokyo.eventos.livemap.webapi.EMSystemApiService;

public class EMSettingModel extends EMModel<EMSettingEntity> {
    private static volatile EMSettingModel instance;

    private EMSettingModel(Context context) {
        super(context);
    }

    public static EMSettingModel getInstance(Context context) {
        if (instance == null) {
            synchronized (EMSettingModel.class) {
                // Double-checked locking; the volatile field makes the fully built instance
                // visible to other threads. Later calls ignore their context argument, so the
                // context passed first is kept.
                if (instance == null) instance = new EMSettingModel(context);
            }
        }
        return instance;
    }

    public void fetch(final Callback<EMSettingEntity> callback) {
        EMSystemApi systemApi = new EMSystemApi(context);
        EMSystemApiService service = systemApi.getService();
        service.getSettings().enqueue(new Callback<EMSettingEntity>() {
            @Override
            public void onResponse(Call<EMSettingEntity> call, Response<EMSettingEntity> response) {
                // Stored before the caller's callback runs, so the getters already work inside it;
                // an unsuccessful HTTP response gives a null body and leaves entity null.
                entity = response.body();
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<EMSettingEntity> call, Throwable t) {
                t.printStackTrace();
                callback.onFailure(call, t);
            }
        });
    }

    public long animationDuration() {
        return entity.getData().getGeneral().getAnimation().getDuration();
    }

    public boolean isEnableFavorite() {
        return entity.getData().getGeneral().isEnableFavorite();
    }

    public String getMapSettingJsonString() {
        // Re-serialises only the initial map style object back to a JSON string.
        return new Gson().toJson(entity.getData().getMap().getInitial().getStyle());
    }
}
