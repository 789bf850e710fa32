package com.oblatia.waimai;

/**
 * Style IDs are 0x7f0cxxxx, where 2131296256 is 0x7f0c0000, AppBaseTheme. An underscore in a name
 * such as CalendarCard_Cell comes from a dot in the resource name, here CalendarCard.Cell, which
 * marks a child style.
 */
public final class R$style {
    public static final int AnimBottom = 2131296282;
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int BackButton = 2131296269;
    public static final int CalendarCard = 2131296261;
    public static final int CalendarCard_Cell = 2131296267;
    public static final int CalendarCard_Day = 2131296264;
    public static final int CalendarCard_Days = 2131296265;
    public static final int CalendarCard_Grid = 2131296266;
    public static final int CalendarCard_Root = 2131296262;
    public static final int CalendarCard_Title = 2131296263;
    public static final int CheckBoxFoodstyle = 2131296270;
    public static final int CommonItemImage = 2131296280;
    public static final int CustomLinePageIndicator = 2131296278;
    public static final int Dialog = 2131296285;
    public static final int HeaderTextView = 2131296271;
    public static final int MyDialogStyleBottom = 2131296288;
    public static final int PrevDialog = 2131296283;
    public static final int RadioButton = 2131296281;
    public static final int TakeoutAppTheme = 2131296286;
    public static final int TakeoutactivityAnimation = 2131296287;
    public static final int TextAppearance_TabPageIndicator = 2131296276;
    public static final int Theme_PageIndicatorDefaults = 2131296272;
    public static final int Theme_PageIndicatorDefaultsNoTrans = 2131296273;
    public static final int Widget = 2131296274;
    public static final int Widget_IconPageIndicator = 2131296277;
    public static final int Widget_TabPageIndicator = 2131296275;
    public static final int activityAnimation = 2131296268;
    public static final int ampm_label = 2131296259;
    public static final int day_of_week_label_condensed = 2131296260;
    public static final int layout_progressbar_dialog = 2131296279;
    public static final int spinner_style = 2131296284;
    public static final int time_label = 2131296258;
}
