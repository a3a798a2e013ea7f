/*
 * Handles a Lottie load failure: hides the animation view and posts the error to
 * CrashReportManager, together with what the app's assets actually contain. The report carries the
 * file list of the lottie asset folder, the requested path and the listing of that path's folder.
 * If building the report throws, the load error and the new exception are each posted, so the load
 * error is still reported.
 */
package com.cytavel.android.odin.sdk.ui;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.bramenia.android.vgo.crashreport.CrashReportManager;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class LottieLoadErrorListener implements LottieListener<Throwable> {
    public final String assetPath;
    public final LottieAnimationView lottieView;

    public LottieLoadErrorListener(LottieAnimationView odinLottieView, String assetPath) {
        this.lottieView = odinLottieView;
        this.assetPath = assetPath;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Throwable error) {
        View view = this.lottieView;
        // GONE, so the failed view takes no layout space.
        view.setVisibility(View.GONE);
        String assetPath = this.assetPath;
        try {
            List<String> pathParts;
            String assetDir;
            // The asset's directory: every path part but the last, joined again by "/".
            if (assetPath != null && (pathParts = CollectionsKt.dropLast(StringsKt.split(assetPath, new String[]{"/"}, false, 0), 1)) != null) {
                // For example, "lottie/loading/data.json" splits into [lottie, loading, data.json]
                // and drops the last part, giving "lottie/loading". A path with no slash leaves an
                // empty list, so the asset root is listed.
                assetDir = CollectionsKt.joinToString(pathParts, "/", "", "", -1, "...", null);
            } else {
                assetDir = "";
            }
            CrashReportManager crashReportManager = CrashReportManager.INSTANCE;
            // AssetManager.list can throw IOException; that and any other exception in this block
            // go to the catch below.
            String[] lottieFiles = view.getContext().getAssets().list("lottie");
            // A limit of -1 means no truncation, so every file name is joined with commas.
            String lottieListing = lottieFiles != null ? ArraysKt.joinToString(lottieFiles, ",", "", "", -1, "...", null) : "";
            Pair[] pairs = new Pair[2];
            // A null path is reported as an empty name instead of failing.
            String assetName = assetPath;
            if (assetName == null) {
                assetName = "";
            }
            pairs[0] = new Pair("assetName", assetName);
            String[] dirFiles = view.getContext().getAssets().list(assetDir);
            pairs[1] = new Pair("dirContent", dirFiles != null ? ArraysKt.joinToString(dirFiles, ",", "", "", -1, "...", null) : "");
            crashReportManager.post(lottieListing, MapsKt.mapOf(pairs), error);
        } catch (Exception e) {
            // The original load error and the reporting failure are both posted here.
            CrashReportManager.INSTANCE.post(error);
            CrashReportManager.INSTANCE.post(e);
        }
    }
}
