/*
 * Holds the arguments for one composable call and replays them when Compose invokes it with a
 * composer and a changed-flags integer. The value of kind picks the target: 0 draws the portrait
 * word-count item, 1 the landscape one, and any other value the verification code text field. The
 * first constructor fills the RowScope and WritingWordCount slots for kinds 0 and 1. The second
 * fixes kind at 2 and fills the Modifier and Function6 slots. primary and secondary must match the
 * constructor that was used, or the casts in invoke fail.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.business.login.ui.BaseVerificationCodeTextFieldKt;
import com.cytavel.android.odin.check.data.WritingWordCount;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

/**
 * Compose 重组 lambda，按 kind 分派到 WritingWordSetting 对话框（0 竖屏，1 横屏）或验证码输入框（2）
 */
public final class SwitchingComposeLambda implements Function2 {
    public final int kind;
    /**
     * Holds a RowScope for kinds 0 and 1 and a Modifier for kind 2; invoke casts it according to
     * kind.
     */
    public final Object primary;
    /**
     * Holds a WritingWordCount or a Function6, cast in the same way as primary.
     */
    public final Object secondary;
    public final int number;
    public final Function1 onChange;
    public final int changedFlags;
    public final int extraFlags;

    public SwitchingComposeLambda(RowScope rowScope, WritingWordCount selectedCount, int total,
            Function1 inputWordCallback, int flags, int recompositionFlags, int kind) {
        this.kind = kind;
        this.primary = rowScope;
        this.secondary = selectedCount;
        this.number = total;
        this.onChange = inputWordCallback;
        this.changedFlags = flags;
        this.extraFlags = recompositionFlags;
    }

    public SwitchingComposeLambda(Modifier modifier, int cnt, Function1 inputWordCallback, final Function6 function6, int changed, int recompositionFlag) {
        // Because kind is fixed here, an instance built this way always takes the default branch
        // of invoke.
        kind = 2;
        this.primary = modifier;
        this.number = cnt;
        this.onChange = inputWordCallback;
        this.secondary = function6;
        this.changedFlags = changed;
        this.extraFlags = recompositionFlag;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            case 0:
                return WritingWordSettingDialogKt.rerunCameraWordItem((RowScope) primary, (WritingWordCount) secondary, number, onChange, changedFlags, extraFlags, (Composer) composerObject, (Integer) changedObject);
            case 1:
                return WritingWordSettingDialogLandKt.invokeCameraWordItem((RowScope) primary, (WritingWordCount) secondary, number, onChange, changedFlags, extraFlags, (Composer) composerObject, (Integer) changedObject);
            default: {
                Modifier modifier = (Modifier) primary;
                int cnt = number;
                Function1 inputWordCallback = onChange;
                Function6 function6 = (Function6) secondary;
                int recompositionFlag = extraFlags;
                Composer composer1 = (Composer) composerObject;
                ((Integer) changedObject).intValue();

                // Only this branch ORs the lowest bit into changedFlags and passes the result
                // through updateChangedFlags; kinds 0 and 1 hand changedFlags over unchanged.
                BaseVerificationCodeTextFieldKt.BaseVerificationCodeTextField(modifier, cnt, inputWordCallback, function6, composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), recompositionFlag);
                return Unit.INSTANCE;
            }
        }
    }
}
