/*
 * Shows an event menu as a list of content blocks. onCreate shows the root title bar and loads the
 * menu model for contentId. initView puts the content title in the title bar and paints the root
 * with the theme background. The overrides give the inherited list logic its block list and a
 * fixed module id.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockListFragment;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.event.worker.MenuWorker;
import jp.co.calsazo.eventos.model.event.MenuModel;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;

/**
 * イベントメニュー画面
 * メニューに配置されたコンテンツの一覧を表示します
 */
public class MenuFragment extends ContentBlockListFragment {
    private static final String TAG = MenuFragment.class.getSimpleName();
    private MenuModel model;

    /**
     * MenuFragmentのインスタンス生成
     *
     * @param contentId コンテンツID
     * @return MenuFragment
     */
    public static MenuFragment newInstance(int contentId) {

        MenuFragment fragment = new MenuFragment();

        Bundle args = new Bundle();
        args.putInt("content_id", contentId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 初期化
     *
     * @param savedInstanceState 保存されたインスタンス
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // タイトルバー表示設定
        setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);

        // DBアクセス
        MenuWorker worker = new MenuWorker();
        // The model is only loaded here, so onCreate must run before getContentsBlockModel reads
        // model.contentsList.
        this.model = worker.getMenu(contentId);
    }

    /**
     * 画面表示フィールドの初期設定
     *
     * @param view メインコンテンツエリア
     */
    @Override
    protected void initView(View view) {
        super.initView(view);

        // タイトルバーにコンテンツ名表示
        ContentsInfoWorker worker = new ContentsInfoWorker();
        // The title is looked up by the same contentId used for the menu query, so the bar and the
        // list describe the same content.
        getTitleBar().setTitle(worker.getTitleById(contentId));

        // root背景の設定
        view.setBackgroundColor(this.getThemeColor().background.base);
    }

    /**
     * ContentBlockModelの一覧を返却する
     *
     * @return ContentBlockModelの一覧
     */
    @Override
    protected List<ContentBlockModel> getContentsBlockModel() {
        return this.model.contentsList;
    }

    /**
     * このViewのModuleIDを返却する
     *
     * @return MenuModuleのModuleID
     */
    @Override
    protected int getModuleId() {
        // This is a fixed module id for this screen type. The questionnaire screens return 12
        // instead.
        return 2;
    }
}
