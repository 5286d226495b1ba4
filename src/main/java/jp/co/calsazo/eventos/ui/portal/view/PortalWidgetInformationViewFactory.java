/*
 * Builds the notice block of the portal top screen, which has five fixed rows in its layout.
 * setupView loads the notice widget settings and the notices for the model's content id. It shows
 * the smallest of the notice count, the configured display count and five rows, and hides the
 * rest. Within each shown row the settings decide whether the thumbnail, title, body and display
 * date appear. When tapped, a shown row asks the listener to open that notice's detail page as a
 * modal. If there are no notices, the whole block is hidden.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalInformationWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalInformationWidgetBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalInformationPageInfo;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

/**
 * ポータルトップ区画Viewコントロールお知らせクラス<br>
 */
public class PortalWidgetInformationViewFactory extends PortalWidgetContentViewFactory {
    final private static String TAG = PortalWidgetContentViewFactory.class.getSimpleName();

    /**
     * Parallel id tables: index i in every array below names one view of the i-th notice row, so
     * all seven arrays must keep the same order and length.
     */
    final private static int[]  LINEAR_LAYOUT = {R.id.information_widget_list1,
            R.id.information_widget_list2,
            R.id.information_widget_list3,
            R.id.information_widget_list4,
            R.id.information_widget_list5};
    final private static int[]  TEXT_AREA     = {R.id.information_widget_list1_textarea,
            R.id.information_widget_list2_textarea,
            R.id.information_widget_list3_textarea,
            R.id.information_widget_list4_textarea,
            R.id.information_widget_list5_textarea};
    final private static int[]  IMAGE_AREA    = {R.id.information_widget_list1_imagearea,
            R.id.information_widget_list2_imagearea,
            R.id.information_widget_list3_imagearea,
            R.id.information_widget_list4_imagearea,
            R.id.information_widget_list5_imagearea};
    final private static int[]  TITLE_TEXT    = {R.id.information_widget_list1_title,
            R.id.information_widget_list2_title,
            R.id.information_widget_list3_title,
            R.id.information_widget_list4_title,
            R.id.information_widget_list5_title};
    final private static int[]  DESC_TEXT     = {R.id.information_widget_list1_description,
            R.id.information_widget_list2_description,
            R.id.information_widget_list3_description,
            R.id.information_widget_list4_description,
            R.id.information_widget_list5_description};
    final private static int[]  IMAGE         = {R.id.information_widget_list1_image,
            R.id.information_widget_list2_image,
            R.id.information_widget_list3_image,
            R.id.information_widget_list4_image,
            R.id.information_widget_list5_image};
    final private static int[]  DATE_TEXT     = {R.id.information_widget_list1_date,
            R.id.information_widget_list2_date,
            R.id.information_widget_list3_date,
            R.id.information_widget_list4_date,
            R.id.information_widget_list5_date};

    /**
     * Number of notice rows the layout provides, 5, equal to the length of each id array above;
     * the row loop indexes every array up to this bound.
     */
    final private static int MAX_ROW_SIZE = 2 + 3;

    private int     contentId;      ///< コンテンツID

    private View    contentView;    ///< 区画コンテンツView

    /**
     * Display settings for this content: how many notices to show and which parts of each notice
     * are visible.
     */
    private InformationWidgetEntity widgetEntity;

    /**
     * コンストラクタ<br>
     *
     * @param context       コンテキスト
     * @param blockModel    ブロックモデル
     * @param contentLayout ブロックコンテンツレイアウト
     * @param listener      PortalWidgetContentListenerイベントリスナー
     */
    public PortalWidgetInformationViewFactory(Context context, PortalInformationWidgetBlockModel blockModel, ViewGroup contentLayout, PortalWidgetContentListener listener) {
        super(context, blockModel, contentLayout, listener);
    }

    /**
     * 区画のレイアウトIDを返す
     *
     * @return 区画のレイアウトID
     */
    @Override
    int getLayoutId() { return R.layout.block_information_view; }

