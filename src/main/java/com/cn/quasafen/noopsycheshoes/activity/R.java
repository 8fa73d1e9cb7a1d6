package com.cn.quasafen.noopsycheshoes.activity;

public final class R {
	public static final class anim {
		/** @anim/ccc0001_anim:2130968576
		 * <p>Type: int
		 */
		public static final int ccc0001_anim = 2130968576;

		/** @anim/lucency:2130968577
		 * <p>Type: int
		 */
		public static final int lucency = 2130968577;

		/** @anim/myanim:2130968578
		 * <p>Type: int
		 */
		public static final int myanim = 2130968578;

		/** @anim/start_anim:2130968579
		 * <p>Type: int
		 */
		public static final int start_anim = 2130968579;

		/** @anim/yun:2130968580
		 * <p>Type: int
		 */
		public static final int yun = 2130968580;

		/** @anim/yun1:2130968581
		 * <p>Type: int
		 */
		public static final int yun1 = 2130968581;

		/** @anim/yun2:2130968582
		 * <p>Type: int
		 */
		public static final int yun2 = 2130968582;

		/** @anim/yun3:2130968583
		 * <p>Type: int
		 */
		public static final int yun3 = 2130968583;

		/** @anim/yun4:2130968584
		 * <p>Type: int
		 */
		public static final int yun4 = 2130968584;

		/** @anim/yun5:2130968585
		 * <p>Type: int
		 */
		public static final int yun5 = 2130968585;

		public anim() {}
	}
	public static final class array {
		/** @array/smssdk_country_group_a:2131099648
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_a = 2131099648;

		/** @array/smssdk_country_group_b:2131099649
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_b = 2131099649;

		/** @array/smssdk_country_group_c:2131099650
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_c = 2131099650;

		/** @array/smssdk_country_group_d:2131099651
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_d = 2131099651;

		/** @array/smssdk_country_group_e:2131099652
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_e = 2131099652;

		/** @array/smssdk_country_group_f:2131099653
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_f = 2131099653;

		/** @array/smssdk_country_group_g:2131099654
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_g = 2131099654;

		/** @array/smssdk_country_group_h:2131099655
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_h = 2131099655;

		/** @array/smssdk_country_group_i:2131099656
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_i = 2131099656;

		/** @array/smssdk_country_group_j:2131099657
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_j = 2131099657;

		/** @array/smssdk_country_group_k:2131099658
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_k = 2131099658;

		/** @array/smssdk_country_group_l:2131099659
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_l = 2131099659;

		/** @array/smssdk_country_group_m:2131099660
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_m = 2131099660;

		/** @array/smssdk_country_group_n:2131099661
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_n = 2131099661;

		/** @array/smssdk_country_group_o:2131099662
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_o = 2131099662;

		/** @array/smssdk_country_group_p:2131099663
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_p = 2131099663;

		/** @array/smssdk_country_group_q:2131099664
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_q = 2131099664;

		/** @array/smssdk_country_group_r:2131099665
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_r = 2131099665;

		/** @array/smssdk_country_group_s:2131099666
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_s = 2131099666;

		/** @array/smssdk_country_group_t:2131099667
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_t = 2131099667;

		/** @array/smssdk_country_group_u:2131099668
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_u = 2131099668;

		/** @array/smssdk_country_group_v:2131099669
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_v = 2131099669;

		/** @array/smssdk_country_group_w:2131099670
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_w = 2131099670;

		/** @array/smssdk_country_group_x:2131099671
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_x = 2131099671;

		/** @array/smssdk_country_group_y:2131099672
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_y = 2131099672;

		/** @array/smssdk_country_group_z:2131099673
		 * <p>Type: int
		 */
		public static final int smssdk_country_group_z = 2131099673;

		/** @array/spinnername_hour:2131099675
		 * <p>Type: int
		 */
		public static final int spinnername_hour = 2131099675;

		/** @array/spinnername_min:2131099674
		 * <p>Type: int
		 */
		public static final int spinnername_min = 2131099674;

		public array() {}
	}
	public static final class attr {
		public static final int border_inside_color = 2130771973;
		public static final int border_outside_color = 2130771974;
		public static final int border_thickness = 2130771972;
		public static final int circleColor = 2130771970;
		public static final int internalLayout = 2130771984;
		public static final int internalMaxHeight = 2130771981;
		public static final int internalMaxWidth = 2130771983;
		public static final int internalMinHeight = 2130771980;
		public static final int internalMinWidth = 2130771982;
		public static final int numberPickerStyle = 2130771975;
		public static final int radius = 2130771968;
		public static final int ringColor = 2130771971;
		public static final int selectionDivider = 2130771977;
		public static final int selectionDividerHeight = 2130771978;
		public static final int selectionDividersDistance = 2130771979;
		public static final int solidColor = 2130771976;
		public static final int strokeWidth = 2130771969;
		public static final int virtualButtonPressedDrawable = 2130771985;

		public attr() {}
	}
	public static final class color {
		public static final int anmo_text = 2131165205;
		public static final int anmo_text_color = 2131165230;
		public static final int bg_back = 2131165196;
		public static final int bg_back_color = 2131165231;
		public static final int bg_back_on = 2131165195;
		public static final int bg_dialog_btn = 2131165210;
		public static final int bg_dialog_btn_on = 2131165209;
		public static final int bg_divider_line = 2131165211;
		public static final int bg_edit_1 = 2131165232;
		public static final int bg_edit_2 = 2131165233;
		public static final int bg_function_item_color = 2131165234;
		public static final int bg_mian = 2131165197;
		public static final int bg_user_info_line = 2131165224;
		public static final int bg_user_info_line_on = 2131165223;
		public static final int dialog_bg = 2131165193;
		public static final int dialog_btn_text_color = 2131165235;
		public static final int dialog_text_color = 2131165215;
		public static final int dialog_text_color_on = 2131165214;
		public static final int function_bg_check_item = 2131165207;
		public static final int function_bg_check_item_on = 2131165208;
		public static final int item_even_number = 2131165225;
		public static final int item_odd_number = 2131165226;
		public static final int item_on_number = 2131165227;
		public static final int login_chooce_shoes = 2131165236;
		public static final int login_chooce_shoes_or_insole = 2131165204;
		public static final int login_reset_password_or_register = 2131165199;
		public static final int login_reset_password_or_register_btn = 2131165202;
		public static final int login_reset_password_or_register_btn_on = 2131165200;
		public static final int login_reset_password_or_register_btn_on2 = 2131165201;
		public static final int login_reset_password_or_register_on = 2131165198;
		public static final int login_shoes_chooce = 2131165237;
		public static final int login_unchooce_shoes_or_insole = 2131165203;
		public static final int main_grid_view_bg = 2131165206;
		public static final int main_grid_view_text_color = 2131165238;
		public static final int search_device = 2131165217;
		public static final int search_device_on = 2131165216;
		public static final int set_user_info = 2131165219;
		public static final int set_user_info_number = 2131165222;
		public static final int set_user_info_on = 2131165218;
		public static final int set_value_user_info_bg = 2131165239;
		public static final int smssdk_black = 2131165191;
		public static final int smssdk_gray = 2131165192;
		public static final int smssdk_gray_press = 2131165185;
		public static final int smssdk_lv_item_divider = 2131165190;
		public static final int smssdk_lv_item_selector = 2131165189;
		public static final int smssdk_lv_title_color = 2131165188;
		public static final int smssdk_lv_tv_color = 2131165187;
		public static final int smssdk_transparent = 2131165186;
		public static final int smssdk_white = 2131165184;
		public static final int text_checked = 2131165228;
		public static final int text_color = 2131165213;
		public static final int textview_bg = 2131165240;
		public static final int title = 2131165229;
		public static final int transparent = 2131165212;
		public static final int user_info_line = 2131165220;
		public static final int user_info_title = 2131165221;
		public static final int user_login_btn_text_color = 2131165241;
		public static final int user_login_text_color = 2131165242;
		public static final int user_main = 2131165194;

