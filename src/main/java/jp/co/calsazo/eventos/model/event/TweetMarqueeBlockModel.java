/*
 * Content block of type TweetMarquee holding a list of text items, each with an optional page
 * link, plus text and background colours.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class TweetMarqueeBlockModel extends ContentBlockModel {
    private static final String TAG = "TweetMarqueeBlockModel";
    public static class TweetMarqueeItem {
        public String text;
        public PageInfo link;
        public TweetMarqueeItem(String text, String link, boolean findLocalPage) {
            this.text = text;
            // A null link leaves link null. Otherwise PageInfo.getUrlInstance builds the target
            // from the URL, with findLocalPage passed as its first argument.
            if (link != null) {
                this.link = PageInfo.getUrlInstance(findLocalPage, link);
            }
        }
    }

    public TweetMarqueeBlockModel() {
        super(ContentBlockModel.Type.TweetMarquee);
    }
    public List<TweetMarqueeItem> items;
    public String textColor;
    public String bgColor;
}
