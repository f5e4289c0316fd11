/*
 * Abstract JUnit base that runs once per facade subclass, against a StandInLock at
 * C0:FF:EE:00:00:01 with type 0B and id 12345678, advertising at -55. Before each test it builds a
 * new AndroidHost, lock and LEDevice with the password set, then calls the subclass's init, which
 * registers rec as result callback; after each test it calls unInit. Answers from the lock arrive
 * only after host.idle, so most steps idle before asserting. Refusals such as a missing link are
 * asserted at once, since they come back during the call.
 */
package com.dh.bluelock.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;

import com.dh.bluelock.Recorder;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.stub.AndroidHost;
import com.dh.bluelock.stub.StandInLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The jobs both facades offer, run through each facade as an app calls it, against the stand-in lock. */
public abstract class FacadeTest {
	/**
	 * The lock's id and password. Both reappear inside expected callback strings, such as the
	 * [12345678 of an open report.
	 */
	static final String ID = "12345678";
	static final String PWD = "87654321";
	AndroidHost host;
	StandInLock lock;
	LEDevice dev;
	AbstractBlueLockPub pub;
	/**
	 * JUnit 4 makes a new instance for each test, so rec starts empty every time.
	 */
	Recorder rec = new Recorder();

	@Before
	public void start() {
		host = new AndroidHost();
		lock = new StandInLock(host.adapter, "C0:FF:EE:00:00:01", "0B", ID, PWD);
		lock.advertise(host.adapter, -55);
		dev = new LEDevice(lock.address, lock.advertisedName());
		dev.setDevicePsw(PWD);
		pub = init();
	}

	/** bleLockInit of the facade, with rec as its result callback. */
	abstract AbstractBlueLockPub init();

	abstract void unInit();

	@After
	public void release() {
		unInit();
	}

	/**
	 * Connects the shared dev and idles 500 ms. The tests take this as enough time for
	 * connectDeviceCallBack state 2 and service discovery.
	 */
	void connect() {
		pub.connectDevice(dev);
		host.idle(500);
	}

