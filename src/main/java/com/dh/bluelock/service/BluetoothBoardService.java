/*
 * Runs a bound Android service that holds one BLE GATT connection to a peripheral, finds its write
 * and notify characteristics, and sends hex-string commands to it. sendCommand optionally frames
 * and encrypts each outgoing command, then writes it through messageHandler. messageHandler also
 * resends the command once if no reply frame arrives in time. GattEventCallback updates the shared
 * fields (connectionState, characteristics, retryCount, discovered, frameAssembler) and posts
 * results to resultHandler, while dispatchEvent turns typed results into listener callbacks.
 * initBluetooth has to run before connect, since connect returns false while bluetoothAdapter is
 * null.
 */
package com.dh.bluelock.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.object.FrameAssembler;
import com.dh.bluelock.util.AesCipher;
import com.dh.bluelock.util.BleUuids;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;
import com.dh.bluelock.util.TeaCipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothBoardService extends Service {
	private final static String TAG = BluetoothBoardService.class.getSimpleName();
	private BluetoothManager bluetoothManager;
	BluetoothAdapter bluetoothAdapter;
	String deviceAddress;
	BluetoothGatt bluetoothGatt;
	BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
	/**
	 * Holds the platform connection state as stored by GattEventCallback; connect sets 1 while a
	 * connection is pending, and sendCommand treats that as not connected.
	 */
	int connectionState = STATE_DISCONNECTED;

	private static final int STATE_DISCONNECTED = 0;
	static final int STATE_CONNECTED = 2;

	Handler messageHandler;
	FrameAssembler frameAssembler;
	public final static UUID WRITE_UUID = UUID.fromString(BleUuids.WRITE_UUID_STRING);
	public final static UUID SERVICE_UUID = UUID.fromString(BleUuids.SERVICE_UUID_STRING);
	public final static UUID READ_UUID = UUID.fromString(BleUuids.READ_UUID_STRING);
	public final static UUID HEART_RATE_UUID = UUID.fromString(BleUuids.HEART_RATE_UUID_STRING);
	private DataCallBack listener;
	Handler resultHandler;
	/**
	 * Holds at most one command: sendCommand clears it before adding, and it is emptied when a
	 * reply frame arrives or after the timeout resend.
	 */
	List pendingCommands;
	long lastConnectTime;
	/**
	 * retryCount and discovered gate the automatic reconnect in GattEventCallback, which
	 * reconnects only while discovery has not succeeded and retryCount is below 2.
	 */
	int retryCount = 0;
	boolean discovered = false;
	private final int MAX_RETRY = 2;
	/**
	 * Counts rediscoverServices calls since the last connect; GattEventCallback resets it to 0 on
	 * each new connection.
	 */
	int refreshCount;
	private final BluetoothGattCallback gattCallback = new GattEventCallback(this);
	private final IBinder binder = new LocalBinder(this);

	/**
	 * Initializing the Handler.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		pendingCommands = new ArrayList();
		messageHandler = new BoardMessageHandler(this);
		resultHandler = new ResultHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Refresh the device service.
	 */
	final void refreshDeviceCache() {
		try {
			BluetoothGatt gatt = bluetoothGatt;
			// Looks up a method named refresh on the runtime GATT class by reflection; a null
			// bluetoothGatt or a missing method ends in one of the catch blocks, so failures
			// return silently.
			Method refreshMethod = gatt.getClass().getMethod("refresh", new Class[0]);
			if (refreshMethod != null) 
			{
				boolean refreshed = ((Boolean) refreshMethod.invoke(gatt, new Object[0])).booleanValue();
				return;
			}
		} catch (NoSuchMethodException e) {
			return;
		} catch (IllegalAccessException e) {
			return;
		} catch (IllegalArgumentException e) {
			return;
		} catch (InvocationTargetException e) {
			return;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Setting service characteristics
	 */
	final void setupCharacteristics() {
		// Returns at once when both characteristics are known, which keeps the repeated calls from
		// GattEventCallback cheap.
		if ((writeCharacteristic != null && notifyCharacteristic != null)) {
			return;
		}
		if (bluetoothGatt == null) {
			return;
		}
		BluetoothGattService gattService = bluetoothGatt.getService(SERVICE_UUID);
		if (gattService != null) {
			writeCharacteristic = gattService.getCharacteristic(WRITE_UUID);
			notifyCharacteristic = gattService.getCharacteristic(WRITE_UUID);
			// When the service exists but a characteristic is missing, a check is armed one second
			// out and discovery is rerun; BoardMessageHandler rediscovers again on that check, so
			// this repeats about once a second until both are found.
			if (writeCharacteristic == null || notifyCharacteristic == null) {
				if (bluetoothGatt != null) {
					messageHandler.removeMessages(Constants.MSG_WHAT_CHECK_SERVICE_CHARACTERS);
					messageHandler.sendEmptyMessageDelayed(Constants.MSG_WHAT_CHECK_SERVICE_CHARACTERS, 1000);
					rediscoverServices();
					return;
				}
			}
			if (notifyCharacteristic != null) {
				BluetoothGattCharacteristic characteristic = notifyCharacteristic;
				if (this.bluetoothAdapter != null && this.bluetoothGatt != null) {
					// Enables local notifications first; the descriptor write below asks the
					// peripheral to send them, and it runs only when the characteristic's UUID
					// equals HEART_RATE_UUID or WRITE_UUID.
					this.bluetoothGatt.setCharacteristicNotification(characteristic, true);
					// set heart rate
					if (HEART_RATE_UUID.equals(characteristic.getUuid())) {
						BluetoothGattDescriptor descriptor = characteristic
								.getDescriptor(UUID.fromString(BleUuids.DESCRIPTOR_UUID_STRING));
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						this.bluetoothGatt.writeDescriptor(descriptor);
					}
					if (WRITE_UUID.equals(characteristic.getUuid())) {
						BluetoothGattDescriptor descriptor = characteristic
								.getDescriptor(UUID.fromString(BleUuids.DESCRIPTOR_UUID_STRING));
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						this.bluetoothGatt.writeDescriptor(descriptor);
					}
				}
			}
			writeCharacteristic.setWriteType(1);
			// Reports readiness 200 ms later as message type 4 with text "1", the same type that
			// dispatchEvent maps to ACTION_SERVICE_ACTION.
			Message msg = new Message();
			msg.what = 4;
			msg.obj = "1";
			resultHandler.sendMessageDelayed(msg, 200);
			BlueLockUtils.logDebug("service found.");
			Log.e(TAG, "service found.");
		}
		// Also reached when the service itself was not found: the same one-second check is armed
		// and a plain discovery starts, without counting toward refreshCount.
		if ((this.writeCharacteristic == null) || (this.notifyCharacteristic == null)) {
			if (this.bluetoothGatt != null) {
				this.messageHandler.removeMessages(Constants.MSG_WHAT_CHECK_SERVICE_CHARACTERS);
				this.messageHandler.sendEmptyMessageDelayed(Constants.MSG_WHAT_CHECK_SERVICE_CHARACTERS, 1000);
				this.bluetoothGatt.discoverServices();
			}
		}
	}

	
	/**
	 * Determine whether the connection is ready
	 */
	public final boolean isConnectionReady() {
		// Checks only that the objects exist, not connectionState, so it can report true while a
		// reconnect is in progress.
		boolean b = true;
		if (bluetoothGatt == null || writeCharacteristic == null || notifyCharacteristic == null) {
			b = false;
		}
		return b;
	}

	/**
	 * Return IBinder
	 */
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Close the GATT connection on unbind
	 */
	public boolean onUnbind(Intent intent) {
		// Closing here drops the connection and forgets deviceAddress when a client unbinds.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * Initialize Bluetooth
	 */
	public final boolean initBluetooth() {
		// Initialize Bluetooth adapter
		if (bluetoothManager == null) {
			bluetoothManager = ((BluetoothManager) getSystemService("bluetooth"));
			if (bluetoothManager == null) {
				return false;
			}
		}
		this.bluetoothAdapter = this.bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			return false;
		}
		// A disabled adapter only triggers the system enable request; true is returned without
		// waiting for the user's answer.
		if (!this.bluetoothAdapter.isEnabled()) {
			Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
			intent.addFlags(268435456);
			startActivity(intent);
		}
		return true;
	}

	/**
	 * Connection device address
	 * 
	 * @param address
	 *            the device address
	 */
	public final boolean connect(String address) {
		try {
			// Dropping queued commands first means a timeout still scheduled from the previous
			// link finds nothing to resend.
			pendingCommands.clear();
			if (Constants.DEBUGGABLE) {
				StringBuilder sb = new StringBuilder();
				sb.append("*********connect new Addr: ").append(address).append(" oldAddr: ").append(this.deviceAddress);
				BlueLockUtils.logDebug(sb.toString());
			}
			if (bluetoothAdapter == null || address == null) {
				return false;
			}
			// The same address with a live GATT object reuses it through BluetoothGatt.connect
			// instead of creating a new client; a false return from that call is passed back.
			if (this.deviceAddress != null && address.equals(this.deviceAddress) && this.bluetoothGatt != null) {
				if (this.bluetoothGatt.connect()) {
					this.bluetoothGatt.discoverServices();
					this.connectionState = 1;
					return true;
				}
				return false;
			}
			BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(address);
			if (device == null) {
				return false;
			}
			// A new connection object resets the retry bookkeeping, so GattEventCallback gets its
			// two reconnect attempts again.
			retryCount = 0;
			discovered = false;

			// autoConnect is false, so this is a direct connection attempt; the one gattCallback
			// instance serves every connection this service makes.
			this.bluetoothGatt = device.connectGatt(this, false, this.gattCallback);
			this.bluetoothGatt.discoverServices();
			Log.d(TAG, "Trying to create a new connection.");
			this.deviceAddress = address;
			this.connectionState = 1;
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Disconnect
	 */
	public final void disconnect() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("*********disconnect addr: ").append(this.deviceAddress);
			if (Constants.DEBUGGABLE) {
				BlueLockUtils.logDebug(sb.toString());
			}
			if (this.bluetoothAdapter == null) {
				return; // BluetoothAdapter not initialized
			}
			// Setting retryCount to MAX_RETRY makes the disconnect branch in GattEventCallback
			// skip its reconnect and go straight to clearing the characteristics and calling
			// close.
			retryCount = MAX_RETRY;
			if (Constants.DEBUGGABLE) {
				BlueLockUtils.logDebug("start mBluetoothGatt disconnect ");
			}
			if (this.bluetoothGatt == null) {
				return;
			}
			this.bluetoothGatt.disconnect();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Close the GATT connection
	 */
	public final void close() {
		try {
			if (Constants.DEBUGGABLE) {
				BlueLockUtils.logDebug("*********call close method");
			}
			if (this.bluetoothGatt == null) {
				return; // mBluetoothGatt not initialized
			}
			if (Constants.DEBUGGABLE) {
				StringBuilder sb = new StringBuilder();
				sb.append("*********close addr: ").append(this.bluetoothGatt.getDevice().getAddress());
				BlueLockUtils.logDebug(sb.toString());
			}
			// Once deviceAddress is null, a later sendCommand calls connect(null), which returns
			// false, so a new connect with an address is needed.
			this.deviceAddress = null;
			this.bluetoothGatt.close();
			this.bluetoothGatt = null;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Get connection status
	 */
	public final int getConnectionState() {
		return this.connectionState;
	}

	/**
	 * Redetect service characteristics
	 */
	final void rediscoverServices() {
		if (this.bluetoothGatt == null) {
			return;
		}
		this.bluetoothGatt.discoverServices();
		// Example: with refreshCount at 0 after a connect, the first two calls only rediscover,
		// and the third and later calls also refresh the device cache.
		this.refreshCount++;
		if (this.refreshCount > MAX_RETRY) {
			refreshDeviceCache();
		}
	}

	/**
	 * Encrypts a command if required and queues it for sending to the
	 * device.
	 * 
	 * @param command
	 *            the command as a hex string
	 */
	public final void sendCommand(String command) {
		if (Constants.DEBUGGABLE) {
			BlueLockUtils.logDebug("send org cmd: " + command);
		}
		// When not connected, the command is dropped rather than queued; only a reconnect to the
		// last address is started.
		if (connectionState != STATE_CONNECTED) {
			connect(deviceAddress);
			return;
		}
		if (this.writeCharacteristic == null) {
			setupCharacteristics();
		}
		if (this.writeCharacteristic == null) {
			this.bluetoothGatt.discoverServices();
		}
		if (Constants.NEED_ENCRYPT_OR_DECRYPT) {
			// Framing trace: the first 6 hex chars (3 bytes) are the header, and padHexString pads
			// the rest. For a 32-char padded body, len is 16 and lenStr replaces the third header
			// byte. The body's last byte is dropped, and a checksum over lenStr plus the trimmed
			// body takes its place.
			String header = command.substring(0, 6);
			String body = AesCipher.padHexString(command.substring(6));
			int len = body.length() / 2;

			String lenStr = BlueLockUtils.toPaddedHex(len, 2);
			header = header.substring(0, 4) + lenStr;

			String trimmedBody = body.substring(0, body.length() - 2);
			String checkSum = BlueLockUtils.checksum(lenStr + trimmedBody);
			String newCmd = header + trimmedBody + checkSum;

			// The type is the first body byte. Other types keep the 3-byte header in clear and
			// AES-encrypt everything after it, the same split GattEventCallback uses when
			// decrypting replies.
			String commandType = newCmd.substring(6, 8);
			if (!commandType.equals("70")) {
				command = newCmd.substring(0, 6) + BlueLockUtils.bytesToHex(AesCipher.encrypt(newCmd.substring(6)));
			} else {
				// Type 70 instead uses the padded body before the checksum step, which must hold
				// at least 56 hex chars (28 bytes). Its first 8 bytes are TEA-encrypted, and the
				// next 20 bytes follow in clear after CMD_HEADER_CLIENT_SERVER and FF.
				String block = body.substring(0, 56);
				String teaPart = TeaCipher.encrypt(block.substring(0, 16)).substring(0, 16);
				command = Constants.CMD_HEADER_CLIENT_SERVER + "FF" + teaPart + block.substring(16);
			}
		}
		// Only the latest command is kept for resending, so an earlier unanswered one is replaced.
		pendingCommands.clear();
		pendingCommands.add(command);
		// The timeout is re-armed for each command: if dispatchEvent sees no reply frame before it
		// fires, BoardMessageHandler writes the pending command once more. Example: a bare "22" to
		// a device whose name starts "00" waits 2000 + 2000 + 1500 = 5500 ms.
		messageHandler.removeMessages(Constants.MSG_WHAT_SENT_CMD_TIME_OUT_DETECT);
		int resendDelay = 2000;

		// Compares the whole command, so only a bare one-byte command "22" or "26" gets the extra
		// 2000 ms before the resend fires.
		if (command.equals("22") || command.equals("26")) {
			resendDelay += 2000;
		}
		// The first two characters of the device name are read as hex. A name starting with "00"
		// waits 1500 ms longer before resend and uses a 1200 ms write delay below. A null or
		// shorter name keeps the plain delays.
		try {
			if (BlueLockUtils.parseHexInt(this.bluetoothGatt.getDevice().getName().substring(0, 2)) == 0) {
				resendDelay += 1500;
			}
		} catch (Exception e) {
		}
		messageHandler.sendEmptyMessageDelayed(Constants.MSG_WHAT_SENT_CMD_TIME_OUT_DETECT, resendDelay);
		// Without a write characteristic, the timeout stays armed but nothing is written now.
		if (writeCharacteristic == null) {
			return;
		}
		int writeDelay = 100;
		try {
			// A name prefix of 0 gives 1200 ms; 11 and 12 keep 100 ms, and a null name or a parse
			// failure also keeps 100 ms.
			switch (BlueLockUtils.parseHexInt(this.bluetoothGatt.getDevice().getName().substring(0, 2))) {
			case 0:
				writeDelay = 1200;
				break;
			case 11:
			case 12:
				writeDelay = 100;
				break;
			}
		} catch (Exception e) {
		}
		BlueLockUtils.logDebug("writeDelay: " + writeDelay);
		// 40 hex chars is 20 bytes. A 64-char command, for example, goes out as 40 and then 24
		// chars, the second 20 ms after the first. Anything past char 40 stays in the second part,
		// however long.
		if (command.length() <= 40) {
			Message msg = new Message();
			msg.what = Constants.MSG_WHAT_SEND_MSG_TO_HOST;
			msg.obj = command;
			messageHandler.sendMessageDelayed(msg, writeDelay);
			return;
		}
		// Longer commands are written in two parts
		String pay1 = command.substring(0, 40);
		String pay2 = command.substring(40);
		Message msg = new Message();
		msg.what = Constants.MSG_WHAT_SEND_MSG_TO_HOST;
		msg.obj = pay1;
		messageHandler.sendMessageDelayed(msg, writeDelay);
		Message msg1 = new Message();
		msg1.what = Constants.MSG_WHAT_SEND_MSG_TO_HOST;
		msg1.obj = pay2;
		messageHandler.sendMessageDelayed(msg1, writeDelay + 20);
	}

	/**
	 * Clear the instruction queue to be sent
	 */
	final void clearPendingCommands() {
		// Also cancels the resend timeout, so a reply frame stops the retry.
		this.pendingCommands.clear();
		messageHandler.removeMessages(Constants.MSG_WHAT_SENT_CMD_TIME_OUT_DETECT);
	}

	public final void dispatchEvent(int type, String data) {
		switch (type) {
		// The data is parsed as hex and forwarded in decimal, which gives the same text for
		// single-digit states.
		case 1:
			String state = BlueLockUtils.parseHexInt(data) + "";
			dispatchCallback(Constants.ACTION_CONN_DEIVCE, null, state);
			break;
		case 3:
			// A complete incoming frame counts as the reply, so the pending command and its resend
			// timeout are dropped before the listener is told.
			clearPendingCommands();
			String cmdtype = BlueLockUtils.getFrameType(data);
			dispatchCallback(Constants.ACTION_DATA_ARRIVE, cmdtype, data);
			if (Constants.DEBUGGABLE) {
				BlueLockUtils.logDebug("cmd: " + cmdtype + " data: " + data);
			}
			break;
		case 4:
			dispatchCallback(Constants.ACTION_SERVICE_ACTION, null, data);
			break;
		}
	}

	/**
	 * Without a listener, results are dropped; exceptions thrown by the listener are caught here
	 * and go no further.
	 */
	private void dispatchCallback(String action, String cmd, String data) {
		if (this.listener != null) {
			try {
				this.listener.onDataResult(action, cmd, data);
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * Register a callback to receive the return value
	 * 
	 * @param listener
	 *            the callback
	 */
	public final void setCallback(DataCallBack listener) {
		this.listener = listener;
	}
}
