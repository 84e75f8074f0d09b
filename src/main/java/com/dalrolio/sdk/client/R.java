package com.dalrolio.sdk.client;

public final class R {
    public R() {
    }

    public static final class attr {
        public static final int circleCrop = 2130772221;
        public static final int colorScheme = 2130772269;
        public static final int com_facebook_auxiliary_view_position = 2130772339;
        public static final int com_facebook_confirm_logout = 2130772341;
        public static final int com_facebook_foreground_color = 2130772335;
        public static final int com_facebook_horizontal_alignment = 2130772340;
        public static final int com_facebook_is_cropped = 2130772346;
        public static final int com_facebook_login_text = 2130772342;
        public static final int com_facebook_logout_text = 2130772343;
        public static final int com_facebook_object_id = 2130772336;
        public static final int com_facebook_object_type = 2130772337;
        public static final int com_facebook_preset_size = 2130772345;
        public static final int com_facebook_style = 2130772338;
        public static final int com_facebook_tooltip_mode = 2130772344;
        public static final int imageAspectRatio = 2130772220;
        public static final int imageAspectRatioAdjust = 2130772219;
        public static final int scopeUris = 2130772270;
        public static final int buttonSize = 2130772268;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130772219, 2130772220, 2130772221};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130772268, 2130772269, 2130772270};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] com_facebook_like_view = new int[]{2130772335, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340};
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int[] com_facebook_login_view = new int[]{2130772341, 2130772342, 2130772343, 2130772344};
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int[] com_facebook_profile_picture_view = new int[]{2130772345, 2130772346};
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    }

    public static final class string {
        public static final int app_name = 2131230808;
        public static final int common_google_play_services_enable_button = 2131230756;
        public static final int common_google_play_services_enable_text = 2131230757;
        public static final int common_google_play_services_enable_title = 2131230758;
        public static final int common_google_play_services_install_button = 2131230759;
        public static final int common_google_play_services_install_text = 2131230760;
        public static final int common_google_play_services_install_title = 2131230761;
        public static final int common_google_play_services_notification_ticker = 2131230762;
        public static final int common_google_play_services_unknown_issue = 2131230763;
        public static final int common_google_play_services_unsupported_text = 2131230764;
        public static final int common_google_play_services_update_button = 2131230765;
        public static final int common_google_play_services_update_text = 2131230766;
        public static final int common_google_play_services_update_title = 2131230767;
        public static final int common_google_play_services_updating_text = 2131230768;
        public static final int common_google_play_services_wear_update_text = 2131230769;
        public static final int common_open_on_phone = 2131230770;
        public static final int common_signin_button_text = 2131230771;
        public static final int common_signin_button_text_long = 2131230772;
        public static final int com_facebook_image_download_unknown_error = 2131230740;
        public static final int com_facebook_internet_permission_error_message = 2131230741;
        public static final int com_facebook_internet_permission_error_title = 2131230742;
        public static final int com_facebook_like_button_liked = 2131230743;
        public static final int com_facebook_like_button_not_liked = 2131230744;
        public static final int com_facebook_loading = 2131230745;
        public static final int com_facebook_loginview_cancel_action = 2131230746;
        public static final int com_facebook_loginview_log_in_button = 2131230747;
        public static final int com_facebook_loginview_log_in_button_long = 2131230748;
        public static final int com_facebook_loginview_log_out_action = 2131230749;
        public static final int com_facebook_loginview_log_out_button = 2131230750;
        public static final int com_facebook_loginview_logged_in_as = 2131230751;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131230752;
        public static final int com_facebook_send_button_text = 2131230753;
        public static final int com_facebook_share_button_text = 2131230754;
        public static final int com_facebook_tooltip_default = 2131230755;
        public static final int facebook_app_id = 2131230855;
        public static final int messenger_send_button_text = 2131230774;
    }

    public static final class style {
        public static final int MessengerButton = 2131362027;
        public static final int MessengerButtonText = 2131362034;
        public static final int MessengerButtonText_Blue = 2131362035;
        public static final int MessengerButtonText_Blue_Large = 2131362036;
        public static final int MessengerButtonText_Blue_Small = 2131362037;
        public static final int MessengerButtonText_White = 2131362038;
        public static final int MessengerButtonText_White_Large = 2131362039;
        public static final int MessengerButtonText_White_Small = 2131362040;
        public static final int MessengerButton_Blue = 2131362028;
        public static final int MessengerButton_Blue_Large = 2131362029;
        public static final int MessengerButton_Blue_Small = 2131362030;
        public static final int MessengerButton_White = 2131362031;
        public static final int MessengerButton_White_Large = 2131362032;
        public static final int MessengerButton_White_Small = 2131362033;
        public static final int com_facebook_button = 2131362216;
        public static final int com_facebook_button_like = 2131362217;
        public static final int com_facebook_button_send = 2131362218;
        public static final int com_facebook_button_share = 2131362219;
        public static final int com_facebook_loginview_default_style = 2131362220;
        public static final int com_facebook_loginview_silver_style = 2131362221;
        public static final int tooltip_bubble_text = 2131362223;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492871;
    }

    public static final class id {
        public static final int adjust_height = 2131624012;
        public static final int adjust_width = 2131624013;
        public static final int auto = 2131623987;
        public static final int automatic = 2131624038;
        public static final int bottom = 2131623988;
        public static final int box_count = 2131624035;
        public static final int button = 2131624036;
        public static final int center = 2131623989;
        public static final int com_facebook_body_frame = 2131624222;
        public static final int com_facebook_button_xout = 2131624224;
        public static final int com_facebook_fragment_container = 2131624211;
        public static final int com_facebook_login_activity_progress_bar = 2131624216;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131624226;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131624225;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131624223;
        public static final int dark = 2131624028;
        public static final int display_always = 2131624039;
        public static final int icon_only = 2131624025;
        public static final int inline = 2131624037;
        public static final int large = 2131624041;
        public static final int left = 2131623994;
        public static final int light = 2131624029;
        public static final int messenger_send_button = 2131624257;
        public static final int never_display = 2131624040;
        public static final int none = 2131623969;
        public static final int normal = 2131623965;
        public static final int open_graph = 2131624032;
        public static final int page = 2131624033;
        public static final int right = 2131623995;
        public static final int small = 2131624042;
        public static final int standard = 2131624026;
        public static final int top = 2131623997;
        public static final int unknown = 2131624034;
        public static final int wide = 2131624027;
    }

    public static final class drawable {
        public static final int com_facebook_button_background = 2130837611;
        public static final int com_facebook_button_icon = 2130837612;
        public static final int com_facebook_button_like_background = 2130837615;
        public static final int com_facebook_button_like_icon_selected = 2130837616;
        public static final int com_facebook_button_login_silver_background = 2130837617;
        public static final int com_facebook_button_send_background = 2130837618;
        public static final int com_facebook_close = 2130837621;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837623;
        public static final int com_facebook_profile_picture_blank_square = 2130837624;
        public static final int com_facebook_tooltip_black_background = 2130837626;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837627;
        public static final int com_facebook_tooltip_black_topnub = 2130837628;
        public static final int com_facebook_tooltip_black_xout = 2130837629;
        public static final int com_facebook_tooltip_blue_background = 2130837630;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837631;
        public static final int com_facebook_tooltip_blue_topnub = 2130837632;
        public static final int com_facebook_tooltip_blue_xout = 2130837633;
        public static final int common_full_open_on_phone = 2130837634;
        public static final int common_google_signin_btn_icon_dark = 2130837635;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837636;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837637;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837638;
        public static final int common_google_signin_btn_icon_disabled = 2130837639;
        public static final int common_google_signin_btn_icon_light = 2130837640;
        public static final int common_google_signin_btn_icon_light_focused = 2130837641;
        public static final int common_google_signin_btn_icon_light_normal = 2130837642;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837643;
        public static final int common_google_signin_btn_text_dark = 2130837644;
        public static final int common_google_signin_btn_text_dark_focused = 2130837645;
        public static final int common_google_signin_btn_text_dark_normal = 2130837646;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837647;
        public static final int common_google_signin_btn_text_disabled = 2130837648;
        public static final int common_google_signin_btn_text_light = 2130837649;
        public static final int common_google_signin_btn_text_light_focused = 2130837650;
        public static final int common_google_signin_btn_text_light_normal = 2130837651;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837652;
        public static final int googleg_disabled_color_18 = 2130837665;
        public static final int googleg_standard_color_18 = 2130837666;
        public static final int messenger_bubble_large_blue = 2130837684;
        public static final int messenger_bubble_large_white = 2130837685;
        public static final int messenger_bubble_small_blue = 2130837686;
        public static final int messenger_bubble_small_white = 2130837687;
        public static final int messenger_button_blue_bg_round = 2130837688;
        public static final int messenger_button_blue_bg_selector = 2130837689;
        public static final int messenger_button_send_round_shadow = 2130837690;
        public static final int messenger_button_white_bg_round = 2130837691;
        public static final int messenger_button_white_bg_selector = 2130837692;
        public static final int notification_icon;
        public static final int notification_large_icon;

        // assigned at class init, so these are not inlined as compile-time constants
        static {
            notification_icon = 2130837702;
            notification_large_icon = 2130837704;
        }
    }

    public static final class dimen {
        public static final int com_facebook_likeboxcountview_border_radius = 2131296350;
        public static final int com_facebook_likeboxcountview_border_width = 2131296351;
        public static final int com_facebook_likeboxcountview_caret_height = 2131296352;
        public static final int com_facebook_likeboxcountview_caret_width = 2131296353;
        public static final int com_facebook_likeboxcountview_text_padding = 2131296354;
        public static final int com_facebook_likeboxcountview_text_size = 2131296355;
        public static final int com_facebook_likeview_edge_padding = 2131296356;
        public static final int com_facebook_likeview_internal_padding = 2131296357;
        public static final int com_facebook_likeview_text_size = 2131296358;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131296359;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131296360;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131296361;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131296362;
        public static final int com_facebook_share_button_padding_bottom = 2131296363;
        public static final int com_facebook_share_button_padding_left = 2131296364;
        public static final int com_facebook_share_button_padding_right = 2131296365;
        public static final int com_facebook_share_button_padding_top = 2131296366;
        public static final int com_facebook_share_button_text_size = 2131296367;
        public static final int com_facebook_tooltip_horizontal_padding = 2131296368;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_light = 2131558531;
        public static final int common_google_signin_btn_text_light_disabled = 2131558451;
        public static final int common_google_signin_btn_text_light_pressed = 2131558453;
        public static final int common_google_signin_btn_text_light_default = 2131558450;
        public static final int common_google_signin_btn_text_light_focused = 2131558452;
        public static final int common_google_signin_btn_text_dark = 2131558530;
        public static final int common_google_signin_btn_text_dark_disabled = 2131558447;
        public static final int common_google_signin_btn_text_dark_pressed = 2131558449;
        public static final int common_google_signin_btn_text_dark_default = 2131558446;
        public static final int common_google_signin_btn_text_dark_focused = 2131558448;
        public static final int common_google_signin_btn_tint = 2131558532;
        public static final int com_facebook_blue = 2131558427;
        public static final int com_facebook_button_background_color_disabled = 2131558429;
        public static final int com_facebook_button_background_color_pressed = 2131558432;
        public static final int com_facebook_button_background_color = 2131558428;
        public static final int com_facebook_button_send_background_color_pressed = 2131558438;
        public static final int com_facebook_button_login_silver_background_color = 2131558435;
        public static final int com_facebook_button_send_background_color = 2131558437;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131558436;
        public static final int com_facebook_likeboxcountview_border_color = 2131558440;
        public static final int com_facebook_likeboxcountview_text_color = 2131558441;
        public static final int com_facebook_likeview_text_color = 2131558442;
        public static final int com_facebook_share_button_text_color = 2131558444;
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2130968615;
        public static final int com_facebook_login_fragment = 2130968617;
        public static final int com_facebook_tooltip_bubble = 2130968619;
        public static final int messenger_button_send_blue_large = 2130968635;
        public static final int messenger_button_send_blue_round = 2130968636;
        public static final int messenger_button_send_blue_small = 2130968637;
        public static final int messenger_button_send_white_large = 2130968638;
        public static final int messenger_button_send_white_round = 2130968639;
        public static final int messenger_button_send_white_small = 2130968640;
    }
}
