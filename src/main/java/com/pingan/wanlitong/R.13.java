package com.pingan.wanlitong;

public final class R {
    public static final class bool {
        public static final int default_circle_indicator_centered = 2131230720;
        public static final int default_circle_indicator_snap = 2131230721;
        public static final int default_line_indicator_centered = 2131230722;
        public static final int default_title_indicator_selected_bold = 2131230723;
        public static final int default_underline_indicator_fades = 2131230724;
    }
    public static final class attr {
        public static final int paused=0x7f010028;

        public static final int gifViewStyle=0x7f010025;

        public static final int voice_icon=0x7f010026;

        public static final int paddingTop=0x7f010082;

        public static final int padding=0x7f010080;

        public static final int scrollbarDefaultDelayBeforeFade=0x7f010090;

        public static final int textAllCaps=0x7f010050;

        public static final int tabTextSize=0x7f010051;

        public static final int ptrSpinnerMarginRight=0x7f01005b;

        public static final int ptrTextSize=0x7f01005d;

        public static final int ptrLastUpdateTextSize=0x7f01005e;

        public static final int ptrHeight=0x7f01005a;

        public static final int ptrArrowMarginRight=0x7f01005c;

        public static final int customHeight=0x7f010031;

        public static final int customWidth=0x7f010030;

        public static final int strokeWidth=0x7f010007;

        public static final int footerDividersEnabled=0x7f01002d;

        public static final int headerDividersEnabled=0x7f01002c;

        public static final int overScrollFooter=0x7f01002f;

        public static final int overScrollHeader=0x7f01002e;

        public static final int drawSelectorOnTop=0x7f01000b;

        public static final int unselectedColor=0x7f010009;

        public static final int listSelector=0x7f01000a;

        public static final int scrollingCache=0x7f01000d;

        public static final int stackFromBottom=0x7f01000c;

        public static final int absListViewStyle=0x7f010000;

        public static final int selectedColor=0x7f010005;

        public static final int menuDrawerStyle=0x7f010004;

        public static final int listViewStyle=0x7f010003;

        public static final int dividerHeight=0x7f01002b;

        public static final int lineWidth=0x7f010029;

        public static final int gapWidth=0x7f01002a;

        public static final int src=0x7f010006;

        public static final int type=0x7f010008;

        public static final int inactiveType=0x7f01001b;

        public static final int mdDrawerClosedUpContentDescription=0x7f01003f;

        public static final int mdDrawerOpenUpContentDescription=0x7f01003e;

        public static final int weight=0x7f010057;

        public static final int mdActiveIndicator=0x7f010035;

        public static final int mdDropShadowEnabled=0x7f010036;

        public static final int indicator_radius=0x7f010017;

        public static final int mdAllowIndicatorAnimation=0x7f01003b;

        public static final int mdMaxAnimationDuration=0x7f01003c;

        public static final int indicator_snap=0x7f01001d;

        public static final int openedHandle=0x7f010058;

        public static final int mdTouchBezelSize=0x7f01003a;

        public static final int clickable=0x7f0100a0;

        public static final int centered=0x7f010002;

        public static final int mdContentBackground=0x7f010032;

        public static final int indicator_centered=0x7f010019;

        public static final int content=0x7f010055;

        public static final int scrollOffset=0x7f01004d;

        public static final int scrollbarSize=0x7f010091;

        public static final int textAlignment=0x7f0100bc;

        public static final int sidebuffer=0x7f0100bf;

        public static final int borderRadius=0x7f010001;

        public static final int accessibilityFocusable=0x7f0100be;

        public static final int activeColor=0x7f010015;

        public static final int activeRadius=0x7f01001f;

        public static final int activeType=0x7f01001c;

        public static final int addStatesFromChildren=0x7f0100c7;

        public static final int alpha=0x7f0100ae;

        public static final int alwaysDrawnWithCache=0x7f0100c6;

        public static final int animateLayoutChanges=0x7f0100c0;

        public static final int animationCache=0x7f0100c4;

        public static final int animationDuration=0x7f010052;

        public static final int autoPlay=0x7f0100d4;

        public static final int behindOffset=0x7f010062;

        public static final int behindScrollScale=0x7f010064;

        public static final int behindWidth=0x7f010063;

        public static final int cacheColorHint=0x7f010010;

        public static final int choiceMode=0x7f010013;

        public static final int circleSeparation=0x7f01001e;

        public static final int clipChildren=0x7f0100c1;

        public static final int clipPadding=0x7f01006e;

        public static final int clipToPadding=0x7f0100c2;

        public static final int closedHandle=0x7f010059;

        public static final int contentDescription=0x7f0100ab;

