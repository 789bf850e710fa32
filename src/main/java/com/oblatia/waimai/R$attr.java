package com.oblatia.waimai;

/**
 * Attribute IDs are 0x7f01xxxx; in decimal 2130771968 is 0x7f010000. Entries are ordered by
 * declaration, not by name, so the numbers here are not sorted.
 */
public final class R$attr {
    /**
     * A "Style" attribute holds a reference to a default style, so a view can pick up its look
     * from the theme when no style is given in layout XML.
     */
    public static final int BackTopBarStyle = 2130772040;
    public static final int CirclePageIndicatorStyle = 2130772004;
    public static final int DragSortListViewStyle = 2130772013;
    public static final int IconPageIndicatorStyle = 2130772005;
    public static final int LinePageIndicatorStyle = 2130772006;
    public static final int TabPageIndicatorStyle = 2130772008;
    public static final int TitlePageIndicatorStyle = 2130772007;
    public static final int UnderlinePageIndicatorStyle = 2130772009;
    public static final int activeColor = 2130771987;
    public static final int activeRadius = 2130771995;
    public static final int activeType = 2130771993;
    public static final int backImage = 2130772041;
    public static final int barHeight = 2130772042;
    public static final int centered = 2130771990;
    public static final int circleSeparation = 2130771994;
    public static final int click_remove_id = 2130772030;
    public static final int collapsed_height = 2130772014;
    public static final int commonItemStyle = 2130772047;
    public static final int debugDraw = 2130772000;
    public static final int drag_enabled = 2130772024;
    public static final int drag_handle_id = 2130772028;
    public static final int drag_scroll_start = 2130772015;
    public static final int drag_start_mode = 2130772027;
    public static final int drop_animation_duration = 2130772023;
    public static final int fadeOut = 2130771991;
    public static final int fling_handle_id = 2130772029;
    public static final int float_alpha = 2130772020;
    public static final int float_background_color = 2130772017;
    public static final int gapWidth = 2130772036;
    public static final int hasStickyHeaders = 2130772011;
    public static final int header = 2130772037;
    public static final int headerHeight = 2130772038;
    public static final int headerVisibleHeight = 2130772039;
    public static final int horizontalSpacing = 2130771997;
    public static final int inactiveColor = 2130771988;
    public static final int inactiveType = 2130771992;
    public static final int isDrawingListUnderStickyHeader = 2130772012;
    public static final int itemImage = 2130772048;
    public static final int itemTagText = 2130772050;
    public static final int itemText = 2130772049;
    public static final int itemTitle = 2130772045;
    public static final int itemVolume = 2130772046;
    public static final int layout_horizontalSpacing = 2130772002;
    public static final int layout_newLine = 2130772001;
    public static final int layout_verticalSpacing = 2130772003;
    public static final int lineWidth = 2130772035;
    public static final int max_drag_scroll_speed = 2130772016;
    public static final int orientation = 2130771999;
    /**
     * The ptr* attributes start at 0x7f010000 (2130771968). Their offsets from that base set their
     * order inside the R$styleable.PullToRefresh array.
     */
    public static final int ptrAdapterViewBackground = 2130771984;
    public static final int ptrAnimationStyle = 2130771980;
    public static final int ptrDrawable = 2130771974;
    public static final int ptrDrawableBottom = 2130771986;
    public static final int ptrDrawableEnd = 2130771976;
    public static final int ptrDrawableStart = 2130771975;
    public static final int ptrDrawableTop = 2130771985;
    public static final int ptrHeaderBackground = 2130771969;
    public static final int ptrHeaderSubTextColor = 2130771971;
    public static final int ptrHeaderTextAppearance = 2130771978;
    public static final int ptrHeaderTextColor = 2130771970;
    public static final int ptrListViewExtrasEnabled = 2130771982;
    public static final int ptrMode = 2130771972;
    public static final int ptrOverScroll = 2130771977;
    public static final int ptrRefreshableViewBackground = 2130771968;
    public static final int ptrRotateDrawableWhilePulling = 2130771983;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
    public static final int ptrShowIndicator = 2130771973;
    public static final int ptrSubHeaderTextAppearance = 2130771979;
    public static final int radius = 2130771989;
    public static final int remove_animation_duration = 2130772022;
    public static final int remove_enabled = 2130772026;
    public static final int remove_mode = 2130772018;
    public static final int selectedColor = 2130772032;
    public static final int sidebuffer = 2130771996;
    public static final int slide_shuffle_speed = 2130772021;
    public static final int sort_enabled = 2130772025;
    public static final int starCount = 2130772052;
    public static final int starEmpty = 2130772053;
    public static final int starFill = 2130772054;
    public static final int starImageSize = 2130772051;
    public static final int stickyListHeadersListViewStyle = 2130772010;
    public static final int strokeWidth = 2130772033;
    public static final int titleText = 2130772043;
    public static final int track_drag_sort = 2130772019;
    public static final int unselectedColor = 2130772034;
    public static final int use_default_controller = 2130772031;
    public static final int verticalSpacing = 2130771998;
    public static final int volumeItemStyle = 2130772044;
}
