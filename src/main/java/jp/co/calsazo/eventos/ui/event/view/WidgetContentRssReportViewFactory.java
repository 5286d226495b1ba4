/*
 * Shows up to six images from a report RSS feed for one content id; each image opens its link as a
 * modal through the listener. setupView first hides every image slot and draws whatever the
 * database already holds for the content id. When the time since the last acquisition exceeds the
 * renew interval, it also asks the server and redraws only if the returned XML differs from the
 * stored one. processDisplay reads the stored items and fills the slots in order, and clearDisplay
 * hides the slots it did not use.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.ReportRssApi;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;
import jp.co.calsazo.eventos.db.event.worker.ReportRssWorker;
import jp.co.calsazo.eventos.model.event.ReportRssWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.RssModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class WidgetContentRssReportViewFactory extends WidgetContentViewFactory {
    /**
     * Number of image slots in the layout. getImageViewByNum only resolves indices 0 to 5, so this
     * value has to match it.
     */
    private static final int SETTING_MAX_IMAGE_COUNT = 6;

    private View contentView;

    private int contentId;


    public WidgetContentRssReportViewFactory(Context context, ReportRssWidgetBlockModel model, ViewGroup parent, WidgetContentListener listener) {
        super(context, model, parent, listener);
    }

    /**
     * WidgetContentViewFactoryのsetupViewのオーバーライドメソッド
     *
     * @param contentView template設定対象viewのスーパークラス
     */
    @Override
    protected void setupView(View contentView) {
        this.contentView = contentView;
        contentId = this.model.contentId;

        long diffTime = EVPreference.diffReportRssAcquisitionTime(this.context);

        // Hides all six slots so that nothing left over is visible before data is drawn.
        clearDisplay(0);
        // Read once, before any request. Both the cached draw at the end of this method and the
        // comparison in onSuccess use this same entity.
        ReportRssEntity entity = new ReportRssWorker().getEntityById(this.contentId);

        // 前回取得からの経過時間が更新間隔を超えた場合はサーバーへデータ問い合わせ
        if (diffTime > this.context.getResources().getInteger(R.integer.report_rss_renew)) {

            ReportRssApi api = new ReportRssApi(this.contentId, new ReportRssApi.ReportRssApiListener() {
                @Override
                public void onSuccess(String xml) {
                    if (entity != null && entity.xml != null && entity.xml.equals(xml)) {
                        // サーバーから取得したデータが前回DB保存データと一緒の場合、表示はそのまま
                    } else {
                        // エンティティがない、またはサーバーから取得したデータが前回DB保存データと違う場合、表示処理を行う
                        processDisplay();
                    }
                }

                // A failed request leaves whatever was already drawn from the stored data.
                @Override
                public void onFailed() {
                }
            });


            api.send();
        }

        // ReportRssEntityがnull以外、且つ更新済みデータがある場合、表示処理を行う
        if (entity != null && entity.xml != null) {
            processDisplay();
        }
    }

    /**
     * Maps a slot index to its ImageView. Any index outside 0 to 5 gives null, so callers keep
     * within SETTING_MAX_IMAGE_COUNT.
     */
    private ImageView getImageViewByNum(int num) {
        ImageView imageView = null;
        switch (num) {
            case 0:
                imageView = this.contentView.findViewById(R.id.block_report_rss_image1);
                break;
            case 1:
                imageView = this.contentView.findViewById(R.id.block_report_rss_image2);
                break;
            case 2:
                imageView = this.contentView.findViewById(R.id.block_report_rss_image3);
                break;
            case 3:
                imageView = this.contentView.findViewById(R.id.block_report_rss_image4);
                break;
            case 4:
                imageView = this.contentView.findViewById(R.id.block_report_rss_image5);
                break;
            case 5:
                imageView = this.contentView.findViewById(R.id.block_report_rss_image6);
                break;
            default:
                break;
        }

        return imageView;
    }

    private void clearDisplay(int startNum) {
        for (int i = startNum; i < SETTING_MAX_IMAGE_COUNT; i++) {
            ImageView view = getImageViewByNum(i);
            view.setVisibility(View.GONE);
        }
    }

    private void processDisplay() {
        ReportRssWorker worker = new ReportRssWorker();
        List<RssModel> rssModel = worker.getById(this.contentId);
        int i = 0;
        for (RssModel _model : rssModel) {
            // Items without an image URL are skipped without using a slot, so i counts only the
            // filled slots.
            if (_model.imageUrl == null) {
                continue;
            }

            ImageView view = getImageViewByNum(i);
            // Copied into a local so that each click listener keeps the link of its own item.
            String targetlink = _model.link;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WidgetContentRssReportViewFactory.this.listener != null) {
                        PageInfo pageInfo = PageInfo.getUrlInstance(true, targetlink);
                        WidgetContentRssReportViewFactory.this.listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                    }
                }
            });
            view.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(_model.imageUrl).into(view);

            // Stops once all six slots are filled. For example, four items where one lacks an
            // image fill slots 0 to 2, and clearDisplay(3) then hides slots 3 to 5.
            if (++i >= SETTING_MAX_IMAGE_COUNT) {
                break;
            }
        }

        clearDisplay(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_widget_content_report_rss;
    }
}
