/*
 * Builds a pickup list adapter for the event browsing history. The history list entity's four
 * visibility flags are copied into a pickup base entity so the parent adapter can render the rows,
 * and refresh reloads the history from the event worker and redraws the list.
 */
package jp.co.calsazo.eventos.ui.portal.adapter.list;

import android.content.Context;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;

/**
 * 閲覧履歴専用のPortalPickupListAdapter
 */
public class PortalEventBrowsingHistoryListAdapter extends PortalPickupListAdapter {
    private static final String TAG = PortalEventBrowsingHistoryListAdapter.class.getSimpleName();

    public PortalEventBrowsingHistoryListAdapter(Context context, int resource, List<PortalEventEntity> contents, PortalEventBrowsingHistoryListEntity listEntity) {
        // The conversion runs as a static call inside the super call because the parent only
        // accepts a pickup base entity; listEntity must be non-null or the conversion throws.
        super(context, resource, contents, convertPortalPickupBaseEntity(listEntity));
    }

    /**
     * PortalPickupBaseEntityへコンバートする。
     * 親クラスのコンストラクタの引数がPortalPickupBaseEntityの型となっているため、
     * 表示設定の値を移し替える。
     */
    public static PortalPickupBaseEntity convertPortalPickupBaseEntity(PortalEventBrowsingHistoryListEntity entity) {
        // Builds a new base entity and its nested list object and copies only the name,
        // explanation, thumbnail and holding-period flags; no other settings are set here.
        PortalPickupBaseEntity portalPickupBaseEntity = new PortalPickupBaseEntity();
        portalPickupBaseEntity.list = new PortalPickupBaseEntity.List();
        portalPickupBaseEntity.list.explanation_visible = entity.explanation_visible;
        portalPickupBaseEntity.list.name_visible = entity.name_visible;
        portalPickupBaseEntity.list.thumbnail_visible = entity.thumbnail_visible;
        portalPickupBaseEntity.list.holding_period_visible = entity.holding_period_visible;

        return portalPickupBaseEntity;
    }

    public void refresh() {
        // Replaces the whole list rather than merging, so after notifyDataSetChanged the parent's
        // getCount and getView read the newly loaded history.
        this.contents = new PortalEventWorker().getEventBrowsingHistory();
        this.notifyDataSetChanged();
    }
}
