package com.cytavel.android.solar.next.camera;

public final class R {

    private R() {
    }

    public final static class id {

        public static int btn_take_picture = 0x7f0803d0;

        public static int focus = 0x7f0803d1;

        public static int iv_focusing = 0x7f0803d2;

        public static int preview = 0x7f0803d3;

        public static int shutter_view = 0x7f0803d4;

        private id() {
        }
    }

    public final static class layout {

        public static int solar_next_camera_fragment_camera = 0x7f0b00f0;

        private layout() {
        }
    }
}
