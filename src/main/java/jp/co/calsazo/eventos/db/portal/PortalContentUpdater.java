/*
 * Drives the portal content refresh as a chain of asynchronous steps, each started from the
 * previous step's success callback: the language list, then the content update time, then user
 * data, then the database rebuild and image restore or download. Progress reaches the optional
 * ContentUpdaterListener as State values and per-image counts. setDbname stores the update time in
 * contentsUpdateTime and updateContent later hands it to PortalInitContentsDB, so setDbname must
 * run first. A failing API call or rebuild ends the run with FINISH_FAILED, a force-update flag
 * ends it with FORCE_UPDATE, and otherwise it ends with FINISH_SUCCESS.
 */
package jp.co.calsazo.eventos.db.portal;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import jp.co.calsazo.eventos.api.portal.PortalContentsUpdatedApi;
import jp.co.calsazo.eventos.api.portal.PortalLanguageApi;
import jp.co.calsazo.eventos.api.portal.PortalUserDataApi;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.AsyncImageFileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;
import jp.co.calsazo.eventos.db.base.entity.ImageEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalForceUpdateWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalImageWorker;
import jp.co.calsazo.eventos.ui.portal.activity.PortalSplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

//コンテンツ情報の更新をするクラスです
public class PortalContentUpdater {

    /**
     * These are the steps reported to the listener: START_ values mark a step beginning, and
     * FINISH_SUCCESS, FINISH_FAILED and FORCE_UPDATE end a run.
     */
    public enum  State {

        STANDBY,
        START_GET_FIREBASE,
        START_GET_LANGUAGE,
        START_GET_UPDATETIME,
        START_GET_USERDATA,
        START_IMAGE_DOWNLOAD,
        FINISH_SUCCESS,
        FINISH_FAILED,
        FORCE_UPDATE


    }


    public interface ContentUpdaterListener {

        void stateUpdate(State state);
        /**
         * Sends the image path, the total number of entities and how many the loop has handled so
         * far.
         */
        void imageDownloaded(String path, int totalFiles, int completedFiles);
    }

    /**
     * This may be null, and every notification goes through stateUpdate or imageDownloaded, which
     * skip a null listener.
     */
    private ContentUpdaterListener listener;

    private static String TAG = PortalContentUpdater.class.getSimpleName();
    /**
     * Prefix of each generated database file name, giving names like contents_<stamp>.sqlite.
     */
    private static final String CONTENTS_DB_NAME = "contents";

    /**
     * Created in updateContent and also used inside the last image's download callback.
     */
    private PortalFileLoader fileLoader;

    private Context context;


    /**
     * Raw updated-at string from the update-time API; it stays null until setDbname runs.
     */
    private String contentsUpdateTime = null;

    public PortalContentUpdater(ContentUpdaterListener listener) {

        context = ApplicationController.getInstance();
        this.listener = listener;

        // STANDBY is reported at once, and nothing is requested until start is called.
        stateUpdate(State.STANDBY);

    }

    /**
     * 最初のAPI
     */
    public void start() {
        // The only entry point; it returns once the language request has been sent, and results
        // arrive through the listener.
        setAvailableLanguage();
    }



    /**
     *  利用可能言語の取得
     */
    private void setAvailableLanguage() {

        stateUpdate(State.START_GET_LANGUAGE);

        // The language code comes from the tray-stored portal language configuration; success
        // moves on to the update-time check and failure ends the run.
        EVLanguage eVLanguage = EVLanguage.getPortalLanguageConfigurationWithTray(context);
        PortalLanguageApi eVLanguageApi = new PortalLanguageApi(eVLanguage.code, new PortalLanguageApi.PortalLanguageApiListener() {
            @Override
            public void onSuccess() {
                updateContents();
            }

            @Override
            public void onFailed() {
                stateUpdate(State.FINISH_FAILED);
            }
        });

        eVLanguageApi.send();

    }

    /**
     *  データベースファイルの更新
     */

    private void updateContents() {

        String langCode = TrayPreference.getPortalLanguageCodeSetting(context);
        DebugLog.d(TAG, "lang:" + langCode);

        PortalContentsUpdatedApi portalContentsUpdatedApi = new PortalContentsUpdatedApi(langCode, new PortalContentsUpdatedApi.PortalContentsUpdatedApiListener() {
            @Override
            public void onSuccessWithUpdate(String updatedAt) {
                DebugLog.d(TAG, "Time With Update");
                // The new database name and contentsUpdateTime are set before user data is
                // fetched, because updateContent depends on both.
                setDbname(updatedAt);
                getUserData();

            }

            @Override
            public void onSuccessWithoutUpdate() {
                DebugLog.d(TAG, "Time Without Update");
                //forceupdateの可能性
                if(new PortalForceUpdateWorker().isForceUpdate()) {
                    stateUpdate(State.FORCE_UPDATE);
                } else {
                    stateUpdate(State.FINISH_SUCCESS);
                }


            }

            @Override
            public void onFailed() {
                stateUpdate(State.FINISH_FAILED);
                DebugLog.d(TAG, "Time FAILED");
            }
        });

        // The state is reported before send, so the listener sees START_GET_UPDATETIME ahead of
        // any state from the callbacks.
        stateUpdate(State.START_GET_UPDATETIME);
        portalContentsUpdatedApi.send();

    }

