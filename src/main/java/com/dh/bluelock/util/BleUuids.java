package com.dh.bluelock.util;

public final class BleUuids {
	// The lock's own service, write/notify and read UUIDs: placeholders, to be set to the values of
	// the real lock hardware.
	public static final String SERVICE_UUID_STRING = "0000ffe0-0000-1000-8000-00805f9b34fb";
	public static final String WRITE_UUID_STRING = "0000ffe1-0000-1000-8000-00805f9b34fb";
	public static final String READ_UUID_STRING = "0000ffe2-0000-1000-8000-00805f9b34fb";
	// Bluetooth SIG: Heart Rate Measurement and Client Characteristic Configuration.
	public static final String HEART_RATE_UUID_STRING = "00002a37-0000-1000-8000-00805f9b34fb";
	public static final String DESCRIPTOR_UUID_STRING = "00002902-0000-1000-8000-00805f9b34fb";
}
