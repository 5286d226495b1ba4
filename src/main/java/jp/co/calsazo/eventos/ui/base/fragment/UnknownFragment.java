/*
 * Fallback content screen that shows the common "no result" message in theme colours. When hosted
 * by a BaseModalActivity, it closes the modal by itself after the configured
 * unknown_dialog_display_time in milliseconds.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.base.activity.BaseModalActivity;

public class UnknownFragment extends ContentsBaseFragment {

    private static String TAG = UnknownFragment.class.getSimpleName();

    protected  TextView message;

    /**
     * Takes no arguments.
     */
    public static UnknownFragment newInstance() {

        UnknownFragment fragment = new UnknownFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.content_unknown, null);
        contentsArea.addView(v);

        initView(root);

        return root;
    }

    protected void initView(View v) {
        contentsArea.setBackgroundColor(getThemeColor().background.base);
        // The message view is looked up in the root passed from onCreateView.
        message = (TextView) v.findViewById(R.id.content_unknown_message);
        message.setText(R.string.common_notification_no_result);
        message.setTextColor(getThemeColor().background.text);

        if (getActivity() instanceof BaseModalActivity) {
            // Handler() binds to the calling thread's looper, here the main thread running
            // initView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    
                    // The fragment may be detached before the delay ends, and then getActivity
                    // returns null.
                    if (getActivity() != null) {
                        ((BaseModalActivity) getActivity()).onClickCloseButton();
                    }

                }
            }, getResources().getInteger(R.integer.unknown_dialog_display_time));
        }
    }

    @Override
    protected int getModuleId() {
        return -1;
    }
}
