package com.cytavel.android.odin.check.engcheck;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import android.graphics.Rect;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.photo.writing.PhotoWritingType;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingLoadingDialogKt;

import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda for loading overlays. Bounds, type, visibility and changed flags are forwarded
 * unchanged, and the Composer and Integer casts require those types.
 */
public final class LoadingOverlayContent implements Function2 {
    public final int variant;
    public final Rect bounds;
    public final PhotoWritingType type;
    public final boolean visible;
    public final int changed;

    /**
     * The constructor takes changed before variant, so swapping the last two arguments sends a
     * different changed flags and target.
     */
    public LoadingOverlayContent(Rect bounds, PhotoWritingType type, boolean visible, int changed, int variant) {
        this.variant = variant;
        this.bounds = bounds;
        this.type = type;
        this.visible = visible;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // 0 and 1 are the English loading overlay in portrait and landscape. 2 is the
        // photo-writing overlay in portrait, and any other value its landscape form.
        switch (this.variant) {
            case 0:
                EnglishLoadingDialogKt.EnglishCheckLoadingApp(this.bounds, this.type, this.visible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                EnglishLoadingDialogKt.EnglishCheckLandscapeLoadingApp(this.bounds, this.type, this.visible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                PhotoWritingLoadingDialogKt.PhotoWritingLoadingApp(this.bounds, this.type, this.visible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                PhotoWritingLoadingDialogKt.PhotoWritingLandscapeLoadingApp(this.bounds, this.type, this.visible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
