package com.google.android.gms.appindexing;

public final class R {

    public static final class attr {
        public static final int buttonSize = 2130772221;
        public static final int circleCrop = 2130772180;
        public static final int colorScheme = 2130772222;
        public static final int imageAspectRatio = 2130772179;
        public static final int imageAspectRatioAdjust = 2130772178;
        public static final int scopeUris = 2130772223;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131361834;
        public static final int common_google_signin_btn_text_dark = 2131361997;
        public static final int common_google_signin_btn_text_dark_default = 2131361835;
        public static final int common_google_signin_btn_text_dark_disabled = 2131361836;
        public static final int common_google_signin_btn_text_dark_focused = 2131361837;
        public static final int common_google_signin_btn_text_dark_pressed = 2131361838;
        public static final int common_google_signin_btn_text_light = 2131361998;
        public static final int common_google_signin_btn_text_light_default = 2131361839;
        public static final int common_google_signin_btn_text_light_disabled = 2131361840;
        public static final int common_google_signin_btn_text_light_focused = 2131361841;
        public static final int common_google_signin_btn_text_light_pressed = 2131361842;
        public static final int common_plus_signin_btn_text_dark = 2131361999;
        public static final int common_plus_signin_btn_text_dark_default = 2131361843;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131361844;
        public static final int common_plus_signin_btn_text_dark_focused = 2131361845;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131361846;
        public static final int common_plus_signin_btn_text_light = 2131362000;
        public static final int common_plus_signin_btn_text_light_default = 2131361847;
        public static final int common_plus_signin_btn_text_light_disabled = 2131361848;
        public static final int common_plus_signin_btn_text_light_focused = 2131361849;
        public static final int common_plus_signin_btn_text_light_pressed = 2131361850;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837624;
        public static final int common_google_signin_btn_icon_dark = 2130837625;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837626;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837627;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837628;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837629;
        public static final int common_google_signin_btn_icon_light = 2130837630;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837631;
        public static final int common_google_signin_btn_icon_light_focused = 2130837632;
        public static final int common_google_signin_btn_icon_light_normal = 2130837633;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837634;
        public static final int common_google_signin_btn_text_dark = 2130837635;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837636;
        public static final int common_google_signin_btn_text_dark_focused = 2130837637;
        public static final int common_google_signin_btn_text_dark_normal = 2130837638;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837639;
        public static final int common_google_signin_btn_text_light = 2130837640;
        public static final int common_google_signin_btn_text_light_disabled = 2130837641;
        public static final int common_google_signin_btn_text_light_focused = 2130837642;
        public static final int common_google_signin_btn_text_light_normal = 2130837643;
        public static final int common_google_signin_btn_text_light_pressed = 2130837644;
        public static final int common_ic_googleplayservices = 2130837645;
        public static final int common_plus_signin_btn_icon_dark = 2130837646;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837647;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837648;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837649;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837650;
        public static final int common_plus_signin_btn_icon_light = 2130837651;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837652;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837653;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837654;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837655;
        public static final int common_plus_signin_btn_text_dark = 2130837656;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837657;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837658;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837659;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837660;
        public static final int common_plus_signin_btn_text_light = 2130837661;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837662;
        public static final int common_plus_signin_btn_text_light_focused = 2130837663;
        public static final int common_plus_signin_btn_text_light_normal = 2130837664;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837665;
    }

    public static final class id {
        public static final int adjust_height = 2131492899;
        public static final int adjust_width = 2131492900;
        public static final int auto = 2131492911;
        public static final int dark = 2131492912;
        public static final int icon_only = 2131492908;
        public static final int light = 2131492913;
        public static final int none = 2131492883;
        public static final int normal = 2131492879;
        public static final int standard = 2131492909;
        public static final int wide = 2131492910;
        public static final int wrap_content = 2131492894;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131558404;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131099720;
        public static final int auth_google_play_services_client_google_display_name = 2131099721;
        public static final int common_google_play_services_api_unavailable_text = 2131099667;
        public static final int common_google_play_services_enable_button = 2131099668;
        public static final int common_google_play_services_enable_text = 2131099669;
        public static final int common_google_play_services_enable_title = 2131099670;
        public static final int common_google_play_services_install_button = 2131099671;
        public static final int common_google_play_services_install_text_phone = 2131099672;
        public static final int common_google_play_services_install_text_tablet = 2131099673;
        public static final int common_google_play_services_install_title = 2131099674;
        public static final int common_google_play_services_invalid_account_text = 2131099675;
        public static final int common_google_play_services_invalid_account_title = 2131099676;
        public static final int common_google_play_services_network_error_text = 2131099677;
        public static final int common_google_play_services_network_error_title = 2131099678;
        public static final int common_google_play_services_notification_ticker = 2131099679;
        public static final int common_google_play_services_restricted_profile_text = 2131099680;
        public static final int common_google_play_services_restricted_profile_title = 2131099681;
        public static final int common_google_play_services_sign_in_failed_text = 2131099682;
        public static final int common_google_play_services_sign_in_failed_title = 2131099683;
        public static final int common_google_play_services_unknown_issue = 2131099684;
        public static final int common_google_play_services_unsupported_text = 2131099685;
        public static final int common_google_play_services_unsupported_title = 2131099686;
        public static final int common_google_play_services_update_button = 2131099687;
        public static final int common_google_play_services_update_text = 2131099688;
        public static final int common_google_play_services_update_title = 2131099689;
        public static final int common_google_play_services_updating_text = 2131099690;
        public static final int common_google_play_services_updating_title = 2131099691;
        public static final int common_google_play_services_wear_update_text = 2131099692;
        public static final int common_open_on_phone = 2131099693;
        public static final int common_signin_button_text = 2131099694;
        public static final int common_signin_button_text_long = 2131099695;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {2130772178, 2130772179, 2130772180};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130772221, 2130772222, 2130772223};
    }
}
