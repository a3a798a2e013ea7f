/*
 * Deletes the captured preview item through the view model's deleteCameraBitmap, then records a
 * photo-delete click on a new PolishCameraFrog. Every label runs these two steps in this order and
 * returns Unit.
 */
package com.cytavel.android.odin.check.polish;

import com.cytavel.android.odin.check.frog.PolishCameraFrog;
import kotlin.Unit;
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;

import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishPreviewDeleteAction
implements Function0 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;
    public final CheckPreviewItem checkPreviewItem;

    public PolishPreviewDeleteAction(PolishCameraViewModel polishCameraViewModel, CheckPreviewItem checkPreviewItem, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
        this.checkPreviewItem = checkPreviewItem;
    }

    @Override
    public final Object invoke() {
        switch (label) {
            default: {
                polishCameraViewModel.deleteCameraBitmap(checkPreviewItem);
                new PolishCameraFrog().clickPhotoDelete();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Deletion comes first, so the click is recorded only after deleteCameraBitmap returns. If
        // deleteCameraBitmap throws, no click is recorded.
        polishCameraViewModel.deleteCameraBitmap(checkPreviewItem);
        new PolishCameraFrog().clickPhotoDelete();
        return Unit.INSTANCE;
    }
}
