package com.oblatia.waimai;

/**
 * Dimension IDs are 0x7f08xxxx, where 2131230720 is 0x7f080000. The actual size is resolved at
 * runtime and may vary with screen density or configuration.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131230748;
    public static final int activity_vertical_margin = 2131230749;
    public static final int ampm_label_size = 2131230722;
    public static final int ampm_left_padding = 2131230724;
    public static final int business_button_margin = 2131230781;
    public static final int business_padding_side = 2131230780;
    public static final int common_margin = 2131230775;
    public static final int date_picker_component_width = 2131230731;
    public static final int date_picker_header_height = 2131230732;
    public static final int date_picker_header_text_size = 2131230743;
    public static final int date_picker_view_animator_height = 2131230734;
    public static final int day_number_select_circle_radius = 2131230738;
    public static final int day_number_size = 2131230745;
    public static final int default_ui_margin = 2131230771;
    public static final int dialog_height = 2131230750;
    public static final int done_button_height = 2131230735;
    public static final int done_label_size = 2131230723;
    public static final int eval_height = 2131230786;
    public static final int eval_interval = 2131230787;
    public static final int eval_item_padding = 2131230788;
    public static final int extra_time_label_margin = 2131230721;
    public static final int feedback_margin_top = 2131230783;
    public static final int footer_height = 2131230727;
    public static final int header_footer_left_right_padding = 2131230755;
    public static final int header_footer_top_bottom_padding = 2131230756;
    public static final int header_height = 2131230726;
    public static final int indicator_corner_radius = 2131230753;
    public static final int indicator_internal_padding = 2131230754;
    public static final int indicator_margin = 2131230777;
    public static final int indicator_right_padding = 2131230752;
    public static final int item_bothside_padding = 2131230773;
    public static final int item_image_size = 2131230763;
    public static final int item_topbottom_padding = 2131230774;
    public static final int left_side_width = 2131230751;
    public static final int line_height = 2131230776;
    public static final int margin_20 = 2131230785;
    public static final int minimum_margin_sides = 2131230728;
    public static final int minimum_margin_top_bottom = 2131230729;
    public static final int month_day_label_text_size = 2131230737;
    public static final int month_label_size = 2131230744;
    public static final int month_list_item_header_height = 2131230736;
    public static final int month_select_circle_radius = 2131230739;
    public static final int on_state_height = 2131230782;
    public static final int padding_eight = 2131230784;
    public static final int picker_dimen = 2131230730;
    public static final int radiobutton_padding = 2131230779;
    public static final int selected_calendar_layout_height = 2131230733;
    public static final int selected_date_day_size = 2131230741;
    public static final int selected_date_month_size = 2131230742;
    public static final int selected_date_year_size = 2131230740;
    public static final int separator_padding = 2131230725;
    public static final int tab_bar_height = 2131230758;
    public static final int tab_bar_width = 2131230759;
    public static final int text_size_huge = 2131230764;
    public static final int text_size_large = 2131230765;
    public static final int text_size_little_small = 2131230766;
    public static final int text_size_medium = 2131230767;
    public static final int text_size_micro = 2131230768;
    public static final int text_size_small = 2131230769;
    public static final int text_size_very_huge = 2131230770;
    public static final int time_label_size = 2131230720;
    public static final int title_bothside_padding = 2131230772;
    public static final int top_bar_back_button_height = 2131230761;
    public static final int top_bar_back_button_width = 2131230760;
    public static final int top_bar_height = 2131230757;
    public static final int top_bar_title_font_size = 2131230762;
    public static final int year_label_height = 2131230746;
    public static final int year_label_text_size = 2131230747;
    /**
     * The name says nothing about the size it holds; only the resource file decides that.
     */
    public static final int zero = 2131230778;
}
