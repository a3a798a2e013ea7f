package com.cytavel.android.odin.check.engcheck;

import android.graphics.Rect;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.photo.writing.PhotoWritingType;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingLoadingDialogKt;

import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda for loading overlays. Bounds, type, visibility and index are forwarded
 * unchanged, and the Composer and Integer casts require those types.
 */
public final class LoadingOverlayContent implements Function2 {
    public final int variant;
    public final Rect bounds;
    public final PhotoWritingType type;
    public final boolean visible;
    public final int index;

    /**
     * The constructor takes index before variant, so swapping the last two arguments sends a
     * different index and target.
     */
    public LoadingOverlayContent(Rect overlay, PhotoWritingType type, boolean visible, int index, int variant) {
        this.variant = variant;
        this.bounds = overlay;
        this.type = type;
        this.visible = visible;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // 0 and 1 are the English overlay and its content. 2 is the photo-writing overlay, and any
        // other value is the photo-writing overlay content.
        switch (this.variant) {
            case 0:
                return EnglishLoadingDialogKt.restartLoadingOverlay(this.bounds, this.type, this.visible, this.index, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return EnglishLoadingDialogKt.restartLoadingOverlayContent(this.bounds, this.type, this.visible, this.index, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return PhotoWritingLoadingDialogKt.restartLoadingOverlay(this.bounds, this.type, this.visible, this.index, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return PhotoWritingLoadingDialogKt.restartLoadingOverlayContent(this.bounds, this.type, this.visible, this.index, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
