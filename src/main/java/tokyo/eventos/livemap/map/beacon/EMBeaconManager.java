/*
 * Tracks which installed venue beacon the device is closest to, using the AltBeacon library.
 * setVenueDataEntity collects the beacons of every floor of every building. Once bind() connects
 * the service, onBeaconServiceConnect registers this object as notifier and starts monitoring one
 * region per distinct UUID, so monitoring covers only the beacons listed at that moment. Entering
 * a region starts ranging, and each ranging batch picks its strongest-RSSI beacon, keeps it only
 * if it is an installed beacon, and updates the nearest beacon. The last detected beacon moves to
 * a different nearest beacon only after a long run of disagreeing batches, and each update is
 * reported to the BeaconListener.
 */
package tokyo.eventos.livemap.map.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import tokyo.eventos.livemap.entity.venue.EMVenueBeaconEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueBuildingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueDataEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueFloorEntity;

public class EMBeaconManager implements BeaconConsumer, MonitorNotifier, RangeNotifier {

    /**
     * 他ビーコンが検出され続けている回数
     */
    private static final int NUMBER_OF_TIMES_OTHER_BEACON_CONTINUOUSLY_DETECTED = 50;

    /**
     * Source context; the BeaconConsumer methods delegate service binding and the application
     * context to it.
     */
    private Context context;
    /**
     * Beaconマネージャ
     */
    private BeaconManager beaconManager;

    /**
     * データ
     */
    private EMVenueDataEntity venueDataEntity;
    /**
     * ビーコン情報
     */
    private ArrayList<EMVenueBeaconEntity> beaconEntities = new ArrayList<>();
    /**
     * 直近検出したBeacon
     */
    private Beacon lastDetectedBeacon = null;
    /**
     * 現在の最寄りのBeacon
     */
    private Beacon nearestBeacon = null;

    /**
     * 直近でBeaconを検出した時刻
     */
    private long timestamp = 0;

    /**
     * ビーコンリスナー
     */
    private BeaconListener beaconListener = null;

    /**
     * 直近Beaconと異なるBeaconが連続検出された回数
     */
    private int otherLastDetectBeaconCount = 0;

    /**
     * 監視中のビーコンUUID
     */
    private ArrayList<String> monitoringBeaconUUIDs = new ArrayList<>();

    /**
     * コンストラクタ
     */
    public EMBeaconManager(Context courceContext) {
        this.context = courceContext;
        // The layout added next reads, from byte 2, a fixed two-byte prefix, then three
        // identifiers of 16, 2 and 2 bytes, then a one-byte power value.
        beaconManager = BeaconManager.getInstanceForApplication(courceContext.getApplicationContext());
        // Beaconのパーサーの設定
        beaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
    }

    //region public method

    /**
     * ビーコンサービスをバインド
     */
    public void bind() {
        Log.d("Debug", "bind");
        // Binding completes asynchronously; monitoring begins only in onBeaconServiceConnect.
        beaconManager.bind(this);
    }

