/*
 * Renders the main page's user info bar from a MainPageUIState, a float offset and a
 * MainPageViewModel, dispatching by code to UserInfoBar or UserInfoBarForLeo.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.mainpage.MainPageUIState;
import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.card.forleo.UserInfoBarForLeoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserInfoBarContent implements Function2 {
    public final MainPageUIState uiState;
    /**
     * Passed through to the bar as given; no range is checked here.
     */
    public final float offset;
    public final MainPageViewModel viewModel;
    public final int changed;
    public final int defaults;
    // 0 renders the default user info bar, anything else the Leo variant
    public final int code;

    public UserInfoBarContent(MainPageUIState uiState, float offset, MainPageViewModel viewModel, int changed, int defaults, int code) {
        this.code = code;
        this.uiState = uiState;
        this.offset = offset;
        this.viewModel = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Both branches receive identical arguments: a stored changed of 0 becomes
     * updateChangedFlags(1), and defaults follows unchanged. The Integer argument is cast and
     * discarded.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                ((Integer) flags).intValue();
                UserInfoBarKt.UserInfoBar(this.uiState, this.offset, this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            default:
                ((Integer) flags).intValue();
                UserInfoBarForLeoKt.UserInfoBarForLeo(this.uiState, this.offset, this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
        }
    }
}
