/*
 * Holds the SNS module's content: a title and a list of contents. Each content has an id and
 * per-network visibility flags and URLs for Facebook, Instagram and Twitter. Both constructors
 * bind the model to the SNS module id, and the second also binds a content id.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;
import jp.co.calsazo.eventos.common.module.Module;

public class SnsModel extends ModuleModel {
    private static final String TAG = "SnsModel";
    public class TabItem{
        public String title;
        public String url;
    }
    public String title;
    public List<Contents> contents;
    public int contentId;

    public class Item {
        public boolean facebook_is_visibled;
        public boolean instagram_is_visibled;
        public boolean twitter_is_visibled;
        public String facebook_url;
        public String instagram_url;
        public String twitter_url;
    }

    public class Contents {
        public Item items;
        public int sns_id;
    }

    public SnsModel() {
        super(Module.MODULE_ID_SNS);
    }
    public SnsModel(int contentId) {
        super(Module.MODULE_ID_SNS, contentId);
    }
}
