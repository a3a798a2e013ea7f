package com.bramenia.android.vgo.commonwebapi;

/**
 * Resource ids of this package; the resources stand in src/main/res.
 */
public final class R {

    private R() {
    }

    public static final class string {

        public static int vgo_commonwebapi_loading = 2131824132;
        public static int app_name = 2131820572;

        private string() {
        }
    }

    public static final class id {

        public static int tv_dialog_msg = 2131234309;
        public static int left_view = 2131234310;
        public static int right_view = 2131234311;

        private id() {
        }
    }

    public static final class layout {

        public static int vgo_commonwebapi_view_solar_progress_dialog = 2131430916;
        public static int vgo_commonwebapi_view_progress_ball = 2131430917;

        private layout() {
        }
    }

    public static final class color {

        public static int black = 2131034145;

        private color() {
        }
    }
}
