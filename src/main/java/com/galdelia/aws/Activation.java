/*
 * Obtains and caches service credentials for the app. execute builds a shared instance and loads
 * the encrypted copy of the last server response from a private file. It calls activate when there
 * is no stored copy, when a refresh is forced, or when the access token expires within twelve
 * hours. activate runs activateSub on a worker thread, retrying while the server answers 409, and
 * maps its integer results to JBCPActivateException codes. activateSub signs the request with
 * HMAC-SHA1, posts a JSON body, and on HTTP 200 validates the reply with parseJsonObject before
 * encrypting and storing it, leaving the parsed values in the public fields.
 */
package com.galdelia.aws;

import android.content.Context;
import android.util.Base64;

import com.amazonaws.util.DateUtils;
import com.galdelia.JBCPActivateException;
import com.galdelia.JBCPException;
import com.galdelia.JBCPManager;
import com.galdelia.util.Util;
import com.galdelia.util.UtilMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class Activation {
	
	/**
	 * Single shared instance, replaced by initialize and by every execute call; it is null until
	 * one of them runs, so getInstance can return null.
	 */
	private static Activation activation = null;
	private Context context = null;
	private String packageName = null;
	
	// parameters -> Request Json to server
	public String requestToken = null;
	public String secretToken = null;
	public String version = null;

	// values -> Response Json from server
	public String access_token_value = null;
	public long  access_token_created_at = 0;
	/**
	 * Seconds since the epoch. It is filled from the aws expired_at field, not from the
	 * access_token object, and isExpired compares against it.
	 */
	public long  access_token_expired_at = 0;

	public String user_id = null;
	
	// AWS Credential
	public String aws_access_key_id = null;
	public String aws_secret_access_key = null;
	public String aws_session_token = null;
	public long aws_expired_at = 0L;
	
	public String dynamo_table_name = null;
	public String dynamo_hashkey_col = null;
	public String dynamo_hashkey_val = null;
	public String dynamo_secondarykey_col = null;
	public String dynamo_secondarykey_val = null;
	public String kinesis_stream = null;
	public String kinesis_hash = null;
	
	/**
	 * Name of the private file holding the encrypted JSON of the last accepted server response.
	 */
	private static final String ACTIVATION_DATA_FILE = "jbcp_activation_data";
	/**
	 * Result codes returned by activateSub; activate turns every negative one into an exception,
	 * while SUCCESS returns normally.
	 */
	private static final int SUCCESS = 0;
	private static final int PARAMETER_ERROR = -1;
	private static final int ILLEGAL_URL = -2;
	private static final int AUTH_ERROR = -3;
	private static final int ILLEGAL_ACTIVATION_DATA = -4;
	private static final int TIMEOUT_ERROR = -5;
	private static final int IO_ERROR = -6;

	private static final int UNKNOWN_ERROR = -901;
	private static final int SYSTEM_ERROR = -999;
	
	private static String hostUrl = null;
	private static final String AUTH_PATH = "authenticate";
	private static final String JBCP_CMS_VERSION = "3.0";
	/**
	 * Positive code that activateSub returns on HTTP 409. activate also seeds activationResult
	 * with it, so the retry loop runs at least once and repeats while 409 recurs.
	 */
	private static final int UUID_CREATION_FAILED = 1;
	
	/**
	 * Written by the worker thread or its uncaught-exception handler, and read by activate only
	 * after join returns.
	 */
	private Throwable activateException;
	private int activationResult;
	
	public static String getHostUrl() {
		// An explicit setHostUrl value wins, then the system property, then the built-in default.
		// AUTH_PATH is appended directly, so the value must end with a slash.
		return hostUrl != null ? hostUrl : System.getProperty("galdelia.api.url", "https://api.galdelia.com/api/");
	}

	public static void setHostUrl(String url) {
		hostUrl = url;
	}

	private Activation(Context context) {
		this.context = context;
		// An empty string from JBCPManager means no override, so the application's own package
		// name is used; it is sent as application_identifier.
		this.packageName = JBCPManager.getPackageName().equals("") ? this.context.getPackageName() : JBCPManager.getPackageName();
		
		requestToken = null;
		secretToken = null;
		version = null;
		access_token_value = null;
		access_token_created_at = 0;
		access_token_expired_at = 0;
		user_id = null;
		aws_access_key_id = null;
		aws_secret_access_key = null;
		aws_session_token = null;
		aws_expired_at = 0L;
		dynamo_table_name = null;
		dynamo_hashkey_col = null;
		dynamo_hashkey_val = null;
		dynamo_secondarykey_col = null;
		dynamo_secondarykey_val = null;
		
	}
	
	public static Activation initialize(Context context) {
		Activation.activation = new Activation(context);
		return Activation.activation;
	}
	
	public static Activation getInstance() {
		Activation obj = Activation.activation;
		return obj;
	}
	
	public static void execute(Context context, String requestToken, String secretToken) throws JBCPException {
		Activation.execute(context, requestToken, secretToken, false);
	}
	
	// Get last result
	public static String getActivationInfo() {
		String jbcp_activation = null;
		if(Activation.activation != null) {
			jbcp_activation = Activation.activation.getActivationString();
		}
		return jbcp_activation;
	}
	private String getActivationString() {
		// execute treats a null result as no stored activation and goes straight to the server.
		String encrypted = Util.readFile(this.context, ACTIVATION_DATA_FILE);
		return Util.decrypt(encrypted);
	}

	public static void execute(Context context, String requestToken, String secretToken, boolean forceRefresh) throws JBCPException {
		// Each call starts from a fresh instance, so the stored file is the only state carried
		// over from earlier activations.
		Activation.activation = new Activation(context);
		Activation.activation.requestToken = requestToken;
		Activation.activation.secretToken = secretToken;
		String activationString = Activation.activation.getActivationString();
		if(activationString == null) {
			Activation.activation.activate();
		} else {
			// Parsing stored data also restores user_id, which the next activateSub sends as uuid,
			// so a refresh identifies the same user as before.
			if(Activation.activation.parseJsonObject(activationString) == false) {
				throw new JBCPActivateException(1000, UtilMessage.ILLEGAL_ACTIVATION_DATA.getString());
			}
			if(forceRefresh == true || Activation.activation.isExpired() == true) {
				Activation.activation.activate();
			}
		}
	}
	
	// Acts on the shared instance
	@Deprecated
	public void refresh(boolean forceRefresh) throws JBCPException {
		if(forceRefresh == true || Activation.activation.isExpired() == true) {
			Activation.activation.activate();
		}
	}
	
	protected boolean isExpired() {
		// True once less than twelve hours (43200 s) remain. Example: now 1,000,000 s and expiry
		// 1,040,000 s gives 1,040,000 < 1,043,200, so true; an expiry of 0 always counts as
		// expired.
		return this.access_token_expired_at < ((System.currentTimeMillis() / 1000L) + (12 * 60 * 60)) ? true : false;
	}

	protected void activate() throws JBCPException {
		this.activateException = null;
		this.activationResult = UUID_CREATION_FAILED;
		int retryLimit = 5;
		int retryInterval = 2000;
		
		// Retries only while the result is UUID_CREATION_FAILED: at most five attempts with 2000
		// ms sleeps between them, so at most four sleeps (8 s) before failing with code 9999. Any
		// other result, including SUCCESS, ends the loop after that attempt.
		for (int i = 0; this.activationResult == UUID_CREATION_FAILED && i < retryLimit; i++) {
			if (i != 0) {
				try {
					Thread.sleep(retryInterval);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			// Network I/O runs on a new thread while join keeps this call blocking. An exception
			// inside activateSub, such as a NullPointerException when secretToken is null, reaches
			// the handler below and becomes UNKNOWN_ERROR.
			Thread thread = new Thread() {
				@Override
				public void run() {
					activationResult = activateSub();
				}
			};
			thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					ex.printStackTrace();
					activateException = ex;
					activationResult = UNKNOWN_ERROR;
				}
			});
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if (this.activationResult == SYSTEM_ERROR) {
			throw new JBCPActivateException(9999, UtilMessage.SYSTEM_ERR_IN_ACTIVATION.getString());
		} else if (this.activationResult == UNKNOWN_ERROR) {
			throw new JBCPActivateException(9999, this.activateException != null ? this.activateException.getMessage() : UtilMessage.SYSTEM_ERR_IN_ACTIVATION.getString());
		} else {
			// SUCCESS matches no case, so a successful activation returns without throwing.
			switch(this.activationResult) {
				case PARAMETER_ERROR:
					throw new JBCPActivateException(1000, UtilMessage.PARAMETER_ERROR.getString());
				case ILLEGAL_URL:
					throw new JBCPActivateException(1003, UtilMessage.ILLEGAL_URL.getString());
				case AUTH_ERROR:
					throw new JBCPActivateException(1000, UtilMessage.AUTHENTICATION_ERROR.getString());
				case ILLEGAL_ACTIVATION_DATA:
					throw new JBCPActivateException(1000, UtilMessage.ILLEGAL_ACTIVATION_DATA.getString());
				case TIMEOUT_ERROR:
					throw new JBCPActivateException(1003, UtilMessage.TIMEOUT_ERROR.getString());
				case IO_ERROR:
					throw new JBCPActivateException(1003, UtilMessage.IO_ERROR.getString());
				case UUID_CREATION_FAILED:
					throw new JBCPActivateException(9999, UtilMessage.SYSTEM_ERR_IN_ACTIVATION.getString());
			}
			
		}
	}
	
	private int activateSub() {
		// STEP 1: Create signature
		String timestamp = Long.toString(new Date().getTime() / 1000L);
		String signature;
		StringBuilder sb = new StringBuilder();
		// The signed text is the full request URL with query parameters, using the same timestamp
		// and version that go into the JSON body. uuid is empty on a first activation because
		// user_id is only set by parsing a response.
		sb.append(getHostUrl()).append(Activation.AUTH_PATH).append("?");
		sb.append("request_token=").append(this.requestToken);
		sb.append("&uuid=").append(this.user_id != null ? this.user_id : "");
		sb.append("&timestamp=").append(timestamp);
		sb.append("&version=").append(JBCP_CMS_VERSION);
		String auth_path = sb.toString();
		try {
			// The key is the secret token's bytes in the platform default charset, and the
			// signature is Base64 without line breaks.
			SecretKeySpec signingKey = new SecretKeySpec(this.secretToken.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(auth_path.getBytes());
			signature = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
		} catch(NoSuchAlgorithmException e) {
			// System Error
			e.printStackTrace();
			return SYSTEM_ERROR;
		} catch(InvalidKeyException e) {
			// -1 equals PARAMETER_ERROR; the literal -2 below equals ILLEGAL_URL and -4 equals
			// ILLEGAL_ACTIVATION_DATA.
			return -1; // parameter error
		}
	    
		// STEP 2: Create Json
		JSONObject json_object = new JSONObject();
		try {
			// A missing user identifier is sent as JSON null
			JSONObject user = new JSONObject();
			user.put("identifier", this.user_id != null ? this.user_id : JSONObject.NULL);
			json_object.put("request_token", this.requestToken);
			json_object.put("signature", signature);
			json_object.put("user", user);
			json_object.put("timestamp", timestamp);
			json_object.put("version", JBCP_CMS_VERSION);
			json_object.put("application_identifier", this.packageName);
			json_object.put("os", "android");
		} catch(JSONException e) {
			return -1; // parameter error
		}
		
		// STEP 3: Accessing url
		String json_string = json_object.toString();
		URL url;
		try {
			url = new URL(getHostUrl() + Activation.AUTH_PATH);
		} catch(MalformedURLException e) {
			// illegal url
			return -2;
		}
		HttpURLConnection urlConnection = null;
		try {
			// A proxy is used only when a non-empty proxy host is configured; a port of zero or
			// less falls back to 80.
			if(JBCPManager.getProxyUrl() != null && JBCPManager.getProxyUrl().equals("") == false) {
				int proxyPort = JBCPManager.getProxyPort();
				int port = proxyPort > 0 ? proxyPort : 80;
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(JBCPManager.getProxyUrl(), port));
				urlConnection = (HttpURLConnection)url.openConnection(proxy);
			} else {
				urlConnection = (HttpURLConnection)url.openConnection();
			}
			// The connect timeout is 20 s and the read timeout is 120 s. Either one raises
			// SocketTimeoutException, which is caught before the general IOException because it is
			// a subclass of it.
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(120000);
			urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			urlConnection.setRequestProperty("Content-Length", String.valueOf(json_string.length()));
			urlConnection.setRequestProperty("Accept", "application/json");
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			
			// STEP 4: post json string
			OutputStream os = urlConnection.getOutputStream();
			os.write(json_string.getBytes());
			os.flush();
			os.close();
			// STEP 5: return http-result e.g. 200, 409, 500...
			int http_status = urlConnection.getResponseCode();
			
			// Only 200 and other success statuses go on to read the body. For error statuses not
			// listed here, getInputStream throws an IOException, so they end as IO_ERROR.
			if(http_status == HttpURLConnection.HTTP_OK) {
				// do nothing
			} else if(http_status == HttpURLConnection.HTTP_CONFLICT) {
				// 409 duplicated access
				return 1;
			} else if(http_status == HttpURLConnection.HTTP_BAD_REQUEST) {
				// 400 bad request
				return -1;
			} else if(http_status == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// 401 unauthorized
				return AUTH_ERROR;
			}
			
			// READ Response
			InputStream is = urlConnection.getInputStream();
			StringBuilder strbuf = new StringBuilder();
			while(true) {
				byte tmp[] = new byte[1024];
				// read returns -1 at end of stream; the loop stops on that and on 0.
				int size = is.read(tmp);
				if(size <= 0)
					break;
				strbuf.append(new String(tmp, 0, size));
			}
			String response_string = strbuf.toString();
			// verify response json
			if(this.parseJsonObject(response_string) == false) {
				return -4;
			}
			String encrypted = Util.encrypt(response_string);
			Util.writeFile(this.context, encrypted, ACTIVATION_DATA_FILE);
			return 0;
		} catch(SocketTimeoutException e) {
			// TIMEOUT
			return TIMEOUT_ERROR;
		} catch(IOException e) {
			return IO_ERROR;
		} finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
	
	/**
	 * Returns false on invalid JSON or on any missing required section, and version must be
	 * exactly "1.0". Fields are reset only after the syntax check, so on a false return they hold
	 * just the values read before the failing check.
	 */
	private boolean parseJsonObject(String s) {
		JSONObject obj = null;
		try {
			obj = new JSONObject(s);
		} catch(JSONException e) {
			return false;
		}
		
		// Clear all activation values before setting new ones
		this.version = null;
		this.access_token_value = null;
		this.access_token_created_at = 0;
		this.access_token_expired_at = 0;
		this.user_id = null;
		this.aws_access_key_id = null;
		this.aws_secret_access_key = null;
		this.aws_session_token = null;
		this.aws_expired_at = 0L;
		this.dynamo_table_name = null;
		this.dynamo_hashkey_col = null;
		this.dynamo_hashkey_val = null;
		this.dynamo_secondarykey_col = null;
		this.dynamo_secondarykey_val = null;
		this.kinesis_stream = null;
		this.kinesis_hash = null;
		
		// バージョン
		this.version = obj.optString("version");
		if(this.version == null || this.version.equals("1.0") == false)
			return false;
		
		// アクセストークン
		JSONObject access_token = obj.optJSONObject("access_token");
		if(access_token == null)
			return false;
		this.access_token_value = access_token.optString("value");
		this.access_token_created_at = access_token.optLong("created_at");
		
		// beacappユーザID
		JSONObject user = obj.optJSONObject("user");
		if(user == null)
			return false;
		this.user_id = user.optString("identifier");
		
		// AWS Credential
		JSONObject aws = obj.optJSONObject("aws");
		if(aws == null)
			return false;
		this.aws_access_key_id = aws.optString("access_key_id");
		this.aws_secret_access_key = aws.optString("secret_access_key");
		this.aws_session_token = aws.optString("session_token");
		// expired_at is ISO 8601 text, converted to epoch seconds and stored as the access token's
		// expiry that isExpired checks.
		this.access_token_expired_at = (long)(DateUtils.parseISO8601Date(aws.optString("expired_at")).getTime() / 1000L);
		
		// DynamoDB Info
		JSONObject dynamo = aws.optJSONObject("dynamo");
		if(dynamo == null) 
			return false;
		JSONObject control = dynamo.optJSONObject("control");
		if(control == null)
			return false;
		this.dynamo_table_name = control.optString("table_name");
		// DynamoDB Key
		JSONObject hash_key = control.optJSONObject("hash_key");
		JSONObject secondary_key = control.optJSONObject("secondary_key");
		// Both keys are required; either one missing rejects the whole response.
		if(hash_key == null || secondary_key == null)
			return false;
		this.dynamo_hashkey_col = hash_key.optString("column_name");
		this.dynamo_hashkey_val = hash_key.optString("value");
		this.dynamo_secondarykey_col = secondary_key.optString("column_name");
		this.dynamo_secondarykey_val = secondary_key.optString("value");
		// Kinesis Stream
		JSONObject kinesis = aws.optJSONObject("kinesis");
		if(kinesis == null)
			return false;
		this.kinesis_stream = kinesis.optString("stream");
		this.kinesis_hash = kinesis.optString("hash");
		// Reached only when every section from version through kinesis was present.
		return true;
	}

}
