/*
 * Splits an incoming byte stream into frames using a state machine keyed on position. fill hands
 * chunks to write until every byte is consumed. write moves through the sync, header and payload
 * phases, and deliverPacket turns a finished frame into a Packet for the listener. State persists
 * between calls, so one frame may span several fill calls.
 */
package com.priterix.qipao;

/**
 * Reassembles packets from a byte stream. A packet starts with the bytes 0x34 0x12,
 * followed by a type byte, a payload length byte and the payload.
 */
class PacketParser {
    /**
     * Holds the frame being built. Its first two bytes are preset to the sync pair and serve as
     * the pattern matched in the sync phase. At 512 bytes it fits the largest possible frame of 4
     * + 255 bytes.
     */
    private byte[] buffer;
    private int expectedLength;
    private PacketListener listener;
    /**
     * Number of bytes of the current frame held in buffer: below 2 while matching sync, 2 to 3
     * while reading the header, and 4 or more while reading the payload.
     */
    private int position;

    public PacketParser(PacketListener packetListener) {
        this.expectedLength = 0;
        this.position = 0;
        this.listener = packetListener;
        this.buffer = new byte[512];
        this.buffer[0] = (byte) 52;
        this.buffer[1] = (byte) 18;
    }

    private int copyBytes(byte[] dest, int destPos, byte[] src, int srcPos, int count) {
        for (int index = srcPos; index < srcPos + count; index++) {
            dest[destPos] = src[index];
            destPos++;
        }
        return destPos;
    }

    /**
     * position is reset first, so the next byte starts a new sync search even when no listener is
     * set.
     */
    private void deliverPacket() {
        this.position = 0;
        if (this.listener != null) {
            int length = this.buffer[3] & 255;
            Packet packet = new Packet(this.buffer[2] & 255, length);
            byte[] data = new byte[(length + 4)];
            copyBytes(data, 0, this.buffer, 0, data.length);
            packet.setData(data);
            this.listener.OnPacakgeReceived(packet);
        }
    }

    public void fill(byte[] data) {
        fill(data, data.length);
    }

    public void fill(byte[] data, int len) {
        fill(data, 0, len);
    }

    /**
     * Each write consumes at least one byte when given any, so this loop always ends; a len of 0
     * does nothing.
     */
    public void fill(byte[] data, int offset, int len) {
        int end = offset + len;
        while (offset < end) {
            offset += write(data, offset, end - offset);
        }
    }

    public int write(byte[] data, int offset, int len) {
        int consumed = 0;
        if (this.position < 4) {
            if (this.position < 2) {
                if (this.buffer[this.position] == data[offset]) {
                    this.position++;
                } else {
                    // On a mismatch, a byte equal to the first sync byte restarts the match at 1.
                    // For example, 0x34 0x34 0x12 still syncs on its last two bytes.
                    this.position = this.buffer[0] == data[offset] ? 1 : 0;
                }
                consumed = 1;
            } else {
                consumed = 4 - this.position;
                if (len < consumed) {
                    this.position = copyBytes(this.buffer, this.position, data, offset, len);
                    consumed = len;
                } else {
                    this.position = copyBytes(this.buffer, this.position, data, offset, consumed);
                    int payloadLength = this.buffer[3] & 255;
                    // A zero-length payload completes the frame right here, leaving position at 0,
                    // so the next call returns to the sync phase.
                    if (payloadLength == 0) {
                        deliverPacket();
                    }
                    this.expectedLength = this.position + payloadLength;
                }
            }
        } else {
            // Example: for 0x34 0x12 0x05 0x02 0xAA 0xBB, the header call leaves position at 4 and
            // expectedLength at 6. This call then takes 2 bytes and delivers type 5 with length 2
            // and 6 data bytes.
            consumed = this.expectedLength - this.position;
            if (len < consumed) {
                this.position = copyBytes(this.buffer, this.position, data, offset, len);
                consumed = len;
            } else {
                copyBytes(this.buffer, this.position, data, offset, consumed);
                deliverPacket();
            }
        }
        return consumed;
    }
}
