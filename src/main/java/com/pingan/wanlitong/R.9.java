package com.pingan.wanlitong;

public final class R {
	public static final class drawable {
		public static final int find_tip_up = 0x7f02015c;
		public static final int fold_icon = 0x7f02015d;
		public static final int folded_icon = 0x7f02015e;
		public static final int forward_gray_icon = 0x7f02015f;
		public static final int forward_icon = 0x7f020160;
		public static final int forward_icon_press = 0x7f020161;
		public static final int frame_white_bg = 0x7f020162;
		public static final int game_rule = 0x7f020163;
		public static final int gewara_item_bg = 0x7f020164;
		public static final int green_bg = 0x7f020165;
		public static final int grey_tab_search_unselected = 0x7f020166;
		public static final int grey_tab_unselected = 0x7f020167;
		public static final int home_bg_title = 0x7f020168;
		public static final int home_btn_notselected = 0x7f020612;
		public static final int home_btn_selected = 0x7f020613;
		public static final int home_card_ic_air_ticket = 0x7f020169;
		public static final int home_card_ic_dianping = 0x7f02016a;
		public static final int home_card_ic_finance = 0x7f02016b;
		public static final int home_card_ic_game = 0x7f02016c;
		public static final int home_card_ic_gift = 0x7f02016d;
		public static final int home_card_ic_laba = 0x7f02016e;
		public static final int home_card_ic_luck = 0x7f02016f;
		public static final int home_card_ic_maia = 0x7f020170;
		public static final int home_card_ic_movie = 0x7f020171;
		public static final int home_card_ic_new_version = 0x7f020172;
		public static final int home_card_ic_recharge_oil = 0x7f020173;
		public static final int home_card_ic_recharge_phone = 0x7f020174;
		public static final int home_card_ic_recharge_score = 0x7f020175;
		public static final int home_card_ic_staging_shopping = 0x7f020176;
		public static final int home_choice_fast_entry_selected_fg = 0x7f020614;
		public static final int home_find_anyue = 0x7f020177;
		public static final int home_find_china_dianxin = 0x7f020178;
		public static final int home_find_china_yidong = 0x7f020179;
		public static final int home_find_chunqui_hangkong = 0x7f02017a;
		public static final int home_find_mangguo = 0x7f02017b;
		public static final int home_find_pingan_card = 0x7f02017c;
		public static final int home_find_shape_rectangle_bg = 0x7f02017d;
		public static final int home_find_shape_rectangle_grey_bg = 0x7f02017e;
		public static final int home_ic_login = 0x7f02017f;
		public static final int home_ic_menu = 0x7f020180;
		public static final int home_ic_new_version_close = 0x7f020181;
		public static final int home_ic_new_version_des = 0x7f020182;
		public static final int home_ic_scan = 0x7f020183;
		public static final int home_ic_score_shaft = 0x7f020184;
		public static final int home_ic_shake = 0x7f020185;
		public static final int home_ic_tree = 0x7f020186;
		//用于主页的万里通logo图标
		public static final int home_ic_wlt_logo = 0x7f020187;
		public static final int home_icon = 0x7f020188;
		public static final int home_icon_press = 0x7f020189;
		public static final int home_main_ic_favorite_cards = 0x7f02018a;
		public static final int home_main_ic_setting = 0x7f02018b;
		public static final int home_me_bg_top = 0x7f02018c;
		public static final int home_me_ic_arrow_right = 0x7f02018d;
		public static final int home_me_ic_bill = 0x7f02018e;
		public static final int home_me_ic_coupon = 0x7f02018f;
		public static final int home_me_ic_favorite = 0x7f020190;
		public static final int home_me_ic_lucky_draw = 0x7f020191;
		public static final int home_me_ic_message = 0x7f020192;
		public static final int home_me_ic_pionts_card = 0x7f020193;
		public static final int home_me_ic_scan = 0x7f020194;
		public static final int home_me_ic_service = 0x7f020195;
		public static final int home_me_ic_setting = 0x7f020196;
		public static final int home_me_ic_shake = 0x7f020197;
		public static final int home_me_ic_task = 0x7f020198;
		public static final int home_mid_tab_popwindow_bg = 0x7f020199;
		public static final int home_navi_ic_task = 0x7f02019a;
		//首页 tab 上的发现图标，有无选中效果
		public static final int home_tab_ic_find_score_normal = 0x7f02019b;
		public static final int home_tab_ic_find_score_selected = 0x7f02019c;
		public static final int home_tab_ic_find_score_selector = 0x7f02019d;
		//首页tab上的首页图标，有无选中效果
		public static final int home_tab_ic_home_normal = 0x7f02019e;
		public static final int home_tab_ic_home_selected = 0x7f02019f;
		public static final int home_tab_ic_home_selector = 0x7f0201a0;
		//首页 tab 上的我的图标，有无选中效果
		public static final int home_tab_ic_me_normal = 0x7f0201a1;
		public static final int home_tab_ic_me_selected = 0x7f0201a2;
		public static final int home_tab_ic_me_selector = 0x7f0201a3;
		//首页 tab 上的消费图标，有无选中效果
		public static final int home_tab_ic_spend_score_normal = 0x7f0201a4;
		public static final int home_tab_ic_spend_score_selected = 0x7f0201a5;
		public static final int home_tab_ic_spend_score_selector = 0x7f0201a6;
		public static final int horizontal_line_divider = 0x7f0201a7;
		public static final int ic_launcher = 0x7f0201a8;
		public static final int ic_ordercenter_life = 0x7f0201a9;
		public static final int ico_done = 0x7f0201aa;
		public static final int icon_add = 0x7f0201ab;
		public static final int icon_back = 0x7f0201ac;
		//选中图标
		public static final int icon_checked = 0x7f0201ad;
		//清空按钮
		public static final int icon_clean = 0x7f0201ae;
		public static final int icon_clean_small = 0x7f0201af;
		//下拉箭头
		public static final int icon_common_down = 0x7f0201b0;
		public static final int icon_contact = 0x7f0201b1;
		public static final int icon_coupon_code_scan = 0x7f0201b2;
		public static final int icon_coupon_up = 0x7f0201b3;
		public static final int icon_delete = 0x7f0201b4;
		public static final int icon_dialog_bottommenu_huanfei = 0x7f0201b5;
		public static final int icon_dialog_bottommenu_jifenquan = 0x7f0201b6;
		public static final int icon_dialog_bottommenu_youka = 0x7f0201b7;
		public static final int icon_dianping_fujin = 0x7f0201b8;
		public static final int icon_dianping_fujin_pressed = 0x7f0201b9;
		public static final int icon_dianping_gps = 0x7f0201ba;
		public static final int icon_dianping_haoping = 0x7f0201bb;
		public static final int icon_dianping_haoping_pressed = 0x7f0201bc;
		public static final int icon_dianping_zhekou = 0x7f0201bd;
		public static final int icon_dianping_zhekou_pressed = 0x7f0201be;
		public static final int icon_dianping_zuijia = 0x7f0201bf;
		public static final int icon_dianping_zuijia_pressed = 0x7f0201c0;
		public static final int icon_discount = 0x7f0201c1;
		public static final int icon_discover_announce = 0x7f0201c2;
		public static final int icon_distance = 0x7f0201c3;
		public static final int icon_distance_selected = 0x7f0201c4;
		public static final int icon_entertainment_channel_1 = 0x7f0201c5;
		public static final int icon_entertainment_channel_2 = 0x7f0201c6;
		public static final int icon_entertainment_channel_cube = 0x7f0201c7;
		public static final int icon_entertainment_channel_cube_normal = 0x7f0201c8;
		public static final int icon_entertainment_channel_cube_selected = 0x7f0201c9;
		public static final int icon_entertainment_channel_grid = 0x7f0201ca;
		public static final int icon_entertainment_channel_shadow = 0x7f0201cb;
		public static final int icon_faq = 0x7f0201cc;
		public static final int icon_guide_home_page1_1 = 0x7f0201cd;
		public static final int icon_guide_home_page1_2 = 0x7f0201ce;
		public static final int icon_guide_home_page1_3 = 0x7f0201cf;
		public static final int icon_guide_home_page2_1 = 0x7f0201d0;
		public static final int icon_guide_home_page2_2 = 0x7f0201d1;
		public static final int icon_guide_home_page2_3 = 0x7f0201d2;
		public static final int icon_guide_home_page3_1 = 0x7f0201d3;
		public static final int icon_guide_home_page3_2 = 0x7f0201d4;
		public static final int icon_guide_home_page3_3 = 0x7f0201d5;
		public static final int icon_have_update = 0x7f0201d6;
		public static final int icon_history = 0x7f0201d7;
		public static final int icon_laba_rankings_new_bottom_no1 = 0x7f0201d8;
		public static final int icon_laba_rankings_new_bottom_no2 = 0x7f0201d9;
		public static final int icon_laba_rankings_new_bottom_no3 = 0x7f0201da;
		public static final int icon_laba_rankings_new_toptitle = 0x7f0201db;
		public static final int icon_labanew_win_call = 0x7f0201dc;
		public static final int icon_labanew_win_camera = 0x7f0201dd;
		public static final int icon_labanew_win_cancel = 0x7f0201de;
		public static final int icon_labanew_win_congratulation = 0x7f0201df;
		public static final int icon_labanew_win_gold = 0x7f0201e0;
		public static final int icon_labanew_win_goldpig = 0x7f0201e1;
		public static final int icon_labanew_win_hanagendazs = 0x7f0201e2;
		public static final int icon_labanew_win_ipad = 0x7f0201e3;
		public static final int icon_labanew_win_iphone = 0x7f0201e4;
		public static final int icon_labanew_win_lemon = 0x7f0201e5;
		public static final int icon_labanew_win_m = 0x7f0201e6;
		public static final int icon_labanew_win_mangosteen = 0x7f0201e7;
		public static final int icon_labanew_win_quan = 0x7f0201e8;
		public static final int icon_labanew_win_screat = 0x7f0201e9;
		public static final int icon_labanew_win_starbucks = 0x7f0201ea;
		public static final int icon_labanew_win_strawberry = 0x7f0201eb;
		public static final int icon_labanew_win_watermelon = 0x7f0201ec;
		public static final int icon_line_hor_red = 0x7f0201ed;
		//定位图标
		public static final int icon_locate = 0x7f0201ee;
		public static final int icon_map_red = 0x7f0201ef;
		//标签
		public static final int icon_mark = 0x7f0201f0;
		public static final int icon_mymessage_delete = 0x7f0201f1;
		//我的消息 没有读的点
		public static final int icon_mymessage_readpoint = 0x7f0201f2;
		public static final int icon_myorder = 0x7f0201f3;
		public static final int icon_no_result = 0x7f0201f4;
		public static final int icon_oilfilled_clear = 0x7f0201f5;
		public static final int icon_recharge_success = 0x7f0201f6;
		public static final int icon_redpoint = 0x7f0201f7;
		//放大镜
		public static final int icon_search_big = 0x7f0201f8;
		public static final int icon_search_dianmian_selected = 0x7f0201f9;
		public static final int icon_search_dianmian_unselected = 0x7f0201fa;
		//首页搜索选项里的点评图标 选中状态
		public static final int icon_search_dianping_selected = 0x7f0201fb;
		//首页搜索选项里的点评图标 未选中状态
		public static final int icon_search_dianping_unselected = 0x7f0201fc;
		//首页搜索选项里的兑换品图标 选中状态
		public static final int icon_search_duihuanpin_selected = 0x7f0201fd;
		//首页搜索选项里的兑换品图标 未选中状态
		public static final int icon_search_duihuanpin_unselected = 0x7f0201fe;
		//清除图标
		public static final int icon_search_head_clean = 0x7f0201ff;
		//首页搜索选项里的机票图标 选中状态
		public static final int icon_search_jipiao_selected = 0x7f020200;
		//首页搜索选项里的机票图标 未选中状态
		public static final int icon_search_jipiao_unselected = 0x7f020201;
		//搜索图标
		public static final int icon_search_search = 0x7f020202;
		//首页搜索选项里的淘宝图标 选中状态
		public static final int icon_search_taobao_selected = 0x7f020203;
		//首页搜索选项里的淘宝图标 未选中状态
		public static final int icon_search_taobao_unselected = 0x7f020204;
		//语音图标
		public static final int icon_search_voice = 0x7f020205;
		public static final int icon_security_radio = 0x7f020206;
		
