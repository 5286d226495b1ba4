/*
 * Integer codes for MessageEntity.systemType. 0 marks an ordinary message, and 1 to 4 mark leave,
 * invite and group-edit notices.
 */
package tokyo.eventos.evchat.models;

public class SystemType {
    public static final int NORMAL = 0;
    public static final int SYSTEM_USER_LEAVE = 1;
    public static final int SYSTEM_USER_INVITE = 2;
    public static final int SYSTEM_GROUP_NAME_EDIT = 3;
    public static final int SYSTEM_GROUP_ICON_EDIT = 4;
}