    /**
     * ビーコンサービスをアンバインド
     */
    public void unbind() {
        Log.d("Debug", "unbind");
        try {
            // Monitoring is stopped before the notifiers are removed and the service unbound; a
            // RemoteException is only printed, so unbinding still goes ahead.
            stopMonitoring();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        beaconManager.removeAllRangeNotifiers();
        beaconManager.removeAllMonitorNotifiers();
        beaconManager.unbind(this);
    }

    /**
     * ベニュー情報を設定
     * @param entity 情報
     */
    public void setVenueDataEntity(EMVenueDataEntity entity) {
        venueDataEntity = entity;
        // The list is reset rather than appended to, so a second call replaces the beacons loaded
        // before.
        if (beaconEntities == null) {
            beaconEntities = new ArrayList<>();
        } else {
            beaconEntities.clear();
        }
        // Flattens buildings, floors and beacons into one list, which is used for monitoring
        // regions, the installed-beacon check and the lookup by last detected beacon.
        for (EMVenueBuildingEntity venueBuildingEntity : entity.getBuildings()) {
            for (EMVenueFloorEntity venueFloorEntity : venueBuildingEntity.getFloors()) {
                beaconEntities.addAll(venueFloorEntity.getBeacons());
            }
        }
    }

    /**
     * 直近検出したBeaconに対応する設置ビーコンを探す
     * @return EMVenueBeaconEntity
     */
    public EMVenueBeaconEntity getLastDetectedBeaconEntity() {
        // Wraps the raw beacon so EMVenueBeaconEntity.equals can match it against installed
        // entries; the first match is returned, or null when none matches.
        EMVenueBeaconEntity lastDetectedBeaconEntity = new EMVenueBeaconEntity(lastDetectedBeacon);
        for (EMVenueBeaconEntity beaconEntity : beaconEntities) {
            if (lastDetectedBeaconEntity.equals(beaconEntity)) {
                return beaconEntity;
            }
        }
        return null;
    }

    /**
     * 最終ビーコン検出時間を取得
     * @return long
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 最終取得ビーコンをリセット
     * */
    public void resetLastDetectedBeacon(){
        // Only the beacon is cleared; with it null, the next accepted ranging batch sets a new
        // last beacon at once, because the mismatch count applies only when a last beacon exists.
        lastDetectedBeacon = null;
    }

    /**
     * 最後のビーコンを取得
     * @return Beacon
     */
    public Beacon getLastDetectedBeacon() {
        return lastDetectedBeacon;
    }

    /**
     * ビーコンリスナーを設定
     * @param listener Beaconリスナー
     */
    public void setBeaconListener(BeaconListener listener) {
        beaconListener = listener;
    }

    //endregion

    //region private method

    /**
     * UUIDごとにモニタリングを開始
     * @throws RemoteException モニタリング開始に失敗した場合
     */
    private void startMonitoring() throws RemoteException {
        // Starts from an empty list so each UUID is monitored once; installed beacons sharing a
        // UUID are covered by one region.
        monitoringBeaconUUIDs.clear();
        Log.d("Debug", "start monitoring");
        for (EMVenueBeaconEntity beaconEntity : beaconEntities) {
            if (monitoringBeaconUUIDs.contains(beaconEntity.getUuid())) {
                continue;
            }
            Log.d("Debug", "monitoring uuid: " + beaconEntity.getUuid());
            Region region = getRegionForBeacon(beaconEntity);
            beaconManager.startMonitoringBeaconsInRegion(region);
            monitoringBeaconUUIDs.add(beaconEntity.getUuid());
        }
    }

    /**
     * UUIDごとにモニタリングとレンジングを停止
     * @throws RemoteException 停止に失敗した場合
     */
    private void stopMonitoring() throws RemoteException {
        Log.d("Debug", "stop monitoring");
        // Only UUIDs recorded as monitored are stopped, and each is removed on first sight, so a
        // region shared by several beacons is stopped once.
        for (EMVenueBeaconEntity beaconEntity : beaconEntities) {
            if (monitoringBeaconUUIDs.contains(beaconEntity.getUuid())) {
                monitoringBeaconUUIDs.remove(beaconEntity.getUuid());
            } else {
                continue;
            }
            Log.d("Debug", "monitoring uuid: " + beaconEntity.getUuid());
            Region region = getRegionForBeacon(beaconEntity);
            // Ranging is stopped as well because didEnterRegion may have started it for this
            // region.
            beaconManager.stopRangingBeaconsInRegion(region);
            beaconManager.stopMonitoringBeaconsInRegion(region);
        }
    }

    /**
     * ビーコンのUUIDからリージョンを作成
     * @param beaconEntity ベニュービーコン
     * @return リージョン
     */
    private Region getRegionForBeacon(EMVenueBeaconEntity beaconEntity) {
        // The UUID string serves as the region's unique id and its first identifier; the other two
        // identifiers are null, so the region matches any values for them.
        return new Region(String.valueOf(beaconEntity.getUuid()), Identifier.parse(beaconEntity.getUuid()), null, null);
    }

    /**
     * 直近ビーコンの設定
     * @param beacon ビーコン
     */
    private void setLastDetectedBeacon(Beacon beacon) {
        Log.d("Debug", "last detected beacon");
        lastDetectedBeacon = beacon;
        // The timestamp and listener are updated on every call, including when the same beacon is
        // confirmed again.
        timestamp = System.currentTimeMillis();
        if (beaconListener != null) {
            beaconListener.didDetectBeacon(lastDetectedBeacon);
        }
    }
    //endregion

    //region BeaconConsumer impl

    /**
     * Beaconサービス
     */
    @Override
    public void onBeaconServiceConnect() {
        Log.d("Debug", "onBeaconServiceConnect");
        // ビーコンの監視方法をセット
        beaconManager.addMonitorNotifier(this);
        beaconManager.addRangeNotifier(this);
        // モニタリング開始
        try {
            startMonitoring();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * アプリケーションのコンテキストを取得
     * @return コンテキスト
     */
    @Override
    public Context getApplicationContext() {
        // These three methods let the library bind and unbind its service through the source
        // context.
        return context.getApplicationContext();
    }

    /**
     * サービスをアンバインド
     * @param serviceConnection ServiceConnection
     */
    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    /**
     * サービスをバインド
     * @param intent Intent
     * @param serviceConnection ServiceConnection
     * @param i int
     * @return boolean
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return context.bindService(intent, serviceConnection, i);
    }

    //endregion

    //region MonitorNotifier impl

    /**
     * 領域に進入したときのイベントハンドラー
     * @param region Region
     */
    @Override
    public void didEnterRegion(Region region) {
        Log.d("Debug", "did enter region");
        try {
            // Ranging runs only inside entered regions; its results arrive in
            // didRangeBeaconsInRegion.
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 領域を抜けたときのイベントハンドラー
     * @param region Region
     */
    @Override
    public void didExitRegion(Region region) {
        try {
            beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 領域の状態が判定されたときのイベントハンドラー
     * @param region Region
     * @param state int
     */
    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }

    //endregion

    //region RangeNotifier impl

    /**
     * ビーコン範囲イベントハンドラ
     * @param beacons Collection
     * @param region  Region
     */
    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        Log.d("Debug", "didRangeBeaconsInRegion: " + beacons.size());

        Beacon largestRssiBeacon = null;
        // One pass refreshes nearestBeacon with this batch's reading of the same beacon, so its
        // RSSI is current, and finds the strongest beacon in the batch.
        for (Beacon beacon : beacons) {

            EMVenueBeaconEntity beaconEntity = new EMVenueBeaconEntity(beacon);
            if (nearestBeacon != null && beaconEntity.equals(new EMVenueBeaconEntity(nearestBeacon))) {
                nearestBeacon = beacon;
            }
            // RSSIが最も大きいBeaconを選ぶ
            if (largestRssiBeacon == null || largestRssiBeacon.getRssi() < beacon.getRssi()) {
                largestRssiBeacon = beacon;
            }
        }

        // An empty batch changes nothing, not even the timestamp.
        if (largestRssiBeacon == null) return;
        // If the strongest beacon is not installed in the venue the whole batch is ignored, even
        // when installed beacons were also seen.
        if (!isFloorBeacon(new EMVenueBeaconEntity(largestRssiBeacon))) return;
        // 最寄りビーコンを更新
        if (nearestBeacon == null) {
            // Otherwise the stored beacon is replaced only when the batch's best is stronger:
            // stored -70 and batch best -65 replace it, batch best -75 leaves it.
            nearestBeacon = largestRssiBeacon;
        } else if (nearestBeacon.getRssi() < largestRssiBeacon.getRssi()) {
            nearestBeacon = largestRssiBeacon;
        }
        // ビーコンの最終取得が他になってしまている場合
        if (lastDetectedBeacon != null && !new EMVenueBeaconEntity(nearestBeacon).equals(new EMVenueBeaconEntity(lastDetectedBeacon))) {
            // Counts consecutive batches whose nearest beacon differs from the last detected one;
            // starting from 0, the 50th such batch reaches the threshold, resets the count and
            // switches the last beacon.
            otherLastDetectBeaconCount += 1;
            // 決められた回数分最寄りビーコンが取得されている場合
            if (NUMBER_OF_TIMES_OTHER_BEACON_CONTINUOUSLY_DETECTED <= otherLastDetectBeaconCount) {
                otherLastDetectBeaconCount = 0;
                setLastDetectedBeacon(nearestBeacon);
            }
        } else {
            // Agreement, or no last beacon yet, ends any pending run, so a switch needs 50
            // disagreeing batches in a row; the listener is notified here as well.
            otherLastDetectBeaconCount = 0;
            setLastDetectedBeacon(nearestBeacon);
        }
        // Set for every batch that passed the installed-beacon check, even while a switch is still
        // pending.
        timestamp = System.currentTimeMillis();
    }

    /**
     * 設置ビーコンに含まれるか判定
     * @param beaconEntity ベニュービーコン
     * @return boolean
     */
    private boolean isFloorBeacon(EMVenueBeaconEntity beaconEntity) {
        // Membership uses EMVenueBeaconEntity.equals, the same comparison as the lookup of the
        // last detected beacon.
        return beaconEntities.contains(beaconEntity);
    }

    //endregion

    //region BeaconListener

    /**
     * ビーコン的中通知
     * <p/>
     * Beaconを検出したことを通知するための独自のリスナー。<BR>
     * このクラスが継承しているRangeNotifierのdidRangeBeaconsInRegionより、<BR>
     * 最終的にLastDetectBeaconが更新されたときなど、Beaconの検出時に発行される。
     */
    public interface BeaconListener {
        /**
         * ビーコンを検出したとき
         * @param beacon ビーコン
         */
        void didDetectBeacon(Beacon beacon);
    }

    //endregion
}
