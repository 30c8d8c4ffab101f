package com.pingan.wanlitong;

public final class R {

    public static final class xml {
        public static final int config_sdk = 0x7f050000;
    }

    public static final class styleable {

        public static final int[] PullToRefreshView = {
            0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
            0x7f01005e
        };
        public static final int PullToRefreshView_ptrHeight = 0;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        public static final int PullToRefreshView_ptrTextSize = 3;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        public static final int[] RoundedCornersImageView = {
            0x7f010001, 0x7f010006, 0x7f010008
        };
        public static final int RoundedCornersImageView_borderRadius = 0;
        public static final int RoundedCornersImageView_src = 1;
        public static final int RoundedCornersImageView_type = 2;
        public static final int[] gesturePasswordInputType = {
            0x7f0100d0
        };
        public static final int gesturePasswordInputType_inputType = 0;
        public static final int[] myGridView = {
            0x7f0100d1
        };
        public static final int myGridView_grid_divider = 0;
        public static final int[] payLoadingView = {
            0x7f0100d2, 0x7f0100d3
        };
        public static final int payLoadingView_loadingNormal = 0;
        public static final int payLoadingView_loadingHighLight = 1;
        public static final int[] powerImage = {
            0x7f0100d4
        };
        public static final int powerImage_autoPlay = 0;
        public static final int[] scaledLayout = {
            0x7f0100d5, 0x7f0100d6
        };
        public static final int[] translatedImageView = {
            0x7f0100d7
        };
        public static final int scaledLayout_heightScale = 1;
        public static final int scaledLayout_widthScale = 0;

        public static final int translatedImageView_translatedScale = 0x00000000;

        public static final int[] AbsListView = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014
        };
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;

