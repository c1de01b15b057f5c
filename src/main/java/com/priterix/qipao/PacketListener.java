/*
 * Callback that PacketParser invokes once for each completed frame.
 */
package com.priterix.qipao;

interface PacketListener {
    void OnPacakgeReceived(Packet packet);
}
