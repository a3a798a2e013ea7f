/*
 * Draws one no-result row item. invoke casts its arguments to a Composer and int flags, then
 * passes them to noResultRowItem with the captured RowScope, icon and text resource ids, weight,
 * changed and defaults values. Label 0 uses the photo writing version in this package, and any
 * other label uses the version from the check UI package.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.ui.CheckNoResultViewKt;

import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用作文拍照的无结果视图，否则调用检查的无结果视图。
///
public final class PhotoWritingNoResultLambda
implements Function2 {
    public final int label;
    public final RowScope rowScope;
    public final int iconResId;
    public final int textResId;
    /**
     * weight, changed and defaults are forwarded unchanged to whichever noResultRowItem is chosen.
     * Nothing here reads or adjusts them.
     */
    public final float weight;
    public final int changed;
    public final int defaults;

    public PhotoWritingNoResultLambda(RowScope rowScope, int iconResId, int textResId, float weight, int changed, int defaults, int label) {
        this.label = label;
        this.rowScope = rowScope;
        this.iconResId = iconResId;
        this.textResId = textResId;
        this.weight = weight;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int label = this.label;
        int iconResId = this.iconResId;
        int textResId = this.textResId;
        float weight = this.weight;
        int changed = this.changed;
        int defaults = this.defaults;
        RowScope rowScope = this.rowScope;
        Composer composer = (Composer)p1;
        int flags = (Integer)p2;
        switch (label) {
            default: {
                return CheckNoResultViewKt.noResultRowItem(rowScope, iconResId, textResId, weight, changed, defaults, composer, flags);
            }
            case 0: 
        }
        return PhotoWritingNoResultViewKt.noResultRowItem(rowScope, iconResId, textResId, weight, changed, defaults, composer, flags);
    }
}
