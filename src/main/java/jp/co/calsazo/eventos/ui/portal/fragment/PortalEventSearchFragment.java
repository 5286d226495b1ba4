/*
 * Lets the user search portal events by keyword, with results shown through
 * PortalEventSearchListAdapter in a single-choice list. An optional starting keyword arrives in
 * the arguments. It is applied to the adapter and pre-filled into the search box, whose hint comes
 * from the list entity for the content id. Pressing Enter re-runs the search with the box's
 * current text and hides the keyboard. A portal-event renewal started when the view is built
 * re-runs the search once more, using whatever text is in the box when the renewal ends.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.renew.RenewPortalEvents;
import jp.co.calsazo.eventos.common.util.KeyboardUtil;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventSearchWorker;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.base.view.SearchEditTextView;
import jp.co.calsazo.eventos.ui.portal.adapter.list.PortalEventSearchListAdapter;

public class PortalEventSearchFragment extends ContentsBaseFragment {

    private static final String TAG = "PortalEventSearchFragment";
    /**
     * This is the arguments key for the starting keyword. onCreate reads it with an empty-string
     * default.
     */
    public static final String ARGS_KEY_SEARCH_KEYWORD = "search_keyword";

    private String searchKeyWord = "";
    private PortalEventSearchListAdapter adapter;


    //------------------------------------------------------------------------------------------------
    // newInstance
    //------------------------------------------------------------------------------------------------

    public static PortalEventSearchFragment newInstance(final int contentId) {
        // Without a keyword, the search starts from an empty string.
        return newInstance(contentId, "");
    }

    public static PortalEventSearchFragment newInstance(final int contentId, final String searchKeyWord) {

        final PortalEventSearchFragment fragment = new PortalEventSearchFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        bundle.putString(ARGS_KEY_SEARCH_KEYWORD, searchKeyWord);
        fragment.setArguments(bundle);
        return fragment;
    }


    //------------------------------------------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();

        // The empty default covers a bundle built without this key. The value is used only when
        // the view is created.
        searchKeyWord = bundle.getString(ARGS_KEY_SEARCH_KEYWORD, "");

        setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated without a parent and added to the inherited contentsArea
        // container before initView looks up the list and the search box through the root view.
        final View contentsArea = inflater.inflate(R.layout.content_portal_event_search, null);
        this.contentsArea.addView(contentsArea);

        initView(rootView);
        return rootView;
    }

    protected void initView(final View view) {

        contentsArea.setBackgroundColor(getThemeColor().background.base);

        final PortalEventSearchWorker worker = new PortalEventSearchWorker();
        PortalEventSearchListEntity entity = worker.getListByContentId(contentId);

        // The adapter receives the starting keyword, so the first list already matches the text
        // pre-filled in the box.
        adapter = new PortalEventSearchListAdapter(
                getContext(),
                R.layout.row_portal_event_list,
                searchKeyWord,
                entity
        );

        final ListView listView = view.findViewById(R.id.portal_event_listview);

        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        final SearchEditTextView searchEditTextView = view.findViewById(R.id.search_edit_text);
        final AppCompatEditText editText = searchEditTextView.getEditText();
        editText.setText(searchKeyWord);
        // The hint comes from the entity's place_holder, so the prompt text is set per content id.
        editText.setHint(entity.place_holder);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search, so one press searches once.
                // Returning true consumes that event; every other key event returns false and is
                // handled normally by the edit text.
                if(event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {

                    // 検索してキーボードを閉じる
                    adapter.refresh(editText.getText().toString());
                    KeyboardUtil.hide(getContext(), editText);
                    return true;
                }
                return false;
            }
        });

        RenewPortalEvents renewPortalEvents = new RenewPortalEvents();
        renewPortalEvents.renew(new RenewPortalEvents.FinishListener() {

            @Override
            public void finish() {
                // The box is read when the renewal finishes, so any text typed in the meantime is
                // searched rather than the starting keyword.
                adapter.refresh(editText.getText().toString());
            }
        });
    }

    @Override
    protected int getModuleId() {
        return 17;
    }
}
