/*
 * Holds one beacon sighting: its uuid/major/minor identity, distance, signal and region codes,
 * power, RSSI and an optional GPS fix. It crosses Android component boundaries as a Parcelable.
 * Its key has the form "uuid:major:minor", with the numbers zero-padded to five digits by makeKey.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.galdelia.service;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BeaconEvent implements Parcelable {
    private static final String TAG = "BeaconEvent";

    public long eventTime;

    public String uuid;
    public int major;
    public int minor;

    public double distance;
    public int signal;
    public int region;
    public int power;
    public int rssi;

    public Double gpsLatitude = null;
    public Double gpsLongitude = null;

    /**
     * Must mirror writeToParcel field for field. A reordered or missing read shifts every later
     * value.
     */
    protected BeaconEvent(Parcel in) {
        key = in.readString();
        eventTime = in.readLong();
        uuid = in.readString();
        major = in.readInt();
        minor = in.readInt();
        distance = in.readDouble();
        signal = in.readInt();
        region = in.readInt();
        power = in.readInt();
        rssi = in.readInt();
        // readSerializable lets a null coordinate round-trip, so an event without a location stays
        // without one.
        gpsLatitude = (Double) in.readSerializable();
        gpsLongitude = (Double) in.readSerializable();
    }

    /**
     * Needs at least three colon-separated parts, the second and third being integers. Otherwise
     * this throws ArrayIndexOutOfBoundsException or NumberFormatException. The key is stored as
     * given, so "abc:7:9" stays "abc:7:9" rather than becoming makeKey's "abc:00007:00009".
     */
    public BeaconEvent(String key) {
        eventTime = new Date().getTime();
        this.key = key;

        String []id = this.key.split(":");
        uuid = id[0];
        major = Integer.parseInt(id[1]);
        minor = Integer.parseInt(id[2]);

        distance = 1000;
        signal = 0;
        region = 2;
    }

    public BeaconEvent(String uuid, int major, int minor) {
        this.eventTime = System.currentTimeMillis();
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.key = BeaconEvent.makeKey(this.uuid, this.major, this.minor);
        this.distance = -1;
        this.signal = 0;
        this.region = 2;
        this.power = 0;
        this.rssi = 0;
    }

    /**
     * A null location leaves any earlier coordinates in place.
     */
    public void setLocation(Location location) {
        if (location != null) {
            gpsLatitude = location.getLatitude();
            gpsLongitude = location.getLongitude();
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeLong(eventTime);
        dest.writeString(uuid);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeDouble(distance);
        dest.writeInt(signal);
        dest.writeInt(region);
        dest.writeInt(power);
        dest.writeInt(rssi);
        dest.writeSerializable(gpsLatitude);
        dest.writeSerializable(gpsLongitude);
    }

    public static final Creator<BeaconEvent> CREATOR = new Creator<BeaconEvent>() {
        @Override
        public BeaconEvent createFromParcel(Parcel in) {
            return new BeaconEvent(in);
        }

        @Override
        public BeaconEvent[] newArray(int size) {
            return new BeaconEvent[size];
        }
    };

    private String key;
    public String getKey() {
        // The key can be null after unparcelling a null string; the key is then rebuilt from the
        // identity fields.
        if (key == null) {
            return makeKey(uuid, major, minor);
        } else {
            return key;
        }
    }

    /**
     * The copy gets its key from makeKey, not from this event's stored key, so an unpadded key
     * comes back padded.
     */
    public BeaconEvent copy() {
        BeaconEvent copy = new BeaconEvent(this.uuid, this.major, this.minor);
        copy.eventTime = this.eventTime;
        copy.distance = this.distance;
        copy.signal = this.signal;
        copy.region = this.region;
        copy.power = this.power;
        copy.rssi = this.rssi;
        copy.gpsLatitude = this.gpsLatitude;
        copy.gpsLongitude = this.gpsLongitude;
        return copy;
    }

    public static String makeKey(String uuid, int major, int minor) {
        // For example, ("u", 42, 7) gives "u:00042:00007".
        return String.format("%1$s:%2$05d:%3$05d", uuid, major, minor);
    }

    public String strSignal() {
        // Any code other than 3, 2 or 1, including the constructors' default 0, reads as "area".
        switch (signal) {
            case 3:
                return "immediate";
            case 2:
                return "near";
            case 1:
                return "far";
            default:
                return "area";
        }
    }

    public String strRegion() {
        // Only 1 reads as "in", so the constructors' default of 2 reads as "out".
        switch (region) {
            case 1:
                return "in";
            default:
                return "out";
        }
    }
}
