/*
 * Packs one of two deferred UI calls into a Kotlin no-argument function. Kind 0 opens the album
 * for the Activity held in subject and passes both ints through unchanged. Any other kind shows a
 * toast on the application context, with subject as the text and the two ints around it.
 */
package com.cytavel.android.odin.sdk.core;

import android.app.Activity;

import com.cytavel.android.odin.sdk.util.ui.AlbumHelper;
import com.cytavel.android.odin.sdk.util.ui.ToastUtils;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImagePickDelegateCall implements Function0 {
    public final int kind;
    public final Object subject;
    public final int firstValue;
    public final int secondValue;

    public ImagePickDelegateCall(int firstValue, int secondValue, int kind, Object subject) {
        this.kind = kind;
        this.subject = subject;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    // kind selects which call runs
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        int secondValue = this.secondValue;
        int firstValue = this.firstValue;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                AlbumHelper.toAlbum((Activity) subject, firstValue, secondValue);
                return Unit.INSTANCE;
            default:
                // Here subject must be a String, while kind 0 needs an Activity; a mismatched
                // subject throws ClassCastException when invoked, not when constructed.
                ToastUtils.INSTANCE.show(CoreDelegateHelper.INSTANCE.getApplication().getInstance(), firstValue, (String) subject, secondValue);
                return Unit.INSTANCE;
        }
    }
}
