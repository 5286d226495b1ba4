package jp.co.calsazo.eventos.model.event;

import java.util.List;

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
        super(33);
    }
}
