package com.cytavel.android.odin.check.cameraui;

import kotlin.jvm.functions.Function0;

// Shared lambda; variant selects which body runs.
public final class StyleDialogDispatchFunction0 implements Function0 {
    public final int variant;

    public final Function0 block;

    public StyleDialogDispatchFunction0(Function0 block, int variant) {
        this.variant = variant;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        // Each variant forwards the same block to one handler. The numbers 0–13 are fixed here, so
        // a caller's variant must match this table exactly.
        switch (this.variant) {
            case 0:
                return CameraCheckStyleConfirmDialogKt.onCancelClick(this.block);
            case 1:
                return CameraCheckStyleConfirmDialogKt.onConfirmClick(this.block);
            case 2:
                return CameraCheckStyleConfirmDialogKt.onCloseClick(this.block);
            case 3:
                return CameraStyleSettingDialogKt.onCloseClick(this.block);
            case 4:
                return CameraStyleSettingDialogKt.onConfirmClick(this.block);
            case 5:
                return CameraStyleSettingDialogLandKt.onCloseClick(this.block);
            case 6:
                return CameraStyleSettingDialogLandKt.onConfirmClick(this.block);
            case 7:
                return CameraStyleSettingDialogLandKt.onGradeTabClick(this.block);
            case 8:
                return CameraStyleSettingDialogLandKt.onStyleTabClick(this.block);
            case 9:
                return CameraStyleSettingDialogLandKt.onBackClick(this.block);
            case 10:
                return CameraStyleSettingDialogLandKt.onOutsideClick(this.block);
            case 11:
                return CameraStyleSettingDialogLandKt.onResetClick(this.block);
            case 12:
                return CameraStyleSettingDialogLandKt.onDismissRequest(this.block);
            case 13:
                return WritingWordSettingDialogKt.onDismissClick(this.block);
            // Every value outside 0–13, including negatives and 14 or more, runs the
            // WritingWordSettingDialogLandKt dismiss handler.
            default:
                return WritingWordSettingDialogLandKt.onDismissClick(this.block);
        }
    }
}
