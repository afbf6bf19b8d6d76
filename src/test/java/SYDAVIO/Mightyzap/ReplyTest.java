/*
 * Sends a ping to ID 1 and then reads a canned reply from fresh static streams, checking that the
 * seven-byte reply counts only when its header, ID, length and checksum all match.
 */
package SYDAVIO.Mightyzap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/** SerialTest.rxPacket's checks of a reply to a ping of ID 1. */
class ReplyTest {
	SerialTest serial = new SerialTest();

	int reply(int... bytes) throws Exception {
		SerialTest.outStream = new ByteArrayOutputStream();
		serial.setPacketType(1);
		serial.txPacket(1, 0xF1, 0);
		byte[] in = new byte[bytes.length];
		// The cast keeps the low eight bits, so 0xFF becomes byte -1.
		for (int i = 0; i < in.length; i++) in[i] = (byte) bytes[i];
		SerialTest.inStream = new ByteArrayInputStream(in);
		return serial.rxPacket(7);
	}

	@Test
	void aReplyCountsOnlyWithHeaderIdLengthAndChecksumRight() throws Exception {
		// 0xDC is the low byte of the inverse of 1 + 2 + 0x20.
		assertEquals(7, reply(0xFF, 0xFF, 0xFF, 1, 2, 0x20, 0xDC));
		assertEquals(0x20, serial.Error);
		// Each reply below breaks one field in turn: header, ID, length, then checksum.
		assertEquals(0, reply(0xFF, 0xFE, 0xFF, 1, 2, 0, 0xFC));
		assertEquals(0, reply(0xFF, 0xFF, 0xFF, 2, 2, 0, 0xFB));
		assertEquals(0, reply(0xFF, 0xFF, 0xFF, 1, 3, 0, 0xFB));
		assertEquals(0, reply(0xFF, 0xFF, 0xFF, 1, 2, 0, 0xFD));
	}
}
