/*
 * Callback deciding whether each beacon event reaches the user; false drops it.
 */
package com.galdelia;

import com.galdelia.service.BeaconEvent;

/**
 * ビーコンイベントを利用者に見せるかを決めます(falseで捨てます)。
 **/
public interface BeaconEventFilter {

	boolean filterBeaconEvent(BeaconEvent beaconEvent);
}
