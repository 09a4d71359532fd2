/*
 * Tests the applet in a jCardSim simulated card by calling its shareable object directly through
 * both interface types. Every call passes the same buffer, with the print starting at offset 1.
 * expect checks the returned length and the bytes written from that offset.
 */
package com.solretix.iba.service;

import static com.solretix.iba.service.serviceApplet.*;
import static org.junit.Assert.*;

import com.licel.jcardsim.smartcardio.CardSimulator;
import com.licel.jcardsim.utils.AIDUtil;
import javacard.framework.*;
import org.junit.Test;

public class serviceAppletTest {

	private static final short OFF = 1;
	private final CardSimulator card = new CardSimulator();
	private final AID aid = card.installApplet(AIDUtil.create("F0000001BA01"), serviceApplet.class);
	private final enrollInterface enroll = (enrollInterface) JCSystem.getAppletShareableInterfaceObject(aid, (byte) 0);
	private final verifyInterface verify = (verifyInterface) enroll;
	/**
	 * One spare byte comes before the 16-byte print, so every write at OFF lands past index 0.
	 */
	private final byte[] buffer = new byte[OFF + SIZE];

	/**
	 * Fills the whole buffer with value, spare byte included, and returns it.
	 */
	private byte[] print(int value) {
		java.util.Arrays.fill(buffer, (byte) value);
		return buffer;
	}

	private void expect(short written, int... bytes) {
		assertEquals(bytes.length, written);
		for (int i = 0; i < written; i++) {
			assertEquals((byte) bytes[i], buffer[OFF + i]);
		}
	}

	@Test
	public void enrollsAndDeletes() {
		// Template index 5 equals TEMPLATES, so it is out of range.
		expect(enroll.singleEnroll(TEMPLATES, (byte) 0, print(7), OFF), WRONG_INDEX);
		expect(enroll.singleEnroll((byte) 1, (byte) 2, print(7), OFF), SUCCESS);
		// Slot 5 belongs to template 1, which lies within the first two templates searched.
		expect(enroll.verifyEnroll((byte) 2, print(7), OFF), SUCCESS);
		expect(enroll.verifyEnroll((byte) 1, print(7), OFF), NO_MATCH);
		// The status is still NO_MATCH from the previous call, since this call only reads it.
		expect(enroll.getEnrollStatus(print(0), OFF), NO_MATCH);
		expect(enroll.deleteFinger((byte) 1, print(0), OFF), SUCCESS);
		expect(enroll.verifyEnroll((byte) 99, print(7), OFF), NO_MATCH);
	}

	@Test
	public void verifiesAgainstEveryTemplate() {
		enroll.singleEnroll((byte) 3, (byte) 1, print(9), OFF);
		expect(verify.verify(print(9), OFF), SUCCESS, 3);
		expect(verify.checkVerifyResult(print(0), OFF), SUCCESS, 3);
		card.reset();
		// The reset clears the transient result, so it reads 0 and the index becomes 0 - 1 = 0xFF.
		expect(verify.checkVerifyResult(print(0), OFF), NO_MATCH, 0xFF);
		expect(enroll.deleteTemplates(print(0), OFF), SUCCESS);
		// With all flags cleared, the stored print no longer matches.
		expect(verify.verify(print(9), OFF), NO_MATCH, 0xFF);
		expect(verify.getCurrent(print(0), OFF), 'I', 'B', 'A', 1, 0);
	}
}