		public color() {}
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131361792;
		public static final int activity_vertical_margin = 2131361793;

		public dimen() {}
	}
	public static final class drawable {
		public static final int about_us_icon = 2130837504;
		public static final int about_us_telephone = 2130837505;
		public static final int about_us_telephone_checked = 2130837506;
		public static final int about_us_telephone_on = 2130837507;
		public static final int about_us_text_icon = 2130837508;
		public static final int air_add = 2130837509;
		public static final int air_add2 = 2130837510;
		public static final int air_fan = 2130837511;
		public static final int air_fan_on = 2130837512;
		public static final int air_heating = 2130837513;
		public static final int air_heating_on = 2130837514;
		public static final int air_sub = 2130837515;
		public static final int air_sub2 = 2130837516;
		public static final int all_bg_btn = 2130837517;
		public static final int amount_bg = 2130837518;
		public static final int bangding_log = 2130837519;
		public static final int bg_air_condition_fan = 2130837520;
		public static final int bg_air_condition_heating = 2130837521;
		public static final int bg_air_condition_yuyue_time = 2130837522;
		public static final int bg_all_btn = 2130837523;
		public static final int bg_all_btn_on = 2130837524;
		public static final int bg_anmo_yuang = 2130837525;
		public static final int bg_btn_dialog = 2130837526;
		public static final int bg_cloud = 2130837527;
		public static final int bg_complete_user_info_above_text = 2130837528;
		public static final int bg_complete_user_info_bottom_text = 2130837529;
		public static final int bg_complete_user_info_cancle_btn = 2130837530;
		public static final int bg_constrast = 2130837531;
		public static final int bg_dialog_cancle_btn = 2130837532;
		public static final int bg_dialog_ok_btn = 2130837533;
		public static final int bg_dialog_ok_btns = 2130837534;
		public static final int bg_down_dialog_cancle_btn = 2130837535;
		public static final int bg_graph = 2130837536;
		public static final int bg_linearlayout_dialog = 2130837537;
		public static final int bg_linearlayout_gridview = 2130837538;
		public static final int bg_linearlayout_massage = 2130837539;
		public static final int bg_loading = 2130837540;
		public static final int bg_main_icon = 2130837541;
		public static final int bg_massage_start = 2130837542;
		public static final int bg_massage_start_or_stop = 2130837543;
		public static final int bg_massage_stop = 2130837544;
		public static final int bg_message = 2130837545;
		public static final int bg_pedometer_walk = 2130837546;
		public static final int bg_tz = 2130837547;
		public static final int bg_user_login = 2130837548;
		public static final int bind_device_left = 2130837549;
		public static final int bind_device_right = 2130837550;
		public static final int bind_device_right_icon = 2130837551;
		public static final int bind_dialog_view_shoes_left = 2130837552;
		public static final int bind_dialog_view_shoes_right = 2130837553;
		public static final int blue = 2130837554;
		public static final int body_guide_center_icon = 2130837555;
		public static final int body_shaper = 2130837556;
		public static final int body_shaper_on = 2130837557;
		public static final int btn_compare_energy_intake_cunsume = 2130837558;
		public static final int btn_sit = 2130837559;
		public static final int btn_sit_pressed = 2130837560;
		public static final int but_sit = 2130837561;
		public static final int c1 = 2130837562;
		public static final int c2 = 2130837563;
		public static final int c3 = 2130837564;
		public static final int cc1 = 2130837565;
		public static final int cc2 = 2130837566;
		public static final int cc3 = 2130837567;
		public static final int cc4 = 2130837568;
		public static final int cc5 = 2130837569;
		public static final int ccc0001 = 2130837570;
		public static final int circle = 2130837571;
		public static final int climb_bg = 2130837572;
		public static final int climb_no = 2130837573;
		public static final int climbing = 2130837574;
		public static final int connect_intent_frash = 2130837575;
		public static final int down_arrows_icon = 2130837576;
		public static final int edit = 2130837577;
		public static final int exercise_graph_pop = 2130837578;
		public static final int fast_run_ing = 2130837579;
		public static final int fast_run_no = 2130837580;
		public static final int fastrun_bg = 2130837581;
		public static final int feed_back_edit_bg = 2130837582;
		public static final int feed_back_send_icon = 2130837583;
		public static final int function_air_condition_icon = 2130837584;
		public static final int function_check_false = 2130837585;
		public static final int function_check_true = 2130837586;
		public static final int function_massage_icon = 2130837587;
		public static final int function_pedometer_icon = 2130837588;
		public static final int gengxin_log = 2130837589;
		public static final int get_auth_code = 2130837590;
		public static final int get_auth_code_btn = 2130837591;
		public static final int get_auth_code_btn_on = 2130837592;
		public static final int guangbo_log = 2130837593;
		public static final int guanyu_log = 2130837594;
		public static final int hd0001 = 2130837595;
		public static final int hd0002 = 2130837596;
		public static final int hd0003 = 2130837597;
		public static final int hd0004 = 2130837598;
		public static final int hd0005 = 2130837599;
		public static final int hd0006 = 2130837600;
		public static final int ic_launcher = 2130837601;
		public static final int icon_left_no = 2130837602;
		public static final int icon_left_yes = 2130837603;
		public static final int icon_on = 2130837604;
		public static final int icon_right_no = 2130837605;
		public static final int icon_right_yes = 2130837606;
		public static final int insole_no = 2130837607;
		public static final int insole_yes = 2130837608;
		public static final int intent_fresh = 2130837609;
		public static final int item_background_holo_dark = 2130837610;
		public static final int item_background_holo_light = 2130837611;
		public static final int jiuzuo = 2130837612;
		public static final int jiuzuo_log = 2130837613;
		public static final int kongtiao = 2130837614;
		public static final int list_focused_holo = 2130837615;
		public static final int list_longpressed_holo = 2130837616;
		public static final int list_pressed_holo_dark = 2130837617;
		public static final int list_pressed_holo_light = 2130837618;
		public static final int list_selector_background_transition_holo_dark = 2130837619;
		public static final int list_selector_background_transition_holo_light = 2130837620;
		public static final int list_selector_disabled_holo_dark = 2130837621;
		public static final int list_selector_disabled_holo_light = 2130837622;
		public static final int loading = 2130837623;
		public static final int login_line = 2130837624;
		public static final int login_logo = 2130837625;
		public static final int login_user_name_icon = 2130837626;
		public static final int login_user_password_icon = 2130837627;
		public static final int main_air_condition_icon = 2130837628;
		public static final int main_air_condition_icon_on = 2130837629;
		public static final int main_air_condition_icons = 2130837630;
		public static final int main_bind_icon_no = 2130837631;
		public static final int main_bind_icon_ok = 2130837632;
		public static final int main_body_shaper = 2130837633;
		public static final int main_logo = 2130837634;
		public static final int main_massage_icon = 2130837635;
		public static final int main_massage_icon_on = 2130837636;
		public static final int main_massage_icons = 2130837637;
		public static final int main_more_icon = 2130837638;
		public static final int main_more_icon_on = 2130837639;
		public static final int main_more_icons = 2130837640;
		public static final int main_my_icon = 2130837641;
		public static final int main_my_icon_on = 2130837642;
		public static final int main_my_icons = 2130837643;
		public static final int main_pedometer_icon = 2130837644;
		public static final int main_pedometer_icon_on = 2130837645;
		public static final int main_pedometer_icons = 2130837646;
		public static final int main_set_icon = 2130837647;
		public static final int main_set_icon_on = 2130837648;
		public static final int main_set_icons = 2130837649;
		public static final int main_xie_icons = 2130837650;
		public static final int main_xie_off = 2130837651;
		public static final int main_xie_on = 2130837652;
		public static final int main_xied_icons = 2130837653;
		public static final int main_xied_off = 2130837654;
		public static final int main_xied_on = 2130837655;
		public static final int man = 2130837656;
		public static final int man_on = 2130837657;
		public static final int manage_device_fresh = 2130837658;
		public static final int manage_device_no_search_shoes = 2130837659;
		public static final int manage_device_search_frash = 2130837660;
		public static final int manage_device_search_frash1 = 2130837661;
		public static final int manage_device_search_frash2 = 2130837662;
		public static final int manage_device_search_frash3 = 2130837663;
		public static final int manage_device_search_frash4 = 2130837664;
		public static final int manage_device_search_frash_phone = 2130837665;
		public static final int massage_electrocautery_icon = 2130837666;
		public static final int massage_electrocautery_icon_on = 2130837667;
		public static final int massage_electrocautery_icons = 2130837668;
		public static final int massage_hammering_icon = 2130837669;
		public static final int massage_hammering_icon_on = 2130837670;
		public static final int massage_hammering_icons = 2130837671;
		public static final int massage_immunoregulation_icon = 2130837672;
		public static final int massage_immunoregulation_icon_on = 2130837673;
		public static final int massage_immunoregulation_icons = 2130837674;
		public static final int massage_line_down = 2130837675;
		public static final int massage_line_horizontal = 2130837676;
		public static final int massage_line_up = 2130837677;
		public static final int massage_malaxation_icon = 2130837678;
		public static final int massage_malaxation_icon_on = 2130837679;
		public static final int massage_malaxation_icons = 2130837680;
		public static final int massage_press_icon = 2130837681;
		public static final int massage_press_icon_on = 2130837682;
		public static final int massage_press_icons = 2130837683;
		public static final int massage_scrape_icon = 2130837684;
		public static final int massage_scrape_icon_on = 2130837685;
		public static final int massage_scrape_icons = 2130837686;
		public static final int message_no_read_icon = 2130837687;
		public static final int message_readed_icon = 2130837688;
		public static final int my_down_progress = 2130837689;
		public static final int my_progress = 2130837690;
		public static final int myprogress = 2130837691;
		public static final int pedometer_distance = 2130837692;
		public static final int pedometer_fire = 2130837693;
		public static final int pedometer_left = 2130837694;
		public static final int pedometer_refresh = 2130837695;
		public static final int pedometer_right = 2130837696;
		public static final int pedometer_time = 2130837697;
		public static final int pedometer_title_icon = 2130837698;
		public static final int pedometer_walk_icon = 2130837699;
		public static final int phone_icon = 2130837700;
		public static final int po_seekbar = 2130837701;
		public static final int po_seekbar2 = 2130837702;
		public static final int power_icon = 2130837703;
		public static final int qidong = 2130837704;
		public static final int qidong_1 = 2130837705;
		public static final int red = 2130837706;
		public static final int register_message_icon = 2130837707;
		public static final int rest_bg = 2130837708;
		public static final int rest_no = 2130837709;
		public static final int resting = 2130837710;
		public static final int return_back_icon = 2130837711;
		public static final int right_arrows_icon = 2130837712;
		public static final int routine_set_service_synchronization = 2130837713;
		public static final int routine_set_service_synchronization_on = 2130837714;
		public static final int search_device_shoes_image = 2130837715;
		public static final int seekbar_thumb = 2130837716;
		public static final int seekbar_thumb2 = 2130837717;
		public static final int set_value_user_info_bg = 2130837718;
		public static final int shop_logo = 2130837719;
		public static final int shose_launcher = 2130837720;
		public static final int shusheng = 2130837721;
		public static final int sit_remind_togbtn_bg = 2130837722;
		public static final int slow_run_ing = 2130837723;
		public static final int slow_run_no = 2130837724;
		public static final int slowrun_bg = 2130837725;
		public static final int smssdk_back_arrow = 2130837726;
		public static final int smssdk_back_arrow2 = 2130837727;
		public static final int smssdk_btn_disenable = 2130837728;
		public static final int smssdk_btn_enable = 2130837729;
		public static final int smssdk_cl_divider = 2130837730;
		public static final int smssdk_clear_search = 2130837731;
		public static final int smssdk_corners_bg = 2130837732;
		public static final int smssdk_corners_bg_nor = 2130837733;
		public static final int smssdk_corners_bg_pre = 2130837734;
		public static final int smssdk_country_bg_selector = 2130837735;
		public static final int smssdk_country_group_scroll_down = 2130837736;
		public static final int smssdk_country_group_scroll_up = 2130837737;
		public static final int smssdk_cp_default_avatar = 2130837738;
		public static final int smssdk_default_avatar = 2130837739;
		public static final int smssdk_dialog_back = 2130837740;
		public static final int smssdk_dialog_bg = 2130837741;
		public static final int smssdk_dialog_btn_back = 2130837742;
		public static final int smssdk_dialog_btn_nor = 2130837767;
		public static final int smssdk_dialog_btn_pre = 2130837768;
		public static final int smssdk_edittext_bg_selector = 2130837743;
		public static final int smssdk_input_bg_focus = 2130837744;
		public static final int smssdk_input_bg_normal = 2130837745;
		public static final int smssdk_input_bg_special_focus = 2130837746;
		public static final int smssdk_input_bg_special_normal = 2130837747;
		public static final int smssdk_search_icon = 2130837748;
		public static final int smssdk_sharesdk_icon = 2130837749;
		public static final int spinner_selector = 2130837750;
		public static final int stair_bg = 2130837751;
		public static final int stair_no = 2130837752;
		public static final int stairing = 2130837753;
		public static final int stick = 2130837754;
		public static final int tuichu_log = 2130837755;
		public static final int user_info_default_img = 2130837756;
		public static final int wait_1 = 2130837757;
		public static final int wait_2 = 2130837758;
		public static final int walk_bg = 2130837759;
		public static final int walk_no = 2130837760;
		public static final int walking = 2130837761;
		public static final int woman = 2130837762;
		public static final int woman_on = 2130837763;
		public static final int xinbanben_log = 2130837764;
		public static final int yijian_log = 2130837765;
		public static final int yundong_map = 2130837766;
	}
	public static final class id {
		public static final int ItemImage = 2131427563;
		public static final int ItemText = 2131427564;
		public static final int LinearLayout01 = 2131427378;
		public static final int LinearLayout02 = 2131427381;
		public static final int LinearLayout03 = 2131427384;
		public static final int LinearLayout04 = 2131427387;
		public static final int LinearLayout05 = 2131427390;
		public static final int LinearLayout06 = 2131427393;
		public static final int LinearLayout07 = 2131427396;
		public static final int LinearLayout08 = 2131427399;
		public static final int LinearLayout09 = 2131427402;
		public static final int LinearLayout10 = 2131427405;
		public static final int LinearLayout11 = 2131427408;
		public static final int Loon = 2131427377;
		public static final int TextView01 = 2131427379;
		public static final int TextView02 = 2131427382;
		public static final int TextView03 = 2131427385;
		public static final int TextView04 = 2131427388;
		public static final int TextView05 = 2131427391;
		public static final int TextView06 = 2131427394;
		public static final int TextView07 = 2131427397;
		public static final int TextView08 = 2131427400;
		public static final int TextView09 = 2131427403;
		public static final int TextView10 = 2131427406;
		public static final int TextView11 = 2131427409;
		public static final int TextView12 = 2131427581;
		public static final int TextView13 = 2131427586;
		public static final int TextViewBicycle = 2131427370;
		public static final int TextViewWaterSports = 2131427368;
		public static final int TextViewcoach = 2131427445;
		public static final int TextViewfamily = 2131427443;
		public static final int TextViewlife = 2131427441;
		public static final int TextViewsports = 2131427366;
		public static final int Text_all = 2131427585;
		public static final int about_us_telephone = 2131427332;
		public static final int about_us_version = 2131427331;
		public static final int add_take_photo = 2131427603;
		public static final int air_check_start = 2131427491;
		public static final int air_check_yuyue = 2131427496;
		public static final int air_condition_yuyue_time = 2131427495;
		public static final int base_title = 2131427333;
		public static final int bg_main = 2131427437;
		public static final int bind_dialog_view_shoes = 2131427515;
		public static final int bind_dialog_view_shoes_line = 2131427516;
		public static final int body_guide_ly1 = 2131427335;
		public static final int body_guide_ly2 = 2131427338;
		public static final int body_insole = 2131427663;
		public static final int brithday_user_info = 2131427611;
		public static final int btn_add = 2131427636;
		public static final int btn_compare_energy_intake_cunsume = 2131427341;
		public static final int btn_dialog_cancel = 2131427626;
		public static final int btn_dialog_ok = 2131427625;
		public static final int btn_invite = 2131427631;
		public static final int btn_next = 2131427649;
		public static final int btn_save_bind_dialog_view = 2131427517;
		public static final int btn_sounds = 2131427642;
		public static final int btn_submit = 2131427644;
		public static final int but_cancel = 2131427530;
		public static final int but_ok = 2131427531;
		public static final int but_sle_firmware = 2131427573;
		public static final int clContact = 2131427632;
		public static final int clCountry = 2131427637;
		public static final int climb = 2131427484;
		public static final int consume_view = 2131427415;
		public static final int count_time_sport_listview = 2131427375;
		public static final int day = 2131427450;
		public static final int decice_search_anim = 2131427544;
		public static final int default_photo = 2131427604;
		public static final int dialog_cancle = 2131427526;
		public static final int dialog_content = 2131427519;
		public static final int dialog_done = 2131427520;
		public static final int dialog_heating_time = 2131427464;
		public static final int dialog_title = 2131427447;
		public static final int ed_instake_num = 2131427428;
		public static final int ed_name_bind_dialog_view = 2131427518;
		public static final int ed_name_user_info = 2131427606;
		public static final int ed_walk_num = 2131427656;
		public static final int editText = 2131427529;
		public static final int energy_consume_rl = 2131427337;
		public static final int energy_intake_rl = 2131427334;
		public static final int et_put_identify = 2131427640;
		public static final int et_write_phone = 2131427648;
		public static final int fast_run = 2131427476;
		public static final int feed_back_content = 2131427533;
		public static final int feed_back_send = 2131427532;
		public static final int get_auth_code = 2131427502;
		public static final int grid_view = 2131427439;
		public static final int health_shoes = 2131427662;
		public static final int height_user_info = 2131427614;
		public static final int height_user_info_unit = 2131427615;
		public static final int horizontalScrollView1 = 2131427345;
		public static final int imageView1 = 2131427343;
		public static final int imageView2 = 2131427354;
		public static final int imageView3 = 2131427356;
		public static final int imageView4 = 2131427590;
		public static final int imageView5 = 2131427589;
		public static final int imageView6 = 2131427591;
		public static final int imageView7 = 2131427592;
		public static final int image_add = 2131427499;
		public static final int image_reduce = 2131427498;
		public static final int img_return = 2131427330;
		public static final int input_auth_code = 2131427501;
		public static final int insole_llayout_powerr = 2131427523;
		public static final int intake_rl = 2131427364;
		public static final int is_bind_decice_left = 2131427509;
		public static final int is_bind_decice_right = 2131427514;
		public static final int is_bind_insole_decice_right = 2131427525;
		public static final int is_function_air_condition_checked = 2131427537;
		public static final int is_function_massage_checked = 2131427535;
		public static final int is_function_pedometer_checked = 2131427539;
		public static final int ivSearch = 2131427652;
		public static final int iv_clear = 2131427641;
		public static final int iv_contact = 2131427634;
		public static final int iv_contact_icon = 2131427627;
		public static final int iv_right = 2131427374;
		public static final int lin_bisheng = 2131427404;
		public static final int lin_day = 2131427346;
		public static final int lin_gaodian = 2131427386;
		public static final int lin_mi = 2131427380;
		public static final int lin_mian = 2131427383;
		public static final int lin_month = 2131427348;
		public static final int lin_riben = 2131427410;
		public static final int lin_rou = 2131427395;
		public static final int lin_shucai = 2131427398;
		public static final int lin_tiandian = 2131427389;
		public static final int lin_ts = 2131427401;
		public static final int lin_week = 2131427347;
		public static final int lin_xi = 2131427407;
		public static final int lin_zl = 2131427392;
		public static final int linearLayout1 = 2131427349;
		public static final int listview_energy_instake_fruit = 2131427420;
		public static final int listview_item = 2131427423;
		public static final int llSearch = 2131427653;
		public static final int llTitle = 2131427651;
		public static final int ll_back = 2131427650;
		public static final int llayout_powerl = 2131427507;
		public static final int llayout_powerr = 2131427512;
		public static final int login_register = 2131427660;
		public static final int lv_energy_consume = 2131427413;
		public static final int lv_energy_intake = 2131427431;
		public static final int ly_air_condition = 2131427494;
		public static final int ly_bicycle = 2131427371;
		public static final int ly_coach = 2131427446;
		public static final int ly_consume = 2131427416;
		public static final int ly_energy_all_item1 = 2131427424;
		public static final int ly_family = 2131427444;
		public static final int ly_fruit = 2131427418;
		public static final int ly_life = 2131427442;
		public static final int ly_main = 2131427433;
		public static final int ly_sit_remind = 2131427454;
		public static final int ly_sports = 2131427367;
		public static final int ly_step = 2131427362;
		public static final int ly_time_consume = 2131427417;
		public static final int ly_water_sports = 2131427369;
		public static final int ly_zhuanye = 2131427414;
		public static final int m_view_pager = 2131427588;
		public static final int main_bind = 2131427434;
		public static final int main_bind_insole = 2131427440;
		public static final int main_bind_right = 2131427436;
		public static final int man_user_info = 2131427608;
		public static final int manage_device_anni = 2131427545;
		public static final int manage_device_bind = 2131427546;
		public static final int manage_device_content = 2131427551;
		public static final int manage_device_fresh_bind = 2131427550;
		public static final int manage_device_lv = 2131427548;
		public static final int manage_device_no_select_title = 2131427549;
		public static final int manage_device_search = 2131427543;
		public static final int manage_device_select_title = 2131427547;
		public static final int masg_checkbox1 = 2131427552;
		public static final int masg_checkbox2 = 2131427553;
		public static final int masg_checkbox3 = 2131427554;
		public static final int masg_checkbox4 = 2131427555;
		public static final int masg_checkbox5 = 2131427556;
		public static final int masg_checkbox6 = 2131427557;
		public static final int masg_masgstate = 2131427558;
		public static final int message_detail_content = 2131427560;
		public static final int message_detail_title = 2131427559;
		public static final int message_icon = 2131427561;
		public static final int message_title = 2131427562;
		public static final int month = 2131427449;
		public static final int notify_message_list_view = 2131427565;
		public static final int np__decrement = 2131427329;
		public static final int np__increment = 2131427328;
		public static final int np__numberpicker_input = 2131427566;
		public static final int np_hour = 2131427462;
		public static final int np_min = 2131427463;
		public static final int numberPicker = 2131427461;
		public static final int numberPickercanle = 2131427451;
		public static final int numberPickerok = 2131427452;
		public static final int password_edit = 2131427503;
		public static final int pedometer_left = 2131427576;
		public static final int pedometer_refresh = 2131427575;
		public static final int pedometer_right = 2131427577;
		public static final int pedometer_title = 2131427574;
		public static final int plush = 2131427460;
		public static final int progressbar_file = 2131427572;
		public static final int re_air_condition_yuyue = 2131427493;
		public static final int re_bind_device_left = 2131427505;
		public static final int re_bind_device_right = 2131427510;
		public static final int re_bind_insole_device_right = 2131427521;
		public static final int re_function_air_condition = 2131427536;
		public static final int re_function_bodyshaper = 2131427540;
		public static final int re_function_massage = 2131427534;
		public static final int re_function_pedometer = 2131427538;
		public static final int re_function_shoes = 2131427432;
		public static final int rel = 2131427567;
		public static final int rel1 = 2131427582;
		public static final int rel2 = 2131427579;
		public static final int rel_play = 2131427587;
		public static final int rel_wait = 2131427412;
		public static final int rela1 = 2131427467;
		public static final int relativeLayout1 = 2131427350;
		public static final int reset_password = 2131427661;
		public static final int rest = 2131427488;
		public static final int rl = 2131427430;
		public static final int rl_country = 2131427645;
		public static final int rl_energy_consume = 2131427372;
		public static final int rl_lv_item_bg = 2131427633;
		public static final int scrollView1 = 2131427376;
		public static final int seek_bar_fire = 2131427466;
		public static final int seek_bar_time = 2131427465;
		public static final int set_about_us = 2131427601;
		public static final int set_bind_shoes = 2131427593;
		public static final int set_broadcast = 2131427596;
		public static final int set_feed_back = 2131427598;
		public static final int set_message_number = 2131427597;
		public static final int set_ota = 2131427594;
		public static final int set_quit_login = 2131427602;
		public static final int set_shop = 2131427600;
		public static final int set_sit_remind = 2131427595;
		public static final int set_update_version = 2131427599;
		public static final int signin_button = 2131427504;
		public static final int slow_run = 2131427472;
		public static final int spinner_chooce = 2131427455;
		public static final int spinner_chooce_start_hour = 2131427456;
		public static final int spinner_chooce_start_min = 2131427457;
		public static final int spinner_chooce_stop_hour = 2131427458;
		public static final int spinner_chooce_stop_min = 2131427459;
		public static final int stair = 2131427480;
		public static final int start_time = 2131427359;
		public static final int step_rl = 2131427361;
		public static final int stop_time = 2131427360;
		public static final int tasks_view = 2131427492;
		public static final int textView1 = 2131427355;
		public static final int textView2 = 2131427357;
		public static final int text_day = 2131427351;
		public static final int text_month = 2131427353;
		public static final int text_r = 2131427342;
		public static final int text_week = 2131427352;
		public static final int text_y = 2131427344;
		public static final int tgbtn_sit_remind = 2131427453;
		public static final int title_small = 2131427419;
		public static final int tvContext = 2131427542;
		public static final int tvTile = 2131427541;
		public static final int tv_amount = 2131427426;
		public static final int tv_ball_title = 2131427358;
		public static final int tv_brithday_user_info = 2131427610;
		public static final int tv_climb_consume = 2131427486;
		public static final int tv_climb_consume_dw = 2131427487;
		public static final int tv_climb_time = 2131427485;
		public static final int tv_contact = 2131427635;
		public static final int tv_contact_name = 2131427628;
		public static final int tv_contact_phones = 2131427629;
		public static final int tv_country = 2131427646;
		public static final int tv_country_num = 2131427647;
		public static final int tv_current_time = 2131427340;
		public static final int tv_danwei = 2131427528;
		public static final int tv_dialog_hint = 2131427624;
		public static final int tv_dialog_title = 2131427654;
		public static final int tv_energy_consume = 2131427339;
		public static final int tv_energy_intake = 2131427336;
		public static final int tv_energy_item = 2131427411;
		public static final int tv_fast_run_consume = 2131427478;
		public static final int tv_fast_run_consume_dw = 2131427479;
		public static final int tv_fast_run_time = 2131427477;
		public static final int tv_fw = 2131427570;
		public static final int tv_heat = 2131427427;
		public static final int tv_height_user_info = 2131427613;
		public static final int tv_identify_notify = 2131427638;
		public static final int tv_info1 = 2131427568;
		public static final int tv_info2 = 2131427569;
		public static final int tv_instake_num = 2131427422;
		public static final int tv_instake_util = 2131427429;
		public static final int tv_invite_hint = 2131427630;
		public static final int tv_l_dl = 2131427438;
		public static final int tv_main = 2131427421;
		public static final int tv_max = 2131427584;
		public static final int tv_msg = 2131427571;
		public static final int tv_name = 2131427425;
		public static final int tv_phone = 2131427639;
		public static final int tv_powerl = 2131427508;
		public static final int tv_powerr = 2131427513;
		public static final int tv_powerr_insole = 2131427524;
		public static final int tv_r_dl = 2131427435;
		public static final int tv_rest_consume = 2131427490;
		public static final int tv_rest_time = 2131427489;
		public static final int tv_slow_run_consume = 2131427474;
		public static final int tv_slow_run_consume_dw = 2131427475;
		public static final int tv_slow_run_time = 2131427473;
		public static final int tv_stair_consume = 2131427482;
		public static final int tv_stair_consume_dw = 2131427483;
		public static final int tv_stair_time = 2131427481;
		public static final int tv_step_title = 2131427655;
		public static final int tv_steps = 2131427578;
		public static final int tv_timlen_msg = 2131427497;
		public static final int tv_title = 2131427373;
		public static final int tv_total_energy_consume = 2131427363;
		public static final int tv_unreceive_identify = 2131427643;
		public static final int tv_walk_consume = 2131427470;
		public static final int tv_walk_consume_dw = 2131427471;
		public static final int tv_walk_long_user_info = 2131427621;
		public static final int tv_walk_time = 2131427469;
		public static final int tv_weight_user_info = 2131427617;
		public static final int tx_bind_device_item_left = 2131427506;
		public static final int tx_bind_device_item_right = 2131427511;
		public static final int tx_bind_insole_device_item_right = 2131427522;
		public static final int updateProgress = 2131427527;
		public static final int user_info_browsing = 2131427658;
		public static final int user_info_image = 2131427605;
		public static final int user_info_ly1 = 2131427609;
		public static final int user_info_ly2 = 2131427612;
		public static final int user_info_ly3 = 2131427616;
		public static final int user_info_ly4 = 2131427620;
		public static final int user_info_take_photo = 2131427657;
		public static final int user_info_take_photo_cancle = 2131427659;
		public static final int username_edit = 2131427500;
		public static final int view = 2131427365;
		public static final int view1 = 2131427580;
		public static final int view2 = 2131427583;
		public static final int walk = 2131427468;
		public static final int walk_long_user_info = 2131427622;
		public static final int walk_long_user_info_unit = 2131427623;
		public static final int weight_user_info = 2131427618;
		public static final int weight_user_info_unit = 2131427619;
		public static final int woman_user_info = 2131427607;
		public static final int year = 2131427448;
	}
	public static final class layout {
		/** @layout/about_us:2130903040
		 * <p>Type: int
		 */
		public static final int about_us = 2130903040;

