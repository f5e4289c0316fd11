/*
 * Holds one lock's identity, credentials and last signal strength. Scan code builds it from
 * address and advertised name. LeOperator matches scanned devices against a list by id or address
 * and copies the entry's password and user id in. DeviceRssiComparator orders devices by rssi.
 */
package com.dh.bluelock.object;

import java.io.Serializable;

/**
 * One lock. A scanned lock advertises a name "<2 hex type><id>H_...": the type is the first two
 * characters and the id runs up to "H_"; the scan callbacks check the type themselves.
 */
public class LEDevice implements Serializable {
	private String deviceId;
	private String deviceName;
	private String deviceAddr;
	private String deviceType;
	private String devicePsw;
	private String userId;
	private int rssi;

	public LEDevice() {
	}

	/**
	 * Parses the advertised name: "0B12345678H_X" gives type "0B" and id "12345678". Without "H_",
	 * the id is everything after the type. A null or one-character name leaves both empty. The
	 * search starts at index 2, so an "H_" in the first two characters is not taken as the end.
	 */
	public LEDevice(String address, String name) {
		deviceAddr = address;
		deviceName = name;
		deviceType = "";
		deviceId = "";
		if (name != null && name.length() >= 2) {
			deviceType = name.substring(0, 2);
			int end = name.indexOf("H_", 2);
			deviceId = end < 0 ? name.substring(2) : name.substring(2, end);
		}
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceAddr() {
		return deviceAddr;
	}

	public void setDeviceAddr(String deviceAddr) {
		this.deviceAddr = deviceAddr;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDevicePsw() {
		return devicePsw;
	}

	public void setDevicePsw(String devicePsw) {
		this.devicePsw = devicePsw;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
}
