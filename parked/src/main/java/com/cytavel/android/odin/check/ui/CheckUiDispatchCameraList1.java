/*
 * Routes one incoming value to one of three static handlers through two untyped slots, target and
 * extra, whose real types depend on the case. Case 0 needs a camera view model, a fragment
 * activity and a list. Case 1 needs a style dialog, any extra object and style data. Other cases
 * need an int state, a mutable state and an Integer.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.data.CheckStyleData;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchCameraList1 implements Function1<Object, Object> {
    public final int caseIndex;
    /**
     * Typed only as Object, so a mismatch with caseIndex surfaces as ClassCastException at invoke,
     * not at construction.
     */
    public final Object target;
    public final Object extra;

    public CheckUiDispatchCameraList1(int caseIndex, Object target, Object extra) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseIndex) {
            case 0: return CheckCameraSingleControlBarKt.onAlbumItemsPicked((CheckCameraViewModel) target, (FragmentActivity) extra, (List) value);
            case 1: return CheckStyleDialog.applyChosenStyle((CheckStyleDialog) target, extra, (CheckStyleData) value);
            default: return CheckSyncCompositionDialogKt.selectGradeAndClearText((MutableIntState) target, (MutableState) extra, (Integer) value);
        }
    }
}
