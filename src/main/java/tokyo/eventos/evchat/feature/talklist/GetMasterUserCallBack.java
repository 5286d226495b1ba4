/*
 * Single callback through which a MasterUser result is handed back.
 */
package tokyo.eventos.evchat.feature.talklist;

import tokyo.eventos.evchat.models.MasterUser;

public interface GetMasterUserCallBack {
    void returnMasterUser(MasterUser masterUser);
}
