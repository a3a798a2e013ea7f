/*
 * When Lottie reports a failure, hides the view and posts a report to CrashReportManager naming
 * the page's context class, the animation source and the throwable.
 */
package com.cytavel.android.solar.next.common.view;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieListener;
import com.bramenia.android.vgo.crashreport.CrashReportManager;

public final class LottieParseErrorListener implements LottieListener<Throwable> {
    public final MyLottieView view;

    public LottieParseErrorListener(MyLottieView view) {
        this.view = view;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Throwable result) {
        MyLottieView lottieView = this.view;
        // GONE, so the failed view also gives up its layout space.
        lottieView.setVisibility(View.GONE);
        // If building the message throws, that exception is posted instead, so a report still goes
        // out after the view is hidden.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("leo-lottie:page:");
            Context context = lottieView.getContext();
            // With no context the text "null" is appended, giving a message that starts
            // "leo-lottie:page:null,type:".
            sb.append(context != null ? context.getClass().getCanonicalName() : null);
            sb.append(",type:");
            sb.append(lottieView.getAnimationSource());
            sb.append(",exception:");
            sb.append(result);
            CrashReportManager.INSTANCE.post(new MyLottieView.MyLottieParseCompositionException(sb.toString()));
        } catch (Exception e) {
            CrashReportManager.INSTANCE.post(e);
        }
    }
}
