package com.oblatia.waimai;

/**
 * Layout IDs are 0x7f03xxxx, where 2130903040 is 0x7f030000, the first entry, activity_home. IDs
 * follow the file names in alphabetical order, one per file.
 */
public final class R$layout {
    public static final int activity_home = 2130903040;
    public static final int activity_main = 2130903041;
    public static final int activity_search_food = 2130903042;
    /**
     * IDs come from file names as written, so the name stays adress_dialog. Renaming the file
     * changes this constant and every reference to it.
     */
    public static final int adress_dialog = 2130903043;
    public static final int advance_order = 2130903044;
    public static final int advanceorder_time = 2130903045;
    public static final int attr_item = 2130903046;
    public static final int attr_label_item = 2130903047;
    public static final int card_cell = 2130903048;
    public static final int card_item_simple = 2130903049;
    public static final int card_row = 2130903050;
    public static final int card_view = 2130903051;
    public static final int date_picker_dialog = 2130903052;
    public static final int date_picker_done_button = 2130903053;
    public static final int date_picker_header_view = 2130903054;
    public static final int date_picker_selected_date = 2130903055;
    public static final int date_picker_view_animator = 2130903056;
    public static final int dialog_layout = 2130903057;
    public static final int dish_class_item = 2130903058;
    public static final int dish_class_item_edit = 2130903059;
    public static final int dish_list_item = 2130903060;
    public static final int dish_list_item_edit = 2130903061;
    public static final int dishes_manager = 2130903062;
    public static final int dishes_manager_prev = 2130903063;
    public static final int food_edit_header = 2130903064;
    public static final int fragment_home = 2130903065;
    public static final int fragment_more = 2130903066;
    public static final int fragment_my = 2130903067;
    public static final int fragment_neworder = 2130903068;
    public static final int fragment_order_all = 2130903069;
    public static final int fragment_processed = 2130903070;
    public static final int layout_account_billquery_activity = 2130903071;
    public static final int layout_account_calendar_item = 2130903072;
    public static final int layout_account_historical = 2130903073;
    public static final int layout_account_historicalbeforeyesterday_item = 2130903074;
    public static final int layout_account_historicaltoday_item = 2130903075;
    public static final int layout_account_historicalyesterday_item = 2130903076;
    public static final int layout_account_messaging = 2130903077;
    public static final int layout_account_messaging_item = 2130903078;
    public static final int layout_account_messagingcontent = 2130903079;
    public static final int layout_account_refund = 2130903080;
    public static final int layout_account_refundrecord_item = 2130903081;
    public static final int layout_account_refundwait_item = 2130903082;
    public static final int layout_account_statistics = 2130903083;
    public static final int layout_account_statistics_perday = 2130903084;
    public static final int layout_account_statistics_trend = 2130903085;
    public static final int layout_bill_history_activity = 2130903086;
    public static final int layout_billdetail_activity = 2130903087;
    public static final int layout_billdetail_item = 2130903088;
    public static final int layout_billhistory_item = 2130903089;
    public static final int layout_common_item = 2130903090;
    public static final int layout_confim_popup = 2130903091;
    public static final int layout_dish = 2130903092;
    public static final int layout_dish_class = 2130903093;
    public static final int layout_dish_edit_item_header = 2130903094;
    public static final int layout_dish_header = 2130903095;
    public static final int layout_dish_item_header = 2130903096;
    public static final int layout_eval_item_null = 2130903097;
    public static final int layout_feedback_activity = 2130903098;
    public static final int layout_handleorderlist_item = 2130903099;
    public static final int layout_home_bottom = 2130903100;
    public static final int layout_listview_footer = 2130903101;
    public static final int layout_members_change_password = 2130903102;
    public static final int layout_members_findpwd = 2130903103;
    public static final int layout_members_info = 2130903104;
    public static final int layout_members_login = 2130903105;
    public static final int layout_merchantdetail_fragment = 2130903106;
    public static final int layout_my_account = 2130903107;
    public static final int layout_my_restaurant = 2130903108;
    public static final int layout_mystore_activity = 2130903109;
    public static final int layout_mystore_eval_fragment = 2130903110;
    public static final int layout_orderdish_fragment = 2130903111;
    public static final int layout_ordergoodslist_item = 2130903112;
    public static final int layout_orderlist_item = 2130903113;
    public static final int layout_orderlist_left = 2130903114;
    public static final int layout_progress = 2130903115;
    public static final int layout_progressbar_dialog = 2130903116;
    public static final int layout_progressbar_in_dialog = 2130903117;
    public static final int layout_pull_to_refresh_header = 2130903118;
    public static final int layout_refundrecord_item = 2130903119;
    public static final int layout_refundwait_item = 2130903120;
    public static final int layout_restaurant_eval = 2130903121;
    public static final int layout_restaurant_eval_bottom = 2130903122;
    public static final int layout_restaurant_eval_header = 2130903123;
    public static final int layout_restaurant_eval_item = 2130903124;
    public static final int layout_restaurant_eval_top_header = 2130903125;
    public static final int layout_restaurant_eval_top_index = 2130903126;
    public static final int layout_restaurant_home = 2130903127;
    public static final int layout_restaurant_index = 2130903128;
    public static final int layout_restaurant_index_volume = 2130903129;
    public static final int layout_restaurant_index_volume_tip = 2130903130;
    public static final int layout_restaurant_state = 2130903131;
    public static final int layout_restaurant_title_item = 2130903132;
    public static final int layout_search_history_item = 2130903133;
    public static final int layout_startup_page = 2130903134;
    public static final int layout_store_notice = 2130903135;
    public static final int layout_top_bar_back = 2130903136;
    public static final int layout_top_bar_title = 2130903137;
    public static final int list_item_barchart = 2130903138;
    public static final int list_item_linechart = 2130903139;
    public static final int list_item_piechart = 2130903140;
    public static final int new_dishes_category = 2130903141;
    public static final int new_fragment_processed = 2130903142;
    public static final int news_notice = 2130903143;
    public static final int pull_to_refresh_header_horizontal = 2130903144;
    public static final int pull_to_refresh_header_vertical = 2130903145;
    public static final int spinner_downitem = 2130903146;
    /**
     * The takeout_ prefix groups files by name only. Their IDs still fall into the shared
     * alphabetical order.
     */
    public static final int takeout_activity_base = 2130903147;
    public static final int takeout_order_pop = 2130903148;
    public static final int takeout_picture_view = 2130903149;
    public static final int takeout_picture_view_activity = 2130903150;
    public static final int time_header_label = 2130903151;
    public static final int time_picker_dialog = 2130903152;
    public static final int view_search_food = 2130903153;
    public static final int year_label_text_view = 2130903154;
}
