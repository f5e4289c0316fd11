package com.dh.bluelock.object;

/**
 * Joins the BLE packets of one "55AA" frame. The expected length covers the whole frame, header
 * included; getPayload returns exactly that many bytes.
 */
public final class FrameAssembler {
	private final byte[] frame;
	private int currentLength;

	public FrameAssembler(int expectedLength, byte[] firstPacket) {
		frame = new byte[expectedLength];
		append(firstPacket);
	}

	public final int getExpectedLength() {
		return frame.length;
	}

	public final int getCurrentLength() {
		return currentLength;
	}

	public final void append(byte[] packet) {
		int n = Math.min(packet.length, frame.length - currentLength);
		System.arraycopy(packet, 0, frame, currentLength, n);
		currentLength += n;
	}

	public final boolean isComplete() {
		return currentLength >= frame.length;
	}

	public final byte[] getPayload() {
		return frame;
	}
}
