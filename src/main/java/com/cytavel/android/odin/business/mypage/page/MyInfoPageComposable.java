/*
 * Captures the arguments of one SettingCellItem, so it can be called again with only a Composer
 * and an int. Title, content, click callback and enabled flag are passed through unchanged.
 */
package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MyInfoPageComposable implements Function2 {
    public final String title;
    public final String content;
    public final Function0 onClick;
    public final boolean enabled;
    public final int flags;

    public MyInfoPageComposable(String title, String content, Function0 onClick, boolean enabled, int flags) {
        this.title = title;
        this.content = content;
        this.onClick = onClick;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument must be an Integer, but its value is not used. Only the stored flags
        // reach updateChangedFlags; for example, 4 becomes 4 | 1 = 5.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 of flags is set before updateChangedFlags, as in the page composables.
        MyInfoPageKt.SettingCellItem(this.title, this.content, this.onClick, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
