/*
 * Stores place entities and reads them back by place id, either as the raw entity or as a
 * PlaceModel built from the place id, item name and output HTML.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.PlaceEntity;
import jp.co.calsazo.eventos.model.event.PlaceModel;

public class PlaceWorker extends BaseWorker {

	private static final String TAG = "PlaceWorker";

	public void insert(PlaceEntity... entity) {
		contentsDb.PlaceDao().insert(entity);
	}

	public PlaceModel getPlaceById(int content_id) {
		// The content_id argument is passed as the place id; a missing row gives null, and a row
		// without items gives a model with a null name.
		PlaceEntity entity = contentsDb.PlaceDao().getByPlaceId(content_id);
		if (entity == null) return null;
		String name = entity.items != null ? entity.items.name : null;
		PlaceModel model = new PlaceModel(entity.place_id, name, entity.output_html);
		return model;
	}

	public PlaceEntity getPlaceEntityById(int content_id) {
		return contentsDb.PlaceDao().getByPlaceId(content_id);
	}

	public List<PlaceEntity> getPlaceByLivemap() {
		return contentsDb.PlaceDao().getPlaceByLivemap();
	}
}
