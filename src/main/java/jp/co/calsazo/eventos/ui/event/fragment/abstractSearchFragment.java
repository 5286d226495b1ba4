/*
 * Provides an abstract search screen that switches between a panel mode, with type buttons and a
 * tag list, and a history mode shown while the search box has focus. onCreate reads the arguments
 * and the theme. onCreateView then builds the views, loads the title, asks the subclass to fill
 * types and tagList, loads the stored history, and wires the adapters. Subclasses decide whether a
 * keyword has results and build a PageInfo for a type, a tag or a keyword. changeListPage closes
 * the screen and either returns that PageInfo to the caller or navigates to it. Search history is
 * stored per moduleId.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.event.worker.SearchHistoryWorker;
import jp.co.calsazo.eventos.model.event.SearchHistoryListItemModel;
import jp.co.calsazo.eventos.model.event.SearchTagListModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.SearchHistoryListAdapter;
import jp.co.calsazo.eventos.ui.event.adapter.list.SearchTagListAdapter;
import jp.co.calsazo.eventos.ui.event.view.SearchTypeView;

/**
 * Concrete subclasses supply the data and the navigation targets through the abstract
 * package-private methods. The base class owns every view, listener and history operation.
 */
public abstract class abstractSearchFragment extends BaseFragment {

    /**
     * Argument keys read in onCreate. FRAGMENT_DATA_KEY is the key under which changeListPage
     * hands a PageInfo back through sendFragmentData.
     */
    public static final String ARGS_KEY_FROM_LIST = "ARGS_KEY_FROM_LIST";
    public static final String ARGS_KEY_MODULE_ID = "ARGS_KEY_MODULE_ID";
    public static final String ARGS_KEY_CONTENT_ID = "ARGS_KEY_CONTENT_ID";
    public static final String ARGS_KEY_DIVISION_ID = "ARGS_KEY_DIVISION_ID";
    public static final String ARGS_KEY_SOURCE_DIGEST = "ARGS_KEY_SOURCE_DIGEST";
    public static final String FRAGMENT_DATA_KEY = "FRAGMENT_DATA_KEY";

    /**
     * Modes toggled by changeType. Panel shows panelLayout, and HistoryList shows the back button
     * and the history list.
     */
    private enum ViewType {
        Panel,
        HistoryList,
    }

    /**
     * Set only when the host activity is a BaseActivity. It is used to colour the search bar in
     * history mode and to style the type buttons.
     */
    private ThemeColor themeColor;

    /**
     * types and tagList start empty in onCreate and are filled by loadLayoutData.
     * searchHistoryList is replaced as a whole each time loadHistoryData runs.
     */
    protected List<SearchType> types;
    protected List<SearchTagListModel> tagList;
    protected List<String> searchHistoryList;

    protected HorizontalScrollView searchTypeScroll;
    protected LinearLayout searchTypeBase;
    protected View sectionLine;
    protected ListView tagListView;
    private ViewGroup textBase;
    protected EditText searchText;
    private LinearLayout historyLayout;
    private ListView historyListView;
    private ImageButton textDeleteBtn;
    private View outsideLayout;
    private LinearLayout panelLayout;
    protected SearchTagListAdapter tagListAdapter;
    private SearchHistoryListAdapter historyListAdapter;
    private ImageButton backBtn;
    private ImageView searchTextIcon;
    private Toast resultNoneToast;

    /**
     * These stay 0 when no arguments were given. moduleId scopes every history read, insert and
     * delete.
     */
    protected int moduleId, contentId, divisionId;
    protected String contentTitle;

