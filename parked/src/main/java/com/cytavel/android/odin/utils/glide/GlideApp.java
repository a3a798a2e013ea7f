/*
 * Static entry points over Glide: each call delegates to static members of Glide, and each with
 * overload casts the RequestManager it gets from a RequestManagerRetriever to GlideRequests. Both
 * init overloads replace the process-wide field k while holding the Glide.class monitor, and call
 * f first whenever k is already set; tearDown calls f directly. The View overload works out the
 * manager itself: it walks from the view up through its parents to find a fragment that owns it,
 * and otherwise uses the host activity, or the application context when no activity is found.
 * getPhotoCacheDir returns the File from Glide.c, either under a default name or under the
 * caller's name.
 */
package com.cytavel.android.odin.utils.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;

import java.io.File;

public final class GlideApp {
    private GlideApp() { }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.a(context);
    }

    @Deprecated
    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide) {
        // Holding the Glide.class monitor makes the check of k, the call to f and the assignment a
        // single step for any other code that locks the same class.
        synchronized (Glide.class) {
            // Tear down any existing singleton before replacing it
            if (Glide.k != null) {
                Glide.f();
            }
            Glide.k = glide;
        }
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(
            @NonNull Context context, @NonNull GlideBuilder builder) {
        // The module comes from b before the lock is taken, so only the teardown and the call to e
        // are guarded.
        GeneratedAppGlideModule module = Glide.b(context);
        synchronized (Glide.class) {
            if (Glide.k != null) {
                Glide.f();
            }
            Glide.e(context, builder, module);
        }
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.f();
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // Each overload calls the retriever method that matches its host type: g for a Context, e
        // for an Activity, i for a FragmentActivity, f for a platform Fragment and h for an
        // androidx Fragment. The View overload below picks among these same methods.
        return (GlideRequests) Glide.d(context).g(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.d(activity).e(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.d(activity).i(activity);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.d(fragment.getActivity()).f(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.d(fragment.getContext()).h(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        RequestManagerRetriever retriever = Glide.d(view.getContext());
        // Dereferencing retriever makes a null result fail here with a NullPointerException,
        // before any branch runs.
        retriever.getClass();
        RequestManager manager;
        // When Util.j() is true, the view hierarchy is skipped and the manager is taken for the
        // application context.
        if (Util.j()) {
            manager = retriever.g(view.getContext().getApplicationContext());
        } else {
            if (view.getContext() == null) {
                throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
            }
            Activity activity = RequestManagerRetriever.a(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fa = (FragmentActivity) activity;
                    // The retriever's view-to-fragment map is reused as scratch space. It is
                    // cleared before it is filled and again after the walk, so it keeps no view or
                    // fragment references between calls.
                    ArrayMap<View, Fragment> fragmentsByView = retriever.f;
                    fragmentsByView.clear();
                    RequestManagerRetriever.c(fragmentsByView, fa.getSupportFragmentManager().getFragments());
                    View activityRoot = fa.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // The walk stops at the content root, at a view with a mapped fragment, or at
                    // a view whose parent is not a View. For example, with V in L in R, and R
                    // mapped to fragment F, the walk steps V to L to R, finds F and uses h(F). If
                    // the view is the content root itself, the loop never runs and i(fa) is used.
                    while (!view.equals(activityRoot)) {
                        fragment = fragmentsByView.get(view);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                        view = (View) view.getParent();
                    }
                    fragmentsByView.clear();
                    if (fragment != null) {
                        manager = retriever.h(fragment);
                    } else {
                        manager = retriever.i(fa);
                    }
                } else {
                    // Platform fragments take the same path as the support branch above, using the
                    // retriever's second map and b to fill it.
                    ArrayMap<View, android.app.Fragment> fragmentsByView = retriever.g;
                    fragmentsByView.clear();
                    retriever.b(activity.getFragmentManager(), fragmentsByView);
                    View activityRoot = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    while (!view.equals(activityRoot)) {
                        fragment = fragmentsByView.get(view);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                        view = (View) view.getParent();
                    }
                    fragmentsByView.clear();
                    if (fragment == null) {
                        manager = retriever.e(activity);
                    } else {
                        manager = retriever.f(fragment);
                    }
                }
            } else {
                manager = retriever.g(view.getContext().getApplicationContext());
            }
        }
        // The cast throws ClassCastException if the manager is not a GlideRequests.
        return (GlideRequests) manager;
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // "image_manager_disk_cache" is the default name; the overload below takes any cacheName
        // and may also return null.
        return Glide.c(context, "image_manager_disk_cache");
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.c(context, cacheName);
    }
}