		/** @layout/activity_body_guide:2130903041
		 * <p>Type: int
		 */
		public static final int activity_body_guide = 2130903041;

		/** @layout/activity_constrast_instake_consume:2130903042
		 * <p>Type: int
		 */
		public static final int activity_constrast_instake_consume = 2130903042;

		/** @layout/activity_count_relax_sport_item_item:2130903043
		 * <p>Type: int
		 */
		public static final int activity_count_relax_sport_item_item = 2130903043;

		/** @layout/activity_count_step:2130903044
		 * <p>Type: int
		 */
		public static final int activity_count_step = 2130903044;

		/** @layout/activity_count_time_sport:2130903045
		 * <p>Type: int
		 */
		public static final int activity_count_time_sport = 2130903045;

		/** @layout/activity_count_time_sport_item:2130903046
		 * <p>Type: int
		 */
		public static final int activity_count_time_sport_item = 2130903046;

		/** @layout/activity_count_time_sport_item_item:2130903047
		 * <p>Type: int
		 */
		public static final int activity_count_time_sport_item_item = 2130903047;

		/** @layout/activity_energy_all:2130903048
		 * <p>Type: int
		 */
		public static final int activity_energy_all = 2130903048;

		/** @layout/activity_energy_consume:2130903049
		 * <p>Type: int
		 */
		public static final int activity_energy_consume = 2130903049;

