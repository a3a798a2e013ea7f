/*
 * Delays one of two unrelated operations behind a Function0 so it can run later. Each constructor
 * fixes the mode and fills the three generic object fields with typed values, and invoke casts
 * them back according to that mode. One shape shows a marked bitmap on a result page. The other
 * updates the preview items of the multi-photo camera logic.
 */
package com.cytavel.android.odin.check.logic;

import android.graphics.Bitmap;

import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiLogic;
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DeferredCheckTask implements Function0 {
    public final int mode;
    /**
     * The casts in invoke depend on what each constructor writes here, so a new mode needs both a
     * constructor and a matching case.
     */
    public final Object target;
    public final Object data;
    public final Object extra;
    public final int count;

    public DeferredCheckTask(ICheckResultPage iCheckResultPage, Bitmap bitmap, Bitmap[] bitmapArr, int i) {
        this.mode = 0;
        this.target = iCheckResultPage;
        this.data = bitmap;
        this.extra = bitmapArr;
        this.count = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return CommonCheckUIHelperKt.showMarkedBitmap((ICheckResultPage) this.target, (Bitmap) this.data, (Bitmap[]) this.extra, this.count);
            default:
                return CheckCameraMultiLogic.updatePreviewItems((CheckCameraMultiLogic) this.target, (List) this.data, this.count, (CheckPreviewItem) this.extra);
        }
    }

    /**
     * Here data holds the list and extra holds the preview item, while the first constructor puts
     * the bitmap in data and the array in extra.
     */
    public DeferredCheckTask(CheckCameraMultiLogic checkCameraMultiLogic, ArrayList arrayList, int i, CheckPreviewItem checkPreviewItem) {
        this.mode = 1;
        this.target = checkCameraMultiLogic;
        this.data = arrayList;
        this.count = i;
        this.extra = checkPreviewItem;
    }
}
