/*
 * Reads and writes the portal passcode record and decides whether the portal counts as unlocked.
 * The DAO's getAll yields one entity or null, and each method branches on that null. isLoggedIn
 * also checks the stored row against the passcode and logged-in flag kept in preferences.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.base.worker.PasscodeWorkerInterface;

public class PortalPasscodeWorker extends BaseWorker implements PasscodeWorkerInterface {

    private static final String TAG = PortalPasscodeWorker.class.getSimpleName();


    public PortalPasscodeWorker() {

    }


    @Override
    public void insert(PasscodeEntity entity) {
        portalDb.PasscodeDao().insert(entity);
    }

    @Override
    public PasscodeEntity get() {

        // Returns a blank entity instead of null when nothing is stored, so callers can read
        // fields without a null check.
        PasscodeEntity entity = portalDb.PasscodeDao().getAll();
        if (entity == null) {
            entity = new PasscodeEntity();
        }
        return entity;
    }

    @Override
    public boolean isPasscode() {
        PasscodeEntity passcodeEntity = portalDb.PasscodeDao().getAll();
        return passcodeEntity != null;
    }

    @Override
    public boolean isLoggedIn() {
        PasscodeEntity passcodeEntity = portalDb.PasscodeDao().getAll();

        // With no stored row, no passcode is set and the result is true. With a row, the
        // preference passcode must match exactly, and then either flag is enough. Example: stored
        // "1234" with preference "1234", logged_in_once false and the preference flag true gives
        // true, while preference "0000" gives false.
        if (passcodeEntity != null) {
            String currentPasscode = EVPreference.getPortalPasscode(ApplicationController.getInstance());
            if (passcodeEntity.passcode_value.equals(currentPasscode)) {
                if (passcodeEntity.logged_in_once) {
                    return true;
                } else {
                    if (EVPreference.getPortalLoggedIn(ApplicationController.getInstance())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
}
