/*
 * Shows an SNS widget block as a horizontal carousel. setModelContent stores the model, builds a
 * RecyclerView whose adapter is created from the model's contentId, then shows the header per
 * header_visible with header click and the more link turned off. Any call to widgetOnClickLink on
 * this block goes through the override, which tags the PageInfo with the block's isDigest flag
 * before handing it to the listener.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.model.event.SnsWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.event.adapter.list.SnsWidgetCardRecyclerAdapter;

public class WidgetSnsBlockView extends WidgetBlockView {
    private SnsWidgetBlockModel model;
    private View contentView;
    private SnsWidgetCardRecyclerAdapter adapter;

    private static final String TAG = "WidgetSnsBlockView";

    public WidgetSnsBlockView(Context context) {
        super(context);
    }

    public WidgetSnsBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetSnsBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * モデルのセットと、レイアウトの生成まで
     * @param model
     */
    @Override
    protected void setModelContent(final ContentBlockModel model) {
        this.model = (SnsWidgetBlockModel)model;

        createCardTypeView();

        setIsHeaderVisible(this.model.widgetEntity.header_visible);
        setIsHeaderClick(false);
        setIsHeaderMore(false);
    }

    protected void createCardTypeView() {
        // レイアウトを生成
        contentView = View.inflate(getContext(), R.layout.block_recycler_16, contentArea);

        // The adapter receives only the context and content id; no entity list is passed from this
        // view.
        adapter = new SnsWidgetCardRecyclerAdapter(getContext(), model.contentId);

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies isDigest into info.isSourceDigest, then forwards info and the show type to the
     * listener; with no listener set the tap is dropped and info is left unchanged.
     */
    @Override
    protected void widgetOnClickLink (PageInfo info, @ViewInfo.ShowType int type ) {
        if(listener != null) {
            info.isSourceDigest = isDigest;
            listener.onClickLink(info, type);
        }
    }

}
