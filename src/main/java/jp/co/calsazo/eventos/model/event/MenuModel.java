/*
 * Module model bound to Module.MODULE_ID_MENU, which lists content blocks, with an optional
 * content id.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.module.Module;

public class MenuModel extends ContentBlockListModuleModel{

    private static final String TAG = MenuModel.class.getSimpleName();

    public MenuModel() {
        super(Module.MODULE_ID_MENU);
    }

    public MenuModel(int contentId) {
        super(Module.MODULE_ID_MENU, contentId);
    }

}
