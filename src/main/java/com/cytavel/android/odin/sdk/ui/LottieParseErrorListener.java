/*
 * Handles a Lottie parse failure: hides the view and posts a MyLottieParseCompositionException
 * whose message names the context's class, the view's id name, the view's source and the original
 * error. If building that message throws, only the new exception is posted, and the parse error
 * itself is not reported.
 */
package com.cytavel.android.odin.sdk.ui;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieListener;
import com.bramenia.android.vgo.crashreport.CrashReportManager;

public final class LottieParseErrorListener implements LottieListener<Throwable> {
    public final OdinLottieView lottieView;

    public LottieParseErrorListener(OdinLottieView odinLottieView) {
        this.lottieView = odinLottieView;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Throwable error) {
        OdinLottieView lottieView = this.lottieView;
        lottieView.setVisibility(View.GONE);
        try {
            Context context = lottieView.getContext();
            String message = "leo-lottie:page:" + (context != null ? context.getClass().getCanonicalName() : null) + ",view:" + ViewIdNameKt.getViewIdName(lottieView) + ",type:" + lottieView.getSource() + ",exception:" + error;
            MyLottieParseCompositionException exception = new MyLottieParseCompositionException(message);
            CrashReportManager.INSTANCE.post(exception);
        } catch (Exception e) {
            CrashReportManager.INSTANCE.post(e);
        }
    }
}
