/*
 * Lets the user type a six-digit access key on an on-screen keypad and sends it to
 * PortalEventAccessKeyApi once all six digits are in. The digits entered so far live in the number
 * string. displayMark mirrors its length onto a row of six check marks built in initView, and the
 * number and cancel listeners change the string and then redraw. A valid key moves to the returned
 * event and closes this screen. A 422 rejection shakes the marks and clears the input, and any
 * other failure shows a dialog and clears it.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.portal.PortalEventAccessKeyApi;
import jp.co.calsazo.eventos.common.util.VibrateUtil;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.base.view.DirectAccessCancelView;
import jp.co.calsazo.eventos.ui.base.view.DirectAccessCheckView;
import jp.co.calsazo.eventos.ui.base.view.DirectAccessNumberView;

public class PortalEventDirectAccessKeyFragment extends ContentsBaseFragment {

    private static final String TAG = "PortalEventDirectAccessKeyFragment";

    /**
     * This is the number of digits in a key and also the number of check marks created.
     * displayMark indexes exactly this many children of checkLayout.
     */
    private static final int ACCESS_KEY_LENGTH = 6;
    /**
     * visibleSpace gets false for buttons up to this number and true above it: false for 1 to 3,
     * true for 4 to 9.
     */
    private static final int ACCESS_KEY_SPACE_NONE_NUMBER = 3;

    private LinearLayout checkLayout;
    /**
     * Holds the digits typed so far and is never longer than ACCESS_KEY_LENGTH. It starts empty
     * and is cleared by resetMark after a failed request.
     */
    private String number = "";


    //------------------------------------------------------------------------------------------------
    // newInstance
    //------------------------------------------------------------------------------------------------

    public static PortalEventDirectAccessKeyFragment newInstance(final int contentId) {

        final PortalEventDirectAccessKeyFragment fragment = new PortalEventDirectAccessKeyFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }


    //------------------------------------------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        final View contentsArea = inflater.inflate(R.layout.content_direct_access_key, null);
        this.contentsArea.addView(contentsArea);

        initView(rootView);
        return rootView;
    }

    protected void initView(final View view) {

        contentsArea.setBackgroundColor(getThemeColor().sub.base);

        getTitleBar().setTitle(getResources().getString(R.string.direct_access_key_title));

        final TextView codeText = contentsArea.findViewById(R.id.direct_access_key_title);
        codeText.setTextColor(getThemeColor().sub.text);

        checkLayout = this.contentsArea.findViewById(R.id.direct_access_key_checked_area);
        // One mark is created per key digit. displayMark later casts children 0 to 5 back to
        // DirectAccessCheckView.
        for(int i=0; i< ACCESS_KEY_LENGTH; i++) {
            final DirectAccessCheckView checkView = new DirectAccessCheckView(getContext());
            checkLayout.addView(checkView);
        }

        final GridLayout buttonLayout = this.contentsArea.findViewById(R.id.direct_access_key_button_area);
        // Keys 1 to 9 are added first, then a hidden spacer, 0 and the cancel key, giving twelve
        // grid children in that order.
        for(int i=1; i<=9; i++) {
            final DirectAccessNumberView numberView = new DirectAccessNumberView(getContext());
            numberView.setNumber(i);
            numberView.visibleSpace((i > ACCESS_KEY_SPACE_NONE_NUMBER));
            numberView.setOnClickListener(new NumberOnClickListener());
            buttonLayout.addView(numberView);
        }

        // This invisible placeholder sits between 9 and 0 in child order.
        final View spaceView = new View(getContext());
        spaceView.setVisibility(View.GONE);
        buttonLayout.addView(spaceView);

        final DirectAccessNumberView numberView = new DirectAccessNumberView(getContext());
        numberView.setNumber(0);
        numberView.setOnClickListener(new NumberOnClickListener());
        buttonLayout.addView(numberView);

        final DirectAccessCancelView cancelView = new DirectAccessCancelView(getContext());
        cancelView.setOnClickListener(new CancelOnClickListener());
        buttonLayout.addView(cancelView);
    }

    @Override
    protected int getModuleId() {
        return 19;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The marks are redrawn from number on every resume. checkLayout is set in initView during
        // onCreateView, which runs before onResume.
        displayMark();
    }


    private void resetMark() {
        number = "";
        displayMark();
    }

    private void displayMark() {
        // A mark is checked when its index is below the digit count. With number "123", marks 0 to
        // 2 are checked and marks 3 to 5 are cleared.
        for(int i=0; i<ACCESS_KEY_LENGTH; i++) {
            final boolean checked = (i < number.length());

            DirectAccessCheckView checkView = (DirectAccessCheckView) checkLayout.getChildAt(i);
            checkView.checked(checked);
        }
    }

    private class CancelOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the last digit is removed, so "1234" becomes "123". On an empty string nothing
            // changes, but the marks are still redrawn.
            if(number.length() != 0) {
                number = number.substring(0, number.length()-1);
            }
            displayMark();
        }
    }

    private class NumberOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps are ignored once six digits are in. This also blocks new input while the
            // request for a full key is pending, until resetMark clears it after a failure.
            if (number.length() < ACCESS_KEY_LENGTH) {
                DirectAccessNumberView numberView = (DirectAccessNumberView) v;
                number = number + numberView.getNumberString();

                // The request is sent only on the tap that makes the length exactly six. For
                // example, after 1-2-3-4-5 the sixth tap yields "123456" and sends it once.
                if(number.length() == ACCESS_KEY_LENGTH) {
                    new PortalEventAccessKeyApi(number)
                            .setSuccessListener(response -> {
                                // The response can arrive after the fragment is detached. Without
                                // a context there is nothing to update, so the callback returns;
                                // the failure callbacks below do the same.
                                if (getContext() == null) return;
                                PortalEventEntity event = (PortalEventEntity) response;
                                // The app moves to the event first and then closes this key
                                // screen. The input is not reset, since the screen goes away.
                                moveEvent(event.id);

                                // このビューを閉じる
                                ((BaseActivity)getContext()).onBackPressed();
                            })
                            .setFailureListener422(error -> {
                                if (getContext() == null) return;
                                // A 422 means the key was rejected: the device vibrates, the mark
                                // row shakes, and the digits are cleared for a new attempt.
                                VibrateUtil.shortVibrate(getContext());

                                checkLayout.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                        R.anim.shake));
                                resetMark();
                            })
                            .setFailureListener(error -> {
                                if (getContext() == null) return;
                                // Other failures show the error's own title and message and also
                                // clear the digits.
                                displaySimpleDialog(error.title, error.message);
                                resetMark();
                            }).send();
                }
            }
            // This runs on every tap, including ignored ones, so the marks always match number.
            // The async callbacks redraw again through resetMark.
            displayMark();
        }
    }
}
