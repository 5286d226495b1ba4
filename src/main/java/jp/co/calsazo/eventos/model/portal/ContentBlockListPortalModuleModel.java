/*
 * Abstract portal module model that adds a list of content blocks. The constructors leave the list
 * null, so the module must fill it.
 */
package jp.co.calsazo.eventos.model.portal;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public abstract class ContentBlockListPortalModuleModel extends PortalModuleModel {

    public ContentBlockListPortalModuleModel(int moduleId) {
        super(moduleId);
    }

    public ContentBlockListPortalModuleModel(int moduleId, int contentId) {
        super(moduleId, contentId);
    }

    public List<ContentBlockModel> contentsList;
}
