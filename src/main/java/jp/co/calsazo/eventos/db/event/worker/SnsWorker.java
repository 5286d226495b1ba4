/*
 * Reads SNS settings for a content id from the contents database and turns the stored JSON
 * contents into SnsModel data with Gson. getWidgetContents uses that model to list one SnsPageInfo
 * for each service that the first content entry marks as visible.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.SnsEntity;
import jp.co.calsazo.eventos.db.event.entity.SnsWidgetEntity;
import jp.co.calsazo.eventos.model.event.SnsModel;
import jp.co.calsazo.eventos.page.event.SnsPageInfo;

public class SnsWorker extends BaseWorker {

    private static final String TAG = "SnsWorker";

    public SnsWorker() {
        super();
    }

    public void insert(SnsEntity entity) {
        contentsDb.SnsDao().insert(entity);
    }

    /**
     * Returns null when no row exists; contents stays null when the stored text is null.
     */
    public SnsModel getByContentId(int content_id) {
        SnsEntity entity = contentsDb.SnsDao().getByContentId(content_id);
        if (entity == null) return null;
        SnsModel ret = new SnsModel();
        ret.contentId = entity.content_id;
        ret.title = entity.title;
        ret.contents = deserializeContents(entity.contents);
        return ret;
    }

    private List<SnsModel.Contents> deserializeContents(String data) {
        if (data == null) return null;
        // The anonymous TypeToken subclass keeps the generic List element type, which Gson needs
        // to build SnsModel.Contents objects instead of plain maps.
        final Type type = new TypeToken<List<SnsModel.Contents>>() {
        }.getType();
        return gson.fromJson(data, type);
    }

    public void insertWidget(SnsWidgetEntity... entities) {
        contentsDb.SnsWidgetDao().insert(entities);
    }

    public SnsWidgetEntity getWidgetByContentId(int content_id) {
        return contentsDb.SnsWidgetDao().getByContentId(content_id);
    }

    public List<SnsPageInfo> getWidgetContents(int content_id) {
        List<SnsPageInfo> ret = new ArrayList<>();

        final SnsModel model = getByContentId(content_id);
        //リストの1点目の内容のみを採用する
        if (model == null || model.contents == null || model.contents.size() == 0)
            return ret;

        // A first entry without items gives an empty list.
        final SnsModel.Item item = model.contents.get(0).items;
        if (item == null) return ret;

        // Services are added in a fixed order: Twitter, Facebook, Instagram. For example, with
        // only Facebook and Instagram visible the result is [Facebook, Instagram].
        if (item.twitter_is_visibled) {
            ret.add(new SnsPageInfo(content_id, SnsPageInfo.SnsType.Twitter));
        }
        if (item.facebook_is_visibled) {
            ret.add(new SnsPageInfo(content_id, SnsPageInfo.SnsType.Facebook));
        }
        if (item.instagram_is_visibled) {
            ret.add(new SnsPageInfo(content_id, SnsPageInfo.SnsType.Instagram));
        }

        return ret;
    }
}
