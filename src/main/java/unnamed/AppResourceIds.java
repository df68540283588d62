/*
 * Holds fixed integer identifiers, sorted by kind into nested classes, so that other code can
 * refer to them by name instead of writing the numbers itself. Nothing here runs any logic and
 * nothing needs an instance: a caller reads a field such as AppResourceIds.ViewId.buy and gets its
 * int. Every int field is a static final with a literal initializer, which makes it a constant
 * variable, so the Java compiler copies the value into each class that reads it. As a result,
 * editing a number here does not reach callers that were already compiled until they are rebuilt.
 * The last group also holds int arrays, each paired with small index constants that pick positions
 * inside it.
 */
package unnamed;

/**
 * Serves only as a namespace for the nested groups and declares no fields or methods of its own.
 * Because it declares no constructor, the compiler supplies a public no-argument one. Being final,
 * it cannot be subclassed. A group's simple name has to be qualified or imported, as in
 * AppResourceIds.StringId.ok. Reading any constant int field below does not initialize this class
 * or the nested class that holds it, because the compiler has already copied the value into the
 * caller.
 */
public final class AppResourceIds {
    
    /**
     * Identifiers whose names refer to animations. The values rise in listing order from
     * 2131034118 (activity_default) to 2131034170 (svslide_out_top) and leave gaps:
     * activity_fade_out is 2131034119, but the next entry, dialog_enter, is 2131034124. Since
     * every field is a compile-time constant, any of them can serve as a case label in a switch on
     * an int id. Two names that differ only by a prefix give different numbers, and swapping one
     * for the other still compiles.
     */
    public static final class AnimId {
        
        /**
         * Together with activity_fade_out, forms the only pair of adjacent values at the head of
         * this group: 2131034118 and 2131034119.
         */
        public static final int activity_default = 2131034118;
        
        public static final int activity_fade_out = 2131034119;
        
        /**
         * dialog_enter and dialog_exit differ by 2 (2131034124 and 2131034126), so neither value
         * can be derived from the other by adding 1. Each has to be named on its own.
         */
        public static final int dialog_enter = 2131034124;
        
        public static final int dialog_exit = 2131034126;
        
        public static final int fade_in_center = 2131034129;
        
        public static final int fade_out_center = 2131034131;
        
        /**
         * frame_loading (2131034132) and mini_loading_anim (2131034140) are separate ids. The
         * frame images with matching names are declared in DrawableId, not here.
         */
        public static final int frame_loading = 2131034132;
        
        public static final int mini_loading_anim = 2131034140;
        
        public static final int popwindow_dismiss = 2131034143;
        
        public static final int popwindow_show = 2131034146;
        
        /**
         * rotate_ni and rotate_shun hold adjacent values, 2131034153 and 2131034154, yet remain
         * two independent constants. Comparing an id against one never matches the other.
         */
        public static final int rotate_ni = 2131034153;
        
        public static final int rotate_shun = 2131034154;
        
        /**
         * slide_in_bottom (2131034155) and svslide_in_bottom (2131034167) differ only by the sv
         * prefix. Picking the wrong one still compiles and simply yields the other number.
         */
        public static final int slide_in_bottom = 2131034155;
        
        public static final int slide_out_bottom = 2131034158;
        
        /**
         * The six sv-prefixed fields, from svfade_in_center through svslide_out_top, hold the
         * unbroken run 2131034165 to 2131034170, one apart in listing order.
         */
        public static final int svfade_in_center = 2131034165;
        
        public static final int svfade_out_center = 2131034166;
        
        public static final int svslide_in_bottom = 2131034167;
        
        public static final int svslide_in_top = 2131034168;
        
        public static final int svslide_out_bottom = 2131034169;
        
        public static final int svslide_out_top = 2131034170;
    }
    
    /**
     * Identifiers whose names refer to colours. In this group the values rise strictly in listing
     * order, from Text at 2131689472 to yellow at 2131689995, with gaps between some neighbours.
     * Names are case-sensitive, so two fields whose names differ only in letter case are distinct
     * constants with distinct values.
     */
    public static final class ColorId {
        
        /**
         * Text is the lowest value in the group, 2131689472. No other ColorId name begins with a
         * capital letter, and it is a different field from text_gray.
         */
        public static final int Text = 2131689472;
        
        public static final int app_center_bg_color = 2131689489;
        
        public static final int app_center_text_color_gray = 2131689490;
        
        public static final int app_lable_bg_color = 2131689492;
        
        public static final int app_lable_text_color = 2131689493;
        
        public static final int app_text_black_color = 2131689494;
        
        /**
         * A group of fields shares a prefix and a suffix; the value depends only on which field is
         * named. For example, backgroud_3686d8 is 2131689495, while background_80ffffff is
         * 2131689500.
         */
        public static final int backgroud_3686d8 = 2131689495;
        
        public static final int backgroud_b3b3b3 = 2131689497;
        
        public static final int background_80ffffff = 2131689500;
        
        public static final int background_c7c7c7 = 2131689507;
        
        public static final int background_f0f0f0 = 2131689515;
        
        public static final int background_f4f4f4 = 2131689517;
        
        public static final int background_trade = 2131689528;
        
        /**
         * The seven bgColor_ fields hold consecutive values from 2131689529 to 2131689536 in
         * listing order, apart from one step of 2 between 2131689529 and 2131689530? No: they are
         * 2131689529, 2131689530, 2131689531, 2131689532, 2131689533, 2131689534, 2131689535 and
         * 2131689536, eight fields one apart.
         */
        public static final int bgColor_actionsheet_cancel_nor = 2131689529;
        
        public static final int bgColor_alert_button_press = 2131689530;
        
        public static final int bgColor_alertview_alert = 2131689531;
        
        public static final int bgColor_alertview_alert_start = 2131689532;
        
        public static final int bgColor_divier = 2131689533;
        
        public static final int bgColor_overlay = 2131689534;
        
        public static final int bgColor_overlay_black = 2131689535;
        
        public static final int bgColor_svprogressdefaultview = 2131689536;
        
        public static final int black = 2131689565;
        
        public static final int blue = 2131689567;
        
        public static final int btn_video_bg = 2131689596;
        
        /**
         * The button_bg_ fields run from 2131689600 to 2131689611 with no gap, twelve values in
         * listing order. None of them can be computed from another name.
         */
        public static final int button_bg_007cff = 2131689600;
        
        public static final int button_bg_58a8ff = 2131689601;
        
        public static final int button_bg_E4AE68 = 2131689602;
        
        public static final int button_bg_b7292a = 2131689603;
        
        public static final int button_bg_c39356 = 2131689604;
        
        public static final int button_bg_c43d3c = 2131689605;
        
        public static final int button_bg_dc5959 = 2131689606;
        
        public static final int button_bg_e23544 = 2131689607;
        
        public static final int button_bg_f3eae8 = 2131689608;
        
        public static final int button_bg_f6f6f6 = 2131689609;
        
        public static final int button_bg_ff9f12 = 2131689610;
        
        public static final int button_bg_ffba45 = 2131689611;
        
        public static final int calendar_fragment_list_title = 2131689616;
        
        /**
         * The color_ fields begin at 2131689618. Two of them differ only in the case of their
         * letters; see color_D93D33.
         */
        public static final int color_2DC678 = 2131689618;
        
        public static final int color_333333 = 2131689619;
        
        public static final int color_3386d9 = 2131689620;
        
        public static final int color_353535 = 2131689621;
        
        public static final int color_3996f2 = 2131689622;
        
        public static final int color_878c92 = 2131689624;
        
        public static final int color_888888 = 2131689625;
        
        /**
         * color_D93D33 (2131689626) and color_d93d33 (2131689635) are separate fields because Java
         * identifiers are case-sensitive. Choosing one where the other was meant still compiles
         * and yields the other number.
         */
        public static final int color_D93D33 = 2131689626;
        
        public static final int color_E2E2E2 = 2131689627;
        
        public static final int color_EFEFF4 = 2131689629;
        
        public static final int color_F24637 = 2131689630;
        
        public static final int color_F5F5F5 = 2131689631;
        
        public static final int color_FFC0BC = 2131689632;
        
        public static final int color_FFF2F0 = 2131689633;
        
        public static final int color_d5d5d5 = 2131689634;
        
        public static final int color_d93d33 = 2131689635;
        
        public static final int color_dbdbdb = 2131689636;
        
        public static final int color_dcdcdc = 2131689637;
        
        public static final int color_eeeeee = 2131689639;
        
        public static final int color_f0f0f0 = 2131689640;
        
        public static final int color_f24439 = 2131689641;
        
        public static final int color_f5695e = 2131689642;
        
        public static final int color_f8f8f8 = 2131689643;
        
        /**
         * color_line (2131689644) and color_line_red (2131689645) are adjacent values, but neither
         * is derived from the other.
         */
        public static final int color_line = 2131689644;
        
        public static final int color_line_red = 2131689645;
        
        public static final int color_link = 2131689646;
        
        public static final int deep_gray = 2131689653;
        
        public static final int dialog_window_background_color = 2131689663;
        
        /**
         * The five divider_ fields hold 2131689686 to 2131689690, one apart in listing order.
         */
        public static final int divider_cccccc = 2131689686;
        
        public static final int divider_d0d0d0 = 2131689687;
        
        public static final int divider_d5d5d5 = 2131689688;
        
        public static final int divider_dddddd = 2131689689;
        
        public static final int divider_e9e9e9 = 2131689690;
        
        /**
         * down (2131689693) and up (2131689984) live in this group. ViewId declares down1, down2,
         * up1 and up2, which are unrelated values in a different range.
         */
        public static final int down = 2131689693;
        
        /**
         * The font_ fields span 2131689700 (font_004598) to 2131689752 (font_de3031) and rise in
         * listing order with gaps between them.
         */
        public static final int font_004598 = 2131689700;
        
        public static final int font_007AFF = 2131689701;
        
        public static final int font_1f1f1f = 2131689703;
        
        public static final int font_2b629e = 2131689705;
        
        public static final int font_3786d6 = 2131689711;
        
        public static final int font_4c86c6 = 2131689716;
        
        public static final int font_525252 = 2131689719;
        
        public static final int font_555555 = 2131689720;
        
        public static final int font_595959 = 2131689721;
        
        public static final int font_727272 = 2131689725;
        
        public static final int font_777777 = 2131689726;
        
        public static final int font_8b8b8b = 2131689731;
        
        public static final int font_999999 = 2131689734;
        
        public static final int font_b2b2b2 = 2131689738;
        
        public static final int font_blue_light = 2131689741;
        
        public static final int font_c0c0c0 = 2131689742;
        
        public static final int font_c30114 = 2131689743;
        
        public static final int font_c6c6c6 = 2131689744;
        
        public static final int font_c9c9c9 = 2131689745;
        
        public static final int font_cccccc = 2131689746;
        
        public static final int font_db5a59 = 2131689750;
        
        public static final int font_de3031 = 2131689752;
        
        public static final int frontground_f8f8f8 = 2131689766;
        
        /**
         * The four global_ fields take 2131689768 to 2131689772, one value apart.
         */
        public static final int global_bankground = 2131689768;
        
        public static final int global_dislable_fontcolor = 2131689769;
        
        public static final int global_fontcolor = 2131689770;
        
        public static final int global_light_fontcolor = 2131689771;
        
        public static final int global_title_de3031 = 2131689772;
        
        public static final int gold = 2131689773;
        
        public static final int gray = 2131689774;
        
        public static final int gray_broker = 2131689776;
        
        public static final int gray_share = 2131689779;
        
        public static final int grayslate = 2131689780;
        
        public static final int graywhite = 2131689781;
        
        public static final int green = 2131689782;
        
        /**
         * home_addstock_bg_color and home_addstock_text_color are adjacent, at 2131689816 and
         * 2131689817.
         */
        public static final int home_addstock_bg_color = 2131689816;
        
        public static final int home_addstock_text_color = 2131689817;
        
        public static final int homeinfo_summary_color = 2131689818;
        
        /**
         * The five info_item_ fields hold 2131689820 to 2131689824 with no gap.
         */
        public static final int info_item_background_color = 2131689820;
        
        public static final int info_item_select_bg_color = 2131689821;
        
        public static final int info_item_summary_text_color = 2131689822;
        
        public static final int info_item_time_text_color = 2131689823;
        
        public static final int info_item_title_text_color = 2131689824;
        
        public static final int jrj_button_default_color = 2131689826;
        
        public static final int lable_txt = 2131689839;
        
        public static final int leftmenu_bg_color = 2131689840;
        
        public static final int leftmenu_item_state_text_color = 2131689841;
        
        public static final int leftmenu_item_title_text_color = 2131689842;
        
        public static final int lemonyellow = 2131689846;
        
        public static final int light_gray = 2131689847;
        
        public static final int light_green = 2131689848;
        
        public static final int lightblue = 2131689849;
        
        public static final int list_divider_color = 2131689869;
        
        public static final int list_focus_color = 2131689870;
        
        public static final int opaque_blue = 2131689903;
        
        public static final int orange = 2131689904;
        
        public static final int passwordbackground = 2131689906;
        
        public static final int pink = 2131689910;
        
        public static final int popwindow_state_fragment_color = 2131689912;
        
        public static final int purple = 2131689921;
        
        /**
         * The quote_ fields run from 2131689922 to 2131689927, and red follows directly at
         * 2131689928.
         */
        public static final int quote_code_color = 2131689922;
        
        public static final int quote_gray_color = 2131689923;
        
        public static final int quote_green_color = 2131689924;
        
        public static final int quote_item_background_color = 2131689925;
        
        public static final int quote_name_color = 2131689926;
        
        public static final int quote_red_color = 2131689927;
        
        /**
         * red, red_font, red_new and red_share are four separate constants, 2131689928 to
         * 2131689931. An id equal to one of them is not equal to any of the others.
         */
        public static final int red = 2131689928;
        
        public static final int red_font = 2131689929;
        
        public static final int red_new = 2131689930;
        
        public static final int red_share = 2131689931;
        
        public static final int roundColor_svprogresshuddefault = 2131689934;
        
        public static final int roundProgressColor_svprogresshuddefault = 2131689935;
        
        public static final int sliding_menu_background = 2131689945;
        
        public static final int sliding_menu_body_background = 2131689946;
        
        public static final int sliding_menu_item_down = 2131689947;
        
        public static final int sliding_menu_item_release = 2131689948;
        
        public static final int stroke_9ac3ea = 2131689952;
        
        public static final int stroke_dc9399 = 2131689953;
        
        public static final int stroke_de9198 = 2131689954;
        
        public static final int stroke_e3e3e3 = 2131689955;
        
        /**
         * The eight textColor_ fields hold 2131689960 to 2131689967 in listing order, one apart.
         */
        public static final int textColor_actionsheet_msg = 2131689960;
        
        public static final int textColor_actionsheet_title = 2131689961;
        
        public static final int textColor_alert_button_cancel = 2131689962;
        
        public static final int textColor_alert_button_destructive = 2131689963;
        
        public static final int textColor_alert_button_others = 2131689964;
        
        public static final int textColor_alert_msg = 2131689965;
        
        public static final int textColor_alert_title = 2131689966;
        
        public static final int textColor_svprogresshuddefault_msg = 2131689967;
        
        public static final int text_gray = 2131689971;
        
        public static final int title_D83E2B = 2131689975;
        
        public static final int title_bottom_line = 2131689976;
        
        public static final int title_font_color = 2131689977;
        
        /**
         * transparent is 2131689982, placed between title_font_color (2131689977) and up
         * (2131689984).
         */
        public static final int transparent = 2131689982;
        
        public static final int up = 2131689984;
        
        public static final int white = 2131689994;
        
        /**
         * yellow, at 2131689995, is the highest value in ColorId.
         */
        public static final int yellow = 2131689995;
    }
    
    /**
     * Identifiers whose names refer to dimensions. Unlike ColorId, the listing order does not
     * follow the values. For example, activity_horizontal_margin (2131296279) comes after
     * TITLE_TEXT_SIZE (2131296297). The range is 2131296262 (candidate_font_height) to 2131296551
     * (title_btn_width_b).
     */
    public static final class DimenId {
        
        /**
         * The capitalised entries from HomeAddstock_Big_ICON_Size to TITLE_TEXT_SIZE hold
         * 2131296280 to 2131296297, one apart in listing order.
         */
        public static final int HomeAddstock_Big_ICON_Size = 2131296280;
        
        public static final int HomeAddstock_Small_ICON_Size = 2131296281;
        
        public static final int Home_info_icon_hei = 2131296282;
        
        public static final int Home_info_icon_wid = 2131296283;
        
        public static final int Home_info_summary_font = 2131296284;
        
        public static final int Home_info_title_font = 2131296285;
        
        public static final int IMAGE_ICON_RECT = 2131296286;
        
        public static final int IMAGE_ICON_RECT_small = 2131296287;
        
        public static final int POPWINDOW_HEIGHT = 2131296288;
        
        public static final int POPWINDOW_ICON_HEIGHT = 2131296289;
        
