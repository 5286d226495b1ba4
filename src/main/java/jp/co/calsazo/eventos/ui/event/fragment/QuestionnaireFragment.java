/*
 * Runs a questionnaire one question per screen. The index count picks an entry from the first
 * content's layout list, and initView builds the input for that entry's answer method. Each edit,
 * focus loss or choice writes the current answer to local storage through saveAnswerToDb. The next
 * button moves forward by detaching and re-attaching this same fragment on a back stack entry and
 * then raising count, so the view is rebuilt for the new index, and goBack undoes this. On the
 * last question a confirm dialog leads to sendAnswer, which uploads every stored answer for the
 * content id and, on success, swaps them for a finished record and opens the completion page.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.QuestionnaireAnswerApi;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.EVQuestionnaire;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity;
import jp.co.calsazo.eventos.db.event.worker.QuestionnaireWorker;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.eventos.page.event.QuestionnairePageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.QuestionnaireAdapter;
import jp.co.calsazo.eventos.ui.event.dialog.IDTSimpleDialog;

import tokyo.eventos.livemap.util.EMDialogUtils;

/**
 * コンテンツタイプ：アンケート Fragment
 */
public class QuestionnaireFragment extends ContentsBaseFragment {

    private static String TAG = "QuestionnaireFragment";
    // 画面遷移（detach/attach）で使用するため、インスタンスをstaticで保持する
    private static QuestionnaireFragment fragment;

    /**
     * The four answer methods as strings. answer_method from the current layout is compared to
     * them with equals to choose the widgets, the required check and how the answer is stored.
     */
    private static final String ANSWER_METHOD_TYPE_TEXT = QuestionnaireModel.answerMethodType.text.toString();// 複数行回答(テキスト)
    private static final String ANSWER_METHOD_TYPE_SINGLE_TEXT = QuestionnaireModel.answerMethodType.singleText.toString();// 1行回答(テキスト)
    private static final String ANSWER_METHOD_TYPE_RADIO = QuestionnaireModel.answerMethodType.radio.toString();// 単数選択
    private static final String ANSWER_METHOD_TYPE_CHECK = QuestionnaireModel.answerMethodType.check.toString();// 複数選択
    public static final String ARGS_KEY_QUESTIONNAIRE_KEY = "ARGS_KEY_QUESTIONNAIRE_KEY";
    /**
     * Bundle key under which onSaveInstanceState stores count and onCreate reads it back.
     */
    private static final String STATE_KEY_COUNT = "STATE_KEY_COUNT";

    private View contentView;

    private QuestionnaireModel questionModel;
    private List<QuestionnaireModel.Layout> questions;
    private Button nextBtn;
    /**
     * Zero-based index of the question on screen within the layout list. Only the next button and
     * goBack change it, each right after committing a detach/attach transaction, so the rebuilt
     * view reads the new value.
     */
    int count;
    /**
     * Layout entry of the current question, replaced on every initView run; the listeners read it
     * when they fire, so they always see the question now shown.
     */
    private QuestionnaireModel.Layout layout;
    private QuestionnaireModel.Base base;

    /**
     * Key of the current question: initView looks up a stored answer with it and saveAnswerToDb
     * stores under it.
     */
    private String questionnaire_key = "";
    private String answer_method = "";
    private String additional_text = "";
    private String text = "";

    private QuestionnaireAdapter adapter;
    private List<EVQuestionnaire> questionList;
    private EditText additional_textbox = null;

    private EditText textbox = null;
    private ProgressBar progressBar = null;
    /**
     * Earlier answer for the current question, rebuilt from the stored record in initView, or null
     * when nothing is stored for its key; onStart and the adapter restore the inputs from it.
     */
    private EVQuestionnaire evQuestionnaire;

    private EVLanguage selected_lang;

    /**
     * False after each onCreateView and true after the next onStart, so the restore and listener
     * set-up in onStart run once per rebuilt view and not on later starts.
     */
    private boolean isStart = false;

