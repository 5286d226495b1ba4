/*
 * Shows the closing screen after a questionnaire has been answered. onCreateView centres the
 * completion layout inside contentsArea and sends the hardware back key to goBack. initView hides
 * the title bar, reloads the questionnaire for contentId, and shows its end text and an optional
 * banner. The next button also calls goBack, which unwinds the fragment back stack to a fixed
 * depth rather than one step.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.db.event.worker.QuestionnaireWorker;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

// 設問完了ページ
public class QuestionnaireCompleteFragment extends ContentsBaseFragment {

    private static String TAG = QuestionnaireFragment.class.getSimpleName();
    private View contentView;
    private QuestionnaireModel questionModel;
    EVLanguage selected_lang;
    Button nextBtn;

    public static QuestionnaireCompleteFragment newInstance(int contentId) {

        QuestionnaireCompleteFragment fragment = new QuestionnaireCompleteFragment();

        Bundle args = new Bundle();
        args.putInt("content_id", contentId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is read here but is not used anywhere else in this class.
        selected_lang = EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);

        // コンテンツ領域にViewを割り当てる
        this.contentView = inflater.inflate(R.layout.content_questionnaire_complete, null);
        this.contentsArea.addView(this.contentView);
        // The cast expects contentsArea to give RelativeLayout params on addView. CENTER_IN_PARENT
        // then centres the completion block in that area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.contentView.setLayoutParams(params);

        // parentView has to be focusable and focused to receive key events. Only ACTION_DOWN of
        // BACK is consumed by returning true, and all other keys pass through with false.
        parentView.setFocusableInTouchMode(true);
        parentView.requestFocus();
        parentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        this.initView(parentView);
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    protected void initView(View parent) {

        getTitleBar().setVisibility(View.GONE);

        // 背景色設定
        this.contentView.setBackgroundColor(this.getThemeColor().background.base);

        QuestionnaireWorker qWorker = new QuestionnaireWorker();
        this.questionModel = qWorker.getContentByContentId(contentId);

        // This expects a model with at least one content entry, and only the first entry's base
        // settings are used.
        QuestionnaireModel.Base base = this.questionModel.contents.get(0).base;

        // 設問最終完了のtextセット
        TextView end_text = (TextView) parent.findViewById(R.id.questionnaire_complete_text);
        end_text.setText(base.end_text);
        end_text.setTextColor(this.getThemeColor().background.text);

        // Button定義
        nextBtn = (Button)parent.findViewById(R.id.questionnaire_complete_btn);

        // バナー読込
        if (base.enable_end_banner && base.end_image != null && !base.end_image.isEmpty()) {

            ImageView banner = (ImageView) parent.findViewById(R.id.questionnaire_complete_image);
            banner.setVisibility(View.VISIBLE);
            String url = URLBuilder.getServiceImageUrl(base.end_image);

            EventFileLoader loader = new EventFileLoader();
            loader.loadImage(url, banner);
        }

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // 有効
        Drawable drawable = this.getResources().getDrawable(R.drawable.button_background);
        drawable.setColorFilter(this.themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
        nextBtn.setBackground(drawable);
        nextBtn.setTextColor(this.themeColor.main.text);

    }

    @Override
    protected void goBack() {
        // バックスタック2番目のエントリを含めてそこまで戻る
        int id = this.getFragmentManager().getBackStackEntryAt(1).getId();
        this.getFragmentManager().popBackStack(id, 1);
    }

    @Override
    protected int getModuleId() {
        // This is the same module id as the questionnaire base page, so both screens report as one
        // module.
        return 12;
    }


}