		/** @layout/activity_energy_consume_item:2130903050
		 * <p>Type: int
		 */
		public static final int activity_energy_consume_item = 2130903050;

		/** @layout/activity_energy_fruit:2130903051
		 * <p>Type: int
		 */
		public static final int activity_energy_fruit = 2130903051;

		/** @layout/activity_energy_instake_all_item:2130903052
		 * <p>Type: int
		 */
		public static final int activity_energy_instake_all_item = 2130903052;

		/** @layout/activity_energy_instake_all_item1:2130903053
		 * <p>Type: int
		 */
		public static final int activity_energy_instake_all_item1 = 2130903053;

		/** @layout/activity_energy_instake_fruit_item:2130903054
		 * <p>Type: int
		 */
		public static final int activity_energy_instake_fruit_item = 2130903054;

		/** @layout/activity_energy_intake:2130903055
		 * <p>Type: int
		 */
		public static final int activity_energy_intake = 2130903055;

		/** @layout/activity_insole_function_manage:2130903056
		 * <p>Type: int
		 */
		public static final int activity_insole_function_manage = 2130903056;

		/** @layout/activity_main:2130903057
		 * <p>Type: int
		 */
		public static final int activity_main = 2130903057;

		/** @layout/activity_main_insole:2130903058
		 * <p>Type: int
		 */
		public static final int activity_main_insole = 2130903058;