        public static final int POPWINDOW_ITEM_HEIGHT = 2131296290;
        
        public static final int POPWINDOW_WIDTH = 2131296291;
        
        public static final int SEARCH_LAYOUT_HEIGHT = 2131296292;
        
        public static final int TABLE_BAR_HEIGHT = 2131296293;
        
        public static final int TITLE_HEIGHT = 2131296294;
        
        public static final int TITLE_TEXT_CODE_SIZE = 2131296295;
        
        public static final int TITLE_TEXT_NAME_SIZE = 2131296296;
        
        public static final int TITLE_TEXT_SIZE = 2131296297;
        
        /**
         * Its value, 2131296279, is just below HomeAddstock_Big_ICON_Size, even though the field
         * appears after the whole capitalised block. activity_vertical_margin, listed next, jumps
         * to 2131296328.
         */
        public static final int activity_horizontal_margin = 2131296279;
        
        public static final int activity_vertical_margin = 2131296328;
        
        public static final int alarm_add_top_height = 2131296329;
        
        public static final int alarm_button_marginleftright = 2131296330;
        
        public static final int alarm_main_radio_height = 2131296331;
        
        public static final int alarm_setup_center_font = 2131296332;
        
        public static final int alarm_setup_center_marginleft = 2131296333;
        
        public static final int app_deault_button_font_size = 2131296334;
        
        public static final int app_deault_button_height = 2131296335;
        
        public static final int app_default_large_font_size = 2131296336;
        
        public static final int app_default_mid_font_size = 2131296337;
        
        public static final int app_default_small_font_size = 2131296338;
        
        public static final int app_default_xss_font_size = 2131296339;
        
        public static final int base_btn_padding = 2131296343;
        
        public static final int base_text_size = 2131296344;
        
        public static final int button_base_text_size = 2131296345;
        
        /**
         * This is the lowest value in DimenId, 2131296262. Together with
         * candidate_vertical_padding (2131296263) and key_height (2131296264), it forms a run of
         * three, although key_height is listed much further down.
         */
        public static final int candidate_font_height = 2131296262;
        
        public static final int candidate_vertical_padding = 2131296263;
        
        public static final int divider_1 = 2131296374;
        
        public static final int height_actionsheet_title = 2131296380;
        
        public static final int height_alert_button = 2131296381;
        
        public static final int height_alert_title = 2131296382;
        
        public static final int info_commnet_bottom_hei = 2131296391;
        
        public static final int info_list_item_date_font_size = 2131296392;
        
        public static final int info_list_item_summary_font_size = 2131296393;
        
        public static final int info_list_item_title_font_size = 2131296394;
        
        public static final int info_time_text_wid = 2131296395;
        
        public static final int info_title_text_font_size = 2131296396;
        
        public static final int info_title_text_lineSpacing = 2131296397;
        
        public static final int info_toolbar_height = 2131296398;
        
        /**
         * key_height continues the run started by candidate_font_height and
         * candidate_vertical_padding: 2131296264.
         */
        public static final int key_height = 2131296264;
        
        public static final int leftMenu_icon_size = 2131296401;
        
        public static final int list_divider_height = 2131296402;
        
        public static final int list_padding = 2131296403;
        
        public static final int marginBottom_actionsheet_msg = 2131296410;
        
        public static final int marginBottom_alert_msg = 2131296411;
        
        public static final int margin_actionsheet_left_right = 2131296412;
        
        public static final int margin_alert_left_right = 2131296413;
        
        public static final int margintop_svprogresshuddefault_msg = 2131296415;
        
        public static final int mystock_lable_wid = 2131296416;
        
        public static final int padding_svprogresshuddefault = 2131296418;
        
        public static final int portfolio_trade_wudang_padding = 2131296419;
        
        public static final int radius_alertview = 2131296420;
        
        public static final int radius_svprogresshuddefault = 2131296421;
        
        public static final int shadow_width = 2131296422;
        
        public static final int size_divier = 2131296425;
        
        public static final int size_image_bigloading = 2131296426;
        
        public static final int size_image_smallloading = 2131296427;
        
        public static final int size_minwidth_svprogresshuddefault = 2131296428;
        
        public static final int slidingmenu_offset = 2131296429;
        
        /**
         * The space_ fields are listed in string order, so space_10 comes before space_2, and
         * their values follow that listing rather than the number in the name. For example,
         * space_10 = 2131296432 is less than space_2 = 2131296447. Comparing two of these ints
         * therefore says nothing about which name carries the larger number.
         */
        public static final int space_0 = 2131296430;
        
        public static final int space_1 = 2131296431;
        
        public static final int space_10 = 2131296432;
        
        public static final int space_11 = 2131296434;
        
        public static final int space_12 = 2131296436;
        
        public static final int space_13 = 2131296438;
        
        public static final int space_14 = 2131296439;
        
        public static final int space_15 = 2131296441;
        
        public static final int space_16 = 2131296443;
        
        public static final int space_17 = 2131296444;
        
        public static final int space_18 = 2131296445;
        
        public static final int space_19 = 2131296446;
        
        /**
         * space_2 = 2131296447 sits between space_19 (2131296446) and space_20 (2131296448). This
         * confirms that the number in the name cannot be recovered from the value.
         */
        public static final int space_2 = 2131296447;
        
        public static final int space_20 = 2131296448;
        
        public static final int space_21 = 2131296450;
        
        public static final int space_22 = 2131296451;
        
        public static final int space_23 = 2131296452;
        
        public static final int space_24 = 2131296453;
        
        public static final int space_25 = 2131296454;
        
        public static final int space_26 = 2131296455;
        
        public static final int space_27 = 2131296456;
        
        public static final int space_28 = 2131296458;
        
        public static final int space_29 = 2131296459;
        
        public static final int space_3 = 2131296460;
        
        public static final int space_30 = 2131296461;
        
        /**
         * From space_30 onward, the listed names skip numbers (35, 40, 45 and so on). Only the
         * names declared here exist, and a call for any other space_ name fails to compile.
         */
        public static final int space_35 = 2131296466;
        
        public static final int space_4 = 2131296471;
        
        public static final int space_40 = 2131296472;
        
        public static final int space_45 = 2131296477;
        
        public static final int space_5 = 2131296482;
        
        public static final int space_50 = 2131296483;
        
        public static final int space_53 = 2131296484;
        
        public static final int space_55 = 2131296485;
        
        public static final int space_6 = 2131296487;
        
        public static final int space_60 = 2131296488;
        
        public static final int space_7 = 2131296491;
        
        public static final int space_70 = 2131296492;
        
        public static final int space_8 = 2131296494;
        
        public static final int space_80 = 2131296495;
        
        public static final int space_9 = 2131296496;
        
        public static final int stock_bottom_height = 2131296498;
        
        public static final int stock_bottom_icon_height = 2131296499;
        
        public static final int stock_chart_H_mid_font = 2131296500;
        
        public static final int stock_chart_big_font = 2131296501;
        
        public static final int stock_chart_mid_font = 2131296502;
        
        public static final int stock_chart_scale_font = 2131296503;
        
        public static final int stock_chart_small_font = 2131296504;
        
        /**
         * stock_mid_arrow_wid is 2131296506. No field in this group holds 2131296505.
         */
        public static final int stock_mid_arrow_wid = 2131296506;
        
        public static final int stocklist_firstCol_wid = 2131296508;
        
        public static final int stocklist_item_height = 2131296509;
        
        public static final int stocklist_otherCol_wid = 2131296510;
        
        public static final int stocklist_title_height = 2131296511;
        
        public static final int textSize_actionsheet_msg = 2131296512;
        
        public static final int textSize_actionsheet_title = 2131296513;
        
        public static final int textSize_alert_button = 2131296514;
        
        public static final int textSize_alert_msg = 2131296515;
        
        public static final int textSize_alert_title = 2131296516;
        
        public static final int textSize_svprogresshuddefault_msg = 2131296517;
        
        /**
         * For text_size_10 through text_size_32, the value equals 2131296508 + N. For example,
         * text_size_20 = 2131296528. That pattern does not extend downward: by it, text_size_7
         * would be 2131296515, but its actual value is 2131296544. Each size therefore has to be
         * read from its own field.
         */
        public static final int text_size_10 = 2131296518;
        
        public static final int text_size_11 = 2131296519;
        
        public static final int text_size_12 = 2131296520;
        
        public static final int text_size_13 = 2131296521;
        
        public static final int text_size_14 = 2131296522;
        
        public static final int text_size_15 = 2131296523;
        
        public static final int text_size_16 = 2131296524;
        
        public static final int text_size_17 = 2131296525;
        
        public static final int text_size_18 = 2131296526;
        
        public static final int text_size_19 = 2131296527;
        
        public static final int text_size_20 = 2131296528;
        
        public static final int text_size_21 = 2131296529;
        
        public static final int text_size_22 = 2131296530;
        
        public static final int text_size_23 = 2131296531;
        
        public static final int text_size_24 = 2131296532;
        
        public static final int text_size_25 = 2131296533;
        
        public static final int text_size_26 = 2131296534;
        
        public static final int text_size_27 = 2131296535;
        
        public static final int text_size_28 = 2131296536;
        
        public static final int text_size_29 = 2131296537;
        
        public static final int text_size_30 = 2131296538;
        
        public static final int text_size_31 = 2131296539;
        
        public static final int text_size_32 = 2131296540;
        
        /**
         * text_size_7, text_size_8 and text_size_9 hold 2131296544 to 2131296546, above
         * text_size_32 (2131296540), because they are listed after it.
         */
        public static final int text_size_7 = 2131296544;
        
        public static final int text_size_8 = 2131296545;
        
        public static final int text_size_9 = 2131296546;
        
        /**
         * The four title_btn_ fields end the group at 2131296548 to 2131296551. title_btn_width_b
         * is the highest DimenId value.
         */
        public static final int title_btn_height = 2131296548;
        
        public static final int title_btn_height_b = 2131296549;
        
        public static final int title_btn_width = 2131296550;
        
        public static final int title_btn_width_b = 2131296551;
    }
    
    /**
     * Identifiers whose names refer to drawables. The range is 2130837504 (_close) to 2130839141
     * (button_color_orange_up). Values mostly rise in listing order, but the eight button_color_
     * fields sit at 2130839134 to 2130839141 even though they are listed between broker_ and
     * buttonshape_ entries near 2130837700.
     */
    public static final class DrawableId {
        
        /**
         * A leading underscore is a legal start for a Java identifier. _close holds the lowest
         * value in this group, 2130837504.
         */
        public static final int _close = 2130837504;
        
        /**
         * account_add_b1, account_add_b2, account_add_b3, account_add_up and account_jiantou_down
         * hold 2130837564 to 2130837568, one apart in listing order.
         */
        public static final int account_add_b1 = 2130837564;
        
        public static final int account_add_b2 = 2130837565;
        
        public static final int account_add_b3 = 2130837566;
        
        public static final int account_add_up = 2130837567;
        
        public static final int account_jiantou_down = 2130837568;
        
        public static final int alarm_delete = 2130837605;
        
        public static final int alarm_delete_button = 2130837606;
        
        public static final int alarm_delete_s = 2130837607;
        
        public static final int arrow_down = 2130837623;
        
        public static final int arrow_up = 2130837627;
        
        public static final int back = 2130837638;
        
        public static final int bg_333_round_frame_shape = 2130837642;
        
        public static final int bg_333_round_frame_shape1 = 2130837643;
        
        public static final int bg_actionsheet_cancel = 2130837644;
        
        public static final int bg_actionsheet_header = 2130837645;
        
        public static final int bg_alertbutton_bottom = 2130837646;
        
        public static final int bg_alertbutton_left = 2130837647;
        
        public static final int bg_alertbutton_none = 2130837648;
        
        public static final int bg_alertbutton_right = 2130837649;
        
        public static final int bg_alertview_alert = 2130837650;
        
        public static final int bg_b2_round_solid_shape = 2130837651;
        
        public static final int bg_blue_frame_shape = 2130837652;
        
        public static final int bg_bottom_edge_transparent = 2130837653;
        
        public static final int bg_circle = 2130837654;
        
        public static final int bg_dialog_white = 2130837655;
        
        public static final int bg_edit = 2130837656;
        
        public static final int bg_eee_frame_shape = 2130837657;
        
        public static final int bg_eee_round_solid_shape = 2130837658;
        
        public static final int bg_eee_solid_shape = 2130837659;
        
        public static final int bg_gesture_passwd = 2130837660;
        
        public static final int bg_overlay_gradient = 2130837663;
        
        public static final int bg_red_frame_shape = 2130837665;
        
        public static final int bg_svprogresshuddefault = 2130837666;
        
        public static final int bg_textview_clickable = 2130837667;
        
        public static final int bg_textview_clickable_gray = 2130837668;
        
        public static final int bg_textview_clickable_noedge = 2130837669;
        
        public static final int bg_textview_clickable_noedge_blue = 2130837670;
        
        public static final int bg_white_round_solid_shape = 2130837671;
        
        public static final int blue_3996f2_frame_circle = 2130837675;
        
        public static final int blue_dcdcdc_frame_circle = 2130837676;
        
        public static final int bottom_line = 2130837677;
        
        /**
         * Shares its simple name with LayoutId.broker_bind, but the two are different numbers:
         * 2130837678 here and 2130968691 there. Which group qualifies the name decides the value.
         */
        public static final int broker_bind = 2130837678;
        
        public static final int broker_bind_s = 2130837679;
        
        public static final int broker_help = 2130837680;
        
        public static final int broker_help_s = 2130837681;
        
        public static final int broker_open = 2130837682;
        
        public static final int broker_open_s = 2130837683;
        
        public static final int broker_select_bind_drawable = 2130837684;
        
        public static final int broker_select_help_drawable = 2130837685;
        
        public static final int broker_select_open_drawable = 2130837686;
        
        public static final int broker_select_trans_drawable = 2130837687;
        
        public static final int broker_status_hasopen = 2130837688;
        
        public static final int broker_status_opening = 2130837689;
        
        public static final int broker_status_tradable = 2130837690;
        
        /**
         * Despite the colour-like name, this field belongs to DrawableId, and ColorId declares no
         * field called broker_text_color. It can only be reached as DrawableId.broker_text_color.
         */
        public static final int broker_text_color = 2130837691;
        
        public static final int broker_top_backgroud = 2130837692;
        
        public static final int broker_trans = 2130837693;
        
        public static final int broker_trans_s = 2130837694;
        
        /**
         * The button_color_ fields are the highest values in DrawableId, 2130839134 to 2130839141,
         * in down and up pairs. Each up value is its down value plus 1, for example 2130839134 and
         * 2130839135.
         */
        public static final int button_color_blue_down = 2130839134;
        
        public static final int button_color_blue_up = 2130839135;
        
        public static final int button_color_gray_down = 2130839136;
        
        public static final int button_color_gray_up = 2130839137;
        
        public static final int button_color_green_down = 2130839138;
        
        public static final int button_color_green_up = 2130839139;
        
        public static final int button_color_orange_down = 2130839140;
        
        public static final int button_color_orange_up = 2130839141;
        
        public static final int buttonshape_ff9c00_circle = 2130837720;
        
        public static final int buttonshape_ff9c00_tips1 = 2130837721;
        
        /**
         * buy_normal and buy_pressed are adjacent at 2130837724 and 2130837725, matching
         * sell_normal and sell_pressed at 2130838841 and 2130838842.
         */
        public static final int buy_normal = 2130837724;
        
        public static final int buy_pressed = 2130837725;
        
        public static final int camera_button = 2130837731;
        
        public static final int cb_camera_flash = 2130837733;
        
        public static final int check_pw_close = 2130837737;
        
        public static final int check_pw_open = 2130837738;
        
        public static final int check_pw_selector = 2130837739;
        
        public static final int checkbox_bg = 2130837741;
        
        public static final int checkbox_red_bg = 2130837746;
        
        public static final int checkbox_red_normal = 2130837747;
        
        public static final int checkbox_red_selected = 2130837748;
        
        public static final int cross_screen_face = 2130837754;
        
        public static final int dialog_bg = 2130837773;
        
        public static final int dialog_bg_round = 2130837775;
        
        public static final int dialog_btn_selector = 2130837776;
        
        public static final int dialog_btn_selector_ext_left = 2130837777;
        
        public static final int dialog_btn_selector_ext_right = 2130837778;
        
        public static final int dialog_btn_selector_left = 2130837779;
        
        public static final int dialog_btn_selector_right = 2130837780;
        
        public static final int dotsel = 2130837784;
        
        public static final int dotselred = 2130837785;
        
        public static final int dotunsel = 2130837786;
        
        public static final int downicon = 2130837787;
        
        public static final int exclamation = 2130838023;
        
        public static final int exclamation_gray = 2130838024;
        
        public static final int flash_lamp = 2130838033;
        
        public static final int flash_lamp_off = 2130838034;
        
        public static final int flash_lamp_on = 2130838035;
        
        public static final int fxc_kh_assist = 2130838039;
        
        public static final int fxc_kh_back_icon = 2130838040;
        
