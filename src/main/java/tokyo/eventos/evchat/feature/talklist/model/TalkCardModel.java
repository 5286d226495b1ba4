/*
 * Plain mutable holder for one talk-list card: texts, avatar bitmap and badge count.
 */
package tokyo.eventos.evchat.feature.talklist.model;

import android.graphics.Bitmap;

public class TalkCardModel {
    public String name;
    public String description;
    public Bitmap avatar;
    public int badgeValue;
}
