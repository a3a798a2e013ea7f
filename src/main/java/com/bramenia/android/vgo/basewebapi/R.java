package com.bramenia.android.vgo.basewebapi;

/**
 * Resource ids of this package; the resources stand in src/main/res.
 */
public final class R {

    private R() {
    }

    public static final class id {

        public static int tv_dialog_msg = 2131234309;
        public static int left_view = 2131234310;
        public static int right_view = 2131234311;
        public static int popup_bg = 2131234305;
        public static int btn_cancel = 2131234306;
        public static int btn_camera = 2131234307;
        public static int btn_gallery = 2131234308;
        public static int vgo_basewebapi_tag_baseapiconfig = 2131231701;

        private id() {
        }
    }

    public static final class layout {

        public static int vgo_basewebapi_view_solar_progress_dialog = 2131430914;
        public static int vgo_basewebapi_view_progress_ball = 2131430915;
        public static int vgo_basewebapi_view_image_pick_popup = 2131430913;

        private layout() {
        }
    }

    public static final class string {

        public static int vgo_basewebapi_loading = 2131824130;
        public static int vgo_basewebapi_tip_no_browser = 2131824131;
        public static int app_name = 2131820572;
        public static int tutor_file_provider_authority = 2131824129;

        private string() {
        }
    }

    public static final class color {

        public static int black = 2131034145;

        private color() {
        }
    }
}
