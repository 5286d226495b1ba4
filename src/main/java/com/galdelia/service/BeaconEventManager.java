/*
 * Turns raw BLE scanner readings into per-beacon proximity and region-change events. A background
 * thread runs a timer task every EVENTS_MEASUREMENT_INTERVAL ms. Each tick drains the scanner into
 * holdEventQueue, grouped by each reading's key. Then, under the queue's lock, it drops readings
 * that are too old or rejected by the optional filter and reduces the rest to one event with the
 * calculator picked by JBCPManager.DISTANCE_CALCULATION_TYPE. For target beacons, checkEventRegion
 * compares that event with the one kept in lastEvents and emits stepwise entry or exit events, and
 * beacons silent past the breakout time get a signal-lost event; results leave through the empty
 * public hook methods, which a subclass can override.
 */
package com.galdelia.service;

import android.os.RemoteException;
import android.util.Log;

import com.galdelia.BleScannerException;
import com.galdelia.JBCPBeaconEventFilterAIDL;
import com.galdelia.JBCPException;
import com.galdelia.JBCPManager;
import com.galdelia.scanner.BleScanner;
import com.galdelia.util.Util;
import com.galdelia.util.UtilMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * ビーコンイベントの受信・解析処理を担っているクラス
 *
 */
public class BeaconEventManager {
	/** タグ */
	private static final String TAG = "BeaconEventManager";

	public static final boolean SEQUENTIAL_EVENT = true;

	/** 何m秒ごとにRSSIのチェックをするか */
	public static final long EVENTS_MEASUREMENT_INTERVAL = 1000;
	public static final long EVENTS_MEASUREMENT_INTERVAL_APIL24 = 30000;

	/** 信号見失い時ステータスを処理するまでの時間 */
	private static final int EVENT_BREAKOUT_TIME = 10000/* ミリ秒 */;

	/** ビーコン信号受信測定時間(ビーコン通信しなくなってもこの時間は測定に入る) */
	protected static int EVENT_MEASUREMENT_TIME = 4000/* ミリ秒 */;

	/** ワークオブジェクト(AIDLインスタンスを生成、使う時のロックオブジェクト) */
	private Object lockBeaconEventFilterObject = new Object();
	/** ビーコンイベントフィルターAIDL */
	private JBCPBeaconEventFilterAIDL beaconEventFilterAIDL = null;