		/** @layout/activity_relaxtion_consume:2130903059
		 * <p>Type: int
		 */
		public static final int activity_relaxtion_consume = 2130903059;

		/** @layout/activity_setdate:2130903060
		 * <p>Type: int
		 */
		public static final int activity_setdate = 2130903060;

		/** @layout/activity_setstarttime:2130903061
		 * <p>Type: int
		 */
		public static final int activity_setstarttime = 2130903061;

		/** @layout/activity_sit_remind:2130903062
		 * <p>Type: int
		 */
		public static final int activity_sit_remind = 2130903062;

		/** @layout/activity_weight:2130903063
		 * <p>Type: int
		 */
		public static final int activity_weight = 2130903063;

		/** @layout/activity_yuyue_time:2130903064
		 * <p>Type: int
		 */
		public static final int activity_yuyue_time = 2130903064;

		/** @layout/activity_zhuanye:2130903065
		 * <p>Type: int
		 */
		public static final int activity_zhuanye = 2130903065;

		/** @layout/air_condition:2130903066
		 * <p>Type: int
		 */
		public static final int air_condition = 2130903066;

		/** @layout/back_pwd:2130903067
		 * <p>Type: int
		 */
		public static final int back_pwd = 2130903067;

		/** @layout/base_title:2130903068
		 * <p>Type: int
		 */
		public static final int base_title = 2130903068;

