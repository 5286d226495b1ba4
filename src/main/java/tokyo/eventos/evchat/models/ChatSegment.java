/*
 * Process-wide static strings for chat segments and identity codes that any code can read or
 * write, with no synchronisation.
 */
package tokyo.eventos.evchat.models;

public class ChatSegment {
    public static String CHAT_SEGMENT_1;
    public static String CHAT_SEGMENT_2;
    public static String CHAT_SEGMENT_3;
    public static String USER_IDENTIFY_CODE;
    public static String APPLICATION_ID;
    public static String DEVICE_CODE;

    /**
     * The fields start as null. This sets each of them to the empty string.
     */
    public static void refresh() {
        CHAT_SEGMENT_1 = "";
        CHAT_SEGMENT_2 = "";
        CHAT_SEGMENT_3 = "";
        USER_IDENTIFY_CODE = "";
        APPLICATION_ID = "";
        DEVICE_CODE = "";
    }
}
