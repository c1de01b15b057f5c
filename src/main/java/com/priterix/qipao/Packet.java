/*
 * Holds one received frame. As PacketParser fills it, type and length come from the header, and
 * data holds the whole frame including the four header bytes, while length counts only the payload
 * bytes.
 */
package com.priterix.qipao;

public class Packet {
    private byte[] data;
    private int length;
    private int type;

    public Packet(int type, int length) {
        this.type = type;
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setType(int type) {
        this.type = type;
    }
}
