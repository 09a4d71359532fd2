/*
 * Stores up to 5 templates of 3 sixteen-byte print slots each, and gives enrollment and
 * verification calls to any client applet that asks for its shareable object. It refuses every
 * APDU except its own selection. The enrollment calls set a persistent status byte and then copy
 * it into the caller's buffer. Verify keeps its result in a transient byte that a card reset
 * clears. Matching is an exact byte comparison of a 16-byte print against the enrolled slots,
 * scanned in slot order.
 */
package com.solretix.iba.service;

import javacard.framework.*;

public class serviceApplet extends Applet implements enrollInterface, verifyInterface {

	public static final byte TEMPLATES = 5;
	public static final byte SLOTS = 3;
	public static final short SIZE = 16;
	public static final byte SUCCESS = 0x00;
	public static final byte WRONG_INDEX = 0x01;
	public static final byte NO_MATCH = 0x02;
	private static final byte[] CURRENT = { 'I', 'B', 'A', 0x01, 0x00 };

	/**
	 * Slot s (template*SLOTS+slot) takes bytes s*SIZE to s*SIZE+15; for example template 1, slot 2
	 * is slot 5 at offset 80.
	 */
	private final byte[] prints = new byte[TEMPLATES * SLOTS * SIZE];
	/**
	 * One flag per slot; a print is matched only while its flag is nonzero, so the delete calls
	 * clear flags and leave the bytes in prints.
	 */
	private final byte[] enrolled = new byte[TEMPLATES * SLOTS];
	private byte enrollStatus;
	/**
	 * Holds the matching template plus one, so 0 means no match; CLEAR_ON_RESET zeroes it when the
	 * card resets.
	 */
	private final byte[] verified = JCSystem.makeTransientByteArray((short) 1, JCSystem.CLEAR_ON_RESET);

	public static void install(byte[] bArray, short bOffset, byte bLength) {
		new serviceApplet().register();
	}

	public void process(APDU apdu) {
		if (!selectingApplet()) {
			ISOException.throwIt(ISO7816.SW_INS_NOT_SUPPORTED);
		}
	}

	public Shareable getShareableInterfaceObject(AID clientAID, byte parameter) {
		return this;
	}

	public short getEnrollStatus(byte[] buffer, short offset) {
		buffer[offset] = enrollStatus;
		return 1;
	}

	public short singleEnroll(byte templateIndex, byte slotIndex, byte[] buffer, short offset) {
		enrollStatus = WRONG_INDEX;
		if (templateIndex >= 0 && templateIndex < TEMPLATES && slotIndex >= 0 && slotIndex < SLOTS) {
			short slot = (short) (templateIndex * SLOTS + slotIndex);
			Util.arrayCopy(buffer, offset, prints, (short) (slot * SIZE), SIZE);
			enrolled[slot] = 1;
			enrollStatus = SUCCESS;
		}
		// The status overwrites buffer[offset], the first byte of the print just copied.
		return getEnrollStatus(buffer, offset);
	}

	public short verifyEnroll(byte templateNumber, byte[] buffer, short offset) {
		// templateNumber is a count: only templates 0 to templateNumber-1 are searched.
		enrollStatus = match(templateNumber, buffer, offset) < 0 ? NO_MATCH : SUCCESS;
		return getEnrollStatus(buffer, offset);
	}

	public short deleteTemplates(byte[] buffer, short offset) {
		Util.arrayFillNonAtomic(enrolled, (short) 0, (short) enrolled.length, (byte) 0);
		enrollStatus = SUCCESS;
		return getEnrollStatus(buffer, offset);
	}

	public short deleteFinger(byte templIndex, byte[] buffer, short offset) {
		enrollStatus = WRONG_INDEX;
		if (templIndex >= 0 && templIndex < TEMPLATES) {
			Util.arrayFillNonAtomic(enrolled, (short) (templIndex * SLOTS), SLOTS, (byte) 0);
			enrollStatus = SUCCESS;
		}
		return getEnrollStatus(buffer, offset);
	}

	public short verify(byte[] buffer, short offset) {
		// Passing TEMPLATES searches all 15 slots; a result of -1 is stored as 0.
		verified[0] = (byte) (match(TEMPLATES, buffer, offset) + 1);
		return checkVerifyResult(buffer, offset);
	}

	public short checkVerifyResult(byte[] buffer, short offset) {
		buffer[offset] = verified[0] == 0 ? NO_MATCH : SUCCESS;
		// The stored value minus one gives the template index, or 0xFF when nothing matched.
		buffer[(short) (offset + 1)] = (byte) (verified[0] - 1);
		return 2;
	}

	public short getCurrent(byte[] buffer, short offset) {
		Util.arrayCopyNonAtomic(CURRENT, (short) 0, buffer, offset, (short) 5);
		return 5;
	}

	private byte match(byte templateNumber, byte[] buffer, short offset) {
		// The second bound caps the scan at 15 slots when templateNumber is above 5, for example
		// 99.
		for (short slot = 0; slot < (short) (templateNumber * SLOTS) && slot < enrolled.length; slot++) {
			if (enrolled[slot] != 0 && Util.arrayCompare(buffer, offset, prints, (short) (slot * SIZE), SIZE) == 0) {
				// Slot 5 gives template 5/3 = 1.
				return (byte) (slot / SLOTS);
			}
		}
		return -1;
	}
}
