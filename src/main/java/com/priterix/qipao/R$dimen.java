/*
 * Integer IDs of dimension resources, passed to Resources lookups such as getDimension or
 * getDimensionPixelSize to get a size in pixels for the current screen density. Unlike the other
 * ID classes here, the fields are declared in ascending order, 0x7f070000 through 0x7f070024, with
 * no gaps.
 */
package com.priterix.qipao;

public final class R$dimen {


	public static final int activity_horizontal_margin = 0x7f070000;
	public static final int activity_vertical_margin = 0x7f070001;

    //	指示器距离右边的间距
	public static final int indicator_right_padding = 0x7f070002;

	//   指示器圆角半径
	public static final int indicator_corner_radius = 0x7f070003;
	//	指示器与内容之间的间距
	public static final int indicator_internal_padding = 0x7f070004;

	//item左右填充
	public static final int header_footer_left_right_padding = 0x7f070005;
	/**
	 * This is the top/bottom counterpart of the left/right padding above, at the next index, 0x06.
	 */
	public static final int header_footer_top_bottom_padding = 0x7f070006;

	//21像素字体大小
	public static final int Text_Size_Pixel_21 = 0x7f070007;
	// 18像素字体大小
	public static final int Text_Size_Pixel_18 = 0x7f070008;

	/**
	 * Holds the ID of a dimension, not a text size, so it must be resolved through Resources
	 * before it is given to a view.
	 */
	public static final int title_bar_btn_tx_size = 0x7f070009;

	/***********************************通用**************************************/
	// 左侧返回按钮的宽度
	public static final int common_left_backbtn_width = 0x7f07000a;
	// 顶部栏的高度
	public static final int common_topbar_high = 0x7f07000b;
	/**
	 * This title-bar button height sits at 0x0c, right after the common top bar height at 0x0b.
	 */
	public static final int title_bar_btn_height = 0x7f07000c;
	/****************************************************************************/



	/*********************************骑行记录界面**********************************/
	public static final int exercise_page_space_margin = 0x7f07000d;
	/**
	 * The record-screen sizes from here continue the sequence, 0x0e through 0x18.
	 */
	public static final int exercise_page_space_margin_top = 0x7f07000e;
	public static final int exercise_page_space_width = 0x7f07000f;
	public static final int exercise_detail_page_space_width = 0x7f070010;
	public static final int exercise_detail_page_line_text_margin_top = 0x7f070011;
	public static final int exercise_detail_page_line_text_size = 0x7f070012;
	public static final int exercise_detail_page_text_size = 0x7f070013;
	public static final int my_device_info_text_size = 0x7f070014;
	public static final int my_device_info_text_margin_right = 0x7f070015;
	public static final int tv_record_detail_text_size = 0x7f070016;
	public static final int tv_found_detail_text_size = 0x7f070017;
	public static final int tv_found_detail_text_size_distant = 0x7f070018;

	/****************************************************************************/

	public static final int login_line_width = 0x7f070019;
	public static final int login_line_margin_top = 0x7f07001a;
	public static final int btn_text_size = 0x7f07001b;
	public static final int register_item_height = 0x7f07001c;
	public static final int register_text_size = 0x7f07001d;
	public static final int my_text_margin_left = 0x7f07001e;
	public static final int title_icon_padding = 0x7f07001f;
	public static final int title_refresh_padding = 0x7f070020;
	public static final int share_icon_width = 0x7f070021;
	public static final int my_line_height = 0x7f070022;
	public static final int index_bottom_txt_size = 0x7f070023;
	public static final int share_txt_size = 0x7f070024;



}