	/** the distance between the beacon and the user device. */
	private DistanceCalculator[] distanceCalculator = new DistanceCalculator[] {
			new DistanceCalculator() {
				// Averages power and rssi over all readings, then derives distance as
				// 10^((avgPower - avgRssi) / 20); for example average power -59 and average rssi
				// -65 give 10^(6/20), about 2.0. The stored power and rssi are truncated toward
				// zero by the int casts.
				@Override
				BeaconEvent calculate(String key, ArrayList<BeaconEvent> events) {
					// 受信信号（マイナスのdbm）から距離を算定する。
					double powerSum = 0;
					double rssiSum = 0;
					final int size = events.size();
					int power = 0;
					int rssi = 0;
					Double gpsLongitude = null;
					Double gpsLatitude = null;

					// GPS coordinates come from the last reading in list order that carries both
					// latitude and longitude; if none does, both stay null, and the other
					// calculators follow the same rule.
					for (BeaconEvent wkBeaconEvent : events) {
						powerSum += wkBeaconEvent.power;
						rssiSum += wkBeaconEvent.rssi;
						if (wkBeaconEvent.gpsLatitude != null
								&& wkBeaconEvent.gpsLongitude != null) {
							gpsLatitude = wkBeaconEvent.gpsLatitude;
							gpsLongitude = wkBeaconEvent.gpsLongitude;
						}
					}

					power = (int) (powerSum / size);
					rssi = (int) (rssiSum / size);
					final BeaconEvent beaconEvent = new BeaconEvent(key);
					beaconEvent.distance = Math
							.pow(10d, (powerSum / size - rssiSum / size) / 20d);
					beaconEvent.region = 1;
					beaconEvent.signal = distanceToProximity(beaconEvent.distance);
					beaconEvent.power = power;
					beaconEvent.rssi = rssi;
					beaconEvent.gpsLatitude = gpsLatitude;
					beaconEvent.gpsLongitude = gpsLongitude;
					return beaconEvent;
				}
			},

			new DistanceCalculator() {
				// Takes the harmonic mean of each reading's distance: distances 1 and 3 give 2 /
				// (1 + 1/3) = 1.5. The input power values are not read; power is recomputed from
				// that distance and the average rssi.
				@Override
				BeaconEvent calculate(String key, ArrayList<BeaconEvent> events) {
					int size = events.size();
					// 距離の調和平均から距離を定義する。
					double rssiSum = 0;
					double distanceSum = 0;
					int power = 0;
					int rssi = 0;
					Double gpsLongitude = null;
					Double gpsLatitude = null;
					for (BeaconEvent wkBeaconEvent : events) {
						distanceSum += 1d / wkBeaconEvent.distance;
						rssiSum += wkBeaconEvent.rssi;
						if (wkBeaconEvent.gpsLatitude != null
								&& wkBeaconEvent.gpsLongitude != null) {
							gpsLatitude = wkBeaconEvent.gpsLatitude;
							gpsLongitude = wkBeaconEvent.gpsLongitude;
						}
					}
					double distance = events.size() / distanceSum;
					rssi = (int) (rssiSum / size);
					final BeaconEvent beaconEvent = new BeaconEvent(key);
					beaconEvent.distance = distance;
					beaconEvent.region = 1;
					beaconEvent.signal = distanceToProximity(beaconEvent.distance);
					beaconEvent.rssi = rssi;
					// Inverts the distance formula: 20 * log10(1.5) is about 3.52, and adding an
					// average rssi of -70 gives -66.48, stored as -66.
					power = (int) (20d * Math.log10(distance) + rssiSum / size);
					beaconEvent.power = power;

					beaconEvent.gpsLatitude = gpsLatitude;
					beaconEvent.gpsLongitude = gpsLongitude;
					return beaconEvent;
				}
			},

			new DistanceCalculator() {
				// Takes the harmonic mean of the power values and computes distance from it and
				// the arithmetic mean of rssi; powers -60 and -40 give 2 / (-1/60 - 1/40) = -48.
				@Override
				BeaconEvent calculate(String key, ArrayList<BeaconEvent> events) {
					int size = events.size();
					// 信号強度算定後、信号強度から距離を定義する。（調和平均計算）
					double harmonicPowerSum = 0;
					double rssiSum = 0;
					double distanceSum = 0;
					int rssi = 0;
					Double gpsLongitude = null;
					Double gpsLatitude = null;
					for (BeaconEvent wkBeaconEvent : events) {
						harmonicPowerSum += 1d / wkBeaconEvent.power;
						rssiSum += wkBeaconEvent.rssi;

						if (wkBeaconEvent.gpsLatitude != null
								&& wkBeaconEvent.gpsLongitude != null) {
							gpsLatitude = wkBeaconEvent.gpsLatitude;
							gpsLongitude = wkBeaconEvent.gpsLongitude;
						}
					}
					harmonicPowerSum = size / harmonicPowerSum;
					rssi = (int) (rssiSum / size);
					distanceSum = Math
							.pow(10d, (harmonicPowerSum - rssiSum / size) / 20d);
					final BeaconEvent beaconEvent = new BeaconEvent(key);
					beaconEvent.distance = distanceSum;
					beaconEvent.region = 1;
					beaconEvent.signal = distanceToProximity(distanceSum);
					beaconEvent.power = (int) harmonicPowerSum;
					beaconEvent.rssi = rssi;
					beaconEvent.gpsLatitude = gpsLatitude;
					beaconEvent.gpsLongitude = gpsLongitude;
					return beaconEvent;
				}
			},

			new DistanceCalculator() {
				// Drops outlying power values before computing distance. It finds the population
				// standard deviation of power, then widens a window around the mean one deviation
				// at a time, up to six, until at least one reading falls inside; only those
				// readings form the new power average, while rssi stays averaged over all
				// readings. Powers -60, -60, -60, -40 give mean -55 and deviation sqrt(300 / 4),
				// about 8.66, so the first window [-63.66, -46.34] keeps the three -60 values and
				// power becomes -60.
				@Override
				BeaconEvent calculate(String key, ArrayList<BeaconEvent> events) {
					// 受信信号（マイナスのdbm）から距離を算定する。
					double powerSum = 0;
					double powerAvg = 0;
					double rssiSum = 0;
					double rssiAvg = 0;
					final int size = events.size();
					int rssi = 0;
					Double gpsLongitude = null;
					Double gpsLatitude = null;

					for (BeaconEvent wkBeaconEvent : events) {
						powerSum += wkBeaconEvent.power;
						rssiSum += wkBeaconEvent.rssi;
						if (wkBeaconEvent.gpsLatitude != null
								&& wkBeaconEvent.gpsLongitude != null) {
							gpsLatitude = wkBeaconEvent.gpsLatitude;
							gpsLongitude = wkBeaconEvent.gpsLongitude;
						}
					}

					powerAvg = powerSum / size;
					rssiAvg = rssiSum / size;
					rssi = (int) (rssiSum / size);
					// 標準偏差
					double sqrSum = 0;
					for (BeaconEvent wkBeaconEvent : events) {
						double errr = ((double) wkBeaconEvent.power) - powerAvg;
						sqrSum += errr * errr;
					}
					sqrSum = Math.sqrt(sqrSum / size);
					// 標準偏差の1シグマを引いていく。
					double maxHitSum = 0;
					int maxHitSize = 0;
					for (int i = 1; i <= 6; i++) {
						maxHitSize = 0;
						maxHitSum = 0;
						double maxPower = powerAvg + (sqrSum) * i;
						double minPower = powerAvg - (sqrSum) * i;
						{
							// １つも該当を逃さないように
							for (BeaconEvent wkBeaconEvent : events) {
								if (wkBeaconEvent.power <= maxPower
										&& wkBeaconEvent.power >= minPower) {
									maxHitSize++;
									maxHitSum += wkBeaconEvent.power;
								}
							}
						}
						// 0件なら再度チャレンジ
						if (maxHitSize > 0) {
							break;
						}
					}
					// 1シグマを6回引いても該当しない→リジェクト
					if (maxHitSize == 0) {
						return null;
					}
					// 該当したイベントだけで再計算
					powerAvg = maxHitSum / maxHitSize;
					final BeaconEvent beaconEvent = new BeaconEvent(key);
					beaconEvent.distance = Math.pow(10d, (powerAvg
							- rssiAvg) / 20d);
					beaconEvent.region = 1;
					beaconEvent.signal = distanceToProximity(beaconEvent.distance);
					beaconEvent.power = (int) powerAvg;
					beaconEvent.rssi = rssi;
					beaconEvent.gpsLatitude = gpsLatitude;
					beaconEvent.gpsLongitude = gpsLongitude;
					return beaconEvent;
				}
			},

			// 中央値を取る
			new DistanceCalculator() {
				// Partitions around the event at index select: strictly lower powers go to
				// lowList, strictly higher to highList, and equal powers to neither, while
				// prevEvent and nextEvent track the closest lower and higher ones. If one side
				// holds exactly select + 1 events its closest member is returned; if one side
				// holds more, the search repeats on that side at its own middle index; otherwise
				// the pivot is returned. Powers -60, -70, -65, -80, -55 with select 2 pivot on
				// -65, leave two events on each side and return -65.
				private BeaconEvent selectMedian(ArrayList<BeaconEvent> events,
						int select) {
					ArrayList<BeaconEvent> lowList = new ArrayList<BeaconEvent>();
					ArrayList<BeaconEvent> highList = new ArrayList<BeaconEvent>();

					BeaconEvent selectEvent = events.get(select);
					BeaconEvent nextEvent = null;
					BeaconEvent prevEvent = null;

					for (BeaconEvent wkEvent : events) {
						if (wkEvent.power < selectEvent.power) {
							lowList.add(wkEvent);
							if (prevEvent == null
									|| wkEvent.power > prevEvent.power) {
								prevEvent = wkEvent;
							}
						} else if (wkEvent.power > selectEvent.power) {
							highList.add(wkEvent);
							if (nextEvent == null
									|| wkEvent.power < nextEvent.power) {
								nextEvent = wkEvent;
							}
						}
					}
					if (lowList.size() == select + 1) {
						return prevEvent;
					}
					if (highList.size() == select + 1) {
						return nextEvent;
					}

					if (lowList.size() > select + 1) {
						highList.clear();
						return selectMedian(lowList, lowList.size() / 2);
					}
					if (highList.size() > select + 1) {
						lowList.clear();
						return selectMedian(highList, highList.size() / 2);
					}
					return selectEvent;
				}

				// The key parameter is not used; the result is the copy() of one chosen reading
				// rather than an event built from averages.
				@Override
				BeaconEvent calculate(String key, ArrayList<BeaconEvent> events) {
					return selectMedian(events, events.size() / 2).copy();
				}
			},

			// 距離の平均を取る
			new DistanceCalculator() {
				// Plain arithmetic means of distance, power and rssi; unlike the formula-based
				// calculators it reuses each reading's own distance value.
				@Override
				BeaconEvent calculate(String key, ArrayList<BeaconEvent> events) {
					double rssiSum = 0;
					double distanceSum = 0;
					double powerSum = 0;
					Double gpsLongitude = null;
					Double gpsLatitude = null;
					int size = events.size();

					for (BeaconEvent wkBeaconEvent : events) {
						distanceSum += wkBeaconEvent.distance;
						rssiSum += wkBeaconEvent.rssi;
						powerSum += wkBeaconEvent.power;

						if (wkBeaconEvent.gpsLatitude != null
								&& wkBeaconEvent.gpsLongitude != null) {
							gpsLatitude = wkBeaconEvent.gpsLatitude;
							gpsLongitude = wkBeaconEvent.gpsLongitude;
						}
					}

					final BeaconEvent beaconEvent = new BeaconEvent(key);
					beaconEvent.distance = distanceSum
							/ (double) size;
					beaconEvent.region = 1;
					beaconEvent.signal = distanceToProximity(beaconEvent.distance);
					beaconEvent.power = (int) (powerSum / (double) size);
					beaconEvent.rssi = (int) (rssiSum / (double) size);
					beaconEvent.gpsLongitude = gpsLongitude;
					beaconEvent.gpsLatitude = gpsLatitude;
					return beaconEvent;
				}
			} };

