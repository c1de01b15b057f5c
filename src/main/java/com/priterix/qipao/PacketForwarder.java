/*
 * Passes each packet from the parser to the service's mHandlerMsg as message 1 with the packet in
 * obj. The packet is then handled on that handler's thread rather than the caller's.
 */
package com.priterix.qipao;

import android.os.Message;

import cn.com.veltatec.android.util.LogUtil;

class PacketForwarder implements PacketListener {
    final CyclingService service;

    PacketForwarder(CyclingService service) {
        this.service = service;
    }

    @Override
    public void OnPacakgeReceived(Packet packet) {
        LogUtil.e("CyclingService", "OnPacakgeReceived: type = " + packet.getType() + ", length = " + packet.getLength());
        Message message = this.service.mHandlerMsg.obtainMessage(1);
        message.obj = packet;
        message.sendToTarget();
    }
}
