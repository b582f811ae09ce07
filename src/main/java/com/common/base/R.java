package com.common.base;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int enter = 2130772006;
        public static final int left2right = 2130772008;
        public static final int out = 2130772028;
        public static final int right2left = 2130772029;
    }

    public static final class attr {
        private attr() {
        }

        public static final int border_color = 2130968688;
        public static final int border_width = 2130968691;
    }

    public static final class color {
        private color() {
        }

        public static final int activity_bg = 2131099679;
        public static final int activity_graybg = 2131099680;
        public static final int activity_hui = 2131099681;
        public static final int activity_orangebg = 2131099682;
        public static final int bg = 2131099697;
        public static final int bg_dialog = 2131099698;
        public static final int bg_gray = 2131099699;
        public static final int black = 2131099702;
        public static final int black2 = 2131099703;
        public static final int black_black_text_color = 2131099706;
        public static final int black_overlay = 2131099707;
        public static final int black_text_color = 2131099708;
        public static final int blue = 2131099710;
        public static final int blue_text_color = 2131099711;
        public static final int bt_orange = 2131099721;
        public static final int buttom_buttom = 2131099723;
        public static final int buttom_centre = 2131099724;
        public static final int buttom_top = 2131099725;
        public static final int click_color = 2131099738;
        public static final int coffee = 2131099739;
        public static final int colorPrimary = 2131099742;
        public static final int default_divider_color = 2131099776;
        public static final int fengse = 2131099835;
        public static final int gray = 2131099847;
        public static final int gray_bg_color = 2131099849;
        public static final int gray_line_color = 2131099854;
        public static final int gray_text_color = 2131099855;
        public static final int green = 2131099856;
        public static final int green_text_color = 2131099857;
        public static final int homese = 2131099862;
        public static final int homesetwo = 2131099863;
        public static final int light_blue = 2131099876;
        public static final int light_gray = 2131099877;
        public static final int light_orange = 2131099878;
        public static final int lightblue = 2131099879;
        public static final int lightorange = 2131099886;
        public static final int listview_hui = 2131099898;
        public static final int nomalGray = 2131100571;
        public static final int orange = 2131100579;
        public static final int orange_red = 2131100580;
        public static final int order_list_item_bg = 2131100583;
        public static final int pink_bg_color = 2131100592;
        public static final int pink_light_bg_color = 2131100593;
        public static final int press_click_color = 2131100597;
        public static final int press_normal_color = 2131100598;
        public static final int red = 2131100610;
        public static final int red_text_color = 2131100611;
        public static final int textview_hui = 2131100645;
        public static final int textview_lan = 2131100646;
        public static final int textview_qianhui = 2131100647;
        public static final int title_hong = 2131100649;
        public static final int title_hong2 = 2131100650;
        public static final int title_orange = 2131100651;
        public static final int title_touming = 2131100652;
        public static final int title_toumingquan = 2131100654;
        public static final int top_color = 2131100662;
        public static final int transparent = 2131100664;
        public static final int transparentdarkgray = 2131100666;
        public static final int transparentgray = 2131100667;
        public static final int txt_black = 2131100669;
        public static final int txt_blue = 2131100670;
        public static final int txt_gray = 2131100671;
        public static final int txt_orange = 2131100672;
        public static final int view_danlan = 2131100687;
        public static final int view_hui = 2131100688;
        public static final int weiwei_blue = 2131100692;
        public static final int white = 2131100694;
        public static final int whiteGray = 2131100695;
        public static final int white_text_color = 2131100696;
        public static final int yellow = 2131100698;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int dialog_height = 2131165328;
        public static final int dialog_width = 2131165329;
        public static final int image_def_size = 2131165351;
        public static final int line_gray_halving_height = 2131165372;
        public static final int marginbottom_normal = 2131165755;
        public static final int marginleft_normal = 2131165756;
        public static final int marginright_normal = 2131165757;
        public static final int margintop_normal = 2131165758;
        public static final int more_left_right_padding = 2131165796;
        public static final int more_right_margin = 2131165797;
        public static final int more_top_bottom_padding = 2131165798;
        public static final int more_top_margin = 2131165799;
        public static final int popmenu_width = 2131166012;
        public static final int popmenu_yoff = 2131166013;

        public static final int text_big_size = 2131166033;
        public static final int text_mid_size = 2131166035;
        public static final int text_small_size = 2131166036;
        public static final int text_toosmall_size = 2131166037;
        public static final int title_body_size = 2131166039;
        public static final int txt_body_big = 2131166048;
        public static final int txt_body_general = 2131166049;
        public static final int txt_ongoing_default = 2131166050;
        public static final int txt_shiba = 2131166051;
        public static final int window_title_height = 2131166054;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_btn_default_alert_negative = 2131230861;
        public static final int bg_round_corner_8 = 2131230867;
        public static final int bg_round_corner_white_8 = 2131230868;
        public static final int btn_order_icon = 2131230877;
        public static final int btn_shouye_icon = 2131230882;
        public static final int btn_wode_icon = 2131230884;
        public static final int common_title_back = 2131230889;
        public static final int default_ptr_rotate = 2131230893;
        public static final int dialog_background_white = 2131230899;
        public static final int dialog_btn_grey = 2131230900;
        public static final int dialog_btn_red = 2131230901;
        public static final int dianji_tiaoguo_bg = 2131230902;
        public static final int dot_focused = 2131230903;
        public static final int dot_normal = 2131230904;
        public static final int feature_point = 2131230907;
        public static final int feature_point_cur = 2131230908;
        public static final int grey_dot = 2131230910;
        public static final int hide_left = 2131230911;
        public static final int hide_right = 2131230912;
        public static final int home_new = 2131230913;
        public static final int home_new_l = 2131230914;
        public static final int horn_icon_select = 2131230915;
        public static final int hron_icon = 2131230916;
        public static final int ic_launcher = 2131230929;
        public static final int ic_pan_white = 2131230940;
        public static final int img_add_img = 2131230947;
        public static final int imuxuan = 2131230948;
        public static final int item_system_service_line = 2131230952;
        public static final int oredr_close = 2131231045;
        public static final int search = 2131231055;
        public static final int shape_redius_10 = 2131231057;
        public static final int shape_redius_border = 2131231058;
        public static final int shape_rectf_border = 2131231056;
        public static final int system_service_line = 2131231063;
        public static final int tips = 2131231066;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_common_custom_dialog_cancel = 2131296413;
        public static final int btn_common_custom_dialog_confrim = 2131296414;
        public static final int btn_negative = 2131296420;
        public static final int btn_positive = 2131296424;
        public static final int content = 2131296487;
        public static final int dialog_btn_bottom = 2131296525;
        public static final int dianjitiaoguo = 2131296527;
        public static final int divider = 2131296538;
        public static final int guanggaoimg = 2131296631;
        public static final int guanggkongjian = 2131296633;
        public static final int imageView = 2131296685;
        public static final int iv_icon = 2131296728;
        public static final int iv_title_left = 2131296736;
        public static final int iv_title_right2 = 2131296737;
        public static final int iv_title_right3 = 2131296738;
        public static final int linearLayout_common_tab_nav_max = 2131296789;
        public static final int ll_menu_container = 2131296826;
        public static final int message = 2131296866;
        public static final int negativeButton = 2131296924;
        public static final int orderIcon = 2131296955;
        public static final int orderText = 2131296956;
        public static final int orderTime = 2131296957;
        public static final int positiveButton = 2131297003;
        public static final int progress = 2131297007;
        public static final int riderCancel = 2131297089;
        public static final int riderHide = 2131297090;
        public static final int riderIcon = 2131297091;
        public static final int riderRow = 2131297092;
        public static final int riderSchedule = 2131297093;
        public static final int riderText = 2131297094;
        public static final int riderTitle = 2131297095;
        public static final int tabhost = 2131297230;
        public static final int tabs = 2131297231;
        public static final int tb_search = 2131297245;
        public static final int textView = 2131297254;
        public static final int title = 2131297317;
        public static final int tr_search = 2131297330;
        public static final int tv_common_custom_dialog_message = 2131297347;
        public static final int tv_common_custom_dialog_title = 2131297348;
        public static final int tv_dlg_bottom_pic_select_mobile_cancel = 2131297349;
        public static final int tv_dlg_bottom_pic_select_mobile_get_pic = 2131297350;
        public static final int tv_dlg_bottom_pic_select_mobile_take_photo = 2131297351;
        public static final int tv_dlg_cancel = 2131297352;
        public static final int tv_hint = 2131297355;
        public static final int tv_icon = 2131297356;
        public static final int tv_input = 2131297358;
        public static final int tv_message = 2131297360;
        public static final int tv_search_text = 2131297377;
        public static final int tv_text = 2131297386;
        public static final int tv_title = 2131297387;
        public static final int tv_title_layout = 2131297388;
        public static final int tv_title_right4 = 2131297389;
        public static final int viewpl = 2131297431;
        public static final int wv_content = 2131297442;
    }

    public static final class layout {
        private layout() {
        }

        public static final int common_custom_dialog = 2131492930;
        public static final int common_menu = 2131492931;
        public static final int common_menu_grid_item = 2131492932;
        public static final int common_tab = 2131492933;
        public static final int common_tab_nav = 2131492934;
        public static final int common_tab_nav2 = 2131492935;
        public static final int common_title_layout = 2131492936;
        public static final int dialog_alert_framework_default = 2131492962;
        public static final int dialog_loading = 2131492963;
        public static final int dialog_normal_layout = 2131492964;
        public static final int dlg_bottom_pic_select = 2131492966;
        public static final int en_floating_view = 2131492967;
        public static final int rider_dialog = 2131493089;
        public static final int rider_list_information = 2131493090;
    }

    public static final class string {
        private string() {
        }

        public static final int Hint_Common_Search = 2131886080;
        public static final int Label_Common_Cancel = 2131886081;
        public static final int Label_Common_Photo_Album = 2131886082;
        public static final int Label_Common_Take_Photo = 2131886083;
        public static final int app_name = 2131886112;
        public static final int framework_text_dialog_cancel = 2131886150;
        public static final int framework_text_dialog_confirm = 2131886151;
        public static final int framework_text_dialog_password = 2131886152;
        public static final int framework_text_empty = 2131886153;
        public static final int framework_text_error = 2131886154;
        public static final int toast_permission_denied = 2131886321;
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131951630;
        public static final int AppTheme = 2131951631;
        public static final int Dialog = 2131951917;
        public static final int menu_animation_down_up = 2131952760;
        public static final int menu_animation_left2right = 2131952761;
        public static final int text_16_666666 = 2131952764;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircleImageView = new int[]{2130968688, 2130968691};
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
    }
}