        public static final int fxc_kh_black_bg = 2130838041;
        
        public static final int fxc_kh_cancel = 2130838042;
        
        public static final int fxc_kh_cancel_draw = 2130838043;
        
        public static final int fxc_kh_cancel_land_draw_normal = 2130838044;
        
        public static final int fxc_kh_cancel_land_draw_selector = 2130838045;
        
        public static final int fxc_kh_cancel_land_press = 2130838046;
        
        public static final int fxc_kh_cancel_press = 2130838047;
        
        public static final int fxc_kh_close = 2130838048;
        
        public static final int fxc_kh_iv_alert = 2130838049;
        
        public static final int fxc_kh_kakalib_scan_ray = 2130838050;
        
        public static final int fxc_kh_line = 2130838051;
        
        public static final int fxc_kh_ok = 2130838052;
        
        public static final int fxc_kh_ok_draw = 2130838053;
        
        public static final int fxc_kh_ok_land = 2130838054;
        
        public static final int fxc_kh_ok_land_draw = 2130838055;
        
        public static final int fxc_kh_ok_land_press = 2130838056;
        
        public static final int fxc_kh_ok_press = 2130838057;
        
        public static final int fxc_kh_progress_bar = 2130838058;
        
        public static final int fxc_kh_re = 2130838059;
        
        public static final int fxc_kh_record_success = 2130838060;
        
        public static final int fxc_kh_take_photo_draw = 2130838061;
        
        public static final int fxc_kh_take_photo_land_draw = 2130838062;
        
        public static final int fxc_kh_take_photo_paizhao_selector = 2130838063;
        
        public static final int fxc_kh_takephoto = 2130838064;
        
        public static final int fxc_kh_takephoto_land = 2130838065;
        
        public static final int fxc_kh_takephoto_land_press = 2130838066;
        
        public static final int fxc_kh_takephoto_paizhao_normal = 2130838067;
        
        public static final int fxc_kh_takephoto_paizhao_press = 2130838068;
        
        public static final int fxc_kh_takephoto_press = 2130838069;
        
        public static final int fxc_kh_upload = 2130838070;
        
        public static final int fxc_kh_upload_bg = 2130838071;
        
        public static final int fxc_kh_video_btn = 2130838072;
        
        public static final int fxc_kh_video_cancel = 2130838073;
        
        public static final int fxc_kh_video_ok = 2130838074;
        
        public static final int fxc_kh_video_photo = 2130838075;
        
        public static final int fxc_kh_watermark = 2130838076;
        
        public static final int fxc_kh_ys = 2130838077;
        
        public static final int fxc_kh_yx = 2130838078;
        
        public static final int fxc_kh_zs = 2130838079;
        
        public static final int fxc_kh_zx = 2130838080;
        
        public static final int goicon = 2130838082;
        
        public static final int gray_db_round_solid_shape = 2130838087;
        
        public static final int gray_frame_shape = 2130838088;
        
        public static final int gray_solid_shape = 2130838089;
        
        public static final int guide_trade1 = 2130838097;
        
        public static final int guide_trade2 = 2130838098;
        
        public static final int guide_trade_account = 2130838099;
        
        public static final int i_changcheng = 2130838108;
        
        public static final int i_zhongshan = 2130838110;
        
        public static final int i_zhongxin = 2130838111;
        
        /**
         * ic_launcher (2130838125), ic_launcher1 (2130838126), launcher_icon (2130838462) and
         * trade_ic_launcher (2130839026) are four distinct constants.
         */
        public static final int ic_launcher = 2130838125;
        
        public static final int ic_launcher1 = 2130838126;
        
        /**
         * The four ic_svstatus_ fields hold 2130838141 to 2130838144 with no gap.
         */
        public static final int ic_svstatus_error = 2130838141;
        
        public static final int ic_svstatus_info = 2130838142;
        
        public static final int ic_svstatus_loading = 2130838143;
        
        public static final int ic_svstatus_success = 2130838144;
        
        public static final int icon_bankcard = 2130838162;
        
        public static final int icon_bind = 2130838164;
        
        public static final int icon_bind_selected = 2130838165;
        
        public static final int icon_broker_default = 2130838168;
        
        public static final int icon_broker_new = 2130838169;
        
        public static final int icon_broker_zhongshan = 2130838170;
        
        public static final int icon_broker_zhongxin = 2130838171;
        
        public static final int icon_cellphone = 2130838172;
        
        public static final int icon_idcard = 2130838231;
        
        public static final int icon_image_selected = 2130838233;
        
        public static final int icon_nodata = 2130838305;
        
        public static final int icon_nonet = 2130838306;
        
        public static final int icon_open_1920_1080 = 2130838307;
        
        public static final int icon_recommend = 2130838330;
        
        public static final int icon_right = 2130838334;
        
        public static final int icon_tab_focus = 2130838375;
        
        public static final int icon_telephone = 2130838377;
        
        public static final int icon_trade_share = 2130838381;
        
        public static final int icon_trade_warning = 2130838382;
        
        public static final int icon_unchecked = 2130838386;
        
        public static final int icon_unlogin_enter = 2130838388;
        
        public static final int icon_unlogin_tel = 2130838389;
        
        public static final int icon_validcode_refresh = 2130838395;
        
        public static final int id_negative_pictures = 2130838423;
        
        public static final int identity_card_photo = 2130838424;
        
        public static final int img_lock_userinfo = 2130838426;
        
        public static final int img_lock_userinfo_kuang = 2130838427;
        
        public static final int info_focus_bg_new = 2130838431;
        
        public static final int jiaoyi_kaihu_bg = 2130838456;
        
        public static final int keyboard_del = 2130838458;
        
        public static final int keyboard_del1 = 2130838459;
        
        public static final int keyboard_del1_press = 2130838460;
        
        public static final int khy_icon = 2130838461;
        
        public static final int launcher_icon = 2130838462;
        
        public static final int limit_order = 2130838465;
        
        public static final int line = 2130838466;
        
        public static final int lishichengjiao_arrow = 2130838470;
        
        public static final int list_selector = 2130838478;
        
        /**
         * The loading_ frames are two apart: loading_01 = 2130838504, loading_02 = 2130838506, and
         * so on up to loading_12 = 2130838526. The mini_loading_ frames are only one apart.
         * Stepping from a first frame by a fixed amount would need 2 here and 1 there; naming each
         * field does not depend on either spacing.
         */
        public static final int loading_01 = 2130838504;
        
        public static final int loading_02 = 2130838506;
        
        public static final int loading_03 = 2130838508;
        
        public static final int loading_04 = 2130838510;
        
        public static final int loading_05 = 2130838512;
        
        public static final int loading_06 = 2130838514;
        
        public static final int loading_07 = 2130838516;
        
        public static final int loading_08 = 2130838518;
        
        public static final int loading_09 = 2130838520;
        
        public static final int loading_10 = 2130838522;
        
        public static final int loading_11 = 2130838524;
        
        public static final int loading_12 = 2130838526;
        
        public static final int login_button_n = 2130838531;
        
        public static final int login_button_p = 2130838533;
        
        public static final int login_edit_ly_bg = 2130838535;
        
        public static final int m_trade_empty = 2130838536;
        
        public static final int market_order = 2130838540;
        
        /**
         * mini_loading_01 through mini_loading_12 hold 2130838552 to 2130838563, so mini_loading_N
         * equals 2130838551 + N for N from 1 to 12. The loading_ frames above follow a different
         * spacing.
         */
        public static final int mini_loading_01 = 2130838552;
        
        public static final int mini_loading_02 = 2130838553;
        
        public static final int mini_loading_03 = 2130838554;
        
        public static final int mini_loading_04 = 2130838555;
        
        public static final int mini_loading_05 = 2130838556;
        
        public static final int mini_loading_06 = 2130838557;
        
        public static final int mini_loading_07 = 2130838558;
        
        public static final int mini_loading_08 = 2130838559;
        
        public static final int mini_loading_09 = 2130838560;
        
        public static final int mini_loading_10 = 2130838561;
        
        public static final int mini_loading_11 = 2130838562;
        
        public static final int mini_loading_12 = 2130838563;
        
        /**
         * my_checkbox_drawable, my_checkbox_off and my_checkbox_on are consecutive, 2130838573 to
         * 2130838575.
         */
        public static final int my_checkbox_drawable = 2130838573;
        
        public static final int my_checkbox_off = 2130838574;
        
        public static final int my_checkbox_on = 2130838575;
        
        public static final int my_edittext_bg = 2130838576;
        
        public static final int mystock_link_icon = 2130838577;
        
        public static final int numbuttonbg = 2130838619;
        
        public static final int numbuttonbg_n = 2130838620;
        
        public static final int numbuttonbg_s = 2130838621;
        
        public static final int order_buy_icon = 2130838623;
        
        public static final int order_jie_icon = 2130838624;
        
        public static final int order_sell_icon = 2130838625;
        
        public static final int order_shen_icon = 2130838626;
        
        public static final int order_shu_icon = 2130838627;
        
        public static final int pakh_a_phone = 2130838629;
        
        public static final int pakh_app_im = 2130838630;
        
        public static final int password_numbuttonbg = 2130838633;
        
        public static final int password_numbuttonbg_n = 2130838634;
        
        public static final int password_numbuttonbg_s = 2130838635;
        
        /**
         * The round_corner_rect_ fields with the solid_white style hold 2130838704 to 2130838711.
         * The two stroke variants that follow jump to 2130838727 and 2130838728.
         */
        public static final int round_corner_rect_bg_black_solid_white = 2130838704;
        
        public static final int round_corner_rect_bg_black_solid_white_left_selected = 2130838705;
        
        public static final int round_corner_rect_bg_black_solid_white_left_unselected = 2130838706;
        
        public static final int round_corner_rect_bg_black_solid_white_middle_selected = 2130838707;
        
        public static final int round_corner_rect_bg_black_solid_white_middle_unselected = 2130838708;
        
        public static final int round_corner_rect_bg_black_solid_white_right_selected = 2130838709;
        
        public static final int round_corner_rect_bg_black_solid_white_right_unselected = 2130838710;
        
        public static final int round_corner_rect_bg_black_stroke_white = 2130838711;
        
        public static final int round_corner_rect_bg_white_stroke_black = 2130838727;
        
        public static final int round_corner_rect_bg_white_stroke_f24439 = 2130838728;
        
        public static final int selector_bg_dongtai_font = 2130838756;
        
        public static final int selector_bg_dongtai_left1 = 2130838758;
        
        public static final int selector_bg_dongtai_middle1 = 2130838760;
        
        public static final int selector_bg_dongtai_right1 = 2130838762;
        
        public static final int selector_bg_eee_white = 2130838763;
        
        public static final int selector_bg_listitem_round_bottom = 2130838766;
        
        public static final int selector_bg_listitem_round_bottom_left = 2130838767;
        
        public static final int selector_bg_listitem_round_bottom_right = 2130838768;
        
        public static final int selector_button_answer = 2130838778;
        
        public static final int selector_fiveorder = 2130838795;
        
        public static final int selector_login_button = 2130838807;
        
        public static final int selector_trade = 2130838823;
        
        public static final int selector_trade_bar_bank = 2130838824;
        
        public static final int selector_trade_bar_buy = 2130838825;
        
        public static final int selector_trade_bar_buy_sell = 2130838826;
        
        public static final int selector_trade_bar_more = 2130838828;
        
        public static final int selector_trade_bar_query = 2130838829;
        
        public static final int selector_trade_bar_query1 = 2130838830;
        
        public static final int selector_trade_bar_sell = 2130838831;
        
        public static final int selector_trade_fund_fast_bar = 2130838834;
        
        public static final int sell_normal = 2130838841;
        
        public static final int sell_pressed = 2130838842;
        
        public static final int setting = 2130838843;
        
        public static final int setting_pop_window = 2130838844;
        
        public static final int shape_circle = 2130838853;
        
        public static final int shape_round_corner_878c92_stroke = 2130838882;
        
        public static final int shape_round_corner_black = 2130838884;
        
        public static final int shape_round_corner_dbdbdb_stroke = 2130838886;
        
        public static final int shape_round_corner_f5f5f5_stroke = 2130838894;
        
        public static final int shape_round_corner_white = 2130838899;
        
        public static final int shape_round_corner_white_stroke = 2130838900;
        
        /**
         * Like broker_text_color, this colour-named field is declared in DrawableId, not in
         * ColorId.
         */
        public static final int share_text_color = 2130838903;
        
        public static final int smallcircle = 2130838909;
        
        public static final int smallcirclesel = 2130838910;
        
        public static final int splash = 2130838912;
        
        /**
         * stock_buy_icon (2130838916) and stock_sell_icon (2130838922) are separate values from
         * order_buy_icon (2130838623) and order_sell_icon (2130838625).
         */
        public static final int stock_buy_icon = 2130838916;
        
        public static final int stock_closeorder_icon = 2130838919;
        
        public static final int stock_sell_icon = 2130838922;
        
        public static final int stocklist_arrow_ld = 2130838924;
        
        public static final int stocklist_arrow_ln = 2130838925;
        
        public static final int stocklist_arrow_rd = 2130838926;
        
        public static final int stocklist_arrow_rn = 2130838927;
        
        /**
         * The six sym_keyboard_ fields occupy 2130838946 to 2130838951 in listing order.
         */
        public static final int sym_keyboard_delete = 2130838946;
        
        public static final int sym_keyboard_done = 2130838947;
        
        public static final int sym_keyboard_return = 2130838948;
        
        public static final int sym_keyboard_search = 2130838949;
        
        public static final int sym_keyboard_shift = 2130838950;
        
        public static final int sym_keyboard_space = 2130838951;
        
        public static final int tab_button = 2130838952;
        
        public static final int tip_trade_hold_empty = 2130838970;
        
        public static final int tip_trade_lock = 2130838971;
        
        public static final int tip_trade_ordercancel = 2130838972;
        
        public static final int tip_trade_orderquery = 2130838973;
        
        public static final int tips_bg = 2130838974;
        
        public static final int title_back = 2130838977;
        
        public static final int trade_agency_query_radiobutton_selector = 2130838986;
        
        public static final int trade_arrow_up_down = 2130838987;
        
        public static final int trade_assert_nologin = 2130838988;
        
        public static final int trade_bank = 2130838989;
        
        public static final int trade_bank_fund_trans_selector = 2130838990;
        
        public static final int trade_bank_nomal = 2130838991;
        
        public static final int trade_btn_color_blue = 2130838992;
        
        public static final int trade_btn_color_red = 2130838993;
        
        public static final int trade_btn_text_color_blue = 2130838994;
        
        public static final int trade_btn_text_color_exit_account = 2130838995;
        
        public static final int trade_btn_text_color_login = 2130838996;
        
        public static final int trade_btn_text_color_red = 2130838997;
        
        public static final int trade_button_off = 2130838998;
        
        public static final int trade_button_on = 2130838999;
        
        /**
         * In each trade_*_dec_ and trade_*_inc_ family, the default, press and selector entries
         * are three consecutive values. Here that is 2130839000, 2130839001 and 2130839002. The
         * families continue in the same way up to trade_sell_inc_selector at 2130839060.
         */
        public static final int trade_buy_dec_default = 2130839000;
        
        public static final int trade_buy_dec_press = 2130839001;
        
        public static final int trade_buy_dec_selector = 2130839002;
        
        public static final int trade_buy_inc_default = 2130839003;
        
        public static final int trade_buy_inc_press = 2130839004;
        
        public static final int trade_buy_inc_selector = 2130839005;
        
        public static final int trade_buy_sell_nomal = 2130839006;
        
        public static final int trade_cancel_order_selector = 2130839007;
        
        public static final int trade_clear_login_name = 2130839008;
        
        public static final int trade_close_dialog_button = 2130839009;
        
        public static final int trade_dialog_bg = 2130839010;
        
        public static final int trade_fund_buy_dec_default = 2130839011;
        
        public static final int trade_fund_buy_dec_press = 2130839012;
        
        public static final int trade_fund_buy_dec_selector = 2130839013;
        
        public static final int trade_fund_buy_inc_default = 2130839014;
        
        public static final int trade_fund_buy_inc_press = 2130839015;
        
        public static final int trade_fund_buy_inc_selector = 2130839016;
        
        public static final int trade_fund_sell_dec_default = 2130839017;
        
        public static final int trade_fund_sell_dec_press = 2130839018;
        
        public static final int trade_fund_sell_dec_selector = 2130839019;
        
        public static final int trade_fund_sell_inc_default = 2130839020;
        
        public static final int trade_fund_sell_inc_press = 2130839021;
        
        public static final int trade_fund_sell_inc_selector = 2130839022;
        
        public static final int trade_guide = 2130839023;
        
        public static final int trade_guide_more = 2130839024;
        
        public static final int trade_guoqi = 2130839025;
        
        public static final int trade_ic_launcher = 2130839026;
        
        public static final int trade_icon_more_jiantou = 2130839027;
        
        public static final int trade_icon_nav_jiantou = 2130839028;
        
