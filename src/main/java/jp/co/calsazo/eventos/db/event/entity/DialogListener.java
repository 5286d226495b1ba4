/*
 * Callback pair for a dialog's positive and negative button clicks.
 */
package jp.co.calsazo.eventos.db.event.entity;

import java.util.EventListener;

public interface DialogListener extends EventListener {
    void doPositiveClick();
    void doNegativeClick();
}