    /**
     * コンテンツIDから本クラスのインスタンスを生成
     */
    public static QuestionnaireFragment newInstance(final int contentId) {

        // Each call replaces the static instance with the newest fragment.
        fragment = new QuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt("content_id", contentId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the question index after recreation; without saved state count stays 0, the
            // first question.
            count = savedInstanceState.getInt(STATE_KEY_COUNT, count);
        }
        // Read here so questions, whose size marks the last question, is set before the view is
        // built.
        QuestionnaireWorker worker = new QuestionnaireWorker();
        //テーブルからアンケートのレコード情報を取得
        questionModel = worker.getContentByContentId(this.contentId);
        //JSONからデータ取得
        questions = questionModel.contents.get(0).layout;
        //現在の言語設定を取得
        selected_lang = EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.content_questionnaire, null);
        this.contentsArea.addView(contentView);
        this.contentView.setBackgroundColor(getThemeColor().background.base);
        // Reset so that the following onStart restores the freshly built inputs.
        isStart = false;

        initView(view);

        view.setFocusable(true);
        return view;
    }

    /**
     * 画面が表示される
     */
    @Override
    public void onStart() {
        super.onStart();
        //アクションバーのタイトルを設定
        getTitleBar().setTitle(getTitle());

        // テキストボックス、選択肢ボタンの状態を復元
        nextBtn = (Button) view.findViewById(R.id.btn_next);
        // Only on the first start after a rebuild; later starts leave the inputs as the user left
        // them.
        if (isStart == false) {
            if (layout.answer.input_possible && (
                    answer_method.equals(ANSWER_METHOD_TYPE_RADIO) ||
                            answer_method.equals(ANSWER_METHOD_TYPE_CHECK))
            ) {
                // 回答形式が選択肢かつ、EditTextの有効フラグがtrueの場合
                additional_textbox = (EditText) view.findViewById(R.id.additional_text);
                // Shown and filled with the stored extra text, or left empty when no answer is
                // stored. The listeners below are attached only here, so the extra box saves its
                // text only once onStart has run.
                additional_textbox.setVisibility(View.VISIBLE);
                additional_textbox.setText("");
                if (evQuestionnaire != null) {
                    additional_textbox.setText(evQuestionnaire.additional_text);
                }

                // Leaving the box saves and hides the keyboard. Entering it selects the last
                // option, so extra text goes with the last choice: for radio every time, for check
                // only when the last option's key is not already among the selected keys, so
                // setSelectedIndex is not called on an option that is already ticked.
                additional_textbox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (!b) {
                            // フォーカスが外れた時、回答を保存してキーボードを隠す
                            saveAnswerToDb();
                            hideKeyboard(view);
                        } else {
                            // 入力を行う際に、チェックをいれる
                            if (answer_method.equals(ANSWER_METHOD_TYPE_RADIO)
                                    || (answer_method.equals(ANSWER_METHOD_TYPE_CHECK)
                                    && !adapter.getSelectedCheckKeys().contains(adapter.getItem(adapter.getCount() - 1).answer_key))) {
                                // ボタンの状態を変更する
                                adapter.setSelectedIndex(adapter.getCount() - 1);   // 選択状態を設定
                                enabledNextButton(nextBtn, true);
                            }

                        }
                    }
                });
                // Every change to the extra text saves the whole answer, including the current
                // choices.
                additional_textbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        saveAnswerToDb();
                    }
                });
            } else if (answer_method.equals(ANSWER_METHOD_TYPE_TEXT) ||
                    answer_method.equals(ANSWER_METHOD_TYPE_SINGLE_TEXT)
            ) {
                // 回答形式が「複数行回答」or「1行回答」の場合、テキストをクリアし、回答済みの内容を復元する
                textbox.setText("");
                // Each setText here fires the watcher added in initView, which saves and
                // recomputes the next button. The net effect is that the stored first value is
                // saved again, or an empty answer is saved when nothing was stored.
                if (evQuestionnaire != null && !evQuestionnaire.value.isEmpty()) {
                    textbox.setText(evQuestionnaire.value.get(0));
                }
            }
        }

        isStart = true;
        // Reapplies the 1-based position, e.g. 2 when count is 1.
        progressBar.setProgress((count + 1));
    }

    /**
     * 画面構成を取得
     */
    protected void initView(View view) {
        // 全体の背景色
        contentsArea.setBackgroundColor(getThemeColor().background.base);

        // アンケート項目情報の取得
        QuestionnaireWorker worker = new QuestionnaireWorker();
        // Read again on every rebuild so layout and base follow the current count.
        questionModel = worker.getContentByContentId(this.contentId);

        // アンケート項目情報の設定
        layout = questionModel.contents.get(0).layout.get(this.count);
        // Shared settings of the questionnaire; getTitle reads its number type.
        base = questionModel.contents.get(0).base;

        // アンケート項目情報の取得
        List<QuestionnaireModel.Item> items = layout.answer.items;
        questionList = new ArrayList<EVQuestionnaire>();

        // アンケートの進捗バーの作成
        progressBar = (ProgressBar) view.findViewById(R.id.questionnaire_progress);
        // Max is the number of questions and progress is the 1-based position, so the third of
        // five questions shows 3 of 5.
        progressBar.setMax(questionModel.contents.get(0).layout.size());
        progressBar.setProgress(count + 1);
        // Tints the bar with the theme accent colour.
        progressBar.getProgressDrawable().setColorFilter(getThemeColor().accentColor, PorterDuff.Mode.SRC_IN);

        // 次へボタン
        final Button nextBtn = (Button) view.findViewById(R.id.btn_next);

        // 画面設問項目説明
        TextView question = (TextView) view.findViewById(R.id.question);
        question.setText(layout.description);

        // 画面設問項目説明フォントカラー
        question.setTextColor(getThemeColor().background.text);

        // アンケートキー設定
        questionnaire_key = layout.questionnaire_key;

        // 回答形式の確認
        answer_method = layout.answer_method;

        // リストビューの取得
        final ListView listView = (ListView) view.findViewById(R.id.questionnaire_listview);

        // アンケートレコード情報を一件取得
        QuestionnaireAnswerEntity answeredEntity = worker.findByKey(questionnaire_key);

        // A stored record means this question was answered before, even if the user went back; its
        // answer is turned into an EVQuestionnaire so the inputs can show it.
        if (answeredEntity != null) {
            // 回答済みアンケートレコードがある場合、アンケート回答できるようEVQuestionnaireを設定
            evQuestionnaire = new EVQuestionnaire();
            evQuestionnaire.questionnaire_key = answeredEntity.questionnaire_key;
            evQuestionnaire.answer_method = answeredEntity.answerMethod;
            evQuestionnaire.additional_text = answeredEntity.additionalText;
            Gson gson = new Gson();
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            // Answers are stored as a JSON array of strings, e.g. a text answer hello is stored as
            // ["hello"] and read back as a one-element list.
            evQuestionnaire.value = gson.fromJson(answeredEntity.answer, listType);
        } else {
            evQuestionnaire = null;
        }

        // 回答方法を基づく表示
        if (answer_method.equals(ANSWER_METHOD_TYPE_TEXT) ||
                answer_method.equals(ANSWER_METHOD_TYPE_SINGLE_TEXT)
        ) {
            // 回答形式が「複数行回答」or「1行回答」の場合、回答形式に応じて使用するboxを変更する
            adapter = new QuestionnaireAdapter(getContext(), 0, null,
                    evQuestionnaire, answer_method);

            // Multi-line answers use textarea and one-line answers use single_textarea; the unused
            // box is hidden.
            if (answer_method.equals(ANSWER_METHOD_TYPE_TEXT)) {
                EditText temp = (EditText) view.findViewById(R.id.single_textarea);
                temp.setVisibility(View.GONE);
                textbox = (EditText) view.findViewById(R.id.textarea);
            } else if (answer_method.equals(ANSWER_METHOD_TYPE_SINGLE_TEXT)) {
                EditText temp = (EditText) view.findViewById(R.id.textarea);
                temp.setVisibility(View.GONE);
                textbox = (EditText) view.findViewById(R.id.single_textarea);
            }
            // boxを表示
            textbox.setVisibility(View.VISIBLE);

            // Restored before the watcher below is added, so this setText does not save anything.
            if (evQuestionnaire != null && !evQuestionnaire.value.isEmpty()) {
                String existedText = evQuestionnaire.value.get(0);
                textbox.setText(existedText);
            }
            // placeholderがある場合はヒントとして表示する
            if (!layout.answer.placeholder.isEmpty()) {
                // The hint is set only when the placeholder is not empty.
                textbox.setHint(layout.answer.placeholder);
            }

            // 編集時にnextボタンの状態を変更する
            textbox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int s, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A required question with empty text disables next; any other state enables
                    // it. Every change is saved at once.
                    if (layout.required && editable.toString().isEmpty()) {
                        // 必須項目の場合、テキストボックス空白だと次へボタンが無効状態
                        enabledNextButton(nextBtn, false);
                    } else {
                        // 非必須項目とテキストボックスに入力があると次へボタンを有効状態にする
                        enabledNextButton(nextBtn, true);
                    }
                    // 変更時、回答を保存する
                    saveAnswerToDb();
                }
            });

            // Losing focus hides the keyboard and saves. The button is recomputed only for
            // required questions, since optional ones keep next enabled.
            textbox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);

                        if (layout.required) {
                            if (textbox.getText().length() > 0) {
                                enabledNextButton(nextBtn, true);
                            } else {
                                enabledNextButton(nextBtn, false);
                            }
                        }
                        saveAnswerToDb();
                    }
                }
            });

        } else if (items != null) {
            // 回答形式が「回答形式：選択(単数選択)」or「回答形式：選択(複数選択)」の場合、アダプタを設定
            if (answer_method.equals(ANSWER_METHOD_TYPE_RADIO)) {
                // Radio uses single choice, check uses multiple choice; each gets its own row
                // layout for the items.
                adapter = new QuestionnaireAdapter(getContext(), R.layout.block_question_radio, items,
                        evQuestionnaire, answer_method);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (answer_method.equals(ANSWER_METHOD_TYPE_CHECK)) {
                adapter = new QuestionnaireAdapter(getContext(), R.layout.block_question_check, items,
                        evQuestionnaire, answer_method);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }

            // リスト（選択肢）クリック時のイベントリスナーを設定
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                    DebugLog.d(TAG, "onItemClick:" + i);

                    // The adapter keeps the selection; the button state is taken from its count
                    // after this change, so unticking the last box of a required check question
                    // disables next.
                    adapter.setSelectedIndex(i);

                    // 必須の場合の処理
                    if (layout.required && adapter.getSelectedCount() == 0) {
                        // 選択しなかった状態
                        enabledNextButton(nextBtn, false);
                    } else {
                        enabledNextButton(nextBtn, true);
                    }
                    // リストアイテム変更時、回答を保存する
                    saveAnswerToDb();
                    // Moves focus off the extra text box, whose focus listener then saves again
                    // and hides the keyboard.
                    contentView.requestFocus();
                }
            });

            listView.setAdapter(adapter);
        }

        // EditText（自由記述）の設定
        additional_textbox = (EditText) view.findViewById(R.id.additional_text);
        // Cleared on every rebuild; onStart puts the stored extra text back.
        additional_textbox.setText("");
        // The extra box is only for choice questions whose input_possible is set; saveAnswerToDb
        // stores extra text only while the box is visible.
        if (layout.answer.input_possible && (answer_method.equals(ANSWER_METHOD_TYPE_RADIO) ||
                answer_method.equals(ANSWER_METHOD_TYPE_CHECK))
        ) {
            // 回答形式が選択肢かつ、EditTextの有効フラグがtrueの場合
            additional_textbox.setVisibility(View.VISIBLE);
        }else{
            additional_textbox.setVisibility(View.GONE);
        }

        //次へボタンにアクションを設定
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking focus first makes a focused text box run its focus listener, which saves
                // and hides the keyboard before the checks below.
                contentView.requestFocus();
                // 必須の場合の処理
                if (layout.required) {
                    // A required question without text or without a choice leaves the click with
                    // no effect.
                    if (answer_method.equals(ANSWER_METHOD_TYPE_TEXT) || answer_method.equals(ANSWER_METHOD_TYPE_SINGLE_TEXT)) {
                        if (textbox.getText().toString().length() == 0) {
                            return;
                        }
                    } else if (answer_method.equals(ANSWER_METHOD_TYPE_RADIO) || answer_method.equals(ANSWER_METHOD_TYPE_CHECK)) {
                        if (adapter.getSelectedCount() == 0) {
                            return;
                        }
                    }
                }

                // 回答を保存する
                saveAnswerToDb();

                // 最後まで回答したらダイアログを開く
                if (count >= questions.size() - 1) {
                    // On the last index, e.g. count 4 of 5 questions, the answers are sent only
                    // after the user confirms in this dialog, and the fragment stays on the last
                    // question.
                    IDTSimpleDialog quest = new IDTSimpleDialog();
                    quest.setUpDialog(
                            getResources().getString(R.string.questionnaire_send_dialog_title),
                            getResources().getString(R.string.questionnaire_send_dialog_message),
                            getResources().getString(R.string.common_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Locks the screen and shows the spinner; sendAnswer releases
                                    // both on success and on failure.
                                    setScreenLock(true);
                                    setVisibleWaitProgressBar(true);
                                    sendAnswer();
                                }
                            },
                            getResources().getString(R.string.common_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            },
                            null);
                    // Not cancelable, so the user must pick yes or no; no just closes the dialog.
                    quest.setCancelable(false);
                    quest.show(getFragmentManager(), "questionnaire_dialog");
                    // 最後まで回答したら以降の処理は、ダイアログで行われるためここで終了。
                    return;
                }

                // このフラグメントの画面遷移はdetach/attachで再表示とする。
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Each step pushes one back stack entry, which goBack pops when returning.
                ft.addToBackStack(null);    // 戻るボタンで遷移元のフラグメント（本フラグメント）へ戻るように設定
                // commit only schedules the transaction, so the count++ below takes effect before
                // the view is rebuilt for the next question.
                ft.detach(QuestionnaireFragment.this).attach(QuestionnaireFragment.this).commit();
                count++;
            }
        });

        // On the last question the button reads as a send button.
        if (count >= questions.size() - 1) {
            nextBtn.setText(R.string.button_title_send);
        }

        // 次へボタンの有効状態を設定（必須の場合は回答済みの場合に有効にする）
        enabledNextButton(nextBtn, false);
        // next starts disabled. A required radio question enables it when the stored first value
        // is not null, a required check question when the stored list is not empty, and a required
        // text question when the box has text. Optional questions are always enabled below.
        if (answer_method.equals(ANSWER_METHOD_TYPE_RADIO)) {
            // 単数選択回答形式の場合
            if (layout.required) {
                // 必須の場合
                if (evQuestionnaire != null && evQuestionnaire.value.get(0) != null) {
                    // 回答済みの場合
                    enabledNextButton(nextBtn, true);
                }
            }
        } else if (answer_method.equals(ANSWER_METHOD_TYPE_CHECK)) {
            // 複数選択回答形式の場合
            if (layout.required) {
                // 必須の場合
                if (evQuestionnaire != null && evQuestionnaire.value.size() > 0) {
                    // 回答済みの場合
                    enabledNextButton(nextBtn, true);
                }
            }
        } else if (answer_method.equals(ANSWER_METHOD_TYPE_TEXT) || answer_method.equals(ANSWER_METHOD_TYPE_SINGLE_TEXT)) {
            // テキスト回答形式の場合
            if (layout.required) {
                // 必須かつテキストボックスに入力があると次へボタンを有効状態にする
                if (textbox.getText() != null && !textbox.getText().toString().isEmpty()) {
                    enabledNextButton(nextBtn, true);
                }
            }
        }
        if (!layout.required) {
            // 非必須の場合
            enabledNextButton(nextBtn, true);
        }
    }

    /**
     * 利用者の回答を端末に保存する
     */
    private void saveAnswerToDb() {
        // Builds the answer list for the method: one text entry, the single selected key, or every
        // selected key in the adapter's order.
        List<String> answerList = new ArrayList<>();
        // 表示内容の回答方法を基づく回答内容の保存先を設定
        if (answer_method.equals(ANSWER_METHOD_TYPE_TEXT) || answer_method.equals(ANSWER_METHOD_TYPE_SINGLE_TEXT)) {
            // テキスト回答の場合は"value"配列へ回答を保存する
            answerList.add(textbox.getText().toString());
        } else if (answer_method.equals(ANSWER_METHOD_TYPE_RADIO)) {
            // 単数選択の回答を"value"配列へ回答を保存する
            answerList.add(adapter.getSelectedAnswerKey());
        } else if (answer_method.equals(ANSWER_METHOD_TYPE_CHECK)) {
            // 複数選択の場合、選択された回答キーを"value"配列へ回答を保存する
            for (String item : adapter.getSelectedCheckKeys()) {
                answerList.add(item);
            }
        }

        QuestionnaireWorker worker = new QuestionnaireWorker();
        QuestionnaireAnswerEntity answerEntity = new QuestionnaireAnswerEntity();
        Gson gson = new Gson();
        // E.g. checks on keys a and c become ["a","c"]; radio yields a one-element array.
        String answer = gson.toJson(answerList);
        answerEntity.questionnaire_key = questionnaire_key;
        answerEntity.answer = answer;
        // Extra text is saved only while its box is visible, otherwise an empty string is stored.
        answerEntity.additionalText = (additional_textbox != null && additional_textbox.getVisibility() == View.VISIBLE) ? this.additional_textbox.getText().toString() : "";

        // The content id is stored with each answer so sendAnswer can gather them all with
        // findByContentId.
        answerEntity.contentId = this.contentId;
        answerEntity.answerMethod = answer_method;
        // 回答を保存する
        worker.insert(answerEntity);
    }

    /**
     * アンケートの回答を送信
     */

    private void sendAnswer() {
        // final because the success callback uses the same worker to delete the sent answers and
        // insert the finished record.
        final QuestionnaireWorker worker = new QuestionnaireWorker();
        // 作成済みのアンケートレコードをすべて取得
        List<QuestionnaireAnswerEntity> answers = worker.findByContentId(this.contentId);
        // アンケートを送信する
        new QuestionnaireAnswerApi(this.contentId, answers,
                new QuestionnaireAnswerApi.QuestionnaireAnswerApiListener() {
                    @Override
                    public void onSuccess(String responce) {
                        // After a successful send the per-question records of this content are
                        // deleted and a finished record with its content id is inserted before the
                        // lock and spinner are released and the completion page opens.
                        QuestionnairePageInfo pageInfo =
                                new QuestionnairePageInfo(QuestionnairePageInfo.QuestionnairePageType.Complete);
                        // 送信が完了したコンテンツのレコードを削除
                        worker.deleteByContentId(QuestionnaireFragment.this.contentId);
                        QuestionnaireAnswerFinishedEntity finishedQuestionnaire = new QuestionnaireAnswerFinishedEntity();
                        // 回答済みアンケートレコードを作成
                        finishedQuestionnaire.contentId = QuestionnaireFragment.this.contentId;
                        worker.insert(finishedQuestionnaire);

                        pageInfo.contentId = QuestionnaireFragment.this.contentId;
                        setVisibleWaitProgressBar(false);
                        setScreenLock(false);
                        // 完了ページに遷移
                        pageChange(pageInfo);
                    }

                    @Override
                    public void onFailed() {
                        // On failure the screen is unlocked and a network error dialog is shown;
                        // the stored answers stay in place.
                        setVisibleWaitProgressBar(false);
                        setScreenLock(false);
                        // 再送信ダイアログ
                        EMDialogUtils.showNetworkErrorDialog(getActivity(),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button retries the whole send; any
                                        // other button just closes the dialog.
                                        if (which != DialogInterface.BUTTON_POSITIVE) {
                                            dialog.dismiss();
                                        } else {
                                            sendAnswer();
                                        }
                                    }
                                });
                    }
                }
        ).send();
    }

    protected void setVisibleWaitProgressBar(boolean isVisible) {
        // Looks up the wait spinner in contentView and does nothing if the layout has none.
        View progressBar = contentView.findViewById(R.id.progress);
        if (progressBar != null) {
            if (isVisible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    protected void enabledNextButton(Button button, boolean enabled) {

        button.setEnabled(enabled);

        // The button background is tinted with the theme's main base colour when enabled and its
        // sub colour when disabled; the text colour is the same in both states.
        final Drawable btn_draw = getResources().getDrawable(R.drawable.button_background);

        if (enabled) {
            btn_draw.setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
            button.setBackground(btn_draw);
        } else {
            btn_draw.setColorFilter(themeColor.main.subColor, PorterDuff.Mode.SRC_ATOP);
            button.setBackground(btn_draw);
        }
        button.setTextColor(themeColor.main.text);

    }

    /**
     * アクションバーのタイトルを設定する
     *
     */
    protected String getTitle() {
        // Stays empty when base has not been set yet.
        String title = "";

        if (base == null) {
            return title;
        }

        // For count 2 of 5 questions, Question gives Q3 and Number gives 3/5; other number types
        // leave the title empty.
        switch (base.getNumberType()) {
            case Question:
                title = "Q" + String.valueOf(count + 1);
                break;
            case Number:
                title = String.valueOf((count + 1) + "/" + questions.size());
                break;
        }

        return title;
    }

    /**
     * 戻る処理
     */
    @Override
    protected void goBack() {
        // 前の設問があれば戻り、なければ画面を閉じる
        if (count > 0) {
            // popBackStack removes the entry pushed by the next button, the detach/attach rebuilds
            // the view, and count-- runs before that scheduled rebuild, so the previous question
            // is shown.
            FragmentTransaction back = getFragmentManager().beginTransaction();
            getFragmentManager().popBackStack();
            back.detach(this).attach(this).commit();
            count--;
        } else {
            // On the first question the listener set in onResume is removed first, so this press
            // is left to the activity.
            setBackkeyListener(null);
            ((BaseActivity) getActivity()).onBackPressed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // progressBar is null until the first initView; on a later attach it shows the current
        // position.
        if(progressBar !=null) {
            progressBar.setProgress((count + 1));
        }
    }

    /**
     * キーボードを隠す
     */
    private void hideKeyboard(View view) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routes the back key to goBack so back steps through questions before leaving the screen.
        setBackkeyListener(new BaseActivity.BackKeyListener() {
            @Override
            public void onBackKeyPressed() {
                goBack();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the question index across recreation; onCreate reads it back with the same key.
        outState.putInt(STATE_KEY_COUNT, count);
    }

    @Override
    protected int getModuleId() {
        return 12;
    }
}
