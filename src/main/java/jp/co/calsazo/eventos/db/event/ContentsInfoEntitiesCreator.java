/*
 * Collects ContentsInfoEntity rows in memory, keyed by content_id, before they are handed out as
 * one array. addTitle and addWidgetTitle merge into the same entity when given the same id, so one
 * content's title and widget title end up in one row. Null or empty strings are ignored and create
 * no entry. Call clear before reusing the creator.
 */
package jp.co.calsazo.eventos.db.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;

/**
 * ContentsInfoEntityを作成・保持するクラス
 */
public class ContentsInfoEntitiesCreator {

    /**
     * 保持するエンティティ<br>
     * 管理はcontent_idのみで行う
     */
    private SparseArray<ContentsInfoEntity> entities = new SparseArray<>();

    /**
     * クリア処理
     */
    public void clear() {
        // Drops all collected entities; arrays already returned by getEntities keep their objects.
        entities.clear();
    }

    /**
     * 追加<br>
     * 引数を元にEntityを作成もしくは存在するEntity内に値を設定
     *
     * @param content_id コンテンツID
     * @param title コンテンツ名称
     */
    public void addTitle(int content_id, String title) {

        // Skipping empty input means an id seen only with empty titles never appears in
        // getEntities.
        if (title != null && title.length() > 0) {
            ContentsInfoEntity entity = entities.get(content_id);
            if (entity == null) {
                entity = new ContentsInfoEntity();
                entity.content_id = content_id;
            }
            // A later call for the same id overwrites the earlier title.
            entity.title = title;

            // Needed for a newly created entity; for an existing one it replaces the value with
            // the same object.
            entities.put(content_id, entity);
        }
    }

    /**
     * 追加<br>
     * 引数を元にEntityを作成もしくは存在するEntity内に値を設定
     *
     * @param content_id コンテンツID
     * @param widget_title ウィジェットコンテンツ名称
     */
    public void addWidgetTitle(int content_id, String widget_title) {

        if (widget_title != null && widget_title.length() > 0) {
            ContentsInfoEntity entity = entities.get(content_id);
            if (entity == null) {
                entity = new ContentsInfoEntity();
                entity.content_id = content_id;
            }
            entity.widget_title = widget_title;

            entities.put(content_id, entity);
        }
    }

    /**
     * Entity取得
     *
     * @return コンテンツ構成情報エンティティの配列
     */
    public ContentsInfoEntity[] getEntities() {

        // SparseArray keeps keys sorted, so the result is in ascending content_id order. For
        // example, addTitle(5,"A"), addWidgetTitle(5,"W") and addTitle(3,"B") give [{3,title B},
        // {5,title A,widget W}]. The array holds the same objects the creator keeps, so later add
        // calls also change them.
        List<ContentsInfoEntity> contentsInfoEntityList = new ArrayList<>(entities.size());
        for (int i = 0; i < entities.size(); i++) {
            contentsInfoEntityList.add(entities.valueAt(i));
        }
        return contentsInfoEntityList.toArray(new ContentsInfoEntity[]{});
    }
}
