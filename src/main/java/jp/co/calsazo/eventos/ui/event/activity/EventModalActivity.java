/*
 * Modal screen that sets its layout id and applies the stored private language code before calling
 * super.onCreate, so both are in place when the base activity is created.
 */
package jp.co.calsazo.eventos.ui.event.activity;

import android.os.Bundle;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.ui.base.activity.BaseModalActivity;

public class EventModalActivity extends BaseModalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        activityViewId = R.layout.activity_modal;
        EVLanguage.setLanguageConfigurationWithTray(this, EVLanguage.getPrivateLanguageCode(getApplicationContext()));

        super.onCreate(savedInstanceState);
    }
}
