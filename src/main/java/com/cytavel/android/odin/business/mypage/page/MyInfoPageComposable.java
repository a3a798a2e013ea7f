package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for one settings cell. It keeps the cell's arguments so the cell is redrawn with
 * the same title, content, click handler and enabled state.
 */
public final class MyInfoPageComposable implements Function2 {
    public final String title;
    public final String content;
    public final Function0 onClick;
    public final boolean enabled;
    public final int flags;

    public MyInfoPageComposable(String str, String str2, Function0 function0, boolean z, int i) {
        this.title = str;
        this.content = str2;
        this.onClick = function0;
        this.enabled = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // flags is passed through untouched, without the OR-with-1 step the page composables
        // apply.
        MyInfoPageKt.SettingCellItem(this.title, this.content, this.onClick, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
