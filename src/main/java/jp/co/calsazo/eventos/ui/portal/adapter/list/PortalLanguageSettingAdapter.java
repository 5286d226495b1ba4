/*
 * Lists portal languages as rows of a name and a radio button, with the row whose code matches the
 * selected language checked. The screen calls setSelectedIndex when a row is picked, which swaps
 * the selection and redraws every row. onClickLanguageButton then requests a Firebase token, calls
 * putPortalBeforeLanguageSetting, stores the chosen language with
 * setPortalLanguageConfigurationWithTray and sets the app start flag. selectedLanguage returns the
 * current choice.
 */
package jp.co.calsazo.eventos.ui.portal.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.Firebase;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

/**
 * ポータルの言語設定画面で使われるlistViewのアダプター
 */
public class PortalLanguageSettingAdapter extends ArrayAdapter<EVLanguage> {
    static String TAG = PortalLanguageSettingAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private int resourceId;
    private List<EVLanguage> languages;
    private EVLanguage selected_lang;
    private RadioButton radioButton;
    /**
     * Default theme, kept when the context is not a BaseActivity.
     */
    private ThemeColor themeColor = new ThemeColor();
    private int mSelectedIndex;

    public PortalLanguageSettingAdapter(Context context, int resource, List<EVLanguage> portal_languages, EVLanguage selected_language) {
        super(context, resource, portal_languages);
        this.resourceId = resource;
        this.languages = portal_languages;
        this.selected_lang = selected_language;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        if (context instanceof BaseActivity) {
            this.themeColor = ((BaseActivity) context).getThemeColor();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are inflated without a parent only when no recycled view is offered; otherwise
            // the recycled row is refilled.
            convertView = inflater.inflate(resourceId, null);
        }

        final EVLanguage language = languages.get(position);

        TextView text_name = (TextView) convertView.findViewById(R.id.title);
        text_name.setTextColor(themeColor.background.text);
        text_name.setText(language.name);

        radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

        // The checked state is recomputed on every call because recycled rows carry the previous
        // row's state; selected_lang must be non-null here.
        boolean on = language.code == this.selected_lang.code ? true : false;
        radioButton.setChecked(on);

        return convertView;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        // index must lie within languages; notifyDataSetChanged makes every row recompute its
        // check, so the mark moves to the new choice.
        this.selected_lang = languages.get(index);
        notifyDataSetChanged();
    }

    public EVLanguage selectedLanguage() {
        return this.selected_lang;
    }

    public void onClickLanguageButton() {

        // The token request uses the application instance, not the adapter's context, as do the
        // flag write below.
        Firebase.getToken(ApplicationController.getInstance());

        // Runs before the new language is stored through the tray setting, with the app start flag
        // set last.
        EVLanguage.putPortalBeforeLanguageSetting(context);
        EVLanguage.setPortalLanguageConfigurationWithTray(context, this.selected_lang);
        EVPreference.putAppStartFlag(ApplicationController.getInstance(), true);
    }
}
