/*
 * Submits the answers to one questionnaire for the current event. The constructor turns the stored
 * answer entities into a body of the form {"answers":[...]} and fixes the URL and JSON header;
 * send posts it. A response counts as success only when it parses as JSON with an empty message,
 * and then onSuccess gets the raw text. Every other outcome, including a failed request, calls
 * onFailed.
 */
package jp.co.calsazo.eventos.api.event;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerEntity;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QuestionnaireAnswerApi
 * アンケート回答のpostを行うクラス
 */
public class QuestionnaireAnswerApi extends ApiManager {

    protected final String TAG = QuestionnaireAnswerApi.class.getSimpleName();

    private String requestUrl = null;
    private QuestionnaireAnswerApiListener listener = null;

    /**
     * The body is built here, so changes to list after construction do not reach send.
     */
    public QuestionnaireAnswerApi(int questionnaire_id, List<QuestionnaireAnswerEntity> list, QuestionnaireAnswerApiListener listener) {
        super();
        requestUrl = String.format(URLBuilder.API_QUESTIONNAIRE_ANSWER_URL,
                "104",
                getCurrentEventId(), questionnaire_id);
        header.put("content-type", "application/json");
        this.listener = listener;

        // JSON を生成して、Bodyに入れる
        body = createBody(list);

    }

    @Override
    public void send() {
        //リクエスト送信
        sendPostRequest(requestUrl);
    }

    @Override
    protected void processRequestFinish(HttpRequest req, HttpResponse resp) {
        String responseText = "";
        // The content type is only logged. Parsing is still attempted, so a JSON body sent with
        // another content type can still succeed.
        if (!resp.getContentType().contains("json")) {
            DebugLog.d(TAG, "NO JSON RESPONSE");
        }
        responseText = resp.parseTextBody();
        try {
            JSONObject json = new JSONObject(responseText);
            // A missing message key throws and is treated like a non-empty message, as a failure.
            String message = json.getString("message");
            if (!message.isEmpty()) {
                if (listener != null) {
                    listener.onFailed();
                }
                return;
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailed();
            }
            DebugLog.d(TAG, "JSON ERROR:" + e.getMessage());
            return;
        }

        if (listener != null) {
            listener.onSuccess(responseText);
        }
    }

    //リクエスト失敗時の処理
    @Override
    protected void processRequestError(HttpRequest req) {
        if (listener != null) {
            listener.onFailed();
        }
        DebugLog.d(TAG, "processRequestError:" + req);
    }

    // Bodyを生成するメソッド
    private String createBody(List<QuestionnaireAnswerEntity> list) {
        // Entities are serialized one at a time and joined by commas inside the answers array.
        StringBuilder answers = new StringBuilder();
        answers.append("{\"answers\":[");
        Gson gson = new Gson();
        int sizeCount = 0;
        for (QuestionnaireAnswerEntity entity : list) {
            sizeCount++;
            // Each entity.answer is expected to hold a JSON array of strings, e.g. ["A","C"].
            Type listType = new TypeToken<List<String>>() {
            }.getType();

            // "check" answers send the whole list as value; any other method sends only the first
            // element as one string. answerMethod must be non-null, or equals throws.
            if (entity.answerMethod.equals("check")) {
                QuestionnaireModel.AnswerApiCheckModel post = new QuestionnaireModel().new AnswerApiCheckModel();
                post.additional_text = "";
                if (entity.additionalText != null) {
                    post.additional_text = entity.additionalText;
                }
                post.answer_method = entity.answerMethod;
                post.questionnaire_key = entity.questionnaire_key;
                List<String> list_checkanswer = gson.fromJson(entity.answer, listType);

                // A null or empty parse result becomes an empty list, so value is never null and
                // is sent as [].
                if(list_checkanswer == null || list_checkanswer.size() <= 0) {
                    list_checkanswer = new ArrayList<>();
                }
                post.value = list_checkanswer;

                answers.append(gson.toJson(post));

            } else {
                QuestionnaireModel.AnswerApiModel post = new QuestionnaireModel().new AnswerApiModel();
                List<String> list_radioAnswer = gson.fromJson(entity.answer, listType);
                post.additional_text = "";
                if (entity.additionalText != null) {
                    post.additional_text = entity.additionalText;
                }
                post.answer_method = entity.answerMethod;
                post.questionnaire_key = entity.questionnaire_key;

                // Example: ["B","C"] sends "B", while a null answer, [] or [null] sends an empty
                // string.
                String value = "";
                if(list_radioAnswer != null
                        && list_radioAnswer.size() > 0
                        && list_radioAnswer.get(0) != null) {
                    value = list_radioAnswer.get(0);
                }
                post.value = value;

                answers.append(gson.toJson(post));
            }

            // sizeCount counts the entities written so far. When it reaches list.size() the array
            // and object are closed; otherwise a comma goes before the next entry.
            if (sizeCount == list.size()) {
                answers.append("]}");
            } else {
                answers.append(",");
            }
        }
        return answers.toString();
    }

    /**
     * コールバック用リスナー
     */
    public interface QuestionnaireAnswerApiListener {
        /**
         * responseText is the raw body of a response that parsed with an empty message.
         */
        void onSuccess(String responseText);
        void onFailed();
    }
}
