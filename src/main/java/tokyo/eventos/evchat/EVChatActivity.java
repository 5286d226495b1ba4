package tokyo.eventos.evchat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import tokyo.eventos.evchat.base.BaseActivity;
import tokyo.eventos.evchat.feature.profile.ProfileTopFragment;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.models.MasterUser;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.network.ApiClient;
import tokyo.eventos.evchat.network.DataManager;
import tokyo.eventos.evchat.realmdb.MyMigration;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.socketio.SocketConnections;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.Utils;

/**
 * The chat's Activity. The starter names the chat segments and the user (extras below); without a
 * user identify code the installation's own id is used. The user saved in the store for these
 * segments (else the one the chat server knows, user/check) opens the chat; without one the profile
 * top offers to register or restore a profile.
 */
public class EVChatActivity extends BaseActivity {

    public static final String EXTRA_CHAT_SEGMENT_1 = "chat_segment1";
    public static final String EXTRA_CHAT_SEGMENT_2 = "chat_segment2";
    public static final String EXTRA_CHAT_SEGMENT_3 = "chat_segment3";
    public static final String EXTRA_USER_IDENTIFY_CODE = "user_identify_code";
    public static final String EXTRA_APPLICATION_ID = "application_id";
    public static final String EXTRA_DEVICE_CODE = "device_code";

    private static final long SCHEMA_VERSION = 2;

    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new MyMigration())
                .build());
        setUpSegment(getIntent());
        if (savedInstanceState == null) {
            openChat();
        }
    }

    private void setUpSegment(Intent intent) {
        ChatSegment.refresh();
        ChatSegment.CHAT_SEGMENT_1 = extra(intent, EXTRA_CHAT_SEGMENT_1, "");
        ChatSegment.CHAT_SEGMENT_2 = extra(intent, EXTRA_CHAT_SEGMENT_2, "");
        ChatSegment.CHAT_SEGMENT_3 = extra(intent, EXTRA_CHAT_SEGMENT_3, "");
        ChatSegment.USER_IDENTIFY_CODE = extra(intent, EXTRA_USER_IDENTIFY_CODE, Utils.getUUID(this));
        ChatSegment.APPLICATION_ID = extra(intent, EXTRA_APPLICATION_ID, getPackageName());
        ChatSegment.DEVICE_CODE = extra(intent, EXTRA_DEVICE_CODE, "");
    }

    private static String extra(Intent intent, String name, String defaultValue) {
        String value = intent.getStringExtra(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    private void openChat() {
        UserManager.getInstance().destroy();
        Constants.UUID = "";
        ApiClient.getInstance().refreshRetrofit();
        final MasterUser[] found = new MasterUser[1];
        RealmManager.getInstance().checkMasterUser(masterUser -> found[0] = masterUser);
        if (found[0] != null && found[0].getUserEntity() != null) {
            startSession(RealmManager.getInstance().getRealm().copyFromRealm(found[0].getUserEntity()));
            return;
        }
        showLoading();
        disposable.add(DataManager.getInstall().checkAccountServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    if (response.isSuccessful() && response.body() != null) {
                        UserEntity user = new Gson().fromJson(response.body().string(), UserEntity.class);
                        if (user != null && user.getUuid() != null) {
                            startSession(user);
                            RealmManager.getInstance().saveMasterUser();
                            return;
                        }
                    }
                    showProfileTop();
                }, error -> {
                    hideLoading();
                    AppLog.log("checkAccountServer", String.valueOf(error.getMessage()));
                    showProfileTop();
                }));
    }

    private void startSession(UserEntity user) {
        UserManager.getInstance().setUserEntity(user);
        Constants.UUID = user.getUuid();
        ApiClient.getInstance().refreshRetrofit();
        SocketConnections.getInstance(this).joinMyThread();
        replaceFragmentWithoutAdToBackStack(new EVContainerFragment());
    }

    private void showProfileTop() {
        replaceFragmentWithoutAdToBackStack(new ProfileTopFragment());
    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        hideLoading();
        if (isFinishing() && SocketConnections.checkConnect()) {
            SocketConnections.getInstance(this).disconnect();
        }
        super.onDestroy();
    }
}