        public static final int trade_icon_regist_success = 2130839029;
        
        public static final int trade_icon_rmb_account = 2130839030;
        
        public static final int trade_icon_search = 2130839031;
        
        public static final int trade_icon_search_active = 2130839032;
        
        public static final int trade_icon_user = 2130839033;
        
        public static final int trade_img_code_regresh = 2130839034;
        
        public static final int trade_layout_nostrock_selector = 2130839035;
        
        public static final int trade_layout_selector = 2130839036;
        
        public static final int trade_layout_selector_account = 2130839037;
        
        public static final int trade_layout_selector_account_cornor = 2130839038;
        
        public static final int trade_layout_with_edittext_shape = 2130839039;
        
        public static final int trade_layout_with_edittext_shape1 = 2130839040;
        
        public static final int trade_login_button_selector = 2130839041;
        
        public static final int trade_money_gb = 2130839042;
        
        public static final int trade_money_meiyuan = 2130839043;
        
        public static final int trade_money_rmb = 2130839044;
        
        public static final int trade_more_nomal = 2130839045;
        
        public static final int trade_more_selector = 2130839046;
        
        public static final int trade_nav_global_selector = 2130839047;
        
        public static final int trade_nav_search_selector = 2130839048;
        
        public static final int trade_password_clear = 2130839049;
        
        public static final int trade_pingan_logo = 2130839050;
        
        public static final int trade_regist_button_selector = 2130839051;
        
        public static final int trade_safe_logo = 2130839052;
        
        public static final int trade_selector_open_btn_red = 2130839053;
        
        public static final int trade_selector_open_btn_yellow = 2130839054;
        
        public static final int trade_sell_dec_default = 2130839055;
        
        public static final int trade_sell_dec_press = 2130839056;
        
        public static final int trade_sell_dec_selector = 2130839057;
        
        public static final int trade_sell_inc_default = 2130839058;
        
        public static final int trade_sell_inc_press = 2130839059;
        
        public static final int trade_sell_inc_selector = 2130839060;
        
        public static final int trade_serch_nomal1 = 2130839061;
        
        public static final int trade_showpass_checkbox_selector = 2130839062;
        
        public static final int trade_stock_buy_input_shape = 2130839063;
        
        public static final int trade_stock_sell_input_shape = 2130839064;
        
        public static final int trade_textview_cyb_selector = 2130839065;
        
        public static final int trade_textview_get_vcode = 2130839066;
        
        public static final int trade_textview_selector = 2130839067;
        
        public static final int trade_textview_selector_buy = 2130839068;
        
        public static final int trade_textview_selector_fund_buy = 2130839069;
        
        public static final int trade_textview_selector_sell = 2130839070;
        
        public static final int trade_time_selected = 2130839071;
        
        public static final int trade_zqt_button_blue_selector = 2130839072;
        
        public static final int trade_zqt_button_yellow_selector = 2130839073;
        
        public static final int tv_btn = 2130839074;
        
        public static final int upload_bg = 2130839081;
        
        public static final int user_icon_masker = 2130839085;
        
        public static final int vertical_screen_face = 2130839089;
        
        public static final int white_bg_drawable = 2130839109;
        
        public static final int xg_alert = 2130839111;
        
        /**
         * xiao_an_robot is 2130839114. ViewId declares the differently spelled xian_an_robot with
         * the unrelated value 2131758311.
         */
        public static final int xiao_an_robot = 2130839114;
    }
    
    /**
     * Identifiers whose names refer to layouts. The range is 2130968616 (activity_demo_main) to
     * 2130969382 (zqt_account_item). Listing order follows the values except for one swap:
     * trade_open_main (2130969309) is listed before trade_online_time_set_dialog (2130969308).
     */
    public static final class LayoutId {
        
        public static final int activity_demo_main = 2130968616;
        
        public static final int alertl_commen_dialog = 2130968675;
        
        public static final int base_fresh_fragment = 2130968685;
        
        public static final int base_trade_pager_layout = 2130968687;
        
        public static final int binding_yinglibao = 2130968689;
        
        /**
         * Shares its name with DrawableId.broker_bind, but this one is 2130968691.
         */
        public static final int broker_bind = 2130968691;
        
        public static final int broker_unbind_confirm_dialog = 2130968692;
        
        public static final int cancel_confirm_dialog = 2130968702;
        
        public static final int complete_friend_info = 2130968716;
        
        public static final int complete_invitecode = 2130968717;
        
        public static final int complete_selfinfo = 2130968718;
        
        public static final int dialog_activity_layout = 2130968730;
        
        public static final int dialog_complete_selfinfo = 2130968736;
        
        public static final int dialog_list_item = 2130968740;
        
        public static final int dialog_login_layout = 2130968741;
        
        public static final int dialog_normal_layout = 2130968744;
        
        /**
         * The four dialog_pingan_ layouts hold 2130968746 to 2130968749 in listing order.
         */
        public static final int dialog_pingan_buysell_confirm = 2130968746;
        
        public static final int dialog_pingan_cancelorder_confirm = 2130968747;
        
        public static final int dialog_pingan_fund_buysell_confirm = 2130968748;
        
        public static final int dialog_pingan_huigou_confirm = 2130968749;
        
        public static final int dialog_simple_text_layout = 2130968753;
        
        public static final int dialog_trade_more_selected = 2130968754;
        
        public static final int divider = 2130968761;
        
        public static final int download_remote = 2130968765;
        
        public static final int download_remote_over = 2130968766;
        
        public static final int empty_trade_view = 2130968823;
        
        public static final int fragment_openaccount = 2130968860;
        
        public static final int fragment_pingan_bank2fund = 2130968862;
        
        public static final int fragment_pingan_fund2bank = 2130968863;
        
        public static final int fragment_trade_enter = 2130968868;
        
        /**
         * The eight fxc_kh_ layouts are consecutive, 2130968874 to 2130968881.
         */
        public static final int fxc_kh_activity_apply_offline_video = 2130968874;
        
        public static final int fxc_kh_activity_apply_video = 2130968875;
        
        public static final int fxc_kh_activity_main = 2130968876;
        
        public static final int fxc_kh_control_photo_view = 2130968877;
        
        public static final int fxc_kh_face_photograph = 2130968878;
        
        public static final int fxc_kh_photograph = 2130968879;
        
        public static final int fxc_kh_uploadcard = 2130968880;
        
        public static final int fxc_kh_video_chat = 2130968881;
        
        public static final int gridpasswordview = 2130968883;
        
        public static final int huigou_list_fragment = 2130968917;
        
        public static final int huigou_list_item = 2130968918;
        
        public static final int include_alertheader = 2130968924;
        
        public static final int item_alertbutton = 2130968942;
        
        public static final int item_trade_more_select = 2130969022;
        
        /**
         * layout_alertview and its four variants run from 2130969039 to 2130969043.
         */
        public static final int layout_alertview = 2130969039;
        
        public static final int layout_alertview_actionsheet = 2130969040;
        
        public static final int layout_alertview_alert = 2130969041;
        
        public static final int layout_alertview_alert_horizontal = 2130969042;
        
        public static final int layout_alertview_alert_vertical = 2130969043;
        
        public static final int layout_openaccount_head = 2130969059;
        
        public static final int layout_setting_popwindow = 2130969060;
        
        public static final int layout_svprogresshud = 2130969061;
        
        public static final int list_head = 2130969064;
        
        public static final int map_video_datouzhao = 2130969092;
        
        public static final int map_video_shenfenzheng = 2130969093;
        
        public static final int new_stock_application_dialog = 2130969112;
        
        public static final int new_stock_application_nopa_tip_dialog = 2130969113;
        
        public static final int notice_dialog = 2130969116;
        
        public static final int pakh_webview_layout = 2130969131;
        
        public static final int password_dialog = 2130969132;
        
        public static final int password_retry_dialog = 2130969133;
        
        public static final int ping_an_bank_fund_trans = 2130969145;
        
        public static final int progress_dialog = 2130969161;
        
        public static final int progress_dialog_common = 2130969162;
        
        public static final int recommender_empty = 2130969167;
        
        public static final int recommender_noempty = 2130969168;
        
        public static final int safe_exit_dialog = 2130969175;
        
        public static final int simple_list_dialog_layout = 2130969189;
        
        public static final int soft_keyboard = 2130969197;
        
        public static final int splash_activity_layout = 2130969199;
        
        public static final int text_input_dialog = 2130969218;
        
        /**
         * textview, in lower case, is 2130969220 in this group. ViewId.textView, with a capital V,
         * is a different field in another class, holding 2131756090.
         */
        public static final int textview = 2130969220;
        
        public static final int tips_dialog = 2130969222;
        
        public static final int trade_account_add = 2130969231;
        
        public static final int trade_account_fragment = 2130969232;
        
        public static final int trade_account_head = 2130969233;
        
        public static final int trade_account_head_asset = 2130969234;
        
        public static final int trade_account_head_float_top = 2130969235;
        
        public static final int trade_activity_image_lock = 2130969236;
        
        public static final int trade_activity_main = 2130969237;
        
        public static final int trade_activity_set_image_lock = 2130969238;
        
        public static final int trade_broker_introduction = 2130969239;
        
        public static final int trade_change_account = 2130969240;
        
        public static final int trade_dialog_binded_broker = 2130969241;
        
        public static final int trade_dialog_binding_broker = 2130969242;
        
        public static final int trade_dialog_bottom = 2130969243;
        
        public static final int trade_dialog_buy_confirm = 2130969244;
        
        public static final int trade_dialog_cancel_order_confirm = 2130969245;
        
        public static final int trade_dialog_changed_pass = 2130969246;
        
        public static final int trade_dialog_date_select = 2130969247;
        
        public static final int trade_dialog_entrust_submit = 2130969248;
        
        public static final int trade_dialog_exit_confirm = 2130969249;
        
        public static final int trade_dialog_initpassword_confirm = 2130969250;
        
        public static final int trade_dialog_processing = 2130969251;
        
        public static final int trade_dialog_sell_confirm = 2130969252;
        
        public static final int trade_empty = 2130969253;
        
        /**
         * The trade_fragment_ layouts run from 2130969254 to 2130969289 in listing order, without
         * a break.
         */
        public static final int trade_fragment_account = 2130969254;
        
        public static final int trade_fragment_account_checksession = 2130969255;
        
        public static final int trade_fragment_addfunder = 2130969256;
        
        public static final int trade_fragment_addfunder_new = 2130969257;
        
        public static final int trade_fragment_bank2fund = 2130969258;
        
        public static final int trade_fragment_bank_select = 2130969259;
        
        public static final int trade_fragment_bankfund_trans = 2130969260;
        
        public static final int trade_fragment_binded_broker = 2130969261;
        
        public static final int trade_fragment_forgetpass_1 = 2130969262;
        
        public static final int trade_fragment_forgetpass_2 = 2130969263;
        
        public static final int trade_fragment_forgetpass_3 = 2130969264;
        
        public static final int trade_fragment_fund2bank = 2130969265;
        
        public static final int trade_fragment_login = 2130969266;
        
        public static final int trade_fragment_login_timeout = 2130969267;
        
        public static final int trade_fragment_myborker_list = 2130969268;
        
        public static final int trade_fragment_mybroker = 2130969269;
        
        public static final int trade_fragment_regist_1 = 2130969270;
        
        public static final int trade_fragment_regist_2 = 2130969271;
        
        public static final int trade_fragment_regist_3 = 2130969272;
        
        public static final int trade_fragment_regist_success = 2130969273;
        
        public static final int trade_fragment_simple_listview = 2130969274;
        
        public static final int trade_fragment_simple_listview_buy_sell = 2130969275;
        
        public static final int trade_fragment_simple_listview_canelorder = 2130969276;
        
        public static final int trade_fragment_simple_listview_refresh = 2130969277;
        
        public static final int trade_fragment_simple_listview_refresh_empty_content = 2130969278;
        
        public static final int trade_fragment_tradeaccount = 2130969279;
        
        public static final int trade_fragment_tradenavquery = 2130969280;
        
        public static final int trade_fragment_tradequery = 2130969281;
        
        public static final int trade_fragment_tradequery_closedorder = 2130969282;
        
        public static final int trade_fragment_tradequery_history = 2130969283;
        
        public static final int trade_fragment_tradequery_today = 2130969284;
        
        public static final int trade_fragment_tradequery_today_done = 2130969285;
        
        public static final int trade_fragment_trans_history = 2130969286;
        
        public static final int trade_fragment_trans_zs = 2130969287;
        
        public static final int trade_fragment_trans_zs_web = 2130969288;
        
        public static final int trade_fragment_web_container = 2130969289;
        
        public static final int trade_fund_bank_trans_item = 2130969290;
        
        public static final int trade_fund_bank_trans_item_with_date = 2130969291;
        
        public static final int trade_fund_buy_head = 2130969292;
        
        public static final int trade_global_title = 2130969293;
        
        public static final int trade_global_title1 = 2130969294;
        
        public static final int trade_hengtai_web = 2130969295;
        
        public static final int trade_huigou = 2130969296;
        
        public static final int trade_huigou_hold_list_table_header = 2130969297;
        
        public static final int trade_huigou_hold_simple_item = 2130969298;
        
        public static final int trade_huigou_layout = 2130969299;
        
        public static final int trade_item_acount = 2130969300;
        
        public static final int trade_item_acount_select = 2130969301;
        
        public static final int trade_item_broker = 2130969302;
        
        public static final int trade_item_manager = 2130969303;
        
        public static final int trade_loading = 2130969304;
        
        public static final int trade_manager_account = 2130969305;
        
        /**
         * Listed before trade_online_time_set_dialog but one higher: 2130969309 against
         * 2130969308. This is the one place where LayoutId's listing order and value order
         * disagree.
         */
        public static final int trade_open_main = 2130969309;
        
        public static final int trade_online_time_set_dialog = 2130969308;
        
        public static final int trade_password_confirm_activity = 2130969310;
        
        public static final int trade_password_confirm_dialog = 2130969311;
        
        public static final int trade_pop_stocklist = 2130969312;
        
        public static final int trade_pop_stocklist_item = 2130969313;
        
        public static final int trade_query_dateheader_layout = 2130969314;
        
        public static final int trade_stock_buy_header = 2130969315;
        
        public static final int trade_stock_buy_header1 = 2130969316;
        
        public static final int trade_stock_cancelorder_item = 2130969317;
        
        public static final int trade_stock_done_list_table_header = 2130969318;
        
        public static final int trade_stock_five_level_buy = 2130969319;
        
        public static final int trade_stock_five_level_sell = 2130969320;
        
        public static final int trade_stock_hold_header = 2130969321;
        
        public static final int trade_stock_hold_item = 2130969322;
        
        public static final int trade_stock_hold_item_head = 2130969323;
        
        public static final int trade_stock_hold_list_header = 2130969324;
        
        public static final int trade_stock_hold_list_table_header = 2130969325;
        
        public static final int trade_stock_hold_simple_item = 2130969326;
        
        public static final int trade_stock_hold_simple_item_header = 2130969327;
        
        public static final int trade_stock_order_item = 2130969328;
        
        public static final int trade_stock_sell_header = 2130969329;
        
        public static final int trade_tradequery_closed_order_item = 2130969330;
        
        public static final int trade_tradequery_history_done_item = 2130969331;
        
        public static final int trade_tradequery_today_item = 2130969332;
        
        public static final int trade_valid_code = 2130969333;
        
        public static final int trade_web = 2130969334;
        
        public static final int trade_zqt_account = 2130969335;
        
        public static final int trade_zqt_borker_select = 2130969336;
        
        public static final int trade_zqt_broker_list_bind_item = 2130969337;
        
        public static final int trade_zqt_broker_list_item = 2130969338;
        
        public static final int trade_zqt_open_account = 2130969339;
        
        public static final int trade_zqt_result = 2130969340;
        
        public static final int trade_zqt_trans_item_footer = 2130969341;
        
        public static final int tradejxtips = 2130969342;
        
        public static final int tradetips = 2130969344;
        
        public static final int trans_cancel_confirm_dialog = 2130969345;
        
        public static final int trans_history_item = 2130969346;
        
        public static final int tutorials_item_fragment = 2130969347;
        
        public static final int ui_softupdate_progress = 2130969348;
        
        public static final int uploadcard_land = 2130969356;
        
        public static final int uploadcard_port = 2130969357;
        
        public static final int video_chat = 2130969360;
        
        public static final int view_svprogressdefault = 2130969367;
        
        public static final int webview_layout_with_titlebar = 2130969368;
        
        /**
         * zqt_account_item, at 2130969382, is the highest LayoutId value.
         */
        public static final int zqt_account_item = 2130969382;
    }
    
    /**
     * Identifiers whose names refer to raw resources: eight fields valued from 2131230720 to
     * 2131230728. No field holds 2131230724, so trade_rsa_public_key and its neighbours cannot be
     * reached by counting from citic_jrj_com.
     */
    public static final class RawId {
        
        public static final int citic_jrj_com = 2131230720;
        
        public static final int jrjstockdic = 2131230721;
        
