/*
 * Builds an AlertDialog from a title, a message and up to two labelled buttons, which the caller
 * sets through one of the setUpDialog overloads before the fragment is shown. Each shorter
 * overload fills the parts it omits with null and passes them to the seven-argument form.
 * onCreateDialog then adds only the parts whose text is non-null, so a null label leaves that
 * button out. Only the four strings go into the saved-state Bundle and are read back on
 * recreation; the click and cancel listeners are held only in fields. Cancelling the dialog
 * forwards to the cancel listener when one was given.
 */
package jp.co.calsazo.eventos.ui.event.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class IDTSimpleDialog extends DialogFragment {
    /**
     * Filled by setUpDialog; a null title, message or label means onCreateDialog skips that part
     * of the dialog.
     */
    private String title;
    private String message;
    private String positiveButtonLabel;
    private OnClickListener positiveListener;
    private String negativeButtonLabel;
    private OnClickListener negativeListener;
    private OnCancelListener cancelListener;

    /**
     * Bundle keys shared by onSaveInstanceState and onCreateDialog; both must use the same key for
     * a string to come back after recreation.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE_LABEL = "positiveButtonLabel";
    private static final String KEY_NEGATIVE_LABEL = "negativeButtonLabel";

    /**
     * ボタンを2つ表示するダイアログ
     *
     * @param aTitle                タイトル
     * @param aMessage              メッセージ
     * @param aPositiveButtonLabel  肯定ボタン
     * @param aPositiveListener     肯定ボタンのリスナ
     * @param aNegativeButtonLabel  否定ボタン
     * @param aNegativeListener     否定ボタンのリスナ
     * @param aCancelListener       キャンセル時のリスナ
     */
    public void setUpDialog(String aTitle, String aMessage, String aPositiveButtonLabel, OnClickListener aPositiveListener, String aNegativeButtonLabel, OnClickListener aNegativeListener, OnCancelListener aCancelListener) {
        this.title = aTitle;
        this.message = aMessage;
        this.positiveButtonLabel = aPositiveButtonLabel;
        this.positiveListener = aPositiveListener;
        this.negativeButtonLabel = aNegativeButtonLabel;
        this.negativeListener = aNegativeListener;
        this.cancelListener = aCancelListener;
    }

    /**
     * ボタンを1つ表示するダイアログ
     *
     * @param aTitle                タイトル
     * @param aMessage              メッセージ
     * @param aPositiveButtonLabel  肯定ボタン
     * @param aPositiveListener     肯定ボタンのリスナ
     * @param aCancelListener       キャンセル時のリスナ
     */
    public void setUpDialog(String aTitle, String aMessage, String aPositiveButtonLabel, OnClickListener aPositiveListener, OnCancelListener aCancelListener) {
        // Null negative label and listener, so onCreateDialog adds no negative button.
        this.setUpDialog(aTitle, aMessage, aPositiveButtonLabel, aPositiveListener, null, null, aCancelListener);
    }

    /**
     * ボタンを1つ表示するダイアログ
     *
     * @param aTitle                タイトル
     * @param aMessage              メッセージ
     * @param aButtonLabel          ボタン
     * @param aButtonListener       ボタンのリスナ
     */
    public void setUpDialog(String aTitle, String aMessage, String aButtonLabel, OnClickListener aButtonListener) {
        // There is no cancel listener either, so onCancel runs only the DialogFragment behaviour.
        this.setUpDialog(aTitle, aMessage, aButtonLabel, aButtonListener, null, null, null);
    }

    /**
     * ボタンを表示しないダイアログ
     *
     * @param aTitle                タイトル
     * @param aMessage              メッセージ
     */
    public void setUpDialog(String aTitle, String aMessage) {
        // All labels are null, so the dialog shows just the title and message with no buttons.
        this.setUpDialog(aTitle, aMessage, null, null, null, null, null);
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation the four strings are taken from the Bundle over the field values; the
        // listeners are not read from it.
        if(savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            message = savedInstanceState.getString(KEY_MESSAGE);
            positiveButtonLabel = savedInstanceState.getString(KEY_POSITIVE_LABEL);
            negativeButtonLabel = savedInstanceState.getString(KEY_NEGATIVE_LABEL);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if(title != null) {
            builder.setTitle(title);
        }

        if(message != null) {
            builder.setMessage(message);
        }

        // A button is added only when its label is non-null. Its listener may be null, and the
        // button still dismisses the dialog when tapped.
        if(positiveButtonLabel != null) {
            builder.setPositiveButton(positiveButtonLabel, positiveListener);
        }

        if(negativeButtonLabel != null) {
            builder.setNegativeButton(negativeButtonLabel, negativeListener);
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_MESSAGE, message);
        outState.putString(KEY_POSITIVE_LABEL, positiveButtonLabel);
        outState.putString(KEY_NEGATIVE_LABEL, negativeButtonLabel);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base handling runs first, then the optional listener gets the same dialog.
        super.onCancel(dialog);
        if(cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
