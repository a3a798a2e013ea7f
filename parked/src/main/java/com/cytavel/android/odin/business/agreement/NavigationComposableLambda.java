/*
 * Holds a target, a callback, one boolean and a flag word so that one of four composables can be
 * run through Function2. The constructor used sets kind: the NavHostController one fixes 1, the
 * boolean-first one fixes 0, and the general one takes kind from its caller. invoke casts target
 * and callback to the types of its branch. Kinds 0 and 1 return Unit, while 2 and the default
 * return their helper's result.
 */
package com.cytavel.android.odin.business.agreement;

import android.graphics.Rect;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.mypage.page.MyNicknameSettingPageKt;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropHintDialogKt;
import com.cytavel.android.odin.check.ui.CheckSyncCompositionDialogKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationComposableLambda implements Function2 {
    public final int kind;
    /**
     * Cast per branch: a Function1 for 0, a NavHostController for 1, a Rect for 2 and a Function0
     * otherwise.
     */
    public final Object target;
    public final Function callback;
    public final boolean flag;
    public final int flags;

    public NavigationComposableLambda(NavHostController target, Function0 callback, boolean flag, int flags) {
        this.kind = 1;
        this.target = target;
        this.callback = callback;
        this.flag = flag;
        this.flags = flags;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                Function1 targetCallback = (Function1)this.target;
                Function1 secondCallback = (Function1)this.callback;
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // flag goes first, then target and callback as Function1 values, then flags, then
                // the composer.
                AgreementUpdateDialogKt.AgreementCheckBox(this.flag, targetCallback, secondCallback, this.flags, currentComposer);
                return unit;
            }
            case 1: {
                Function0 action = (Function0)this.callback;
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Needs target to be a NavHostController and callback a Function0, as the kind-1
                // constructor guarantees.
                MyNicknameSettingPageKt.MyNicknameSettingContent(((NavHostController)this.target), action, this.flag, this.flags, currentComposer);
                return unit;
            }
            case 2: {
                return PhotoWritingCropHintDialogKt.cropHintDialog(((Rect)this.target), this.flag, ((Function0)this.callback), this.flags, ((Composer)composer), ((Integer)changed));
            }
            default: {
                // Any kind outside 0 to 2. Both target and callback must be Function0 values here.
                return CheckSyncCompositionDialogKt.confirmButtons(((Function0)this.target), this.flag, ((Function0)this.callback), this.flags, ((Composer)composer), ((Integer)changed));
            }
        }
    }

    /**
     * Here flag comes after target, unlike the other two constructors. The kind passed must match
     * the type of target.
     */
    public NavigationComposableLambda(Object target, boolean flag, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Fixes kind 0, so target and callback must both be Function1 values.
     */
    public NavigationComposableLambda(boolean flag, Function1 target, Function1 callback, int flags) {
        this.kind = 0;
        this.flag = flag;
        this.target = target;
        this.callback = callback;
        this.flags = flags;
    }
}
