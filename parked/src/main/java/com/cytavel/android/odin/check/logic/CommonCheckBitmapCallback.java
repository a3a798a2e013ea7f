/*
 * Holds everything needed to finish an image download. When the Kotlin callback fires, it forwards
 * these values, with the downloaded Bitmap, to CommonCheckUIHelperKt.onImageDownloaded.
 */
package com.cytavel.android.odin.check.logic;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

public final class CommonCheckBitmapCallback implements Function1 {
    /**
     * The constructor stores the caller's array reference itself, so writes made through it are
     * seen by every holder of that array.
     */
    public final Bitmap[] bitmaps;
    public final int index;
    public final CheckImageDownloader downloader;
    public final String path;
    public final ICheckResultPage page;
    public final long timestamp;
    public final int options;

    public CommonCheckBitmapCallback(Bitmap[] bitmapArr, int i, CheckImageDownloader checkImageDownloader, String str, ICheckResultPage iCheckResultPage, long j, int i2) {
        this.bitmaps = bitmapArr;
        this.index = i;
        this.downloader = checkImageDownloader;
        this.path = str;
        this.page = iCheckResultPage;
        this.timestamp = j;
        this.options = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Arguments go out in constructor order, with the downloaded bitmap appended last.
        return CommonCheckUIHelperKt.onImageDownloaded(this.bitmaps, this.index, this.downloader, this.path, this.page, this.timestamp, this.options, (Bitmap) obj);
    }
}
