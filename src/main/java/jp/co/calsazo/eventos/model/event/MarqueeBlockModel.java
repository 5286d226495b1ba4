/*
 * Marquee-type content block holding a list of scrolling items. Each MarqueeItem builds a PageInfo
 * from its raw link string only when that string is non-empty, so a null or "" link leaves link
 * null.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class MarqueeBlockModel extends ContentBlockModel {

    private static final String TAG = MarqueeBlockModel.class.getSimpleName();

    public boolean is_digest = false;
    public List<MarqueeItem> items;

    public MarqueeBlockModel() {
        super(ContentBlockModel.Type.Marquee);
    }

    public static class MarqueeItem {
        public String text;
        public PageInfo link;
        public boolean is_visible;
        public boolean is_digest;

        /**
         * is_digest is never set here and keeps false. is_inside is handed unchanged to
         * PageInfo.getUrlInstance together with the link string.
         */
        public MarqueeItem(String text, String link, boolean is_inside, boolean is_visible) {
            this.text = text;
            this.is_visible = is_visible;
            if(link != null && !link.equals("")) {
                this.link = PageInfo.getUrlInstance(is_inside, link);
            }

        }
    }
}
