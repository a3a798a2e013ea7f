/*
 * Bridges a one-argument Kotlin callback that receives a Bitmap to
 * CommonCheckUIHelperKt.onBitmapLoaded, adding the page, the bitmap array and the slot index
 * captured at construction.
 */
package com.cytavel.android.odin.check.logic;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

public final class CheckResultBitmapCallback implements Function1 {
    public final ICheckResultPage page;
    public final Bitmap[] bitmaps;
    public final int index;

    public CheckResultBitmapCallback(ICheckResultPage iCheckResultPage, Bitmap[] bitmapArr, int i) {
        this.page = iCheckResultPage;
        this.bitmaps = bitmapArr;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.index;
        // The cast is unchecked, so anything other than a Bitmap or null throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) obj;
        return CommonCheckUIHelperKt.onBitmapLoaded(this.page, bitmap, this.bitmaps, i);
    }
}
