/*
 * Event payload holding a single text value in a public field.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.event;

public final class SearchHistoryListItemDidTap {
    public String text;

    public SearchHistoryListItemDidTap(String text){
        this.text = text;
    }
}
