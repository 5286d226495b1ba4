/*
 * Supplies the portal versions of the passcode screen's hooks: the passcode worker, the file
 * loader, the portal flag and the portal language. On a tap it hashes the typed text with SHA-256
 * and compares the hash with the stored passcode value. A match saves the hash, opens the portal
 * root screen and closes this one, and a mismatch shows the error message.
 */
package jp.co.calsazo.eventos.ui.portal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.util.PasscodeUtil;
import jp.co.calsazo.eventos.db.base.worker.PasscodeWorkerInterface;
import jp.co.calsazo.eventos.db.portal.worker.PortalPasscodeWorker;
import jp.co.calsazo.eventos.ui.base.activity.BasePasscodeActivity;

public class PortalPasscodeActivity extends BasePasscodeActivity {

    private static final String TAG = PortalPasscodeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PasscodeWorkerInterface getPasscodeWorker() {
        return new PortalPasscodeWorker();
    }

    @Override
    protected FileLoader getFileloader() {
        return new PortalFileLoader();
    }

    @Override
    protected void settingIsPortal() {
        isPortal = true;
    }

    @Override
    protected void settingLnguageSetting() {
        EVLanguage.setPortalLanguageConfigurationWithTray(this, EVLanguage.getPortalPrivateLanguageCode(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        // The comparison is between hashes, so passcodeEntity.passcode_value must hold a SHA-256
        // string in the same form that PasscodeUtil.getSha256 produces.
        String sha256 = PasscodeUtil.getSha256(inputCode.getText().toString());
        if (passcodeEntity.passcode_value.equals(sha256)) {
            // Only the hash is written to preferences, not the raw input.
            EVPreference.putPortalPasscode(ApplicationController.getInstance(), sha256);
            Intent intent = new Intent(getApplication(), PortalRootActivity.class);
            startActivity(intent);
            // Finishing removes the passcode screen from the back stack, so Back from the root
            // screen does not return here.
            finish();
        } else {
            errorMessage();
        }
    }
}
