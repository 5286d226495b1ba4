/*
 * Builds the event-search block of the portal top screen, where getLayoutId names the block's
 * layout and setupView wires the view it is given. setupView reads the search widget settings for
 * the model's content id and shows their placeholder in the search field. Pressing Enter in that
 * field builds a search page request holding the typed text and sends it as a modal to the
 * listener passed at construction, then hides the keyboard.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockListView;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.common.util.KeyboardUtil;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchWidgetEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventSearchWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalEventSearchWidgetBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalEventSearchPageInfo;
import jp.co.calsazo.eventos.ui.base.view.SearchEditTextView;

/**
 * ポータルトップ区画Viewコントロールイベント検索クラス<br>
 */
public class PortalWidgetEventSearchViewFactory extends PortalWidgetContentViewFactory {
    final private static String TAG = "PortalWidgetEventSearchViewFactory";

    /**
     * Copied from the block model when setupView runs and used as the key for the search widget
     * lookup.
     */
    private int contentId;  // コンテンツID

    private View contentView;  // 区画コンテンツView

    private PortalEventSearchWidgetEntity widgetEntity;

    protected ContentBlockListView.ContentBlockListener blocklistener;

    /**
     * コンストラクタ<br>
     *
     * @param context コンテキスト
     * @param blockModel ブロックモデル
     * @param contentLayout ブロックコンテンツレイアウト
     * @param listener PortalWidgetContentListenerイベントリスナー
     */
    public PortalWidgetEventSearchViewFactory(Context context, PortalEventSearchWidgetBlockModel blockModel, ViewGroup contentLayout, PortalWidgetContentListener listener) {
        super(context, blockModel, contentLayout, listener);
    }

    /**
     * 区画のレイアウトIDを返す
     *
     * @return 区画のレイアウトID
     */
    @Override
    int getLayoutId() { return R.layout.block_event_search; }

    /**
     * 区画を設定する<br>
     * @param contentView 区画のView
     */
    @Override
    void setupView(View contentView) {
        this.contentView = contentView;
        this.contentId = model.contentId;

        // Search widget settings for this content; the hint text below is taken from this row.
        this.widgetEntity = new PortalEventSearchWorker().getWidgetByContentId(this.contentId);

        // Viewの取得
        SearchEditTextView searchEditTextView = contentView.findViewById(R.id.search_edit_text);
        // Final so the key listener can read the field's current text at the moment Enter is
        // pressed.
        final AppCompatEditText editText = searchEditTextView.getEditText();

        // Viewに表示内容を設定する(入力フィールドのプレースホルダー)
        editText.setHint(this.widgetEntity.place_holder);

        // Enterキー押下で検索ページへ遷移する
        editText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers navigation, so one press opens the
                // search page once rather than once for down and again for up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) { // Enter Key
                        PortalEventSearchPageInfo pageInfo = new PortalEventSearchPageInfo(
                                PortalModule.MODULE_ID_PORTAL_EVENT_SEARCH,
                                model.contentId,
                                editText.getText().toString()
                        );
                        // With no listener nothing is opened and the keyboard stays up, but the
                        // Enter press is still consumed below.
                        if (PortalWidgetEventSearchViewFactory.this.listener != null) {
                            PortalWidgetEventSearchViewFactory.this.listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                            // キーボードを非表示にする
                            KeyboardUtil.hide(PortalWidgetEventSearchViewFactory.this.context, editText);
                        }
                        // Returning true stops the field from handling Enter itself; other keys,
                        // and the key-up of Enter, return false and keep their default handling.
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
