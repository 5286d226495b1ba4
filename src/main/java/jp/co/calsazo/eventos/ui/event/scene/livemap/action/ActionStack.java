/*
 * Keeps at most one Action per level in a map keyed by level and uses it as a back stack for the
 * live map drawers. push clears deeper levels before storing. eraseAndRestart removes the
 * uppermost entry, finishes it and restarts the entry it returns to. After either call, linkage
 * posts OnBackVisible through EventBus when more than one entry remains, or OnBackDisable when
 * exactly one remains.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action;

import android.content.Context;

import java.util.HashMap;

import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.Action;

import org.greenrobot.eventbus.EventBus;

public final class ActionStack {

    private Context context;
    private HashMap<Integer, Action> actions;

    public ActionStack(Context context) {
        actions = new HashMap<Integer, Action>();
        this.context = context;
    }

    public void push(Action action) {
        // Clearing first means that pushing a second-level action drops any third-level one, and
        // pushing a top-level action drops both. A search-level entry is replaced only by another
        // search action.
        this.levelClean(action);
        this.actions.put(action.getLevel(), action);
        this.linkage();
    }

    /**
     * アクションを消す
     */
    public void eraseAndRestart() {
        if (this.actions.size() == 0) {
            return;
        }
        Action action;
        // The search entry is popped first, then levels three, two and one.
        if (this.actions.get(Action.SEARCH_LEVEL) != null) {
            // 最上位に検索バーが開いている場合は検索バーの管理をする
            action = this.actions.remove(Action.SEARCH_LEVEL);
        } else if (this.actions.get(Action.THIRD_LEVEL) != null) {
            // レベル3を収容
            action = this.actions.remove(Action.THIRD_LEVEL);
        } else if (this.actions.get(Action.SECOND_LEVEL) != null) {
            // レベル2を収容
            action = this.actions.remove(Action.SECOND_LEVEL);
        } else if (this.actions.get(Action.TOP_LEVEL) != null) {
            // レベル1を収容
            action = this.actions.remove(Action.TOP_LEVEL);
        } else {
            // Reached only when the map holds none of these four level keys.
            return;
        }
        action.finish();
        if (action.getBeforeLevel() != Action.NO_LEVEL) {
            // For example, popping a third-level action restarts the second-level entry, or the
            // top-level one when no second-level entry is stored. TopDrawerAction reports
            // NO_LEVEL, so popping it restarts nothing.
            Action afterAction = this.actions.get(action.getBeforeLevel());
            if (afterAction == null) {
                afterAction = this.actions.get(Action.TOP_LEVEL);
            }
            if (afterAction != null) {
                afterAction.restart();
            }
        }
        // Going from two entries to one posts OnBackDisable; going to zero posts nothing.
        this.linkage();
    }

    /**
     * アクションを含めて、レベル以下のアクションをクリア
     * @param action Action
     */
    private void levelClean(Action action) {
        switch (action.getLevel()) {
            case Action.TOP_LEVEL:
                // NOTE break無しは意図的です
                if (this.actions.get(Action.SECOND_LEVEL) != null) {
                    this.actions.remove(Action.SECOND_LEVEL);
                }
            case Action.SECOND_LEVEL:
                // NOTE break無しは意図的です
                if (this.actions.get(Action.THIRD_LEVEL) != null) {
                    this.actions.remove(Action.THIRD_LEVEL);
                }
            default:
                break;
        }
    }

    /**
     * アクションstackのうち２階層以上のものを削除する
     */
    public void eraseLessThanSecondAction() {
        // Keeps the top-level and search entries and, unlike push, posts no back-visibility event.
        if (this.actions.get(Action.SECOND_LEVEL) != null) {
            this.actions.remove(Action.SECOND_LEVEL);
        }
        if (this.actions.get(Action.THIRD_LEVEL) != null) {
            this.actions.remove(Action.THIRD_LEVEL);
        }
    }

    /**
     * 検索バーを生成するActionを削除する
     */
    public void eraseSearchBarAction() {
        if (this.actions.get(Action.SEARCH_LEVEL) != null) {
            this.actions.remove(Action.SEARCH_LEVEL);
        }
    }

    /**
     * Actionカウントの取得
     */
    public int countAction() {
        return this.actions.size();
    }

    private void linkage() {
        if (this.actions.size() > 1) {
            EventBus.getDefault().post(new OnBackVisible());
        } else if (this.actions.size() == 1){
            EventBus.getDefault().post(new OnBackDisable());
        }
    }

    public void clean() {}

    public static class OnBackVisible {}
    public static class OnBackDisable {}
}
