/*
 * Builds portal menu display models from menu rows whose content is JSON describing a module.
 * getMenu turns top-level rows into content blocks, and getPortalMenuGroupBlock gathers the
 * visible child rows of one parent into a group block. getChatDataSourceInMenu finds the first
 * chat entry in a menu and fetches its chat data source through PortalChatWorker. Language-setting
 * entries are left out unless at least two languages are available.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlock;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuChildListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalMenuListEntity;
import jp.co.calsazo.eventos.model.portal.PortalMenuGroupBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalMenuModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalMenuWorker extends BaseWorker {

    private static final String TAG = PortalMenuWorker.class.getSimpleName();

    public PortalMenuWorker() {
    }

    public void insertList(PortalMenuListEntity... contentsMenuList) {
        this.portalDb.PortalMenuDao().insertList(contentsMenuList);
    }

    public void insertChildList(PortalMenuChildListEntity... contentsMenuChildList) {
        this.portalDb.PortalMenuDao().insertChildList(contentsMenuChildList);
    }

    public ChatDataSourceEntity getChatDataSourceInMenu(int menuId) {
        // Rows are scanned in the order the DAO returns them and the first chat module wins; its
        // portal_content_id, not the row's own id, picks the data source.
        List<PortalMenuListEntity> menuList = this.portalDb.PortalMenuDao().getMenuById(menuId);
        if (menuList != null && menuList.size() > 0) {
            for (PortalMenuListEntity entity : menuList) {
                ContentBlock.MenuListJsonModel json = ContentBlock.getMenuListJsonModel(entity.content);
                // module id 14: chat
                if (json != null && json.id == PortalModule.MODULE_ID_PORTAL_CHAT) {
                    PortalChatWorker chatWorker = new PortalChatWorker();
                    return chatWorker.getDataSourceByContentId(json.portal_content_id);
                }
            }
        }
        // Reached when the menu has no rows or no entry that parses as a chat module.
        return null;
    }

    public PortalMenuModel getMenu(int menuId) {
        // A model is always returned; with no rows, contentsList keeps whatever PortalMenuModel
        // starts with.
        PortalMenuModel model = new PortalMenuModel();
        List<PortalMenuListEntity> menuList = this.portalDb.PortalMenuDao().getMenuById(menuId);
        List<ContentBlockModel> contentBlockModels = new ArrayList<>();
        if (menuList != null && menuList.size() > 0) {
            for (PortalMenuListEntity entity : menuList) {
                ContentBlockModel blockModel = ContentBlock.getPortalModelMenu(entity);
                // Rows that ContentBlock cannot convert are skipped.
                if (blockModel == null) {
                    continue;
                }
                // Show the language menu (module id 6) only if multiple portal languages are available
                if (blockModel.moduleId != PortalModule.MODULE_ID_PORTAL_LANGUAGE_SETTING || EVLanguage.getPortalAvailableLanguage().size() >= 2) {
                    contentBlockModels.add(blockModel);
                }
            }
            model.contentsList = contentBlockModels;
        }
        return model;
    }

    /**
     * Returns null both when the parent has no children and when every child is filtered out, so
     * callers can treat null as nothing to show.
     */
    public PortalMenuGroupBlockModel getPortalMenuGroupBlock(int id, int parentId, String parentTitle) {
        List<PortalMenuChildListEntity> childList = this.portalDb.PortalMenuDao().getChildByParentId(id, parentId);
        if (childList == null || childList.size() == 0) {
            return null;
        }
        List<PortalMenuGroupBlockModel.ChildRow> rows = new ArrayList<>();
        for (PortalMenuChildListEntity childListEntity : childList) {
            try {
                // Each child's content must be JSON with id, content_id and a settings object
                // holding title and menu_icon_url; bad JSON or a missing key throws JSONException,
                // which skips only that child.
                JSONObject object = new JSONObject(childListEntity.content);
                int moduleType = object.getInt("id");
                // Skip the language menu (module id 6) unless multiple languages are available
                if (moduleType == PortalModule.MODULE_ID_PORTAL_LANGUAGE_SETTING && EVLanguage.getAvailableLanguage().size() < 2) {
                    continue;
                }

                int content_id = object.getInt("content_id");
                JSONObject settings = object.getJSONObject(("settings"));

                String menuTitle = settings.getString("title");
                String menuIconUrl = settings.getString("menu_icon_url");
                // A child is kept only when settings has is_visible above zero, e.g. is_visible 1
                // shows it, while 0 or no is_visible key hides it.
                if(settings.has("is_visible") && settings.getInt("is_visible") > 0) {
                    PortalMenuGroupBlockModel.ChildRow mRow = new PortalMenuGroupBlockModel.ChildRow();
                    mRow.module_id = moduleType;
                    mRow.content_id = content_id;
                    mRow.title = menuTitle;
                    mRow.iconUrl = menuIconUrl;
                    rows.add(mRow);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // empty menu
        if (rows.size() == 0) {
            return null;
        }
        // The parent title heads the group, and rows keep the order the DAO returned.
        PortalMenuGroupBlockModel model = new PortalMenuGroupBlockModel(parentTitle);
        model.rows = rows;
        return model;
    }
}
