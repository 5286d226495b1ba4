/*
 * A thin pass-through to the image DAO in the contents database: bulk insert, read all rows, and
 * look up by image URI, each returning the DAO result unchanged.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ImageEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class ImageWorker extends BaseWorker {

    private static final String TAG = "ImageWorker";

    public void insert(ImageEntity... images) {
        contentsDb.ImageDao().insert(images);
    }

    public List<ImageEntity> getImage() {
        return contentsDb.ImageDao().getAll();
    }

    public String getImageByUri(String image_uri) {
        return contentsDb.ImageDao().getByImageUri(image_uri);
    }

}
