package com.cytavel.android.odin.sdk.ui;

import android.view.View;

import com.airbnb.lottie.LottieListener;
import com.bramenia.android.vgo.crashreport.CrashReportManager;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * On a Lottie load failure, this hides the view and reports the error together with asset
 * listings.
 */
public final class LottieLoadErrorListener implements LottieListener {
    public final String assetPath;
    public final OdinLottieView lottieView;

    public LottieLoadErrorListener(OdinLottieView odinLottieView, String str) {
        this.lottieView = odinLottieView;
        this.assetPath = str;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object obj) {
        Throwable th = (Throwable) obj;
        int i = OdinLottieView.TYPE_NONE;
        View view = this.lottieView;
        // 8 is View.GONE, so the failed view takes no layout space.
        view.setVisibility(8);
        String str = this.assetPath;
        try {
            List<String> pathParts;
            String assetDir;
            if (str != null && (pathParts = CollectionsKt.z(StringsKt.S(str, new String[]{"/"}))) != null) {
                assetDir = CollectionsKt.L(pathParts, "/", null, null, null, 62);
            } else {
                assetDir = "";
            }
            CrashReportManager crashReportManager = CrashReportManager.INSTANCE;
            // AssetManager.list can throw IOException here and for the asset directory below. The
            // catch handles both.
            String[] lottieFiles = view.getContext().getAssets().list("lottie");
            String lottieListing = lottieFiles != null ? ArraysKt.P(lottieFiles, ",", null, null, null, 62) : "";
            Pair[] pairs = new Pair[2];
            String assetName = str;
            // A null assetPath is reported as an empty assetName.
            if (assetName == null) {
                assetName = "";
            }
            pairs[0] = new Pair("assetName", assetName);
            String[] dirFiles = view.getContext().getAssets().list(assetDir);
            pairs[1] = new Pair("dirContent", dirFiles != null ? ArraysKt.P(dirFiles, ",", null, null, null, 62) : "");
            crashReportManager.post(lottieListing, MapsKt.h(pairs), th);
        } catch (Exception e) {
            // Only the reporting failure is posted here; the original load error is not included.
            CrashReportManager.INSTANCE.post(e);
        }
    }
}