		/** @layout/bind_device:2130903069
		 * <p>Type: int
		 */
		public static final int bind_device = 2130903069;

		/** @layout/bind_dialog_view:2130903070
		 * <p>Type: int
		 */
		public static final int bind_dialog_view = 2130903070;

		/** @layout/bind_insole_device:2130903071
		 * <p>Type: int
		 */
		public static final int bind_insole_device = 2130903071;

		/** @layout/bind_insole_dialog_view:2130903072
		 * <p>Type: int
		 */
		public static final int bind_insole_dialog_view = 2130903072;

		/** @layout/device_update:2130903073
		 * <p>Type: int
		 */
		public static final int device_update = 2130903073;

		/** @layout/dialog_view:2130903074
		 * <p>Type: int
		 */
		public static final int dialog_view = 2130903074;

		/** @layout/downloaddialog:2130903075
		 * <p>Type: int
		 */
		public static final int downloaddialog = 2130903075;

		/** @layout/edit_text:2130903076
		 * <p>Type: int
		 */
		public static final int edit_text = 2130903076;

		/** @layout/energy_listview_item:2130903077
		 * <p>Type: int
		 */
		public static final int energy_listview_item = 2130903077;

		/** @layout/feed_back:2130903078
		 * <p>Type: int
		 */
		public static final int feed_back = 2130903078;

		/** @layout/five_layout:2130903079
		 * <p>Type: int
		 */
		public static final int five_layout = 2130903079;

		/** @layout/four_layout:2130903080
		 * <p>Type: int
		 */
		public static final int four_layout = 2130903080;

		/** @layout/function_manage:2130903081
		 * <p>Type: int
		 */
		public static final int function_manage = 2130903081;

		/** @layout/insole_device_update:2130903082
		 * <p>Type: int
		 */
		public static final int insole_device_update = 2130903082;

		/** @layout/loon_item:2130903083
		 * <p>Type: int
		 */
		public static final int loon_item = 2130903083;

		/** @layout/manage_device:2130903084
		 * <p>Type: int
		 */
		public static final int manage_device = 2130903084;

		/** @layout/manage_device_bind_item:2130903085
		 * <p>Type: int
		 */
		public static final int manage_device_bind_item = 2130903085;

		/** @layout/massage:2130903086
		 * <p>Type: int
		 */
		public static final int massage = 2130903086;

		/** @layout/message_detail:2130903087
		 * <p>Type: int
		 */
		public static final int message_detail = 2130903087;

		/** @layout/message_item:2130903088
		 * <p>Type: int
		 */
		public static final int message_item = 2130903088;

		/** @layout/meunitem:2130903089
		 * <p>Type: int
		 */
		public static final int meunitem = 2130903089;

		/** @layout/notify_message:2130903090
		 * <p>Type: int
		 */
		public static final int notify_message = 2130903090;

		/** @layout/number_picker_with_selector_wheel:2130903091
		 * <p>Type: int
		 */
		public static final int number_picker_with_selector_wheel = 2130903091;

		/** @layout/one_layout:2130903092
		 * <p>Type: int
		 */
		public static final int one_layout = 2130903092;

		/** @layout/ota:2130903093
		 * <p>Type: int
		 */
		public static final int ota = 2130903093;

		/** @layout/pedometer:2130903094
		 * <p>Type: int
		 */
		public static final int pedometer = 2130903094;

		/** @layout/progress:2130903095
		 * <p>Type: int
		 */
		public static final int progress = 2130903095;

		/** @layout/qidong_layout:2130903096
		 * <p>Type: int
		 */
		public static final int qidong_layout = 2130903096;

		/** @layout/set:2130903097
		 * <p>Type: int
		 */
		public static final int set = 2130903097;

		/** @layout/set_insole:2130903098
		 * <p>Type: int
		 */
		public static final int set_insole = 2130903098;

		/** @layout/set_main_bg:2130903099
		 * <p>Type: int
		 */
		public static final int set_main_bg = 2130903099;

		/** @layout/set_user_info:2130903100
		 * <p>Type: int
		 */
		public static final int set_user_info = 2130903100;

		/** @layout/simple_spinner_item:2130903101
		 * <p>Type: int
		 */
		public static final int simple_spinner_item = 2130903101;

		/** @layout/smssdk_back_verify_dialog:2130903102
		 * <p>Type: int
		 */
		public static final int smssdk_back_verify_dialog = 2130903102;

		/** @layout/smssdk_contact_detail_page:2130903103
		 * <p>Type: int
		 */
		public static final int smssdk_contact_detail_page = 2130903103;

		/** @layout/smssdk_contact_list_page:2130903104
		 * <p>Type: int
		 */
		public static final int smssdk_contact_list_page = 2130903104;

		/** @layout/smssdk_contacts_listview_item:2130903105
		 * <p>Type: int
		 */
		public static final int smssdk_contacts_listview_item = 2130903105;

		/** @layout/smssdk_country_list_page:2130903106
		 * <p>Type: int
		 */
		public static final int smssdk_country_list_page = 2130903106;

		/** @layout/smssdk_input_identify_num_page:2130903107
		 * <p>Type: int
		 */
		public static final int smssdk_input_identify_num_page = 2130903107;

		/** @layout/smssdk_listview_title_layout:2130903108
		 * <p>Type: int
		 */
		public static final int smssdk_listview_title_layout = 2130903108;

		/** @layout/smssdk_progress_dialog:2130903109
		 * <p>Type: int
		 */
		public static final int smssdk_progress_dialog = 2130903109;

		/** @layout/smssdk_regist_page:2130903110
		 * <p>Type: int
		 */
		public static final int smssdk_regist_page = 2130903110;

		/** @layout/smssdk_search_title_layout:2130903111
		 * <p>Type: int
		 */
		public static final int smssdk_search_title_layout = 2130903111;

