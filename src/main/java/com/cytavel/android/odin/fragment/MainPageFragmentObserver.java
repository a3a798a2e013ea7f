/*
 * Observes LiveData-style Boolean signals for the main page fragment and turns each change into
 * view model refreshes.
 */
package com.cytavel.android.odin.fragment;

import androidx.lifecycle.Observer;

public final class MainPageFragmentObserver implements Observer<Object> {
    public final int variant;
    public final MainPageFragment fragment;

    public MainPageFragmentObserver(MainPageFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int variant = this.variant;
        MainPageFragment fragment = this.fragment;
        // The value is cast to Boolean but never read, so only the arrival of a change matters; a
        // non-Boolean value throws ClassCastException.
        switch (variant) {
            case 0: {
                Boolean flag = (Boolean) value;
                fragment.getViewModel().refreshUserInfo();
                fragment.getViewModel().fetchHomeData();
                // Stamped after both refresh calls are issued, recording in wall-clock
                // milliseconds when the page last reloaded its user and home data.
                fragment.lastActiveTime = System.currentTimeMillis();
                return;
            }
            default: {
                Boolean flag = (Boolean) value;
                fragment.getViewModel().refreshConfigs();
                return;
            }
        }
    }
}
