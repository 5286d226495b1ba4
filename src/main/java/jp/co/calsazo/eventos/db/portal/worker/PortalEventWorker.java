/*
 * Reads and writes portal event rows in the portal database and answers time-based queries over
 * them. Pick-up queries pass the current clock time and keyword search passes
 * DateUtils.getTodayLastTime, while the DAO does the filtering. Browsing history joins
 * PortalBrowseEventWorker's records from the user database with event rows here. difference
 * decides whether a received event list differs from the stored one by comparing each event's Gson
 * JSON.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.util.DateUtils;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;

public class PortalEventWorker extends BaseWorker {

    private static final String TAG = PortalEventWorker.class.getSimpleName();

    public void insert(PortalEventEntity... portalEvents) {
        this.portalDb.PortalEventDao().insert(portalEvents);
    }

    public List<PortalEventEntity> get() {
        return this.portalDb.PortalEventDao().get();
    }

    public List<PortalEventEntity> getPickUpEvents(int moduleId) {
        // The clock is read on each call, so the same module id can give different results at
        // different times.
        long now = System.currentTimeMillis();
        return this.portalDb.PortalEventDao().getPickUpEvents(moduleId, now);
    }

    public List<PortalEventEntity> getPickUpEvents(int moduleId, int limit) {
        long now = System.currentTimeMillis();
        return this.portalDb.PortalEventDao().getPickUpEvents(moduleId, limit, now);
    }

    public int getCountPickUpEvents(int moduleId) {
        long now = System.currentTimeMillis();
        return this.portalDb.PortalEventDao().getCountPickUpEvents(moduleId, now);
    }

    public List<PortalEventEntity> getEventSearchKeyword(String keyword) {
        // The time passed is today's last time from DateUtils, not the current moment.
        long dateStart = DateUtils.getTodayLastTime();
        return this.portalDb.PortalEventDao().getEventSearchKeyword(keyword, dateStart);
    }

    public List<PortalEventEntity> getEventBrowsingHistory() {
        // Results follow the order of the browse records from getList; a record whose event_id has
        // no row here is skipped, e.g. 3 records with one missing event give 2 entities.
        PortalBrowseEventWorker worker = new PortalBrowseEventWorker();
        List<PortalBrowseEventEntity> eventList = worker.getList();
        List<PortalEventEntity> portalEventEntities = new ArrayList<>();

        for(PortalBrowseEventEntity event:eventList){
            PortalEventEntity entity = this.portalDb.PortalEventDao().getEvent(event.event_id);
            if(entity != null) {
                portalEventEntities.add(entity);
            }
        }
        return portalEventEntities;
    }

    /**
     * Gives each event that has no information an empty Information with a null icon_url, changing
     * the passed entities themselves; events that already have information are added as they are.
     */
    public List<PortalEventEntity> addInformation(List<PortalEventEntity> contentsEvents) {
        List<PortalEventEntity> newList = new ArrayList<>();
        for (PortalEventEntity event : contentsEvents) {
            if (event.information == null) {
                event.information = new PortalEventEntity.Information();
                event.information.icon_url = null;
                newList.add(event);
            } else {
                newList.add(event);
            }
        }
        return newList;
    }

    public boolean difference(List<PortalEventEntity> newEvents) {
        // Only the stored list goes through addInformation; newEvents is serialized as given.
        List<PortalEventEntity> last_events = addInformation(this.get());
        // A size mismatch alone reports a change, with no content comparison.
        if (last_events.size() != newEvents.size()) {
            return true;
        } else {
            boolean flag = false;
            Gson gson = new Gson();
            // For each new event, look for any stored event with identical JSON; the first new
            // event with no match returns true. Matches don't use up stored events, so new [A, A]
            // against stored [A, B] reports no difference.
            for (PortalEventEntity new_event : newEvents) {
                String new_json = gson.toJson(new_event);
                for (PortalEventEntity old_event : last_events) {
                    String old_json = gson.toJson(old_event);
                    if (new_json.equals(old_json)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    return true;
                }
                flag = false;
            }
            return false;
        }
    }

    public void deleteAll() {
        this.portalDb.PortalEventDao().deleteAll();
    }
}
