/*
 * Shows the landing page of a questionnaire: its title, its description, its visible period and an
 * answer button. onCreateView adds the content layout, themes the text views and calls initView.
 * initView loads the questionnaire for contentId and fills the page from its first content entry.
 * It then decides whether the answer button is enabled, or hides views when there is no period or
 * no data. onStart runs later in the fragment lifecycle and, for the English language setting,
 * rewrites the period texts in English month format. questionModel and selected_lang are the state
 * shared between those steps.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.util.DateUtils;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity;
import jp.co.calsazo.eventos.db.event.worker.QuestionnaireWorker;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.eventos.page.event.QuestionnairePageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

// 設問ベースページ
public class QuestionnaireBaseFragment extends ContentsBaseFragment {

    private static String TAG = QuestionnaireBaseFragment.class.getSimpleName();
    TextView base_title;
    TextView base_description;
    TextView base_start_terms;
    TextView base_end_terms;
    TextView base_period;
    TextView base_questionnaire_between;

    String key;

    QuestionnaireModel questionModel;

    EVLanguage selected_lang;

    public static QuestionnaireBaseFragment newInstance(int contentId) {

        QuestionnaireBaseFragment fragment = new QuestionnaireBaseFragment();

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
        View parentView = super.onCreateView(inflater, container, savedInstanceState);

        // イベント選択言語
        selected_lang = EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance());

        // コンテンツ画面表示
        View view = inflater.inflate(R.layout.content_questionnaire_base, null);
        this.contentsArea.addView(view);
        view.setBackgroundColor(this.getThemeColor().background.base);
        
        // These lookups run after the content layout has been added to contentsArea, so its views
        // can be found from parentView.
        base_title = (TextView) parentView.findViewById(R.id.base_title);
        base_title.setTextColor(this.getThemeColor().background.text);
        base_description = (TextView) parentView.findViewById(R.id.base_description);
        base_description.setTextColor(this.getThemeColor().background.text);
        base_start_terms = (TextView) parentView.findViewById(R.id.base_start_terms);
        base_start_terms.setTextColor(this.getThemeColor().background.subColor);
        base_end_terms = (TextView) parentView.findViewById(R.id.base_end_terms);
        base_end_terms.setTextColor(this.getThemeColor().background.subColor);
        base_period = (TextView) parentView.findViewById(R.id.period_text);
        base_period.setTextColor(this.getThemeColor().background.subColor);
        base_questionnaire_between = (TextView) parentView.findViewById(R.id.base_questionnaire_between);
        base_questionnaire_between.setTextColor(this.getThemeColor().background.subColor);

        this.initView(parentView);
        return parentView;
    }

    protected void initView(View parent) {

        attachEventContentInfoTitle(contentId);

        // 設問取得
        QuestionnaireWorker quWorker = new QuestionnaireWorker();
        questionModel = quWorker.getContentByContentId(contentId);

        // Only the first content entry is used. With no model or an empty list, the whole page
        // falls back to noDataLayout.
        if (questionModel != null && !questionModel.contents.isEmpty()) {
            // 設問ベースにconent情報を設定
            base_title.setText(questionModel.contents.get(0).base.title);
            base_description.setText(questionModel.contents.get(0).base.description);

            // 公開期間確認
            SimpleDateFormat originalSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy/MM/dd");
            String startDate = questionModel.contents.get(0).base.visible_start_date;
            String endtDate = questionModel.contents.get(0).base.visible_end_date;
            Boolean isOnce = questionModel.contents.get(0).base.once;

            Date startFormatter = null;
            Date endFormatter = null;

            boolean isVisible = questionModel.contents.get(0).base.enable_visible_period;

            if (isVisible) {
                try {
                    if (startDate != null && startDate.length() > 0) {
                        startFormatter = originalSdf.parse(startDate);
                        startDate = targetSdf.format(startFormatter);
                    }
                    if (endtDate != null && endtDate.length() > 0) {
                        endFormatter = originalSdf.parse(endtDate);
                        long end_time = endFormatter.getTime();
                        long diff = 0;
                        long current_time = System.currentTimeMillis();

                        diff = end_time - current_time;
                        // 現在日時より公開終了日時が過去の場合、終了メッセージ設定
                        if (diff < 0) {
                            base_description.setText(questionModel.contents.get(0).base.over_visible_period_message);
                        }
                        endtDate = targetSdf.format(endFormatter);
                    }
                } catch (Exception e) {

                } finally {
                    // The finally block writes whatever each string holds at that point. A string
                    // that was reformatted shows as yyyy/MM/dd. A string whose parse failed keeps
                    // its raw stored text.
                    base_start_terms.setText(startDate);
                    base_end_terms.setText(endtDate);
                }

            } else {
                // With the visible period turned off, all four period views are hidden.
                noEnabledVisibled(parent);
            }

            // 回答ボタンクリック
            Button qBtn = (Button) parent.findViewById(R.id.btn_answer);
            qBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens the Question page of the same content through pageChange.
                    QuestionnairePageInfo info = new QuestionnairePageInfo(QuestionnairePageInfo.QuestionnairePageType.Question);
                    info.contentId = contentId;
                    pageChange(info);
                }
            });

            // 設問回答済みかをチェック
            QuestionnaireAnswerFinishedEntity finished = quWorker.findFinishedQuestionnaireByContentId(contentId);

            // Button表示設定
            if (DateUtils.isRangeSystemDate(startFormatter, endFormatter) && (!isOnce || finished == null)) {
                // 公開期間内で、複数回答可能または未回答の場合に有効
                enabledAnswerButton(qBtn, true);
            } else {
                enabledAnswerButton(qBtn, false);
            }

            // This check comes after the range decision and can only switch the button off. Moving
            // it earlier would let the range check turn the button back on.
            if (!questionModel.isQuestionnaire()) {
                enabledAnswerButton(qBtn, false);

            }
        } else {
            // データなし時のレイアウト
            noDataLayout(parent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after initView, so it overwrites the yyyy/MM/dd texts. It reformats the dates
        // even when the period views were hidden, and it leaves the description unchanged.
        if ("eng".equals(selected_lang.code)) {

            if (questionModel != null && !questionModel.contents.isEmpty()) {
                // 公開期間を英語表記に変換
                SimpleDateFormat originalSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Locale.ENGLISH keeps the month abbreviations in English whatever the device
                // locale is.
                SimpleDateFormat targetSdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                String startDate = questionModel.contents.get(0).base.visible_start_date;
                String endtDate = questionModel.contents.get(0).base.visible_end_date;


                try {
                    if (startDate != null && startDate.length() > 0) {
                        Date startFormatter = originalSdf.parse(startDate);
                        startDate = targetSdf.format(startFormatter);
                    }
                    if (endtDate != null && endtDate.length() > 0) {
                        Date endFormatter = originalSdf.parse(endtDate);
                        endtDate = targetSdf.format(endFormatter);
                    }

                } catch (Exception e) {

                } finally {
                    base_start_terms.setText(startDate);
                    base_end_terms.setText(endtDate);
                }
            }
        }
    }

    @Override
    protected int getModuleId() {
        return 12;
    }


    /** 公開期間無効時のレイアウト制御 */
    protected void noEnabledVisibled(View parent) {
        // Hides the period label, the start date, the separator and the end date, while the title,
        // description and button stay visible.
        View period = parent.findViewById(R.id.period_text);
        period.setVisibility(View.GONE);
        View start = parent.findViewById(R.id.base_start_terms);
        start.setVisibility(View.GONE);
        View between = parent.findViewById(R.id.base_questionnaire_between);
        between.setVisibility(View.GONE);
        View end = parent.findViewById(R.id.base_end_terms);
        end.setVisibility(View.GONE);
    }

    /** 設問データなし時のレイアウト制御 */
    protected void noDataLayout(View parent) {
        // Hides every questionnaire view, including the answer button, so only the surrounding
        // base layout remains.
        View base_title = parent.findViewById(R.id.base_title);
        base_title.setVisibility(View.GONE);
        View base_description = parent.findViewById(R.id.base_description);
        base_description.setVisibility(View.GONE);
        View base_start = parent.findViewById(R.id.base_start_terms);
        base_start.setVisibility(View.GONE);
        View between = parent.findViewById(R.id.base_questionnaire_between);
        between.setVisibility(View.GONE);
        View base_end = parent.findViewById(R.id.base_end_terms);
        base_end.setVisibility(View.GONE);
        View period = parent.findViewById(R.id.period_text);
        period.setVisibility(View.GONE);
        View answer = parent.findViewById(R.id.btn_answer);
        answer.setVisibility(View.GONE);
    }

    /** 回答ボタンの表示 */
    protected void enabledAnswerButton(Button answer_button, boolean enabled) {
        // Both states tint the same button_background drawable with SRC_ATOP. Only the tint colour
        // changes, main.base when enabled and main.subColor when disabled. The text colour is
        // main.text in both cases.
        answer_button.setEnabled(enabled);
        Drawable drawable = this.getResources().getDrawable(R.drawable.button_background);
        if (enabled) {
            drawable.setColorFilter(this.themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
            answer_button.setBackground(drawable);
        } else {
            drawable.setColorFilter(this.themeColor.main.subColor, PorterDuff.Mode.SRC_ATOP);
            answer_button.setBackground(drawable);
        }
        answer_button.setTextColor(this.themeColor.main.text);
    }
}
