/*
 * Retrofit endpoints that fetch the venue list and the app settings as JSON files, relative to the
 * client's base URL.
 */
package tokyo.eventos.livemap.webapi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import tokyo.eventos.livemap.entity.setting.EMSettingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueEntity;

public interface EMSystemApiService {

    /**
     * The two path values form the file name: for example "en" and 3 request en_3_venues.json.
     */
    @GET("{language_code}_{division_id}_venues.json")
    Call<EMVenueEntity> getVenues(@Path("language_code") String language_code,
                                  @Path("division_id") int division_id);

    @GET("settings.json")
    Call<EMSettingEntity> getSettings();
}
