/*
 * Builds menu screens from menu rows stored in the contents database, each row holding a JSON
 * description of one menu entry. getMenu turns top-level rows into content block models through
 * ContentBlock. getMenuGroupBlock parses the child rows of a group into title-and-icon rows.
 * getChatDataSourceInMenu looks for the chat entry and asks ChatWorker for its data source.
 * Language-setting entries are hidden unless at least two languages are available, and the two
 * insert methods store the rows these readers use.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlock;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.MenuChildListEntity;
import jp.co.calsazo.eventos.db.event.entity.MenuListEntity;
import jp.co.calsazo.eventos.model.event.MenuGroupBlockModel;
import jp.co.calsazo.eventos.model.event.MenuModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker for menu module
 */
public class MenuWorker extends BaseWorker {

    private static final String TAG = "MenuWorker";

    /**
     * Insert MenuListEntity
     *
     * @param entity
     */
    public void insertList(MenuListEntity... entity) {
        contentsDb.MenuDao().insertList(entity);
    }

    /**
     * Insert MenuChildListEntity
     *
     * @param entity
     */
    public void insertChildList(MenuChildListEntity... entity) {
        contentsDb.MenuDao().insertChildList(entity);
    }

    /**
     * Get chat data source of the chat menu item
     *
     * @param content_id
     * @return
     */
    public ChatDataSourceEntity getChatDataSourceInMenu(int content_id) {
        //Get list
        List<MenuListEntity> listEntities = contentsDb.MenuDao().getMenuById(content_id);
        //Find chat module (id 43)
        if (listEntities != null && listEntities.size() > 0) {
            // Rows are checked in DAO order and the method returns on the first chat entry,
            // passing on whatever ChatWorker gives, even null; with no chat entry it returns null.
            for (MenuListEntity entity : listEntities) {
                ContentBlock.MenuListJsonModel jsonModel = ContentBlock.getMenuListJsonModel(entity.content);
                if (jsonModel == null || jsonModel.id != Module.MODULE_ID_CHAT) {
                    continue;
                }
                ChatWorker worker = new ChatWorker();
                return worker.getDataSourceByContentId(jsonModel.content_id);
            }
        }
        return null;
    }

    /**
     * Get MenuModel from menu listTag
     *
     * @param content_id
     * @return
     */
    public MenuModel getMenu(int content_id) {
        MenuModel model = new MenuModel();
        //Get listTag
        List<MenuListEntity> listEntities = contentsDb.MenuDao().getMenuById(content_id);
        //Convert model
        List<ContentBlockModel> contents = new ArrayList<>();
        if (listEntities != null && listEntities.size() > 0) {
            for (MenuListEntity entity : listEntities) {
                // Rows that ContentBlock cannot turn into a model come back as null and are
                // dropped without notice.
                ContentBlockModel contentModel = ContentBlock.getModelMenu(entity);
                // Module 20 is hidden when fewer than two languages are available
                if (contentModel == null || (contentModel.moduleId == Module.MODULE_ID_LANGUAGE_SETTING && EVLanguage.getAvailableLanguage().size() < 2)) {
                    continue;
                }
                contents.add(contentModel);
            }
            // contentsList is only assigned when rows exist, so with no rows the model keeps its
            // default contentsList.
            model.contentsList = contents;
        }
        return model;
    }

    /**
     * Get MenuGroupBlockModel
     *
     * @param division_id
     * @param menu_id
     * @param title
     * @return
     */
    public MenuGroupBlockModel getMenuGroupBlock(int division_id, int menu_id, String title) {
        //Get MenuChild by division_id
        List<MenuChildListEntity> listEntities = contentsDb.MenuDao().getChildByParentId(division_id, menu_id);
        // Returns null rather than an empty group both when no child rows exist and, further down,
        // when every row has been filtered out.
        if (listEntities == null || listEntities.size() == 0) {
            return null;
        }
        List<MenuGroupBlockModel.ChildRow> childRowModels = new ArrayList<>();
        for (MenuChildListEntity listEntity : listEntities) {
            try {
                JSONObject jsonObject = new JSONObject(listEntity.content);
                int id = jsonObject.getInt("id");
                // An id of 20 combined with fewer than two available languages drops the row
                // before any other field is read.
                if (id == 20 && EVLanguage.getAvailableLanguage().size() < 2) {
                    continue;
                }
                int content_id = jsonObject.getInt("content_id");
                JSONObject settings = jsonObject.getJSONObject("settings");
                // getString and getInt throw when a key is missing, so a row lacking content_id,
                // settings, title or menu_icon_url is caught below, logged and skipped.
                String label = settings.getString("title");
                String icon_url = settings.getString("menu_icon_url");
                // A row counts as visible only if settings has is_visible greater than 0, and a
                // missing flag hides it; for example is_visible 1 shows the row and 0 hides it.
                if (!settings.has("is_visible") || settings.getInt("is_visible") <= 0) {
                    continue;
                }
                MenuGroupBlockModel.ChildRow row = new MenuGroupBlockModel.ChildRow();
                row.module_id = id;
                row.content_id = content_id;
                row.title = label;
                row.iconUrl = icon_url;
                childRowModels.add(row);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (childRowModels.size() == 0) {
            return null;
        }

        MenuGroupBlockModel model = new MenuGroupBlockModel(title);
        model.rows = childRowModels;
        return model;
    }
}