    protected boolean fromList = false;
    /**
     * When true, initView reads the widget title instead of the regular content title for
     * contentId.
     */
    public boolean isSourceDigest = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists are created here, before onCreateView, so loadLayoutData can add to them
        // without null checks.
        this.types = new ArrayList<>();
        this.tagList = new ArrayList<>();

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            themeColor = ((BaseActivity) activity).getThemeColor();
        }

        // Without arguments, fromList stays false and the ids stay 0.
        Bundle args = getArguments();
        if (args != null) {
            fromList = args.getBoolean(ARGS_KEY_FROM_LIST);
            moduleId = args.getInt(ARGS_KEY_MODULE_ID);
            contentId = args.getInt(ARGS_KEY_CONTENT_ID);
            divisionId = args.getInt(ARGS_KEY_DIVISION_ID);
            isSourceDigest = args.getBoolean(ARGS_KEY_SOURCE_DIGEST, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_search, null);

        initView(view);

        return view;
    }

    private void initView(View view) {

        outsideLayout = view.findViewById(R.id.search_outside);
        // A tap outside the search content closes the whole screen.
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        panelLayout = view.findViewById(R.id.panel_layout);

        searchTypeScroll = view.findViewById(R.id.search_type_scroll);
        searchTypeBase = view.findViewById(R.id.search_type_base);
        sectionLine = view.findViewById(R.id.search_line);

        tagListView = view.findViewById(R.id.search_tags_list);

        textBase = (ViewGroup) view.findViewById(R.id.search_text_bg);
        historyLayout = (LinearLayout) view.findViewById(R.id.history_layout);
        historyListView = (ListView)view.findViewById(R.id.history_list);

        backBtn = (ImageButton) view.findViewById(R.id.back_btn);
        textDeleteBtn = view.findViewById(R.id.search_text_delete);
        searchTextIcon = view.findViewById(R.id.search_text_icon);

        searchText = view.findViewById(R.id.search_text);

        // Gaining focus enters history mode. Losing focus only hides the keyboard. The magnifier
        // icon is hidden while the box is focused and shown again afterwards.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    changeType(ViewType.HistoryList);
                } else {
                    hiddenKeyboard();
                }
                int visibility = (hasFocus) ? View.GONE : View.VISIBLE;
                searchTextIcon.setVisibility(visibility);
            }
        });

        // Enter with non-empty text runs the search and consumes the key. Empty text or any other
        // key returns false, so the EditText handles it normally.
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String text = searchText.getText().toString();
                    if (text.length() > 0) {
                        keywordSearch(text);
                        return true;
                    }
                }
                return false;
            }
        });

        // The clear button is visible only while the box holds at least one character. It
        // therefore also hides whenever code calls setText("").
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                int visibility = (s.toString().length() > 0) ? View.VISIBLE : View.GONE;
                textDeleteBtn.setVisibility(visibility);
            }
        });

        // Starting a touch scroll in the history list dismisses the keyboard so more rows are
        // visible.
        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hiddenKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        textDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });

        // Going back to panel mode also clears the text and moves focus away from the search box
        // (see changeType).
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType(ViewType.Panel);
            }
        });

        // The screen opens in panel mode.
        changeType(ViewType.Panel);

        // The title is loaded before loadLayoutData, so subclasses can use contentTitle while
        // building types and tags.
        if (isSourceDigest) {
            contentTitle = new ContentsInfoWorker().getWidgetTitleById(contentId);
        } else {
            contentTitle = new ContentsInfoWorker().getTitleById(contentId);
        }

        // Order matters: setupValues builds its views and adapters from types, tagList and
        // searchHistoryList, so the loads must run first.
        loadLayoutData();
        loadHistoryData();
        setupValues(view);
    }

    abstract void loadLayoutData();

    private void setupValues(View view) {

        // The type strip and divider appear only when at least one SearchType exists. Each type
        // becomes a SearchTypeView tagged with its own SearchType. Only types with count > 0 get a
        // click listener, so a type with count 0 is shown but does nothing when tapped.
        if (this.types != null && this.types.size() > 0) {
            searchTypeScroll.setVisibility(View.VISIBLE);
            sectionLine.setVisibility(View.VISIBLE);
            for (SearchType type : this.types) {
                SearchTypeView searchTypeView = new SearchTypeView(getContext(), themeColor);
                searchTypeView.update(type);
                searchTypeView.setTag(type);
                if (type.count > 0) {
                    searchTypeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The SearchType is read back from the view's tag rather than taken
                            // from the loop variable.
                            SearchType type = (SearchType) v.getTag();
                            PageInfo pageInfo = getPageInfo(type);
                            changeListPage(pageInfo);
                        }
                    });
                }
                searchTypeBase.addView(searchTypeView);
            }
        } else {
            searchTypeScroll.setVisibility(View.GONE);
            sectionLine.setVisibility(View.GONE);
        }

        // The tag list is wired only when tagList is non-null. onCreate makes it non-null unless
        // loadLayoutData replaced it with null.
        if (this.tagList != null) {
            tagListAdapter = new SearchTagListAdapter(getActivity(), getThemeColor(), this.tagList);
            tagListView.setAdapter(tagListAdapter);

            tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchTagListModel model = tagListAdapter.getItem(position);
                    // タイトルは何も処理しない
                    if (model.type != SearchTagListModel.Type.Title) {
                        PageInfo pageInfo = getPageInfo(model);
                        changeListPage(pageInfo);
                    }
                }
            });
        }

        // History rows are either Text entries, which rerun that keyword search, or a Delete
        // entry, which wipes the module's history.
        historyListAdapter = new SearchHistoryListAdapter(getActivity(), getThemeColor(), searchHistoryList);
        historyListView.setAdapter(historyListAdapter);

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHistoryListItemModel model = historyListAdapter.getItem(position);
                switch (model.type) {
                    case Text:
                        keywordSearch(model.text);
                        break;
                    case Delete:
                        clearHistoryData();
                        break;
                }
            }
        });
    }

    /**
     * １単語検索
     * @param keyword
     */
    private void keywordSearch(String keyword) {
        boolean ret = isThereTextSearchResult(keyword);
        Handler h = new Handler();
        h.post(new UpdateSearchHistoryHandler(keyword, !ret));
        if (ret) {
            hiddenKeyboard();

            PageInfo pageInfo = getPageInfo(keyword);
            changeListPage(pageInfo);
        } else {
            searchText.setText("");
            showResultNoneToast();
        }
    }

    /**
     * Deferred task that stores one keyword and optionally refreshes the history list from
     * storage.
     */
    private class UpdateSearchHistoryHandler implements Runnable {
        private String keyword;
        private boolean reload;
        UpdateSearchHistoryHandler(String keyword, boolean reload) {
            this.keyword = keyword;
            this.reload = reload;
        }
        @Override
        public void run() {
            updateSearchHistory(this.keyword);
            // loadHistoryData replaces searchHistoryList, so the new list must be handed to the
            // adapter before it is notified.
            if (this.reload) {
                loadHistoryData();
                historyListAdapter.updateItems(searchHistoryList);
                historyListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 検索する文字があるかどうかの判定を行う
     * @param keyword
     * @return true-存在する
     */
    abstract boolean isThereTextSearchResult(String keyword);
    /**
     * タブ表示の場合のPageInfoを取得する
     * @param type
     */
    abstract PageInfo getPageInfo(SearchType type);

    /**
     * Builds the target for a tapped tag row. Title rows never reach it. A null return makes
     * changeListPage ignore the tap.
     */
    abstract PageInfo getPageInfo(SearchTagListModel model);

    /**
     * Builds the target for a keyword search that isThereTextSearchResult approved.
     */
    abstract PageInfo getPageInfo(String keyword);

    /**
     * Panel mode shows panelLayout and hides the back button and history. It makes the bar
     * transparent and requests focus for outsideLayout so the search box can lose focus.
     * HistoryList mode does the reverse and paints the bar with the theme colour. Both modes clear
     * the typed text.
     */
    private void changeType(ViewType type) {
        int panelVisibility = (type == ViewType.Panel) ? View.VISIBLE : View.GONE;
        int listVisibility = (type == ViewType.HistoryList) ? View.VISIBLE : View.GONE;

        if (listVisibility == View.VISIBLE) {
            textBase.setBackgroundColor(this.themeColor.themeColor);
        } else {
            textBase.setBackgroundColor(Color.TRANSPARENT);
            outsideLayout.requestFocus();
        }

        panelLayout.setVisibility(panelVisibility);

        backBtn.setVisibility(listVisibility);
        historyLayout.setVisibility(listVisibility);

        searchText.setText("");
    }

    /**
     * A null PageInfo is ignored entirely. Otherwise the screen is closed first. When opened from
     * a list, the PageInfo is returned to the caller under FRAGMENT_DATA_KEY; otherwise the app
     * navigates to it directly.
     */
    private void changeListPage(PageInfo pageInfo) {
        if (pageInfo != null) {
            goBack();

            if (fromList) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(FRAGMENT_DATA_KEY, pageInfo);
                sendFragmentData(params);
            } else {
                pageChange(pageInfo);
            }
        }
    }

    /**
     * Hides the soft keyboard attached to the search box's window. HIDE_NOT_ALWAYS leaves the
     * keyboard up if the user opened it explicitly.
     */
    private void hiddenKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * String resource id for the message shown when a keyword search finds nothing.
     */
    abstract int getResultNoneStringId();

    /**
     * The toast is built lazily on the first failed search and reused for later failures.
     */
    private void showResultNoneToast() {
        if (resultNoneToast == null) {
            resultNoneToast = Toast.makeText(getContext(),getResultNoneStringId(),Toast.LENGTH_SHORT);
            resultNoneToast.setGravity(Gravity.CENTER, 0, 0);
        }
        resultNoneToast.show();
    }

    /**
     * Assigns a new list object, so any adapter already built from the old one needs updateItems
     * to see it.
     */
    private void loadHistoryData() {
        SearchHistoryWorker worker = new SearchHistoryWorker();
        searchHistoryList = worker.getByModuleId(moduleId);
    }

    /**
     * Deletes the stored history for moduleId, then empties the in-memory list and redraws the
     * adapter so the list shows no entries.
     */
    private void clearHistoryData() {
        SearchHistoryWorker worker = new SearchHistoryWorker();
        worker.deleteByModuleId(moduleId);

        searchHistoryList.clear();
        historyListAdapter.updateItems(searchHistoryList);
        historyListAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the keyword under the current moduleId. keywordSearch calls it through the posted
     * handler whether or not the search found results.
     */
    private void updateSearchHistory(String keyword) {
        SearchHistoryWorker worker = new SearchHistoryWorker();
        worker.insert(moduleId, keyword);
    }

    /**
     * One button in the type strip: type holds one of the TYPE_ constants, title is the label, and
     * count > 0 makes the button clickable. It is an inner class, so subclasses create instances
     * from within the fragment.
     */
    public class SearchType {

        public static final int TYPE_HISTORY = 1; // 履歴
        public static final int TYPE_FAVORITE = 2; // お気に入り
        public static final int TYPE_PICKUP = 3; // ピックアップ

        public int type;
        public String title;
        public int count;

        SearchType(int type, String title, int count) {
            this.type = type;
            this.title = title;
            this.count = count;
        }
    }
}
