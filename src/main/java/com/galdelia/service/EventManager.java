package com.galdelia.service;

import android.util.SparseIntArray;

import com.galdelia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager class of BeaconAppEvent
 * 
 * 
 */
public class EventManager {
	
	private static final String TAG = "EventManager"; 
	
	//target beacon map key=BeaconEvent.key value: array of index of matchButRange Events
	// BeaconEvent.key makeKey(beacon.cUuid, beacon.cMajor, beacon.cMinor);
	private HashMap<String, SparseIntArray> cTargetBeaconMap; 
	/**
	 * Each SparseIntArray in cTargetBeaconMap holds indices into this array. If this array is
	 * replaced, the map must be rebuilt with extractBeaconId().
	 */
	private Event[] cEvent;
	protected FireEventListener fireEventListener;
	
	/**
	 * constructor
	 */
	public EventManager(FireEventListener fireEventListener){
		Util.logD(TAG, "EventManager()");
		cTargetBeaconMap=null;
		cEvent=null;		// init events
		this.fireEventListener = fireEventListener;
	}
	
	/**
	 * This returns an empty map until a parse has succeeded. An event is listed once for every
	 * trigger beacon that names this beacon, so it can appear twice.
	 */
	public Map<String, List<Event> > getBeaconEventMap() {
		Map <String, List <Event>> retBeaconEventMap = new HashMap <String, List <Event>> ();
		if ( (this.cTargetBeaconMap == null) || (this.cEvent == null)) {
			return retBeaconEventMap;
		}
		for (Map.Entry<String, SparseIntArray > beaconEntry : this.cTargetBeaconMap.entrySet()) {
			List<Event> beaconEvents= new ArrayList<Event>();
			SparseIntArray index = beaconEntry.getValue();
			for (int i=0; i< index.size(); i++ ){
				int eventIndex=index.valueAt(i);
				Event event=this.cEvent[eventIndex];
				beaconEvents.add(event);
			}
			retBeaconEventMap.put(beaconEntry.getKey(), beaconEvents);
		}
		return retBeaconEventMap;
	}

	
	/**
	 * parse Json events json
	 * @param {String} eventsStr events json
	 * @return {boolean} 
	 */
	public boolean parseJsonEvents(String eventsStr){
		if (parseEvents(eventsStr)){
			extractBeaconId();	// extract beacon id array
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * extract target beacon id array
	 */
	public void extractBeaconId(){
		// The map is rebuilt from scratch on every call. cEvent must already be set, or this
		// throws NullPointerException.
		this.cTargetBeaconMap = new HashMap<String, SparseIntArray> ();
		for(int eventIdx=0; eventIdx < cEvent.length; eventIdx++){
			Event event = cEvent[eventIdx];													// get Pick out an event
			for (int i_trig=0; i_trig < event.cTriggers.length; i_trig++) {					// [i] Trigger => do it for each trigger
				Event.Trigger trigger = event.cTriggers[i_trig];							// get Pick out trigger of an event
				for (int i_beacon=0; i_beacon< trigger.cBeacon.length; i_beacon++) {		// [i] Beacon => do it for each beacon
					Event.Beacon beacon = trigger.cBeacon[i_beacon];						// get Pick out beacon
					String key=BeaconEvent.makeKey(beacon.cUuid, beacon.cMajor, beacon.cMinor);
					SparseIntArray rangeEventIndex = cTargetBeaconMap.get(key);
					if (rangeEventIndex == null) {
						rangeEventIndex = new SparseIntArray(); 
						cTargetBeaconMap.put(key, rangeEventIndex);
					}
					// The key is the current size, so the keys run 0, 1, 2 and valueAt() returns
					// event indices in the order they were added.
					rangeEventIndex.put(rangeEventIndex.size(), eventIdx);
				}
			}
		}
	}
	
	/**
	 * getters beacon uuid array 
	 * @return beacon id array
	 */
	public ArrayList<UUID> getBeaconUUids(){

		ArrayList<UUID> uuids = new ArrayList<UUID>();
		for(int eventIdx=0; eventIdx < cEvent.length; eventIdx++){
			Event event = cEvent[eventIdx];													// get Pick out an event
			for (int i_trig=0; i_trig < event.cTriggers.length; i_trig++) {					// [i] Trigger => do it for each trigger
				Event.Trigger trigger = event.cTriggers[i_trig];							// get Pick out trigger of an event
				for (int i_beacon=0; i_beacon< trigger.cBeacon.length; i_beacon++) {		// [i] Beacon => do it for each beacon
					Event.Beacon beacon = trigger.cBeacon[i_beacon];						// get Pick out beacon
					
					// UUID.fromString throws IllegalArgumentException on a malformed string, and
					// nothing here catches it. Duplicates are dropped, and the list keeps the
					// order of first appearance.
					UUID uuid=UUID.fromString(beacon.cUuid);
					if (!uuids.contains(uuid)){
						uuids.add(uuid);
					}
				}
			}
		}
		return uuids;
	}
	
	/**
	 * is scan target beacon
	 * @param {String} beaconKey key of the scanned beacon
	 */
	public boolean isTargetBeacon(String beaconKey){
		// This throws NullPointerException until extractBeaconId() has run.
		return this.cTargetBeaconMap.get(beaconKey) != null;
	}

	/**
	 * parse Json events
	 * @param eventsStr {String} 
	 * @return {boolean}
	 */
	private boolean parseEvents(String eventsStr) {	    
	    try {
			boolean retBool=false;		// returns initially false 
			Event[] events=null;			// init events
			String jsonStr=eventsStr;
			// eventsStr must not be null. Any text that does not start with "{" is treated as a
			// bare events array.
			if (!jsonStr.startsWith("{") ){	// wrap a bare array into an object
				jsonStr = "{\"events\":" + eventsStr + "}"; 
			}
			JSONObject jobj = new JSONObject(jsonStr);
			JSONArray jEvents = jobj.optJSONArray("events");
			// If there is no "events" array, this returns false and keeps the previously parsed
			// events.
			if (jEvents == null) {
				return retBool;
			}
			events=new Event[jEvents.length()];
			for (int i = 0; i < jEvents.length(); i++) {
				events[i] = new Event(jEvents.optJSONObject(i));
			}

			// cEvent is assigned only after every event is built, so a JSONException leaves the
			// previous events in place.
			cEvent=events;
			retBool=true;		// success
			return retBool;
			
		} catch (JSONException e) {
		}
		return false;
	}

	/**
	 * get match event List
	 * @param beacon
	 * @return copies of the events matching the beacon
	 */
	public ArrayList<Event> getMatchEventList(BeaconEvent beacon){
		ArrayList<Event> matchEvents=new ArrayList<Event>();
		// The beacon must be a target beacon (see isTargetBeacon). Otherwise the lookup gives null
		// and size() throws.
		SparseIntArray event_index_array = cTargetBeaconMap.get(beacon.getKey());
		for(Integer idx=0; idx<event_index_array.size(); idx++ ){
			int eventIdx=event_index_array.valueAt(idx);
			if(cEvent[eventIdx].evaluate(beacon)){
				matchEvents.add( cEvent[eventIdx].copy() );
			}
		}
		return matchEvents;
	}
	
	
	/**
	 * fire the matching events of each beacon in priority order
	 * @param beaconArray
	 */
	public void  scanEventDefinition(ArrayList<BeaconEvent> beaconArray){
		// A null list fires nothing.
		if (beaconArray == null){
			return;
		}
		
		for ( int i = 0; i < beaconArray.size(); i++) {
			BeaconEvent targetBeacon = beaconArray.get(i);
			ArrayList<Event> matchEvents= getMatchEventList(targetBeacon);
			SparseIntArray eventKeySortedArray = new SparseIntArray();
			
			for (int j=0; j<matchEvents.size();j++) {
				// The sort key is cPriority*100000 + (j+1). For example, priority 2 at j=2 gives
				// 200003. SparseIntArray keeps keys ascending, so lower cPriority fires first and
				// ties fire in match order. This assumes fewer than 100000 matches and a cPriority
				// whose key fits in an int.
				int priorityKey = matchEvents.get(j).cPriority * 100000;
				int sizeKey = j + 1;
				int sortKey = priorityKey + sizeKey;
				eventKeySortedArray.put(sortKey, j);
			}
			
			
			for (int j=0; j<eventKeySortedArray.size();j++) {
				int eventIndex = eventKeySortedArray.valueAt(j);
				Event event = matchEvents.get(eventIndex);
				Util.logD(TAG,"Event Fired:event_id="+event.cEvent_id+" beacon="+targetBeacon.getKey());
				
				// Events are still logged when no listener is set.
				if (this.fireEventListener != null){
					this.fireEventListener.onEvent(targetBeacon, event);
				}
				
			}
			
		
		}
		
	}
	
}
