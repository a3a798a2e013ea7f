/*
 * Shows, finds and removes fragments of an activity, using the fragment class's full name as its
 * tag. showFragment reuses a fragment already under that tag or creates one, stamps its arguments
 * with the activity's hash and adds it. A dialog is added with only a tag, and any other fragment
 * is placed over the content view. isFragmentShowing and dismissFragment look the fragment up by
 * the same tag. Transactions commit allowing state loss, and failures are logged or turned into
 * false or null instead of being thrown.
 */
package com.cytavel.android.solar.next.core.utils;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.solar.log.L;

/**
 * Fragment 工具类
 */
public class FragmentUtils {

    /**
     * Removes the fragment tagged with fClass's name and does nothing once the activity is
     * finishing or destroyed. A dialog fragment is dismissed first and then also removed in a
     * separate transaction.
     */
    public static <T extends Fragment> void dismissFragment(FragmentActivity activity, Class<T> fClass) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        try {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fClass.getName());
            if (fragment == null) {
                return;
            }
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            ft.commitAllowingStateLoss();
        } catch (Throwable e) {
            // Errors here are only logged at verbose level.
            L.INSTANCE.verbose(activity, e);
        }
    }

    /**
     * True only when a fragment exists under the tag and its class is exactly fClass, so a
     * subclass instance under that tag counts as not showing. It checks presence in the manager,
     * not visibility.
     */
    public static <T extends Fragment> boolean isFragmentShowing(FragmentActivity activity, Class<T> fClass) {
        try {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fClass.getName());
            if (fragment == null || fragment.getClass() != fClass) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fragment 容器hash !!!
     */
    public static void setComponentHash(Bundle args, FragmentActivity activity) {
        // Writes the activity's hashCode under "component_hash", replacing any value already
        // stored there.
        args.putInt("component_hash", activity.hashCode());
    }

    /**
     * Returns the existing fragment for fClass's tag, or creates, adds and commits a new one. It
     * returns null if that fails. An existing fragment is returned as is, without the passed
     * bundle.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T showFragment(FragmentActivity activity, Class<T> fClass,
            Bundle bundle) {
        try {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fClass.getName());
            if (fragment != null) {
                return (T) fragment;
            }
            // newInstance needs an accessible no-argument constructor; without one the exception
            // leads to a null result.
            fragment = fClass.newInstance();
            if (bundle == null) {
                bundle = new Bundle();
            }
            setComponentHash(bundle, activity);
            fragment.setArguments(bundle);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // A dialog fragment is added without a container; any other fragment goes into
            // android.R.id.content, over the activity's content.
            if (fragment instanceof DialogFragment) {
                ft.add(fragment, fClass.getName());
            } else {
                ft.add(android.R.id.content, fragment, fClass.getName());
            }
            ft.commitAllowingStateLoss();
            // Running the commit now attaches the fragment before returning, so a second call
            // right after finds it by tag instead of creating another.
            activity.getSupportFragmentManager().executePendingTransactions();
            return (T) fragment;
        } catch (Exception e) {
            L.INSTANCE.logException(activity, e);
            return null;
        }
    }

}
