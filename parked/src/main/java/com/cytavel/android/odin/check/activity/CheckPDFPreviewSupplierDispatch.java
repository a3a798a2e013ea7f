package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

/**
 * Function0 whose selector picks one of five CheckPDFPreviewActivity lazy* methods; each invoke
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
                return CheckPDFPreviewActivity.lazyProgressView(target);
            case 1:
                return CheckPDFPreviewActivity.lazyShareBottomView(target);
            case 2:
                return CheckPDFPreviewActivity.lazyCorrectType(target);
            case 3:
                return CheckPDFPreviewActivity.lazyCheckNums(target);
            // Selectors outside 0 to 3 yield the correct mode.
            default:
                return CheckPDFPreviewActivity.lazyCorrectMode(target);
        }
    }
}
