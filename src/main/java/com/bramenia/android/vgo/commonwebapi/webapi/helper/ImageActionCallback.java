/*
 * Adapts an upload outcome into the Kotlin Function1 the image delegate expects. Each instance
 * serves one outcome: callbackIndex 0 hands the result to the success handler as an ImageMeta, and
 * any other index hands it to the failure handler as an Exception.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper;

import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class ImageActionCallback implements Function1 {
    public final int callbackIndex;
    public final WebViewImageActionHelper helper;
    public final File sourceFile, targetFile;

    public ImageActionCallback(WebViewImageActionHelper helper, File sourceFile, File targetFile, int callbackIndex) {
        this.callbackIndex = callbackIndex;
        this.helper = helper;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final Object invoke(Object result) {
        // The index fixes the cast, so a failure instance given a non-Exception result would throw
        // ClassCastException.
        switch (callbackIndex) {
            case 0:
                return WebViewImageActionHelper.handleUploadSuccess(helper, sourceFile, targetFile, (ImageMeta) result);
            default:
                return WebViewImageActionHelper.handleUploadFailure(helper, sourceFile, targetFile, (Exception) result);
        }
    }
}
