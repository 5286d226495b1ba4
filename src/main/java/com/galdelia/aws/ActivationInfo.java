package com.galdelia.aws;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of the activation credentials and tokens:
 * <ul>
 * <li>AWS Access Key ID</li>
 * <li>AWS Secret Access Key</li>
 * <li>AWS Session Token</li>
 * <li>an user id that is identical with the identifier of the system user</li>
 * <li>Kinesis Stream Name and hash</li>
 * <li>Request Token and Secret Token</li>
 * <li>API host url</li>
 * </ul>
 */
public class ActivationInfo implements Parcelable {
	/**
	 *  AWS Access Key ID
	 */
	public String awsAccessKeyId;
	
	/**
	 *  AWS Secret Access Key
	 */
	public String awsSecretAccessKey;
	
	/**
	 *  AWS Session Token
	 */
	public String awsSessionToken;
	
	/**
	 *  The user id that is identical with the identifier of the system user
	 */
	public String userId;
	
	/**
	 *  Kinesis Stream Name
	 */
	public String kinesisStream;
	
	/**
	 *  Specified hash string
	 */
	public String kinesisHash;
	
	/**
	 *  Request Token obtained when JBCP activated
	 */
	public String requestToken;
	
	/**
	 *  Secret string that is used to make signature when the token is requested
	 */
	public String secretToken;
	
	/**
	 * API host url, written last to the parcel.
	 */
	public String apiHostUrl;
	
	/**
	 * Constructor
	 * 
	 * See each field of the instance for details
	 * 
	 * @param awsAccessKeyId AWS Access Key ID
	 * @param awsSecretAccessKey AWS Secret Access Key
	 * @param awsSessionToken AWS Session Token
	 * @param userId an user id that is identical with the identifier of the system user
	 * @param kinesisStream Kinesis Stream Name
	 * @param kinesisHash Specified hash string
	 * @param requestToken Request Token obtained when JBCP activated
	 * @param secretToken Secret string that is used to make signature when the token is requested
	 * @param apiHostUrl API host url
	 */
	public ActivationInfo(String awsAccessKeyId, String awsSecretAccessKey, String awsSessionToken,
			String userId, String kinesisStream, String kinesisHash, String requestToken, String secretToken, String apiHostUrl)
	{
		this.awsAccessKeyId = awsAccessKeyId;
		this.awsSecretAccessKey = awsSecretAccessKey;
		this.awsSessionToken = awsSessionToken;
		this.userId = userId;
		this.kinesisStream = kinesisStream;
		this.kinesisHash = kinesisHash;
		this.requestToken = requestToken;
		this.secretToken = secretToken;
		this.apiHostUrl = apiHostUrl;
	}
	
	/**
	 * Reads the nine strings in exactly the order writeToParcel writes them. A field added to one
	 * side must be added to the other at the same position, or every later value shifts.
	 */
	protected ActivationInfo(Parcel in) {
		awsAccessKeyId = in.readString();
		awsSecretAccessKey = in.readString();
		awsSessionToken = in.readString();
		userId = in.readString();
		kinesisStream = in.readString();
		kinesisHash = in.readString();
		requestToken = in.readString();
		secretToken = in.readString();
		apiHostUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(awsAccessKeyId);
		dest.writeString(awsSecretAccessKey);
		dest.writeString(awsSessionToken);
		dest.writeString(userId);
		dest.writeString(kinesisStream);
		dest.writeString(kinesisHash);
		dest.writeString(requestToken);
		dest.writeString(secretToken);
		dest.writeString(apiHostUrl);
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances from a parcel.
	 */
	public static final Creator<ActivationInfo> CREATOR = new Creator<ActivationInfo>() {
		@Override
		public ActivationInfo createFromParcel(Parcel in) {
			return new ActivationInfo(in);
		}

		@Override
		public ActivationInfo[] newArray(int size) {
			return new ActivationInfo[size];
		}
	};
}