        public static final int origin_cacerts = 2131230722;
        
        public static final int qa_gzb_com = 2131230723;
        
        public static final int test_157 = 2131230725;
        
        public static final int test_gzb = 2131230726;
        
        public static final int trade_rsa_public_key = 2131230727;
        
        public static final int zqttest = 2131230728;
    }
    
    /**
     * Identifiers whose names refer to strings. Apart from four entries, values lie between
     * 2131362110 and 2131362647 and rise in listing order. login, password, user_name and ok fall
     * well below that range, at 2131361880, 2131361892, 2131361913 and 2131362066.
     */
    public static final class StringId {
        
        /**
         * The account_detail_ fields hold 2131362110 to 2131362131 with no gap. action_settings
         * then jumps to 2131362133.
         */
        public static final int account_detail_bind = 2131362110;
        
        public static final int account_detail_default_set = 2131362111;
        
        public static final int account_detail_delete = 2131362112;
        
        public static final int account_detail_help_ht = 2131362113;
        
        public static final int account_detail_help_zs = 2131362114;
        
        public static final int account_detail_help_zx = 2131362115;
        
        public static final int account_detail_rebind = 2131362116;
        
        public static final int account_detail_refresh = 2131362117;
        
        public static final int account_detail_reopen = 2131362118;
        
        public static final int account_detail_reopen1 = 2131362119;
        
        public static final int account_detail_tip_check_failed = 2131362120;
        
        public static final int account_detail_tip_checked = 2131362121;
        
        public static final int account_detail_tip_checking = 2131362122;
        
        public static final int account_detail_tip_opening = 2131362123;
        
        public static final int account_detail_tip_opening1 = 2131362124;
        
        public static final int account_detail_tip_opening2 = 2131362125;
        
        public static final int account_detail_tip_opening3 = 2131362126;
        
        public static final int account_detail_tip_other_check = 2131362127;
        
        public static final int account_detail_tip_other_refused = 2131362128;
        
        public static final int account_detail_tip_other_unbind = 2131362129;
        
        public static final int account_detail_tip_request1 = 2131362130;
        
        public static final int account_detail_tip_request2 = 2131362131;
        
        public static final int action_settings = 2131362133;
        
        /**
         * Shares the simple name agreement with ViewId.agreement (2131757914). A static import of
         * both nested classes on demand makes an unqualified agreement ambiguous, and the compiler
         * rejects its use.
         */
        public static final int agreement = 2131362141;
        
        public static final int app_name = 2131362163;
        
        public static final int bank_amount_tip = 2131362164;
        
        public static final int bind_account_tip = 2131362166;
        
        public static final int bind_cancel = 2131362167;
        
        public static final int bind_friend_tip = 2131362168;
        
        public static final int bind_select1 = 2131362169;
        
        public static final int bind_select2 = 2131362170;
        
        public static final int binding_button = 2131362171;
        
        public static final int binding_fund_account = 2131362172;
        
        public static final int binding_fund_account_please = 2131362173;
        
        public static final int binding_transaction_pass = 2131362174;
        
        public static final int binding_transaction_pass_please = 2131362175;
        
        public static final int binding_yinglibao_note = 2131362176;
        
        public static final int binding_yinglibao_title = 2131362177;
        
        public static final int broker_select_bind_tip = 2131362178;
        
        public static final int button_fund = 2131362180;
        
        public static final int button_home = 2131362181;
        
        public static final int button_more = 2131362182;
        
        public static final int button_news = 2131362183;
        
        public static final int button_stock = 2131362184;
        
        public static final int complete_person_note = 2131362199;
        
        public static final int complete_tip = 2131362200;
        
        public static final int cur_version = 2131362205;
        
        public static final int dialog_guid_open_account = 2131362214;
        
        public static final int edit_identity_card = 2131362224;
        
        public static final int edit_real_name = 2131362225;
        
        public static final int edit_telephone = 2131362226;
        
        public static final int edit_yinglibao_password = 2131362227;
        
        public static final int gem_trans_sign_tips = 2131362239;
        
        public static final int get_extension_number_fail = 2131362240;
        
        public static final int get_extension_number_full = 2131362241;
        
        public static final int hello_blank_fragment = 2131362253;
        
        public static final int hello_world = 2131362254;
        
        public static final int hotphone = 2131362257;
        
        public static final int identity_card = 2131362259;
        
        public static final int link_bankfund_trans = 2131362277;
        
        /**
         * login is the lowest StringId value, 2131361880, even though it is listed among much
         * higher neighbours, link_bankfund_trans (2131362277) and login_title (2131362282).
         */
        public static final int login = 2131361880;
        
        public static final int login_title = 2131362282;
        
        public static final int mcp_url = 2131362284;
        
        public static final int mcp_url_uat_fat = 2131362285;
        
        public static final int mess_auth_code = 2131362287;
        
        /**
         * The nav_ fields run from 2131362290 to 2131362319 in listing order, one apart.
         */
        public static final int nav_back = 2131362290;
        
        public static final int nav_cancel = 2131362291;
        
        public static final int nav_forget_complete = 2131362292;
        
        public static final int nav_forget_pass = 2131362293;
        
        public static final int nav_title_aboutylb = 2131362294;
        
        public static final int nav_title_addfunder = 2131362295;
        
        public static final int nav_title_bank2fund = 2131362296;
        
        public static final int nav_title_bank_select = 2131362297;
        
        public static final int nav_title_bankfund_trans = 2131362298;
        
        public static final int nav_title_buy = 2131362299;
        
        public static final int nav_title_calcel_orders = 2131362300;
        
        public static final int nav_title_forgetpass = 2131362301;
        
        public static final int nav_title_fund2bank = 2131362302;
        
        public static final int nav_title_fundandholding = 2131362303;
        
        public static final int nav_title_jrjtraderemind = 2131362304;
        
        public static final int nav_title_manageraccount = 2131362305;
        
        public static final int nav_title_mybroker = 2131362306;
        
        public static final int nav_title_regist1 = 2131362307;
        
        public static final int nav_title_regist2 = 2131362308;
        
        public static final int nav_title_regist3 = 2131362309;
        
        public static final int nav_title_regist_success = 2131362310;
        
        public static final int nav_title_sell = 2131362311;
        
        public static final int nav_title_service_ptotocol = 2131362312;
        
        public static final int nav_title_trade_query = 2131362313;
        
        public static final int nav_title_trade_remind = 2131362314;
        
        public static final int nav_title_tradeaccount = 2131362315;
        
        public static final int nav_title_trans_check = 2131362316;
        
        public static final int nav_title_user_service_ptotocol = 2131362317;
        
        public static final int nav_title_weituo = 2131362318;
        
        public static final int nav_title_whatylb = 2131362319;
        
        public static final int next = 2131362329;
        
        public static final int normal_question = 2131362335;
        
        public static final int not_bind_account_tip = 2131362336;
        
        public static final int not_login_tip = 2131362337;
        
        public static final int not_login_tip1 = 2131362338;
        
        /**
         * ok (2131362066) is distinct from ViewId.ok (2131755579). Writing StringId.ok or
         * ViewId.ok picks which one a caller gets.
         */
        public static final int ok = 2131362066;
        
        public static final int open_account_login = 2131362342;
        
        public static final int open_account_perfect = 2131362343;
        
        public static final int open_account_perfect_button = 2131362344;
        
        public static final int open_account_perfect_note = 2131362345;
        
        public static final int open_account_perfect_tele = 2131362346;
        
        public static final int open_account_transfer = 2131362347;
        
        public static final int open_account_transfer_note = 2131362348;
        
        /**
         * password is 2131361892, outside the range of the surrounding entries, like login and
         * user_name.
         */
        public static final int password = 2131361892;
        
        public static final int password_hint = 2131362352;
        
        public static final int phone = 2131362353;
        
        public static final int phone_hint = 2131362356;
        
        public static final int real_name = 2131362371;
        
        public static final int recommended_person_infomation = 2131362372;
        
        public static final int regist = 2131362374;
        
        public static final int regist2_check = 2131362375;
        
        public static final int regist2_tip = 2131362376;
        
        public static final int regist_mobile_msg = 2131362384;
        
        public static final int register_agree = 2131362399;
        
        public static final int register_agreement = 2131362400;
        
        public static final int register_auth_code = 2131362401;
        
        public static final int register_auth_code_left = 2131362402;
        
        public static final int register_complete = 2131362403;
        
        /**
         * The result_ fields form one unbroken run, 2131362405 to 2131362432.
         * result_open_failure_tips2 is 2131362424, directly after result_open_failure_tips.
         */
        public static final int result_check_failure_btn = 2131362405;
        
        public static final int result_check_failure_info = 2131362406;
        
        public static final int result_check_failure_tips = 2131362407;
        
        public static final int result_check_success_btn = 2131362408;
        
        public static final int result_check_success_info = 2131362409;
        
        public static final int result_check_success_tips = 2131362410;
        
        public static final int result_convert_apply_info = 2131362411;
        
        public static final int result_convert_apply_tips = 2131362412;
        
        public static final int result_convert_failure_btn = 2131362413;
        
        public static final int result_convert_failure_info = 2131362414;
        
        public static final int result_convert_failure_tips = 2131362415;
        
        public static final int result_convert_success_info = 2131362416;
        
        public static final int result_convert_success_tips = 2131362417;
        
        public static final int result_idcard_btn = 2131362418;
        
        public static final int result_idcard_info = 2131362419;
        
        public static final int result_idcard_tips = 2131362420;
        
        public static final int result_open_failure_btn = 2131362421;
        
        public static final int result_open_failure_info = 2131362422;
        
        public static final int result_open_failure_tips = 2131362423;
        
        public static final int result_open_failure_tips2 = 2131362424;
        
        public static final int result_open_success_info = 2131362425;
        
        public static final int result_open_success_tips = 2131362426;
        
        public static final int result_opening_info = 2131362427;
        
        public static final int result_opening_other_broker = 2131362428;
        
        public static final int result_opening_tips = 2131362429;
        
        public static final int result_submit_success_info = 2131362430;
        
        public static final int result_submit_success_tips = 2131362431;
        
        public static final int result_tel_lable = 2131362432;
        
        public static final int rtitle_bankfund_trans = 2131362433;
        
        public static final int second = 2131362440;
        
        public static final int select_broker_button = 2131362443;
        
        public static final int select_broker_tips = 2131362444;
        
        public static final int send_msg = 2131362447;
        
        public static final int service_stop_tips = 2131362451;
        
        public static final int set_password = 2131362452;
        
        public static final int set_username = 2131362454;
        
        public static final int setting_brocker_tips = 2131362455;
        
        /**
         * The six tab_ fields hold 2131362469 to 2131362474.
         */
        public static final int tab_buy = 2131362469;
        
        public static final int tab_cancel_order = 2131362470;
        
        public static final int tab_huigou_hs = 2131362471;
        
        public static final int tab_huigou_ss = 2131362472;
        
        public static final int tab_query_order = 2131362473;
        
        public static final int tab_sell = 2131362474;
        
        public static final int tele_auth_code = 2131362475;
        
        public static final int tele_checking_note = 2131362476;
        
        public static final int telephone = 2131362477;
        
        public static final int trans_history_end_date = 2131362560;
        
        public static final int trans_history_start_date = 2131362561;
        
        public static final int txt_null_num = 2131362596;
        
        /**
         * user_name is 2131361913, one of the four StringId values below 2131362110.
         */
        public static final int user_name = 2131361913;
        
        public static final int user_name_hint = 2131362630;
        
        public static final int what_ylb = 2131362634;
        
        public static final int yinglibao_password = 2131362642;
        
        public static final int yinglibao_user = 2131362643;
        
        public static final int yinglibao_user_standard = 2131362644;
        
        public static final int zqt_kefu = 2131362646;
        
        /**
         * zqt_open_account_tips, at 2131362647, is the highest StringId value.
         */
        public static final int zqt_open_account_tips = 2131362647;
    }
    
    /**
     * Identifiers whose names refer to styles, ranging from 2131558505 (Activity_Transparent) to
     * 2131558789 (progressNormal). Listing order and value order differ in several places. For
     * example, BaseLayout111 (2131558554) comes before BaseLayout1_Clickable (2131558551), and
     * Dialog_anim (2131558602) comes after DialogStyle (2131558605).
     */
    public static final class Style {
        
        public static final int Activity_Transparent = 2131558505;
        
        public static final int AlertActivity_AlertStyle = 2131558506;
        
        public static final int BaseButton11 = 2131558543;
        
        public static final int BaseDialog = 2131558545;
        
        public static final int BaseEditText11 = 2131558547;
        
        /**
         * BaseLayout1 and the three BaseLayout1_ entries hold 2131558550 to 2131558553.
         * BaseLayout111, listed between them, is 2131558554.
         */
        public static final int BaseLayout1 = 2131558550;
        
        public static final int BaseLayout111 = 2131558554;
        
        public static final int BaseLayout1_Clickable = 2131558551;
        
        public static final int BaseLayout1_ClickableNoStroke = 2131558552;
        
        public static final int BaseLayout1_WithShape = 2131558553;
        
        public static final int BaseTextView = 2131558557;
        
        /**
         * The BaseTextView11 entries hold 2131558589 to 2131558592, above every BaseTextView_
         * entry listed after them (2131558559 to 2131558581).
         */
        public static final int BaseTextView11 = 2131558589;
        
        public static final int BaseTextView11_Clickable = 2131558590;
        
        public static final int BaseTextView11_Clickable_buysell = 2131558591;
        
        public static final int BaseTextView11_Clickable_buysell_blue = 2131558592;
        
        public static final int BaseTextView_Clickable = 2131558559;
        
        public static final int BaseTextView_Clickable_AlignCenter = 2131558560;
        
        public static final int BaseTextView_Clickable_AlignLeft = 2131558561;
        
        public static final int BaseTextView_Clickable_AlignLeft1 = 2131558562;
        
        /**
         * BaseTextView_Nav and its three variants hold 2131558564 to 2131558567 in listing order.
         */
        public static final int BaseTextView_Nav = 2131558564;
        
        public static final int BaseTextView_Nav_GlobalLeft = 2131558565;
        
        public static final int BaseTextView_Nav_GlobalRight = 2131558566;
        
        public static final int BaseTextView_Nav_GlobalTitle = 2131558567;
        
        public static final int BaseTextView_Unlickable = 2131558568;
        
        public static final int BaseTextView_Unlickable_1F1F1F = 2131558569;
        
        public static final int BaseTextView_Unlickable_777777 = 2131558570;
        
        public static final int BaseTextView_Unlickable_Cellphone = 2131558571;
        
        public static final int BaseTextView_Unlickable_Left = 2131558572;
        
        public static final int BaseTextView_Unlickable_Mid = 2131558573;
        
        public static final int BaseTextView_Unlickable_Right = 2131558574;
        
        public static final int BaseTextView_Unlickable_SimpleItem = 2131558575;
        
        public static final int BaseTextView_Unlickable_SimpleTitle = 2131558576;
        
        public static final int BaseTextView_Unlickable_TableLeft = 2131558577;
        
        public static final int BaseTextView_Unlickable_TableLeft1 = 2131558578;
        
        public static final int BaseTextView_Unlickable_TableRight = 2131558579;
        
        public static final int BaseTextView_Unlickable_TableRight1 = 2131558580;
        
        public static final int BaseTextView_Unlickable_Wudang = 2131558581;
        
        /**
         * BaseWidget and the five BaseWidget_Divider entries are consecutive, 2131558593 to
         * 2131558598.
         */
        public static final int BaseWidget = 2131558593;
        
        public static final int BaseWidget_Divider = 2131558594;
        
        public static final int BaseWidget_Divider_Bellow = 2131558595;
        
        public static final int BaseWidget_Divider_Inter = 2131558596;
        
        public static final int BaseWidget_Divider_Mid = 2131558597;
        
        public static final int BaseWidget_Divider_Top = 2131558598;
        
        public static final int DialogActivity = 2131558604;
        
        public static final int DialogStyle = 2131558605;
        
        public static final int Dialog_anim = 2131558602;
        
        public static final int Divider = 2131558608;
        
        /**
         * GridPasswordView and its three variants are 2131558609 to 2131558612. These are style
         * ids, not the gridPasswordView array declared in Styleable.
         */
        public static final int GridPasswordView = 2131558609;
        
        public static final int GridPasswordView_Divider = 2131558610;
        
        public static final int GridPasswordView_EditText = 2131558611;
        
        public static final int GridPasswordView_TextView = 2131558612;
        
        public static final int ListItem_Horizontal_Divider = 2131558615;
        
        public static final int ListItem_TextView = 2131558616;
        
        public static final int ListItem_TextView_SUB = 2131558617;
        
        public static final int ListTitle_TextView = 2131558618;
        
        public static final int PasswordTheme = 2131558626;
        
        public static final int Theme_Light = 2131558686;
        
        /**
         * The Trade_ entries from Trade_Button to Trade_trans_dialog hold 2131558693 to
         * 2131558706. TradeAppTheme continues at 2131558707, even though Java string order would
         * place it before them.
         */
        public static final int Trade_Button = 2131558693;
        
