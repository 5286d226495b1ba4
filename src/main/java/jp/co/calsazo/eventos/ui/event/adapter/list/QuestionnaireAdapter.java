/*
 * Shows questionnaire choices as rows with either a radio button or a checkbox, and keeps the
 * user's current selection inside the adapter. The constructor seeds the selection from a stored
 * answer, and setSelectedIndex changes it and forces a redraw. getView copies the selection onto
 * each row's button. Callers read the result back through getSelectedAnswerKey,
 * getSelectedCheckKeys and getSelectedCount.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.EVQuestionnaire;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class QuestionnaireAdapter extends ArrayAdapter<QuestionnaireModel.Item> {
    static String TAG = "QuestionnaireAdapter";
    private RadioButton radioButton;
    private CheckBox    checkbox;
    private int resourceId;
    private List<QuestionnaireModel.Item> items;
    private EVQuestionnaire answered_question;
    private LayoutInflater inflater;

    /**
     * Only "radio" and "check" have behaviour. Any other value shows just the question text and
     * counts zero selections, and a null value throws in getView.
     */
    private String answer_method;

    /**
     * Set by setSelectedIndex in both modes. In radio mode it holds the chosen key; in check mode
     * it holds the key toggled most recently.
     */
    private String selected_answer_key;
    /**
     * Created in the constructor and never reassigned, so it is never null. It holds the ticked
     * keys in the order they were added.
     */
    private List<String> selected_checked_answer_key;
    private QuestionnaireModel.Item item;
    private Context context;

    private ThemeColor themeColor;

    public QuestionnaireAdapter(Context context, int resourceId, List<QuestionnaireModel.Item> items, EVQuestionnaire answered_question, String answer_method) {
        super(context, resourceId, items);

        this.resourceId = resourceId;
        this.items = items;
        this.answered_question = answered_question;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.answer_method = answer_method;

        this.selected_checked_answer_key = new ArrayList<>();

        // A stored answer only seeds the selection when it has values. Check mode copies every
        // key, for example stored ["a","c"] becomes the list [a, c]. Radio mode takes only the
        // first value.
        if( answered_question!=null && answered_question.value.size() > 0 ) {
            if( answer_method.equals("check")) {
                for (String key : answered_question.value) {
                    this.selected_checked_answer_key.add(key);
                }
            }
            else if( answer_method.equals("radio")) {
                this.selected_answer_key = answered_question.value.get(0);
            }
        }

        // The default ThemeColor is kept when the context is not a BaseActivity.
        themeColor = new ThemeColor();
        if(context instanceof BaseActivity) {
            themeColor = ((BaseActivity)context).getThemeColor();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if( convertView == null ){
            view = this.inflater.inflate(this.resourceId, null);
        }
        else{
            view = convertView;
        }

        // Stored in a field, so this value is overwritten on every row call.
        this.item = this.items.get(position);

        TextView question = (TextView)view.findViewById(R.id.question);
        question.setText(this.item.text);
        question.setTextColor(themeColor.background.text);

        if( answer_method.equals("radio") ) {
            this.radioButton = (RadioButton) view.findViewById( R.id.radiobutton );
            // The stored answer sets the check state first. A non-null selection key then decides
            // it, replacing that result.
            if( this.answered_question!=null && this.answered_question.value.size()>0 && this.answered_question.value.get(0)!=null ){
                this.radioButton.setChecked( item.answer_key.equals(this.answered_question.value.get(0)) );
            }

            if( this.selected_answer_key!=null ) {
                this.radioButton.setChecked( item.answer_key.equals(this.selected_answer_key) );
            }
        }
        else if( answer_method.equals("check")) {
            this.checkbox = (CheckBox)view.findViewById( R.id.checkbox );

            // The box is set both ways so that a recycled row does not keep the previous row's
            // tick.
            if( this.selected_checked_answer_key.contains(item.answer_key) ) {
                this.checkbox.setChecked( true );
            }
            else {
                this.checkbox.setChecked( false );
            }
        }

        return view;
    }

    public void setSelectedIndex(int index) {
        // The index must be valid for items. In check mode this toggles: with [a], picking "b"
        // gives [a, b], and then picking "a" gives [b].
        this.selected_answer_key = this.items.get(index).answer_key;

        if( this.answer_method.equals("check")) {
            if( this.selected_checked_answer_key.contains(this.selected_answer_key) ) {
                this.selected_checked_answer_key.remove(this.selected_answer_key);
            }
            else {
                this.selected_checked_answer_key.add(this.selected_answer_key);
            }
        }

        // Re-runs getView on the visible rows so their buttons show the new state.
        notifyDataSetChanged();
    }
    public String getSelectedAnswerKey() {
        return this.selected_answer_key;
    }

    /**
     * Radio mode returns 0 or 1, check mode returns the list size, and any other method returns 0.
     */
    public int getSelectedCount() {
        if( this.answer_method.equals("check")) {
            if( this.selected_checked_answer_key==null ) {
                return 0;
            }
            else {
                return this.selected_checked_answer_key.size();
            }
        }
        else if( this.answer_method.equals("radio")) {
            if( this.selected_answer_key==null ) {
                return 0;
            }
            else {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Returns the adapter's own list, so changes a caller makes to it change the adapter's state.
     */
    public List<String> getSelectedCheckKeys() {
        return this.selected_checked_answer_key;
    }
}
