package com.priterix.qipao.aboutapp;

/**
 * 各个模块, 以序号作为模块编号
 *
 */
public enum ModuleType {

	
	/**
	 * 锻炼页面
	 */
	 duanlianyemian,
	
	/**
	 * 资料修改 
	 */
	 ziliaoxiugai,
	
	/**
	 * 规划
	 */
	 guihua,
	
	/**
	 * 时间段练
	 */
	 shijianduanlian,
	
	/**
	 * 里程段练
	 */
	 lichengduanlian,
	
	/**
	 * 骑行页面
	 */
	 qixingyemian,
	
	/**
	 * 骑行列表
	 */
	 qixingliebiao,
	
	/**
	 * 骑行详情
	 */
	 qiingxiangqing,
	
	/**
	 * 发现列表
	 */
	 faxianliebiao,
	
	/**
	 * 发现详情
	 */
	 faxianxiangqing,
	
	/**
	 * 骑行评论详情
	 */
	 pinglunxiangqing,
	
	/**
	 * 发现收藏
	 */
	 faxianshoucang,
	
	/**
	 * 我的设备
	 */
	 wodeshebei,
	
	/**
	 * 我的相册
	 */
	 wodexiangce,
	
	/**
	 * 分享照片
	 */
	 fenxiangzhaopian,
	
	/**
	 * 我的收藏
	 */
	 wodeshoucang,
	
	/**
	 * 路书使用
	 */
	 lushushiyong,
	
	/**
	 * 离线地图
	 */
	 lixianditu,
	
	/**
	 * 意见反馈
	 */
	 yijianfankui,
	
	/**
	 * 设置
	 */
	 shezhi,

	
	/**
	 * 关于
	 */
	 guanyu,
	
	/**
	 *  更换我的背景
	 */
	 genghuanwodebeijing,
	
	/**
	 * 分享页
	 */
	 fenxiangmokuai,

	 /**
	  * 骑行过程中拍照
	  */
	qixingguochengzhongpaizhao,

	/**
	 * 发表评论
	 */
	fabiaopinglun,

	/**
	 * Rows store ordinal() as the module id, so new constants go at the end. Inserting or
	 * reordering shifts the id of every later constant and changes the meaning of rows already
	 * saved.
	 */
	remove_master,

	add_master,
	
}
