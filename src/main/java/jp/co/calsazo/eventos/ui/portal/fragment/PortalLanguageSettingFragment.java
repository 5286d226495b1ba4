/*
 * Lets the user pick the portal language from a list and confirm it in a dialog. initView loads
 * the available languages and the current configuration, titles the screen from the content info,
 * and builds the list with the current language as the adapter's initial selection. Each row tap
 * moves the adapter's selection and recolors the confirm button. If the user confirms, the choice
 * is applied through the adapter. A modal host then closes with result code 100, and the root
 * activity moves to the splash screen.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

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
import jp.co.calsazo.eventos.db.portal.worker.PortalContentsInfoWorker;
import jp.co.calsazo.eventos.model.event.ContentsInfoModel;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.portal.activity.PortalModalActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.adapter.list.PortalLanguageSettingAdapter;

/**
 * ポータル 言語設定画面
 */
public class PortalLanguageSettingFragment extends ContentsBaseFragment {

	@SuppressWarnings("unused")
	private static final String TAG = "PortalLanguageSettingFragment";

	/**
	 * 新しくインスタンスを生成する。
	 * 
	 * @param contentId
	 */
	public static PortalLanguageSettingFragment newInstance(int contentId) {
		PortalLanguageSettingFragment fragment = new PortalLanguageSettingFragment();
		Bundle args = new Bundle();
		args.putInt("content_id", contentId);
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
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View contentsView = inflater.inflate(R.layout.content_language_setting, null);
		contentsArea.addView(contentsView);
		initView(view);
		return view;
	}

	protected void initView(View view) {

		// 基本コンテンツ背景色
		contentsArea.setBackgroundColor(getThemeColor().background.base);

		// The languages the portal offers; the adapter's selected index refers to positions in
		// this list.
		final ArrayList<EVLanguage> languageList = EVLanguage
				.getPortalAvailableLanguage();
		// The current configuration is read through the application instance and given to the
		// adapter as the initial selection.
		final EVLanguage selectedlang = EVLanguage
				.getPortalLanguageConfigurationWithTray(ApplicationController
						.getInstance());
		PortalContentsInfoWorker contentsInfoWorker = new PortalContentsInfoWorker();
		ContentsInfoModel contentsInfo = contentsInfoWorker.getById(contentId);
		// A missing content row or a null title gives an empty title instead of null.
		String title = (contentsInfo != null && contentsInfo.title != null) ? contentsInfo.title : "";
		getTitleBar().setTitle(title);

		final PortalLanguageSettingAdapter adapter = new PortalLanguageSettingAdapter(
				getContext(), R.layout.block_language_setting_view, languageList,
				selectedlang);

		//listView処理
		ListView listView = (ListView) view.findViewById(R.id.language_setting_listview);
		//region セパレータ 色変更処理
		GradientDrawable shape = (GradientDrawable) listView.getBackground();
		shape.setStroke(2, getThemeColor().main.subColor);
		listView.setBackground(shape);
		listView.getDivider().setColorFilter(getThemeColor().main.subColor, PorterDuff.Mode.SRC_ATOP);
		//endregion

		final Button langSettingbtn = (Button) view.findViewById(R.id.btn_lang_confirm);

		// Starts in the sub color style, since no row has been tapped yet.
		setLangSettingbtnEnabled(langSettingbtn,false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is updated first so that selectedLanguage() below returns the row
				// just tapped.
				adapter.setSelectedIndex(position);
				// If the tapped language's code equals the stored private language code, the
				// button gets the sub color style; otherwise it gets the main color style.
				if(EVLanguage.getPortalPrivateLanguageCode(getContext()) == adapter.selectedLanguage().code) {
					setLangSettingbtnEnabled(langSettingbtn,false);
				} else {
					setLangSettingbtnEnabled(langSettingbtn,true);
				}
			}
		});
		listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
		listView.setAdapter(adapter);
		//region 言語設定ボタンの設定
		langSettingbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Resources res = getResources();
				// The caption is formatted with the name of the currently selected language,
				// either the initial one or the last row tapped.
				String message = String.format(res.getString(R.string.language_set_alert_caption), adapter.selectedLanguage().name).toString();
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.menu_cell_language_caption)
						.setMessage(message)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Applies the selection before the host activity is finished or
								// moved to the splash screen.
								adapter.onClickLanguageButton();
								// A modal host returns result 100 to its caller and closes, and
								// the root activity calls moveSplash. Any other host keeps only
								// the adapter change.
								if(getActivity() instanceof PortalModalActivity) {
									getActivity().setResult(100);
									getActivity().finish();
								} else if(getActivity() instanceof PortalRootActivity) {
									((PortalRootActivity)getActivity()).moveSplash();
								}

							}
						})
						.setNegativeButton(android.R.string.no, null)
						.create()
						.show();
			}
		});
		//endregion

	}

	/**
	 * The button is styled by tinting a button_background drawable: the main color when enabled is
	 * true, the sub color otherwise. The text always uses the theme's main text color, and
	 * setEnabled is called with true in both cases.
	 */
	protected void setLangSettingbtnEnabled(Button btn,boolean enabled) {
		btn.setEnabled(true);
		Drawable drawable = getResources().getDrawable(R.drawable.button_background);
		if(enabled) {
			drawable.setColorFilter(getThemeColor().main.base, PorterDuff.Mode.SRC_ATOP);
		} else {
			drawable.setColorFilter(getThemeColor().main.subColor, PorterDuff.Mode.SRC_ATOP);
		}
		btn.setBackground(drawable);
		btn.setTextColor(getThemeColor().main.text);
	}

	@Override
	protected int getModuleId() {
		// Fixed module identifier returned to the base class.
		return 6;
	}
}
