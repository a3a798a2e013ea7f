/*
 * Handles a Lottie load failure by hiding the OdinLottieView with GONE, then posting a
 * MyLottieParseCompositionException to CrashReportManager. The report's message records the page's
 * class name, the view id name, the animation source and the original throwable. If building the
 * report throws, that exception is posted in its place.
 */
package com.cytavel.android.odin.ui;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieListener;
import com.bramenia.android.vgo.crashreport.CrashReportManager;

public final class LottieErrorListener implements LottieListener<Throwable> {

    public final OdinLottieView view;

    public LottieErrorListener(OdinLottieView view) {
        this.view = view;
    }

    @Override
    public final void onResult(Throwable throwable) {
        OdinLottieView view = this.view;
        // Dereferencing view makes a null field fail here, before the visibility change.
        view.getClass();
        view.setVisibility(View.GONE);
        try {
            Context context = view.getContext();
            // getCanonicalName returns null for anonymous and local classes, so "null" can appear
            // as the page in the message.
            String pageName = context != null ? context.getClass().getCanonicalName() : null;
            MyLottieParseCompositionException e = new MyLottieParseCompositionException("leo-lottie:page:" + pageName + ",view:" + ViewIdNameKt.getViewIdName(view) + ",type:" + view.getAnimationSource() + ",exception:" + throwable);
            CrashReportManager.INSTANCE.post(e);
        } catch (Exception e2) {
            CrashReportManager.INSTANCE.post(e2);
        }
    }
}
