/*
 * Ties the Retrofit endpoints of EMSystemApiService to the generic manager, built from an Android
 * context.
 */
package tokyo.eventos.livemap.webapi;

import android.content.Context;

public class EMSystemApi extends EMApiManager<EMSystemApiService> {

    public EMSystemApi(Context context) {
        super(context, EMSystemApiService.class);
    }

}
