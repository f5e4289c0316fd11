package com.dh.bluelock.advertiser;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseData.Builder;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import com.dh.bluelock.util.AesCipher;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;
import com.dh.bluelock.util.TeaCipher;

/**
 * Drives BLE advertising for the lock. Every start first stops the current advertisement, and
 * every timed advertisement ends through a delayed stop message on the handler.
 */
public class BleAdvertiser {

	private final String TAG = "";

	static final int MSG_WHAT_STOP_ADVERTISE = 1;
	static final int MSG_WHAT_START_ADVERTISE = 2;
	private final int MAX_BROADCAST_TIME = 2000;

	/**
	 * Created lazily by getInstance. There is no locking, so the first call should come from a
	 * single thread.
	 */
	private static BleAdvertiser bleAdvertiser = null;

	private Context mContext = null;
	private BluetoothLeAdvertiser mBluetoothLeAdvertiser = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	private Handler mHandler = null;
	/**
	 * using service id
	 */
	private String defaultServiceId = null;
	/**
	 * declare advertise data
	 */
	private String defaultManifactoryData = null;
	/**
	 * advertise name
	 */
	private String defaultAdvLockName = null;
	private AdvertiseCallback mAdvertiseCallback = new AdvertiseStateCallback(this);

	/**
	 * Only the first context passed in is kept. Later calls return the same instance and ignore
	 * their argument.
	 */
	public static BleAdvertiser getInstance(Context ctx) {
		if (bleAdvertiser == null) {
			bleAdvertiser = new BleAdvertiser();
			bleAdvertiser.init(ctx);
			bleAdvertiser.initHandler();
		}
		return bleAdvertiser;
	}

	/**
	 * Returns 4 when BLE is missing, there is no adapter, or there is no LE advertiser, and 0
	 * otherwise. The defaults are set whatever the result.
	 */
	public int init(Context context) {
		int ret = 0;
		mContext = context;
		if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			ret = 4;
		}
		final BluetoothManager bluetoothManager =
				(BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			ret = 4;
		}