	/**
	 * Copies into an ArrayList because Arrays.asList is fixed-size, so code given the list can add
	 * or remove entries.
	 */
	static List list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}

	/**
	 * bleInit returns 0 and the serial shown. A TURNING_OFF broadcast reaches rec as onBleInit 13.
	 * After unInit the service is stopped, and the later STATE_OFF broadcast leaves the last
	 * onBleInit unchanged. release then calls unInit a second time.
	 */
	@Test
	public void initReportsBluetoothStateUntilReleased() {
		assertEquals(0, pub.bleInit(host.app));
		assertEquals("0000001122334455", pub.getBleSerial());
		host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
				BluetoothAdapter.STATE_TURNING_OFF));
		host.idle(10);
		assertEquals("onBleInit 13", rec.last("onBleInit"));
		unInit();
		assertEquals(new ComponentName(host.app, BluetoothBoardService.class), shadowOf(host.app).getNextStoppedService().getComponent());
		host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
				BluetoothAdapter.STATE_OFF));
		host.idle(10);
		assertEquals("onBleInit 13", rec.last("onBleInit"));
	}

	@Test
	public void scanFindsLockAndBeaconScanFiltersIt() {
		pub.scanDevice(1000);
		host.idle(1100);
		// The arguments are type/id, result 0 and rssi -55, matching the advertise call in start.
		assertEquals("[scanDeviceCallBack 0B/12345678 0 -55, scanDeviceEndCallBack 0]", rec.calls.toString());
		rec.calls.clear();
		((IBeaconInterface) pub).scanBeaconDevice(1000, true);
		host.idle(1100);
		// With strictFilter true, the beacon scan reports no device, only its end, so the 0B lock
		// is filtered out.
		assertEquals("[scanDeviceEndCallBack 0]", rec.calls.toString());
		pub.scanDevice(5000);
		pub.stopScanDevice();
		pub.scanDevice(1000);
		// There is no idle here. The first entry is the beacon scan's end, since calls were not
		// cleared. Each scanDevice reports the lock during the call, and stopScanDevice adds no
		// end callback.
		assertEquals("[scanDeviceEndCallBack 0, scanDeviceCallBack 0B/12345678 0 -55, scanDeviceCallBack 0B/12345678 0 -55]",
				rec.calls.toString());
		host.idle(1100);
		// A scan still running at unInit must not keep a freshly initialised facade from reporting
		// the lock. The prefix scanDevice matches both device and end callbacks, so the newest of
		// them must be the device report.
		pub.scanDevice(5000);
		unInit();
		pub = init();
		rec.calls.clear();
		pub.scanDevice(1000);
		assertEquals("scanDeviceCallBack 0B/12345678 0 -55", rec.last("scanDevice"));
	}

	@Test
	public void connectAndDisconnect() {
		// Listeners walked in hash order 1, 2, 3; while the connected state is reported, the first
		// removes the second and calls bleLockInit, which drops it from the map.
		final List heard = new ArrayList();
		final BlueLockPubCallBack[] three = new BlueLockPubCallBack[3];
		for (int i = 0; i < 3; i++) {
			final int n = i;
			three[i] = new BlueLockPubCallBackBase() {
				@Override
				public int hashCode() {
					return n + 1;
				}

				@Override
				public void connectDeviceCallBack(int result, int state) {
					if (state == 2) {
						heard.add(n);
						pub.removeResultCallBack(three[1]);
						init();
					}
				}

				@Override
				public void openCloseDeviceCallBack(int result, int battery, String... data) {
				}
			};
			pub.addResultCallBack(three[i]);
		}
		connect();
		// The result is [0, 2]. Listener 0 removed listener 1 before its turn, so listener 1 never
		// heard state 2. Listener 2 still ran, even though each callback removes a listener and
		// re-inits. init also sets rec again, and rec still gets state 2.
		assertEquals(list(0, 2), heard);
		assertTrue(rec.calls.contains("connectDeviceCallBack 0 2"));
		assertTrue(rec.calls.contains("servicefoundCallBack 0 1"));
		// getDeviceStatus follows the connect state: 2 while linked, 0 once
		// disconnectDeviceCallBack 0 0 has come.
		assertEquals(2, pub.getDeviceStatus(dev));
		pub.disconnectDevice(dev);
		host.idle(1100);
		assertEquals("disconnectDeviceCallBack 0 0", rec.last("disconnect"));
		assertEquals(0, pub.getDeviceStatus(dev));
	}

	/**
	 * Nothing advertises at the :09 address, so after 8100 ms of idle the connect callback carries
	 * -6 in both fields.
	 */
	@Test
	public void connectTimesOutWithoutALock() {
		LEDevice none = new LEDevice("C0:FF:EE:00:00:09", "0B99999999H_X");
		pub.connectDevice(none);
		host.idle(8100);
		assertEquals("connectDeviceCallBack -6 -6", rec.last("connectDeviceCallBack"));
	}

	@Test
	public void commandsFailWithoutServiceOrLink() {
		// Without a connection the read is refused during the call, with -1 and zeroed values.
		pub.readDeviceConfig(dev, ID, PWD);
		assertEquals("readDeviceConfigCallBack -1 0 0 0 0", rec.last("readDeviceConfigCallBack"));
		connect();
		lock.dropLink();
		host.idle(100);
		pub.readDeviceConfig(dev, ID, PWD);
		assertEquals("readDeviceConfigCallBack -1 0 0 0 0", rec.last("readDeviceConfigCallBack"));
		// A facade re-initialised after unInit refuses setClock with -2, not the -1 of the
		// unlinked reads.
		unInit();
		pub = init();
		pub.setClock(dev, ID, PWD, 2030, 5, 6, 7, 8, 9);
		assertEquals("setClockCallBack -2", rec.last("setClockCallBack"));
	}

	@Test
	public void unansweredCommandTimesOut() {
		connect();
		// With silent set the lock gives no reply. After 5100 ms a config read times out with -6
		// in all five fields, while an input-status read gets -6 with 0 as its value.
		lock.silent = true;
		pub.readDeviceConfig(dev, ID, PWD);
		host.idle(5100);
		assertEquals("readDeviceConfigCallBack -6 -6 -6 -6 -6", rec.last("readDeviceConfigCallBack"));
		pub.readInputStatus(dev, ID, PWD);
		host.idle(5100);
		assertEquals("readInputStatusCallBack -6 0", rec.last("readInputStatusCallBack"));
	}

	@Test
	public void unreadableReplyGetsDefaultCode() {
		Recorder listener = new Recorder();
		pub.addResultCallBack(listener.as(BlueLockPubCallBack.class));
		((DataCallBack) pub).onDataResult("dataArrive", "7A", "55AA107AFFCE");
		// The frame tagged 7A, pushed straight into DataCallBack, must reach readVerInfoCallBack
		// as -3, two empty strings and 0.
		assertEquals("readVerInfoCallBack -3   0", rec.last("readVerInfoCallBack"));
		((DataCallBack) pub).onDataResult("dataArrive", "23", "55AA1023FFCE");
		// Added listeners hear replies too, and keep hearing them after the result callback is set
		// to null.
		assertEquals("addPaswdAndCardKeyCallBack 1", listener.last("addPaswdAndCardKeyCallBack"));
		pub.setResultCallBack(null);
		((DataCallBack) pub).onDataResult("dataArrive", "7D", "55AA107DFFCE");
		assertEquals("setClockCallBack 1", listener.last("setClockCallBack"));
	}

	@Test
	public void readsDeviceInfoAndVersion() {
		connect();
		pub.readDeviceInfo(dev, ID);
		host.idle(300);
		assertEquals("readDeviceInfoCallBack 0 12345678 11", rec.last("readDeviceInfoCallBack"));
		pub.readVerInfo(dev);
		host.idle(300);
		assertEquals("readVerInfoCallBack 0 V01.02 2022-4-4:11 V1.1 2016-04-04:61 1", rec.last("readVerInfoCallBack"));
		lock.clock = new int[] { 1, 1, 1, 0, 0, 0 };
		// With true, the one-key info read also sets the lock clock: its year field, preset to 1,
		// must become the current year minus 2000.
		pub.oneKeyReadDeviceInfo(dev, PWD, true);
		host.idle(2000);
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, lock.clock[0]);
		pub.oneKeyReadVerInfo(dev);
		host.idle(2000);
		// One-key calls make their own link and end unlinked, so the status is 0 afterwards.
		assertEquals(0, pub.getDeviceStatus(dev));
	}

	@Test
	public void deviceSettings() {
		connect();
		pub.setDeviceConfig(dev, ID, PWD, 10, 2, 1, 30);
		host.idle(300);
		assertEquals("setDeviceConfigCallBack 0", rec.last("setDeviceConfigCallBack"));
		pub.readDeviceConfig(dev, ID, PWD);
		host.idle(300);
		// The four values written come back in order, followed by 1.
		assertEquals("readDeviceConfigCallBack 0 10 2 1 30 1", rec.last("readDeviceConfigCallBack"));
		pub.adjustSensitivity(dev, ID, PWD, 3);
		host.idle(300);
		pub.modifyDeviceName(dev, ID, PWD, "Front");
		host.idle(300);
		pub.readInputStatus(dev, ID, PWD);
		host.idle(300);
		pub.registeDevice(dev, ID, PWD, "00000001");
		host.idle(300);
		pub.setDefaultDevice(dev, ID, PWD);
		host.idle(300);
		assertEquals(3, lock.sensitivity);
		assertEquals("Front", lock.name);
		assertTrue(lock.registered && lock.defaultDevice);
		assertTrue(rec.calls.containsAll(list("adjustSensitivityCallBack 0", "modifyDeviceNamCallBack 0",
				"readInputStatusCallBack 0 1", "registeDeviceCallBack 0", "setDefaultDeviceCallBack 0")));
		// From here the password is 11112222, so resetDevice and the one-key calls use it in place
		// of PWD.
		pub.initDevicePassword(dev, ID, PWD, "11112222");
		host.idle(300);
		assertEquals("initDevicePasswordCallBack 0", rec.last("initDevicePasswordCallBack"));
		pub.resetDevice(dev, ID, "11112222");
		host.idle(300);
		assertEquals("resetDeviceCallBack 0", rec.last("resetDeviceCallBack"));
		pub.oneKeyConfigDevice(dev, ID, "11112222", 20, 1, 0, 7);
		host.idle(2000);
		pub.oneKeyReadDeviceConfig(dev, ID, "11112222");
		host.idle(2000);
		assertEquals("readDeviceConfigCallBack 0 20 1 0 7 1", rec.last("readDeviceConfigCallBack"));
	}

	@Test
	public void ibeaconSettingsOnlyForBeaconLocks() {
		// The 0B lock is refused at once with -11, before any connection.
		pub.oneKeyReadIbeaconConfig(dev, ID, PWD);
		assertEquals("readDeviceConfigCallBack -11 0 0 0 0", rec.last("readDeviceConfigCallBack"));
		// This second lock, of type 20, is never advertised. It still takes the one-key iBeacon
		// settings, even though they pass the first lock's ID; its own id is used only for
		// readIbeaconConfig.
		StandInLock beacon = new StandInLock(host.adapter, "C0:FF:EE:00:00:20", "20", "22223333", PWD);
		LEDevice bdev = new LEDevice(beacon.address, beacon.advertisedName());
		pub.oneKeySetIbeaconConfig(bdev, ID, PWD, 1, 2, 3, 4);
		host.idle(2000);
		// The values 1, 2, 3 and 4 are expected in lock.config as 00010002030004.
		assertEquals("00010002030004", beacon.config);
		pub.oneKeySetIbeaconUUID(bdev, ID, PWD, "E2C56DB5DFFB48D2B060D0F5A71096E0");
		host.idle(2000);
		assertEquals("E2C56DB5DFFB48D2B060D0F5A71096E0", beacon.ibeaconUuid);
		pub.connectDevice(bdev);
		host.idle(500);
		((IBeaconInterface) pub).readIbeaconConfig(bdev, "22223333", PWD);
		host.idle(300);
		assertEquals("readDeviceConfigCallBack 0 1 2 3 4 1", rec.last("readDeviceConfigCallBack"));
	}

	@Test
	public void changedPasswordOpensAndOldOneIsRefused() {
		connect();
		pub.modifyDevicePassword(dev, ID, PWD, "11223344");
		host.idle(300);
		assertEquals("modifyDevicePasswordCallBack 0", rec.last("modifyDevicePasswordCallBack"));
		pub.openDevice(dev, ID, PWD);
		host.idle(300);
		// The old password gets result 4 and the lock stays shut; the new one opens it.
		assertTrue(rec.last("openCloseDeviceCallBack").startsWith("openCloseDeviceCallBack 4 "));
		assertFalse(lock.open);
		pub.openDevice(dev, ID, "11223344");
		host.idle(300);
		assertTrue(lock.open);
	}

	@Test
	public void opensAndClosesEveryWay() {
		connect();
		pub.openDevice(dev, ID, PWD);
		host.idle(300);
		// The second value is 1 for an open and 0 for a close. The open's list starts with the id,
		// and the close's list is exactly [12345678].
		assertTrue(rec.last("openCloseDeviceCallBack").startsWith("openCloseDeviceCallBack 0 1 [12345678"));
		pub.closeDevice(dev, ID, PWD);
		host.idle(300);
		assertEquals("openCloseDeviceCallBack 0 0 [12345678]", rec.last("openCloseDeviceCallBack"));
		pub.openDevice(dev, ID, PWD, 5);
		host.idle(300);
		pub.closeDeviceUserId(dev, ID, PWD, "0102");
		host.idle(300);
		assertFalse(lock.open);
		pub.openDeviceUserId(dev, ID, "0102", "00000007", PWD);
		host.idle(300);
		pub.openLockWithUserSign(dev, PWD, 1);
		host.idle(300);
		pub.openDeviceExt(dev, PWD, ID);
		host.idle(300);
		assertTrue(lock.open);
		// Five opens were made (openDevice twice, openDeviceUserId, openLockWithUserSign,
		// openDeviceExt), and the lock keeps five records, so the two closes add none.
		// openDeviceExt takes the password before the id.
		assertEquals(5, lock.records.size());
		pub.oneKeyCloseDevice(dev, ID, PWD);
		host.idle(2000);
		assertFalse(lock.open);
	}

	@Test
	public void passwordAndCardKeys() {
		connect();
		pub.addPaswdAndCardKey(dev, ID, PWD, 2, "00000001", "00123456", 2030, 1, 1);
		host.idle(300);
		assertEquals("addPaswdAndCardKeyCallBack 0", rec.last("addPaswdAndCardKeyCallBack"));
		pub.readPaswdAndCardKey(dev, ID, PWD, 0);
		host.idle(300);
		// The added key 00000001 and its type 2 appear in the read result.
		assertEquals("readPaswdAndCardKeyCallBack 0 1 0 00000001 2", rec.last("readPaswdAndCardKeyCallBack"));
		pub.deletePaswdAndCardKey(dev, ID, PWD, 2, "00000001");
		host.idle(300);
		assertEquals("deletePaswdAndCardKeyCallBack 0", rec.last("deletePaswdAndCardKeyCallBack"));
		assertTrue(lock.keys.isEmpty());
		pub.flashAddKey(dev, ID, PWD, 1, list("00000001", "00000002"), list(new Date(), new Date()));
		host.idle(300);
		// flashKeys counts stored keys: two after adding two, one after deleting one.
		assertEquals(2, lock.flashKeys);
		pub.flashDeleteKey(dev, ID, PWD, 1, "00000001");
		host.idle(300);
		assertEquals(1, lock.flashKeys);
		assertTrue(rec.calls.containsAll(list("flashAddKeyCallBack 0", "flashDeleteKeyCallBack 0")));
		pub.oneKeyAddPaswdAndCardKey(dev, ID, PWD, 2, "00000002", "654321", new Date(), new Date());
		host.idle(2000);
		pub.oneKeyAddPaswdAndCardKey(dev, ID, PWD, 3, "00000003", "ABCDEF01", new Date(), new Date());
		host.idle(2000);
		rec.calls.clear();
		// Here the password comes before the id. Each stored key comes back as its own callback,
		// one for the type 2 key and one for the type 3 key added above.
		pub.oneKeyReadPaswdAndCardKey(dev, PWD, ID, 0);
		host.idle(3000);
		assertTrue(rec.calls.containsAll(list("readPaswdAndCardKeyCallBack 0 2 0 00000002 2", "readPaswdAndCardKeyCallBack 0 2 1 00000003 3")));
	}

	@Test
	public void setsAndReadsClock() {
		connect();
		pub.setClock(dev, ID, PWD, 2030, 5, 6, 7, 8, 9);
		host.idle(300);
		assertEquals("setClockCallBack 0", rec.last("setClockCallBack"));
		pub.readClock(dev, ID, PWD);
		host.idle(300);
		// The year 2030 reads back as 30.
		assertEquals("readClockCallBack 0 30 5 6 7 8 9", rec.last("readClockCallBack"));
		Calendar c = Calendar.getInstance();
		c.set(2031, 0, 2, 3, 4, 5);
		pub.oneKeySetClock(dev, ID, PWD, c.getTime());
		host.idle(2000);
		pub.oneKeyReadClock(dev, ID, PWD);
		host.idle(2000);
		// Calendar months count from 0, so month 0 set here reads back from the lock as 1. 2031
		// likewise reads back as 31.
		assertEquals("readClockCallBack 0 31 1 2 3 4 5", rec.last("readClockCallBack"));
	}

	@Test
	public void wifiAndServerSettings() {
		connect();
		pub.configWifiSSID(dev, ID, PWD, "home");
		host.idle(300);
		pub.configWifiPassword(dev, ID, PWD, "secret");
		host.idle(300);
		pub.configServer(dev, ID, PWD, 8080, 10, 0, 0, 1, "lock.example");
		host.idle(300);
		pub.configWifiHeartBeat(dev, ID, PWD, 30, 3);
		host.idle(300);
		assertEquals("home", lock.wifiSsid);
		assertEquals("secret", lock.wifiPassword);
		assertEquals("10.0.0.1:8080 lock.example", lock.server);
		assertEquals("1E0003", lock.heartBeat);
		pub.oneKeyConfigServer(dev, ID, PWD, 9090, 10, 0, 0, 2, "lock.example");
		host.idle(2000);
		assertEquals("10.0.0.2:9090 lock.example", lock.server);
		assertTrue(rec.calls.containsAll(list("configWifiCallBack 0", "configServerCallBack 0", "configWifiHeartBeatCallBack 0")));
	}

	@Test
	public void oneKeyOpenConnectsOpensAndDisconnects() {
		pub.oneKeyOpenDevice(dev, ID, PWD);
		host.idle(2000);
		assertTrue(lock.open);
		// There is no connect beforehand: the one-key open found services before it disconnected,
		// and the device ends unlinked.
		assertTrue(rec.calls.indexOf("servicefoundCallBack 0 1") < rec.calls.indexOf("disconnectDeviceCallBack 0 0"));
		assertEquals(0, pub.getDeviceStatus(dev));
	}

	@Test
	public void oneKeyCommunityUnitsRecordsApnLoraAndFactoryTest() {
		pub.oneKeyConfCommunityUnit(dev, ID, PWD, list(1, 2));
		host.idle(2000);
		pub.oneKeyReadCommunityUnit(dev, ID, PWD, 0);
		host.idle(2000);
		assertEquals("readCommunityUnitCallBack 0 0 1 [1, 2]", rec.last("readCommunityUnitCallBack"));
		pub.oneKeyDelCommunityUnit(dev, ID, PWD, 0, 2);
		host.idle(2000);
		// Deleting unit 2 from [1, 2] leaves the lock holding only "01".
		assertEquals(list("01"), lock.communityUnits);
		pub.oneKeyConfDeviceIdAndUnit(dev, ID, PWD, 1, 2, "");
		host.idle(2000);
		pub.oneKeyReadDeviceUnit(dev, ID, PWD);
		host.idle(2000);
		assertTrue(rec.calls.contains("readDeviceUnitCallBack 0 1 2"));
		pub.oneKeyOpenDevice(dev, ID, PWD);
		host.idle(2000);
		pub.oneKeyReadOpenRecord(dev, ID, PWD, 0);
		host.idle(2000);
		assertTrue(rec.last("readLockRecordCallBack").startsWith("readLockRecordCallBack 0 0 1 [[01, 8765432187654321, 00, "));
		pub.oneKeyDelOpenRecord(dev, ID, PWD, 1);
		host.idle(2000);
		assertTrue(lock.records.isEmpty());
		pub.oneKeySetGPRSAPN(dev, ID, PWD, "cmnet\u79fb\u52a8");
		host.idle(2000);
		Recorder listener = new Recorder();
		pub.addResultCallBack(listener.as(BlueLockPubCallBack.class));
		// The result callback is cleared, so the APN with non-ASCII text is checked through the
		// added listener. rec is restored before the next asserts.
		pub.setResultCallBack(null);
		pub.oneKeyReadGPRSAPN(dev, ID, PWD);
		host.idle(2000);
		pub.setResultCallBack(rec.as(BlueLockPubCallBack.class));
		assertEquals("readGPRSAPNCallBack 0 cmnet\u79fb\u52a8", listener.last("readGPRSAPNCallBack"));
		pub.oneKeySetLoraLockConf(dev, ID, PWD, list(1, 2, 1, 0, 3));
		host.idle(2000);
		pub.oneKeyReadLoraLockConf(dev, ID, PWD);
		host.idle(2000);
		assertEquals("readLoraLockConfCallBack 0 1 2 1 0 3", rec.last("readLoraLockConfCallBack"));
		pub.oneKeySetLoraSlaveList(dev, ID, PWD, list("0000000A"));
		host.idle(2000);
		assertEquals(list("0000000A"), lock.loraSlaves);
		List codes = list("00");
		pub.oneKeyFactoryTest(dev, ID, PWD, 1, codes);
		host.idle(2000);
		// The codes list passed to the factory test is still ["00"] afterwards.
		assertEquals(list("00"), codes);
		assertTrue(rec.calls.containsAll(list("confCommunityUnitCallBack 0", "delCommunityUnitCallBack 0",
				"confDeviceIdAndUnitCallBack 0", "delLockRecordCallBack 0", "setGPRSAPNCallBack 0",
				"setLoraLockConfCallBack 0", "setLoraSlaveListCallBack 0", "factoryTestCallBack 0")));
	}

	@Test
	public void visitCodesComputeOffline() {
		assertTrue(pub.generateVisitPassword(ID, PWD, 60).matches("\\d{6}"));
		assertTrue(pub.generateVisitPassword(ID, PWD, new Date(), 60).matches("\\d{6}"));
		assertFalse(pub.generateVisitCodeWithIds(ID, PWD, new Date(), 3, 8, 18, 2).isEmpty());
		// Start and end times taken from two back-to-back new Date() calls give an empty code.
		assertEquals("", pub.generateVisitCodeWithTime(ID, PWD, new Date(), new Date(), 1, 1));
		// The start floor keeps the top digit bits of a year code, whatever the key bytes are.
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.JANUARY, 1);
		for (int i = 0; i < 8; i++, day.add(Calendar.DATE, 1)) {
			// Shifting right by 20 must leave 5 on each of eight days from 1 January 2026, so each
			// code lies between 5242880 and 6291455.
			assertEquals(5, Integer.parseInt(pub.generateVisitCodeWithTime(ID, PWD, day.getTime(), 1, 5, 1, 1, 1)) >> 20);
		}
	}

	@Test
	public void lockModeOneOpensTheLockFoundInTheBackground() {
		// Mode 1 starts background scan rounds over list(dev); within 100 ms the found lock
		// becomes the operated device.
		pub.setLockMode(1, list(dev), false);
		host.idle(100);
		assertEquals(lock.address, pub.getOperateLEDevice().getDeviceAddr());
		// An empty LEDevice and the "ignored" password still open the lock, because LeOperator
		// copied the list entry's password onto the found device.
		pub.oneKeyOpenDevice(new LEDevice(), ID, "ignored");
		host.idle(2000);
		assertTrue(lock.open);
		LEDevice far = new LEDevice("C0:FF:EE:00:00:09", "0B99999999H_X");
		pub.setLockMode(1, list(far), false);
		// 3100 ms covers one SCAN_ROUND_MS round of 3000 ms in which far is never seen. LeOperator
		// then holds no found device, so the open fails at once with -9.
		host.idle(3100);
		pub.oneKeyOpenDevice(new LEDevice(), ID, PWD);
		assertEquals("openCloseDeviceCallBack -9 0 []", rec.last("openCloseDeviceCallBack"));
	}

	@Test
	public void lockModeThreeScansConnectsAndOpensOrReportsNotFound() {
		pub.setLockMode(3, list(dev), false);
		pub.oneKeyOpenDevice(dev, ID, PWD);
		host.idle(5000);
		assertTrue(lock.open);
		pub.setLockMode(2, null, false);
		pub.setLockMode(3, list(new LEDevice("C0:FF:EE:00:00:09", "0B99999999H_X")), false);
		pub.oneKeyOpenDevice(dev, ID, PWD);
		host.idle(10000);
		// When the list holds only an address that nothing advertises, the open reports -9 with an
		// empty list within 10 s of idle.
		assertEquals("openCloseDeviceCallBack -9 0 []", rec.last("openCloseDeviceCallBack"));
	}

	@Test
	public void oneKeyAdvertisedOpen() {
		// The advertised open returns a four-character string and, within 60 ms, renames the
		// adapter to a name starting with 1.
		assertEquals(4, pub.oneKeyOpenDevice(host.app, "1234567812345678").length());
		host.idle(60);
		assertTrue(host.adapter.getName().startsWith("1"));
	}
}
