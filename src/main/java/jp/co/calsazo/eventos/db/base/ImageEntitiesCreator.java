/*
 * Turns image URLs into ImageEntity rows, using the text after the last slash as the file name,
 * and hands them out as an array; entries accumulate until clear() is called.
 */
package jp.co.calsazo.eventos.db.base;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ImageEntity;

public class ImageEntitiesCreator {
    private List<ImageEntity> entities = new ArrayList<>();

    public void clear() {
        entities.clear();
    }

    public void addImageUrl(String image_uri) {
        // Null or empty input adds nothing; "x/img/a.png" yields filename "a.png", and a string
        // without a slash is used whole.
        if (image_uri == null || image_uri.length()<=0) {return;}

        String[] split = image_uri.split("/");
        String fileName = split[split.length-1];

        ImageEntity entity = new ImageEntity();
        entity.image_uri = image_uri;
        entity.filename = fileName;

        entities.add(entity);
    }

    public ImageEntity[] getEntities() {
        return entities.toArray(new ImageEntity[0]);
    }
}