		// The assert does nothing unless assertions are enabled. With a null adapter there is no
		// advertiser either.
		assert mBluetoothAdapter != null;
		mBluetoothLeAdvertiser = mBluetoothAdapter == null ? null : mBluetoothAdapter.getBluetoothLeAdvertiser();
		if (mBluetoothLeAdvertiser == null) {
			ret = 4;
		}
		// Standard 16-bit UUID 0xFEE6 expanded into the Bluetooth base UUID.
		defaultServiceId = "0000fee6-0000-1000-8000-00805f9b34fb";
		defaultManifactoryData = "";
		defaultAdvLockName = "N/A";
		return ret;
	}

	private void initHandler() {
		mHandler = new AdvertiseHandler(this);
	}

	/**
	 * Mode 0 sends advertiseData as manufacturer data for MAX_BROADCAST_TIME. Mode 1 splits a
	 * command across two device names. Mode 2 sends a time name, then a TEA-derived key, then a
	 * time name again. The return value is the encoded time without its first 4 characters.
	 */
	public String startAdvertise(String advertiseData, int modelType) {

		String currentTime = BlueLockUtils.encodeCurrentTime();
		String advName;
		// The advertiser is missing while Bluetooth is off, so it is fetched again here.
		if (mBluetoothLeAdvertiser == null) {
			mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
		}
		// Clears any pending stop message and the queued names of an earlier call, so neither can
		// end or replace this new advertisement.
		stopAdvertise();
		mHandler.removeMessages(MSG_WHAT_START_ADVERTISE);
		switch (modelType) {
			case 0:
				mBluetoothAdapter.setName(defaultAdvLockName);
				mBluetoothLeAdvertiser.startAdvertising(
						createAdvSettings(false, 0),
						createAdvertiseManifactoryData(defaultServiceId, advertiseData),
						createScanRspAdvertiseManufactoyData("", ""),
						mAdvertiseCallback);
				mHandler.sendEmptyMessageDelayed(
						MSG_WHAT_STOP_ADVERTISE,
						MAX_BROADCAST_TIME);

				break;
			case 1:
				String cmdContent;
				// A 16-character input is treated as two 8-character halves and built into a
				// command. Any other length is sent as given.
				if (advertiseData.length() == 16) {
					cmdContent = BlueLockUtils.buildCommand1B(advertiseData.substring(0, 8),
							advertiseData.substring(8, 16));
					if (Constants.NEED_ENCRYPT_OR_DECRYPT) {
						String header = cmdContent.substring(0, 6);
						String content = cmdContent.substring(6);
						String paddedContent = AesCipher.padHexString(content);
						// The length byte counts bytes, not hex characters. For example, 32 padded
						// hex characters give 16, written as two hex digits.
						String length = BlueLockUtils.toPaddedHex(paddedContent.length() / 2, 2);
						String temp = header.substring(0, 4) + length;
						// Drops the last padded byte so the checksum can take its place and the
						// total length stays the same.
						content = paddedContent.substring(0, paddedContent.length() - 2);
						String ls = length + content;
						String control = BlueLockUtils.checksum(ls);
						cmdContent = temp + content + control;
						// Only command type "70" is TEA-encrypted, and only on its first 8 bytes.
						// Every other type is AES-encrypted after the 3-byte header.
						if (!cmdContent.substring(6, 8).equals("70")) {
							String encryptedBody = BlueLockUtils.bytesToHex(AesCipher.encrypt(cmdContent.substring(6)));
							cmdContent = cmdContent.substring(0, 6) + encryptedBody;
						} else {
							// Takes the first 28 bytes (56 hex characters). paddedContent must be
							// at least that long, or substring throws.
							String keyPassword = paddedContent.substring(0, 28 * 2);
							String encryptedHead = TeaCipher.encrypt(keyPassword.substring(0, 16)).substring(0, 16);
							cmdContent = Constants.CMD_HEADER_CLIENT_SERVER + "FF" + encryptedHead + keyPassword.substring(16);
						}
					}
				} else {
					cmdContent = advertiseData;
				}

				// The command is too long for one name, so it goes out as two names, with "1" and
				// "2" marking the parts. cmdContent must have at least 20 characters.
				advName = "1" + cmdContent.substring(0, 20);
				String secondName = "2AA55" + cmdContent.substring(20);
				Message firstPartMsg = new Message();
				firstPartMsg.what = MSG_WHAT_START_ADVERTISE;
				firstPartMsg.arg1 = 200;
				firstPartMsg.obj = advName;
				mHandler.sendMessage(firstPartMsg);

				Message secondPartMsg = new Message();
				secondPartMsg.what = MSG_WHAT_START_ADVERTISE;
				secondPartMsg.arg1 = 200;
				secondPartMsg.obj = secondName;
				Log.e("namePart02", secondName);
				Log.e("namePart01", advName);
				// Starts 250 ms after part one. Part one stops at 200 ms, so the two parts do not
				// overlap.
				mHandler.sendMessageDelayed(secondPartMsg, 250);

				break;
			case 2:
				Message timeMsg = new Message();
				timeMsg.what = MSG_WHAT_START_ADVERTISE;
				timeMsg.arg1 = 10;
				timeMsg.obj = BlueLockUtils.encodeCurrentTime();
				mHandler.sendMessage(timeMsg);

				String temp = TeaCipher.padHexString(advertiseData);
				String keyOne = temp.substring(0, 16);
				keyOne = TeaCipher.encrypt(keyOne);
				// Keeps 8 hex characters (4 bytes) and joins them with the current time, so the
				// key changes with each broadcast.
				keyOne = keyOne.substring(0, 8);

				keyOne = keyOne + currentTime;
				keyOne = TeaCipher.encrypt(keyOne);
				keyOne = keyOne.substring(0, 16);
				keyOne = "1B" + keyOne;

				Message keyMsg = new Message();
				keyMsg.what = MSG_WHAT_START_ADVERTISE;
				keyMsg.arg1 = 1000;
				keyMsg.obj = keyOne;
				mHandler.sendMessageDelayed(keyMsg, 50);

				Message lastTimeMsg = new Message();
				lastTimeMsg.what = MSG_WHAT_START_ADVERTISE;
				lastTimeMsg.arg1 = 2000;
				lastTimeMsg.obj = BlueLockUtils.encodeCurrentTime();
				// Starts after the key broadcast has had its 1000 ms (50 + 1000 = 1050 < 1100).
				mHandler.sendMessageDelayed(lastTimeMsg, 1100);
				break;
		}
		// currentTime must be at least 4 characters long. The first 4 are dropped both for the
		// toast and for the return value.
		advName = "1=> " + currentTime.substring(4);
		Toast.makeText(mContext, advName, Toast.LENGTH_SHORT).show();
		return currentTime.substring(4);
	}

	/**
	 * Advertises advName as the device name, then stops after delayMillis.
	 */
	final void startAdvertiseName(String advName, int delayMillis) {
		stopAdvertise();
		mBluetoothAdapter.setName(advName);
		mBluetoothLeAdvertiser.startAdvertising(
				createAdvSettings(false, 0),
				createAdvertiseData(defaultServiceId, ""),
				mAdvertiseCallback);
		mHandler.sendEmptyMessageDelayed(
				MSG_WHAT_STOP_ADVERTISE,
				delayMillis);
	}

	public void stopAdvertise() {
		if (mBluetoothLeAdvertiser != null) {
			mHandler.removeMessages(MSG_WHAT_STOP_ADVERTISE);
			mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
		}
	}

	/**
	 * Returns an AdvertiseSettings object set to the specified values
	 */
	public AdvertiseSettings createAdvSettings(boolean connectable, int timeoutMillis) {
		// Timeout is passed as given. Callers use 0 and rely on the handler's stop message
		// instead.
		AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
		// ADVERTISE_MODE_LOW_POWER
		// Perform Bluetooth LE advertising in low power mode.
		// This is the default and preferred advertising mode as it
		// consumes the least power.
		// ADVERTISE_MODE_BALANCED
		// Perform Bluetooth LE advertising in balanced power mode. This
		// is balanced between advertising frequency and power consumption.
		// ADVERTISE_MODE_LOW_LATENCY
		// Perform Bluetooth LE advertising in low latency, high power
		// mode. This has the highest power consumption and should not
		// be used for continuous background advertising.
		builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
		// Set advertise mode to control the advertising power and latency.
		builder.setConnectable(connectable);
		// Set advertise timeout, in milliseconds.
		builder.setTimeout(timeoutMillis);
		// Control advertise transmission power level for advertising:
		// high power
		builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
		AdvertiseSettings settings = builder.build();
		if (settings == null) {
			Log.e(TAG, "settings == null");
		}
		return settings;
	}

	public static AdvertiseData createAdvertiseData(String serviceUuid, String serviceData) {
		Builder builder = new Builder();
		// Set whether the device name is included in the advertise data.
		builder.setIncludeDeviceName(true);
		// Set whether the transmission power level should be included in
		// the advertise data.
		builder.setIncludeTxPowerLevel(false);

		if (serviceUuid != null && !serviceUuid.isEmpty()) {
			// add a service UUID to advertiseData
			builder.addServiceUuid(ParcelUuid.fromString(serviceUuid));
		}

		// add service data into Advertise package
		if (serviceData != null && !serviceData.isEmpty()) {
			// Manufacturer ID 0x4C. serviceData must be a hex string.
			builder.addManufacturerData(0x4C, BlueLockUtils.hexToBytes(serviceData));
		}

		return builder.build();
	}

	public static AdvertiseData createAdvertiseManifactoryData(String serviceUuid, String serviceData) {
		Builder builder = new Builder();
		// Set whether the device name is included in the advertise data.
		builder.setIncludeDeviceName(false);
		// Set whether the transmission power level should be included in
		// the advertise data.
		builder.setIncludeTxPowerLevel(false);

		if (serviceUuid != null && !serviceUuid.isEmpty()) {
			// add a service UUID to advertiseData
			builder.addServiceUuid(ParcelUuid.fromString(serviceUuid));
		}

		// add service data into Advertise package
		if (serviceData != null && !serviceData.isEmpty()) {
			builder.addManufacturerData(0x4C, BlueLockUtils.hexToBytes(serviceData));
		}

		return builder.build();
	}

	public static AdvertiseData createScanRspAdvertiseData(String serviceUuid, String serviceData) {
		Builder builder = new Builder();
		// Set whether the device name is included in the advertise data.
		builder.setIncludeDeviceName(false);
		// Set whether the transmission power level should be included in
		// the advertise data.
		builder.setIncludeTxPowerLevel(false);
		if (serviceUuid != null && !serviceUuid.isEmpty()) {
			// add a service UUID to advertiseData
			builder.addServiceUuid(ParcelUuid.fromString(serviceUuid));
		}

		// Add manufacturer specific data in advertising packet.
		if (serviceData != null && !serviceData.isEmpty()) {
			builder.addManufacturerData(0x4C, BlueLockUtils.hexToBytes(serviceData));
		}
		return builder.build();
	}

	public static AdvertiseData createScanRspAdvertiseManufactoyData(String serviceUuid, String serviceData) {
		Builder builder = new Builder();
		// Set whether the device name is included in the advertise data.
		builder.setIncludeDeviceName(true);
		// Set whether the transmission power level should be included in
		// the advertise data.
		builder.setIncludeTxPowerLevel(false);

		if (serviceUuid != null && !serviceUuid.isEmpty()) {
			// add a service UUID to advertiseData
			builder.addServiceUuid(ParcelUuid.fromString(serviceUuid));
		}
		// Add manufacturer specific data in advertising packet.
		if (serviceData != null && !serviceData.isEmpty()) {
			builder.addManufacturerData(0x4C, BlueLockUtils.hexToBytes(serviceData));
		}
		return builder.build();
	}
}
