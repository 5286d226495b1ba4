/*
 * Fills a fixed layout of five information rows for one content id, using the stored information
 * entries and the widget's visibility settings. setupView loads the widget settings and the entry
 * list through InformationWorker and tints the list divider with the theme text colour. It then
 * shows the smallest of the entry count, number_of_display and five as rows, and hides the rest.
 * Each shown row displays thumbnail, title, body and date according to the widget flags. Tapping a
 * row opens that entry's detail page as a modal through the listener.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.util.ConstUtil;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.InformationWorker;
import jp.co.calsazo.eventos.model.event.InformationWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.InformationPageInfo;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class WidgetInformationViewFactory extends WidgetContentViewFactory {
    private final static String TAG = WidgetContentViewFactory.class.getSimpleName();

    /**
     * The layout holds exactly five rows, so entries beyond the fifth are never shown, whatever
     * number_of_display says.
     */
    private static final int MAX_ROW_SIZE = 5;   //ROW_SIZE上限は固定なので定数で定義
    /**
     * Each of these seven arrays lists the ids for rows 1 to 5 in order, so index rowCount picks
     * the same row in all of them. Their length must stay equal to MAX_ROW_SIZE.
     */
    private static final int[] LINEAR_LAYOUT = {R.id.information_widget_list1, R.id.information_widget_list2, R.id.information_widget_list3, R.id.information_widget_list4, R.id.information_widget_list5};
    private static final int[] TEXT_AREA = {R.id.information_widget_list1_textarea, R.id.information_widget_list2_textarea, R.id.information_widget_list3_textarea, R.id.information_widget_list4_textarea, R.id.information_widget_list5_textarea};
    private static final int[] IMAGE_AREA = {R.id.information_widget_list1_imagearea, R.id.information_widget_list2_imagearea, R.id.information_widget_list3_imagearea, R.id.information_widget_list4_imagearea, R.id.information_widget_list5_imagearea};
    private static final int[] TITLE_TEXT = {R.id.information_widget_list1_title, R.id.information_widget_list2_title, R.id.information_widget_list3_title, R.id.information_widget_list4_title, R.id.information_widget_list5_title};
    private static final int[] DESC_TEXT = {R.id.information_widget_list1_description, R.id.information_widget_list2_description, R.id.information_widget_list3_description, R.id.information_widget_list4_description, R.id.information_widget_list5_description};
    private static final int[] IMAGE = {R.id.information_widget_list1_image, R.id.information_widget_list2_image, R.id.information_widget_list3_image, R.id.information_widget_list4_image, R.id.information_widget_list5_image};
    private static final int[] DATE_TEXT = {R.id.information_widget_list1_date, R.id.information_widget_list2_date, R.id.information_widget_list3_date, R.id.information_widget_list4_date, R.id.information_widget_list5_date};

    /**
     * Kept in a field because the row click listeners read it when they build the detail page
     * info.
     */
    private int contentId;
    private InformationWidgetEntity widgetEntity;
    private View contentView;

    public WidgetInformationViewFactory(Context context, InformationWidgetBlockModel model, ViewGroup parent, WidgetContentListener listener) {
        super(context, model, parent, listener);
    }

    /**
     * WidgetContentViewFactoryのsetupViewのオーバーライドメソッド
     *
     * @param contentView template設定対象viewのスーパークラス
     */
    @Override
    void setupView(View contentView) {

        this.contentView = contentView;

        //ContentID格納
        this.contentId = this.model.contentId;

        //InformationWidgetEntityインスタンス
        this.widgetEntity = new InformationWorker().getWidgetByContentId(this.contentId);

        //エンティティがNULLの場合処理しない
        if (model == null || !(this.model instanceof InformationWidgetBlockModel)) {
            // Returns with the layout as inflated, no row filled or hidden, when the block model
            // is not an InformationWidgetBlockModel.
            return;
        } else if (this.widgetEntity == null) {
            // Likewise returns untouched when no widget settings are stored for this content id.
            return;
        }

        LinearLayout linearView = contentView.findViewById(R.id.information_block_view);
        // The divider drawable takes the theme's background text colour, the same colour used for
        // the row texts.
        linearView.getDividerDrawable().setColorFilter(this.themeColor.background.text, PorterDuff.Mode.SRC_ATOP);
        linearView.getDividerDrawable().setAlpha(ConstUtil.WIDGET_DIVIDER_DRAWABLE_ALPHA);    // NOTE: 0.2 = 51 (0～1)⇒(0～255)

        // EventFileLoaderインスタンス
        EventFileLoader eventFileLoader = new EventFileLoader();

        //お知らせウィジットが保持する情報リストを取得
        List<InformationEntity> informationEntityList = new InformationWorker().getByContentId(this.contentId);

        // A null or empty list hides the view passed in, and no row is touched.
        if (informationEntityList == null || informationEntityList.isEmpty()) {
            //０件の場合はコンテンツを非表示
            contentView.setVisibility(View.GONE);
        } else {
            //display_size（表示行数）取得
            int rowSizeTemp = informationEntityList.size();
            // For example, 7 entries with number_of_display 3 give rowSize 3, while 8 entries with
            // number_of_display 10 give 8, which the next line caps to 5.
            int rowSize = rowSizeTemp > this.widgetEntity.number_of_display ? this.widgetEntity.number_of_display : rowSizeTemp;
            //display_sizeの最大値をセット
            rowSize = rowSize > MAX_ROW_SIZE ? MAX_ROW_SIZE : rowSize;

            //ROW_SIZEの上限回す
            for (int rowCount = 0; rowCount < MAX_ROW_SIZE; rowCount++) {
                //LinearLayoutインスタンス取得
                LinearLayout linearLayout = contentView.findViewById(LINEAR_LAYOUT[rowCount]);
                // All seven views of a row are looked up on every pass, because rows past rowSize
                // need them hidden just as shown rows need them filled.
                LinearLayout singleTextArea = contentView.findViewById(TEXT_AREA[rowCount]);
                LinearLayout singleImageArea = contentView.findViewById(IMAGE_AREA[rowCount]);
                ImageConstraintLayoutView singleImageView = contentView.findViewById(IMAGE[rowCount]);
                TextView singleDesc = contentView.findViewById(DESC_TEXT[rowCount]);
                TextView singleTitle = contentView.findViewById(TITLE_TEXT[rowCount]);
                TextView singleDate = contentView.findViewById(DATE_TEXT[rowCount]);

                // Rows from rowSize up to the fifth are hidden together with every child view, so
                // the unused rows take no space.
                if (rowCount >= rowSize) {
                    //表示サイズを超えた場合、各レイアウトをGONE
                    linearLayout.setVisibility(View.GONE);
                    singleTextArea.setVisibility(View.GONE);
                    singleImageArea.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.GONE);
                    singleTitle.setVisibility(View.GONE);
                    singleDesc.setVisibility(View.GONE);
                    singleDate.setVisibility(View.GONE);

                } else {
                    //各インスタンス作成
                    InformationEntity informationEntity = informationEntityList.get(rowCount);

                    // With thumbnails off, both the image and its surrounding area are hidden.
                    // With thumbnails on, only the image is made visible, and the area keeps the
                    // visibility it has in the layout.
                    if (this.widgetEntity.thumbnail_visible) {
                        //画像の表示制御
                        singleImageView.setVisibility(View.VISIBLE);
                        singleImageView.drawableImageObject(informationEntity.main_image, false);
                    } else {
                        singleImageView.setVisibility(View.GONE);
                        singleImageArea.setVisibility(View.GONE);
                    }

                    // Title, body and date follow the same pattern: each gets its text and the
                    // theme's background text colour when its flag is on, and is set to GONE
                    // otherwise.
                    if (this.widgetEntity.title_visible) {
                        //タイトルの表示制御
                        singleTitle.setText(informationEntity.title);
                        singleTitle.setTextColor(this.themeColor.background.text);
                    } else {
                        singleTitle.setVisibility(View.GONE);
                    }

                    if (this.widgetEntity.sentence_visible) {
                        //本文の表示制御
                        singleDesc.setText(informationEntity.content);
                        singleDesc.setTextColor(this.themeColor.background.text);
                    } else {
                        singleDesc.setVisibility(View.GONE);
                    }

                    if (this.widgetEntity.date_visible) {
                        //日付の表示制御
                        singleDate.setText(new EVDate(informationEntity.display_date).displayDayString());
                        singleDate.setTextColor(this.themeColor.background.text);
                    } else {
                        singleDate.setVisibility(View.GONE);
                    }

                    // Copied into a final local so that each row's listener opens its own entry.
                    final int detailId = informationEntity.information_id;

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps do nothing when the factory was built without a listener.
                            if (WidgetInformationViewFactory.this.listener != null) {
                                InformationPageInfo pageInfo = new InformationPageInfo(WidgetInformationViewFactory.this.contentId, detailId);
                                WidgetInformationViewFactory.this.listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * WidgetContentViewFactoryのgetLayoutIdのオーバーライドメソッド
     *
     * @return レイアウトファイルのリソースID
     */
    @Override
    int getLayoutId() {
        return R.layout.block_information_view;
    }
}
