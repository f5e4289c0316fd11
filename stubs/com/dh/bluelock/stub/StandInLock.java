package com.dh.bluelock.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.AesCipher;
import com.dh.bluelock.util.BleUuids;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.TeaCipher;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * STAND-IN, not the product: plays one door lock (a device that is not rebuilt here) on
 * Robolectric's Bluetooth shadows, for the tests and the README example. It appears as a named
 * remote device with the lock's GATT table, can be found by a scan, decodes each command frame the
 * SDK writes with the SDK's own cipher and frame code, and answers with the reply frame that the
 * SDK's parsers read ("55AA", length, code, FFCE, lock id, status, fields), encrypted and sent back
 * as notifications of at most 20 bytes. Its answers come from what it was sent and from a small
 * lock state; a command carrying a wrong password is answered with status 04.
 */
public class StandInLock {
	public static final String PSW_ERR = "04";

	public final String address;
	public final String type;
	public final String id;
	public final BluetoothDevice device;
	public String password;
	public String name = "";
	public String config = "0005000101001E";
	public String lowVoltage = "01";
	public String version = "01021604040B01";
	public String inputStatus = "01";
	public String ibeaconUuid = "";
	public int sensitivity;
	public boolean open;
	public boolean registered;
	public boolean defaultDevice;
	public int[] clock = new int[6];
	public final List keys = new ArrayList(); // {type, user id} pairs
	public int flashKeys;
	public String wifiSsid = "";
	public String wifiPassword = "";
	public String server = "";
	public String heartBeat = "";
	public String unit = "0001010000";
	public final List communityUnits = new ArrayList();
	public final List records = new ArrayList();
	public String apn = "";
	public String lora = "0001000100";
	public final List loraSlaves = new ArrayList();
	/** While true the lock reads commands but does not answer. */
	public boolean silent;
	/** Decrypted body of every command received, for inspection. */
	public final List received = new ArrayList();

	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic writeChar;
	private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
	private int expected;
	private final Handler air = new Handler(Looper.getMainLooper());

	public StandInLock(BluetoothAdapter adapter, String address, String type, String id, String password) {
		this.address = address;
		this.type = type;
		this.id = id.toUpperCase();
		this.password = password.toUpperCase();
		Calendar c = Calendar.getInstance();
		clock = new int[] { c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND) };
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(advertisedName());
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	public String advertisedName() {
		return type + id + "H_Lock";
	}