        public static final int descendantFocusability=0x7f0100c8;

        public static final int dividerColor=0x7f010048;

        public static final int dividerPadding=0x7f01004b;

        public static final int drawingCacheQuality=0x7f0100a4;

        public static final int duplicateParentState=0x7f0100a6;

        public static final int fadeDegree=0x7f01006a;

        public static final int fadeDelay=0x7f01007a;

        public static final int fadeEnabled=0x7f010069;

        public static final int fadeLength=0x7f01007b;

        public static final int fadeOut=0x7f01001a;

        public static final int fadeScrollbars=0x7f01008e;

        public static final int fades=0x7f010079;

        public static final int fadingEdge=0x7f010098;

        public static final int fadingEdgeLength=0x7f01009a;

        public static final int fastScrollAlwaysVisible=0x7f010014;

        public static final int fastScrollEnabled=0x7f010011;

        public static final int fillColor=0x7f010020;

        public static final int filterTouchesWhenObscured=0x7f0100a3;

        public static final int fitsSystemWindows=0x7f01008a;

        public static final int focusable=0x7f010087;

        public static final int focusableInTouchMode=0x7f010088;

        public static final int footerColor=0x7f01006f;

        public static final int footerIndicatorHeight=0x7f010072;

        public static final int footerIndicatorStyle=0x7f010071;

        public static final int footerIndicatorUnderlinePadding=0x7f010073;

        public static final int footerLineHeight=0x7f010070;

        public static final int footerPadding=0x7f010074;

        public static final int gif=0x7f010027;

        public static final int grid_divider=0x7f0100d1;

        public static final int handle=0x7f010054;

        public static final int hapticFeedbackEnabled=0x7f0100aa;

        public static final int heightScale=0x7f0100d6;

        public static final int id=0x7f01007c;

        public static final int importantForAccessibility=0x7f0100bd;

        public static final int inactiveColor=0x7f010016;

        public static final int indicatorColor=0x7f010046;

        public static final int indicatorHeight=0x7f010049;

        public static final int inputType=0x7f0100d0;

        public static final int isScrollContainer=0x7f01008d;

        public static final int keepScreenOn=0x7f0100a5;

        public static final int layerType=0x7f0100b9;

        public static final int layoutAnimation=0x7f0100c3;

        public static final int layoutDirection=0x7f0100ba;

        public static final int linePosition=0x7f010075;

        public static final int linearFlying=0x7f010056;

        public static final int loadingHighLight=0x7f0100d3;

        public static final int loadingNormal=0x7f0100d2;

        public static final int longClickable=0x7f0100a1;

        public static final int mdDrawOverlay=0x7f010040;

        public static final int mdDropShadow=0x7f010039;

        public static final int mdDropShadowColor=0x7f010038;

        public static final int mdDropShadowSize=0x7f010037;

        public static final int mdMenuBackground=0x7f010033;

        public static final int mdMenuSize=0x7f010034;

        public static final int mdPosition=0x7f010041;

        public static final int mdSlideDrawable=0x7f01003d;

        public static final int minHeight=0x7f0100a7;

        public static final int minWidth=0x7f0100a8;

        public static final int mode=0x7f01005f;

        public static final int nextFocusDown=0x7f01009e;

        public static final int nextFocusForward=0x7f01009f;

        public static final int nextFocusLeft=0x7f01009b;

        public static final int nextFocusRight=0x7f01009c;

        public static final int nextFocusUp=0x7f01009d;

        public static final int onClick=0x7f0100ac;

        public static final int overScrollMode=0x7f0100ad;

        public static final int paddingBottom=0x7f010084;

        public static final int paddingEnd=0x7f010086;

        public static final int paddingLeft=0x7f010081;

        public static final int paddingRight=0x7f010083;

        public static final int paddingStart=0x7f010085;

        public static final int pageColor=0x7f010021;

        public static final int persistentDrawingCache=0x7f0100c5;

        public static final int plaColumnNumber=0x7f010042;

        public static final int plaColumnPaddingLeft=0x7f010044;

        public static final int plaColumnPaddingRight=0x7f010045;

        public static final int plaLandscapeColumnNumber=0x7f010043;

        public static final int position=0x7f010053;

        public static final int radius=0x7f010022;

        public static final int requiresFadingEdge=0x7f010099;

        public static final int rotation=0x7f0100b3;

        public static final int rotationX=0x7f0100b4;

        public static final int rotationY=0x7f0100b5;

        public static final int saveEnabled=0x7f0100a2;

        public static final int scaleX=0x7f0100b6;

        public static final int scaleY=0x7f0100b7;

