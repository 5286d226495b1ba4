/*
 * Process-wide holder for the thread being edited and its member list. The create-group screen
 * checks it, and a non-null thread puts that screen in edit mode.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import java.util.List;

import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;

public class EditGroupManager {
    private static final EditGroupManager ourInstance = new EditGroupManager();

    public static EditGroupManager getInstance() {
        return ourInstance;
    }

    private ThreadEntity threadEntity = null;
    private List<UserEntity> arrNewMember = null;

    public List<UserEntity> getArrNewMember() {
        return arrNewMember;
    }

    public void setArrNewMember(List<UserEntity> arrNewMember) {
        this.arrNewMember = arrNewMember;
    }

    public ThreadEntity getThreadEntity() {
        return threadEntity;
    }

    public void setThreadEntity(ThreadEntity threadEntity) {
        this.threadEntity = threadEntity;
    }

    /**
     * Clears both values, so the next visit to the group screen runs in create mode.
     */
    public void destroy() {
        threadEntity = null;
        arrNewMember = null;
    }
}
