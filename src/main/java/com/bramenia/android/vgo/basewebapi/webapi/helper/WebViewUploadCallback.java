/*
 * Function1 adapter that the image delegate calls with an upload outcome. Kind 0 casts the
 * argument to ExamPicHelper.ImageMeta and calls the success bridge. Any other kind casts it to
 * Exception and calls the error bridge. Both files are forwarded in the order they were given.
 */
package com.bramenia.android.vgo.basewebapi.webapi.helper;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class WebViewUploadCallback implements Function1 {
    public final int kind;
    public final WebViewImageActionHelper helper;
    public final File sourceFile;
    public final File targetFile;

    public WebViewUploadCallback(WebViewImageActionHelper helper, File sourceFile, File targetFile, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0:
                return WebViewImageActionHelper.handleUploadSuccess(helper, sourceFile, targetFile,
                        (ExamPicHelper.ImageMeta) result);
            default:
                return WebViewImageActionHelper.handleUploadError(helper, sourceFile, targetFile, (Exception) result);
        }
    }
}
