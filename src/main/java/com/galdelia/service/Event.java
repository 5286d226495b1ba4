/*
 * Parses one event definition from JSON into triggers, beacons, time and location ranges and an
 * optional boolean condition tree, then tests it against one beacon sighting and reports the match
 * as JSON. evaluate stores the sighting, the current date and the time in whole seconds in fields
 * of the outer object; the inner Trigger instances read these and record the first trigger to
 * match in firstHitTrigger. makeHitEvent and getMatchedBeaconJson read those results and the
 * per-trigger and per-beacon hit flags, so they are meant to follow an evaluate call that returned
 * true. The inner classes are non-static, so each belongs to the Event that built it.
 */
package com.galdelia.service;

import android.location.Location;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {

	private Event() {
	}

	/**
	 * Uses six decimals and a US locale so the separator is always a dot; e.g. 1234567 divided by
	 * 1000 gives "1234.567000".
	 */
	private static final DecimalFormat timeStampFormat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));

	public Integer cEvent_id = -1;
	public Trigger [] cTriggers = null;
	public TriggerCondition cTriggerCondition = null;
	public int cPriority = 1;
	public JSONObject cJsonEvent = null;
	public JSONObject cJsonActionData = null;

	public JSONObject getJson(){
		return cJsonEvent;
	}

	/**
	 * Triggers are parsed before the condition because a condition leaf resolves its trigger_id
	 * against cTriggers in its constructor. A null argument leaves every field at its default.
	 * optInt yields 0 for a missing event_id or priority, replacing the default priority of 1.
	 */
	public Event(JSONObject jsonEvent){

		if(jsonEvent ==null) return;

		this.cEvent_id = jsonEvent.optInt("event_id");

		JSONArray triggers = jsonEvent.optJSONArray("triggers");
		cTriggers = new Trigger[triggers.length()];
		for (int i = 0; i < triggers.length(); i++) {
			cTriggers[i] = new Trigger(triggers.optJSONObject(i));
		}

		JSONObject triggerCondition = jsonEvent.optJSONObject("trigger_condition");
		cTriggerCondition = (triggerCondition !=null) ? new TriggerCondition(triggerCondition) : null;

		cPriority = jsonEvent.optInt("priority");

		cJsonEvent = jsonEvent;
		cJsonActionData = jsonEvent.optJSONObject("action_data");

	}

	/**
	 * Makes a shallow copy: the trigger array, the condition tree and the JSON objects are the
	 * same instances, so hit flags set by evaluating either copy show in both. The evaluation
	 * state is copied as well.
	 */
	public Event copy(){

		Event ret = new Event();
		ret.cEvent_id = this.cEvent_id;
		ret.cTriggers = this.cTriggers;
		ret.cTriggerCondition = this.cTriggerCondition;
		ret.cPriority = this.cPriority;
		ret.cJsonEvent = this.cJsonEvent;
		ret.cJsonActionData = this.cJsonActionData;
		ret.currentBeaconEvent = this.currentBeaconEvent;
		ret.currentDate = this.currentDate;
		ret.currentTime = this.currentTime;
		ret.firstHitTrigger = this.firstHitTrigger;

		return ret;
	}

	/**
	 * Resets the shared evaluation state before any trigger runs, since Trigger.evaluate sets
	 * firstHitTrigger only while it is null. With no condition tree only the first trigger decides
	 * the result and any other triggers are ignored.
	 */
	public boolean evaluate(BeaconEvent currentBeaconEvent){

		this.currentBeaconEvent = currentBeaconEvent;
		currentDate = new Date();
		currentTime = currentDate.getTime()/1000;
		firstHitTrigger = null;

		if(cTriggerCondition != null){
			return cTriggerCondition.evaluate();

		} else {
			return cTriggers != null && cTriggers[0] != null && cTriggers[0].evaluate();
		}

	}

	/**
	 * Without a condition the triggers list holds only the first matching trigger, so
	 * firstHitTrigger must be set by a prior successful evaluate. With a condition it holds every
	 * trigger whose hit flag is set, since Trigger.makeHitJson returns null for the rest. Returns
	 * null if a JSONException occurs.
	 */
	public JSONObject makeHitEvent(){

		try {
			JSONObject result = new JSONObject();
			result.put("event_id", cEvent_id);

			JSONArray triggers = new JSONArray();
			if(cTriggerCondition == null){
				triggers.put(firstHitTrigger.makeHitJson());
			} else {
				result.put("trigger_condition", cTriggerCondition.makeHitJson()) ;
				for(Trigger t : cTriggers){
					JSONObject trigger = t.makeHitJson();
					if(trigger != null) triggers.put(trigger);
				}
			}
			result.put("triggers", triggers);

			result.put("priority", cPriority);

			result.put("action_data", cJsonActionData);

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Lists the beacon of the first hit trigger first, then, under a condition tree, the hit
	 * beacons of the other triggers in array order. Triggers whose hitBeacon is null, such as
	 * those with no beacons listed, add nothing. Requires firstHitTrigger to be set.
	 */
	public JSONArray getMatchedBeaconJson(BeaconEvent e){
		Trigger hitTrigger = firstHitTrigger;

		Beacon hitBeacon = firstHitTrigger.hitBeacon;
		JSONArray res = new JSONArray();
		if (hitBeacon != null) res.put(getMatchedBeaconJsonOne(e, hitTrigger, hitBeacon));


		if (this.cTriggerCondition != null){
			int triggerIndex = 0;
			for (; triggerIndex < cTriggers.length; triggerIndex++) {
				Trigger trigger = cTriggers[triggerIndex];
				Beacon beacon = trigger.hitBeacon;
				if (trigger == hitTrigger || beacon == null) continue;
				res.put( getMatchedBeaconJsonOne(e, trigger, beacon));
			}
		}

		return res;
	}

	private JSONObject getMatchedBeaconJsonOne(BeaconEvent e, Trigger t, Beacon b){
		JSONObject ret =new JSONObject();
		try{
			ret.put("trigger_id",	t.cTrigger_id);
			ret.put("beacon_id",	b.cBeaconId);
			ret.put("detect_type",	triggerType(t.cTriggerType));
			ret.put("region",		e.strRegion());
			ret.put("signal",		e.strSignal());
			ret.put("beacon_timestamp", timeStampFormat.format((double)e.eventTime/1000));
			ret.put("gps",			gps(b, e));
			return ret;
		}catch(JSONException ex){
			return null;
		}
	}

	/**
	 * Writes each flag as a "true" or "false" string, unlike TriggerType.makeJson, which writes
	 * booleans.
	 */
	private JSONObject triggerType(TriggerType tType){
		JSONObject TT = new JSONObject();
		try {
			TT.put("signal", 	tType.cSignal	? "true" : "false");
			TT.put("region", 	tType.cRegion	? "true" : "false");
			TT.put("time", 		tType.cTime		? "true" : "false");
			TT.put("datetime", 	tType.cDatetime	? "true" : "false");
		} catch (JSONException e) {
			return null;
		}
		return TT;
	}

	/**
	 * Reports the coordinates carried by the sighting, not the beacon's configured location,
	 * together with the beacon's check type.
	 */
	private JSONObject gps(Beacon b, BeaconEvent e){
		JSONObject ret = new JSONObject();

		try {
			ret.put("latitude", e.gpsLatitude);
			ret.put("longitude", e.gpsLongitude);
			ret.put("location_check", b.cLocationCheckType );

			return ret;
		} catch (JSONException ex) {
			return null;
		}

	}


	/**
	 * Set by evaluate and read by the inner classes during one evaluation; currentTime is whole
	 * seconds since the epoch.
	 */
	private BeaconEvent currentBeaconEvent;
	private Date currentDate;
	private long currentTime;
	/**
	 * First trigger to match in evaluation order; cleared whenever a condition node evaluates
	 * false.
	 */
	public Trigger firstHitTrigger;

	/**
	 * Node of the condition tree: operator 0 is a leaf pointing at one trigger by array index, 1
	 * is $and, 2 is $or, 3 is $seq, and -1 remains when built from null.
	 */
	class TriggerCondition {

		public int cOperetor = -1;
		public int cTriggerIndex;
		public boolean isEventHit;
		public TriggerCondition [] cSeq = null;
		public TriggerCondition cLeft = null;
		public TriggerCondition cRight = null;

		public TriggerCondition(JSONObject condition)
		{

			if(condition == null) return;

			// $and and $or read only the first two operands; further entries are ignored.
			if(condition.has("$and"))
			{
				cOperetor = 1;
				JSONArray operands = condition.optJSONArray("$and");

				JSONObject cLeftObj = operands.optJSONObject(0);
				cLeft = new TriggerCondition(cLeftObj);

				JSONObject cRighObj = operands.optJSONObject(1);
				cRight = new TriggerCondition(cRighObj);

			}
			else if(condition.has("$or"))
			{
				cOperetor = 2;
				JSONArray operands = condition.optJSONArray("$or");

				JSONObject cLeftObj = operands.optJSONObject(0);
				cLeft = new TriggerCondition(cLeftObj);

				JSONObject cRighObj = operands.optJSONObject(1);
				cRight = new TriggerCondition(cRighObj);
			}
			else if(condition.has("$seq"))
			{
				cOperetor = 3;
				JSONArray seq = condition.optJSONArray("$seq");
				if(seq != null){
					cSeq = new TriggerCondition[seq.length()];
					for (int i = 0; i < seq.length(); i++) {
						JSONObject jsonSeq = seq.optJSONObject(i);
						TriggerCondition oneSeq = new TriggerCondition(jsonSeq);
						cSeq[i] = oneSeq;
					}
				}
			}
			else
			{
				// A leaf stores the array position of the trigger whose id matches, or -1 if none
				// does. Example: trigger ids [9, 7] and trigger_id 7 give index 1.
				cOperetor = 0;
				cTriggerIndex = -1;
				for (int i = 0; i< cTriggers.length; i++)
				{
					int id = condition.optInt("trigger_id");
					if ( cTriggers[i].cTrigger_id == id)
					{
						cTriggerIndex = i;
						break;
					}
				}
			}
		}

		/**
		 * The && and || short-circuit, so the right branch's triggers are not evaluated when the
		 * left decides the result. $seq evaluates its items in order and returns at the first
		 * false.
		 */
		public boolean evaluate()
		{
			isEventHit = false;

			switch(cOperetor)
			{
				case 0:
					// Returning here also skips setHitFlag, which would otherwise index cTriggers
					// with the invalid index.
					if (cTriggerIndex < 0 || cTriggerIndex > (cTriggers.length-1)) return false;
					isEventHit = cTriggers[cTriggerIndex].evaluate();
					break;
				case 1:
					isEventHit = (cLeft.evaluate() && cRight.evaluate());
					break;
				case 2:
					isEventHit = (cLeft.evaluate() || cRight.evaluate());
					break;
				case 3:
					for(TriggerCondition item : cSeq)
					{
						if(!item.evaluate()) return false;
					}
					isEventHit = true;
					break;
			}

			if(!isEventHit)
			{
				firstHitTrigger = null;
			}

			// Pushes the node's overall result down to its leaves, overwriting what each trigger
			// found itself: under a true $or both branches' triggers are marked hit, and a false
			// $and clears a trigger that did match. makeHitEvent later reads these flags.
			setHitFlag(isEventHit);

			return isEventHit;
		}

		private void setHitFlag(boolean flag)
		{
			isEventHit = flag;

			switch(cOperetor)
			{
				case 0:
					cTriggers[cTriggerIndex].isEventHit = flag;
					break;
				case 1:
				case 2:
					cLeft.setHitFlag(flag);
					cRight.setHitFlag(flag);
					break;
				// $seq sets only its items' own flags and does not reach the triggers beneath
				// them.
				case 3:
					for(TriggerCondition item : cSeq)
					{
						item.isEventHit = flag;
					}
					break;
			}

		}

		/**
		 * Leaf operands are written as trigger array indexes, not trigger ids, and nested nodes
		 * recurse; a leaf node on its own yields null. Example:
		 * {"$and":[{"trigger_id":7},{"trigger_id":9}]} with trigger ids [9, 7] gives
		 * {"$and":[1,0]}.
		 */
		public JSONObject makeHitJson()
		{
			try {
				JSONObject ret =new JSONObject();
				JSONArray array = new JSONArray();
				TriggerCondition target = null;

				switch(cOperetor)
				{
					case 1:
						target = cLeft;
						array.put((target.cOperetor==0)?target.cTriggerIndex:target.makeHitJson());
						target = cRight;
						array.put((target.cOperetor==0)?target.cTriggerIndex:target.makeHitJson());
						ret.put("$and", array);
						break;
					case 2:
						target = cLeft;
						array.put((target.cOperetor==0)?target.cTriggerIndex:target.makeHitJson());
						target = cRight;
						array.put((target.cOperetor==0)?target.cTriggerIndex:target.makeHitJson());
						ret.put("$or", array);
						break;
					case 3:
						for(TriggerCondition item : cSeq)
						{
							array.put((item.cOperetor==0)?item.cTriggerIndex:item.makeHitJson());
						}
						ret.put("$seq", array);
						break;
					default:
						return null;
				}

				return ret;
			}
			catch (JSONException e) {
				return null;
			}
		}

	}


	/**
	 * One trigger: optional signal, region, time-of-day and date-time filters plus a list of
	 * beacons, one of which must match the sighting.
	 */
	public class Trigger {

		public int cTrigger_id;
		public TriggerType cTriggerType;
		public Beacon [] cBeacon;
		public int cSignalCondition;
		public int cRegionCondition;
		public TimeRange cTimeRange;
		public DateTimeRange cDatetimeRange;


		public boolean isEventHit;
		public Beacon hitBeacon;

		public Trigger(JSONObject jsonTrigger){

			if(jsonTrigger == null) return;

			this.cTrigger_id = jsonTrigger.optInt("trigger_id");

			JSONObject type = jsonTrigger.optJSONObject("type");
			cTriggerType = new TriggerType(type);

			JSONArray beaconsJson = jsonTrigger.optJSONArray("beacons");
			ArrayList<Beacon> tempBeaconList = new ArrayList<Beacon>();
			// Counts the entries that are JSON objects; cBeacon is sized from this count.
			for (int i = 0; i < beaconsJson.length(); i++)
			{
				JSONObject obj = beaconsJson.optJSONObject(i);
				if(obj!=null) tempBeaconList.add(new Beacon(obj));
			}

			cBeacon = new Beacon[tempBeaconList.size()];
			for (int i = 0; i < tempBeaconList.size(); i++)
			{
				JSONObject beaconData = beaconsJson.optJSONObject(i);
				cBeacon[i] = new Beacon(beaconData);
			}

			// signal condition: 3 = immediate, 2 = near, 1 = far, 0 = area / unknown
			if(cTriggerType.cSignal){
				String ss = jsonTrigger.optString("signal_condition");
				cSignalCondition = 0;
				if (ss.equalsIgnoreCase("immediate")) cSignalCondition = 3;
				else if (ss.equalsIgnoreCase("near")) cSignalCondition = 2;
				else if (ss.equalsIgnoreCase("far")) cSignalCondition = 1;
				else if (ss.equalsIgnoreCase("area")) cSignalCondition = 0;
			}

			// region condition: 1 = in, 2 = out, -1 = unknown
			if(cTriggerType.cRegion){
				String rs = jsonTrigger.optString("region_condition");
				cRegionCondition = -1;
				if (rs.equalsIgnoreCase("in")) cRegionCondition = 1;
				else if (rs.equalsIgnoreCase("out")) cRegionCondition = 2;
			}

			if(cTriggerType.cTime){
				JSONObject time = jsonTrigger.optJSONObject("time");
				cTimeRange = new TimeRange(time);
			}

			if(cTriggerType.cDatetime){
				JSONObject datetime = jsonTrigger.optJSONObject("datetime");
				cDatetimeRange = new DateTimeRange(datetime);
			}
		}

		/**
		 * Clears its own and every beacon's hit flags first so no earlier result carries over.
		 * Each enabled filter must pass against the sighting and the time fields set by
		 * Event.evaluate.
		 */
		public boolean evaluate(){


			isEventHit = false;
			hitBeacon = null;

			for(Beacon b : cBeacon)
			{
				b.isEventHit = false;
			}

			if(cTriggerType.cSignal && cSignalCondition != currentBeaconEvent.signal) return false;
			if(cTriggerType.cRegion && cRegionCondition != currentBeaconEvent.region) return false;
			if(cTriggerType.cTime && !cTimeRange.isInRange(currentDate)) return false;
			if(cTriggerType.cDatetime && !cDatetimeRange.isInRange(currentTime)) return false;

			// With no beacons listed, passing the filters is enough and hitBeacon stays null.
			if (cBeacon.length == 0) {
				isEventHit = true;
				if(firstHitTrigger == null) firstHitTrigger = this;
				return true;
			}

			// Stored UUIDs are upper-cased and equals is case-sensitive, so the sighting's uuid
			// must be upper-case to match. Only the first beacon with matching uuid, major and
			// minor is tried; if its location check fails, the trigger fails without trying later
			// entries.
			for (Beacon oneBeacon :  cBeacon){
				if( currentBeaconEvent.uuid.equals(oneBeacon.cUuid)
						&& currentBeaconEvent.major == oneBeacon.cMajor
						&& currentBeaconEvent.minor == oneBeacon.cMinor){

					if(!checkLocation(oneBeacon)) return false;

					isEventHit = true;
					oneBeacon.isEventHit = true;
					if(hitBeacon == null) hitBeacon = oneBeacon;
					if(firstHitTrigger == null) firstHitTrigger = this;
					return true;
				}
			}

			return false;
		}

		/**
		 * Type 0 skips the check; type 1 needs the last GPS fix within the beacon's distance; type
		 * 2 also needs the fix to be no older than cTermOfValidity seconds. Example: currentTime
		 * 1000, a fix at 940 and a term of 30 give an age of 60, so it fails. No fix, or any other
		 * type, fails.
		 */
		private boolean checkLocation(Beacon beacon){

			if(beacon.cLocationCheckType == 0) return true;

			Location lastLoc = GpsManager.getlastGpsLocation();
			if(lastLoc == null) return false;

			long locTime = lastLoc.getTime()/1000;
			switch(beacon.cLocationCheckType){
			case 1:
				return beacon.isInRange(lastLoc);

			case 2:
				if(currentTime - locTime > beacon.cTermOfValidity) return false;
				if(!beacon.isInRange(lastLoc)) return false;
				return true;
			}

			return false;
		}



		/**
		 * Returns null for triggers that did not hit, which callers use to leave them out. Only
		 * the first hit beacon is written. Passing null to put drops the key, so beacons and
		 * signal_condition vanish when empty or unused.
		 */
		public JSONObject makeHitJson()
		{
			if(!isEventHit) return null;

			JSONObject ret = new JSONObject();
			try {
				ret.put("trigger_id", cTrigger_id);
				ret.put("type", cTriggerType.makeJson());

				JSONArray beacons= new JSONArray();
				for (Beacon b : cBeacon)
				{
					if(b.isEventHit){
						beacons.put(b.makeJson());
						break;
					}
				}
				ret.put("beacons", (beacons.length()>0 ? beacons : null));

				String signal_condition = null;
				if(cTriggerType.cSignal){
					switch (cSignalCondition) {
					case 3:
						signal_condition = "immediate";
						break;
					case 2:
						signal_condition = "near";
						break;
					case 1:
						signal_condition = "far";
						break;
					default:
						signal_condition = "area";
						break;
					}
				}
				ret.put("signal_condition", signal_condition);

				// Every value other than 1, including -1 and the unset 0, is written as "out".
				String region_condition = (cRegionCondition == 1) ? "in" : "out";
				ret.put("region_condition", region_condition);
				ret.put("time", cTimeRange !=null ? cTimeRange.makeJson() : null);
				ret.put("datetime", cDatetimeRange !=null ? cDatetimeRange.makeJson() : null);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return ret;
		}



	}

	/**
	 * Which filters a trigger applies; a missing type object, or missing keys read by optBoolean,
	 * leave the filters off.
	 */
	public class TriggerType{

		public Boolean cSignal = false;
		public boolean cRegion = false;
		public boolean cTime = false;
		public boolean cDatetime = false;

		public TriggerType(JSONObject jsonTriggerType){

			if(jsonTriggerType == null) return;

			cSignal		= jsonTriggerType.optBoolean("signal");
			cRegion		= jsonTriggerType.optBoolean("region");
			cTime		= jsonTriggerType.optBoolean("time");
			cDatetime	= jsonTriggerType.optBoolean("datetime");

		}

		public JSONObject makeJson()
		{
			JSONObject ret = new JSONObject();
			try {
				ret.put("signal", cSignal);
				ret.put("region", cRegion);
				ret.put("time", cTime);
				ret.put("datetime", cDatetime);
			} catch (JSONException e) {
				return null;
			}
			return ret;
		}

	}


	/**
	 * A beacon matched by uuid, major and minor, with an optional GPS check.
	 */
	public class Beacon{
		public String cUuid = null;
		public int cMajor = 0;
		public int cMinor = 0;

		public int cLocationCheckType = 0;
		public int cDistance = 0;
		public int cTermOfValidity = 0;
		public LocationRange cLocation = null;
		public boolean isEventHit;
		public int cBeaconId;

		public Beacon(JSONObject jsonBeacon){

			if(jsonBeacon == null) return;

			this.cBeaconId		= jsonBeacon.optInt("beacon_id");
			this.cMajor			= jsonBeacon.optInt("major");
			this.cMinor			= jsonBeacon.optInt("minor");
			this.cUuid			= jsonBeacon.optString("uuid").toUpperCase();

			JSONObject location_check = jsonBeacon.optJSONObject("location_check");
			// The coordinates come from the beacon's own location key, beside location_check; if
			// either is missing or null, the check is turned off by setting type 0.
			if(location_check != null){
				cLocationCheckType = location_check.optInt("type");
				cDistance = location_check.optInt("distance");
				cTermOfValidity = location_check.optInt("term_of_validity");
				JSONObject location = jsonBeacon.optJSONObject("location");
				cLocation = new LocationRange(location);
				if(cLocation.cStrLatitude == null || cLocation.cStrLongitude == null){
					cLocationCheckType = 0;
				}
			}

		}

		/**
		 * cLocation is set only when location_check is present; with type 0, checkLocation never
		 * calls this.
		 */
		public boolean isInRange(Location loc){
			return cLocation.isInRange(loc,cDistance);
		}

		public JSONObject makeJson(){

			try {
				JSONObject ret = new JSONObject();
				ret.put("beacon_id",	cBeaconId);
				ret.put("major",	cMajor);
				ret.put("minor",	cMinor);
				ret.put("uuid",		cUuid);

				JSONObject locCheck = new JSONObject();
				locCheck.put("type",			cLocationCheckType);
				locCheck.put("distance",		cDistance);
				locCheck.put("term_of_validity",cTermOfValidity);
				ret.put("location_check", locCheck);
				ret.put("location",		cLocation.makeJson());
				return ret;

			} catch (JSONException e) {
				return null;
			}
		}


	}



	/**
	 * Time-of-day window held as zero-padded "HH:MM" strings; the defaults cover the whole day.
	 */
	class TimeRange{

		public String cStartHHMM = "00:00";

		public String cEndHHMM = "24:00";

		public TimeRange (JSONObject jsonTimeRange){

			if(jsonTimeRange == null) return;

			// Spaces are stripped and hour and minute are zero-padded, e.g. " 9:5" becomes
			// "09:05", so the later string comparison orders times correctly.
			String startStr = jsonTimeRange.optString("start");
			String endStr = jsonTimeRange.optString("end");

			if(startStr!=null){
				String[] start = startStr.replaceAll(" ", "").split(":");
				int sh = start.length>0? Integer.parseInt(start[0]):0;
				int sm = start.length>1? Integer.parseInt(start[1]):0;
				cStartHHMM = String.format("%1$02d:%2$02d",sh,sm);
			}
			if(endStr!=null){
				String[] end = endStr.replaceAll(" ", "").split(":");
				int eh = end.length>0? Integer.parseInt(end[0]):0;
				int em = end.length>1? Integer.parseInt(end[1]):0;
				cEndHHMM = String.format("%1$02d:%2$02d",eh,em);
			}
		}

		/**
		 * Compares zero-padded strings, which sort like the times they show; both ends are
		 * inclusive. A window whose start is after its end, such as 22:00 to 02:00, matches no
		 * time.
		 */
		public boolean isInRange(Date cd){

			String HHMM = DateFormat.format("kk:mm", cd).toString();
			return HHMM.compareTo(cStartHHMM)>=0 && HHMM.compareTo(cEndHHMM)<=0;

		};

		public JSONObject makeJson(){

			try {
				JSONObject ret = new JSONObject();
				ret.put("start", cStartHHMM);
				ret.put("end", cEndHHMM);
				return ret;
			} catch (JSONException e) {
				return null;
			}

		}

	}


	/**
	 * Absolute window compared with Event.currentTime, so start and end are read as epoch seconds,
	 * both ends inclusive. The values arrive as strings and are parsed to long.
	 */
	class DateTimeRange{

		public long cStartDateTime = 0;
		public long cEndDateTime = 0;

		public DateTimeRange (JSONObject datetimeRange){

			if(datetimeRange == null) return;

			cStartDateTime	= Long.valueOf(datetimeRange.optString("start"));
			cEndDateTime	= Long.valueOf(datetimeRange.optString("end"));

		}

		public boolean isInRange(long now){
			return cStartDateTime <= now && now <= cEndDateTime;
		};

		public JSONObject makeJson(){

			try {
				JSONObject ret = new JSONObject();
				ret.put("start", cStartDateTime);
				ret.put("end", cEndDateTime);
				return ret;
			} catch (JSONException e) {
				return null;
			}

		}

	}

	/**
	 * Keeps the text of the coordinates for output and the parsed doubles for distance checks;
	 * -99999 marks an unset coordinate.
	 */
	public class LocationRange{
		public String cStrLatitude = null;
		public String cStrLongitude = null;
		public Double cLatitude = -99999d;
		public Double cLongitude = -99999d;

		public LocationRange (JSONObject location){

			if(location == null) return;

			cStrLatitude = location.isNull("latitude")? null:location.optString("latitude");
			cStrLongitude = location.isNull("longitude")? null:location.optString("longitude");
			if(cStrLatitude != null) cLatitude = Double.valueOf(cStrLatitude);
			if(cStrLongitude != null) cLongitude = Double.valueOf(cStrLongitude);
		}

		/**
		 * Converts degree differences to metres at 40,000 km per 360 degrees, about 111,111 m per
		 * degree, with the same scale for longitude and latitude. A square test rejects first,
		 * then the circle test decides. Example: a latitude difference of 0.001 gives about 111 m,
		 * outside a distance of 100.
		 */
		public boolean isInRange(Location loc,double cDistance){
			double lat = loc.getLatitude()-cLatitude;
			double lng = loc.getLongitude()-cLongitude;

			double mLng = lng*(40000d)*1000/360;
			double mLat = lat*(40000d)*1000/360;

			if(Math.abs(mLng)>cDistance || Math.abs(mLat)>cDistance){
				return false;
			}else{
				return mLng*mLng+mLat*mLat <= cDistance*cDistance;
			}

		};

		/**
		 * Writes the original text, not the parsed numbers.
		 */
		public JSONObject makeJson(){

			try {
				JSONObject ret = new JSONObject();
				ret.put("latitude",	cStrLatitude);
				ret.put("longitude",cStrLongitude);
				return ret;
			} catch (JSONException e) {
				return null;
			}

		}


	}

}
