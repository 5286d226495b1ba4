/*
 * Holds the tweet-marquee module's payload: a hash tag, a status with a message and return code,
 * and a data feed. The feed has a link, a title, a description and items, each with a link, title,
 * publish date, guid and description. The model is bound to the tweet-marquee module id.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;
import jp.co.calsazo.eventos.common.module.Module;

public class TweetMarqueeModel extends ModuleModel {
    private static final String TAG = "TweetMarqueeModel";
    public class Data {
        public String link;
        public String title;
        public String description;
        public List<Item> items;
        public class Item {
            public String link;
            public String title;
            public String pubDate;
            public String guid;
            public String description;
        }
    }
    public String hash_tag;
    public Status status;
    public class Status {
        public String message;
        public String return_code;
    }
    public Data data;

    public TweetMarqueeModel() {
        super(Module.MODULE_ID_TWEET_MARQUEE);
    }
}