	/**
	 * Indexed by signal value 0 to 3 in getProximityText, whose text is used only in log output.
	 */
	private static final String[] PROXIMITY_STRING = { "unknown", "far",
			"near", "immediate" };

	/**
	 * Non-null exactly while the manager is started; start uses it to ignore a second call, and
	 * the timer task drains readings from it each tick.
	 */
	private BleScanner bleScanner;
	/** BeaconEvent受信キュー(表示前) */
	private final HashMap<String, ArrayList<BeaconEvent>> holdEventQueue;

	/** 前回のBeaconイベント(キーごと) */
	public HashMap<String, BeaconEvent> lastEvents;

	/** 前回の対象外Beaconイベント(キーごと) */
	private final HashMap<String, BeaconEvent> lastNonTargetEvents = new HashMap<String, BeaconEvent>();

	/** ビーコンイベント処理スレッド */
	private BeaconEventThread beaconEventThread;

	/** イベントマネージャー */
	private EventManager eventManager;

	/**
	 * Raised by stop before teardown and cleared by start; the scanner listener, the timer task
	 * and both processing loops check it so work ends quickly once stopping begins.
	 */
	private boolean managerIsStopping;

	/**
	 * コンストラクタ
	 */
	public BeaconEventManager(EventManager eventManager) {
		// Only allocates the maps; no scanning begins until start is called.
		this.eventManager = eventManager;
		holdEventQueue = new HashMap<String, ArrayList<BeaconEvent>>();
		lastEvents = new HashMap<String, BeaconEvent>();

		bleScanner = null;
		// ビーコンイベント処理スレッド
		beaconEventThread = null;

		managerIsStopping = false;
	}

