/*
 * Stores and reads tweet marquee rows in the contents database, keyed by content id. getById
 * rebuilds a TweetMarqueeModel by copying the hash tag and parsing the status and data columns,
 * which hold JSON text, with the gson instance inherited from BaseWorker. getFeedUrlByContentId
 * builds a search URL from the same row's hash tag.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.TweetMarqueeEntity;
import jp.co.calsazo.eventos.model.event.TweetMarqueeModel;

public class TweetMarqueeWorker extends BaseWorker {

    private static final String TAG = TweetMarqueeWorker.class.getSimpleName();

    public void insert(TweetMarqueeEntity tweetMarqueeEntity) {
        contentsDb.TweetMarqueeDao().insert(tweetMarqueeEntity);
    }

    public TweetMarqueeEntity getEntityById(int contentId) {
        return contentsDb.TweetMarqueeDao().getById(contentId);
    }

    public TweetMarqueeModel getById(int contentId) {
        TweetMarqueeModel result = new TweetMarqueeModel();

        TweetMarqueeEntity ent = getEntityById(contentId);
        // A missing row yields null rather than an empty model, so callers must check the result.
        if(ent == null)
            return null;

        result.contentId = contentId;
        result.hash_tag = ent.hash_tag;

        Type user = new TypeToken<TweetMarqueeModel.Status>(){}.getType();
        Type data = new TypeToken<TweetMarqueeModel.Data>(){}.getType();

        // Each column is parsed on its own into its nested type, and a null column leaves that
        // field null.
        result.status = gson.fromJson(ent.status, user);
        result.data = gson.fromJson(ent.data, data);

        return result;

    }

    public void deleteAll() {
        contentsDb.TweetMarqueeDao().deleteAll();
    }
	
	public void delete(TweetMarqueeEntity ... e) {
        contentsDb.TweetMarqueeDao().delete(e);
    }

    public String getFeedUrlByContentId(int id) {

        TweetMarqueeEntity ent = getEntityById(id);

        if(ent != null) {
            return StringUtil.tweetMarqueeSearchUrl(ent.hash_tag);
        }

        // When no row exists for the id, an empty string comes back instead of a URL.
        return "";
    }
}
