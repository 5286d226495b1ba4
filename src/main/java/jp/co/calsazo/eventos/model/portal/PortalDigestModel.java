package jp.co.calsazo.eventos.model.portal;

import java.util.List;

public class PortalDigestModel extends ContentBlockListPortalModuleModel {

    int content_id;
    public List<Content> content;

    public PortalDigestModel() {
        super(3);
    }

    public PortalDigestModel(int contentId) {
        super(3, contentId);
    }

    public class Content {
        public class Setting {
            public String feed_url;
            public String hash_tag;
        }
        public int content_id;
        public int id;
        public Setting settings;
    }
}
