/*
 * Replays a single-line text field with its current text, a change callback and a changed-flag
 * mask. The mode picks the verify-login input field, the nickname field, or the PDF email field.
 */
package com.cytavel.android.odin.business.login.page;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.business.mypage.page.MyNicknameSettingPageKt;
import com.cytavel.android.odin.check.ui.CheckSavePDFEmailDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class LoginTextContent implements Function2 {
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ int mode;
    public final /* synthetic */ Function1 onChange;
    public final /* synthetic */ String text;

    /**
     * Mode is the third parameter here and onChange comes last, yet invoke passes text before
     * onChange to every callee.
     */
    public /* synthetic */ LoginTextContent(String text, int changedFlags, int mode, Function1 onChange) {
        this.mode = mode;
        this.text = text;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        int changedFlags = this.changedFlags;
        Function1 onChange = this.onChange;
        String text = this.text;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        // Modes 0 and 1 unbox the changed value without passing it on and return Unit. Any other
        // mode hands the boxed value to the email field update and returns whatever that returns.
        switch (mode) {
            case 0:
                changed.intValue();
                VerifyLoginPageKt.recomposeInputField(text, onChange, changedFlags, composer);
                return unit;
            case 1:
                changed.intValue();
                MyNicknameSettingPageKt.recomposeNickNameTextField(text, onChange, changedFlags, composer);
                return unit;
            default:
                return CheckSavePDFEmailDialogKt.emailEditTextUpdate(text, onChange, changedFlags, composer, changed);
        }
    }
}