		/** @layout/smssdk_send_msg_dialog:2130903112
		 * <p>Type: int
		 */
		public static final int smssdk_send_msg_dialog = 2130903112;

		/** @layout/smssdk_title_layout:2130903113
		 * <p>Type: int
		 */
		public static final int smssdk_title_layout = 2130903113;

		/** @layout/start_loading:2130903114
		 * <p>Type: int
		 */
		public static final int start_loading = 2130903114;

		/** @layout/step_consume_item:2130903115
		 * <p>Type: int
		 */
		public static final int step_consume_item = 2130903115;

		/** @layout/test:2130903116
		 * <p>Type: int
		 */
		public static final int test = 2130903116;

		/** @layout/three_layout:2130903117
		 * <p>Type: int
		 */
		public static final int three_layout = 2130903117;

		/** @layout/two_layout:2130903118
		 * <p>Type: int
		 */
		public static final int two_layout = 2130903118;

		/** @layout/user_info_take_photo:2130903119
		 * <p>Type: int
		 */
		public static final int user_info_take_photo = 2130903119;

		/** @layout/user_login:2130903120
		 * <p>Type: int
		 */
		public static final int user_login = 2130903120;

		/** @layout/user_login_new:2130903121
		 * <p>Type: int
		 */
		public static final int user_login_new = 2130903121;

		/** @layout/user_register:2130903122
		 * <p>Type: int
		 */
		public static final int user_register = 2130903122;

		public layout() {}
	}
	public static final class raw {
		public static final int smssdk_pydb = 2131034112;

		public raw() {}
	}
	public static final class string {
		public static final int about_us_content = 2131230804;
		public static final int about_us_telphone = 2131230805;
		public static final int about_us_title = 2131230803;

		/** @string/action_settings:2131230798
		 * <p>Type: CharSequence
		 */
		public static final int action_settings = 2131230798;

		/** @string/app_name:2131230797
		 * <p>Type: CharSequence
		 */
		public static final int app_name = 2131230797;

		public static final int bind_device_item_left = 2131230817;
		public static final int bind_device_item_right = 2131230818;
		public static final int bind_device_no = 2131230819;
		public static final int bind_device_ok = 2131230820;
		public static final int bind_device_title = 2131230816;
		public static final int bind_insole_device_item_right = 2131230893;
		public static final int bind_insole_device_remind = 2131230894;
		public static final int bind_insole_device_title = 2131230892;

		/** @string/body_insole:2131230802
		 * <p>Type: CharSequence
		 */
		public static final int body_insole = 2131230802;

		public static final int btn_compare_energy_intake_cunsume = 2131230873;
		public static final int device_manage_search = 2131230821;

		/** @string/exercise_time_line_day:2131230847
		 * <p>Type: CharSequence
		 */
		public static final int exercise_time_line_day = 2131230847;

		/** @string/exercise_time_line_month:2131230846
		 * <p>Type: CharSequence
		 */
		public static final int exercise_time_line_month = 2131230846;

		public static final int exercise_trend1 = 2131230839;
		public static final int exercise_trend2 = 2131230840;
		public static final int exercise_trend3 = 2131230841;
		public static final int exercise_trend4 = 2131230842;
		public static final int exercise_trend5 = 2131230843;
		public static final int exercise_trend6 = 2131230844;
		public static final int exercise_trend7 = 2131230845;

		/** @string/health_shoes:2131230801
		 * <p>Type: CharSequence
		 */
		public static final int health_shoes = 2131230801;

		public static final int hello_world = 2131230799;
		public static final int insole_manage_device_search = 2131230838;

		/** @string/kong_ge:2131230868
		 * <p>Type: CharSequence
		 */
		public static final int kong_ge = 2131230868;

		public static final int main_menu_network_connection_timeout = 2131230813;
		public static final int manage_device_bind_btn = 2131230826;
		public static final int manage_device_bind_ok_btn = 2131230834;
		public static final int manage_device_bind_ok_content1 = 2131230831;
		public static final int manage_device_bind_ok_content2 = 2131230832;
		public static final int manage_device_bind_ok_content3 = 2131230833;
		public static final int manage_device_bind_title = 2131230824;
		public static final int manage_device_cant_conn_blue = 2131230837;
		public static final int manage_device_connect_ok = 2131230836;
		public static final int manage_device_fresh_bind = 2131230830;
		public static final int manage_device_loogo_name = 2131230825;
		public static final int manage_device_search = 2131230827;
		public static final int manage_device_search_ischecked = 2131230828;
		public static final int manage_device_search_on_device = 2131230835;
		public static final int manage_device_search_title = 2131230823;
		public static final int manage_device_select_title = 2131230829;
		public static final int manage_device_title = 2131230822;
		public static final int menu_main_bind_ok = 2131230863;
		public static final int menu_main_exit = 2131230800;

		/** @string/msg_conn_succeed:2131230855
		 * <p>Type: CharSequence
		 */
		public static final int msg_conn_succeed = 2131230855;

		public static final int msg_conning = 2131230860;

		/** @string/msg_data_sync:2131230862
		 * <p>Type: CharSequence
		 */
		public static final int msg_data_sync = 2131230862;

		public static final int msg_disconn = 2131230861;

		/** @string/msg_no_binding_dervice:2131230858
		 * <p>Type: CharSequence
		 */
		public static final int msg_no_binding_dervice = 2131230858;

		public static final int msg_no_open_bluetooth = 2131230856;

		/** @string/msg_no_scan_dervice:2131230857
		 * <p>Type: CharSequence
		 */
		public static final int msg_no_scan_dervice = 2131230857;

		public static final int msg_scan = 2131230859;
		public static final int ota_device_title = 2131230865;

		/** @string/smssdk_add_contact:2131230791
		 * <p>Type: CharSequence
		 */
		public static final int smssdk_add_contact = 2131230791;

		/** @string/smssdk_back:2131230753
		 * <p>Type: CharSequence
		 */
		public static final int smssdk_back = 2131230753;

		public static final int smssdk_cancel = 2131230759;
		public static final int smssdk_choice_invite_phones = 2131230787;
		public static final int smssdk_choose_country = 2131230771;
		public static final int smssdk_close_identify_page_dialog = 2131230789;
		public static final int smssdk_contacts_detail = 2131230785;
		public static final int smssdk_contacts_in_app = 2131230780;

		/** @string/smssdk_contacts_out_app:2131230781
		 * <p>Type: CharSequence
		 */
		public static final int smssdk_contacts_out_app = 2131230781;

		public static final int smssdk_contacts_phones = 2131230786;
		public static final int smssdk_country = 2131230756;
		public static final int smssdk_country_not_support_currently = 2131230773;
		public static final int smssdk_error_desc_511 = 2131230721;
		public static final int smssdk_error_desc_512 = 2131230722;
		public static final int smssdk_error_desc_513 = 2131230723;
		public static final int smssdk_error_desc_514 = 2131230724;
		public static final int smssdk_error_desc_515 = 2131230725;
		public static final int smssdk_error_desc_516 = 2131230726;
		public static final int smssdk_error_desc_517 = 2131230727;
		public static final int smssdk_error_desc_518 = 2131230728;
		public static final int smssdk_error_desc_519 = 2131230729;
		public static final int smssdk_error_desc_520 = 2131230730;
		public static final int smssdk_error_desc_521 = 2131230731;
		public static final int smssdk_error_desc_522 = 2131230732;
		public static final int smssdk_error_desc_523 = 2131230733;
		public static final int smssdk_error_desc_524 = 2131230734;
		public static final int smssdk_error_desc_525 = 2131230735;
		public static final int smssdk_error_desc_526 = 2131230736;
		public static final int smssdk_error_desc_server_busy = 2131230720;
		public static final int smssdk_error_detail_511 = 2131230737;
		public static final int smssdk_error_detail_512 = 2131230738;
		public static final int smssdk_error_detail_513 = 2131230739;
		public static final int smssdk_error_detail_514 = 2131230740;
		public static final int smssdk_error_detail_515 = 2131230741;
		public static final int smssdk_error_detail_516 = 2131230742;
		public static final int smssdk_error_detail_517 = 2131230743;
		public static final int smssdk_error_detail_518 = 2131230744;
		public static final int smssdk_error_detail_519 = 2131230745;
		public static final int smssdk_error_detail_520 = 2131230746;
		public static final int smssdk_error_detail_521 = 2131230747;
		public static final int smssdk_error_detail_522 = 2131230748;
		public static final int smssdk_error_detail_523 = 2131230749;
		public static final int smssdk_error_detail_524 = 2131230750;
		public static final int smssdk_error_detail_525 = 2131230751;
		public static final int smssdk_error_detail_526 = 2131230752;
		public static final int smssdk_get_phone_verifycode_today_frequentlly = 2131230793;
		public static final int smssdk_get_verifycode_frequentlly = 2131230792;
		public static final int smssdk_identify_code = 2131230768;
		public static final int smssdk_invite = 2131230782;
		public static final int smssdk_invite_content = 2131230788;
		public static final int smssdk_make_sure_country_mobile = 2131230755;
		public static final int smssdk_make_sure_mobile_detail = 2131230761;
		public static final int smssdk_make_sure_mobile_num = 2131230758;
		public static final int smssdk_make_sure_send_sounds = 2131230795;

