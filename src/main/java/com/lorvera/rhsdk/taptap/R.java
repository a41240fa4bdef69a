package com.lorvera.rhsdk.taptap;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_loading = 2131165469;
        public static final int cancel = 2131165490;
        public static final int cancel_pressed = 2131165491;
        public static final int ic_webview_close = 2131165542;
        public static final int tap_toast_avatar = 2131166234;
        public static final int tapupdate_bg_dialog_update = 2131166293;
        public static final int tapupdate_bg_download_progress = 2131166294;
        public static final int tapupdate_bg_loading = 2131166295;
        public static final int tapupdate_download_progress_bar = 2131166296;
        public static final int tapupdate_icon_close = 2131166297;
        public static final int tapupdate_icon_close_pressed = 2131166298;
        public static final int tapupdate_icon_download_speed = 2131166299;
        public static final int tapupdate_icon_download_speed_triangle = 2131166300;
        public static final int tapupdate_icon_error = 2131166301;
        public static final int tapupdate_icon_loading = 2131166302;
        public static final int tapupdate_icon_retry = 2131166303;
        public static final int tapupdate_link_divider = 2131166304;
        public static final int tapupdate_selector_close_button = 2131166305;
        public static final int tapupdate_selector_func_button_negative = 2131166306;
        public static final int tapupdate_selector_func_button_positive = 2131166307;
        public static final int toast_bg = 2131166406;
        public static final int web_container_background = 2131166478;
    }

    public static final class id {
        private id() {
        }

        public static final int close = 2131231351;
        public static final int container = 2131231376;
        public static final int fl_root_container = 2131231499;
        public static final int flex_link_container = 2131231501;
        public static final int iv_download_speed_triangle_1 = 2131231622;
        public static final int iv_download_speed_triangle_2 = 2131231623;
        public static final int iv_icon_retry = 2131231626;
        public static final int iv_loading = 2131231628;
        public static final int iv_request_error = 2131231644;
        public static final int iv_update_cancel = 2131231660;
        public static final int ll_download_container = 2131232415;
        public static final int ll_func_container = 2131232416;
        public static final int ll_progress_container = 2131232417;
        public static final int ll_ready_container = 2131232418;
        public static final int ll_retry = 2131232419;
        public static final int ll_speed_triangle = 2131232422;
        public static final int pb_download_progress = 2131232994;
        public static final int progress = 2131233048;
        public static final int tv_developer_info = 2131233769;
        public static final int tv_download_content_title = 2131233773;
        public static final int tv_download_speed = 2131233777;
        public static final int tv_error_tips = 2131233779;
        public static final int tv_func_button = 2131233780;
        public static final int tv_func_negative = 2131233781;
        public static final int tv_func_positive = 2131233782;
        public static final int tv_func_tips = 2131233783;
        public static final int tv_other_tips = 2131233820;
        public static final int tv_ready_tips = 2131233825;
        public static final int tv_tap_toast = 2131233838;
        public static final int tv_update_title = 2131233842;
        public static final int web_container = 2131233911;
        public static final int webview = 2131233913;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activty_tap_login = 2131427365;
        public static final int fragment_webview_login = 2131427450;
        public static final int tapupdate_dialog_confrim = 2131427938;
        public static final int tapupdate_dialog_loading = 2131427939;
        public static final int tapupdate_dialog_update = 2131427940;
        public static final int toast_layout = 2131428013;
    }

    public static final class string {
        private string() {
        }

        public static final int login_account_logged_tip = 2131689678;
    }

    public static final class xml {
        private xml() {
        }

        public static final int tapupdate_file_provider = 2131886104;
    }
}
