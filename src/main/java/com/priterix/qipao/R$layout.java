/*
 * Table of integer constants, one per layout name, that the rest of the program refers to by name.
 * The values run consecutively, each one greater than the entry before it, from activity_about at
 * 2130903040 to window_gps at 2130903153. The 114 names therefore use 114 distinct values, and no
 * two names share a value.
 */
package com.priterix.qipao;

public final class R$layout {
    /**
     * The 67 names starting with activity_ take the first values, 2130903040 through 2130903106,
     * in the order listed.
     */
    public static final int activity_about = 2130903040;
    public static final int activity_alarm_record = 2130903041;
    public static final int activity_clipimage = 2130903042;
    public static final int activity_comment_list = 2130903043;
    public static final int activity_comment_listview = 2130903044;
    public static final int activity_device_info = 2130903045;
    public static final int activity_forgot_pwd = 2130903046;
    public static final int activity_forgot_pwd_ver_code = 2130903047;
    public static final int activity_geometry = 2130903048;
    public static final int activity_guide = 2130903049;
    public static final int activity_load = 2130903050;
    public static final int activity_login = 2130903051;
    public static final int activity_login_without_user_name = 2130903052;
    /**
     * Worked value: activity_main is the fourteenth entry, so it is 13 above activity_about's
     * 2130903040.
     */
    public static final int activity_main = 2130903053;
    public static final int activity_my_album = 2130903054;
    public static final int activity_my_album_detail = 2130903055;
    public static final int activity_my_device_info = 2130903056;
    public static final int activity_no_master = 2130903057;
    public static final int activity_offline = 2130903058;
    public static final int activity_offline_city_list = 2130903059;
    public static final int activity_offline_localmap_list = 2130903060;
    public static final int activity_person = 2130903061;
    public static final int activity_person_select_address = 2130903062;
    public static final int activity_person_select_age = 2130903063;
    public static final int activity_person_select_photo = 2130903064;
    public static final int activity_qr_scan = 2130903065;
    public static final int activity_record_detail = 2130903066;
    public static final int activity_record_detail_map = 2130903067;
    public static final int activity_record_detail_speed = 2130903068;
    public static final int activity_record_listview = 2130903069;
    public static final int activity_record_parment_listview = 2130903070;
    public static final int activity_register = 2130903071;
    public static final int activity_register_buy = 2130903072;
    public static final int activity_register_or_login = 2130903073;
    public static final int activity_reset_pwd = 2130903074;
    public static final int activity_riding_target = 2130903075;
    public static final int activity_riding_target_mileage = 2130903076;
    public static final int activity_riding_target_time = 2130903077;
    public static final int activity_road_book_mine_detail = 2130903078;
    public static final int activity_roadbook_content = 2130903079;
    public static final int activity_roadbook_detail = 2130903080;
    public static final int activity_roadbook_detail_map = 2130903081;
    public static final int activity_roadbook_listview = 2130903082;
    public static final int activity_roadbook_main = 2130903083;
    public static final int activity_roadbook_mine = 2130903084;
    public static final int activity_routeplan = 2130903085;
    public static final int activity_routeplan_list = 2130903086;
    public static final int activity_routeplan_show_list = 2130903087;
    public static final int activity_sava_my_photo = 2130903088;
    public static final int activity_scan_register_results = 2130903089;
    public static final int activity_scan_results = 2130903090;
    public static final int activity_sel_city_dialog = 2130903091;
    public static final int activity_select_ares = 2130903092;
    public static final int activity_select_ares_member_item = 2130903093;
    public static final int activity_set = 2130903094;
    public static final int activity_set_key_lock_password = 2130903095;
    public static final int activity_set_phone_remind = 2130903096;
    public static final int activity_set_wheel = 2130903097;
    public static final int activity_set_wheel_dialog = 2130903098;
    public static final int activity_show_layer = 2130903099;
    public static final int activity_start_riding = 2130903100;
    public static final int activity_start_riding_resutl = 2130903101;
    public static final int activity_suggestion = 2130903102;
    public static final int activity_third_party_associate = 2130903103;
    public static final int activity_third_party_associate_confirm_dialog = 2130903104;
    public static final int activity_upload_info = 2130903105;
    public static final int activity_version_info = 2130903106;
    /**
     * From alarm_record_list on, the remaining 47 entries keep counting without a gap, starting at
     * 2130903107.
     */
    public static final int alarm_record_list = 2130903107;
    public static final int autoc_simple_list_item = 2130903108;
    public static final int cell_image = 2130903109;
    public static final int common_title_bar_shadow = 2130903110;
    public static final int custom_input = 2130903111;
    public static final int custom_title = 2130903112;
    public static final int cycling_titile_bar = 2130903113;
    /**
     * The four dialog_ names occupy 2130903114 through 2130903117.
     */
    public static final int dialog_confirm = 2130903114;
    public static final int dialog_custom_binddevice = 2130903115;
    public static final int dialog_input_prompt = 2130903116;
    public static final int dialog_prompt = 2130903117;
    /**
     * The six fragment_ names occupy 2130903118 through 2130903123.
     */
    public static final int fragment_dailog_user_info = 2130903118;
    public static final int fragment_found = 2130903119;
    public static final int fragment_index = 2130903120;
    public static final int fragment_myinfo = 2130903121;
    public static final int fragment_record = 2130903122;
    public static final int fragment_trie_info = 2130903123;
    public static final int list_row = 2130903124;
    /**
     * The local_map names occupy 2130903125 through 2130903131, with the city and download
     * variants interleaved in the order listed.
     */
    public static final int local_map = 2130903125;
    public static final int local_map_city_list = 2130903126;
    public static final int local_map_city_list_city = 2130903127;
    public static final int local_map_city_list_province = 2130903128;
    public static final int local_map_download_list = 2130903129;
    public static final int local_map_download_list_city = 2130903130;
    public static final int local_map_download_list_empty = 2130903131;
    public static final int my_album_listview = 2130903132;
    /**
     * The three number_wheel names take 2130903133 through 2130903135, and the pop_ names that
     * follow take 2130903136 through 2130903140.
     */
    public static final int number_wheel_adapter_holo_layout = 2130903133;
    public static final int number_wheel_content_adapter_holo_layout = 2130903134;
    public static final int number_wheel_unit_adapter_holo_layout = 2130903135;
    public static final int pop_my_collection_selction = 2130903136;
    public static final int pop_select_my_album = 2130903137;
    public static final int pop_select_photo = 2130903138;
    public static final int pop_select_share = 2130903139;
    public static final int pop_select_share_myalbum = 2130903140;
    public static final int progress_bar = 2130903141;
    public static final int pu_progressdialog = 2130903142;
    /**
     * The two pull_to_refresh_header names take 2130903143 and 2130903144.
     */
    public static final int pull_to_refresh_header_horizontal = 2130903143;
    public static final int pull_to_refresh_header_vertical = 2130903144;
    public static final int register_or_login_marster = 2130903145;
    public static final int select_cities_layout = 2130903146;
    public static final int select_country_layout = 2130903147;
    public static final int shutdown_spinner = 2130903148;
    public static final int shutdown_spinner_item = 2130903149;
    public static final int timepicker = 2130903150;
    public static final int title_bar = 2130903151;
    public static final int title_bar2 = 2130903152;
    public static final int window_gps = 2130903153;

    /**
     * Every member is static, so no instance is needed to read the values.
     */
    public R$layout() {
    }
}
