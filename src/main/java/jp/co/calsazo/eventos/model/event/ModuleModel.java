/*
 * Abstract base for module models, carrying the module id, content id and content title.
 */
package jp.co.calsazo.eventos.model.event;

public abstract class ModuleModel {

    public int moduleId;
    public int contentId;
    public String contentTitle;

    /**
     * contentId stays 0 here, and contentTitle stays null in both constructors.
     */
    public ModuleModel(int moduleId) {
        this.moduleId = moduleId;
    }

    public ModuleModel(int moduleId, int contentId) {
        this.moduleId = moduleId;
        this.contentId = contentId;
    }
}
