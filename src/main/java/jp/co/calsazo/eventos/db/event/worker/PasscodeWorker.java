/*
 * Reads and writes the single passcode record in the contents database and decides login state by
 * comparing it with the passcode and login flag kept in EVPreference. With no stored record,
 * passcode protection is treated as absent: get returns a blank entity, isPasscode returns false
 * and isLoggedIn returns true.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.base.worker.PasscodeWorkerInterface;

/**
 * Worker for passcode
 */
public class PasscodeWorker extends BaseWorker implements PasscodeWorkerInterface {

    private static final String TAG = "PasscodeWorker";

    /**
     * Insert PasscodeEntity
     *
     * @param entity
     */
    @Override
    public void insert(PasscodeEntity entity) {
        contentsDb.PasscodeDao().insert(entity);
    }

    /**
     * Get PasscodeEntity
     *
     * @return
     */
    @Override
    public PasscodeEntity get() {
        // getAll yields one entity or null, and null is replaced by a blank PasscodeEntity so
        // callers never receive null.
        PasscodeEntity entity = contentsDb.PasscodeDao().getAll();
        if (entity == null) {
            entity = new PasscodeEntity();
        }
        return entity;
    }

    /**
     * 保存されているパスコードがあるか
     *
     * @return return true:あり false:なし
     */
    @Override
    public boolean isPasscode() {
        PasscodeEntity entity = contentsDb.PasscodeDao().getAll();
        if (entity != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Confirm login
     *
     * @return return true:login結果正常 false:login未実施
     */
    @Override
    public boolean isLoggedIn() {
        PasscodeEntity entity = contentsDb.PasscodeDao().getAll();
        if (entity != null ) {
            // A match with the preference passcode is required, and then either the record's
            // logged_in_once flag or the preference logged-in flag is enough; for example a match
            // with logged_in_once false and the preference flag true returns true.
            if (entity.passcode_value.equals(EVPreference.getPasscode(ApplicationController.getInstance()))) {
                if (entity.logged_in_once) {
                    return true;
                } else if (EVPreference.getLoggedIn(ApplicationController.getInstance())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

}