    /**
     * 区画を設定する<br>
     * @param contentView 区画のView
     */
    @Override
    void setupView(View contentView) {
        this.contentView = contentView;
        this.contentId   = model.contentId;

        // When no settings row exists for this content, the condition below is false and the
        // inflated block is left untouched.
        this.widgetEntity = new PortalInformationWorker().getWidgetByContentId(this.contentId);
        if (model != null && model instanceof PortalInformationWidgetBlockModel
                && this.widgetEntity != null) {

            LinearLayout layout = contentView.findViewById(R.id.information_block_view);
            // Tints the row dividers with the theme's text color at 20% opacity; 255 * 20 / 100 is
            // 51 in integer arithmetic.
            layout.getDividerDrawable().setColorFilter(themeColor.background.text, PorterDuff.Mode.SRC_ATOP);
            layout.getDividerDrawable().setAlpha(255 * 20 / 100);

            PortalFileLoader loader = new PortalFileLoader();
            // Notices for this content in the order the worker returns them; row i displays
            // element i.
            List<InformationEntity> informaitionList = new PortalInformationWorker().getByContentId(this.contentId);
            int countInformationArea;
            // With no notices the whole block is hidden rather than showing five empty rows.
            if (informaitionList == null || informaitionList.isEmpty()) {
                // コンテンツを非表示
                contentView.setVisibility(View.GONE);
            } else {
                // 1カラムに対して下記すべてを表示/非表示/値のセットを行う
                // ・お知らせ画像
                // ・お知らせ題名
                // ・お知らせ本文
                // ・表示日
                countInformationArea = informaitionList.size() > this.widgetEntity.number_of_display ? this.widgetEntity.number_of_display : informaitionList.size(); //お知らせ要素数取得
                // With the previous line this makes the shown row count the smallest of list size,
                // number_of_display and MAX_ROW_SIZE. For example, 7 notices with
                // number_of_display 3 give 3, and 8 notices with number_of_display 10 give 8, then
                // 5.
                countInformationArea = countInformationArea > MAX_ROW_SIZE ? MAX_ROW_SIZE : countInformationArea; //最大行数を超えていた場合最大行数に調整する
                // Walks all five rows, not only the shown ones, so every row at or beyond the
                // count is hidden explicitly instead of being left in its layout state.
                for (int i = 0; i < MAX_ROW_SIZE; i++) {

                    LinearLayout informationTab = contentView.findViewById(LINEAR_LAYOUT[i]); //要素を囲う線付きレイアウト
                    LinearLayout informationTextArea = contentView.findViewById(TEXT_AREA[i]); //要素を囲うレイアウト(以下5つテキストと画像のそれぞれを対象としたもの)
                    LinearLayout informationImageArea = contentView.findViewById(IMAGE_AREA[i]);
                    ImageConstraintLayoutView informationImage  = contentView.findViewById(IMAGE[i]); //画像を表す要素
                    TextView informationTitle = contentView.findViewById(TITLE_TEXT[i]); //タイトルを表す要素
                    TextView informationDescription  = contentView.findViewById(DESC_TEXT[i]); //本文を表す要素
                    TextView informationDate = contentView.findViewById(DATE_TEXT[i]); //日付を表す要素

                    // A row past the count has its outer layout and every child view hidden.
                    if(i >= countInformationArea){
                        //要素を非表示に設定
                        informationTab.setVisibility(View.GONE);
                        informationTextArea.setVisibility(View.GONE);
                        informationImageArea.setVisibility(View.GONE);
                        informationImage.setVisibility(View.GONE);
                        informationTitle.setVisibility(View.GONE);
                        informationDescription.setVisibility(View.GONE);
                        informationDate.setVisibility(View.GONE);
                    }
                    else {
                        // Here i is below the count, and the count never exceeds the list size, so
                        // get(i) stays in range.
                        InformationEntity informationEntity = informaitionList.get(i);

                        // お知らせ画像の表示設定
                        if (this.widgetEntity.thumbnail_visible) {
                            // The thumbnail is loaded from the notice's main_image only when
                            // thumbnails are enabled. Otherwise both the image and its surrounding
                            // area are hidden.
                            informationImage.setVisibility(View.VISIBLE);
                            informationImage.drawableImageObject(informationEntity.main_image, true);
                        }
                        else {
                            informationImage.setVisibility(View.GONE);
                            informationImageArea.setVisibility(View.GONE);
                        }

                        // お知らせ題名の表示設定
                        if (this.widgetEntity.title_visible) {
                            informationTitle.setText(informationEntity.title);
                            informationTitle.setTextColor(themeColor.background.text);
                        }
                        else {
                            informationTitle.setVisibility(View.GONE);
                        }

                        // お知らせ本文の表示設定
                        if (this.widgetEntity.sentence_visible) {
                            informationDescription.setText(informationEntity.content);
                            informationDescription.setTextColor(themeColor.background.text);
                        }
                        else {
                            informationDescription.setVisibility(View.GONE);
                        }

                        // 表示日の表示設定
                        if (this.widgetEntity.date_visible) {
                            // display_date is wrapped in EVDate and shown in that class's day
                            // format.
                            EVDate date = new EVDate(informationEntity.display_date);
                            informationDate.setText(date.displayDayString());
                            informationDate.setTextColor(themeColor.background.text);
                        }
                        else {
                            informationDate.setVisibility(View.GONE);
                        }

                        /** お知らせの成形完了≫ **/
                        final int detailId = informationEntity.information_id;
                        informationTab.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // listener and contentId are read when the row is tapped, not when
                                // it is set up; with no listener the tap does nothing.
                                if (listener != null) {
                                    PortalInformationPageInfo pageInfo = new PortalInformationPageInfo(contentId, detailId);
                                    listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
