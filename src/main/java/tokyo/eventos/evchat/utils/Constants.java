/*
 * Gathers app-wide values in static fields: the server base address, notification channel
 * identity, paging sizes, validation regexes, HTTP status codes, permission request codes and chat
 * type flags. Several fields are not final, so any class can overwrite them at runtime, and every
 * reader sees the shared latest value.
 */
package tokyo.eventos.evchat.utils;

public class Constants {

	/**
	 * Read once when the class initializes, from the system property evchat.server.url, or the
	 * built-in default when the property is unset; URL_CHAT copies that same value.
	 */
	public static final String HOST_API = System.getProperty("evchat.server.url", "https://chat-server.example:3001/");
	public static final String URL_CHAT = HOST_API;
	public static final String ANDROID_CHANNEL_ID = "tokyo.eventos.evchat";
	public static final String ANDROID_CHANNEL_NAME = "AppName";
	public static  final int NUMBER_LOAD_MORE_TOP = 15;
	public static  final int NUMBER_LOAD_MORE = 30;
	public static final String REGEX_ALPHA_NUMBER_PLUS = "^[a-zA-Z0-9 \\r\\n,.]*$";
	public static final String REGEX_ALPHA_NUMBER = "^[a-zA-Z0-9_]*$";
	public static final String REGEX_NUMBER = "^[0-9]*$";
	public static final int HTTP_RESPONSE_200 = 200;
	public static final int HTTP_RESPONSE_202 = 202;
	public static final int HTTP_RESPONSE_400 = 400;
	public static final int Unauthorized = 401;
	public static final int HTTP_RESPONSE_402 = 402;

	public static String UUID = "";
	public static String ACCESS_TOKEN = "";
	public static String HASH_KEY = "YOUR_HASH_KEY";
	public static final String SERVER_MAINTENANCE = "Server Maintenance";
	public static final String Expire = "expire";
	public final static int PERMISSION_OPEN_CAMERA = 1;
	public final static int PERMISSION_READ_STORAGE = 2;
	public static final int CHAT_USER = 1;
	public static final int CHAT_GROUP = 0;
	public static boolean IS_STATE_FOREGROUND = false;
	public static String GROUP_TEMP_IMAGE = "";
	public static String GROUP_NAME_TEMP = "";
}