        public static final int Trade_Button_Blue = 2131558694;
        
        public static final int Trade_Button_CancelOrder = 2131558695;
        
        public static final int Trade_Button_Login = 2131558696;
        
        public static final int Trade_Button_Regist = 2131558697;
        
        public static final int Trade_Button_Trans = 2131558698;
        
        public static final int Trade_Button_Yellow = 2131558699;
        
        public static final int Trade_Dialog = 2131558700;
        
        public static final int Trade_EditText = 2131558701;
        
        public static final int Trade_EditText_Trans = 2131558702;
        
        public static final int Trade_Item_EditText = 2131558703;
        
        public static final int Trade_Item_TextView = 2131558704;
        
        public static final int Trade_Panel_TextView = 2131558705;
        
        public static final int Trade_trans_dialog = 2131558706;
        
        public static final int TradeAppTheme = 2131558707;
        
        public static final int TradeBaseTheme = 2131558708;
        
        public static final int TradeCheckBox = 2131558709;
        
        public static final int TradeRadioButton = 2131558710;
        
        public static final int TradeRadioButton_AgencyQuery = 2131558711;
        
        public static final int VerDivider = 2131558714;
        
        public static final int alarm_center_textview_intro = 2131558770;
        
        public static final int alarm_edittext = 2131558771;
        
        public static final int dialogOptions = 2131558779;
        
        public static final int dialogTheme = 2131558780;
        
        public static final int logoTheme = 2131558782;
        
        public static final int mainTheme = 2131558783;
        
        public static final int moresysset_auto_login = 2131558784;
        
        public static final int noTitleDialog = 2131558787;
        
        public static final int popwin_anim_style = 2131558788;
        
        /**
         * progressNormal, at 2131558789, is the highest Style value.
         */
        public static final int progressNormal = 2131558789;
    }
    
    /**
     * Identifiers whose names refer to views, ranging from 2131755042 (FILL) to 2131758312
     * (setting). The listing is by name, so the values jump around. Several simple names here also
     * appear in other groups with other numbers, among them ok, agreement, setting,
     * normal_question, real_name, send_msg and what_ylb.
     */
    public static final class ViewId {
        
        /**
         * FILL and STROKE are the two lowest ViewId values, 2131755042 and 2131755043. Upper-case
         * and lower-case names are not merged, so these do not clash with any lower-case field.
         */
        public static final int FILL = 2131755042;
        
        public static final int LinearLayout01 = 2131757926;
        
        public static final int LinearLayout02 = 2131757954;
        
        public static final int LinearLayout03 = 2131757929;
        
        public static final int LinearLayout04 = 2131757932;
        
        public static final int STROKE = 2131755043;
        
        public static final int TableRow01 = 2131757880;
        
        public static final int TableRow02 = 2131757878;
        
        public static final int TableRow03 = 2131758206;
        
        public static final int TableRow04 = 2131758212;
        
        public static final int TableRow05 = 2131758208;
        
        public static final int TableRow06 = 2131758214;
        
        public static final int TableRow10 = 2131756020;
        
        public static final int TableRow11 = 2131756022;
        
        public static final int TableRow12 = 2131756025;
        
        /**
         * The TextView00 to TextView12 fields and their _value partners are not numerically
         * paired. TextView00 = 2131756014, but TextView00_value = 2131756038. Each must be named
         * directly.
         */
        public static final int TextView00 = 2131756014;
        
        public static final int TextView00_value = 2131756038;
        
        public static final int TextView01 = 2131755354;
        
        public static final int TextView01_value = 2131756039;
        
        public static final int TextView02 = 2131755408;
        
        public static final int TextView03 = 2131757350;
        
        public static final int TextView04 = 2131757349;
        
        public static final int TextView05 = 2131758196;
        
        public static final int TextView06 = 2131757879;
        
        public static final int TextView07 = 2131757881;
        
        public static final int TextView09 = 2131758215;
        
        public static final int TextView10 = 2131756021;
        
        public static final int TextView10_value = 2131756041;
        
        public static final int TextView11 = 2131756023;
        
        public static final int TextView11_value = 2131756042;
        
        public static final int TextView12 = 2131756026;
        
        public static final int TextView12_value = 2131756040;
        
        /**
         * View01 through View08 scatter between 2131755220 and 2131757906. View071 (2131757900)
         * falls between View07 (2131757899) and View08 (2131757902).
         */
        public static final int View01 = 2131755233;
        
        public static final int View010 = 2131757895;
        
        public static final int View02 = 2131755221;
        
        public static final int View03 = 2131755220;
        
        public static final int View04 = 2131755226;
        
        public static final int View05 = 2131755229;
        
        public static final int View06 = 2131757906;
        
        public static final int View07 = 2131757899;
        
        public static final int View071 = 2131757900;
        
        public static final int View08 = 2131757902;
        
        public static final int account_all_asset = 2131757892;
        
        public static final int account_icon = 2131758175;
        
        public static final int account_info_more = 2131757851;
        
        public static final int account_name = 2131758176;
        
        public static final int account_tl_account = 2131758219;
        
        public static final int account_today_profit = 2131757893;
        
        public static final int account_tv_account1 = 2131758221;
        
        public static final int account_tv_account2 = 2131758222;
        
        public static final int account_tv_account3 = 2131758223;
        
        public static final int account_tv_name = 2131758220;
        
        public static final int account_type = 2131757910;
        
        public static final int add_fund_account = 2131757988;
        
        public static final int add_funder = 2131757998;
        
        public static final int after_balance = 2131758216;
        
        public static final int agency_count = 2131758147;
        
        public static final int agency_price = 2131758144;
        
        public static final int agency_time = 2131758145;
        
        public static final int aggree2 = 2131755734;
        
        public static final int agree1 = 2131755733;
        
        public static final int agree_and_bind = 2131755735;
        
        public static final int agreement = 2131757914;
        
        public static final int alertButtonListView = 2131757166;
        
        public static final int amount = 2131758006;
        
        public static final int amount_et = 2131756438;
        
        public static final int amount_item_panel = 2131756437;
        
        public static final int another_account = 2131757999;
        
        public static final int apply_cost = 2131758018;
        
        public static final int apply_cost_lable = 2131758017;
        
        public static final int apply_cost_ly = 2131758016;
        
        public static final int apply_effect_date = 2131758053;
        
        public static final int arc_hf_img_start = 2131757322;
        
        public static final int arc_hf_video_btn = 2131757321;
        
        public static final int arc_hf_video_view = 2131757319;
        
        public static final int assert_content = 2131757845;
        
        public static final int assert_content_login = 2131757846;
        
        public static final int assert_content_nologin = 2131757853;
        
        public static final int assert_content_nologin_right_bottom = 2131757855;
        
        public static final int assert_content_nologin_tv = 2131757854;
        
        public static final int assist = 2131756547;
        
        public static final int attention = 2131757858;
        
        public static final int avaliable = 2131758180;
        
        public static final int avaliable_asset = 2131757955;
        
        public static final int avaliable_asset_label = 2131758031;
        
        public static final int avaliable_asset_tv = 2131758032;
        
        public static final int avaliable_asset_unit = 2131758026;
        
        public static final int avaliable_count = 2131758192;
        
        public static final int avaliable_withdraw = 2131758181;
        
        public static final int b_item_header = 2131757990;
        
        public static final int backgroudImg = 2131756475;
        
        public static final int backbt = 2131758310;
        
        public static final int bank2fund = 2131757938;
        
        public static final int bank2fund_tv = 2131757509;
        
        public static final int bank_asset = 2131757941;
        
        public static final int bank_fund_trans = 2131758177;
        
        public static final int bank_icon = 2131756430;
        
        public static final int bank_info = 2131757925;
        
        public static final int bank_item_more = 2131756431;
        
        public static final int bank_item_panel = 2131756429;
        
        public static final int bank_name = 2131756432;
        
        public static final int bank_pass = 2131757934;
        
        public static final int bank_passwd_et = 2131756442;
        
        public static final int bank_passwd_item_panel = 2131756441;
        
        public static final int bank_passwd_panel = 2131756440;
        
        public static final int base_ext_header = 2131755704;
        
        public static final int base_price = 2131758186;
        
        public static final int basecontainer = 2131755703;
        
        public static final int bind_account = 2131757917;
        
        public static final int bind_later = 2131757918;
        
        public static final int bind_protocol = 2131757915;
        
        public static final int borker_exit_button = 2131758078;
        
        public static final int borker_id = 2131758077;
        
        public static final int borker_lable = 2131758074;
        
        public static final int borker_name = 2131758073;
        
        public static final int body = 2131757792;
        
        public static final int bottom_space = 2131756054;
        
        public static final int broker_desc = 2131758081;
        
        public static final int broker_icon = 2131757972;
        
        public static final int broker_ly = 2131758076;
        
        public static final int broker_name = 2131757973;
        
        public static final int broker_select_binded_icon = 2131758228;
        
        public static final int broker_select_item_iv_help = 2131758232;
        
        public static final int broker_select_item_iv_icon = 2131758226;
        
        public static final int broker_select_item_iv_new = 2131758231;
        
        public static final int broker_select_item_iv_recommend = 2131758230;
        
        public static final int broker_select_item_ly_btns = 2131758236;
        
        public static final int broker_select_item_tv_lable = 2131758233;
        
        public static final int broker_select_item_tv_name = 2131758227;
        
        public static final int broker_select_list = 2131758224;
        
        public static final int broker_tv_bind = 2131758239;
        
        public static final int broker_tv_open = 2131758237;
        
        public static final int broker_tv_trans = 2131758238;
        
        public static final int btn01 = 2131757979;
        
        public static final int btn02 = 2131757981;
        
        public static final int btn_app = 2131755198;
        
        public static final int btn_apply_video = 2131756542;
        
        public static final int btn_get_photo = 2131756550;
        
        public static final int btn_left_close = 2131757708;
        
        public static final int btn_leave = 2131756572;
        
        public static final int btn_ly_01 = 2131757978;
        
        /**
         * btn_ly_01, btn01, btn_ly_02 and btn02 interleave as 2131757978, 2131757979, 2131757980
         * and 2131757981.
         */
        public static final int btn_ly_02 = 2131757980;
        
        public static final int btn_photo_cancel = 2131756552;
        
        public static final int btn_photo_ok = 2131756551;
        
        public static final int btn_right_close = 2131757709;
        
        public static final int bt_login = 2131757957;
        
        public static final int bt_normal_dialog_cancle = 2131757660;
        
        public static final int bt_normal_dialog_ok = 2131757436;
        
        public static final int bt_regist = 2131757956;
        
        /**
         * buy and sell are adjacent at 2131755055 and 2131755056. The four password-style fields
         * numberPassword, textPassword, textVisiblePassword and textWebPassword continue the run
         * from 2131755057 to 2131755060.
         */
        public static final int buy = 2131755055;
        
        public static final int buy_amount = 2131758060;
        
        /**
         * On the buy side, each level k from 1 to 5 has three fields spaced 3 apart:
         * buy_price_namek = 2131758146 + 3k, buy_pricek = 2131758147 + 3k and buy_cntk =
         * 2131758148 + 3k. For example, level 2 gives 2131758152, 2131758153 and 2131758154. The
         * sell side runs the opposite way; see sell_cnt_1.
         */
        public static final int buy_cnt_1 = 2131758151;
        
        public static final int buy_cnt_2 = 2131758154;
        
        public static final int buy_cnt_3 = 2131758157;
        
        public static final int buy_cnt_4 = 2131758160;
        
        public static final int buy_cnt_5 = 2131758163;
        
        public static final int buy_fiveorder_view = 2131758071;
        
        public static final int buy_price = 2131758132;
        
        public static final int buy_price_1 = 2131758150;
        
        public static final int buy_price_2 = 2131758153;
        
        public static final int buy_price_3 = 2131758156;
        
        public static final int buy_price_4 = 2131758159;
        
        public static final int buy_price_5 = 2131758162;
        
        public static final int buy_price_name1 = 2131758149;
        
        public static final int buy_price_name2 = 2131758152;
        
        public static final int buy_price_name3 = 2131758155;
        
        public static final int buy_price_name4 = 2131758158;
        
        public static final int buy_price_name5 = 2131758161;
        
        /**
         * calcel (2131758199) and cancel (2131755356) are two separate fields with unrelated
         * values. One cannot stand in for the other.
         */
        public static final int calcel = 2131758199;
        
        public static final int can_sell_count = 2131758185;
        
        public static final int can_withdraw_date = 2131758042;
        
        public static final int cancel = 2131755356;
        
        public static final int cancel_count = 2131758197;
        
        public static final int cancel_orders = 2131757896;
        
        public static final int cfm_count = 2131758210;
        
        public static final int cfm_money = 2131758205;
        
        public static final int cfm_price = 2131758204;
        
        public static final int check_balance = 2131757942;
        
        public static final int circleProgressBar = 2131758307;
        
        public static final int clear_period_tip_panel = 2131757847;
        
        public static final int clear_period_tip_tv = 2131757848;
        
        public static final int clear_phone_check_code = 2131755991;
        
        public static final int clear_phone_no = 2131755988;
        
        public static final int close_order = 2131757905;
        
        public static final int commission = 2131758207;
        
        public static final int complete = 2131757986;
        
        public static final int complete_date = 2131758055;
        
        public static final int complete_day = 2131758052;
        
        public static final int complete_ly_vcode = 2131755868;
        
        public static final int comu_passwd = 2131757912;
        
        /**
         * confirm (2131755357) follows cancel (2131755356) directly, although the two fields are
         * listed far apart.
         */
        public static final int confirm = 2131755357;
        
        public static final int confirm_count = 2131758146;
        
        public static final int confirm_money = 2131758218;
        
        public static final int container = 2131755855;
        
        public static final int content = 2131755124;
        
        public static final int content_container = 2131756102;
        
        public static final int cost_balance = 2131758043;
        
        public static final int cur_position_num = 2131757844;
        
        public static final int current_price = 2131758187;
        
        public static final int data_view = 2131758244;
        
        public static final int date_picker = 2131757888;
        
        public static final int dec_amount = 2131758059;
        
        public static final int dec_price = 2131758131;
        
        public static final int dec_rate = 2131758056;
        
        public static final int devider = 2131757864;
        
        public static final int dialog_cancel = 2131755823;
        
        public static final int dialog_close = 2131756051;
        
        public static final int dialog_comfirm = 2131755654;
        
        public static final int dialog_common_text = 2131757614;
        
        public static final int dialog_content = 2131755653;
        
        public static final int dialog_content_ex = 2131755973;
        
        public static final int dialog_divider = 2131755975;
        
        public static final int dialog_edit_input = 2131757789;
        
        public static final int dialog_password_cancel = 2131755736;
        
        public static final int dialog_password_comfirm = 2131755737;
        
        public static final int dialog_password_edit_bank = 2131757468;
        
        public static final int dialog_password_edit_fund = 2131757467;
        
        public static final int dialog_password_edit_trade = 2131757469;
        
        public static final int dialog_password_tv_tip = 2131757466;
        
        public static final int dialog_text = 2131757435;
        
        public static final int dialog_tips_tv = 2131757793;
        
        public static final int dialog_title = 2131755652;
        
        public static final int dialog_tv_tip = 2131757401;
        
        public static final int divider0 = 2131756439;
        
        public static final int divider1 = 2131755310;
        
        public static final int divider2 = 2131755315;
        
        public static final int divider3 = 2131755264;
        
        public static final int do_query = 2131758127;
        
        public static final int done_history = 2131757904;
        
        public static final int down1 = 2131757156;
        
        public static final int down2 = 2131757155;
        
        public static final int down_progress = 2131756083;
        
        public static final int editText1 = 2131755829;
        
        public static final int empty = 2131755464;
        
        public static final int empty_img = 2131755833;
        
        public static final int empty_ly = 2131755832;
        
        public static final int empty_txt = 2131755834;
        
        public static final int error_info = 2131758007;
        
        public static final int error_status = 2131758251;
        
        public static final int et_text = 2131757714;
        
        public static final int exit_cuttent_account_button = 2131756052;
        
        public static final int exit_cuttent_account_button_text = 2131756053;
        
        public static final int fast_agreement_cb = 2131756454;
        
        public static final int fast_agreement_panel = 2131756453;
        
        public static final int fast_agreement_tv = 2131756455;
        
        public static final int fee_tv = 2131758068;
        
        public static final int first_line = 2131758050;
        
        public static final int first_step_state = 2131758047;
        
        public static final int forget_img_lock = 2131757862;
        
        public static final int forget_img_lock_ly = 2131757860;
        
        public static final int forget_pass = 2131755719;
        
        public static final int foundtips = 2131756255;
        
        public static final int fragment_container = 2131756470;
        
        public static final int fund2bank = 2131757939;
        
        public static final int fund2bank_tv = 2131757510;
        
        public static final int fund_account = 2131757875;
        
        public static final int fund_account_sh = 2131757976;
        