    private void setDbname(String updatedAt){
        contentsUpdateTime = updatedAt;

        // The character class removes double quotes, spaces, pipes, colons and hyphens, so a value
        // like "a-b c:d" becomes "abcd" and the file name becomes contents_abcd.sqlite.
        updatedAt = updatedAt.replaceAll("[\" \"|:|\\-]", "");

        String newDbName = CONTENTS_DB_NAME + "_" + updatedAt + ".sqlite";

        String oldDbName = EVPreference.getPortalCurrentDatabaseName(ApplicationController.getInstance());

        // If the stamp matches the database already in use, _new is added (for example
        // contents_abcd_new.sqlite) so the new name differs from the current one.
        if(oldDbName.equals(newDbName)) {
            newDbName = CONTENTS_DB_NAME + "_" + updatedAt + "_new.sqlite";
        }

        // The current name is saved as the old name before it is replaced, so both file names stay
        // recorded.
        EVPreference.putPortalOldDatabaseName(ApplicationController.getInstance(), oldDbName);
        EVPreference.putPortalCurrentDatabaseName(ApplicationController.getInstance(), newDbName);

    }


    /**
     *  ユーザーデータの取得
     */
    private void getUserData() {

        // User data is fetched only when the stored app start flag reads true; otherwise the
        // splash screen is relaunched and this process ends.
        if(Boolean.valueOf(EVPreference.getAppStartFlag(context))) {

            PortalUserDataApi userDataApi = new PortalUserDataApi(new PortalUserDataApi.UserDataApiListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Parse errors and any exception escaping the force-update check or
                        // updateContent fall into the catch and end the run with FINISH_FAILED.
                        JSONObject jsonObject = new JSONObject(response);
                        if(checkForceUpdate(jsonObject)) {
                            stateUpdate(State.FORCE_UPDATE);
                        } else {
                            updateContent(jsonObject);

                        }
                    } catch (Exception e) {
                        stateUpdate(State.FINISH_FAILED);
                    }

                }

                @Override
                public void onFailed() {
                    stateUpdate(State.FINISH_FAILED);

                }
            });

            stateUpdate(State.START_GET_USERDATA);
            userDataApi.send();


        } else {

            Intent intent = new Intent(ApplicationController.getInstance(), PortalSplashActivity.class);
            // The starting context is the application rather than an activity, so launching an
            // activity from it needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationController.getInstance().startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());

        }

    }

    private void updateContent(JSONObject jsonObject) {


        // PortalInitContentsDB processes the user-data JSON with the stored update time; a false
        // result ends the run before any image file is touched.
        boolean isSuccess = new PortalInitContentsDB(contentsUpdateTime).contentsJson(jsonObject);

        if(!isSuccess) {
            stateUpdate(State.FINISH_FAILED);
            return;
        }


        fileLoader = new PortalFileLoader();

        //画像の保存
        fileLoader.renameImageTempDir(fileLoader.getImageDir());

        //Imageフォルダの削除
        fileLoader.deleteList(fileLoader.getImageDir());

        // Images are fetched only over Wi-Fi; without it, the temp directory is dropped and the
        // run still ends with FINISH_SUCCESS.
        if(NetUtils.isWifiConnected(context)) {
            DebugLog.d(TAG, "NetUtils.isWifi");
            List<ImageEntity> imageEntityList = new PortalImageWorker().getImage();

            if(imageEntityList != null && imageEntityList.size() > 0) {

                stateUpdate(State.START_IMAGE_DOWNLOAD);

                int totalImages = imageEntityList.size();

                // For each entity, a matching temp file is moved back into the image directory, or
                // else an AsyncImageFileLoader downloads it from the service URL. Only the last
                // entity reports FINISH_SUCCESS and deletes the temp directory, either right after
                // its move or in its download callback.
                for(int i = 0; i < imageEntityList.size(); i++) {
                    File imageFile = new File(fileLoader.getImageDir(), imageEntityList.get(i).filename);
                    File imageTempFile = new File(fileLoader.getImageTempDir(), imageEntityList.get(i).filename);

                    try {
                        if (i == imageEntityList.size() - 1) {
                            if (imageTempFile.exists()) {
                                DebugLog.d(TAG, "imageTempFile LAST Temp:" + fileLoader.getImageDir() + " : " + imageEntityList.get(i).filename);
                                fileLoader.moveFile(imageTempFile, imageFile);

                                stateUpdate(State.FINISH_SUCCESS);
                                fileLoader.deleteImageTempDir();

                                DebugLog.d(TAG, "ImageDownload Finished");

                            } else {
                                DebugLog.d(TAG, "imageTempFile LAST Async:" + fileLoader.getImageDir() + " : " + imageEntityList.get(i).filename);
                                // isLast(true) marks this as the final loader, and its callback
                                // ends the run whatever result it receives.
                                AsyncImageFileLoader asyncImageFileLoader = new AsyncImageFileLoader(URLBuilder.getServiceImageUrl(imageEntityList.get(i).image_uri), imageFile).isLast(true);
                                asyncImageFileLoader.setOnCallBack(new AsyncImageFileLoader.CallBackTask(){
                                    @Override
                                    public void CallBack(boolean result) {
                                        super.CallBack(result);
                                        stateUpdate(State.FINISH_SUCCESS);
                                        fileLoader.deleteImageTempDir();

                                        DebugLog.d(TAG, "ImageDownload Finished");
                                    }
                                });
                                asyncImageFileLoader.execute();


                            }
                        } else {
                            if (imageTempFile.exists()) {
                                DebugLog.d(TAG, "imageTempFile TRUE:" + fileLoader.getImageTempDir() + " : " + imageEntityList.get(i).filename);
                                fileLoader.moveFile(imageTempFile, imageFile);

                            } else {
                                DebugLog.d(TAG, "imageFile FALSE:" + fileLoader.getImageDir() + " : " + imageEntityList.get(i).filename);
                                // Downloads for entities other than the last run without a
                                // callback, so their completion is not tracked here.
                                new AsyncImageFileLoader(URLBuilder.getServiceImageUrl(imageEntityList.get(i).image_uri), imageFile).execute();


                            }
                        }
                    } catch (Exception e) {
                        // A failure on one file is only printed, so the remaining files are still
                        // processed and reported.
                        e.printStackTrace();
                    }


                    // Clears any temp copy still left, whether the file was moved or a download
                    // was started instead.
                    imageTempFile.delete();


                    String path = imageFile.getPath();
                    // i + 1 counts entities handled, for example 3 of 10 after the third, whether
                    // that file was moved or only queued for download.
                    imageDownloaded(path, totalImages, i + 1);
                }
            } else {
                DebugLog.d(TAG, "No Image");
                // An empty or null image list ends successfully without deleting the temp
                // directory.
                stateUpdate(State.FINISH_SUCCESS);
            }
        } else {
            DebugLog.d(TAG, "ImageLoader Finished Without WiFi");

            stateUpdate(State.FINISH_SUCCESS);
            fileLoader.deleteImageTempDir();
        }

    }

    /**
     * Returns true only when the user data has a force_update object that parses and, once stored,
     * PortalForceUpdateWorker reports as forcing. A missing key, an unparsable object or a JSON
     * error deletes the stored force-update data and returns false.
     */
    private boolean checkForceUpdate(JSONObject jsonObject) {


        PortalForceUpdateWorker forceUpdateWorker = new PortalForceUpdateWorker();

        try {
            if(jsonObject.has("force_update")) {
                // getJSONObject throws JSONException when the value is not an object, which sends
                // control to the outer catch.
                JSONObject forceUpdateObject = jsonObject.getJSONObject("force_update");

                ForceUpdateEntity forceUpdate = null;
                try {
                    Gson gson = null;
                    Type listType = new TypeToken<ForceUpdateEntity>(){}.getType();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // boolean fields are read through BooleanDeserializer instead of Gson's
                    // default boolean handling.
                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
                    gson = gsonBuilder.create();

                    // A parse failure is only printed and leaves forceUpdate null, and the branch
                    // below handles that like an absent key.
                    forceUpdate = gson.fromJson(forceUpdateObject.toString(), listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(forceUpdate != null) {
                    forceUpdateWorker.insert(forceUpdate);

                    if(forceUpdateWorker.isForceUpdate()) {
                        return true;
                    }
                } else {
                    forceUpdateWorker.delete();
                }
            } else {
                forceUpdateWorker.delete();
            }
        } catch (JSONException e) {
            DebugLog.e(TAG, "JSONERROR:" + e.getMessage());
            forceUpdateWorker.delete();
        }



        return false;
    }



    /**
     * Relays every state change, including STANDBY from the constructor, and skips the call when
     * no listener was given.
     */
    private void stateUpdate(State state) {
        if(listener != null) {
            listener.stateUpdate(state);
        }
    }

    private void imageDownloaded(String imageUrl, int totalImages, int completedImages) {
        if(listener != null) {
            listener.imageDownloaded(imageUrl, totalImages, completedImages);
        }
    }



}
