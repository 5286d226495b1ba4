/*
 * Plain value for one tag, holding its id, display name and item count; the no-argument
 * constructor leaves id and count at 0 and name null.
 */
package jp.co.calsazo.eventos.model.event;

/**
 * タグ(カテゴリ・場所・日付)ごとの件数
 */
public class TagCountModel {
    public int id;
    public String name;
    public int count;

    public TagCountModel() {
    }

    public TagCountModel(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
}