        public static final int fund_account_sz = 2131757975;
        
        public static final int fund_and_holding = 2131757894;
        
        public static final int fund_asset = 2131757940;
        
        public static final int fund_code = 2131758011;
        
        public static final int fund_code_input = 2131758009;
        
        public static final int fund_name = 2131758012;
        
        public static final int fund_name_code_ly = 2131758010;
        
        public static final int fund_panel = 2131758028;
        
        public static final int fund_pass = 2131757930;
        
        public static final int fund_passwd = 2131757911;
        
        public static final int fund_passwd_et = 2131756445;
        
        public static final int fund_passwd_item_panel = 2131756444;
        
        public static final int fund_passwd_panel = 2131756443;
        
        public static final int fund_submit = 2131758027;
        
        public static final int funder_name = 2131757909;
        
        public static final int fxc_kh_btn_delete = 2131756530;
        
        public static final int fxc_kh_btn_play = 2131756526;
        
        public static final int fxc_kh_btn_upload = 2131756533;
        
        public static final int fxc_kh_btn_video = 2131756531;
        
        public static final int fxc_kh_btn_video_cancel = 2131756532;
        
        public static final int fxc_kh_linear_stop = 2131756529;
        
        public static final int fxc_kh_notice_text = 2131756527;
        
        public static final int fxc_kh_offline_surfaceview = 2131756524;
        
        public static final int fxc_kh_ok_layout = 2131756525;
        
        public static final int fxc_kh_progress_bar = 2131756528;
        
        public static final int fxc_kh_tv_record_time = 2131756523;
        
        public static final int get_vcode = 2131755206;
        
        public static final int getvcode = 2131757984;
        
        public static final int guide_view = 2131757907;
        
        public static final int hava_no_account = 2131757987;
        
        public static final int head_arrowImageView = 2131757224;
        
        public static final int head_contentLayout = 2131757222;
        
        public static final int head_lastUpdatedTextView = 2131757228;
        
        public static final int head_progressBar = 2131757225;
        
        public static final int head_tipsTextView = 2131757227;
        
        public static final int help = 2131755862;
        
        public static final int hold_count = 2131758184;
        
        public static final int holding_sum = 2131758182;
        
        public static final int horizontalScrollView1 = 2131758183;
        
        public static final int hotPhone = 2131757217;
        
        public static final int i_begin_date = 2131758124;
        
        public static final int i_end_date = 2131758126;
        
        /**
         * A field may be named id. Here it is just one more constant, 2131755360.
         */
        public static final int id = 2131755360;
        
        public static final int id_number = 2131757946;
        
        public static final int idcard_edit = 2131755859;
        
        public static final int imageSwitcher = 2131757842;
        
        public static final int imageView1 = 2131755094;
        
        public static final int image_delete = 2131756560;
        
        public static final int image_line1 = 2131756561;
        
        public static final int image_line2 = 2131756563;
        
        public static final int image_photo = 2131756562;
        
        public static final int image_ys = 2131756558;
        
        public static final int image_yx = 2131756559;
        
        public static final int image_zs = 2131756556;
        
        public static final int image_zx = 2131756557;
        
        public static final int img = 2131756554;
        
        public static final int img_buy = 2131757471;
        
        public static final int img_cancel = 2131757475;
        
        public static final int img_find = 2131757477;
        
        public static final int img_item_right = 2131756001;
        
        public static final int img_lock = 2131757859;
        
        public static final int img_lock_view = 2131757865;
        
        public static final int img_more = 2131758083;
        
        public static final int img_new = 2131758075;
        
        public static final int img_open_account_head_background = 2131757206;
        
        public static final int img_right = 2131755263;
        
        public static final int img_sell = 2131757472;
        
        public static final int img_video_photo = 2131756535;
        
        public static final int imgview1 = 2131757841;
        
        public static final int inc_amount = 2131758061;
        
        public static final int inc_price = 2131758133;
        
        public static final int inc_rate = 2131758058;
        
        public static final int indicator = 2131755138;
        
        public static final int inputView = 2131756576;
        
        public static final int invited_code_check = 2131755864;
        
        public static final int invited_code_edit = 2131755861;
        
        public static final int invited_code_ly_check = 2131755863;
        
        public static final int invited_code_text = 2131755865;
        
        public static final int item_content1 = 2131755997;
        
        public static final int item_content1_panel = 2131755996;
        
        public static final int item_content2 = 2131755999;
        
        public static final int item_content_panel = 2131755994;
        
        public static final int item_icon = 2131755995;
        
        public static final int item_panel = 2131755993;
        
        public static final int item_sub_content1 = 2131755998;
        
        public static final int ivBigLoading = 2131758305;
        
        public static final int ivSmallLoading = 2131758306;
        
        public static final int jiaoyiPass = 2131757882;
        
        public static final int jiaoyino_edit = 2131755729;
        
        public static final int jiaoyino_layout = 2131755727;
        
        public static final int jiaoyinotag = 2131755728;
        
        public static final int keyboard = 2131758105;
        
        public static final int kv_keyboard = 2131757715;
        
        public static final int lable1 = 2131758004;
        
        public static final int lable2 = 2131758005;
        
        public static final int layout_1 = 2131757897;
        
        public static final int layout_asset = 2131757482;
        
        public static final int layout_buy = 2131757039;
        
        public static final int layout_more = 2131756912;
        
        public static final int layout_paper_head = 2131755705;
        
        public static final int layout_query = 2131757843;
        
        public static final int layout_sell = 2131757041;
        
        public static final int layout_trade = 2131756223;
        
        public static final int layout_trade_no_support = 2131758033;
        
        public static final int left_panel = 2131758037;
        
        public static final int level_name = 2131758164;
        
        public static final int limit_down_label = 2131758140;
        
        public static final int limit_down_tv = 2131758141;
        
        public static final int limit_order_tv = 2131758137;
        
        public static final int limit_up_label = 2131758143;
        
        public static final int limit_up_tv = 2131758142;
        
        public static final int linear = 2131756549;
        
        public static final int linearLayout1 = 2131756067;
        
        /**
         * list (2131755352), listView (2131755498) and list_view (2131756695) are three distinct
         * fields whose names differ only in case or underscore.
         */
        public static final int list = 2131755352;
        
        public static final int listView = 2131755498;
        
        public static final int list_view = 2131756695;
        
        public static final int ll_queue_hint = 2131756538;
        
        public static final int lo1 = 2131757922;
        
        public static final int loAlertButtons = 2131757170;
        
        public static final int loAlertHeader = 2131756754;
        
        public static final int lo_11 = 2131757913;
        
        public static final int lo_2 = 2131757996;
        
        public static final int lo_add_funder = 2131757997;
        
        public static final int lo_bank_select = 2131757923;
        
        public static final int lo_begin_date = 2131758123;
        
        public static final int lo_end_date = 2131758125;
        
        public static final int lo_five_level = 2131758069;
        
        public static final int lo_funder_info = 2131757908;
        
        public static final int lo_list_view = 2131757991;
        
        public static final int lo_login_forget = 2131757965;
        
        public static final int lo_login_login = 2131757963;
        
        public static final int lo_login_regist = 2131757916;
        
        public static final int lo_name = 2131758189;
        
        public static final int lo_processing = 2131757872;
        
        public static final int lo_refresh = 2131757948;
        
        public static final int lo_responsed = 2131757871;
        
        public static final int lo_tel = 2131757959;
        
        public static final int lo_trans = 2131757937;
        
        public static final int lo_userinfo = 2131757960;
        
        public static final int lo_wrap_code_name = 2131758129;
        
        public static final int load = 2131755152;
        
        public static final int load_img = 2131755153;
        
        public static final int load_text = 2131755154;
        
        public static final int local_video_view = 2131758264;
        
        public static final int login_btn_login = 2131757964;
        
        public static final int login_edit_password = 2131757962;
        
        public static final int login_name = 2131755413;
        
        public static final int login_name_text = 2131757961;
        
        public static final int mainLayout = 2131757465;
        
        public static final int market_order_tv = 2131758138;
        
        public static final int market_value = 2131758040;
        
        public static final int max_buy = 2131758134;
        
        public static final int max_buy_unit = 2131758135;
        
        public static final int max_sell = 2131758202;
        
        public static final int max_sell_unit = 2131758203;
        
        public static final int message = 2131756002;
        
        public static final int messageTv = 2131755972;
        
        public static final int msg = 2131755690;
        
        public static final int msg_tip = 2131757992;
        
        public static final int my_data_wraper = 2131757994;
        
        public static final int my_funder_lo = 2131757891;
        
        public static final int my_funder_request = 2131757967;
        
        public static final int my_funder_request_btn1 = 2131757969;
        
        public static final int my_funder_request_btn2 = 2131757971;
        
        public static final int my_funder_request_divider = 2131757970;
        
        public static final int my_funder_request_lable = 2131757968;
        
        public static final int mybroker_ly_account = 2131757974;
        
        public static final int name = 2131756112;
        
        public static final int nativelayout = 2131757920;
        
        public static final int nav_left = 2131758035;
        
        public static final int nav_right = 2131758036;
        
        public static final int nav_title = 2131758034;
        
        public static final int need_know = 2131757983;
        
        public static final int negativeButton = 2131755974;
        
        public static final int net_cost = 2131756035;
        
        public static final int net_cost_lable = 2131756034;
        
        public static final int net_value = 2131758015;
        
        public static final int net_value_lable = 2131758014;
        
        public static final int net_value_ly = 2131758013;
        
        public static final int next_step = 2131755208;
        
        public static final int normal_agreement_cb = 2131756451;
        
        public static final int normal_agreement_panel = 2131756450;
        
        public static final int normal_agreement_tv = 2131756452;
        
        public static final int normal_question = 2131757218;
        
        public static final int notice = 2131757985;
        
        public static final int noticeTextView = 2131755714;
        
        public static final int notice_tv = 2131756449;
        
        public static final int numberPassword = 2131755057;
        
        public static final int occur_blance = 2131758211;
        
        /**
         * ok is 2131755579 here, not the 2131362066 held by StringId.ok. Only the qualifying class
         * decides which one a caller gets.
         */
        public static final int ok = 2131755579;
        
        public static final int ok_button = 2131755718;
        
        public static final int open_account_head = 2131757207;
        
        public static final int open_account_head_ly = 2131757205;
        
        public static final int open_account_icon = 2131757857;
        
        public static final int open_account_listview = 2131756417;
        
        public static final int open_address = 2131757977;
        
        public static final int open_protocol = 2131757982;
        
        public static final int optFocusTV = 2131758000;
        
        public static final int opt_btn = 2131758148;
        
        public static final int order_amount = 2131756019;
        
        public static final int order_commission = 2131756027;
        
        public static final int order_commission_lable = 2131756033;
        
        public static final int order_cost = 2131756032;
        
        public static final int order_cost_lable = 2131756031;
        
        public static final int order_count = 2131756024;
        
        public static final int order_fund_name = 2131756030;
        
        public static final int order_fund_name_lable = 2131756029;
        
        public static final int order_img = 2131757995;
        
        public static final int order_name = 2131758194;
        
        public static final int order_num = 2131756037;
        
        public static final int order_num_lable = 2131756036;
        
        public static final int order_price = 2131756017;
        
        public static final int order_status = 2131758198;
        
        public static final int order_stock_type = 2131756015;
        
        public static final int order_time = 2131758195;
        
        public static final int order_type = 2131757887;
        
        public static final int order_type_exchange = 2131758130;
        
        public static final int other_account = 2131757861;
        
        public static final int outmost_container = 2131757165;
        
        public static final int pager_indicator_layout = 2131755706;
        
        public static final int parentPanel = 2131757791;
        
        public static final int passwd = 2131755212;
        
        public static final int password_avable_time_set = 2131758119;
        
        public static final int password_dialog_close = 2131758106;
        
        public static final int password_input_root_ly = 2131758104;
        
        public static final int password_ly = 2131755970;
        
        public static final int password_no_six_num = 2131758114;
        
        public static final int password_no_six_num_clear = 2131758115;
        
        public static final int password_no_six_num_confirm = 2131758118;
        
        public static final int password_no_six_num_confirm_ly = 2131758117;
        
        public static final int password_no_six_num_ly = 2131758113;
        
        public static final int password_no_six_num_validview = 2131758116;
        
        /**
         * The password_six_num fields take 2131758108 to 2131758112, and the password_no_six_num
         * fields take 2131758113 to 2131758118. password_type_exchange (2131758107) and
         * password_avable_time_set (2131758119) sit directly on either side of these runs.
         */
        public static final int password_six_num = 2131758109;
        
        public static final int password_six_num_confirm = 2131758112;
        
        public static final int password_six_num_confirm_ly = 2131758111;
        
        public static final int password_six_num_ly = 2131758108;
        
        public static final int password_six_num_validview = 2131758110;
        
        public static final int password_type_exchange = 2131758107;
        
        public static final int pay_back_date = 2131758041;
        
        public static final int phone_check_code = 2131755990;
        
        public static final int phone_edit = 2131755866;
        
        public static final int phone_no = 2131755987;
        
        public static final int photo_view = 2131756544;
        
        public static final int picture_scan_line = 2131756546;
        
        public static final int pop_search_input = 2131758120;
        
        public static final int pop_stock_list = 2131758121;
        
        public static final int positiveButton = 2131755976;
        
        public static final int price = 2131758217;
        
        public static final int product_annual_rate = 2131758057;
        
        public static final int production_code = 2131756697;
        
        public static final int production_name = 2131756696;
        
        public static final int production_profit = 2131756699;
        
        public static final int production_rate = 2131756698;
        
        public static final int production_title = 2131758046;
        
        public static final int profit = 2131758045;
        
        public static final int profit_lable = 2131758066;
        
        public static final int profit_proportion = 2131758188;
        
        public static final int profit_rate = 2131758193;
        
        public static final int profit_tv = 2131758067;
        
        public static final int progress = 2131755253;
        
        public static final int progressBar1 = 2131757890;
        
        public static final int progressBar2 = 2131757873;
        
        public static final int pv_view = 2131756545;
        
        public static final int ransom_count = 2131758021;
        
        public static final int ransom_count_lable = 2131758020;
        
        public static final int ransom_count_ly = 2131758019;
        
        public static final int rate = 2131758044;
        
        public static final int re = 2131757849;
        
        public static final int real_name = 2131755715;
        
        public static final int realname_edit = 2131755858;
        
        public static final int recommended_person_infomation = 2131757219;
        
        public static final int redraw = 2131757867;
        
        public static final int redraw_layout = 2131757866;
        
        public static final int refresh = 2131755702;
        
        public static final int refresh_status = 2131758252;
        
        public static final int rela_top = 2131756555;
        
        public static final int rela__queue_hint = 2131756534;
        
        public static final int remote_video_view = 2131758265;
        
        public static final int require_amount_label = 2131758029;
        
        public static final int require_amount_tv = 2131758030;
        
        public static final int reset = 2131758136;
        
        public static final int reset_phone = 2131755867;
        
        public static final int right_panel = 2131758038;
        
        public static final int rl_title = 2131757282;
        
        public static final int rl_video_container = 2131758263;
        
        public static final int safe_exit = 2131757945;
        
        public static final int scrollView1 = 2131755217;
        
        public static final int second_step_state = 2131758048;
        
        public static final int select1 = 2131755977;
        
        public static final int select2 = 2131755978;
        
        public static final int sell = 2131755056;
        
        public static final int sell_amount = 2131758201;
        
        /**
         * On the sell side, the values fall as the level rises. sell_pricek = 2131758175 − 2k and
         * sell_cntk = 2131758176 − 2k, so level 1 gives 2131758173 and 2131758174 while level 5
         * gives 2131758165 and 2131758166. Stepping from level 1 would need −2 here but +3 on the
         * buy side.
         */
        public static final int sell_cnt_1 = 2131758174;
        
        public static final int sell_cnt_2 = 2131758172;
        
        public static final int sell_cnt_3 = 2131758170;
        
        public static final int sell_cnt_4 = 2131758168;
        
        public static final int sell_cnt_5 = 2131758166;
        
        public static final int sell_fiveorder_view = 2131758070;
        
        public static final int sell_price = 2131758200;
        
        public static final int sell_price_1 = 2131758173;
        
        public static final int sell_price_2 = 2131758171;
        
        public static final int sell_price_3 = 2131758169;
        
        public static final int sell_price_4 = 2131758167;
        
        public static final int sell_price_5 = 2131758165;
        
        public static final int send_msg = 2131757951;
        
        public static final int send_phone_check_code = 2131755989;
        
        /**
         * setting, at 2131758312, is the highest ViewId value. DrawableId.setting (2130838843) is
         * a different constant under the same simple name.
         */
        public static final int setting = 2131758312;
        
        public static final int sfv_view = 2131756541;
        
        public static final int show_pass = 2131757953;
        
        public static final int sign_notice = 2131756553;
        
        public static final int simple_name = 2131758122;
        
        public static final int skip = 2131757863;
        
        public static final int splid_view = 2131757889;
        
        public static final int stamp_fee = 2131758213;
        
