/*
 * Portal digest module model that adds a list of content entries to the inherited content-block
 * list. Each entry has a content id, an id, and settings giving a feed URL and a hash tag.
 */
package jp.co.calsazo.eventos.model.portal;

import java.util.List;
import jp.co.calsazo.eventos.common.module.PortalModule;

public class PortalDigestModel extends ContentBlockListPortalModuleModel {

    /**
     * Package-private, unlike the public contentId inherited from the base class.
     */
    int content_id;
    public List<Content> content;

    public PortalDigestModel() {
        super(PortalModule.MODULE_ID_PORTAL_DIGEST);
    }

    public PortalDigestModel(int contentId) {
        super(PortalModule.MODULE_ID_PORTAL_DIGEST, contentId);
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
