package com.bramenia.android.vgo.mvi;

/**
 * Convenience class that offers access to the resources of the library.
 */
public final class R {

    private R() {
    }

    /**
     * Convenience class that offers access to ID's of the library.
     */
    public static final class id {

        public static int view_tree_view_model_store_owner = 2131231512;

        private id() {
        }
    }
}