        public static final int state = 2131756969;
        
        public static final int status = 2131756216;
        
        public static final int stock_asset = 2131758179;
        
        public static final int stock_code = 2131756028;
        
        public static final int stock_code_input = 2131758128;
        
        public static final int stock_name = 2131755567;
        
        public static final int stockgridTitleArrowL = 2131758191;
        
        public static final int stockgridTitleArrowR = 2131758190;
        
        public static final int stockimg = 2131755722;
        
        public static final int stockname = 2131755723;
        
        public static final int stocknametag = 2131755721;
        
        public static final int submit = 2131755860;
        
        public static final int sv_local = 2131756571;
        
        public static final int sv_outmost_container = 2131757220;
        
        public static final int sv_remote = 2131756565;
        
        public static final int tab_bottom_line = 2131755707;
        
        public static final int tableRow00 = 2131756013;
        
        public static final int tableRow01 = 2131756016;
        
        public static final int tableRow02 = 2131756018;
        
        public static final int tableRow1 = 2131757886;
        
        public static final int tableRow2 = 2131757876;
        
        public static final int tableRow3 = 2131757877;
        
        public static final int table_head_view = 2131757993;
        
        /**
         * Each time option uses three consecutive values, listed as base, selected and then tv,
         * but numbered base, tv and then selected. For example, tenminutes = 2131758095,
         * tenminutes_tv = 2131758096 and tenminutes_selected = 2131758097. twohour takes
         * 2131758092 to 2131758094, and wholeday takes 2131758089 to 2131758091.
         */
        public static final int tenminutes = 2131758095;
        
        public static final int tenminutes_selected = 2131758097;
        
        public static final int tenminutes_tv = 2131758096;
        
        public static final int textPassword = 2131755058;
        
        /**
         * textView (2131756090) is a lower-case field distinct from TextView00 onward and from
         * LayoutId.textview. The textView1 to textView14 fields that follow are spread from
         * 2131755095 to 2131757478 in no numeric order.
         */
        public static final int textView = 2131756090;
        
        public static final int textView1 = 2131755095;
        
        public static final int textView10 = 2131755110;
        
        public static final int textView11 = 2131755173;
        
        public static final int textView12 = 2131757473;
        
        public static final int textView13 = 2131756664;
        
        public static final int textView14 = 2131757478;
        
        public static final int textView2 = 2131755101;
        
        public static final int textView3 = 2131755102;
        
        public static final int textView4 = 2131755098;
        
        public static final int textView5 = 2131755099;
        
        public static final int textView6 = 2131755104;
        
        public static final int textView7 = 2131755105;
        
        public static final int textView8 = 2131755107;
        
        public static final int textView9 = 2131755108;
        
        public static final int textVisiblePassword = 2131755059;
        
        public static final int textWebPassword = 2131755060;
        
        public static final int text_notice = 2131756548;
        
        public static final int textview01 = 2131757924;
        
        public static final int third_step_state = 2131758049;
        
        public static final int time = 2131756113;
        
        public static final int titleTv = 2131755971;
        
        public static final int title = 2131755070;
        
        public static final int titlebar = 2131758309;
        
        public static final int tittle_bottom_line = 2131755178;
        
        public static final int tongxunPass = 2131757884;
        
        public static final int tongxun_pass = 2131757885;
        
        public static final int tongxunno_edit = 2131757921;
        
        public static final int tongxunno_layout = 2131755730;
        
        public static final int tongxunnotag = 2131755731;
        
        public static final int tongxunnotag_edit = 2131755732;
        
        public static final int tips = 2131756644;
        
        public static final int today_agency = 2131757901;
        
        public static final int today_done = 2131757903;
        
        public static final int total_asset = 2131758178;
        
        public static final int trade_account_tips = 2131757852;
        
        public static final int trade_broker_bind = 2131757214;
        
        public static final int trade_broker_bind_tv1 = 2131757215;
        
        public static final int trade_broker_button_ly = 2131757211;
        
        public static final int trade_broker_button_name = 2131757212;
        
        public static final int trade_broker_desc = 2131757213;
        
        public static final int trade_broker_right_ly = 2131758080;
        
        public static final int trade_broker_title = 2131757210;
        
        public static final int trade_broker_title_ly = 2131757209;
        
        public static final int trade_broker_unbind_tv1 = 2131757216;
        
        public static final int trade_changeaccount_ly_empty = 2131757869;
        
        public static final int trade_check = 2131757935;
        
        public static final int trade_container = 2131756489;
        
        public static final int trade_date = 2131758008;
        
        public static final int trade_divider_select = 2131757874;
        
        public static final int trade_enter_des = 2131756479;
        
        public static final int trade_enter_logo = 2131756477;
        
        public static final int trade_enter_ly = 2131756476;
        
        public static final int trade_enter_openaccount = 2131756480;
        
        public static final int trade_enter_openaccount_tv = 2131756481;
        
        public static final int trade_enter_title = 2131756478;
        
        public static final int trade_enter_trade = 2131756482;
        
        public static final int trade_enter_trade_more_select = 2131756484;
        
        public static final int trade_enter_trade_tv = 2131756483;
        
        /**
         * trade_fund_buy_fast_text1 to trade_fund_buy_fast_text4 hold 2131758022 to 2131758025.
         * The stock counterparts, trade_stock_buy_fast_text1 to trade_stock_buy_fast_text4, hold
         * 2131758062 to 2131758065.
         */
        public static final int trade_fund_buy_fast_text1 = 2131758022;
        
        public static final int trade_fund_buy_fast_text2 = 2131758023;
        
        public static final int trade_fund_buy_fast_text3 = 2131758024;
        
        public static final int trade_fund_buy_fast_text4 = 2131758025;
        
        public static final int trade_item_borker_text = 2131758082;
        
        public static final int trade_item_borker_text_right = 2131758079;
        
        public static final int trade_item_ly_account = 2131758072;
        
        public static final int trade_item_manager_divider = 2131758087;
        
        public static final int trade_item_manager_ly_account = 2131758085;
        
        public static final int trade_item_manager_tv_bind = 2131758088;
        
        public static final int trade_item_manager_tv_empty = 2131758086;
        
        public static final int trade_item_manager_tv_lable = 2131758084;
        
        public static final int trade_logo = 2131757124;
        
        public static final int trade_name = 2131757125;
        
        public static final int trade_open_main_tv_bind = 2131758100;
        
        public static final int trade_open_main_tv_enter = 2131758102;
        
        public static final int trade_open_main_tv_help = 2131758101;
        
        public static final int trade_open_main_tv_open = 2131758098;
        
        public static final int trade_open_main_tv_tel = 2131758103;
        
        public static final int trade_open_main_tv_trans = 2131758099;
        
        public static final int trade_pass = 2131757883;
        
        public static final int trade_passwd_et = 2131756448;
        
        public static final int trade_passwd_item_panel = 2131756447;
        
        public static final int trade_passwd_panel = 2131756446;
        
        public static final int trade_price = 2131758139;
        
        public static final int trade_pwd_bank = 2131757933;
        
        public static final int trade_pwd_fund = 2131757928;
        
        public static final int trade_pwd_trade = 2131757931;
        
        public static final int trade_query_container = 2131758001;
        
        public static final int trade_stock_buy_fast_text1 = 2131758062;
        
        public static final int trade_stock_buy_fast_text2 = 2131758063;
        
        public static final int trade_stock_buy_fast_text3 = 2131758064;
        
        public static final int trade_stock_buy_fast_text4 = 2131758065;
        
        public static final int trade_submit = 2131756456;
        
        public static final int trade_time = 2131756745;
        
        public static final int trade_title_ly = 2131756485;
        
        public static final int trade_zqt_broker_list_bind_item_lay = 2131758225;
        
        public static final int trade_zqt_broker_list_item_lv_done = 2131758234;
        
        public static final int trade_zqt_broker_list_item_lv_top = 2131758229;
        
        public static final int trade_zqt_broker_list_item_tv_done = 2131758235;
        
        public static final int tradetitle = 2131755701;
        
        public static final int trader_broker_logo = 2131757208;
        
        public static final int trans_history_item_text = 2131758253;
        
        public static final int trans_history_list = 2131757936;
        
        public static final int trans_money = 2131757927;
        
        public static final int trans_query = 2131757943;
        
        public static final int trans_record_end_date = 2131758003;
        
        public static final int trans_record_start_date = 2131758002;
        
        public static final int trans_type_item_more = 2131756435;
        
        public static final int trans_type_item_panel = 2131756434;
        
        public static final int trans_type_name = 2131756436;
        
        public static final int trans_type_panel = 2131756433;
        
        public static final int transfer = 2131757898;
        
        public static final int transfer_fee = 2131758209;
        
        public static final int tutorialsIV = 2131757868;
        
        public static final int tv = 2131756543;
        
        public static final int tvAlert = 2131756848;
        
        public static final int tvAlertCancel = 2131757167;
        
        public static final int tvAlertMsg = 2131756757;
        
        public static final int tvAlertTitle = 2131756755;
        
        public static final int tvMsg = 2131758308;
        
        public static final int tv_alert = 2131756540;
        
        public static final int tv_broker_select = 2131758249;
        
        public static final int tv_btn_video = 2131758268;
        
        public static final int tv_count = 2131756539;
        
        public static final int tv_custId = 2131756566;
        
        public static final int tv_item_right = 2131756000;
        
        public static final int tv_occupationNumber = 2131756567;
        
        public static final int tv_rate = 2131757485;
        
        public static final int tv_takeable = 2131757850;
        
        public static final int tv_text_msg = 2131756570;
        
        public static final int tv_title = 2131755237;
        
        public static final int tv_totalYk = 2131757484;
        
        public static final int tv_totalasset = 2131757486;
        
        public static final int tv_totlavalue = 2131757487;
        
        public static final int tv_trade = 2131757870;
        
        public static final int tv_upload = 2131756564;
        
        public static final int tv_usable = 2131757489;
        
        public static final int tv_video_head = 2131758261;
        
        public static final int tv_witnessing_hint = 2131756536;
        
        public static final int tv_witnessing_staff = 2131756537;
        
        public static final int tv_yk_lb = 2131757483;
        
        public static final int twohour = 2131758092;
        
        public static final int twohour_selected = 2131758094;
        
        public static final int twohour_tv = 2131758093;
        
        public static final int uiCancel = 2131757323;
        
        public static final int uiFlash_lamp = 2131757324;
        
        public static final int uiMask = 2131757320;
        
        public static final int up1 = 2131757153;
        
        public static final int up2 = 2131757154;
        
        public static final int update_image = 2131756082;
        
        public static final int update_progress = 2131758254;
        
        public static final int update_tv = 2131756084;
        
        public static final int usable_date = 2131758054;
        
        public static final int usable_day = 2131758051;
        
        public static final int user_info = 2131757856;
        
        public static final int user_service_protocol = 2131757989;
        
        public static final int userdown_text = 2131756569;
        
        public static final int userup_text = 2131756568;
        
        public static final int valid_code_get = 2131757950;
        
        public static final int valid_code_img = 2131757949;
        
        public static final int valid_code_input = 2131757947;
        
        public static final int vcode = 2131757952;
        
        public static final int vcode_edit = 2131755869;
        
        public static final int vcode_get = 2131755870;
        
        public static final int video_chat_paidui = 2131758267;
        
        public static final int video_frm = 2131758262;
        
        public static final int view1 = 2131755160;
        
        public static final int view2 = 2131755161;
        
        public static final int view3 = 2131755164;
        
        public static final int view_bottom_invisible = 2131758266;
        
        public static final int view_pager_root = 2131755695;
        
        public static final int viewpager = 2131755139;
        
        public static final int viewStubHorizontal = 2131757168;
        
        public static final int viewStubVertical = 2131757169;
        
        public static final int wb = 2131756756;
        
        public static final int webViewStub = 2131757919;
        
        public static final int webview = 2131755147;
        
        public static final int webview_title = 2131758039;
        
        public static final int what_ylb = 2131757958;
        
        public static final int whole = 2131757966;
        
        public static final int wholeday = 2131758089;
        
        public static final int wholeday_selected = 2131758091;
        
        public static final int wholeday_tv = 2131758090;
        
        /**
         * xian_an_robot (2131758311) shares no value with DrawableId.xiao_an_robot (2130839114).
         * The names differ, and both fields exist.
         */
        public static final int xian_an_robot = 2131758311;
        
        public static final int xjb_des_tv = 2131756457;
        
        public static final int yinglibao_edit_name = 2131755716;
        
        public static final int yinglibao_edit_password = 2131755717;
        
        public static final int ylb_account = 2131757944;
        
        public static final int zijiinno_edit = 2131755726;
        
        public static final int zijinno_layout = 2131755724;
        
        public static final int zijinnotag = 2131755725;
        
        /**
         * The zqt_ view fields hold values between 2131758240 and 2131758250 and are listed by
         * name, not by value.
         */
        public static final int zqt_iv_state = 2131758245;
        
        public static final int zqt_ly_tel = 2131758250;
        
        public static final int zqt_open_btn_convert = 2131758241;
        
        public static final int zqt_open_btn_open = 2131758240;
        
        public static final int zqt_tv_commit = 2131758248;
        
        public static final int zqt_tv_intro = 2131758246;
        
        public static final int zqt_tv_tel = 2131758243;
        
        public static final int zqt_tv_tips = 2131758242;
        
        public static final int zqt_vs_account = 2131758247;
    }
    
    /**
     * Pairs int arrays with index constants. Each array lists consecutive values, and each
     * companion field sharing its prefix is a position inside that array. Reading an array field
     * is not a constant-variable access, so it initializes Styleable and builds all three arrays
     * at run time. Reading an index field alone is copied in at compile time and does not
     * initialize the class. Index and array values are both plain ints, so passing an index where
     * an array element is expected still compiles.
     */
    public static final class Styleable {
        
        /**
         * Six consecutive values, 2130772082 to 2130772087. Valid indices are 0 to 5, and the six
         * RangeSliderView_ index fields use each of them exactly once.
         */
        public static final int[] RangeSliderView = {2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087};
        
        /**
         * Index 3 selects RangeSliderView[3], which is 2130772085. The index fields are listed by
         * name, so this highest-listed entry does not hold the lowest index.
         */
        public static final int RangeSliderView_barHeightPercent = 3;
        
        public static final int RangeSliderView_emptyColor = 2;
        
        public static final int RangeSliderView_filledColor = 1;
        
        /**
         * Index 0 selects the first element, 2130772082.
         */
        public static final int RangeSliderView_rangeCount = 0;
        
        /**
         * Index 5 is the last valid position, giving 2130772087. Any index of 6 or more would
         * throw ArrayIndexOutOfBoundsException on access.
         */
        public static final int RangeSliderView_sliderRadiusPercent = 5;
        
        public static final int RangeSliderView_slotRadiusPercent = 4;
        
        /**
         * Five consecutive values, 2130772094 to 2130772098, with valid indices 0 to 4. The five
         * SVCircleProgressBar2_ fields cover 0, 1, 2, 3 and 4 once each.
         */
        public static final int[] SVCircleProgressBar2 = {2130772094, 2130772095, 2130772096, 2130772097, 2130772098};
        
        /**
         * Index 3 selects SVCircleProgressBar2[3], which is 2130772097.
         */
        public static final int SVCircleProgressBar2_max2 = 3;
        
        /**
         * Index 0 selects 2130772094, the first element.
         */
        public static final int SVCircleProgressBar2_roundColor2 = 0;
        
        public static final int SVCircleProgressBar2_roundProgressColor2 = 1;
        
        public static final int SVCircleProgressBar2_roundWidth2 = 2;
        
        /**
         * Index 4 is the final element, 2130772098.
         */
        public static final int SVCircleProgressBar2_style2 = 4;
        
        /**
         * Eight consecutive values, 2130772269 to 2130772276, with valid indices 0 to 7. The eight
         * gridPasswordView_ fields cover those indices exactly once, in the order 3, 2, 4, 5, 6,
         * 7, 0, 1 as listed.
         */
        public static final int[] gridPasswordView = {2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276};
        
        /**
         * Index 3 selects gridPasswordView[3], which is 2130772272.
         */
        public static final int gridPasswordView_gpvGridColor = 3;
        
        public static final int gridPasswordView_gpvLineColor = 2;
        
        public static final int gridPasswordView_gpvLineWidth = 4;
        
        /**
         * Index 5 selects 2130772274.
         */
        public static final int gridPasswordView_gpvPasswordLength = 5;
        
        public static final int gridPasswordView_gpvPasswordTransformation = 6;
        
        /**
         * Index 7 is the last position, 2130772276.
         */
        public static final int gridPasswordView_gpvPasswordType = 7;
        
        /**
         * Index 0 selects 2130772269, the first element, even though this field is listed near the
         * end.
         */
        public static final int gridPasswordView_gpvTextColor = 0;
        
        /**
         * Index 1 selects gridPasswordView[1], which is 2130772270.
         */
        public static final int gridPasswordView_gpvTextSize = 1;
    }
}
