/*
 * Callback that receives the badge list JSON string from a broadcast.
 */
package tokyo.eventos.evchat.feature.broadcast;

public interface CallBackBadget {
    void budgetRes(String jsonBudget);
}
