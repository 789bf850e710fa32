package com.oblatia.waimai;

/**
 * Color IDs are 0x7f06xxxx, where 2131099648 is 0x7f060000, the first entry, white.
 */
public final class R$color {
    public static final int ampm_text_color = 2131099651;
    public static final int apple_green = 2131099687;
    public static final int blue = 2131099656;
    public static final int button_grey = 2131099662;
    public static final int calendar_header = 2131099659;
    public static final int calendar_selected_date_text = 2131099661;
    public static final int circle_background = 2131099649;
    public static final int color_black = 2131099669;
    public static final int color_blue = 2131099670;
    public static final int color_darkgray = 2131099672;
    public static final int color_divider = 2131099676;
    public static final int color_font = 2131099697;
    public static final int color_font_pink = 2131099684;
    public static final int color_gray = 2131099667;
    public static final int color_green = 2131099673;
    public static final int color_grey_violet = 2131099681;
    public static final int color_head = 2131099675;
    public static final int color_light_grey = 2131099690;
    public static final int color_light_grey_line = 2131099691;
    public static final int color_light_yellow = 2131099699;
    public static final int color_lightblue = 2131099674;
    public static final int color_lightgray = 2131099671;
    public static final int color_moregray = 2131099677;
    public static final int color_orange = 2131099689;
    public static final int color_orange_yellow = 2131099693;
    public static final int color_order_green = 2131099694;
    public static final int color_red = 2131099665;
    public static final int color_red_underline = 2131099698;
    public static final int color_white = 2131099666;
    public static final int darker_blue = 2131099657;
    public static final int date_picker_selector = 2131099704;
    public static final int date_picker_text_normal = 2131099658;
    public static final int date_picker_view_animator = 2131099660;
    public static final int date_picker_year_selector = 2131099705;
    public static final int dish_edit_button = 2131099696;
    public static final int done_text_color = 2131099706;
    public static final int done_text_color_disabled = 2131099653;
    public static final int done_text_color_normal = 2131099652;
    public static final int feedback_button_grey = 2131099688;
    public static final int font_color = 2131099668;
    public static final int font_color_black = 2131099682;
    public static final int grey_line_color = 2131099680;
    public static final int grid_bg = 2131099663;
    public static final int grid_border = 2131099664;
    public static final int home_bottom_background = 2131099679;
    public static final int light_blue = 2131099685;
    public static final int light_grey_line = 2131099686;
    public static final int light_pink = 2131099683;
    public static final int line_background = 2131099650;
    public static final int new_grey_line_color = 2131099703;
    public static final int nosale_color = 2131099701;
    public static final int numbers_text_color = 2131099654;
    public static final int onsale_color = 2131099700;
    public static final int page_background_color = 2131099678;
    public static final int radiotextcolor = 2131099707;
    public static final int sale_delete_color = 2131099702;
    public static final int text_hint = 2131099692;
    public static final int textcolor = 2131099708;
    public static final int textwhitecolor = 2131099709;
    /**
     * A resource ID is never a color value. Passing one of these ints where a color is expected
     * gives a wrong color, not an error, so resolve it through Resources first.
     */
    public static final int transparent = 2131099695;
    public static final int transparent_black = 2131099655;
    public static final int white = 2131099648;
}
