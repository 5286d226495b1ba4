/*
 * Lets the user pick the app language from EVLanguage's available languages and confirm the choice
 * through a dialog. The list border and divider are tinted with the theme's main subColor. The
 * confirm button starts in its disabled style and switches style on each row tap, depending on
 * whether the tapped language's code equals the stored private language code. Confirming calls the
 * adapter's onClickLanguageButton. The host then either finishes with result 100 when it is an
 * EventModalActivity, or is sent to the splash when it is an EventRootActivity.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.model.event.ContentsInfoModel;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.event.adapter.list.LanguageSettingAdapter;

public class LanguageSettingFragment extends ContentsBaseFragment {
    private static String TAG = LanguageSettingFragment.class.getSimpleName();

    /**
     * Stores the content id in the argument bundle under "content_id". initView later reads it
     * through the inherited contentId field.
     */
    public static LanguageSettingFragment newInstance(int contendId) {
        LanguageSettingFragment fragment = new LanguageSettingFragment();
        Bundle args = new Bundle();
        args.putInt("content_id", contendId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.content_language_setting, null);
        this.contentsArea.addView(contentView);
        initView(rootView);
        return rootView;
    }

    @Override
    protected int getModuleId() {
        // Module id reported to the base class for this screen.
        return 20;
    }

    protected void initView(View rootView) {
        this.contentsArea.setBackgroundColor(getThemeColor().background.base);

        // 言語
        ArrayList<EVLanguage> languageArray = EVLanguage.getAvailableLanguage();
        // The current language is read from the tray-backed configuration and passed to the
        // adapter together with the full language list.
        EVLanguage userLanguage = EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance());

        final LanguageSettingAdapter languageSettingAdapter = new LanguageSettingAdapter(this.getContext(), R.layout.block_language_setting_view, languageArray, userLanguage);

        ContentsInfoWorker worker = new ContentsInfoWorker();
        ContentsInfoModel contentsInfoModel = worker.getById(contentId);

        // Falls back to an empty title when the content record or its title is missing, so the
        // title bar is always set.
        if (contentsInfoModel != null && contentsInfoModel.title != null) {
            getTitleBar().setTitle(contentsInfoModel.title);
        } else {
            getTitleBar().setTitle("");
        }

        ListView listView = (ListView) rootView.findViewById(R.id.language_setting_listview);

        // 外枠
        GradientDrawable gradientDrawable = (GradientDrawable) listView.getBackground();
        gradientDrawable.setStroke(2, this.getThemeColor().main.subColor);

        // The modified drawable is set back as the background after its stroke is changed.
        listView.setBackground(gradientDrawable);

        // 区切り線
        listView.getDivider().setColorFilter(this.getThemeColor().main.subColor, PorterDuff.Mode.SRC_ATOP);

        // button
        final Button langSettingbtn = (Button) rootView.findViewById(R.id.btn_lang_confirm);

        // button初期設定
        setLangSettingbtnEnabled(langSettingbtn, false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter must record the tapped row first, because the comparison below reads
                // selectedLanguage().
                languageSettingAdapter.setSelectedIndex(position);

                // If the tapped language's code matches the stored private language code, the
                // button gets the subColor style. Any other language gets the main base style.
                if(EVLanguage.getPrivateLanguageCode( LanguageSettingFragment.this.getContext()) == languageSettingAdapter.selectedLanguage().code ) {
                    setLangSettingbtnEnabled(langSettingbtn, false);
                } else {
                    setLangSettingbtnEnabled(langSettingbtn, true);
                }
            }
        });

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(languageSettingAdapter);

        langSettingbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Resources res = getResources();
                // The localized caption is a format string, and the selected language's name is
                // substituted into it.
                String message = String.format(res.getString(R.string.language_set_alert_caption), languageSettingAdapter.selectedLanguage().name).toString();


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                AlertDialog dialog = builder.setTitle(R.string.menu_cell_language_caption)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        languageSettingAdapter.onClickLanguageButton();

                                        // A modal host returns result code 100 and closes. A root
                                        // host moves to the splash. Any other host type gets no
                                        // further action after the language is applied.
                                        if( getActivity() instanceof EventModalActivity) {
                                            getActivity().setResult(100);
                                            getActivity().finish();
                                        }else if (getActivity() instanceof EventRootActivity){
                                            ((EventRootActivity) getActivity()).moveSplash();
                                        }
                                    }
                                }).setNegativeButton(android.R.string.no, null).create();
                        // The negative button has no listener, so it only dismisses the dialog and
                        // leaves the language unchanged.
                        dialog.show();
            }
        });
    }

    /**
     * ボタンのスタイルを変更する
     */
    protected void setLangSettingbtnEnabled(Button button, boolean enabled) {
        // Marks the button enabled on every call and loads the background drawable from resources.
        // The flag picks only the tint: true gives the theme main base colour, false gives
        // subColor. The text colour is the theme main text in both cases.
        button.setEnabled(true);

        Drawable buttonDrawable = getResources().getDrawable(R.drawable.button_background);

        if( enabled ) {
            buttonDrawable.setColorFilter(this.getThemeColor().main.base, PorterDuff.Mode.SRC_ATOP);
        } else {
            buttonDrawable.setColorFilter(this.getThemeColor().main.subColor, PorterDuff.Mode.SRC_ATOP);
        }

        button.setBackground(buttonDrawable);
        button.setTextColor(getThemeColor().main.text);
    }
}
