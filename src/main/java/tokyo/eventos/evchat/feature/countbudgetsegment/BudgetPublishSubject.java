/*
 * One app-wide Rx subject carrying budget update strings; EVContainerFragment subscribes to it to
 * refresh the talks badge.
 */
package tokyo.eventos.evchat.feature.countbudgetsegment;

import io.reactivex.subjects.PublishSubject;

public class BudgetPublishSubject {

    private static PublishSubject<String> budgetUpdatePublish = PublishSubject.create();

    public static PublishSubject<String> getBudgetUpdatePublish() {
        return budgetUpdatePublish;
    }
}
