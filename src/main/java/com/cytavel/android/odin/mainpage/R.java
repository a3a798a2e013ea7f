package com.cytavel.android.odin.mainpage;

public final class R {
    public static final class drawable {
        public static int mainpage_merketingclose_icon = 2131165387;
        public static int odin_mainpage_background = 2131165596;
        public static int odin_mainpage_cardbg1 = 2131165597;
        public static int odin_mainpage_cardbg2 = 2131165598;
        public static int odin_mainpage_cardbg3 = 2131165599;
        public static int odin_mainpage_defaultavatar = 2131165600;
        public static int odin_mainpage_downarrow = 2131165601;
        public static int odin_mainpage_functionitem_newtag = 2131165602;
        public static int odin_mainpage_history_icon = 2131165603;
        public static int odin_mainpage_image_placeholder_bg = 2131165604;
        public static int odin_mainpage_rightarrow = 2131165605;
        public static int odin_mainpage_rightarrow_light = 2131165606;
        public static int odin_mainpage_search = 2131165607;
        public static int odin_mainpage_topcard_new = 2131165608;
        public static int odin_mainpage_uparrow = 2131165609;
    }

    public static final class style {
        public static int Theme_Dialog = 2131886656;
    }
}
