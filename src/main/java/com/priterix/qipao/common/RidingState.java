package com.priterix.qipao.common;

public enum RidingState {
	/**骑行结束**/
	end,
	/**骑行开始**/
	start,
	/**骑行中**/
	onWay,
	/**骑行暂停**/
	Pause,
	/**骑行恢复**/
	recover;
}
