package com.cytavel.android.vgo.web.bundle;

/**
 * Resource ids of this package; the resources stand in src/main/res.
 */
public final class R {

    private R() {
    }

    public static final class id {

        public static int vgo_web_bundle_project_tag = 2131231702;

        private id() {
        }
    }
}
