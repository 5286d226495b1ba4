/*
 * A ListView that sizes itself to the total height of its items. onMeasure builds and measures
 * every adapter item, then sums their heights plus one divider per item. Under an AT_MOST spec the
 * sum is capped at the limit. The result is cached in measuredHeight, and later measures reuse it
 * until setAdapter or resetMeasuredHeight clears it. An EXACTLY spec keeps the height the base
 * ListView measured.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Class Name : MesuredListView.java <pre> Description: 親クラスにおいて適切な高さが反映されるように リスト内の子Viewを動的に生成しサイズ計測を行うListView </pre>
 */
public class MesuredListView extends ListView {

    /** 高さ情報キャッシュ **/
    private int measuredHeight = -1;


    public MesuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The base measure runs first so getMeasuredWidth and, for EXACTLY specs,
        // getMeasuredHeight are ready.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //キャッシュ済みの場合はそれを採用
        if (-1 != measuredHeight) {
            setMeasuredDimension(getMeasuredWidth(), measuredHeight);
            return;
        }

        // 自身の領域をMAXとするかの判定
        int measuredHeight;
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        if (hSpecMode == View.MeasureSpec.EXACTLY) {
            //親の処理に任せる
            measuredHeight = getMeasuredHeight();
        } else {

            //ListViewの項目を取得も何もなければ0とする
            ListAdapter listAdapter = getAdapter();

            int totalHeight = 0;
            if (listAdapter != null && !listAdapter.isEmpty()) {

                for (int i = 0; i < listAdapter.getCount(); i++) {
                    // A null convertView makes the adapter build a fresh view for every item on
                    // each full measure.
                    View listItem = listAdapter.getView(i, null, this);
                    if (listItem instanceof ViewGroup) {
                        // ViewGroup items get wrap_content list params before measuring.
                        listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                                                                  AbsListView.LayoutParams.WRAP_CONTENT));
                    }

                    //View Measure実行
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    // Each item was measured with this list's own width and height specs.
                    totalHeight += listItem.getMeasuredHeight();
                }

                // One divider per item, e.g. three 40 px items with 2 px dividers give 120 + 6 =
                // 126.
                totalHeight += getDividerHeight() * (listAdapter.getCount());
            }

            //本メソッドで適用させるのは最大の場合か子ビュー自体が要求している場合のみ
            if (hSpecMode == MeasureSpec.AT_MOST) {
                // Only AT_MOST caps the sum, e.g. 126 against a 100 px limit gives 100;
                // UNSPECIFIED keeps the full total.
                if (totalHeight > heightSpec) {
                    totalHeight = heightSpec;
                }
            }

            // 新たに計算した高さ
            measuredHeight = totalHeight;
        }

        //キャッシュ更新
        this.measuredHeight = measuredHeight;
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }


    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);

        // A new adapter makes the cached height stale, so the next measure recomputes it.
        resetMeasuredHeight();
    }


    /**
     * 高さキャッシュをリセットします。
     */
    public void resetMeasuredHeight() {
        measuredHeight = -1;
    }
}
