/*
 * Stores image rows in the portal database and reads them all back or looks one up by its image
 * URI; that lookup returns a String from the DAO, not an entity.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ImageEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalImageWorker extends BaseWorker {

    private static final String TAG = PortalImageWorker.class.getSimpleName();

    public void insert(ImageEntity... contentImages) {
        this.portalDb.ImageDao().insert(contentImages);
    }

    public List<ImageEntity> getImage() {
        return this.portalDb.ImageDao().getAll();
    }

    public String getImageByUri(String image_uri) {
        return this.portalDb.ImageDao().getByImageUri(image_uri);
    }
}
