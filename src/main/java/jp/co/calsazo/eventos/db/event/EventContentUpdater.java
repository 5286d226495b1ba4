/*
 * Runs an event's content refresh as a chain of asynchronous steps, each started from the previous
 * step's callback. The steps are: fetch language settings, ask whether contents changed, fetch
 * user data, rebuild the contents database, then place images. Progress and outcome reach the
 * caller only as State values through ContentUpdaterListener. Each step first asks the listener's
 * isFinish, so the caller can stop the chain between steps. The server's update time is kept in a
 * field for the database step, and database file names are handed on through preferences.
 */
package jp.co.calsazo.eventos.db.event;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import jp.co.calsazo.eventos.api.event.EventContentsUpdatedApi;
import jp.co.calsazo.eventos.api.event.EventLanguageApi;
import jp.co.calsazo.eventos.api.event.EventUserDataApi;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.AsyncImageFileLoader;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;
import jp.co.calsazo.eventos.db.base.entity.ImageEntity;
import jp.co.calsazo.eventos.db.event.worker.ForceUpdateWorker;
import jp.co.calsazo.eventos.db.event.worker.ImageWorker;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EventContentUpdater {
    private static String TAG = "EventContentUpdater";
    /**
     * Prefix of the contents database file name; setDbname appends the cleaned update time and
     * ".sqlite".
     */
    private static final String CONTENTS_DB_NAME = "contents";
    private ContentUpdaterListener listener;
    /**
     * Raw update time from the server, stored by setDbname and read by updateContent; null until
     * an update has been reported.
     */
    private String contentsUpdateTime = null;
    private EventFileLoader fileLoader;
    private Context context;
    /**
     * Static, so the latest database task is reachable from outside and shared by every instance
     * of this class.
     */
    public static EventAsyncInitContentsDB asyncDB;
    /**
     * Static like asyncDB; holds only the download task for the last image, not the earlier ones.
     */
    public static AsyncImageFileLoader asyncTask;

    public EventContentUpdater(ContentUpdaterListener listener) {
        context = ApplicationController.getInstance();
        this.listener = listener;
        stateUpdate(State.STANDBY);
    }

    /**
     * Entry point; the rest of the chain runs from API and task callbacks, so this returns before
     * any result is known.
     */
    public void start() {
        setAvailableLanguage();
    }

    private void setAvailableLanguage() {
        // A stop requested by the listener is reported as FINISH_SUCCESS, not as a failure; every
        // step below does the same.
        if (isFinish()) {
            stateUpdate(State.FINISH_SUCCESS);
            return;
        }

        stateUpdate(State.START_GET_LANGUAGE);
        EVLanguage evLanguage = EVLanguage.getLanguageConfigurationWithTray(context);
        new EventLanguageApi(evLanguage.code, new EventLanguageApi.EventLanguageApiListener() {
            @Override
            public void onSuccess() {
                updateContents();
            }

            @Override
            public void onFailed() {
                stateUpdate(State.FINISH_FAILED);
            }
        }).send();
    }

    private void updateContents() {
        if (isFinish()) {
            stateUpdate(State.FINISH_SUCCESS);
            return;
        }

        // Reads the language code from preferences rather than from evLanguage, so it sees
        // whatever the language request stored.
        String language = TrayPreference.getLanguageCodeSetting(context);
        EventContentsUpdatedApi api = new EventContentsUpdatedApi(language, new EventContentsUpdatedApi.EventContentsUpdatedApiListener() {
            @Override
            public void onSuccessWithUpdate(String time) {
                DebugLog.d(TAG, "Time With Update");
                setDbname(time);
                getUserData();
            }

            @Override
            public void onSuccessWithoutUpdate() {
                DebugLog.d(TAG, "Time Without Update");
                ForceUpdateWorker worker = new ForceUpdateWorker();
                if (worker.isForceUpdate()) {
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
        // Reported before send, so the listener gets START_GET_UPDATETIME ahead of any callback
        // from this request.
        stateUpdate(State.START_GET_UPDATETIME);
        api.send();
    }

    private void setDbname(String time) {
        contentsUpdateTime = time;
        // The character class removes double quotes, spaces, pipes, colons and hyphens; for
        // example "12:34" becomes "1234", giving "contents_1234.sqlite".
        time = time.replaceAll("[\" \"|:|\\-]", "");
        String curDbName = CONTENTS_DB_NAME + "_" + time + ".sqlite";
        String nextDbName = curDbName;
        String oldDbName = EVPreference.getCurrentDatabaseName(ApplicationController.getInstance());

        // If the computed name is already the current database, "_new" is added, so the stored
        // next name always differs from the stored old name.
        if (oldDbName.equals(curDbName)) {
            nextDbName = CONTENTS_DB_NAME + "_" + time + "_new.sqlite";
        }
        EVPreference.putOldDatabaseName(ApplicationController.getInstance(), oldDbName);
        EVPreference.putCurrentDatabaseName(ApplicationController.getInstance(), nextDbName);
    }

    private void getUserData() {
        if (isFinish()) {
            stateUpdate(State.FINISH_SUCCESS);
            return;
        }

        // Only when the app start flag parses as true is user data fetched; otherwise the app is
        // restarted through the splash screen.
        if (Boolean.valueOf(EVPreference.getAppStartFlag(context))) {
            EventUserDataApi api = new EventUserDataApi(new EventUserDataApi.UserDataApiListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (checkForceUpdate(object)) {
                            stateUpdate(State.FORCE_UPDATE);
                        } else {
                            updateContent(object);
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
            api.send();
        } else {
            Intent intent = new Intent(ApplicationController.getInstance(), EventSplashActivity.class);
            // The context is the application, not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationController.getInstance().startActivity(intent);
            // The process is killed right after launching the splash screen, so the listener gets
            // no further state from this run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void updateContent(JSONObject list) {
        if (isFinish()) {
            stateUpdate(State.FINISH_SUCCESS);
            return;
        }

        DebugLog.d(TAG, "updateContent Start");
        // Uses the raw update time stored by setDbname, which runs before this step in the chain.
        asyncDB = new EventAsyncInitContentsDB(contentsUpdateTime, list);
        asyncDB.setOnCallBack(new EventAsyncInitContentsDB.CallBackTask() {
            @Override
            public void CallBack(boolean complete) {
                super.CallBack(complete);
                // Images are handled only after the database task reports success; a failed
                // rebuild skips images and reports FINISH_FAILED.
                if (complete) {
                    imageLoader();
                    DebugLog.d(TAG, "DB Finished");
                } else {
                    stateUpdate(State.FINISH_FAILED);
                }
            }
        });
        asyncDB.execute();
    }

    private void imageLoader() {
        if (isFinish()) {
            stateUpdate(State.FINISH_SUCCESS);
            return;
        }

        int count;
        fileLoader = new EventFileLoader();
        // Existing images are set aside first; the loop below looks in the temp directory for each
        // file and moves it back instead of downloading it again.
        fileLoader.renameImageTempDir(fileLoader.getImageDir());
        fileLoader.deleteList(fileLoader.getImageDir());
        // Without Wi-Fi no image is downloaded, and the chain still ends with FINISH_SUCCESS.
        if (NetUtils.isWifiConnected(context)) {
            DebugLog.d(TAG, "NetUtils.isWifi");
            ImageWorker imageWorker = new ImageWorker();
            List<ImageEntity> entityList = imageWorker.getImage();
            DebugLog.d(TAG, "entityList Size:" + entityList.size());
            if (entityList != null && entityList.size() > 0) {
                stateUpdate(State.START_IMAGE_DOWNLOAD);
                count = entityList.size();
                for (int i = 0; i < entityList.size(); i++) {
                    File imageFile = new File(fileLoader.getImageDir(), entityList.get(i).filename);
                    File imageTempFile = new File(fileLoader.getImageTempDir(), entityList.get(i).filename);
                    try {
                        DebugLog.d(TAG, "ImageLoader Start Count:" + entityList.size() + " i:" + i);
                        // Only the last entry reports FINISH_SUCCESS. Earlier downloads are
                        // started without a callback, so that report does not wait for them.
                        if (i == entityList.size() - 1) {
                            if (imageTempFile.exists()) {
                                DebugLog.d(TAG,"imageTempFile LAST Temp:" + fileLoader.getImageDir() + " : " + entityList.get(i).filename);
                                fileLoader.moveFile(imageTempFile, imageFile);
                                stateUpdate(State.FINISH_SUCCESS);
                                fileLoader.deleteImageTempDir();
                                DebugLog.d(TAG, "ImageDownload Finished");
                            } else {
                                DebugLog.d(TAG,"imageTempFile LAST Async:" + fileLoader.getImageDir() + " : " + entityList.get(i).filename);
                                asyncTask = new AsyncImageFileLoader(URLBuilder.getServiceImageUrl(entityList.get(i).image_uri), imageFile).isLast(true);
                                asyncTask.setOnCallBack(new AsyncImageFileLoader.CallBackTask() {
                                    @Override
                                    public void CallBack(boolean complete) {
                                        super.CallBack(complete);
                                        // Reported when the last download's callback fires,
                                        // whatever the complete flag holds.
                                        stateUpdate(EventContentUpdater.State.FINISH_SUCCESS);
                                        DebugLog.d(TAG, "ImageDownload Finished");
                                    }
                                });
                                asyncTask.execute();
                            }
                        } else {
                            if (imageTempFile.exists()) {
                                DebugLog.d(TAG,"imageTempFile TRUE:" + fileLoader.getImageTempDir() + " : " + entityList.get(i).filename);
                                fileLoader.moveFile(imageTempFile, imageFile);
                            } else {
                                DebugLog.d(TAG,"imageFile FALSE:" + fileLoader.getImageDir() + " : " + entityList.get(i).filename);
                                AsyncImageFileLoader task = new AsyncImageFileLoader(URLBuilder.getServiceImageUrl(entityList.get(i).image_uri), imageFile);
                                task.execute();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Runs for every entry; after a move the temp file may already be gone.
                    imageTempFile.delete();
                    // Progress is one-based; with 3 images the listener receives (path, 3, 1),
                    // (path, 3, 2) and (path, 3, 3), where path is the image file's full path.
                    imageDownloaded(imageFile.getPath(), count, i + 1);
                }

            } else {
                DebugLog.d(TAG, "No Image");
                stateUpdate(State.FINISH_SUCCESS);
                fileLoader.deleteImageTempDir();
            }
        } else {
            DebugLog.d(TAG, "ImageLoader Finished Without WiFi");
            stateUpdate(State.FINISH_SUCCESS);
            fileLoader.deleteImageTempDir();
        }
    }

    /**
     * Returns true only when a force_update object parses into an entity, is stored, and the
     * worker then reports a forced update. Every other path clears the stored record and returns
     * false.
     */
    private boolean checkForceUpdate(JSONObject object) {
        ForceUpdateWorker worker = new ForceUpdateWorker();
        // Portal apps never force an update; any stored record is removed so later checks also see
        // none.
        if (ApplicationController.getInstance().isPortalApps()) {
            worker.delete();
            return false;
        }
        try {
            if (object.has("force_update")) {
                JSONObject forceupdate = object.getJSONObject("force_update");
                ForceUpdateEntity entity = null;
                try {
                    Type type = new TypeToken<ForceUpdateEntity>() {
                    }.getType();

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Boolean fields go through BooleanDeserializer, so the server's
                    // representation of flags is converted when the entity is built.
                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
                    Gson gson = gsonBuilder.create();
                    entity = gson.fromJson(forceupdate.toString(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity != null) {
                    worker.insert(entity);
                    return worker.isForceUpdate();
                }
                worker.delete();
            } else {
                worker.delete();
            }
        } catch (JSONException e) {
            DebugLog.e(TAG, "JSONERROR:" + e.getMessage());
            worker.delete();
        }
        return false;
    }


    /**
     * The listener may be null; state changes are then dropped, and the chain still runs.
     */
    private void stateUpdate(State state) {
        if (listener != null) {
            listener.stateUpdate(state);
        }
    }

    private void imageDownloaded(String id, int count, int cur) {
        if (listener != null) {
            listener.imageDownloaded(id, count, cur);
        }
    }

    private boolean isFinish() {
        if (listener != null) {
            return listener.isFinish();
        } else {
            // With no listener, nothing can ask the chain to stop, so every step runs.
            return false;
        }
    }

    /**
     * Values sent to ContentUpdaterListener.stateUpdate; FINISH_SUCCESS, FINISH_FAILED and
     * FORCE_UPDATE end a run.
     */
    public enum State {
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

    /**
     * Receives progress from the updater; isFinish is polled at the start of each step to let the
     * caller stop the chain.
     */
    public interface ContentUpdaterListener {
        void stateUpdate(State state);

        void imageDownloaded(String fileName, int count, int cur);

        boolean isFinish();
    }
}
