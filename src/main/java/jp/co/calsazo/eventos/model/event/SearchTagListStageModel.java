/*
 * Search-tag entry pairing a stage id with a count on top of the base tag text.
 */
package jp.co.calsazo.eventos.model.event;

public class SearchTagListStageModel extends SearchTagListModel {

    public int stageId;

    public SearchTagListStageModel(int stageId, String text, int count) {
        super(SearchTagListModel.Type.Stage, text);
        this.stageId = stageId;
        this.count = count;
    }
}
