/*
 * Carries the scan settings a client sends to the scan service across the binder as a Parcelable.
 * The full constructor fills the public fields, writeToParcel flattens them in a fixed order, and
 * the Parcel constructor used by CREATOR reads them back in that same order. The two sequences
 * must match field for field, or values land in the wrong fields.
 */
package com.galdelia.service;

import android.os.Parcel;
import android.os.Parcelable;

public class JBCPServiceParameter implements Parcelable {
	public int baseTxPower;
	public double distanceImmediate;
	public double distanceNear;
	public double distanceFar;
	public int scanMode;
	public int gpsInterval;
	public int gpsDistance;
	public int distanceCalculationType;
	public String packageName;
	public String proxyUrl;
	public int proxyPort;
	/**
	 * These two have defaults, but both constructors overwrite them.
	 */
	public long maxStorageSize = 0L;
	public String logStorageDirPath = null;

	public JBCPServiceParameter(int baseTxPower, double distanceImmediate,
	                            double distanceNear, double distanceFar, int scanMode,
	                            int gpsInterval, int gpsDistance, int distanceCalculationType,
	                            String packageName, String proxyUrl, int proxyPort,
	                            long maxStorageSize, String logStorageDirPath) {
		this.baseTxPower = baseTxPower;
		this.distanceImmediate = distanceImmediate;
		this.distanceImmediate = distanceImmediate;
		this.distanceNear = distanceNear;
		this.distanceFar = distanceFar;
		this.scanMode = scanMode;
		this.gpsInterval = gpsInterval;
		this.gpsDistance = gpsDistance;
		this.distanceCalculationType = distanceCalculationType;
		this.packageName = packageName;
		this.proxyUrl = proxyUrl;
		this.proxyPort = proxyPort;
		this.maxStorageSize = maxStorageSize;
		this.logStorageDirPath = logStorageDirPath;
	}

	/**
	 * The read order mirrors writeToParcel exactly: int, three doubles, four ints, two strings,
	 * int, long, string.
	 */
	protected JBCPServiceParameter(Parcel in) {
		baseTxPower = in.readInt();
		distanceImmediate = in.readDouble();
		distanceNear = in.readDouble();
		distanceFar = in.readDouble();
		scanMode = in.readInt();
		gpsInterval = in.readInt();
		gpsDistance = in.readInt();
		distanceCalculationType = in.readInt();
		packageName = in.readString();
		proxyUrl = in.readString();
		proxyPort = in.readInt();
		maxStorageSize = in.readLong();
		logStorageDirPath = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(baseTxPower);
		dest.writeDouble(distanceImmediate);
		dest.writeDouble(distanceNear);
		dest.writeDouble(distanceFar);
		dest.writeInt(scanMode);
		dest.writeInt(gpsInterval);
		dest.writeInt(gpsDistance);
		dest.writeInt(distanceCalculationType);
		dest.writeString(packageName);
		dest.writeString(proxyUrl);
		dest.writeInt(proxyPort);
		dest.writeLong(maxStorageSize);
		dest.writeString(logStorageDirPath);
	}

	/**
	 * Parcelable requires this so the receiving side of the binder can rebuild single instances
	 * and arrays.
	 */
	public static final Creator<JBCPServiceParameter> CREATOR = new Creator<JBCPServiceParameter>() {
		@Override
		public JBCPServiceParameter createFromParcel(Parcel in) {
			return new JBCPServiceParameter(in);
		}

		@Override
		public JBCPServiceParameter[] newArray(int size) {
			return new JBCPServiceParameter[size];
		}
	};
}
