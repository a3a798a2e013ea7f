package com.bramenia.android.vgo.webapp;

/**
 * Resource ids of this package; the resources stand in src/main/res.
 */
public final class R {

    private R() {
    }

    public static final class attr {

        public static int vgoWebappBarLeftDrawable = 2130906944;

        public static int vgoWebappBarRightDrawable = 2130906945;

        public static int vgoWebappBarTitleText = 2130906946;

        public static int vgoWebappIsRightText = 2130906947;

        public static int vgoWebappLeftTextColor = 2130906948;

        public static int vgoWebappLeftVisible = 2130906949;

        public static int vgoWebappRightTextColor = 2130906950;

        public static int vgoWebappRightVisible = 2130906951;

        public static int vgoWebappTitleVisible = 2130906952;

        private attr() {
        }
    }

    public static final class drawable {

        public static int vgo_webapp_selector_bar_back = 2131169088;

        private drawable() {
        }
    }

    public static final class id {

        public static int checked_left = 2131234624;

        public static int checked_left_view = 2131234625;

        public static int checked_right = 2131234626;

        public static int checked_right_view = 2131234627;

        public static int state_view_container = 2131231374;

        public static int status_bar_replacer = 2131231378;

        public static int text_title = 2131231415;

        public static int title_bar = 2131231426;

        public static int title_bar_bottom_divider = 2131234628;

        public static int web_view = 2131231517;

        private id() {
        }
    }

    public static final class layout {

        public static int vgo_webapp_activity_general_share_web_app = 2131431233;

        public static int vgo_webapp_view_title_bar = 2131431232;

        private layout() {
        }
    }

    public static final class string {

        public static int vgo_webapp_tip_no_browser = 2131820914;

        public static int vgo_webapp_tip_no_net = 2131820909;

        public static int vgo_webapp_tip_server_error = 2131820910;

        private string() {
        }
    }

    public static final class styleable {

        public static int[] VgoWebappTitleBar = {
            2130906944, 2130906945, 2130906946, 2130906947, 2130906948, 2130906949, 2130906950, 2130906951,
            2130906952
        };

        public static int VgoWebappTitleBar_vgoWebappBarLeftDrawable = 0;

        public static int VgoWebappTitleBar_vgoWebappBarRightDrawable = 1;

        public static int VgoWebappTitleBar_vgoWebappBarTitleText = 2;

        public static int VgoWebappTitleBar_vgoWebappIsRightText = 3;

        public static int VgoWebappTitleBar_vgoWebappLeftTextColor = 4;

        public static int VgoWebappTitleBar_vgoWebappLeftVisible = 5;

        public static int VgoWebappTitleBar_vgoWebappRightTextColor = 6;

        public static int VgoWebappTitleBar_vgoWebappRightVisible = 7;

        public static int VgoWebappTitleBar_vgoWebappTitleVisible = 8;

        private styleable() {
        }
    }
}
