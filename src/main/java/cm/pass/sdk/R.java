package cm.pass.sdk;

public final class R {
    public static final class anim {
        public static int umcsdk_anim_loading = 0x7f01003f;
    }
    public static final class drawable {
        public static int umcsdk_check_image = 0x7f070215;
        public static int umcsdk_dialog_loading = 0x7f070216;
        public static int umcsdk_loading = 0x7f070217;
        public static int umcsdk_login_btn_bg = 0x7f070218;
        public static int umcsdk_login_btn_normal = 0x7f070219;
        public static int umcsdk_login_btn_press = 0x7f07021a;
        public static int umcsdk_login_btn_unable = 0x7f07021b;
        public static int umcsdk_return_bg = 0x7f07021c;
        public static int umcsdk_uncheck_image = 0x7f07021d;
    }
}
