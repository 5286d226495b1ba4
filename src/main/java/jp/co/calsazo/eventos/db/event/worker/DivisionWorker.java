/*
 * Stores division rows and the reference rows that link a content and division to detail ids. It
 * reads divisions back as DivisionModel objects built from each entity's division_id and items
 * name. getDetailIds flattens the reference rows for one content/division pair into an int array.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.DivisionEntity;
import jp.co.calsazo.eventos.db.event.entity.DivisionRefEntity;
import jp.co.calsazo.eventos.model.event.DivisionModel;

public class DivisionWorker extends BaseWorker {

    private static final String TAG = "DivisionWorker";

    public void insert(DivisionEntity... divisions) {
        contentsDb.DivisionDao().insert(divisions);
    }

    public void insertRef(DivisionRefEntity... divisionRefs) {
        contentsDb.DivisionDao().insertRef(divisionRefs);
    }

    /**
     * Returns null when no row exists; the name stays null when items is absent.
     */
    public DivisionModel getDivisionById(int id) {
        //divisionId
        DivisionEntity division = contentsDb.DivisionDao().getByDivisionId(id);
        if(division == null) return null;
        String divisionName = null;
        if(division.items != null) divisionName = division.items.name;
        return new DivisionModel(division.division_id, divisionName);
    }

    public List<DivisionModel> getDivisionByIds(int[] ids) {
        // Returns null, not an empty list, for null or empty ids and for a null DAO result.
        if(ids == null || ids.length == 0) return null;
        List<DivisionEntity> divisions = contentsDb.DivisionDao().getByDivisionIds(ids);
        if (divisions == null) return null;
        List<DivisionModel> models = new ArrayList<>();

        for(int i = 0; i < divisions.size(); ++i) {
            DivisionEntity entity = divisions.get(i);
            String divisionName = "";
            // Unlike getDivisionById, a missing items or name becomes an empty string. The result
            // follows the DAO's order and count.
            if(entity.items != null && entity.items.name != null) divisionName = entity.items.name;
            DivisionModel model = new DivisionModel(entity.division_id, divisionName);
            models.add(model);
        }

        return models;
    }

    /**
     * Collects each reference row's detail_id in DAO order; no matching rows give a zero-length
     * array.
     */
    public int[] getDetailIds(int content_id, int division_id) {
        List<DivisionRefEntity> refs = contentsDb.DivisionDao().getRef(content_id, division_id);
        int[] detailIds = new int[refs.size()];
        for (int i = 0; i < refs.size(); i++) {
            detailIds[i] = refs.get(i).detail_id;
        }
        return detailIds;
    }


}
