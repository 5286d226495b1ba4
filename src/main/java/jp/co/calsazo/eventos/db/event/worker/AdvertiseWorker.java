/*
 * Stores and reads the advertisement row through the inherited contentsDb DAO and turns it into an
 * AdvertiseModel. getAll copies the fields, converts the display time and parses the JSON contents
 * column with the inherited gson. Only items that are visible are kept, and when an item has a
 * public period, its period must also contain the current system date.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.util.DateUtils;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.AdvertiseEntity;
import jp.co.calsazo.eventos.model.event.AdvertiseModel;

public class AdvertiseWorker extends BaseWorker {
    private static final String TAG = "AdvertiseWorker";

    /**
     * 広告くまとめテーブル
     * @param entity
     */
    public void insert(AdvertiseEntity entity) {
        contentsDb.AdvertiseDao().insert(entity);
    }

    /**
     * 広告くまとめテーブル
     * @return
     */
    public AdvertiseModel getAll() {
        // A missing row yields null rather than an empty model.
        AdvertiseEntity entity = contentsDb.AdvertiseDao().getAll();
        if (entity == null) {
            return null;
        }

        AdvertiseModel model = new AdvertiseModel();
        model.contentId = entity.content_id;
        model.title = entity.title;
        // Stored in seconds and scaled to milliseconds, so 5 becomes 5000.
        model.display_seconds = entity.display_seconds * 1000;
        model.enable = entity.enable;
        model.contents = deserializeContents(entity.contents);

        return model;
    }

    public List<AdvertiseModel.Contents> deserializeContents(String values) {
        // A null column gives a null list, not an empty one.
        if (values == null) {
            return null;
        }

        // The anonymous TypeToken subclass keeps the generic element type, so gson builds Contents
        // objects rather than maps.
        Type type = new TypeToken<List<AdvertiseModel.Contents>>() {
        }.getType();
        List<AdvertiseModel.Contents> contentsList =
                gson.fromJson(values, type);

        List<AdvertiseModel.Contents> containList = new ArrayList<>();
        for (AdvertiseModel.Contents content : contentsList) {
            // Hidden items are dropped before any date check.
            if (!content.items.is_visibled) {
                continue;
            }

            // Both bounds must be present, non-empty and parseable, and the system date must fall
            // within them; any failure drops the item. Without a period, a visible item is kept.
            if (content.items.public_period) {
                if (content.items.public_start == null ||
                    content.items.public_start.isEmpty()) {
                    continue;
                }
                if (content.items.public_end == null ||
                    content.items.public_end.isEmpty()) {
                    continue;
                }

                EVDate start = EVDate.fromJsonString(content.items.public_start);
                EVDate end = EVDate.fromJsonString(content.items.public_end);

                if (start == null || end == null) {
                    continue;
                }

                if (!DateUtils.isRangeSystemDate(start.date(), end.date())) {
                    continue;
                }
            }
            containList.add(content);
        }

        return containList;
    }

}
