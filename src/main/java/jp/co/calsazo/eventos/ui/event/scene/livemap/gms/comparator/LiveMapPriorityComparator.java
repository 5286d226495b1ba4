/*
 * Sorts marker infos by ascending visible priority. Among equal priorities, the larger icon left
 * edge comes first, then the larger top edge when the lefts match. Equal priority and position
 * compare as 0.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.comparator;

import androidx.annotation.NonNull;

import java.util.Comparator;

import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker.GmsMarkerInfo;

public class LiveMapPriorityComparator implements Comparator<GmsMarkerInfo> {
    @Override
    public int compare(@NonNull GmsMarkerInfo lhs, @NonNull GmsMarkerInfo rhs) {
        int d = 0;

        // Example: equal priorities with lefts 10 and 20 put the marker at 20 first, returning 1
        // for (10, 20).
        if (lhs.getVisiblePriority() == rhs.getVisiblePriority()) {
            if (lhs.getIconRect().left == rhs.getIconRect().left) {
                if (lhs.getIconRect().top > rhs.getIconRect().top) {
                    d = -1;
                } else if (lhs.getIconRect().top < rhs.getIconRect().top) {
                    d = 1;
                }
            } else if (lhs.getIconRect().left > rhs.getIconRect().left) {
                d = -1;
            } else {
                d = 1;
            }
        } else if (lhs.getVisiblePriority() < rhs.getVisiblePriority()) {
            d = -1;
        } else {
            d = 1;
        }
        return d;
    }
}
