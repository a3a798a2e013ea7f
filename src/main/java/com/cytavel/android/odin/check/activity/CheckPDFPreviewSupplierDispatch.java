package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Function0 whose selector picks one of five CheckPDFPreviewActivity lazy initializers; each invoke
 * calls it again, so any caching is the caller's job.
 */
public final class CheckPDFPreviewSupplierDispatch implements Function0 {
    public final int selector;
    public final CheckPDFPreviewActivity target;

    public CheckPDFPreviewSupplierDispatch(CheckPDFPreviewActivity checkPDFPreviewActivity, int selector) {
        this.selector = selector;
        this.target = checkPDFPreviewActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return target.createProgressView();
            case 1:
                return target.createShareView();
            case 2:
                return StringsKt.isBlank(target.getCheckSession().getBatchQueryId()) ? "single" : "multiple";
            case 3:
                return target.getCheckSession().getCheckNums();
            // Selectors outside 0 to 3 yield the correct mode.
            default:
                return target.getCheckSession().getCorrectMode();
        }
    }
}