        public static final int[] CircleFlowIndicator = {
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        public static final int CircleFlowIndicator_indicator_radius = 2;
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_inactiveColor = 1;

        public static final int CircleFlowIndicator_spacing = 3;

        public static final int CircleFlowIndicator_indicator_centered = 4;
        public static final int CircleFlowIndicator_fadeOut = 5;
        public static final int CircleFlowIndicator_inactiveType = 6;

        public static final int CircleFlowIndicator_activeType = 7;
        public static final int CircleFlowIndicator_indicator_snap = 8;
        public static final int CircleFlowIndicator_circleSeparation = 9;
        public static final int CircleFlowIndicator_activeRadius = 10;
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010002, 0x7f010007,
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024
        };
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] CustomTheme = {
            0x7f010025
        };
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int[] EditTextWithDelAndVoiceIconType = {
            0x7f010026
        };
        public static final int EditTextWithDelAndVoiceIconType_voice_icon = 0;
        public static final int[] GifView = {
            0x7f010027, 0x7f010028
        };

        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f010002, 0x7f010005, 0x7f010007,
            0x7f010009, 0x7f010029, 0x7f01002a
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int[] ListView = {
            0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
            0x7f01002f
        };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_overScrollHeader = 3;
        public static final int ListView_overScrollFooter = 4;
        public static final int[] LoadingView = {
            0x7f010030, 0x7f010031
        };
        public static final int LoadingView_customWidth = 0;
        public static final int LoadingView_customHeight = 1;
        public static final int[] MenuDrawer = {
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
            0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
            0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041
        };
        public static final int MenuDrawer_mdContentBackground = 0;
        public static final int MenuDrawer_mdMenuBackground = 1;
        public static final int MenuDrawer_mdMenuSize = 2;

        public static final int MenuDrawer_mdActiveIndicator = 3;
        public static final int MenuDrawer_mdDropShadowEnabled = 4;
        public static final int MenuDrawer_mdDropShadowSize = 5;
        public static final int MenuDrawer_mdDropShadowColor = 6;
        public static final int MenuDrawer_mdDropShadow = 7;
        public static final int MenuDrawer_mdTouchBezelSize = 8;
        public static final int MenuDrawer_mdAllowIndicatorAnimation = 9;
        public static final int MenuDrawer_mdMaxAnimationDuration = 10;
        public static final int MenuDrawer_mdSlideDrawable = 11;
        public static final int MenuDrawer_mdDrawerOpenUpContentDescription = 12;
        public static final int MenuDrawer_mdDrawerClosedUpContentDescription = 13;
        public static final int MenuDrawer_mdDrawOverlay = 14;
        public static final int MenuDrawer_mdPosition = 15;
        public static final int[] MultiColumnListView = {
            0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045
        };

        public static final int MultiColumnListView_plaColumnNumber = 0;

        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;

        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        public static final int[] PagerSlidingTabStrip = {
            0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
            0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
            0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051
        };
        public static final int PagerSlidingTabStrip_indicatorColor = 0;
        public static final int PagerSlidingTabStrip_underlineColor = 1;
        public static final int PagerSlidingTabStrip_dividerColor = 2;

        public static final int PagerSlidingTabStrip_indicatorHeight = 3;

        public static final int PagerSlidingTabStrip_underlineHeight = 4;
        public static final int PagerSlidingTabStrip_dividerPadding = 5;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_scrollOffset = 7;
        public static final int PagerSlidingTabStrip_tabBackground = 8;
        public static final int PagerSlidingTabStrip_shouldExpand = 9;
        public static final int PagerSlidingTabStrip_textAllCaps = 10;
        public static final int PagerSlidingTabStrip_tabTextSize = 11;
        public static final int[] Panel = {
            0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
            0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059
        };
        public static final int Panel_animationDuration = 0;
        public static final int Panel_position = 1;
        public static final int Panel_handle = 2;
        public static final int Panel_content = 3;
        public static final int Panel_weight = 5;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_openedHandle = 6;
        public static final int Panel_closedHandle = 7;
        public static final int[] SlidingMenu = {
            0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062,
            0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
            0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
            0x7f01006b, 0x7f01006c
        };
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;

        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int[] TaskScaleAnimView = {
            0x7f01006d
        };
        public static final int TaskScaleAnimView_status = 0;
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f010005,
            0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
            0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
            0x7f010076, 0x7f010077, 0x7f010078
        };
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f010005, 0x7f010079, 0x7f01007a,
            0x7f01007b
        };

        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int[] ViewFlow = {
            0x7f0100bf
        };
        public static final int ViewFlow_sidebuffer = 0;
        public static final int[] ViewGroup = {
            0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3,
            0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7,
            0x7f0100c8, 0x7f0100c9
        };
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_descendantFocusability = 8;

        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int[] ViewPagerIndicator = {
            0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd,
            0x7f0100ce, 0x7f0100cf
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] View = {
            0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
            0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
            0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
            0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b,
            0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
            0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093,
            0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
            0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b,
            0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f,
            0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3,
            0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7,
            0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab,
            0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af,
            0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
            0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7,
            0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
            0x7f0100bc, 0x7f0100bd, 0x7f0100be
        };
        public static final int View_id = 0;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_visibility = 13;
        public static final int View_scrollbars = 15;
        public static final int View_scrollbarStyle = 16;
        public static final int View_isScrollContainer = 17;
        public static final int View_fadeScrollbars = 18;
        public static final int View_longClickable = 37;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_fadingEdge = 28;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_clickable = 36;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_saveEnabled = 38;
        public static final int View_minWidth = 44;
        public static final int View_minHeight = 43;
        public static final int View_duplicateParentState = 42;
        public static final int View_keepScreenOn = 41;
        public static final int View_layoutDirection = 62;

        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_layerType = 61;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_tag = 1;
        public static final int View_alpha = 50;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_transformPivotY = 54;
        public static final int View_transformPivotX = 53;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_verticalScrollbarPosition = 60;

        public static final int View_textDirection = 63;
        public static final int View_textAlignment = 64;
        public static final int View_importantForAccessibility = 65;
        public static final int View_accessibilityFocusable = 66;
        public static final int View_contentDescription = 47;
        public static final int View_overScrollMode = 49;
        public static final int View_onClick = 48;
        public static final int View_padding = 4;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingRight = 7;
        public static final int View_paddingStart = 9;
        public static final int View_paddingTop = 6;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingEnd = 10;
    };
}
