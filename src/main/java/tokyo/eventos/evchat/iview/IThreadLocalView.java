/*
 * Callback a view implements to be handed a list of thread entities.
 */
package tokyo.eventos.evchat.iview;

import java.util.List;

import tokyo.eventos.evchat.models.ThreadEntity;

public interface IThreadLocalView {
    void showListThread(List<ThreadEntity> listThread);
}
