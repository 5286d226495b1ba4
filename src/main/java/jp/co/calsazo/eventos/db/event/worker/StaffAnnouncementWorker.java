/*
 * Stores staff announcement rows and turns them into StaffAnnouncementModel. It serializes the
 * entity list to JSON with Gson and parses it back as the model's content type, so fields carry
 * over only where their JSON names match.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.StaffAnnouncementEntity;
import jp.co.calsazo.eventos.model.LinkModel;
import jp.co.calsazo.eventos.model.event.StaffAnnouncementModel;

public class StaffAnnouncementWorker extends BaseWorker {

    private static final String TAG = "StaffAnnouncementWorker";

    public StaffAnnouncementWorker() {
        super();
    }

    public void insert(StaffAnnouncementEntity... entities) {
        contentsDb.StaffAnnouncementDao().insert(entities);
    }

    public StaffAnnouncementModel getAll() {
        // Covers every row whatever its content id, and parses them as LinkModel.Contents. When
        // the DAO returns null, contents is left as the constructor set it.
        StaffAnnouncementModel ret = new StaffAnnouncementModel();
        List<StaffAnnouncementEntity> entities = contentsDb.StaffAnnouncementDao().getAll();
        if (entities != null) {
            Type type;
            String json = gson.toJson(entities);
            type = new TypeToken<List<LinkModel.Contents>>() {
            }.getType();
            ret.contents = gson.fromJson(json, type);
        }
        return ret;
    }

    public StaffAnnouncementModel getByContentId(int content_id) {
        StaffAnnouncementModel ret = new StaffAnnouncementModel(content_id);
        // The title comes from the contents-info table, separate from the announcement rows.
        ret.contentTitle = contentsDb.ContentsInfoDao().getTitleById(content_id);
        List<StaffAnnouncementEntity> entities = contentsDb.StaffAnnouncementDao().getByContentId(content_id);
        if (entities != null) {
            Type type;
            String json = gson.toJson(entities);
            type = new TypeToken<List<StaffAnnouncementModel.Contents>>() {
            }.getType();
            ret.contents = gson.fromJson(json, type);
        }
        return ret;
    }

    /**
     * Returns the raw entity with no conversion.
     */
    public StaffAnnouncementEntity getById(int content_id, int detail_id) {
        return contentsDb.StaffAnnouncementDao().getByDetailId(content_id, detail_id);
    }
}
