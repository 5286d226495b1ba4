/*
 * Two process-wide RxJava PublishSubjects carry ThreadEntity values from publishers to
 * subscribers. A PublishSubject replays nothing, so a subscriber sees only the threads emitted
 * after it subscribes.
 */
package tokyo.eventos.evchat.feature.talklist;

import io.reactivex.subjects.PublishSubject;

import tokyo.eventos.evchat.models.ThreadEntity;

public class ThreadPublishSubject {

    private static PublishSubject<ThreadEntity> threadSocket = PublishSubject.create();
    private static PublishSubject<ThreadEntity> threadUpdate = PublishSubject.create();

    public static PublishSubject<ThreadEntity> getThreadSocket() {
        return threadSocket;
    }

    public static PublishSubject<ThreadEntity> getThreadUpdate() {
        return threadUpdate;
    }
}
