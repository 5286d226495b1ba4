/*
 * Plain holder for a place's id, name and HTML body.
 */
package jp.co.calsazo.eventos.model.event;

public class PlaceModel {

    public int place_id;
    public String name;
    public String outputHtml;

    /**
     * The html argument is stored as outputHtml.
     */
    public PlaceModel(int place_id, String name, String html) {
        this.place_id = place_id;
        this.name = name;
        this.outputHtml = html;
    }

}
