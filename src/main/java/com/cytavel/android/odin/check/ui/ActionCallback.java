/*
 * Runs one of seven no-argument actions, each built from two untyped captured values whose real
 * types depend on caseIndex, and every branch returns Unit.
 */
package com.cytavel.android.odin.check.ui;

import com.cytavel.android.odin.check.viewmodel.CustomStyleUIState;
import kotlin.Unit;
import android.app.Activity;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.data.TokenIDName;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel;
import com.cytavel.android.solar.next.webapp.share.ShareChannel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class ActionCallback implements Function0<Object> {
    public final int caseIndex;
    /**
     * target and value are cast per case, so a type that does not match caseIndex throws
     * ClassCastException only when invoke runs.
     */
    public final Object target;
    public final Object value;

    public ActionCallback(int caseIndex, Object target, Object value) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            // Reads the state's current value at invoke time, not at construction, so later writes
            // to the state are seen.
            case 0: ((Function1) target).invoke(((MutableState) value).getValue()); return Unit.INSTANCE;
            case 1: ((CheckCameraViewModel) target).deleteCameraBitmap((CheckPreviewItem) value); return Unit.INSTANCE;
            // The callback gets the channel's data, not the ShareChannel object itself.
            case 2: ((Function1) target).invoke(((ShareChannel) value).getChannelData()); return Unit.INSTANCE;
            // The callback runs only while the UI state has no current bitmap. Once a bitmap is
            // set, invoking this branch does nothing.
            case 3:
                if (((CustomStyleUIState) ((State) value).getValue()).getCurrentBitmap() == null) {
                    ((Function0) target).invoke();
                }
                return Unit.INSTANCE;
            case 4: CheckStyleCameraControlBarKt.toAlbum((FragmentActivity) target, (CheckStyleCameraViewModel) value); return Unit.INSTANCE;
            case 5: CheckStyleDialogAppKt.openCustomStyleWebPage((Activity) target, (String) value); return Unit.INSTANCE;
            // Every caseIndex from 6 upward reaches this branch, which forwards the token of the
            // TokenIDName to the callback.
            default: ((Function1) target).invoke(((TokenIDName) value).getToken()); return Unit.INSTANCE;
        }
    }
}
