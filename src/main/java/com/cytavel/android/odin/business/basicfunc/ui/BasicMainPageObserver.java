/*
 * A lifecycle observer holding a fragment; each change it receives triggers a home-data fetch on
 * that fragment's view model, whatever classId it was built with.
 */
package com.cytavel.android.odin.business.basicfunc.ui;

import androidx.lifecycle.Observer;

import com.cytavel.android.odin.business.basicfunc.BasicFunctionHomeViewModel;

/* Reloads the home data of the fragment whenever the observed value changes. */
public final class BasicMainPageObserver implements Observer {
    public final int classId;
    public final BasicMainPageFragment fragment;

    public BasicMainPageObserver(BasicMainPageFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.classId) {
            case 0: {
                // The value is cast to Boolean, so a non-Boolean throws ClassCastException while
                // null passes; the fetch runs for true and false alike.
                Boolean it = (Boolean) value;
                int stable = BasicMainPageFragment.$stable;
                this.fragment.getViewModel().fetchHomeData();
                return;
            }
            default: {
                Boolean it = (Boolean) value;
                int stable = BasicMainPageFragment.$stable;
                this.fragment.getViewModel().fetchHomeData();
                return;
            }
        }
    }
}
