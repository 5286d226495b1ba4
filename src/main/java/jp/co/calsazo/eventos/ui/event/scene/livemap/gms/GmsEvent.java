/*
 * Groups message classes by what triggered them: single taps on the map, taps on place or booth
 * markers, and venue changes while moving. Marker and venue messages carry the content id plus the
 * id of the tapped or reached item.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms;

import androidx.annotation.NonNull;

public interface GmsEvent {
    /**
     * These classes carry no data; the type of the message is the whole signal.
     */
    interface SingleTap {
        public final class ScatterAndHideSurfaceItems { }
        public final class DecorateSurfaceWithItems { }
    }

    interface MarkerTap {
        final class PlaceMarkerDidTap {
            @NonNull public Integer contentId;
            @NonNull public Integer placeId;
            public PlaceMarkerDidTap(@NonNull Integer contentId, @NonNull Integer placeId) {
                this.contentId = contentId;
                this.placeId = placeId;
            }
        }

        final class BoothMarkerDidTap {
            @NonNull public Integer contentId;
            @NonNull public Integer boothId;
            public BoothMarkerDidTap(@NonNull Integer contentId, @NonNull Integer boothId) {
                this.contentId = contentId;
                this.boothId = boothId;
            }
        }

    }
    interface Venue {
        final class ChangedWhenMoving {
            @NonNull public Integer contentId;
            @NonNull public Integer venueId;
            /**
             * Tells receivers whether the floor display applies to the venue reached; the field
             * defaults to false, but the constructor always sets it.
             */
            public boolean isFloorVIsible = false;
            public ChangedWhenMoving(@NonNull Integer contentId, @NonNull Integer venueId, boolean isFloorVIsible) {
                this.contentId = contentId;
                this.venueId = venueId;
                this.isFloorVIsible = isFloorVIsible;
            }
        }
    }
}
