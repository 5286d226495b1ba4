/*
 * Passcode gate for an event that supplies the event's file loader and passcode worker to the base
 * screen, marks it as not the portal and applies the stored language. On click it checks the typed
 * code and, on a match, moves to the event root screen.
 */
package jp.co.calsazo.eventos.ui.event.activity;

import android.content.Intent;
import android.view.View;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.util.PasscodeUtil;
import jp.co.calsazo.eventos.db.base.worker.PasscodeWorkerInterface;
import jp.co.calsazo.eventos.db.event.worker.PasscodeWorker;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BasePasscodeActivity;

public class EventPasscodeActivity extends BasePasscodeActivity {

    private static final String TAG = EventPasscodeActivity.class.getSimpleName() ;

    protected PageInfo pageInfo =null;

    @Override
    protected FileLoader getFileloader() {
        return new EventFileLoader();
    }

    @Override
    protected PasscodeWorkerInterface getPasscodeWorker() {
        return new PasscodeWorker();
    }

    @Override
    protected void settingIsPortal() {
        isPortal = false;
    }

    @Override
    protected void settingLnguageSetting() {

        EVLanguage.setLanguageConfigurationWithTray(this, EVLanguage.getPrivateLanguageCode(getApplicationContext()));

    }

    @Override
    public void onClick(View view) {

        String passcode = inputCode.getText().toString();
        // The typed code is compared by its SHA-256 hash with passcodeEntity.passcode_value, so
        // the stored value must be in the same format that PasscodeUtil.getSha256 produces; an
        // empty input is hashed and compared like any other.
        String hashValue = PasscodeUtil.getSha256(passcode);
        if(passcodeEntity.passcode_value.equals(hashValue)){

            // パスコードのハッシュ値をLocalに保存する
            EVPreference.putPasscode(ApplicationController.getInstance(), hashValue);

            // The hash is saved to preferences before EventRootActivity starts, and finish removes
            // this screen so Back does not return to it.
            Intent intent = new Intent(getApplication(), EventRootActivity.class);
            startActivity(intent);
            finish();

        }else{

            errorMessage();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        DebugLog.d(TAG, "EventSplash: onDestroy");
    }
}
