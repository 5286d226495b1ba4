/*
 * Backs the event search screen. The search list entity's visibility flags are turned into a
 * pickup base entity for the parent adapter. The rows come from a keyword search through the event
 * worker, run once at construction and again on each refresh.
 */
package jp.co.calsazo.eventos.ui.portal.adapter.list;

import android.content.Context;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;

/**
 * 検索画面専用のPortalPickupListAdapter
 */
public class PortalEventSearchListAdapter extends PortalPickupListAdapter {
    private static final String TAG = PortalEventSearchListAdapter.class.getSimpleName();

    public PortalEventSearchListAdapter(Context context, int resource, String keyword, PortalEventSearchListEntity listEntity) {
        // Null contents are passed because createData is an instance method and cannot run before
        // super; the parent's getCount reports zero rows until the next line fills the list.
        super(context, resource, null, convertPortalPickupBaseEntity(listEntity));
        contents = createData(keyword);
    }

    /**
     * PortalPickupBaseEntityへコンバートする。
     * 親クラスのコンストラクタの引数がPortalPickupBaseEntityの型となっているため、
     * 表示設定の値を移し替える。
     */
    public static PortalPickupBaseEntity convertPortalPickupBaseEntity(PortalEventSearchListEntity entity) {
        PortalPickupBaseEntity portalPickupBaseEntity = new PortalPickupBaseEntity();
        portalPickupBaseEntity.list = new PortalPickupBaseEntity.List();
        portalPickupBaseEntity.list.explanation_visible = entity.explanation_visible;
        portalPickupBaseEntity.list.name_visible = entity.name_visible;
        portalPickupBaseEntity.list.thumbnail_visible = entity.thumbnail_visible;
        portalPickupBaseEntity.list.holding_period_visible = entity.holding_period_visible;

        return portalPickupBaseEntity;
    }

    /**
     * Each call runs a new worker query for the keyword, and callers assign the result to
     * contents, replacing any earlier results rather than appending to them.
     */
    public List<PortalEventEntity> createData(String key) {
        return new PortalEventWorker().getEventSearchKeyword(key);
    }

    public void refresh(String key) {
        this.contents = createData(key);
        // Invalidated is used rather than changed, telling the list view that the previous
        // keyword's data set is no longer valid.
        this.notifyDataSetInvalidated();
    }
}
