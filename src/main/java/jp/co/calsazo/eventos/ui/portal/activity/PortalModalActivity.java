/*
 * Shows a modal screen in portal mode: it sets the layout id and the portal flag, and applies the
 * portal's own language before the base class creates the screen.
 */
package jp.co.calsazo.eventos.ui.portal.activity;

import android.os.Bundle;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.ui.base.activity.BaseModalActivity;

public class PortalModalActivity extends BaseModalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These three steps come before super.onCreate, so the values are already in place when
        // the base class's onCreate runs.
        activityViewId = R.layout.activity_portal_modal;
        isPortal = true;
        EVLanguage.setPortalLanguageConfigurationWithTray(this, EVLanguage.getPortalPrivateLanguageCode(getApplicationContext()));
        super.onCreate(savedInstanceState);
    }

}