	/** Offers this lock as a scan result to every later scan, at the given signal strength. */
	public void advertise(BluetoothAdapter adapter, int rssi) {
		byte[] nameBytes = advertisedName().getBytes();
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		record.write(new byte[] { 2, 1, 6, (byte) (nameBytes.length + 1), 9 }, 0, 5);
		record.write(nameBytes, 0, nameBytes.length);
		ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), rssi,
				SystemClock.elapsedRealtimeNanos());
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
	}

	/** Drops the link from the lock's side. */
	public void dropLink() {
		if (gatt != null) {
			shadowOf(gatt).notifyDisconnection(address);
		}
	}

	private void accept(BluetoothGatt newGatt) {
		gatt = newGatt;
		BluetoothGattService service = new BluetoothGattService(BluetoothBoardService.SERVICE_UUID,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		writeChar = new BluetoothGattCharacteristic(BluetoothBoardService.WRITE_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
						| BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
		writeChar.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleUuids.DESCRIPTOR_UUID_STRING),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(writeChar);
		service.addCharacteristic(new BluetoothGattCharacteristic(BluetoothBoardService.READ_UUID,
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
		shadowOf(newGatt).addDiscoverableService(service);
		final BluetoothGattCallback app = shadowOf(newGatt).getGattCallback();
		// Callbacks not overridden here, such as onDescriptorWrite or onMtuChanged, fall to the
		// empty defaults of BluetoothGattCallback and never reach the app's callback, whereas
		// Android delivers them to the app.
		shadowOf(newGatt).setGattCallback(new BluetoothGattCallback() {
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
				app.onCharacteristicChanged(g, c);
			}

			// The written bytes go only to the lock: the app's own onCharacteristicWrite is never
			// called. Android, by contrast, reports each completed characteristic write to the
			// app's callback.
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				onPacket(shadowOf(g).getLatestWrittenBytes());
			}
		});
		// A device answers later, not inside connectGatt.
		air.post(() -> shadowOf(newGatt).notifyConnection(address));
	}

	private void onPacket(byte[] packet) {
		if (packet.length >= 3 && (packet[0] & 0xFF) == 0xAA && (packet[1] & 0xFF) == 0x55) {
			incoming.reset();
			int len = packet[2] & 0xFF;
			expected = len == 0xFF ? 31 : len + 3;
		}
		incoming.write(packet, 0, packet.length);
		if (incoming.size() < expected) {
			return;
		}
		byte[] frame = incoming.toByteArray();
		incoming.reset();
		String body;
		if ((frame[2] & 0xFF) == 0xFF) {
			body = "70" + BlueLockUtils.bytesToHex(frame).substring(6);
		} else {
			body = AesCipher.decrypt(frame, frame.length - 3);
		}
		received.add(body);
		final String reply = answer(body);
		if (!silent) {
			air.post(() -> notifyReply(reply));
		}
	}

	private void notifyReply(String body) {
		String padded = AesCipher.padHexString(body + BlueLockUtils.checksum(body));
		byte[] frame = BlueLockUtils.hexToBytes("55AA" + BlueLockUtils.toPaddedHex(padded.length() / 2, 2)
				+ BlueLockUtils.bytesToHex(AesCipher.encrypt(padded)));
		for (int at = 0; at < frame.length; at += 20) {
			byte[] packet = new byte[Math.min(20, frame.length - at)];
			System.arraycopy(frame, at, packet, 0, packet.length);
			writeChar.setValue(packet);
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, writeChar);
		}
	}

	private static String hex(int value, int size) {
		return BlueLockUtils.toPaddedHex(value, size);
	}

	private static int num(String a, int from, int to) {
		return BlueLockUtils.parseHexInt(a.substring(from, to));
	}

	private static String text(String a, int at) {
		int size = num(a, at, at + 2);
		return new String(BlueLockUtils.hexToBytes(a.substring(at + 2, at + 2 + 2 * size)), StandardCharsets.UTF_8);
	}

	private String record(String kind) {
		return kind + (password + password).substring(0, 16) + "00" + BlueLockUtils.encodeCurrentTime();
	}

	/** Reply body for one decrypted command body "CC FFCE [lock id] password args…". */
	String answer(String body) {
		String code = body.substring(0, 2);
		String rest = body.substring(6);
		String a;
		boolean pswOk;
		if (rest.startsWith(id)) {
			pswOk = rest.startsWith(password, 8);
			a = rest.substring(16);
		} else {
			pswOk = rest.startsWith(password);
			a = rest.substring(Math.min(8, rest.length()));
		}
		String fields = "";
		switch (code) {
		case "15":
			return reply(code, "00", type);
		case "7A":
			return reply(code, "00", version);
		case "1E":
		case "1F":
			pswOk = rest.indexOf(password, 8) >= 0;
			break;
		case "20":
		case "21":
			String sign = TeaCipher.encrypt(TeaCipher.padHexString(password));
			pswOk = rest.startsWith(sign.substring(16, 32));
			break;
		case "70":
			pswOk = body.startsWith(password.substring(2), 16);
			break;
		}
		if (!pswOk) {
			return reply(code, PSW_ERR, "");
		}
		switch (code) {
		case "17":
			fields = config + lowVoltage;
			break;
		case "16":
			config = a.substring(0, 14);
			break;
		case "18":
		case "59":
			password = a.substring(0, 8);
			break;
		case "70":
		case "7E":
			registered = true;
			break;
		case "71":
			sensitivity = num(a, 0, 2);
			break;
		case "19":
			name = text(a, 0);
			break;
		case "1A":
			if (a.length() >= 32 && !a.substring(2, 32).matches("0*")) {
				ibeaconUuid = a.substring(0, 32);
			}
			fields = inputStatus;
			break;
		case "1B":
		case "1E":
		case "20":
		case "21":
		case "30":
			open = true;
			records.add(record("01"));
			fields = "010000" + hex(records.size(), 4);
			break;
		case "1C":
		case "1F":
			open = false;
			fields = "00";
			break;
		case "7F":
			config = "0005000101001E";
			keys.clear();
			break;
		case "22":
			int index = num(a, 0, 2);
			String[] key = index < keys.size() ? (String[]) keys.get(index) : new String[] { "00", "00000000" };
			fields = hex(keys.size(), 2) + hex(index, 2) + key[1] + key[0];
			break;
		case "23":
			keys.add(new String[] { a.substring(0, 2), a.substring(2, 10) });
			fields = hex(keys.size() - 1, 2) + hex(keys.size(), 2);
			break;
		case "24":
			boolean found = false;
			for (int i = keys.size() - 1; i >= 0; i--) {
				String[] k = (String[]) keys.get(i);
				if (a.startsWith(k[0] + k[1])) {
					keys.remove(i);
					found = true;
				}
			}
			return reply(code, found ? "00" : "01", "");
		case "7C":
			for (int v : clock) {
				fields += hex(v, 2);
			}
			break;
		case "7D":
			for (int i = 0; i < 6; i++) {
				clock[i] = num(a, 2 * i, 2 * i + 2);
			}
			break;
		case "0B":
			if (a.startsWith("0000")) {
				wifiSsid = text(a, 4);
			} else {
				wifiPassword = text(a, 4);
			}
			break;
		case "02":
			server = num(a, 4, 6) + "." + num(a, 6, 8) + "." + num(a, 8, 10) + "." + num(a, 10, 12) + ":" + num(a, 0, 4)
					+ " " + text(a, 14);
			break;
		case "07":
			heartBeat = a.substring(0, 6);
			break;
		case "27":
			flashKeys += num(a, 2, 4);
			break;
		case "28":
			flashKeys = Math.max(0, flashKeys - 1);
			break;
		case "79":
			defaultDevice = true;
			break;
		case "41":
			fields = unit;
			break;
		case "42":
			unit = a.substring(8, 14) + (a.substring(14, 18).matches("[0-9A-F]{4}") ? a.substring(14, 18) : "0000");
			break;
		case "43":
			fields = hex(num(a, 0, 2), 2) + "01" + hex(communityUnits.size(), 2);
			for (Object u : communityUnits) {
				fields += u;
			}
			break;
		case "44":
			communityUnits.clear();
			for (int i = 0; i < num(a, 0, 2); i++) {
				communityUnits.add(a.substring(2 + 2 * i, 4 + 2 * i));
			}
			break;
		case "45":
			return reply(code, communityUnits.remove(a.substring(2, 4)) ? "00" : "01", "");
		case "46":
			int from = num(a, 0, 4);
			fields = hex(from, 4) + hex(records.size(), 4);
			for (int i = from; i < records.size(); i++) {
				fields += records.get(i);
			}
			break;
		case "47":
			for (int i = num(a, 0, 2); i > 0 && !records.isEmpty(); i--) {
				records.remove(0);
			}
			break;
		case "54":
			byte[] apnBytes = apn.getBytes(StandardCharsets.UTF_8);
			fields = hex(apnBytes.length, 2) + BlueLockUtils.bytesToHex(apnBytes);
			break;
		case "53":
			apn = text(a, 0);
			break;
		case "6E":
			fields = lora;
			break;
		case "6D":
			lora = a.substring(0, 10);
			break;
		case "6F":
			loraSlaves.clear();
			for (int i = 0; i < num(a, 0, 2); i++) {
				loraSlaves.add(a.substring(2 + 8 * i, 10 + 8 * i));
			}
			break;
		}
		return reply(code, "00", fields);
	}

	private String reply(String code, String status, String fields) {
		return code + "FFCE" + id + status + fields;
	}
}
