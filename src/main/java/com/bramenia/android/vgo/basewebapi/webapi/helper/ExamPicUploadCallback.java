/*
 * Adapts one upload outcome into a Kotlin Function1 for the image delegate. Kind 0 treats the
 * argument as upload metadata and forwards it to the success bridge. Any other kind treats it as
 * an Exception and forwards it to the error bridge, passing both files in the order given.
 */
package com.bramenia.android.vgo.basewebapi.webapi.helper;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class ExamPicUploadCallback implements Function1 {
    public final int kind;
    public final ExamPicHelper helper;
    public final File sourceFile;
    public final File targetFile;

    public ExamPicUploadCallback(ExamPicHelper helper, File sourceFile, File targetFile, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0:
                return ExamPicHelper.handleUploadSuccess(helper, sourceFile, targetFile, (ExamPicHelper.ImageMeta) result);
            default:
                return ExamPicHelper.handleUploadError(helper, sourceFile, targetFile, (Exception) result);
        }
    }
}
