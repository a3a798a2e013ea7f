/*
 * Kotlin Function0 whose invoke acts on target according to kind. Kind 0 treats target as an
 * EditUserAvatarDialog and dismisses it allowing state loss. Any other kind invokes target as a
 * Function0, then logs the value "3" through a new MyPageFrog. Both paths return Unit.INSTANCE,
 * and a target of the wrong type throws ClassCastException.
 */
package com.cytavel.android.odin.business.mypage.ui;

import com.cytavel.android.odin.business.mypage.frog.MyPageFrog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAvatarDialogLambda implements Function0 {
    private final int kind;
    private final Object target;

    public DismissAvatarDialogLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ((EditUserAvatarDialog) target).dismissAllowingStateLoss();
                return result;
            default:
                ((Function0) target).invoke();
                new MyPageFrog().logPhotoFunction("3");
                return result;
        }
    }
}
