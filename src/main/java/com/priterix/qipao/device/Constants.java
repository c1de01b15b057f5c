/*
 * Lists the Bluetooth connection states as enum constants.
 */
package com.priterix.qipao.device;

public class Constants {
	
	/**
	 * 蓝牙连接状态
	 */
	public enum BluetoothState {
		STATE_NONE, STATE_LISTEN, STATE_CONNECTING, STATE_CONNECTED, STATE_LOST;
	}

}