	/**
	 * ビーコンイベントフィルター AIDLをセットする
	 * @param filterAIDL ビーコンイベントフィルター AIDL
	 */
	public void setJBCPBeaconEventFilterAIDL(
			JBCPBeaconEventFilterAIDL filterAIDL) {
		// Passing null turns filtering off, since getEffectiveEvents calls the filter only when
		// this field is non-null.
		synchronized (this.lockBeaconEventFilterObject) {
			beaconEventFilterAIDL = filterAIDL;
		}
	}

	/**
	 * ビーコンイベントマネージャーを開始する.
	 */
	public void start() {
		// A second call has no effect while a scanner exists; a restart after stop clears the flag
		// and begins with an empty lastEvents, so each target beacon is treated as newly seen
		// again.
		Util.logD(TAG, "start()");

		if (bleScanner != null) {
			// すでに開始済み
			return;
		}

		managerIsStopping = false;

		// 前回受信したBeaconEventの一覧
		this.lastEvents = new HashMap<String, BeaconEvent>();

		// スキャナーの生成
		bleScanner = BleScanner
				.createBleScanner(new BleScanner.ScanResultListener() {
					// Answers false once stop has raised managerIsStopping, and scanner errors are
					// forwarded to catchBeaconEventManagerException.
					@Override
					public boolean needContinue() {
						return !managerIsStopping;
					}

					@Override
					public void catchException(BleScannerException e) {
						BeaconEventManager.this.catchBeaconEventManagerException(e);
					}
				});

		bleScanner.start();

		// bleScanner is assigned before the thread starts, so the first timer tick, which runs
		// with no delay, finds a scanner to drain instead of reporting error 1006.
		beaconEventThread = new BeaconEventThread();
		beaconEventThread.start();

	}

	/**
	 * ビーコンイベントマネージャーを停止する.
	 */
	public void stop() {
		Util.logD(TAG, "stop()");

		// The flag is raised first so that a tick already in progress sees it and leaves its loops
		// while the scanner and thread are torn down.
		managerIsStopping = true;

		if (bleScanner != null) {
			// Pending scanner readings are discarded rather than processed.
			bleScanner.clearEvents();
			bleScanner.stop();
			bleScanner = null;
		}

		if (beaconEventThread != null) {
			// Cancels the timer and wakes the waiting thread so it can end.
			beaconEventThread.stopBeaconEventThread();
			beaconEventThread = null;
		}

		// イベントをクリアする。
		synchronized (holdEventQueue) {
			// Clearing under the holdEventQueue lock waits for a running getEffectiveEvents to
			// finish; lastEvents is left as is and replaced on the next start.
			holdEventQueue.clear();
			lastNonTargetEvents.clear();
		}
	}

	/**
	 * 距離をsignal(0:unknown, 1:far, 2:near, 3:immediate)に置き換え.
	 */
	public static int distanceToProximity(double wkDistance) {

		// Checks the JBCPManager thresholds from the innermost band outward and returns the first
		// that the distance does not exceed, so anything beyond DISTANCE_FAR becomes unknown.
		if (wkDistance <= JBCPManager.DISTANCE_IMMEDIATE) {
			return JBCPManager.PROXIMITY_IMMEDIATE;
		} else if (wkDistance <= JBCPManager.DISTANCE_NEAR) {
			return JBCPManager.PROXIMITY_NEAR;
		} else if (wkDistance <= JBCPManager.DISTANCE_FAR) {
			return JBCPManager.PROXIMITY_FAR;
		}
		return JBCPManager.PROXIMITY_UNKNOWN;
	}

	/**
	 * signalテキストセット.
	 */
	private String getProximityText(int wkProximity) {

		// Negative signals, such as -1 for a lost signal, print as unknown; other values must be 0
		// to 3 to index PROXIMITY_STRING.
		if (wkProximity < 0) {
			return PROXIMITY_STRING[0];
		} else {
			return PROXIMITY_STRING[wkProximity];
		}
	}

	/**
	 * run starts a Timer that executes BeaconEventAnalyzeTimerTask, then parks this thread until
	 * stopBeaconEventThread notifies it.
	 */
	private class BeaconEventThread extends Thread {

		/**
		 * A single permit held for the length of one tick's work, so a tick that finds it taken
		 * returns without doing anything.
		 */
		private Semaphore semaphore = new Semaphore(1);
		private final Object lockObject = new Object();
		private BeaconEventAnalyzeTimerTask timerTask = new BeaconEventAnalyzeTimerTask();
		private Timer timer = null;

		/**
		 * コンストラクタ.
		 */
		public BeaconEventThread() {
		}