        public static final int scrollX=0x7f01007e;

        public static final int scrollY=0x7f01007f;

        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010096;

        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010097;

        public static final int scrollbarFadeDuration=0x7f01008f;

        public static final int scrollbarStyle=0x7f01008c;

        public static final int scrollbarThumbHorizontal=0x7f010092;

        public static final int scrollbarThumbVertical=0x7f010093;

        public static final int scrollbarTrackHorizontal=0x7f010094;

        public static final int scrollbarTrackVertical=0x7f010095;

        public static final int scrollbars=0x7f01008b;

        public static final int selectedBold=0x7f010076;

        public static final int selectorDrawable=0x7f01006c;

        public static final int selectorEnabled=0x7f01006b;

        public static final int shadowDrawable=0x7f010067;

        public static final int shadowWidth=0x7f010068;

        public static final int shouldExpand=0x7f01004f;

        public static final int smoothScrollbar=0x7f010012;

        public static final int snap=0x7f010023;

        public static final int soundEffectsEnabled=0x7f0100a9;

        public static final int spacing=0x7f010018;

        public static final int splitMotionEvents=0x7f0100c9;

        public static final int status=0x7f01006d;

        public static final int strokeColor=0x7f010024;

        public static final int tabBackground=0x7f01004e;

        public static final int tabPaddingLeftRight=0x7f01004c;

        public static final int tag=0x7f01007d;

        public static final int textDirection=0x7f0100bb;

        public static final int textFilterEnabled=0x7f01000e;

        public static final int titlePadding=0x7f010077;

        public static final int topPadding=0x7f010078;

        public static final int touchModeAbove=0x7f010065;

        public static final int touchModeBehind=0x7f010066;

        public static final int transcriptMode=0x7f01000f;

        public static final int transformPivotX=0x7f0100b1;

        public static final int transformPivotY=0x7f0100b2;

        public static final int translatedScale=0x7f0100d7;

        public static final int translationX=0x7f0100af;

        public static final int translationY=0x7f0100b0;

        public static final int underlineColor=0x7f010047;

        public static final int underlineHeight=0x7f01004a;

        public static final int verticalScrollbarPosition=0x7f0100b8;

        public static final int viewAbove=0x7f010060;

        public static final int viewBehind=0x7f010061;

        public static final int visibility=0x7f010089;

        public static final int vpiCirclePageIndicatorStyle=0x7f0100ca;

        public static final int vpiIconPageIndicatorStyle=0x7f0100cb;

        public static final int vpiLinePageIndicatorStyle=0x7f0100cc;

        public static final int vpiTabPageIndicatorStyle=0x7f0100ce;

        public static final int vpiTitlePageIndicatorStyle=0x7f0100cd;

        public static final int vpiUnderlinePageIndicatorStyle=0x7f0100cf;

        public static final int widthScale=0x7f0100d5;
    }
    public static final class array {
        public static final int home_item_backgrounds=0x7f070000;

        public static final int home_item_labels=0x7f070001;

        public static final int home_item_tyeps=0x7f070002;

        public static final int welcome_top_lin1=0x7f070003;

        public static final int welcome_top_lin2=0x7f070004;

        public static final int welcome_top_lin3=0x7f070005;
    }
    public static final class anim {
        public static final int bottom_in=0x7f040000;

        public static final int fold_rotate=0x7f040001;

        public static final int home_indicator_in=0x7f040002;

        public static final int home_indicator_out=0x7f040003;

        public static final int home_tree=0x7f040004;

        public static final int keep=0x7f040005;

        public static final int laba_plane_in=0x7f040006;

        public static final int laba_plane_out=0x7f040007;

        public static final int left_out=0x7f040008;

        public static final int popup_window_enter=0x7f040009;

        public static final int popup_window_exit=0x7f04000a;

        public static final int right_in=0x7f04000b;

        public static final int task_dialog_enter_anim=0x7f04000c;

        public static final int task_dialog_exit_anim=0x7f04000d;

        public static final int top_out=0x7f04000e;

        public static final int tuan_popup_in=0x7f04000f;

        public static final int tuan_popup_out=0x7f040010;

        public static final int umeng_socialize_fade_in=0x7f040011;

        public static final int umeng_socialize_fade_out=0x7f040012;

        public static final int umeng_socialize_shareboard_animation_in=0x7f040013;

        public static final int umeng_socialize_shareboard_animation_out=0x7f040014;

        public static final int umeng_socialize_slide_in_from_bottom=0x7f040015;

        public static final int umeng_socialize_slide_out_from_bottom=0x7f040016;

        public static final int unfold_rotate=0x7f040017;
    }
}
