/*
 * Stores favorite-contents rows and builds FavoriteContentsModel results from them. Each getter
 * loads entities from contentsDb, serializes them to JSON with Gson and parses that back as a list
 * of FavoriteContentsModel.Contents, so values carry over by matching field names. The getters
 * differ only in which rows are loaded and where the title comes from.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.FavoriteContentsEntity;
import jp.co.calsazo.eventos.model.LinkModel;
import jp.co.calsazo.eventos.model.event.FavoriteContentsModel;

public class FavoriteContentsWorker extends BaseWorker {

    private static final String TAG = "FavoriteContentsWorker";

    public void insert(FavoriteContentsEntity... favoriteContents) {
        contentsDb.FavoriteContentsDao().insert(favoriteContents);
    }

    /**
     * No title is set here; a null DAO result leaves contents as the constructor set it.
     */
    public FavoriteContentsModel getAll() {
        FavoriteContentsModel model = new FavoriteContentsModel();
        List<FavoriteContentsEntity> favoriteContents = contentsDb.FavoriteContentsDao().getAll();
        if (favoriteContents != null) {
            String favoriteContentsStr = gson.toJson(favoriteContents);
            Type listType = new TypeToken<List<FavoriteContentsModel.Contents>>() {}.getType();
            model.contents = gson.fromJson(favoriteContentsStr, listType);
        }
        return model;
    }

    public FavoriteContentsModel getByContentId(int content_id) {
        FavoriteContentsModel model = new FavoriteContentsModel(content_id);
        // The title is looked up by the content id even when no favorite rows exist.
        model.contentTitle = contentsDb.ContentsInfoDao().getTitleById(content_id);
        List<FavoriteContentsEntity> favoriteContents = contentsDb.FavoriteContentsDao().getByContentId(content_id);
        if (favoriteContents != null) {
            String favoriteContentsStr = gson.toJson(favoriteContents);
            Type listType = new TypeToken<List<FavoriteContentsModel.Contents>>() {}.getType();
            model.contents = gson.fromJson(favoriteContentsStr, listType);
        }
        return model;
    }

    /**
     * The title comes from the content the found row belongs to. The row is wrapped in a
     * one-element list so the conversion matches the other getters. With no row, the model has
     * neither title nor contents set.
     */
    public FavoriteContentsModel getById(int detail_id) {
        FavoriteContentsModel model = new FavoriteContentsModel();
        FavoriteContentsEntity favoriteContents = contentsDb.FavoriteContentsDao().getById(detail_id);
        if (favoriteContents != null) {
            model.contentTitle = contentsDb.ContentsInfoDao().getTitleById(favoriteContents.content_id);
            List<FavoriteContentsEntity> listContents = new ArrayList<>();
            listContents.add(favoriteContents);
            String favoriteContentsStr = gson.toJson(listContents);
            Type listType = new TypeToken<List<FavoriteContentsModel.Contents>>() {}.getType();
            model.contents = gson.fromJson(favoriteContentsStr, listType);
        }
        return model;
    }
}
