package com.oblatia.waimai;

/**
 * Drawable IDs are 0x7f02xxxx, where 2130837504 is 0x7f020000, the first entry, androidradius.
 * Here the entries run in alphabetical order, so each later name takes the next index.
 */
public final class R$drawable {
    /**
     * For entries with matching select/unselect or up/down names, code that swaps between them
     * depends on both IDs existing. Removing one of the pair drops its constant and breaks
     * compilation wherever it is referenced.
     */
    public static final int androidradius = 2130837504;
    public static final int arrow = 2130837505;
    public static final int arrow1 = 2130837506;
    public static final int arrow_thick = 2130837507;
    public static final int bar_color = 2130837508;
    public static final int bg_search_edit_text = 2130837509;
    public static final int border_grey = 2130837510;
    public static final int btn_style_alert_dialog_button_normal = 2130837511;
    public static final int business_state = 2130837512;
    public static final int button_blueback_shape = 2130837513;
    public static final int button_click_state = 2130837514;
    public static final int button_feedback = 2130837515;
    public static final int button_feedback_white = 2130837516;
    public static final int button_green = 2130837517;
    public static final int button_green_nopadding = 2130837518;
    public static final int button_grey = 2130837519;
    public static final int button_orage_yellow_back = 2130837520;
    public static final int button_orageyellow = 2130837521;
    public static final int button_pressed_left_radius_selector = 2130837522;
    public static final int button_pressed_right_radius_selector = 2130837523;
    public static final int button_red = 2130837524;
    public static final int button_redback_shape = 2130837525;
    public static final int button_selector_background = 2130837526;
    public static final int buttonback = 2130837527;
    public static final int calendar_item_bg = 2130837528;
    public static final int card_grid_bg = 2130837529;
    public static final int card_item_bg = 2130837530;
    public static final int corners_bg = 2130837531;
    public static final int custom_edittext_dialog = 2130837532;
    public static final int default_ptr_flip = 2130837533;
    public static final int default_ptr_rotate = 2130837534;
    public static final int del = 2130837535;
    public static final int del2 = 2130837536;
    public static final int dish_checked = 2130837537;
    public static final int dish_edit = 2130837538;
    public static final int dish_move = 2130837539;
    public static final int dish_prev = 2130837540;
    public static final int dish_unchecked = 2130837541;
    public static final int duihao = 2130837542;
    public static final int eval_star_grey = 2130837543;
    public static final int eval_star_ligth_grey = 2130837544;
    public static final int eval_star_orange = 2130837545;
    public static final int handle_order_list_down = 2130837546;
    public static final int handle_order_list_up = 2130837547;
    public static final int headtext2 = 2130837548;
    public static final int home_more_btn_select = 2130837549;
    public static final int home_more_btn_unselect = 2130837550;
    public static final int home_my_btn_select = 2130837551;
    public static final int home_my_btn_unselect = 2130837552;
    public static final int home_neworder_btn_select = 2130837553;
    public static final int home_neworder_btn_unselect = 2130837554;
    public static final int home_processed_btn_select = 2130837555;
    public static final int home_processed_btn_unselect = 2130837556;
    public static final int ic_food_check = 2130837557;
    public static final int ic_food_clearhistory = 2130837558;
    public static final int ic_food_search = 2130837559;
    public static final int ic_launcher = 2130837560;
    public static final int ic_search_clear_normal = 2130837561;
    public static final int ic_search_clear_press = 2130837562;
    public static final int icon_search_clear = 2130837563;
    public static final int index_top_arrow = 2130837564;
    public static final int index_top_arrow1 = 2130837565;
    public static final int index_top_arrow_bottom = 2130837566;
    public static final int index_top_arrow_bottom1 = 2130837567;
    public static final int indicator = 2130837568;
    public static final int indicator_arrow = 2130837569;
    public static final int indicator_bg_bottom = 2130837570;
    public static final int indicator_bg_top = 2130837571;
    public static final int itempressed = 2130837572;
    public static final int itempressed_left = 2130837573;
    public static final int itempressed_right = 2130837574;
    public static final int line_frame = 2130837575;
    public static final int login_mm = 2130837576;
    public static final int login_white_down = 2130837577;
    public static final int login_white_up = 2130837578;
    public static final int login_zh = 2130837579;
    public static final int members_04 = 2130837580;
    public static final int members_left = 2130837581;
    public static final int members_left_02 = 2130837582;
    public static final int more_comment = 2130837583;
    public static final int more_print = 2130837584;
    public static final int more_update = 2130837585;
    public static final int my_account_01 = 2130837586;
    public static final int my_account_02 = 2130837587;
    public static final int my_account_03 = 2130837588;
    public static final int my_account_04 = 2130837589;
    public static final int my_account_05 = 2130837590;
    public static final int my_account_06 = 2130837591;
    public static final int my_account_07 = 2130837592;
    public static final int my_account_08 = 2130837593;
    public static final int my_account_09 = 2130837594;
    public static final int my_restaurant_01 = 2130837595;
    public static final int my_restaurant_02 = 2130837596;
    public static final int my_restaurant_03 = 2130837597;
    public static final int my_restaurant_04 = 2130837598;
    public static final int my_restaurant_05 = 2130837599;
    public static final int my_restaurant_06 = 2130837600;
    public static final int my_restaurant_07 = 2130837601;
    public static final int new_order_null = 2130837602;
    public static final int news_notice = 2130837603;
    public static final int news_t1 = 2130837604;
    public static final int news_t2 = 2130837605;
    public static final int news_t3 = 2130837606;
    public static final int pass = 2130837607;
    public static final int pay_status = 2130837608;
    public static final int plus = 2130837609;
    public static final int progressbar_color = 2130837610;
    public static final int progressbarin = 2130837611;
    public static final int progressbarout = 2130837612;
    public static final int resinx = 2130837613;
    public static final int return_button_image = 2130837614;
    public static final int right_button_click_state = 2130837615;
    public static final int rounded_corners_bg = 2130837616;
    public static final int rounded_corners_red_bg = 2130837617;
    public static final int settlement_status = 2130837618;
    public static final int shuxian = 2130837619;
    public static final int spinner3 = 2130837620;
    public static final int spinner_down = 2130837621;
    public static final int spinner_up = 2130837622;
    public static final int startup = 2130837623;
    public static final int tabback1 = 2130837624;
    public static final int tabback2 = 2130837625;
    public static final int takeout_pop_bg = 2130837626;
    public static final int takeout_pop_bg_l = 2130837627;
    public static final int takeout_pop_bg_r = 2130837628;
    public static final int takeout_shadow_left = 2130837629;
    public static final int textfield_activated_holo_dark = 2130837630;
    public static final int textstroke = 2130837631;
    public static final int time_button = 2130837632;
    public static final int triangle = 2130837633;
    public static final int triangledown = 2130837634;
    public static final int triangleup = 2130837635;
    public static final int user = 2130837636;
    public static final int user_icon = 2130837637;
    public static final int vertical_line_grey = 2130837638;
    /**
     * Names beginning with vpi__ keep their double underscore as written. The field name must
     * match the resource file name exactly.
     */
    public static final int vpi__tab_indicator = 2130837639;
}
