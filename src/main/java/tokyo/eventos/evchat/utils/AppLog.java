/*
 * Static, synchronized logging entry points that take a tag, file name, URL or JSON text; every
 * body is empty, so each call returns at once and produces no output.
 */
package tokyo.eventos.evchat.utils;

public class AppLog {
	private static final String TAG = "EVCHAT";
	private static final String TAG_ERROR = "EVCHATErrorLog";

	public static synchronized void log(String fileName) {
	}

	public static synchronized void log(String tag, String msg) {
	}

	public static synchronized void log_error(String fileName) {
	}

	public static synchronized void log_url(String fileName) {
	}

	public static synchronized void logJson(String tag, String url, String j) {
	}
}
