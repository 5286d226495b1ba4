/*
 * Shows the available languages as rows holding a title and a radio button, backed by an
 * ArrayAdapter. The chosen language is kept in selected_lang, and each row's radio is checked by
 * comparing its code with it. setSelectedIndex changes that choice and redraws the rows.
 * onClickLanguageButton then writes the choice into the app's settings.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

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

public class LanguageSettingAdapter extends ArrayAdapter<EVLanguage> {
    static String TAG = LanguageSettingAdapter.class.getSimpleName();

    private int resourceId;
    private LayoutInflater inflater;
    private List<EVLanguage> languages;
    private EVLanguage selected_lang;
    private ThemeColor themeColor = new ThemeColor();
    private Context context;
    /**
     * Updated by setSelectedIndex; selected_lang is what the rows and selectedLanguage read.
     */
    private int mSelectedIndex;
    private RadioButton radioButton;


    public LanguageSettingAdapter(Context context, int textViewResourceId, List<EVLanguage> languages, EVLanguage selected_lang) {
        super(context, textViewResourceId, languages);
        this.resourceId = textViewResourceId;
        this.languages = languages;
        this.selected_lang = selected_lang;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        if(context instanceof BaseActivity) {
            this.themeColor = ((BaseActivity)context).getThemeColor();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Each row is inflated from the resource id given to the constructor. That layout must
            // contain the title and radiobutton ids used below.
            convertView = inflater.inflate(this.resourceId, null);
        }

        final EVLanguage language = this.languages.get(position);
        TextView title = (TextView)convertView.findViewById(R.id.title);
        title.setTextColor(this.themeColor.background.text);
        title.setText(language.name);

        radioButton = (RadioButton)convertView.findViewById(R.id.radiobutton);
        // Checked state is set on every bind, so a recycled row drops a stale check.
        radioButton.setChecked(language.code == selected_lang.code);

        return convertView;
    }

    /**
     * The index must be within languages. The refresh redraws all rows, so only the new choice
     * stays checked.
     */
    public void setSelectedIndex(int index) {
        this.mSelectedIndex = index;
        this.selected_lang = this.languages.get(index);
        notifyDataSetChanged();

    }

    public EVLanguage selectedLanguage() {
        return this.selected_lang;
    }


    /**
     * Applies the current selection. It calls Firebase.getToken, stores the previous language with
     * putBeforeLanguageSetting before setLanguageConfigurationWithTray applies selected_lang, and
     * then sets the app-start flag. Without a prior setSelectedIndex call, the language given to
     * the constructor is applied.
     */
    public void onClickLanguageButton() {
        Firebase.getToken(ApplicationController.getInstance());
        EVLanguage.putBeforeLanguageSetting(this.context);
        EVLanguage.setLanguageConfigurationWithTray(this.context, this.selected_lang);
        EVPreference.putAppStartFlag(ApplicationController.getInstance(), true);
    }
}
