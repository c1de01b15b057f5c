package com.priterix.qipao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The device's byte stream: frames found after noise, split over notifications or joined in one. */
public class PacketParserTest {

	@Test
	public void framesAreReassembledWhereverTheNotificationsCut() {
		List<Packet> got = new ArrayList<Packet>();
		PacketParser parser = new PacketParser(got::add);
		parser.fill(new byte[] { 0x00, 0x12, 0x34, 0x12, 0x65 });
		parser.fill(new byte[] { 0x02, (byte) 0xAA });
		parser.fill(new byte[] { (byte) 0xBB, 0x34, 0x12, (byte) 0xC8, 0x00, 0x34, 0x12, (byte) 0xC9, 0x01, 0x06 });
		assertEquals(3, got.size());
		assertEquals(101, got.get(0).getType());
		assertArrayEquals(new byte[] { 0x34, 0x12, 0x65, 0x02, (byte) 0xAA, (byte) 0xBB }, got.get(0).getData());
		assertEquals(200, got.get(1).getType());
		assertEquals(201, got.get(2).getType());
		assertEquals(6, got.get(2).getData()[4]);
		// a stray start byte right before a real header
		parser.fill(new byte[] { 0x34, 0x34, 0x12, 0x07, 0x00 });
		assertEquals(4, got.size());
		assertEquals(7, got.get(3).getType());
	}
}
