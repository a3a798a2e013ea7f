package com.cytavel.android.solar.next.webapp;

public final class R {

    private R() {
    }

    public final static class anim {

        public static int vgo_ui_activity_in = 0x7f010040;

        public static int vgo_ui_activity_out = 0x7f010041;

        public static int vgo_ui_view_in = 0x7f010042;

        public static int vgo_ui_view_out = 0x7f010043;

        private anim() {
        }
    }

    public final static class color {

        public static int divider = 0x7f05005b;

        public static int text_title_new = 0x7f050342;

        private color() {
        }
    }

    public final static class drawable {

        public static int shape_bottom_dialog_bg = 0x7f0701f8;

        public static int solar_common_share_dialog_btn_bg = 0x7f0701ff;

        public static int solar_next_webapp_common_icon_qzone_circle = 0x7f070201;

        public static int solar_next_webapp_common_icon_timeline_circle = 0x7f070202;

        public static int solar_next_webapp_common_icon_wechat_circle = 0x7f070203;

        public static int solar_next_webapp_share_dingding = 0x7f070204;

        public static int solar_next_webapp_share_email = 0x7f070205;

        public static int solar_next_webapp_share_friends = 0x7f070206;

        public static int solar_next_webapp_share_printer = 0x7f070207;

        public static int solar_next_webapp_share_qq = 0x7f070208;

        public static int solar_next_webapp_share_wechat = 0x7f070209;

        public static int solar_next_webapp_share_weibo = 0x7f07020a;

        private drawable() {
        }
    }

    public final static class id {

        public static int bg_container = 0x7f080066;

        public static int container_dingding = 0x7f0800aa;

        public static int container_qq = 0x7f0800ac;

        public static int container_share = 0x7f0800ae;

        public static int container_timeline = 0x7f0800af;

        public static int container_wechat = 0x7f0800b0;

        public static int container_weibo = 0x7f0800b1;

        public static int divider_close = 0x7f0800d8;

        public static int divider_title = 0x7f0800d9;

        public static int image_container = 0x7f08014b;

        public static int iv_share = 0x7f08017b;

        public static int solar_webview_main_frame_url = 0x7f08027b;

        public static int text_close = 0x7f0802af;

        public static int text_title = 0x7f0802b7;

        private id() {
        }
    }

    public final static class layout {

        public static int solar_next_webapp_activity_generalshare = 0x7f0b00c6;

        public static int solar_next_webapp_dialog_shareimage = 0x7f0b00c7;

        private layout() {
        }
    }

    public final static class style {

        public static int Animation_ActivityTransition = 0x7f120002;

        public static int OdinCustomBottomSheetDialogTheme = 0x7f12013e;

        public static int OdinCustomModalStyle = 0x7f12013f;

        public static int Theme_AppCompat_Odin = 0x7f120238;

        public static int Theme_Dialog = 0x7f120240;

        public static int WindowAnimation = 0x7f12048b;

        private style() {
        }
    }

    public final static class xml {

        public static int odin_webapp_share_file_provider_paths = 0x7f140005;

        private xml() {
        }
    }

}
