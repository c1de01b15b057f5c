/*
 * Integer IDs of color resources, which the app's Resources resolve to actual color values. An ID
 * is not itself a color, so passing one where an ARGB int is expected paints an unrelated color.
 * All 58 fields share the 0x7f06 prefix and cover indices 0x00 through 0x39, each index used once.
 */
package com.priterix.qipao;

public final class R$color {
	public static final int white = 0x7f060000;
	public static final int touming = 0x7f060001;
	public static final int gray = 0x7f060002;
	/**
	 * red takes index 0x0e although it is the fourth field; IDs here do not follow declaration
	 * order.
	 */
	public static final int red = 0x7f06000e;
	public static final int status = 0x7f060005;
	public static final int rssi = 0x7f060006;
	public static final int head_title_white = 0x7f060007;
	public static final int bg_color = 0x7f060008;
	public static final int item_bg_color = 0x7f060009;
	public static final int main_page_bg = 0x7f06000a;
	/**
	 * Java names are case-sensitive, so WHITE (0x13) and white (0x00) are two distinct resources
	 * with two IDs.
	 */
	public static final int WHITE = 0x7f060013;
	public static final int logo_text_color = 0x7f06000c;
	public static final int device_name = 0x7f060004;
	public static final int my_user_icon_line_color = 0x7f06000b;
	public static final int logo_black = 0x7f060010;
	public static final int background = 0x7f060003;
	/**
	 * From here to background_setting_line2 the indices climb one by one from 0x17 to 0x1f.
	 */
	public static final int common_background = 0x7f060017;
	public static final int common_title_bar_background = 0x7f060018;
	public static final int background_light = 0x7f060019;
	public static final int background_main = 0x7f06001a;
	public static final int background_main_check = 0x7f06001b;
	public static final int background_main_check_half = 0x7f06001c;
	public static final int background_setting = 0x7f06001d;
	public static final int background_setting_line = 0x7f06001e;
	public static final int background_setting_line2 = 0x7f06001f;
	public static final int user_name_color = 0x7f060020;
	public static final int user_name_color_half = 0x7f060021;
	public static final int graph_scale_color = 0x7f060016;
	public static final int bg_select_item_pressed = 0x7f060014;
	public static final int bg_select_item_normal = 0x7f060015;
	public static final int bule_overlay = 0x7f06000f;
	public static final int transparent = 0x7f06000d;
	public static final int logo_gray = 0x7f060011;
	public static final int edit_text_color = 0x7f060012;
	/**
	 * black takes 0x2a, inside the later run that climbs from 0x25 to 0x39.
	 */
	public static final int black = 0x7f06002a;
	public static final int exercise_detail_spile = 0x7f060025;
	public static final int exercise_lable_bg = 0x7f060026;
	public static final int found_sum_color = 0x7f060027;
	public static final int found_sum_color_press = 0x7f060028;
	public static final int found_detail_username_color = 0x7f060029;
	public static final int transparent_ban = 0x7f06002b;
	public static final int settint_text_color = 0x7f06002c;
	public static final int about_text_color = 0x7f06002d;
	public static final int mydevice_text_color = 0x7f06002e;
	public static final int blue_scan_title = 0x7f06002f;
	public static final int blue_scan_title2 = 0x7f060030;
	public static final int login_line_color = 0x7f060031;
	public static final int register_tip_color = 0x7f060032;
	public static final int guide_content_color = 0x7f060033;
	public static final int offline_map_color = 0x7f060034;
	public static final int person_line_color = 0x7f060035;
	public static final int huise = 0x7f060036;
	public static final int listview_select_bg = 0x7f060037;
	public static final int record_color = 0x7f060038;
	public static final int local_map_action_bar_text_color = 0x7f060039;
	public static final int exercise_goal_color = 0x7f060024;
	public static final int roadbookdetail_listview_line_color = 0x7f060023;
	/**
	 * The last three fields count back from 0x24 to 0x22. They fill the gap between
	 * user_name_color_half at 0x21 and exercise_detail_spile at 0x25.
	 */
	public static final int myinfo_press = 0x7f060022;
}
