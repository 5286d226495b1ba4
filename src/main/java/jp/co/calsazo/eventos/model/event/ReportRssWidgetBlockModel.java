/*
 * Widget block for report RSS content. It passes all four values to WidgetBlockModel and adds
 * nothing else.
 */
package jp.co.calsazo.eventos.model.event;

public class ReportRssWidgetBlockModel extends WidgetBlockModel {

    private static final String TAG = ReportRssWidgetBlockModel.class.getSimpleName();

    public ReportRssWidgetBlockModel(int moduleId, int contentId, String title, String imgUrl) {
        super(moduleId, contentId, title, imgUrl);
    }

}