		public static final int icon_security_radio_notselected = 0x7f020615;
		//阴影
		public static final int icon_shadows = 0x7f020207;
		public static final int icon_share_dianping = 0x7f020208;
		public static final int icon_storefront_down = 0x7f020209;
		public static final int icon_storefront_location = 0x7f02020a;
		public static final int icon_storefront_phone = 0x7f02020b;
		public static final int icon_storefront_selected = 0x7f02020c;
		public static final int icon_storefront_up = 0x7f02020d;
		public static final int icon_super_back_shop = 0x7f02020e;
		public static final int icon_tab_default = 0x7f02020f;
		public static final int icon_tab_red = 0x7f020210;
		//淘宝图标
		public static final int icon_taobao_search = 0x7f020211;
		public static final int icon_tel = 0x7f020212;
		public static final int icon_time = 0x7f020213;
		public static final int icon_to_top = 0x7f020214;
		public static final int icon_tuan = 0x7f020215;
		public static final int icon_user = 0x7f020216;
		public static final int icon_voice = 0x7f020217;
		public static final int icon_voice_small = 0x7f020218;
		public static final int icon_wan = 0x7f020219;
		public static final int icon_wlt_pay = 0x7f02021a;
		public static final int img_fengexian = 0x7f02021b;
		public static final int img_tel = 0x7f02021c;
		public static final int imgloding = 0x7f02021d;
		public static final int indicator_text_selector = 0x7f02021e;
		public static final int info = 0x7f02021f;
		public static final int infoicon = 0x7f020220;
		public static final int input_bg_normal = 0x7f020221;
		public static final int input_bg_press = 0x7f020222;
		public static final int input_bg_press_with_padding = 0x7f020223;
		public static final int input_bottom_normal = 0x7f020224;
		public static final int input_bottom_selected = 0x7f020225;
		public static final int input_down = 0x7f020226;
		//输入框的背景图片，按下与否显示不同
		public static final int input_selector = 0x7f020227;
		public static final int item_address_bg_default = 0x7f020616;
		public static final int item_address_bg_normal = 0x7f020617;
		public static final int item_address_bg_selected = 0x7f020618;
		public static final int item_address_bg_selector = 0x7f020228;
		public static final int item_address_selector = 0x7f020229;
		public static final int item_not_selected = 0x7f020619;
		public static final int item_selected = 0x7f02061a;
		public static final int item_selected_heng_selector = 0x7f02022a;
		public static final int item_selected_shu_divider = 0x7f02022b;
		public static final int jfqb_bg_pay_score_item = 0x7f02022c;
		public static final int jfqb_btn_pay_score_selector = 0x7f02022d;
		public static final int jiaobiao = 0x7f02022e;
		public static final int kuanter_bg = 0x7f02022f;
		public static final int laba_add_disable = 0x7f020230;
		public static final int laba_add_normal = 0x7f020231;
		public static final int laba_add_selected = 0x7f020232;
		public static final int laba_add_selector = 0x7f020233;
		public static final int laba_back_normal = 0x7f020234;
		public static final int laba_back_selected = 0x7f020235;
		public static final int laba_back_selector = 0x7f020236;
		public static final int laba_bg = 0x7f020237;
		public static final int laba_bg1 = 0x7f020238;
		public static final int laba_bg2 = 0x7f020239;
		//背景
		public static final int laba_bg3 = 0x7f02023a;
		public static final int laba_bg_rule_dialog = 0x7f02023b;
		public static final int laba_bottom_rule = 0x7f02023c;
		public static final int laba_coin = 0x7f02023d;
		public static final int laba_dialog_blue = 0x7f02023e;
		public static final int laba_dialog_red = 0x7f02023f;
		//数字
		public static final int laba_entercoins_number_0 = 0x7f020240;
		public static final int laba_entercoins_number_1 = 0x7f020241;
		public static final int laba_entercoins_number_2 = 0x7f020242;
		public static final int laba_entercoins_number_3 = 0x7f020243;
		public static final int laba_entercoins_number_4 = 0x7f020244;
		public static final int laba_entercoins_number_5 = 0x7f020245;
		public static final int laba_entercoins_number_6 = 0x7f020246;
		public static final int laba_entercoins_number_7 = 0x7f020247;
		public static final int laba_entercoins_number_8 = 0x7f020248;
		public static final int laba_entercoins_number_9 = 0x7f020249;
		public static final int laba_go1 = 0x7f02024a;
		public static final int laba_go2 = 0x7f02024b;
		public static final int laba_go3 = 0x7f02024c;
		public static final int laba_gold = 0x7f02024d;
		public static final int laba_history_normal = 0x7f02024e;
		public static final int laba_history_selected = 0x7f02024f;
		public static final int laba_history_selector = 0x7f020250;
		//柠檬
		public static final int laba_lemon = 0x7f020251;
		//logo标志
		public static final int laba_logo = 0x7f020252;
		public static final int laba_logo1 = 0x7f020253;
		public static final int laba_logo2 = 0x7f020254;
		public static final int laba_logo3 = 0x7f020255;
		public static final int laba_logo4 = 0x7f020256;
		public static final int laba_mango = 0x7f020257;
		public static final int laba_max_normal = 0x7f020258;
		public static final int laba_max_selected = 0x7f020259;
		public static final int laba_max_selector = 0x7f02025a;
		public static final int laba_mid_score_bg = 0x7f02025b;
		public static final int laba_mid_score_icon = 0x7f02025c;
		public static final int laba_plane = 0x7f02025d;
		public static final int laba_plane_1 = 0x7f02025e;
		public static final int laba_plane_2 = 0x7f02025f;
		public static final int laba_plane_3 = 0x7f020260;
		public static final int laba_plane_4 = 0x7f020261;
		public static final int laba_plane_5 = 0x7f020262;
		public static final int laba_plane_6 = 0x7f020263;
		public static final int laba_progress_bg = 0x7f020264;
		public static final int laba_progress_full_bg = 0x7f020265;
		public static final int laba_ranking_announce_bg = 0x7f020266;
		public static final int laba_rankings_btn_notselected = 0x7f02061b;
		public static final int laba_rankings_btn_selected = 0x7f02061c;
		public static final int laba_reduce_disable = 0x7f020267;
		public static final int laba_reduce_normal = 0x7f020268;
		public static final int laba_reduce_selected = 0x7f020269;
		public static final int laba_reduce_selector = 0x7f02026a;
		public static final int laba_rule_bottom = 0x7f02026b;
		public static final int laba_rule_font = 0x7f02026c;
		public static final int laba_score_line_bg = 0x7f02026d;
		public static final int laba_share_normal = 0x7f02026e;
		public static final int laba_share_selected = 0x7f02026f;
		public static final int laba_share_selector = 0x7f020270;
		//拉霸
		public static final int laba_slot_0 = 0x7f020271;
		public static final int laba_slot_1 = 0x7f020272;
		public static final int laba_slot_2 = 0x7f020273;
		public static final int laba_slot_3 = 0x7f020274;
		public static final int laba_slot_4 = 0x7f020275;
		public static final int laba_slot_5 = 0x7f020276;
		public static final int laba_slot_6 = 0x7f020277;
		public static final int laba_slot_7 = 0x7f020278;
		public static final int laba_slot_8 = 0x7f020279;
		public static final int laba_slot_9 = 0x7f02027a;
		public static final int laba_sound_off_normal = 0x7f02027b;
		public static final int laba_sound_off_selected = 0x7f02027c;
		public static final int laba_sound_off_selector = 0x7f02027d;
		public static final int laba_sound_on_normal = 0x7f02027e;
		public static final int laba_sound_on_selected = 0x7f02027f;
		public static final int laba_sound_on_selector = 0x7f020280;
		//草莓
		public static final int laba_strawberry = 0x7f020281;
		//标号
		public static final int laba_subscript_1 = 0x7f020282;
		public static final int laba_subscript_2 = 0x7f020283;
		public static final int laba_subscript_3 = 0x7f020284;
		public static final int laba_subscript_4 = 0x7f020285;
		public static final int laba_subscript_5 = 0x7f020286;
		public static final int laba_subscript_6 = 0x7f020287;
		public static final int laba_subscript_7 = 0x7f020288;
		public static final int laba_subscript_8 = 0x7f020289;
		public static final int laba_subscript_9 = 0x7f02028a;
		public static final int laba_subscript_more = 0x7f02028b;
		//未知
		public static final int laba_unknown = 0x7f02028c;
		public static final int laba_watermelon = 0x7f02028d;
		public static final int laba_win_blue = 0x7f02028e;
		public static final int laba_win_red = 0x7f02028f;
		public static final int laba_xp = 0x7f020290;
		public static final int left_selector = 0x7f020291;
		//分割线
		public static final int line = 0x7f020292;
		//分割虚线
		public static final int line_dashed = 0x7f020293;
		public static final int line_hor = 0x7f020294;
		public static final int line_shu = 0x7f020295;
		public static final int line_ver = 0x7f020296;
		public static final int list_bg = 0x7f020297;
		public static final int list_line = 0x7f020298;
		public static final int little_cloud = 0x7f020299;
		public static final int loading_dailog_bg = 0x7f02029a;
		public static final int login_bg = 0x7f02029b;
		//登陆界面背景图片
		public static final int login_bg2 = 0x7f02029c;
		public static final int login_ic_bindyzt_gou = 0x7f02029d;
		public static final int login_ic_bindyzt_wlt = 0x7f02029e;
		public static final int login_ic_bindyzt_yzt = 0x7f02029f;
		public static final int login_ic_close = 0x7f0202a0;
		public static final int login_ic_double_arrow = 0x7f0202a1;
		public static final int login_input = 0x7f0202a2;
		public static final int login_input_arrow = 0x7f0202a3;
		public static final int logo_480 = 0x7f0202a4;
		public static final int logo_circle_abc = 0x7f0202a5;
		public static final int logo_circle_anrcu = 0x7f0202a6;
		public static final int logo_circle_ascb = 0x7f0202a7;
		public static final int logo_circle_aycb = 0x7f0202a8;
		public static final int logo_circle_bankofbbg = 0x7f0202a9;
		public static final int logo_circle_bankofdl = 0x7f0202aa;
		public static final int logo_circle_bankofyk = 0x7f0202ab;
		public static final int logo_circle_bccb = 0x7f0202ac;
		public static final int logo_circle_bdcb = 0x7f0202ad;
		public static final int logo_circle_beeb = 0x7f0202ae;
		public static final int logo_circle_bfs = 0x7f0202af;
		public static final int logo_circle_bjrcb = 0x7f0202b0;
		public static final int logo_circle_boc = 0x7f0202b1;
		public static final int logo_circle_bocd = 0x7f0202b2;
		public static final int logo_circle_bocom = 0x7f0202b3;
		public static final int logo_circle_bos = 0x7f0202b4;
		public static final int logo_circle_bsb = 0x7f0202b5;
		public static final int logo_circle_cazccb = 0x7f0202b6;
		public static final int logo_circle_cbhb = 0x7f0202b7;
		public static final int logo_circle_ccab = 0x7f0202b8;
		public static final int logo_circle_ccb = 0x7f0202b9;
		public static final int logo_circle_ccqtgb = 0x7f0202ba;
		public static final int logo_circle_cdbank = 0x7f0202bb;
		public static final int logo_circle_cdrcb = 0x7f0202bc;
		public static final int logo_circle_ceb = 0x7f0202bd;
		public static final int logo_circle_cib = 0x7f0202be;
		public static final int logo_circle_cmb = 0x7f0202bf;
		public static final int logo_circle_cmbc = 0x7f0202c0;
		public static final int logo_circle_cncb = 0x7f0202c1;
		public static final int logo_circle_cqcbank = 0x7f0202c2;
		public static final int logo_circle_cqrcb = 0x7f0202c3;
		public static final int logo_circle_cscb = 0x7f0202c4;
		public static final int logo_circle_csrc = 0x7f0202c5;
		public static final int logo_circle_cycb = 0x7f0202c6;
		public static final int logo_circle_czcb = 0x7f0202c7;
		public static final int logo_circle_czccb = 0x7f0202c8;
		public static final int logo_circle_drcb = 0x7f0202c9;
		public static final int logo_circle_dycb = 0x7f0202ca;
		public static final int logo_circle_dyccb = 0x7f0202cb;
		public static final int logo_circle_dzcc = 0x7f0202cc;
		public static final int logo_circle_fjhx = 0x7f0202cd;
		public static final int logo_circle_fjnx = 0x7f0202ce;
		public static final int logo_circle_ftyzb = 0x7f0202cf;
		public static final int logo_circle_gdb = 0x7f0202d0;
		public static final int logo_circle_gdnyb = 0x7f0202d1;
		public static final int logo_circle_gdrcu = 0x7f0202d2;
		public static final int logo_circle_ghbank = 0x7f0202d3;
		public static final int logo_circle_glccb = 0x7f0202d4;
		public static final int logo_circle_gxrcu = 0x7f0202d5;
		public static final int logo_circle_gycb = 0x7f0202d6;
		public static final int logo_circle_gzcb = 0x7f0202d7;
		public static final int logo_circle_gzccb = 0x7f0202d8;
		public static final int logo_circle_gzcu = 0x7f0202d9;
		public static final int logo_circle_hbb = 0x7f0202da;
		public static final int logo_circle_hbcb = 0x7f0202db;
		public static final int logo_circle_hbccb = 0x7f0202dc;
		public static final int logo_circle_hbrcu = 0x7f0202dd;
		public static final int logo_circle_hdcb = 0x7f0202de;
		public static final int logo_circle_hebbank = 0x7f0202df;
		public static final int logo_circle_hhrcu = 0x7f0202e0;
	}

}
