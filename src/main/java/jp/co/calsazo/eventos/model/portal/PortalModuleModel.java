/*
 * Abstract base of portal module models. It holds the module id, an optional content id that is 0
 * when omitted, and a content title.
 */
package jp.co.calsazo.eventos.model.portal;

public abstract class PortalModuleModel {

    public PortalModuleModel(int moduleId) {
        this.moduleId = moduleId;
    }

    public PortalModuleModel(int moduleId, int contentId) {
        this.moduleId = moduleId;
        this.contentId = contentId;
    }

    public int moduleId;
    public String contentTitle;
    public int contentId;



}
