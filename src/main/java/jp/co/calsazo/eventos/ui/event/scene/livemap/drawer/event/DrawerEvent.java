/*
 * Groups the payload classes that the live map drawer posts through EventBus; each nested class
 * holds public fields set in its constructor, and subscribers tell events apart by class.
 * TopDrawerAdapter posts OnCategoryTap and OnPlaceTap from its row taps.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event;

import java.util.List;

public class DrawerEvent {

    /**
     * Carries the DrawerEventContext given at construction, and through it a TopTitleBarViewModel.
     */
    public static class OnDrawerDidReachTop {
        public DrawerEventContext eventContext;

        public OnDrawerDidReachTop(DrawerEventContext eventContext) {
            this.eventContext = eventContext;
        }
    }

    /**
     * Has no fields, so the event's class alone is its whole message; the same holds for
     * OnDefaultDrawerRedisplay.
     */
    public static class OnDrawerDidLeaveTop {
    }

    /**
     * The list is stored as passed, so later changes the sender makes to it are visible through
     * the event.
     */
    public static class OnPurposeTap {
        public List<Integer> purposeIds;

        public OnPurposeTap(List<Integer> purposeIds) {
            this.purposeIds = purposeIds;
        }
    }

    public static class OnPlaceTap {
        public int contentId;
        public int placeId;
        public int spotId;
        public String name;

        /**
         * Defaults to true; only the five-argument constructor can change it, so the four-argument
         * form always yields true. TopDrawerAdapter passes false.
         */
        public boolean isVisibleOtherMarkers = true;

        public OnPlaceTap(int contentId, int placeId, int spotId, String name, boolean isVisibleOtherMarkers) {
            this.contentId = contentId;
            this.placeId = placeId;
            this.spotId = spotId;
            this.name = name;
            this.isVisibleOtherMarkers = isVisibleOtherMarkers;
        }

        public OnPlaceTap(int contentId, int placeId, int spotId, String name) {
            this.contentId = contentId;
            this.placeId = placeId;
            this.spotId = spotId;
            this.name = name;
        }
    }

    public static class OnBoothTap {
        public int contentId;
        public int boothId;
        public int spotId;
        public String name;

        /**
         * Same rule as OnPlaceTap: the four-argument constructor leaves this true.
         */
        public boolean isVisibleOtherMarkers = true;

        public OnBoothTap(int contentId, int boothId, int spotId, String name, boolean isVisibleOtherMarkers) {
            this.contentId = contentId;
            this.boothId = boothId;
            this.spotId = spotId;
            this.name = name;
            this.isVisibleOtherMarkers = isVisibleOtherMarkers;
        }

        public OnBoothTap(int contentId, int boothId, int spotId, String name) {
            this.contentId = contentId;
            this.boothId = boothId;
            this.spotId = spotId;
            this.name = name;
        }
    }

    public static class OnCategoryTap {
        public int categoryId;

        public OnCategoryTap(int categoryId) {
            this.categoryId = categoryId;
        }
    }

    public static class OnUpdateBottomOffset {
        public int offset;

        public OnUpdateBottomOffset(int offset) {
            this.offset = offset;
        }
    }

    public static class OnDefaultDrawerRedisplay {
    }
}
