package com.oblatia.waimai;

/**
 * Each int[] lists the attribute IDs for one custom view. The matching Name_attr int is an index
 * into that array, and so into the TypedArray returned by obtainStyledAttributes.
 */
public final class R$styleable {
    /**
     * For BackTopBar, index 0 is textSize, taking the first slot in {16842901, 16842904, 16842964,
     * ...}. Platform attributes (0x0101xxxx) come first and sort by ID ahead of app attributes
     * (0x7f01xxxx).
     */
    public static final int BackTopBar_android_background = 2;
    public static final int BackTopBar_android_textColor = 1;
    public static final int BackTopBar_android_textSize = 0;
    public static final int BackTopBar_backImage = 3;
    public static final int BackTopBar_barHeight = 4;
    public static final int BackTopBar_titleText = 5;
    /**
     * CircleFlowIndicator_activeColor is index 0, so its value must equal CircleFlowIndicator[0],
     * which is 2130771987, the same as R$attr.activeColor. If index and array ever disagree, the
     * view reads the wrong attribute.
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int DragSortListView_DragSortListViewStyle = 0;
    public static final int DragSortListView_click_remove_id = 17;
    public static final int DragSortListView_collapsed_height = 1;
    public static final int DragSortListView_drag_enabled = 11;
    public static final int DragSortListView_drag_handle_id = 15;
    public static final int DragSortListView_drag_scroll_start = 2;
    public static final int DragSortListView_drag_start_mode = 14;
    public static final int DragSortListView_drop_animation_duration = 10;
    public static final int DragSortListView_fling_handle_id = 16;
    public static final int DragSortListView_float_alpha = 7;
    public static final int DragSortListView_float_background_color = 4;
    public static final int DragSortListView_max_drag_scroll_speed = 3;
    public static final int DragSortListView_remove_animation_duration = 9;
    public static final int DragSortListView_remove_enabled = 13;
    public static final int DragSortListView_remove_mode = 5;
    public static final int DragSortListView_slide_shuffle_speed = 8;
    public static final int DragSortListView_sort_enabled = 12;
    public static final int DragSortListView_track_drag_sort = 6;
    public static final int DragSortListView_use_default_controller = 18;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_LayoutParams_layout_newLine = 0;
    public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
    public static final int FlowLayout_debugDraw = 3;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_orientation = 2;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int LinePageIndicator_android_background = 0;
    /**
     * LinePageIndicator_centered is index 1, which points to 2130771990, the same attribute
     * centered that CircleFlowIndicator uses at index 3. A shared attribute takes a different
     * index in each array.
     */
    public static final int LinePageIndicator_centered = 1;
    public static final int LinePageIndicator_gapWidth = 6;
    public static final int LinePageIndicator_lineWidth = 5;
    public static final int LinePageIndicator_selectedColor = 2;
    public static final int LinePageIndicator_strokeWidth = 3;
    public static final int LinePageIndicator_unselectedColor = 4;
    public static final int PullScrollView_header = 0;
    public static final int PullScrollView_headerHeight = 1;
    public static final int PullScrollView_headerVisibleHeight = 2;
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    public static final int RatingBarView_starCount = 1;
    public static final int RatingBarView_starEmpty = 2;
    public static final int RatingBarView_starFill = 3;
    public static final int RatingBarView_starImageSize = 0;
    public static final int StickyListHeadersListView_android_cacheColorHint = 14;
    public static final int StickyListHeadersListView_android_choiceMode = 17;
    public static final int StickyListHeadersListView_android_clipToPadding = 8;
    public static final int StickyListHeadersListView_android_divider = 15;
    public static final int StickyListHeadersListView_android_dividerHeight = 16;
    public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
    public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
    public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
    public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
    public static final int StickyListHeadersListView_android_listSelector = 9;
    public static final int StickyListHeadersListView_android_overScrollMode = 19;
    public static final int StickyListHeadersListView_android_padding = 1;
    public static final int StickyListHeadersListView_android_paddingBottom = 5;
    public static final int StickyListHeadersListView_android_paddingLeft = 2;
    public static final int StickyListHeadersListView_android_paddingRight = 4;
    public static final int StickyListHeadersListView_android_paddingTop = 3;
    public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
    public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
    public static final int StickyListHeadersListView_android_scrollbars = 6;
    public static final int StickyListHeadersListView_android_scrollingCache = 12;
    public static final int StickyListHeadersListView_android_stackFromBottom = 11;
    public static final int StickyListHeadersListView_android_transcriptMode = 13;
    public static final int StickyListHeadersListView_hasStickyHeaders = 23;
    public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
    public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;
    /**
     * ViewFlow holds one attribute, so only index 0 is valid.
     */
    public static final int ViewFlow_sidebuffer = 0;
    public static final int ViewPagerIndicator_CirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_IconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_LinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_TabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_TitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_UnderlinePageIndicatorStyle = 5;
    public static final int commonItem_itemImage = 0;
    public static final int commonItem_itemTagText = 2;
    public static final int commonItem_itemText = 1;
    public static final int volumeItem_itemTitle = 0;
    public static final int volumeItem_itemVolume = 1;
    /**
     * Each array is sorted by attribute ID in ascending order, which TypedArray lookups rely on.
     * Changing the order by hand without updating the index constants would make reads return the
     * wrong values.
     */
    public static final int[] BackTopBar = {16842901, 16842904, 16842964, 2130772041, 2130772042, 2130772043};
    public static final int[] CircleFlowIndicator = {2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
            2130771992, 2130771993, 2130771994, 2130771995};
    public static final int[] DragSortListView = {2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
            2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
            2130772027, 2130772028, 2130772029, 2130772030, 2130772031};
    public static final int[] FlowLayout = {2130771997, 2130771998, 2130771999, 2130772000};
    public static final int[] FlowLayout_LayoutParams = {2130772001, 2130772002, 2130772003};
    public static final int[] LinePageIndicator = {16842964, 2130771990, 2130772032, 2130772033, 2130772034, 2130772035,
            2130772036};
    public static final int[] PullScrollView = {2130772037, 2130772038, 2130772039};
    public static final int[] PullToRefresh = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
            2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
            2130771983, 2130771984, 2130771985, 2130771986};
    public static final int[] RatingBarView = {2130772051, 2130772052, 2130772053, 2130772054};
    /**
     * StickyListHeadersListView lists 22 platform attributes followed by 3 app attributes. That is
     * why hasStickyHeaders is index 23, its ID 2130772011 sitting at position 23 of 25.
     */
    public static final int[] StickyListHeadersListView = {16842879, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842974, 16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843049,
            16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772010, 2130772011, 2130772012};
    public static final int[] ViewFlow = {2130771996};
    public static final int[] ViewPagerIndicator = {2130772004, 2130772005, 2130772006, 2130772007, 2130772008,
            2130772009};
    public static final int[] commonItem = {2130772048, 2130772049, 2130772050};
    public static final int[] volumeItem = {2130772045, 2130772046};
}