		@Override
		public void run() {

			// A java.util.Timer runs its tasks on its own thread, so the analysis runs there while
			// this thread only waits on lockObject.
			timer = new Timer();
			// 1秒間隔で走らせる
			timer.schedule(timerTask, 0,
					BeaconEventManager.EVENTS_MEASUREMENT_INTERVAL);

			synchronized (lockObject) {
				try {
					// Returns when stopBeaconEventThread calls notify; an interrupt also ends the
					// wait and with it the thread.
					lockObject.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * ビーコンイベントスレッドを停止する.
		 */
		private void stopBeaconEventThread() {
			// Cancelling stops further ticks; a tick already running is not interrupted but sees
			// managerIsStopping.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}

			synchronized (lockObject) {
				lockObject.notify();
			}
		}

		/**
		 * Each tick first moves new scanner readings into holdEventQueue and then evaluates every
		 * queued beacon; both steps bail out when managerIsStopping is set.
		 */
		private class BeaconEventAnalyzeTimerTask extends TimerTask {
			@Override
			public void run() {
				if (managerIsStopping) {
					// 停止中に入っても、直ぐ抜けます。
					return;
				}

				// 前回の処理中なら今回はスキップ
				if (!semaphore.tryAcquire()) {
					return;
				}

				// Draining comes before evaluation so readings received since the last tick count
				// in this tick's window.
				moveReceivedEventsToHoldQueue();
				// 実際の受信イベントを計算し、ビーコンイベントを作成する。
				synchronized (holdEventQueue) {
					getEffectiveEvents();
				}
				semaphore.release();
			}

			/**
			 * BLEスキャナーから受け取ったイベントを保持キューに移す.
			 */
			private void moveReceivedEventsToHoldQueue() {
				// Takes the scanner's pending readings through clearAndGetEvents and appends them
				// to per-key lists in holdEventQueue, creating a list the first time a key
				// appears. A missing scanner is reported as a BleScannerException with code 1006,
				// and the tick then evaluates the queue it already has.
				ArrayList<BeaconEvent> waitingEventList = new ArrayList<BeaconEvent>();

				ArrayList<BeaconEvent> wkBeaconEvents = new ArrayList<BeaconEvent>();

				// BLEScannerからイベントキューを貰う
				if (bleScanner != null) {
					waitingEventList.addAll(bleScanner
							.clearAndGetEvents());
				} else {
					// NULLならエラーを通知する
					Log.e(TAG, "bleScanner is null");
					catchBeaconEventManagerException(new BleScannerException(
							1006,
							UtilMessage.BLUETOOTH_LE_NOT_ENABLED.getString()));
					return;
				}

				// 信号キューをビーコン単位の固有IDでキューイングする
				synchronized (holdEventQueue) {
					for (int i = 0; i < waitingEventList.size(); i++) {
						// If stopping begins mid-loop, the whole queue is emptied, including
						// readings already added this tick.
						if (managerIsStopping) {
							// 停止中に入っても、直ぐ抜けます。
							holdEventQueue.clear();
							return;
						}
						BeaconEvent wkBeaconEvent = waitingEventList.get(i);
						String uniqueId = wkBeaconEvent.getKey();
						wkBeaconEvents = holdEventQueue.get(uniqueId);
						if (wkBeaconEvents == null) {
							wkBeaconEvents = new ArrayList<BeaconEvent>();
							holdEventQueue.put(uniqueId, wkBeaconEvents);
						}
						wkBeaconEvents.add(wkBeaconEvent);
					}
				}
			}

			/**
			 * ビーコンイベントを計算し、有効なものを表に出す.
			 */
			private void getEffectiveEvents() {
				// Called only while holding the holdEventQueue lock. For each queued key it prunes
				// the readings, then either computes a new event from those left or, when none are
				// left, checks whether the beacon has been silent long enough to report a lost
				// signal. Region changes from checkEventRegion go to
				// onBeaconEventAreaChangeDetection.
				if (holdEventQueue.isEmpty()) {
					return;
				} else if (managerIsStopping) {
					// 停止中に入っても、直ぐ抜けます。
					holdEventQueue.clear();
					return;
				}
				Util.logD(TAG, "getEffectiveEvents()");
				// One timestamp serves the whole pass, so every beacon is judged against the same
				// measurement window and breakout limit.
				final long currentTime = (new Date()).getTime();

				ArrayList<BeaconEvent> wkBeaconEvents = null;

				Iterator<String> iterator = holdEventQueue.keySet().iterator();
				// ビーコンが複数ある場合は、合計0.5秒になるよう各ビーコンの処理間に待ちを入れる。
				long debugSleepTime = 0;
				// Spreads the pass over about 500 ms: with four queued beacons each is followed by
				// a 125 ms sleep, a single beacon gets none, and more than 500 beacons give 0 ms
				// by integer division.
				int holdListSize = holdEventQueue.size();
				if (holdListSize > 1) {
					debugSleepTime = 500 / holdListSize;
				}
				while (iterator.hasNext()) {
					if (managerIsStopping) {
						// 停止中に入っても、直ぐ抜けます。
						return;
					}

					String uniqueId = iterator.next();
					wkBeaconEvents = holdEventQueue.get(uniqueId);

					// 測定時間より前に受信したイベントは捨て去る。
					Iterator<BeaconEvent> wkIterator = wkBeaconEvents
							.iterator();
					while (wkIterator.hasNext()) {
						BeaconEvent wkBeaconEvent = wkIterator.next();
						// Keeps only readings from the last EVENT_MEASUREMENT_TIME ms, 4000 by
						// default, so readings taken 1000, 3000 and 5500 ms ago leave just the
						// first two.
						if (wkBeaconEvent.eventTime < currentTime
								- BeaconEventManager.EVENT_MEASUREMENT_TIME) {
							wkIterator.remove();
							continue;
						} else if (beaconEventFilterAIDL != null) {
							try {
								// A false from the filter drops the reading; if the remote call
								// fails, the reading is kept and the failure is only logged.
								if (!beaconEventFilterAIDL
										.filterBeaconEvent(wkBeaconEvent)) {
									// false(利用者に見せない)場合
									wkIterator.remove();
								}
							} catch (RemoteException e) {
								Log.e(TAG, "filterBeaconEvent call failure", e);
							}
						}
					}

					// 測定時間内に1つ以上の測定があれば、距離を算出する。
					int holdSize = wkBeaconEvents.size();
					ArrayList<BeaconEvent> addEvents = null;
					if (holdSize > 0) {
						// The readings stay in the list after this call, so those still inside the
						// window are used again next tick.
						BeaconEvent wkBeaconEvent = distanceCalculator[JBCPManager.DISTANCE_CALCULATION_TYPE]
								.calculate(uniqueId, wkBeaconEvents);
						DecimalFormat format = new DecimalFormat();
						format.setMaximumFractionDigits(2);
						format.setMinimumFractionDigits(2);
						Util.logV(
								TAG,
								"beacon event:"
										+ uniqueId
										+ " event count:"
										+ holdSize
										+ " distance="
										+ format.format(wkBeaconEvent.distance)
										+ ","
										+ "signal="
										+ getProximityText(wkBeaconEvent.signal));
						// Only target beacons go through the region state machine and lastEvents;
						// others are reported directly, and their latest event is kept in
						// lastNonTargetEvents for the silence check.
						if(eventManager.isTargetBeacon(uniqueId)){
							onTargetBeaconEventDetection(wkBeaconEvent);
							addEvents = checkEventRegion(wkBeaconEvent);
						}else{
							onNonTargetBeaconEventDetection(wkBeaconEvent);
							lastNonTargetEvents.put(uniqueId, wkBeaconEvent);
						}
					} else if (holdSize <= 0) {
						// 新しい値が受信されていなければ、
						BeaconEvent lastBeaconEvent = lastEvents.get(uniqueId);
						// A beacon with no readings left falls back to its last target event, then
						// to its last non-target event; with neither, it stays queued and is
						// checked again next tick.
						if (lastBeaconEvent == null) {
							lastBeaconEvent = lastNonTargetEvents.get(uniqueId);
						}
						if (lastBeaconEvent != null) {
							// The lost-signal event is built only after EVENT_BREAKOUT_TIME, 10000
							// ms, has passed since the stored event's eventTime; distance -1 and
							// region 2 mark it, and the last known GPS position is carried over.
							if (lastBeaconEvent.eventTime < currentTime
									- EVENT_BREAKOUT_TIME) {
								Util.logV(TAG, "beacon event:" + uniqueId
										+ " distance=???,signal=nosignal");
								BeaconEvent wkBeaconEvent = new BeaconEvent(
										uniqueId);
								wkBeaconEvent.distance = -1.0;
								wkBeaconEvent.region = 2;
								wkBeaconEvent.signal = 0;

								wkBeaconEvent.gpsLatitude = lastBeaconEvent.gpsLatitude;
								wkBeaconEvent.gpsLongitude = lastBeaconEvent.gpsLongitude;

								// onTargetBeaconEventDetection sees signal 0, then signal is
								// changed to -1 on the same object so checkEventRegion emits exits
								// from the last level down to 0 and removes the lastEvents entry.
								if(eventManager.isTargetBeacon(uniqueId)){
									onTargetBeaconEventDetection(wkBeaconEvent);
									// -1:信号消失
									wkBeaconEvent.signal = -1;
									addEvents = checkEventRegion(wkBeaconEvent);
								}else{
									onNonTargetBeaconEventDetection(wkBeaconEvent);
								}
								lastNonTargetEvents.remove(uniqueId);
								// Removing the key through the iterator rather than the map keeps
								// the iteration valid; a later reading for this key recreates its
								// list.
								iterator.remove();
							}
						}
					}

					// Region events are dropped if stopping began while this beacon was processed.
					if (addEvents != null && !managerIsStopping) {
						onBeaconEventAreaChangeDetection(addEvents);
					}

					if (debugSleepTime != 0) {
						try {
							Thread.sleep(debugSleepTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}

			/**
			 * 領域にイベントがあるか調べる.
			 * signal: -1:信号消失, 0:unknown, 1:far, 2:near, 3:immediate
			 * region: 1:領域に入った, 2:領域から出た
			 */
			public ArrayList<BeaconEvent> checkEventRegion(
					BeaconEvent beaconEvent) {
				// Keeps per-beacon state in lastEvents as a pair: region 1 means inside the stored
				// signal level, and region 2 means just left it, which counts as one level
				// outward. Moving inward emits one entry event (region 1) per level crossed,
				// outermost first; moving outward emits one exit event (region 2) per level left,
				// innermost first; staying put emits nothing but still stores the new event with
				// the old signal and region. Returns null when nothing was emitted.
				if (beaconEvent == null) {
					return null;
				}

				ArrayList<BeaconEvent> addEvents = new ArrayList<BeaconEvent>();

				String uniqueId = beaconEvent.getKey();
				BeaconEvent lastEvent = lastEvents.get(uniqueId);

				if (lastEvent == null) {
					// 初回受信は出現として登録する。
					beaconEvent.signal = 0;
					// A first sighting is always stored and reported as signal 0 whatever its
					// computed level, so a beacon first seen near gets this appearance event and
					// then far and near entries one tick later.
					beaconEvent.region = 1;
					lastEvents.put(uniqueId, beaconEvent);
					addEvents.add(beaconEvent);
					return addEvents;
				}

				// 前回領域から出ていた場合は、一段外側のsignalにいたとみなす。
				int lastSignal;
				// A stored near exit (signal 2, region 2) gives lastSignal 1, the same as being
				// inside far.
				if (lastEvent.region == 1) {
					lastSignal = lastEvent.signal;
				} else {
					lastSignal = lastEvent.signal - 1;
				}

				// Each outer case is the previous level and each inner case the new level, with -1
				// meaning the signal is lost.
				switch (lastSignal) {
				case 0:
					switch (beaconEvent.signal) {
					// A lost signal emits exits down to level 0 and nulls beaconEvent, so the
					// lastEvents entry is removed below and the next sighting counts as a first
					// one.
					case -1:
						beaconEvent.signal = 0;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						beaconEvent = null;
						break;
					case 0:
						// At the same level the stored pair is copied, so a stored exit stays an
						// exit.
						beaconEvent.signal = lastEvent.signal;
						beaconEvent.region = lastEvent.region;
						break;
					case 1:
						beaconEvent.signal = 1;
						beaconEvent.region = 1;
						addEvents.add(beaconEvent);
						break;
					case 2:
						// Copies let each emitted event carry its own signal and region; going
						// from level 0 to near yields a far entry and then a near entry.
						BeaconEvent wkFarBeaconEvent = beaconEvent.copy();
						wkFarBeaconEvent.signal = 1;
						wkFarBeaconEvent.region = 1;
						addEvents.add(wkFarBeaconEvent);
						beaconEvent.signal = 2;
						beaconEvent.region = 1;
						addEvents.add(beaconEvent);
						break;
					case 3:
						wkFarBeaconEvent = beaconEvent.copy();
						wkFarBeaconEvent.signal = 1;
						wkFarBeaconEvent.region = 1;
						addEvents.add(wkFarBeaconEvent);
						BeaconEvent wkNearBeaconEvent = beaconEvent.copy();
						wkNearBeaconEvent.signal = 2;
						wkNearBeaconEvent.region = 1;
						addEvents.add(wkNearBeaconEvent);
						beaconEvent.signal = 3;
						beaconEvent.region = 1;
						addEvents.add(beaconEvent);
						break;
					default:
						// 現在、ビーコンのproximityレベルの定義は、unknown,immediate, near,farの４つのみであるため、
						// ここに入った場合、そもそもの処理が不正です。
						beaconEvent = null;
						break;
					}
					break;
				case 1:
					switch (beaconEvent.signal) {
					case -1:
						// ステータス消失を作る。
						BeaconEvent wkFarBeaconEvent = beaconEvent.copy();
						wkFarBeaconEvent.signal = 1;
						wkFarBeaconEvent.region = 2;
						addEvents.add(wkFarBeaconEvent);
						beaconEvent.signal = 0;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						beaconEvent = null;
						break;
					case 0:
						// Dropping from inside far to unknown is reported as leaving far.
						beaconEvent.signal = 1;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						break;
					case 1:
						beaconEvent.signal = lastEvent.signal;
						beaconEvent.region = lastEvent.region;
						break;
					case 2:
						beaconEvent.signal = 2;
						beaconEvent.region = 1;
						addEvents.add(beaconEvent);
						break;
					case 3:
						// From inside far to immediate, a near entry is emitted and then an
						// immediate entry.
						BeaconEvent wkNearBeaconEvent = beaconEvent.copy();
						wkNearBeaconEvent.signal = 2;
						wkNearBeaconEvent.region = 1;
						addEvents.add(wkNearBeaconEvent);
						beaconEvent.signal = 3;
						beaconEvent.region = 1;
						addEvents.add(beaconEvent);
						break;
					default:
						// 現在、ビーコンのproximityレベルの定義は、unknown,immediate, near,farの４つのみであるため、
						// ここに入った場合、そもそもの処理が不正です。
						beaconEvent = null;
						break;
					}
					break;
				case 2:
					switch (beaconEvent.signal) {
					case -1:
						// ステータス消失を作る。
						BeaconEvent wkNearBeaconEvent = beaconEvent.copy();
						// From near, a lost signal emits exits for near, far and unknown in that
						// order.
						wkNearBeaconEvent.signal = 2;
						wkNearBeaconEvent.region = 2;
						addEvents.add(wkNearBeaconEvent);
						BeaconEvent wkFarBeaconEvent = beaconEvent.copy();
						wkFarBeaconEvent.signal = 1;
						wkFarBeaconEvent.region = 2;
						addEvents.add(wkFarBeaconEvent);
						beaconEvent.signal = 0;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						beaconEvent = null;
						break;
					case 0:
						wkNearBeaconEvent = beaconEvent.copy();
						wkNearBeaconEvent.signal = 2;
						wkNearBeaconEvent.region = 2;
						addEvents.add(wkNearBeaconEvent);
						beaconEvent.signal = 1;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						break;
					case 1:
						// From near to far only the near exit is emitted; the stored pair (2, 2)
						// then reads as inside far next tick.
						beaconEvent.signal = 2;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						break;
					case 2:
						beaconEvent.signal = lastEvent.signal;
						beaconEvent.region = lastEvent.region;
						break;
					case 3:
						beaconEvent.signal = 3;
						beaconEvent.region = 1;
						addEvents.add(beaconEvent);
						break;
					default:
						// 現在、ビーコンのproximityレベルの定義は、unknown,immediate, near,farの４つのみであるため、
						// ここに入った場合、そもそもの処理が不正です。
						beaconEvent = null;
						break;
					}

					break;
				case 3:
					switch (beaconEvent.signal) {
					case -1:
						// ステータス消失を作る。
						BeaconEvent wkIntimateBeaconEvent = beaconEvent.copy();
						wkIntimateBeaconEvent.signal = 3;
						wkIntimateBeaconEvent.region = 2;
						addEvents.add(wkIntimateBeaconEvent);
						BeaconEvent wkNearBeaconEvent = beaconEvent.copy();
						wkNearBeaconEvent.signal = 2;
						wkNearBeaconEvent.region = 2;
						addEvents.add(wkNearBeaconEvent);
						BeaconEvent wkFarBeaconEvent = beaconEvent.copy();
						wkFarBeaconEvent.signal = 1;
						wkFarBeaconEvent.region = 2;
						addEvents.add(wkFarBeaconEvent);
						beaconEvent.signal = 0;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						beaconEvent = null;
						break;
					case 0:
						wkIntimateBeaconEvent = beaconEvent.copy();
						wkIntimateBeaconEvent.signal = 3;
						wkIntimateBeaconEvent.region = 2;
						addEvents.add(wkIntimateBeaconEvent);
						wkNearBeaconEvent = beaconEvent.copy();
						wkNearBeaconEvent.signal = 2;
						wkNearBeaconEvent.region = 2;
						addEvents.add(wkNearBeaconEvent);
						beaconEvent.signal = 1;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						break;
					case 1:
						wkIntimateBeaconEvent = beaconEvent.copy();
						wkIntimateBeaconEvent.signal = 3;
						wkIntimateBeaconEvent.region = 2;
						addEvents.add(wkIntimateBeaconEvent);
						beaconEvent.signal = 2;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						break;
					case 2:
						// From immediate to near only the immediate exit is emitted; the stored
						// pair (3, 2) then reads as inside near next tick.
						beaconEvent.signal = 3;
						beaconEvent.region = 2;
						addEvents.add(beaconEvent);
						break;
					case 3:
						beaconEvent.signal = lastEvent.signal;
						beaconEvent.region = lastEvent.region;
						break;
					default:
						// 現在、ビーコンのproximityレベルの定義は、unknown,immediate, near,farの４つのみであるため、
						// ここに入った場合、そもそもの処理が不正です。
						beaconEvent = null;
						break;
					}
					break;
				default:
					// 現在、ビーコンのproximityレベルの定義は、unknown,immediate, near,farの４つのみであるため、
					// ここに入った場合、そもそもの処理が不正です。
					beaconEvent = null;
					break;
				}

				// An event nulled by a lost signal or an unexpected level removes the beacon's
				// state.
				if (beaconEvent != null) {
					lastEvents.put(uniqueId, beaconEvent);
				} else {
					lastEvents.remove(uniqueId);
				}

				// リターン用の配列が０であれば、nullを返却する。
				return addEvents.size() != 0 ? addEvents : null;
			}
		}
	}

	/**
	 * 距離を求めるmethod(algorithm).
	 */
	private class DistanceCalculator {
		/**
		 * The base version returns null; each entry of the distanceCalculator array overrides
		 * calculate, and its index is the calculation type.
		 */
		BeaconEvent calculate(String uniqueId, ArrayList<BeaconEvent> events) {
			return null;
		};
	}

	/**
	 * Does nothing here; it receives scanner errors and the 1006 error raised when no scanner
	 * exists, and a subclass can override it.
	 */
	public void catchBeaconEventManagerException(JBCPException e) {
	}

	/**
	 * Does nothing here; it is called at most once per beacon per tick with the ordered entry and
	 * exit events, only when there is at least one and the manager is not stopping.
	 */
	public void onBeaconEventAreaChangeDetection(ArrayList<BeaconEvent> events){

	}

	/**
	 * Does nothing here; it gets each computed target event and each target signal-lost event, and
	 * checkEventRegion then changes signal and region on that same object.
	 */
	public void onTargetBeaconEventDetection(BeaconEvent event){

	}

	/**
	 * Does nothing here; it is called with each computed event of a non-target beacon and with
	 * that beacon's signal-lost event.
	 */
	public void onNonTargetBeaconEventDetection(BeaconEvent event){

	}

}
