/*
 * Handles GATT events for the service's connection and keeps the service's shared fields in step
 * with them. State changes are copied into connectionState, and on connect the characteristics are
 * looked up. On a disconnect before any successful discovery, the service reconnects up to twice
 * before closing. Packets carrying the server-to-client header start a frame that FrameAssembler
 * completes from follow-up packets; each finished frame becomes a hex string (decrypted when
 * encryption is on) posted to resultHandler as type 3, while connection state and discovery
 * success go out as types 1 and 2.
 */
package com.dh.bluelock.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Message;

import com.dh.bluelock.object.FrameAssembler;
import com.dh.bluelock.util.AesCipher;
import com.dh.bluelock.util.BlueLockUtils;
import com.dh.bluelock.util.Constants;

final class GattEventCallback extends BluetoothGattCallback {
	final BluetoothBoardService service;

	GattEventCallback(BluetoothBoardService service) {
		super();
		this.service = service;
	}

	/**
	 * Connect device status
	 */
	public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		StringBuilder sb = new StringBuilder();
		sb.append("*********DeviceAddr: ").append(this.service.deviceAddress);
		sb.append(" oldState: ").append(status);
		sb.append(" newState: ").append(newState);
		BlueLockUtils.logDebug(sb.toString());
		// The platform state is stored as is, matching the service constants.
		this.service.connectionState = newState;
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			this.service.lastConnectTime = System.currentTimeMillis();
			this.service.refreshCount = 0;
			// Characteristics kept from a retried connection are reused; otherwise
			// setupCharacteristics looks them up and starts discovery if the service is not known
			// yet.
			if (this.service.writeCharacteristic == null || this.service.notifyCharacteristic == null) {
				this.service.setupCharacteristics();
			}
			BlueLockUtils.logDebug("Connected to GATT server.\nAttempting to start service discovery:");

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			// Trace: the first drop without discovery reconnects with retryCount going 0 to 1; the
			// second refreshes the cache first and goes 1 to 2; the third falls through to close.
			// disconnect sets retryCount to 2, so a requested disconnect skips the retry.
			if (!this.service.discovered && this.service.retryCount < 2) {
				if (this.service.retryCount > 0) {
					this.service.refreshDeviceCache();
					BlueLockUtils.logDebug("clearCache BLE");
				}
				this.service.retryCount++;
				// Returns before posting type 1, so listeners do not see the intermediate
				// disconnect.
				this.service.connect(gatt.getDevice().getAddress());
				BlueLockUtils.logDebug("connect retryTime:  " + this.service.retryCount);
				return;
			}
			// close also nulls bluetoothGatt and deviceAddress, so the next attempt needs an
			// explicit connect with an address.
			this.service.writeCharacteristic = null;
			this.service.notifyCharacteristic = null;
			BlueLockUtils.logDebug("Disconnected from GATT server.");
			this.service.close();
		}
		// The state goes out as decimal text, once per change that is not being retried.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = (this.service.connectionState + "");
		this.service.resultHandler.sendMessage(msg);
	}

	/**
	 * Service detected
	 */
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// Runs before the status check, so characteristics are picked up even after a failed
		// discovery; the second call after success returns at once when both were found.
		this.service.setupCharacteristics();
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Marking discovered stops the disconnect branch above from reconnecting.
			this.service.retryCount = 0;
			this.service.discovered = true;
			this.service.setupCharacteristics();
			Message msg = new Message();
			msg.what = 2;
			msg.obj = (this.service.connectionState + "");
			this.service.resultHandler.sendMessage(msg);
		} else {
			this.service.refreshDeviceCache();
			BlueLockUtils.logDebug("onServicesDiscovered received: " + status);
		}
	}

	/**
	 * Reading data from Characteristic
	 */
	public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		this.service.setupCharacteristics();
		if (status == BluetoothGatt.GATT_SUCCESS) {
			BluetoothGattCharacteristic writeCharacteristic = this.service.writeCharacteristic;
			// Heart-rate values are only logged; the integer is read at offset 1, after the first
			// byte.
			if (BluetoothBoardService.HEART_RATE_UUID.equals(characteristic.getUuid())) {
				// The value format, UINT8 or UINT16, is chosen by bit 0 of the properties.
				int format = BluetoothGattCharacteristic.FORMAT_UINT8;
				if ((characteristic.getProperties() & 0x1) != 0) {
					format = BluetoothGattCharacteristic.FORMAT_UINT16;
					BlueLockUtils.logDebug("Heart rate format UINT16.");
				} else {
					BlueLockUtils.logDebug("Heart rate format UINT8.");
				}
				int heartRate = characteristic.getIntValue(format, 1);
				BlueLockUtils.logDebug(String.format("Received heart rate: %d", heartRate));
				return;
			} else {
				byte[] bytes = characteristic.getValue();
				StringBuilder sb = new StringBuilder(bytes.length);
				for (byte byteChar : bytes) {
					sb.append(String.format("%02X ", byteChar));
				}
				BlueLockUtils.logDebug("receive data from charactersitic: " + sb.toString());
				// Only the first 30 bytes are rendered as "XX " text for the header and length
				// helpers.
				if (bytes != null && bytes.length > 0) {
					int maxLen = bytes.length > 30 ? 30 : bytes.length;
					StringBuilder headText = new StringBuilder(maxLen);
					int index = 0;
					for (byte byteChar : bytes) {
						headText.append(String.format("%02X ", byteChar));
						if (++index >= maxLen) {
							break;
						}
					}
					String header = BlueLockUtils.getFrameHeader(headText.toString());
					// A packet with this header starts a frame whose expected size is the
					// getFrameCommand value plus 3. For a value of 20, the frame is 23 bytes: a
					// 20-byte packet opens a FrameAssembler and waits for more, while a packet of
					// 23 or more bytes is decoded at once.
					if (Constants.CMD_HEADER_SERVER_CLIENT.equals(header)) {
						// Judging whether it is the first package.
						int contentLength = bytes.length;
						// According to the length of the first packet.
						int actualLength = BlueLockUtils.getFrameCommand(headText.toString()) + 6 - 3;
						BlueLockUtils.logDebug("contentLength: " + contentLength + "actualLength: " + actualLength);
						if (actualLength > contentLength) {
							// A new header packet replaces any unfinished assembler, discarding
							// its bytes.
							this.service.frameAssembler = new FrameAssembler(actualLength, bytes);
							BlueLockUtils.logDebug("frame size:" + this.service.frameAssembler.getExpectedLength()
									+ " frame current size: " + this.service.frameAssembler.getCurrentLength());
							BlueLockUtils.logDebug("frame not finish");
						} else {
							String decryptStr = "";
							if (!Constants.NEED_ENCRYPT_OR_DECRYPT) {
								StringBuilder hexText = new StringBuilder(bytes.length);
								for (byte byteChar : bytes) {
									hexText.append(String.format("%02X ", byteChar));
								}
								decryptStr = hexText.toString();
							} else {
								// With encryption on, the first 3 bytes stay as plain hex, and
								// AesCipher.decrypt gets the array and its length minus 3. This
								// mirrors sendCommand, which encrypts everything after the 3-byte
								// header.
								decryptStr = BlueLockUtils.headerToHex(bytes);
								decryptStr += AesCipher.decrypt(bytes, bytes.length - 3);
							}
							BlueLockUtils.logDebug("receive decrypt data: " + decryptStr);
							Message msg = new Message();
							msg.what = 3;
							msg.obj = decryptStr;
							this.service.resultHandler.sendMessage(msg);
						}
					} else {
						// Packets without the header are appended only while a frame is open; with
						// no assembler they are dropped.
						if (this.service.frameAssembler != null) {
							this.service.frameAssembler.append(bytes);
							if (this.service.frameAssembler.isComplete()) {
								String decryptStr = "";
								byte[] completeBytes = this.service.frameAssembler.getPayload();
								if (!Constants.NEED_ENCRYPT_OR_DECRYPT) {
									StringBuilder hexText = new StringBuilder(completeBytes.length);
									for (byte byteChar : completeBytes) {
										hexText.append(String.format("%02X ", byteChar));
									}
									decryptStr = hexText.toString();

								} else {
									decryptStr = BlueLockUtils.headerToHex(completeBytes);
									decryptStr += AesCipher.decrypt(completeBytes, completeBytes.length - 3);
								}
								Message msg = new Message();
								msg.what = 3;
								msg.obj = decryptStr;
								this.service.resultHandler.sendMessage(msg);
								// Clearing the assembler lets the next header packet start a new
								// frame.
								this.service.frameAssembler = null;
							}
						}
					}
				}
			}
		} else {
			// A failed read refreshes the GATT cache and posts no result.
			this.service.refreshDeviceCache();
		}
	}

	/**
	 * Characteristic value changes
	 */
	public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// Notifications carry no status, and setupCharacteristics is called here only while a
		// characteristic is missing.
		if (this.service.writeCharacteristic == null || this.service.notifyCharacteristic == null) {
			this.service.setupCharacteristics();
		}

		// 收到心率检测数据
		if (BluetoothBoardService.HEART_RATE_UUID.equals(characteristic.getUuid())) {
			int format = BluetoothGattCharacteristic.FORMAT_UINT8;
			if ((characteristic.getProperties() & 0x1) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
				BlueLockUtils.logDebug("Heart rate format UINT16.");
			} else {
				BlueLockUtils.logDebug("Heart rate format UINT8.");
			}
			int heartRate = characteristic.getIntValue(format, 1);
			BlueLockUtils.logDebug(String.format("Received heart rate: %d", heartRate));
			return;
		} else {
			byte[] bytes = characteristic.getValue();
			StringBuilder sb = new StringBuilder(bytes.length);
			for (byte byteChar : bytes) {
				sb.append(String.format("%02X ", byteChar));
			}
			BlueLockUtils.logDebug("receive data from charactersitic: " + sb.toString());
			if (bytes != null && bytes.length > 0) {
				int maxLength = bytes.length > 30 ? 30 : bytes.length;
				StringBuilder headText = new StringBuilder(maxLength);
				int index = 0;
				for (byte byteChar : bytes) {
					headText.append(String.format("%02X ", byteChar));
					if (++index >= maxLength) {
						break;
					}
				}
				String header = BlueLockUtils.getFrameHeader(headText.toString());
				// Same frame handling as onCharacteristicRead: a header packet sets the expected
				// size, short frames open a new FrameAssembler, and finished frames are posted as
				// type 3.
				if (Constants.CMD_HEADER_SERVER_CLIENT.equals(header)) {
					int contentLength = bytes.length;
					// Expected frame length taken from the first packet
					int actualLength = BlueLockUtils.getFrameCommand(headText.toString()) + 6 - 3;
					BlueLockUtils.logDebug("contentLength: " + contentLength + "actualLength: " + actualLength);
					if (actualLength > contentLength) {
						this.service.frameAssembler = new FrameAssembler(actualLength, bytes);
						BlueLockUtils.logDebug("frame size:" + this.service.frameAssembler.getExpectedLength()
								+ " frame current size: " + this.service.frameAssembler.getCurrentLength());
						BlueLockUtils.logDebug("frame not finish");
					} else {
						String decryptStr = "";
						if (!Constants.NEED_ENCRYPT_OR_DECRYPT) {
							StringBuilder hexText = new StringBuilder(bytes.length);
							for (byte byteChar : bytes) {
								hexText.append(String.format("%02X ", byteChar));
							}
							decryptStr = hexText.toString();
						} else {
							decryptStr = BlueLockUtils.headerToHex(bytes);
							decryptStr += AesCipher.decrypt(bytes, bytes.length - 3);
						}
						BlueLockUtils.logDebug("receive decrypt data: " + decryptStr);
						Message msg = new Message();
						msg.what = 3;
						msg.obj = decryptStr;
						this.service.resultHandler.sendMessage(msg);
					}
				} else {
					if (this.service.frameAssembler != null) {
						this.service.frameAssembler.append(bytes);
						if (this.service.frameAssembler.isComplete()) {
							String decryptStr = "";
							byte[] assemBytes = this.service.frameAssembler.getPayload();
							if (!Constants.NEED_ENCRYPT_OR_DECRYPT) {
								StringBuilder hexText = new StringBuilder(assemBytes.length);
								for (byte byteChar : assemBytes) {
									hexText.append(String.format("%02X ", byteChar));
								}
								decryptStr = hexText.toString();

							} else {
								decryptStr = BlueLockUtils.headerToHex(assemBytes);
								decryptStr += AesCipher.decrypt(assemBytes, assemBytes.length - 3);
							}
							Message msg = new Message();
							msg.what = 3;
							msg.obj = decryptStr;
							this.service.resultHandler.sendMessage(msg);
							// Reset so that a later packet without a header is not appended to a
							// frame that was already posted.
							this.service.frameAssembler = null;
						}
					}
				}
			}
		}
	}
}
