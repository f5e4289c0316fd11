/*
 * Checks BlueLockUtils under Robolectric: both visit-code builders return six decimal digits, and
 * the APN and LoRa-slave parsers read their fields from hand-built reply frames.
 */
package com.dh.bluelock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlueLockUtilsTest {
	@Test
	public void visitCodeGeneratorsReturnCodes() {
		assertTrue(BlueLockUtils.buildTimeSlotCode("12345678", "87654321", 60).matches("\\d{6}"));
		assertTrue(BlueLockUtils.buildDateCode("12345678", "87654321", new Date(), 60).matches("\\d{6}"));
	}

	@Test
	public void apnAndLoraSlaveRepliesKeepTheirFields() {
		String apn = BlueLockUtils.bytesToHex("cmnet".getBytes());
		// Layout: 55AA, length 10, code 54, FFCE, id, status 00, then 05 (five bytes of "cmnet"),
		// the text and zero padding.
		List data = BlueLockUtils.parseGPRSAPN(new ArrayList(), "55AA1054FFCE123456780005" + apn + "000000");
		assertEquals("cmnet", data.get(3));
		data = BlueLockUtils.parseSetLoraSlaveList(new ArrayList(), "55AA106FFFCE1234567801");
		assertEquals("01", data.get(1));
	}
}