		/** @string/smssdk_network_error:2131230772
		 * <p>Type: CharSequence
		 */
		public static final int smssdk_network_error = 2131230772;

		public static final int smssdk_next = 2131230757;
		public static final int smssdk_not_invite = 2131230784;
		public static final int smssdk_ok = 2131230760;
		public static final int smssdk_receive_msg = 2131230769;
		public static final int smssdk_regist = 2131230754;
		public static final int smssdk_resend_identify_code = 2131230770;
		public static final int smssdk_search = 2131230774;
		public static final int smssdk_search_contact = 2131230775;
		public static final int smssdk_send_invitation = 2131230783;
		public static final int smssdk_send_mobile_detail = 2131230765;
		public static final int smssdk_send_sounds_identify_code = 2131230794;
		public static final int smssdk_send_sounds_success = 2131230796;
		public static final int smssdk_submit = 2131230767;
		public static final int smssdk_unreceive_identify_code = 2131230766;
		public static final int smssdk_user_info_submited = 2131230779;
		public static final int smssdk_virificaition_code_sent = 2131230776;
		public static final int smssdk_virificaition_code_wrong = 2131230777;
		public static final int smssdk_wait = 2131230790;
		public static final int smssdk_write_identify_code = 2131230764;
		public static final int smssdk_write_mobile_phone = 2131230762;
		public static final int smssdk_write_right_mobile_phone = 2131230763;
		public static final int smssdk_your_ccount_is_verified = 2131230778;
		public static final int tv_body_guide_energy_consume = 2131230872;
		public static final int tv_body_guide_energy_intake = 2131230871;
		public static final int tv_body_guide_title = 2131230870;
		public static final int tv_breakfast_energy_instake_title = 2131230878;
		public static final int tv_dinner_energy_instake_title = 2131230880;
		public static final int tv_drink_energy_instake_title = 2131230882;
		public static final int tv_fruit_energy_instake_title = 2131230881;
		public static final int tv_kcal = 2131230876;
		public static final int tv_lunch_energy_intake_title = 2131230879;
		public static final int tv_other_food_energy_instake_title = 2131230884;
		public static final int tv_plush = 2131230869;
		public static final int tv_relaxtion_consume_title = 2131230887;
		public static final int tv_relaxtion_food_energy_instake_title = 2131230883;
		public static final int tv_sit_remind_title = 2131230888;
		public static final int tv_small_title_drink = 2131230890;
		public static final int tv_small_title_other = 2131230891;
		public static final int tv_small_title_relaxtion = 2131230889;
		public static final int tv_step_sports_title = 2131230885;
		public static final int tv_time_sports_title = 2131230886;
		public static final int tv_title_loon = 2131230877;
		public static final int tv_total_energy_consume = 2131230875;
		public static final int tv_total_energy_intake = 2131230874;
		public static final int update_device_no = 2131230866;
		public static final int update_device_ok = 2131230867;
		public static final int update_device_title = 2131230864;
		public static final int update_version_cancle = 2131230809;
		public static final int update_version_cancle_update = 2131230811;
		public static final int update_version_connect_filed = 2131230815;
		public static final int update_version_content = 2131230807;
		public static final int update_version_current_update = 2131230810;
		public static final int update_version_finish = 2131230812;
		public static final int update_version_loast = 2131230814;
		public static final int update_version_ok = 2131230808;
		public static final int update_version_title = 2131230806;
		public static final int user_info_browsing_text = 2131230853;
		public static final int user_info_cancle = 2131230854;
		public static final int user_info_no_sd_card = 2131230851;
		public static final int user_info_photo1 = 2131230848;
		public static final int user_info_photo2 = 2131230849;
		public static final int user_info_photo_title = 2131230850;
		public static final int user_info_take_photo_text = 2131230852;
		public static final int zhuanye_title = 2131230895;
	}
	public static final class style {
		/** @style/AppBaseTheme
		 */
		public static final int AppBaseTheme = 2131296259;

		/** @style/AppTheme
		 */
		public static final int AppTheme = 2131296256;

		/** @style/CommonDialog
		 */
		public static final int CommonDialog = 2131296257;

		/** @style/MyDialog
		 */
		public static final int MyDialog = 2131296266;

		/** @style/NPWidget
		 */
		public static final int NPWidget = 2131296268;

		/** @style/NPWidget.Holo.Light.NumberPicker
		 */
		public static final int NPWidget_Holo_Light_NumberPicker = 2131296271;

		/** @style/NPWidget.Holo.NumberPicker
		 */
		public static final int NPWidget_Holo_NumberPicker = 2131296270;

		/** @style/NPWidget.NumberPicker
		 */
		public static final int NPWidget_NumberPicker = 2131296269;

		/** @style/SampleTheme
		 */
		public static final int SampleTheme = 2131296273;

		/** @style/SampleTheme.Light
		 */
		public static final int SampleTheme_Light = 2131296272;

		/** @style/intent_fresh
		 */
		public static final int intent_fresh = 2131296264;

		/** @style/main_top_icon
		 */
		public static final int main_top_icon = 2131296261;

		/** @style/manage_device_fresh
		 */
		public static final int manage_device_fresh = 2131296263;

		/** @style/my_edittext_style
		 */
		public static final int my_edittext_style = 2131296258;

		/** @style/return_back
		 */
		public static final int return_back = 2131296260;

		/** @style/spinner_style
		 */
		public static final int spinner_style = 2131296265;

		/** @style/text_style
		 */
		public static final int text_style = 2131296267;

		public static final int title = 2131296262;

		public style() {}
	}
	public static final class styleable {
		public static final int NumberPicker_internalLayout = 8;
		public static final int NumberPicker_internalMaxHeight = 5;
		public static final int NumberPicker_internalMaxWidth = 7;
		public static final int NumberPicker_internalMinHeight = 4;
		public static final int NumberPicker_internalMinWidth = 6;
		public static final int NumberPicker_selectionDivider = 1;
		public static final int NumberPicker_selectionDividerHeight = 2;
		public static final int NumberPicker_selectionDividersDistance = 3;
		public static final int NumberPicker_solidColor = 0;
		public static final int NumberPicker_virtualButtonPressedDrawable = 9;
		public static final int TasksCompletedView_circleColor = 2;
		public static final int TasksCompletedView_radius = 0;
		public static final int TasksCompletedView_ringColor = 3;
		public static final int TasksCompletedView_strokeWidth = 1;
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
		public static final int roundedimageview_border_thickness = 0;
		public static final int[] NumberPicker = { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
				2130771981, 2130771982, 2130771983, 2130771984, 2130771985 };
		public static final int[] TasksCompletedView = { 2130771968, 2130771969, 2130771970, 2130771971 };
		public static final int[] roundedimageview = { 2130771972, 2130771973, 2130771974 };
	}
}
