/*
 * Maps a control bar's kind to one view model action and returns Unit: kinds 1 and 2 call
 * closeMultiPreview, and kind 0 and every other value call onPreviewIconClick.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;

public final class PreviewIconOrCloseDispatch implements Function0 {
    // selects which control bar's view model action invoke() runs
    public final int kind;
    public final CheckCameraViewModel viewModel;

    public PreviewIconOrCloseDispatch(CheckCameraViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Kinds pair up by action, not by position: 1 and 2 close the multi preview, while 0 and
        // the default both handle the preview icon click.
        switch (this.kind) {
            case 0:
                this.viewModel.onPreviewIconClick();
                result = Unit.INSTANCE;
                break;
            case 1:
                this.viewModel.closeMultiPreview();
                result = Unit.INSTANCE;
                break;
            case 2:
                this.viewModel.closeMultiPreview();
                result = Unit.INSTANCE;
                break;
            default:
                this.viewModel.onPreviewIconClick();
                result = Unit.INSTANCE;
                break;
        }

        return result;
    }
}
