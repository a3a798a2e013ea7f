/*
 * Captures the agreement dialog's UI state, view model, agree and dismiss callbacks, text and mask
 * values so that Compose can call the password page's AgreementDialog again with a composer.
 */
package com.cytavel.android.odin.business.login.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;
import com.cytavel.android.odin.business.login.viewmodel.LoginUIState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AgreementDialogContent implements Function2 {
    public final int changedFlags;
    public final int key;
    public final Function0 onAgree;
    public final Function0 onDismiss;
    public final LoginUIState uiState;
    public final String text;
    public final LoginPageViewModel viewModel;

    public AgreementDialogContent(LoginUIState uiState, LoginPageViewModel viewModel, Function0 onAgree, Function0 onDismiss, String text, int changedFlags, int key) {
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.onAgree = onAgree;
        this.onDismiss = onDismiss;
        this.text = text;
        this.changedFlags = changedFlags;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        LoginUIState uiState = this.uiState;
        LoginPageViewModel viewModel = this.viewModel;
        Function0 onAgree = this.onAgree;
        Function0 onDismiss = this.onDismiss;
        String text = this.text;
        int key = this.key;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored changedFlags get bit 0 set and then go through updateChangedFlags before the
        // call; for example, stored flags 6 become 7 before that adjustment. The incoming changed
        // argument is unboxed but not forwarded, and key is passed untouched as the last
        // parameter.
        PasswordPageKt.AgreementDialog(uiState, viewModel, onAgree, onDismiss, text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), key);
        return Unit.INSTANCE;
    }
}
